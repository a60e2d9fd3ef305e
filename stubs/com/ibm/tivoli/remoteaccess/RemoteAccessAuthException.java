/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the remote computer refused the login.
 */
package com.ibm.tivoli.remoteaccess;

public class RemoteAccessAuthException extends java.io.IOException {
    private static final long serialVersionUID = 1L;

    public RemoteAccessAuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
