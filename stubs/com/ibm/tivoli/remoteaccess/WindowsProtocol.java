/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the Windows (SMB/RPC) protocol.
 * A plain stand-in: a session cannot be opened (see UnavailableProtocol).
 */
package com.ibm.tivoli.remoteaccess;

import java.io.IOException;

public class WindowsProtocol extends UnavailableProtocol {

    /**
     * The user and password are ignored in this stub, unlike RXA's WindowsProtocol, which logs in
     * to the remote Windows computer with them.
     */
    public WindowsProtocol(String user, byte[] password) {
        super("Windows (SMB/RPC)");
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
