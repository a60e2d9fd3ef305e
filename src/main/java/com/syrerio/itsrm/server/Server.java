/*
 * main parses the config file, calls start, installs a shutdown hook that calls stop, then blocks
 * in listen. start loads the JDBC driver, reads the repository password, runs the DDL and starts
 * the scheduler and three ServiceProviders, each bound in queues to its own ServiceQueue by type
 * code, before opening the ServerSocket. listen gives each accepted socket a thread whose route
 * reads one request and puts it on its service's queue. Handlers borrow pooled JDBC connections
 * with getConnection and must hand them back through returnConnection.
 */
package com.syrerio.itsrm.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;

import com.ibm.tpc.migration.credential.Transform;
import com.syrerio.itsrm.TStorm.server.svp.AgentSvp;
import com.syrerio.itsrm.TStorm.server.svp.GuiSvp;
import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.scheduler.ScheduleQueue;
import com.syrerio.itsrm.server.guireq.ConfigSettings;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The data server: reads config/server.config, opens the repository, starts its services and
 * passes each request that arrives on the listener port to the service named by its typeCode.
 */
public class Server {

    public static final String CONFIG_FILE = "config" + File.separator + "server.config";
    public static final String PASSWORD_FILE = "config" + File.separator + "repository.config";
    /** Statements of the repository DDL below this line belong to the migration tool. */
    private static final String DDL_END = "-- migration tool tables";

    public static LicenseManager licenseMgr = new LicenseManager();
    /** The agents of the managed computers. */
    public static AgentManager agentMgr = new AgentManager();
    /** How long a connection to an agent may take, in milliseconds. */
    private static final int AGENT_CONNECTION_TIMEOUT = 60000;
    private static final DeviceServerManager deviceServerManager = new DeviceServerManager();
    private static final ConfigSettings settings = new ConfigSettings();

    private static String url;
    private static String user;
    private static String password;
    /**
     * Holds idle repository connections; getConnection takes from the front and returnConnection
     * adds at the back, both under the list's own lock.
     */
    private static final LinkedList<Connection> pool = new LinkedList<Connection>();

    private static ServerSocket listener;
    /**
     * Maps a type code to its queue; startService fills it during start, stop clears it, and route
     * reads it on the connection threads.
     */
    private static final HashMap<Short, ServiceQueue> queues = new HashMap<Short, ServiceQueue>();
    private static final LinkedList<ServiceProvider> services = new LinkedList<ServiceProvider>();

    /** The server's own service (typeCode 1): lock queries, jobs on another computer's agent. */
    public static final Object[][] classTable = {
        { Integer.valueOf(2), SignonHndlr.class },
        { Integer.valueOf(6), LockManager.class },
        { Integer.valueOf(7), GuiInfoHndlr.class },
        { Integer.valueOf(28), AgentToAgentHndlr.class },
    };

    private static class ServerSvp extends ServiceProvider {
        private RequestManager rm;

        public short getTypeCode() {
            return 1;
        }

        public void startup(ServiceQueue requestQueue) throws Exception {
            // Priority 5, one thread to start and at most 3; a thread is added when 4 requests are
            // pending while every thread is busy.
            rm = new RequestManager(classTable, requestQueue, null, "ServerRequestHandler", 5, 1, 3, 4);
            // A bare Exception makes start fail; startThreads has already logged the cause.
            if (!rm.startThreads())
                throw new Exception();
        }

        public void shutdown(byte shutdownOption) {
            rm.stopThreads();
        }
    }

    public static void main(String[] args) {
        ConfigParser cp = new ConfigParser(CONFIG_FILE, null);
        // Exit code 8 marks both a config that can't be parsed and a failed start.
        if (cp.parse() == null)
            System.exit(8);
        if (!start(cp))
            System.exit(8);
        // The hook is added only after start succeeded, so the stop it runs meets a fully started
        // server.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                Server.stop();
            }
        });
        // Blocks this thread until the listener is closed, which stop does from the hook.
        listen();
    }

    /**
     * Opens the repository, creates its missing tables, starts the services and opens the
     * listener port (port 0: any free port, see getServerPort).
     */
    public static boolean start(ConfigParser cp) {
        try {
            if (cp.driver != null)
                Class.forName(cp.driver);
            url = cp.url;
            user = cp.user;
            // A missing password file, or a null from Transform, leaves an empty password.
            password = new File(PASSWORD_FILE).exists() ? Transform.getTransformed(PASSWORD_FILE) : null;
            if (password == null)
                password = "";
            Connection dbc = getConnection();
            if (dbc == null)
                return false;
            try {
                // The connection goes back to the pool even when the DDL fails, and the exception
                // then fails start.
                createTables(dbc);
            } finally {
                returnConnection(dbc);
            }
            ScheduleQueue.start();
            // Each service starts before its queue is registered, so route never finds the queue
            // of a service that failed to start; a failing service aborts start and leaves the
            // earlier ones running.
            startService(new ServerSvp());
            startService(new AgentSvp(new String[0]));
            startService(new GuiSvp(new String[0]));
            // The services have their own log; the server's messages go to the default log.
            MessageLog.setThreadLog(null);
            // SRV0001I logs the port actually bound, which differs from the configured one when
            // that is 0.
            listener = new ServerSocket(cp.listenerPort);
            MessageLog.logMessage("SRV0001I", String.valueOf(listener.getLocalPort()));
            return true;
        } catch (Exception e) {
            MessageLog.logException("SRV0002E", e, url);
            return false;
        }
    }

    private static void startService(ServiceProvider svp) throws Exception {
        ServiceQueue queue = new ServiceQueue();
        svp.startup(queue);
        queues.put(Short.valueOf(svp.getTypeCode()), queue);
        services.add(svp);
    }

    /** Accepts connections until the listener is closed; each request is read on its own thread. */
    public static void listen() {
        // accept throws once stop closes the listener, and that ends the loop.
        while (listener != null && !listener.isClosed()) {
            final Socket socket;
            try {
                socket = listener.accept();
            } catch (Exception e) {
                break;
            }
            Thread reader = new Thread(new Runnable() {
                public void run() {
                    route(socket);
                }
            }, "ServerConnection");
            // Daemon reader threads don't hold the JVM open at shutdown.
            reader.setDaemon(true);
            reader.start();
        }
    }

    /** Reads the request of a connection and puts it on the queue of its service. */
    private static void route(Socket socket) {
            SocketTransceiver transceiver = new SocketTransceiver(socket, socket.getInetAddress().getHostName());
            Request request = transceiver.receiveRequest();
            // A null from receiveRequest closes the socket without an answer.
            if (request == null) {
                transceiver.close();
                return;
            }
            ServiceQueue queue = queues.get(Short.valueOf(request.typeCode));
            // An unknown type code gets status 12 with SRV0004E on this thread, and the socket is
            // closed here; a known one is closed by RequestManager.serve after its answer.
            if (queue == null) {
                Response response = Response.getResponse((short) 12, null);
                setResponseError(response, "SRV0004E", String.valueOf(request.typeCode));
                transceiver.transmitResponse(request, response);
                transceiver.close();
                return;
            }
            queue.put(request, transceiver);
    }

    /** Stops the services and closes the listener and the pooled connections. */
    public static synchronized void stop() {
        try {
            if (listener != null)
                listener.close();
        } catch (Exception e) {
        }
        ScheduleQueue.stop();
        // Services shut down newest first, so the GUI and agent services stop before the server's
        // own.
        while (!services.isEmpty())
            services.removeLast().shutdown((byte) 0);
        // With the map empty, route answers any late request with SRV0004E.
        queues.clear();
        // Only idle connections are closed; connections still lent out are not.
        synchronized (pool) {
            while (!pool.isEmpty()) {
                try {
                    pool.removeFirst().close();
                } catch (Exception e) {
                }
            }
        }
    }

    /** Runs the statements of the repository DDL (above the migration tool's part). */
    static void createTables(Connection dbc) throws Exception {
        // Reads repository.sql from the classpath root as UTF-8. Lines are gathered until one
        // whose trimmed text ends in ';', and that semicolon is cut before execute; comment lines
        // are skipped. Any failing statement throws out and fails start.
        InputStream in = Server.class.getResourceAsStream("/repository.sql");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuffer stmt = new StringBuffer();
        Statement st = dbc.createStatement();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().equals(DDL_END))
                    break;
                if (line.trim().startsWith("--"))
                    continue;
                stmt.append(line).append('\n');
                // E.g. the lines 'CREATE TABLE T (', '  A INT' and ');' build 'CREATE TABLE T (\n
                // A INT\n)' for a single execute.
                if (line.trim().endsWith(";")) {
                    String sql = stmt.toString().trim();
                    st.execute(sql.substring(0, sql.length() - 1));
                    stmt.setLength(0);
                }
            }
        } finally {
            st.close();
            reader.close();
        }
        MessageLog.logMessage("SRV0003I");
    }

    /** A repository connection from the pool; null (message logged) when none can be opened. */
    public static Connection getConnection() {
        synchronized (pool) {
            // Pooled connections that report closed, or whose check throws, are dropped and the
            // next is tried; a new connection is opened only when the pool runs dry.
            while (!pool.isEmpty()) {
                Connection dbc = pool.removeFirst();
                try {
                    if (!dbc.isClosed())
                        return dbc;
                } catch (Exception e) {
                }
            }
        }
        try {
            return DriverManager.getConnection(url, user, password);
        } catch (Exception e) {
            TraceLogger.exception(Server.class.getName(), "getConnection", e);
            MessageLog.logException("SRV0002E", e, url);
            return null;
        }
    }

    public static void returnConnection(Connection dbc) {
        if (dbc == null)
            return;
        try {
            // Open work is rolled back and autocommit restored, so the next borrower gets a
            // connection with no open transaction; a connection that fails this is closed rather
            // than pooled.
            if (!dbc.getAutoCommit())
                dbc.rollback();
            dbc.setAutoCommit(true);
        } catch (Exception e) {
            try {
                dbc.close();
            } catch (Exception e2) {
            }
            return;
        }
        synchronized (pool) {
            pool.addLast(dbc);
        }
    }

    /** Marks the response failed (status 12) with the message id and its inserts. */
    public static void setResponseError(Response response, String msgID, Object... inserts) {
        response.status = 12;
        response.errorMessage = MessageLog.getMessage(msgID, inserts);
    }

    public static void setResponseError(Response response, GeneralException ge) {
        response.status = 12;
        response.errorMessage = ge.getMessage();
        response.setException(ge);
    }

    public static void setResponseError(Response response, Throwable t) {
        response.status = 12;
        // A throwable without a message falls back to toString, e.g. the class name for a bare
        // NullPointerException.
        response.errorMessage = t.getMessage() != null ? t.getMessage() : t.toString();
        response.setException(t);
    }

    public static AgentManager getAgentManager() {
        return agentMgr;
    }

    public static int getAgentConnectionTimeout() {
        return AGENT_CONNECTION_TIMEOUT;
    }

    public static DeviceServerManager getDeviceServerManager() {
        return deviceServerManager;
    }

    public static int getServerPort() {
        return listener == null ? 0 : listener.getLocalPort();
    }

    public static String getServerName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "localhost";
        }
    }

    public static String getServerHostName() {
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (Exception e) {
            return getServerName();
        }
    }

    /** The addresses of this host, separated by commas. */
    public static String getServerIPs() {
        StringBuffer ips = new StringBuffer();
        try {
            InetAddress[] addrs = InetAddress.getAllByName(getServerHostName());
            // Commas go only between entries; a failed lookup throws before the loop and yields an
            // empty string.
            for (int i = 0; i < addrs.length; i++)
                ips.append(i == 0 ? "" : ",").append(addrs[i].getHostAddress());
        } catch (Exception e) {
            TraceLogger.exception(Server.class.getName(), "getServerIPs", e);
        }
        return ips.toString();
    }

    /** The settings the server's agent jobs pass on. */
    public static ConfigSettings getSettings() {
        return settings;
    }

    /** The server's home directory: the working folder it was started in. */
    public static String gethomeDirectory() {
        return System.getProperty("user.dir");
    }

    public static String getLogDir() {
        return "log";
    }

    public static String getLogFileName(short typeCode) {
        // typeCode indexes RequestCode.serviceNames directly; the path is relative to the working
        // directory.
        return getLogDir() + File.separator + "server_" + RequestCode.serviceNames[typeCode] + ".log";
    }

    /** Opens the message log of a service and makes it the log of the calling thread. */
    public static PrintWriter initMessageLog(short typeCode) throws Exception {
        new File(getLogDir()).mkdirs();
        // Appends to an existing file and flushes on every println.
        PrintWriter log = new PrintWriter(new FileWriter(getLogFileName(typeCode), true), true);
        // Only the calling thread writes to this log; other threads keep the one they have.
        MessageLog.setThreadLog(log);
        return log;
    }
}
