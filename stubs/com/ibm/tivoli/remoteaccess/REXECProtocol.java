/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the rexec protocol.
 * A plain stand-in: a session cannot be opened (see UnavailableProtocol).
 */
package com.ibm.tivoli.remoteaccess;

public class REXECProtocol extends UnavailableProtocol {

    /**
     * The user and password are ignored here, unlike RXA, which logs in with them.
     */
    public REXECProtocol(String user, byte[] password) {
        super("rexec");
    }
}
