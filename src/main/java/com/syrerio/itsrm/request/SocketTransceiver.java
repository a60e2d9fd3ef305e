package com.syrerio.itsrm.request;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;

import com.syrerio.itsrm.logging.TraceLogger;

/**
 * Transceiver over a TCP socket: requests, responses and data travel as serialized objects. Only
 * the classes they are made of are read: the suite's own, the JDK's values, collections, dates and
 * tree nodes, and exceptions; any other class in the stream fails the read.
 */
public class SocketTransceiver implements Transceiver {

    private static final ObjectInputFilter CLASSES = ObjectInputFilter.Config.createFilter(
        "com.syrerio.**;com.ibm.**;COM.ibm.**;com.klg.**;java.lang.*;java.util.*;java.math.*;java.sql.*;java.time.*;"
        + "javax.swing.tree.*;!*");

    private static int initAuthenticationMethod = 0;
    private static String ssoUser;
    private static String ssoPassword;
    private static Object ssoToken;

    private final Socket socket;
    private final String host;
    private ObjectOutputStream out;
    private ObjectInputStream in;

    public SocketTransceiver(Socket socket, String host) {
        this.socket = socket;
        this.host = host;
    }

    /** @param timeout read timeout in seconds */
    public SocketTransceiver(Socket socket, String host, int timeout) {
        this(socket, host);
        try {
            socket.setSoTimeout(timeout * 1000);
        } catch (Exception e) {
            TraceLogger.exception(SocketTransceiver.class.getName(), "SocketTransceiver", e);
        }
    }

    public static void setInitAuthenticationMethod(int method) {
        initAuthenticationMethod = method;
    }

    public static void setSingleSignonUserInformation(Object token) {
        ssoToken = token;
    }

    public static void setSingleSignonUserInformation(String user, String password) {
        ssoUser = user;
        ssoPassword = password;
    }

    private void send(Object o) throws Exception {
        if (out == null)
            out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        out.writeObject(o);
        out.flush();
        out.reset();
    }

    private Object read() throws Exception {
        if (in == null) {
            in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
            in.setObjectInputFilter(info -> {
                Class<?> c = info.serialClass();
                while (c != null && c.isArray())
                    c = c.getComponentType();
                // an exception of any library, as a response carries what the request failed with
                return c != null && Throwable.class.isAssignableFrom(c) ? ObjectInputFilter.Status.ALLOWED
                    : CLASSES.checkInput(info);
            });
        }
        return in.readObject();
    }

    public Response transmitRequest(Request request, Serializable data) {
        try {
            if (request.userName == null && ssoUser != null)
                request.userName = ssoUser;
            send(request);
            Response response = (Response) read();
            // flag bit 2: two-phase, the data follows once the service has acknowledged the request
            if ((request.flags & 2) != 0 && response != null && response.status < 8) {
                send(data);
                response = (Response) read();
            }
            return response;
        } catch (Exception e) {
            TraceLogger.exception(SocketTransceiver.class.getName(), "transmitRequest", e);
            return null;
        }
    }

    /** Server side: reads the next request from the socket, or null at end of stream. */
    public Request receiveRequest() {
        try {
            return (Request) read();
        } catch (Exception e) {
            TraceLogger.exception(SocketTransceiver.class.getName(), "receiveRequest", e);
            return null;
        }
    }

    public boolean transmitResponse(Request request, Response response) {
        try {
            send(response);
            return true;
        } catch (Exception e) {
            TraceLogger.exception(SocketTransceiver.class.getName(), "transmitResponse", e);
            return false;
        }
    }

    public Object receiveData(Request request) {
        try {
            return read();
        } catch (Exception e) {
            TraceLogger.exception(SocketTransceiver.class.getName(), "receiveData", e);
            return null;
        }
    }

    public void close() {
        try {
            socket.close();
        } catch (Exception e) {
            TraceLogger.exception(SocketTransceiver.class.getName(), "close", e);
        }
    }
}
