/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the rsh protocol.
 * A plain stand-in: a session cannot be opened (see UnavailableProtocol).
 */
package com.ibm.tivoli.remoteaccess;

public class RSHProtocol extends UnavailableProtocol {

    /**
     * The user is ignored here, unlike RXA, which logs in as that user.
     */
    public RSHProtocol(String user) {
        super("rsh");
    }
}
