/*
 * Opens client sockets. A failed connection turns into null, while an unknown host still throws.
 */
package com.syrerio.itsrm.request;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Opens the sockets of the request clients.
 */
public class SocketRegistry {

    /** The socket to the host's port; null when nothing answers there. */
    public static Socket connect(String host, int port) throws UnknownHostException {
        try {
            return new Socket(host, port);
        } catch (UnknownHostException e) {
            // Rethrown here, before the IOException branch can catch it, because
            // UnknownHostException is a subclass of IOException.
            throw e;
        } catch (IOException e) {
            return null;
        }
    }
}
