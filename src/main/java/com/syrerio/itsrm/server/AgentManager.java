/*
 * Reads and writes the agent rows of T_AGENT and connects to an agent over a socket. Every public
 * lookup goes through select, which builds a fresh list of AgentAddress objects from a query
 * ordered by COMPUTER_ID. Every change goes through update, which sets one column of one row. Each
 * of the two borrows a connection from Server and gives it back in a finally block, and no rows
 * are kept between calls. transmitToAgent combines them: it looks up the address, opens a socket
 * to its host and listener port, and on failure may mark the agent down through setState.
 */
package com.syrerio.itsrm.server;

import java.io.Serializable;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;

/**
 * The addresses of the agents on the managed computers, as the repository (T_AGENT) holds them.
 * Each lookup reads the repository, so an agent written by another request is seen at once.
 */
public class AgentManager {

    /**
     * The position of each column here is the index select reads it back with, from 1 for
     * COMPUTER_ID to 23 for MAX_LOG_FILE_SIZE. It is also the order of the AgentAddress
     * constructor's arguments, so adding or moving a column means changing all three together.
     */
    private static final String COLUMNS = "COMPUTER_ID, HOST_ADDRESS, LISTENER_PORT, STATE, LAST_UPDATE, TS_NAME, OS_TYPE,"
        + " CPU_ARCHITECTURE, IP_ADDRESS, FEATURE_SET, GUID, INSTALL_LOCATION, INSTALL_COMP, BUILD_NUMBER, COMM_TYPE,"
        + " LOGIN_ID, PASSWORD, CERT_FILE, PASSPHRASE, LOCALE_INSTALLED, DEBUG_LEVEL, MAX_LOG_FILES, MAX_LOG_FILE_SIZE";

    /** The address of one agent and how it is reached. */
    public static class AgentAddress implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Only computerID is public; the other fields are protected so that AgentAddressWritable
         * can change them while other classes read them through the getters.
         */
        public int computerID;
        protected String hostAddress;
        protected int listenerPort;
        /**
         * Filled from the STATE column, which select reads as a short and narrows to a byte,
         * keeping only its low eight bits.
         */
        protected byte state;
        /**
         * Filled from the LAST_UPDATE column, read as a long.
         */
        protected long timestamp;
        protected String tsName;
        protected short osType;
        protected short cpuArchitecture;
        protected String ipAddress;
        protected int featureSet;
        protected String strGUID;
        protected String strInstallLoc;
        protected int iInstallComp;
        protected short sBuildNumber;
        protected short sCommType;
        protected String strLoginID;
        protected String strPassword;
        protected String strCertFile;
        protected String strPassphrase;
        protected int iLocaleInstalled;
        protected short sDebugLevel;
        protected short sMaxLogFiles;
        protected int iMaxLogFileSize;

        public AgentAddress(int computerID, String hostAddress, int listenerPort, byte state, long timestamp,
                            String tsName, short osType, short cpuArchitecture, String ipAddress, int featureSet,
                            String strGUID, String strInstallLoc, int iInstallComp, short sBuildNumber,
                            short sCommType, String strLoginID, String strPassword, String strCertFile,
                            String strPassphrase, int iLocaleInstalled, short sDebugLevel, short sMaxLogFiles,
                            int iMaxLogFileSize) {
            this.computerID = computerID;
            this.hostAddress = hostAddress;
            this.listenerPort = listenerPort;
            this.state = state;
            this.timestamp = timestamp;
            this.tsName = tsName;
            this.osType = osType;
            this.cpuArchitecture = cpuArchitecture;
            this.ipAddress = ipAddress;
            this.featureSet = featureSet;
            this.strGUID = strGUID;
            this.strInstallLoc = strInstallLoc;
            this.iInstallComp = iInstallComp;
            this.sBuildNumber = sBuildNumber;
            this.sCommType = sCommType;
            this.strLoginID = strLoginID;
            this.strPassword = strPassword;
            this.strCertFile = strCertFile;
            this.strPassphrase = strPassphrase;
            this.iLocaleInstalled = iLocaleInstalled;
            this.sDebugLevel = sDebugLevel;
            this.sMaxLogFiles = sMaxLogFiles;
            this.iMaxLogFileSize = iMaxLogFileSize;
        }

        /**
         * Leaves every field at its Java default (0 or null), for instance for an object used as
         * the target of copyInto.
         */
        public AgentAddress() {
        }

        /** Copies this address into another. */
        public void copyInto(AgentAddress to) {
            // Copies each field by plain assignment, so the two objects then share the same String
            // instances. A field added to the class must be added here too, or the target keeps
            // its old value for it.
            to.computerID = computerID;
            to.hostAddress = hostAddress;
            to.listenerPort = listenerPort;
            to.state = state;
            to.timestamp = timestamp;
            to.tsName = tsName;
            to.osType = osType;
            to.cpuArchitecture = cpuArchitecture;
            to.ipAddress = ipAddress;
            to.featureSet = featureSet;
            to.strGUID = strGUID;
            to.strInstallLoc = strInstallLoc;
            to.iInstallComp = iInstallComp;
            to.sBuildNumber = sBuildNumber;
            to.sCommType = sCommType;
            to.strLoginID = strLoginID;
            to.strPassword = strPassword;
            to.strCertFile = strCertFile;
            to.strPassphrase = strPassphrase;
            to.iLocaleInstalled = iLocaleInstalled;
            to.sDebugLevel = sDebugLevel;
            to.sMaxLogFiles = sMaxLogFiles;
            to.iMaxLogFileSize = iMaxLogFileSize;
        }

        public String getHostAddress() { return hostAddress; }
        public int getListenerPort() { return listenerPort; }
        public byte getState() { return state; }
        public long getTimestamp() { return timestamp; }
        public String getTsName() { return tsName; }
        public short getOsType() { return osType; }
        public short getCpuArchitecture() { return cpuArchitecture; }
        public int getFeatureSet() { return featureSet; }
        public String getStrGUID() { return strGUID; }
        public String getStrInstallLoc() { return strInstallLoc; }
        public int getiInstallComp() { return iInstallComp; }
        public short getsBuildNumber() { return sBuildNumber; }
        public short getsCommType() { return sCommType; }
        public String getStrLoginID() { return strLoginID; }
        public String getStrPassword() { return strPassword; }
        public String getStrCertFile() { return strCertFile; }
        public String getStrPassphrase() { return strPassphrase; }
        public int getiLocaleInstalled() { return iLocaleInstalled; }
        public short getsDebugLevel() { return sDebugLevel; }
        public short getsMaxLogFiles() { return sMaxLogFiles; }
        public int getiMaxLogFileSize() { return iMaxLogFileSize; }

        public String toString() {
            // Shows only the computer ID, host and listener port, for example 7:agenthost:1234, so
            // login, password and passphrase values never appear in this text.
            return computerID + ":" + hostAddress + ":" + listenerPort;
        }
    }

    /** An address whose values may be changed before it is used to connect. */
    public static class AgentAddressWritable extends AgentAddress {
        private static final long serialVersionUID = 1L;

        public AgentAddressWritable(int computerID, String hostAddress, int listenerPort, byte state, long timestamp,
                                    String tsName, short osType, short cpuArchitecture, String ipAddress,
                                    int featureSet, String strGUID, String strInstallLoc, int iInstallComp,
                                    short sBuildNumber, short sCommType, String strLoginID, String strPassword,
                                    String strCertFile, String strPassphrase, int iLocaleInstalled, short sDebugLevel,
                                    short sMaxLogFiles, int iMaxLogFileSize) {
            super(computerID, hostAddress, listenerPort, state, timestamp, tsName, osType, cpuArchitecture,
                  ipAddress, featureSet, strGUID, strInstallLoc, iInstallComp, sBuildNumber, sCommType, strLoginID,
                  strPassword, strCertFile, strPassphrase, iLocaleInstalled, sDebugLevel, sMaxLogFiles,
                  iMaxLogFileSize);
        }

        /**
         * sCommType is the only field this subclass can change. Changing it here does not touch
         * T_AGENT; updateCachedCommType is the method that writes COMM_TYPE.
         */
        public void setsCommType(short sCommType) {
            this.sCommType = sCommType;
        }
    }

    /** The agents whose rows match the condition (with its one parameter, or none). */
    private ArrayList<AgentAddress> select(String where, Object... params) {
        // The list is created before the connection is taken so that every return path, failures
        // included, hands back a list rather than null.
        ArrayList<AgentAddress> agents = new ArrayList<AgentAddress>();
        Connection dbc = Server.getConnection();
        // Without a connection the result is an empty list, which get and getComputerID turn into
        // null, the same as no agent.
        if (dbc == null)
            return agents;
        try {
            // The condition is put into the SQL text as given, while its values are bound as
            // parameters; a null condition selects every row. ORDER BY COMPUTER_ID makes the first
            // element the lowest ID when several rows match.
            PreparedStatement ps = dbc.prepareStatement("SELECT " + COLUMNS + " FROM T_AGENT"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY COMPUTER_ID");
            try {
                // Values are bound in order from parameter 1. listAgents passes none, so the loop
                // does not run.
                for (int i = 0; params != null && i < params.length; i++)
                    ps.setObject(i + 1, params[i]);
                ResultSet rs = ps.executeQuery();
                // Each row becomes one AgentAddress whose constructor arguments follow COLUMNS by
                // index.
                while (rs.next())
                    agents.add(new AgentAddress(rs.getInt(1), rs.getString(2), rs.getInt(3), (byte) rs.getShort(4),
                        rs.getLong(5), rs.getString(6), rs.getShort(7), rs.getShort(8), rs.getString(9),
                        rs.getInt(10), rs.getString(11), rs.getString(12), rs.getInt(13), rs.getShort(14),
                        rs.getShort(15), rs.getString(16), rs.getString(17), rs.getString(18), rs.getString(19),
                        rs.getInt(20), rs.getShort(21), rs.getShort(22), rs.getInt(23)));
            } finally {
                // Closing the statement in its own finally also closes its result set, even when
                // binding or reading throws.
                ps.close();
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed. Rows read before it stay in the returned list.
            TraceLogger.exception(AgentManager.class.getName(), "select", e);
        } finally {
            Server.returnConnection(dbc);
        }
        return agents;
    }

    /**
     * Sets one column of the row for computerID. The column name goes into the SQL text, and both
     * callers pass fixed names. An unknown ID updates no rows and is not reported. A missing
     * connection or an SQL failure is only logged, so callers never learn whether the write
     * happened.
     */
    private void update(String column, Object value, int computerID) {
        Connection dbc = Server.getConnection();
        if (dbc == null)
            return;
        try {
            PreparedStatement ps = dbc.prepareStatement("UPDATE T_AGENT SET " + column + " = ? WHERE COMPUTER_ID = ?");
            try {
                ps.setObject(1, value);
                ps.setInt(2, computerID);
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            TraceLogger.exception(AgentManager.class.getName(), "update", e);
        } finally {
            Server.returnConnection(dbc);
        }
    }

    /** The addresses of all agents (AgentAddress elements). */
    public Iterator listAgents() {
        // Iterates over a list built for this call, so later changes to T_AGENT are not reflected
        // in it; its elements are AgentAddress objects.
        return select(null).iterator();
    }

    /** The agent of a computer; null when it has none. */
    public AgentAddress get(int computerID) {
        // When several rows share the ID, the one read first is returned. An empty list from a
        // failed query also gives null.
        ArrayList<AgentAddress> agents = select("COMPUTER_ID = ?", Integer.valueOf(computerID));
        return agents.isEmpty() ? null : agents.get(0);
    }

    /** The host name of the agent of a computer; null when it has none. */
    public String getAgentName(int computerID) {
        AgentAddress agent = get(computerID);
        // Returns the HOST_ADDRESS column, not TS_NAME.
        return agent == null ? null : agent.getHostAddress();
    }

    public void setState(int computerID, byte state) {
        // The byte is widened to a Short for the STATE column and select narrows it back, so
        // values from -128 to 127 survive the round trip.
        update("STATE", Short.valueOf(state), computerID);
    }

    /** Records the protocol the agent was last reached with. */
    public void updateCachedCommType(int computerID, short commType) {
        update("COMM_TYPE", Short.valueOf(commType), computerID);
    }

    /** The agent of the GUID and install location; null when there is none. */
    public AgentAddress getComputerID(String guid, String installLocation) {
        // Both GUID and INSTALL_LOCATION must match; with several matches the lowest COMPUTER_ID
        // wins.
        ArrayList<AgentAddress> agents = select("GUID = ? AND INSTALL_LOCATION = ?", guid, installLocation);
        return agents.isEmpty() ? null : agents.get(0);
    }

    /**
     * Sends the request (and data after the first response, for a two-phase request) to the agent
     * of the computer at its host and listener port.
     *
     * @param markDown set the agent's state to down (0) when it cannot be reached
     * @return the agent's response; null when the computer has no agent or it cannot be reached
     */
    public Response transmitToAgent(Request request, Serializable data, int computerID, boolean markDown) {
        // The address is read from T_AGENT on each call, so a changed host or port takes effect on
        // the next transmission.
        AgentAddress agent = get(computerID);
        if (agent == null)
            return null;
        try {
            // A new socket is opened for every request.
            Socket socket = new Socket(agent.getHostAddress(), agent.getListenerPort());
            SocketTransceiver transceiver = new SocketTransceiver(socket, agent.getHostAddress());
            try {
                return transceiver.transmitRequest(request, data);
            } finally {
                // The transceiver is closed whether the response is returned or an exception is
                // thrown.
                transceiver.close();
            }
        } catch (Exception e) {
            TraceLogger.exception(AgentManager.class.getName(), "transmitToAgent", e);
            // Any failure, whether while connecting, sending or reading the reply, marks the agent
            // down when markDown is set. The exception is not rethrown, so null here and null for
            // an unknown computer look the same to the caller.
            if (markDown)
                setState(computerID, (byte) 0);
            return null;
        }
    }
}
