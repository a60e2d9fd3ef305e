/*
 * Checks that SocketTransceiver reads a serialized Request and keeps its data when the data is a
 * map, but gives null data for a File.
 */
package com.syrerio.itsrm.request;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SocketTransceiverTest {

    /**
     * Opens a loopback socket pair on a free port. It writes a Request carrying the data on the
     * client side and reads it back on the accepted side with SocketTransceiver.
     * Try-with-resources closes all three sockets.
     */
    private static Request sendAndReceive(Serializable data) throws Exception {
        try (ServerSocket ss = new ServerSocket(0); Socket c = new Socket("localhost", ss.getLocalPort());
                Socket s = ss.accept()) {
            Request r = new Request();
            r.requestData = data;
            ObjectOutputStream out = new ObjectOutputStream(c.getOutputStream());
            out.writeObject(r);
            // Flushes so the whole object is sent before receiveRequest starts reading.
            out.flush();
            return new SocketTransceiver(s, "localhost", 10).receiveRequest();
        }
    }

    /** A request is read with its data, but not with an object of a class requests are not made of. */
    @Test
    void aRequestIsReadButNoClassItIsNotMadeOf() throws Exception {
        assertEquals(Map.of("a", 1), sendAndReceive(new HashMap<String, Integer>(Map.of("a", 1))).requestData);
        // A File payload must come back as null data rather than as the object.
        assertNull(sendAndReceive(new File("x")));
    }
}
