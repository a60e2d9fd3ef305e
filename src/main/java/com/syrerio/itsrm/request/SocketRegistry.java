package com.syrerio.itsrm.request;

import java.io.IOException;
import java.net.Socket;

/**
 * Opens the sockets of the request clients.
 */
public class SocketRegistry {

    public static Socket connect(String host, int port) throws IOException {
        return new Socket(host, port);
    }
}
