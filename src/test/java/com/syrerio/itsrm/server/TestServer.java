package com.syrerio.itsrm.server;

import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;

/**
 * Starts the data server once per test run on an in-memory repository and a free port, and sends
 * requests to it through the socket.
 */
public class TestServer {

    private static boolean started;

    public static synchronized int port() {
        if (!started) {
            ConfigParser cp = new ConfigParser(Server.CONFIG_FILE, null);
            // DB2's driver stand-in, on the in-memory H2 database that surefire's db2.h2.url names
            cp.driver = "com.ibm.db2.jcc.DB2Driver";
            cp.url = "jdbc:db2:srvtest";
            cp.user = "sa";
            cp.listenerPort = 0;
            if (!Server.start(cp))
                throw new IllegalStateException("server did not start");
            Thread listener = new Thread(Server::listen);
            listener.setDaemon(true);
            listener.start();
            started = true;
        }
        return Server.getServerPort();
    }

    public static Response send(short typeCode, short subType, java.io.Serializable data) throws Exception {
        Request request = new Request();
        request.typeCode = typeCode;
        request.subType = subType;
        request.serviceName = RequestCode.serviceNames[typeCode];
        request.requestData = data;
        SocketTransceiver t = new SocketTransceiver(new Socket("localhost", port()), "localhost", 30);
        try {
            return t.transmitRequest(request, null);
        } finally {
            t.close();
        }
    }

    /** The first column of the query's rows, joined by commas. */
    public static String query(String sql) throws Exception {
        Connection dbc = Server.getConnection();
        try {
            ResultSet rs = dbc.createStatement().executeQuery(sql);
            StringBuilder b = new StringBuilder();
            while (rs.next())
                b.append(b.length() == 0 ? "" : ",").append(rs.getString(1));
            return b.toString();
        } finally {
            Server.returnConnection(dbc);
        }
    }

    /** Runs the statements, in order, on the repository. */
    public static void execute(String... sql) throws Exception {
        Connection dbc = Server.getConnection();
        try (Statement st = dbc.createStatement()) {
            for (String s : sql)
                st.execute(s);
        } finally {
            Server.returnConnection(dbc);
        }
    }
}
