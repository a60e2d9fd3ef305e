/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): what the plain
 * protocols (Windows, rsh, rexec) share. The protocol is not rebuilt, so a session cannot be
 * opened and the caller falls back to another protocol.
 */
package com.ibm.tivoli.remoteaccess;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;

abstract class UnavailableProtocol extends RemoteAccess {

    private final String protocol;

    UnavailableProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public void beginSession(String host) throws IOException {
        throw new ConnectException("The " + protocol + " protocol is not available");
    }

    @Override
    public void endSession() {
    }

    @Override
    public boolean inSession() {
        return false;
    }

    @Override
    public ProgramOutput run(String command) throws IOException {
        throw new IOException("No session");
    }

    @Override
    public void putFile(File file, String remoteDir) throws IOException {
        throw new IOException("No session");
    }

    @Override
    public void getFile(String remoteFile, String localFile) throws IOException {
        throw new IOException("No session");
    }
}
