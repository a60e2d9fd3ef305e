/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the Windows (SMB/RPC) protocol.
 * A plain stand-in: the protocol is not rebuilt, so a session cannot be opened and the caller
 * falls back to another protocol.
 */
package com.ibm.tivoli.remoteaccess;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;

public class WindowsProtocol extends RemoteAccess {

    public WindowsProtocol(String user, byte[] password) {
    }

    @Override
    public void beginSession(String host) throws IOException {
        throw new ConnectException("The Windows (SMB/RPC) protocol is not available");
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

    public String getProgramFilesPath() {
        return null;
    }

    public String getSystemRoot() {
        return null;
    }

    public boolean registryKeyExists(String key) throws IOException {
        throw new IOException("No session");
    }

    public String getRegistryKeyString(String key) throws IOException {
        throw new IOException("No session");
    }
}
