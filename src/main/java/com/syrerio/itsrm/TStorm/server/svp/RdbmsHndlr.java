/*
 * Registers a database record. handle validates the type and the required fields, then checks for
 * a row with the same type, computer and name. It takes the largest RDB_ID plus one as the new id,
 * inserts the row and returns the Rdbms carrying that id. The method is synchronized, so two calls
 * on one handler cannot read the same maximum id. Failures after the connection is obtained become
 * SRV085400E, and the connection is returned in finally.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.syrerio.itsrm.Db.common.Rdbms;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * Registers a database for monitoring (GUI subType 37, Rdbms): the database is stored in
 * T_RES_RDBMS under a new ID and answered with that ID. A database without name, computer or port,
 * or one already registered (same type, computer and name), is refused.
 */
public class RdbmsHndlr implements RequestHandler, ThreadSafe
{
    private static final String SELECT_DUPLICATE =
        "SELECT RDB_ID FROM T_RES_RDBMS WHERE RDB_TYPE = ? AND COMPUTER_NAME = ? AND NAME = ?";
    /**
     * COALESCE makes an empty table yield 0, so the first id is 1.
     */
    private static final String SELECT_MAX_ID = "SELECT COALESCE(MAX(RDB_ID), 0) FROM T_RES_RDBMS";
    private static final String INSERT =
        "INSERT INTO T_RES_RDBMS (RDB_ID, RDB_TYPE, NAME, COMPUTER_NAME, SCANNING_COMPUTER_NAME, LOGIN_ID,"
        + " PASSWORD, PORT, JDBC_DRIVER, PROBE_STATUS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    public synchronized Response handle(Request request, Transceiver transceiver)
    {
        Response response = new Response((short) 0, null);
        if (!(request.requestData instanceof Rdbms))
        {
            Server.setResponseError(response, "GEN0022E", Rdbms.class.getName(), String.valueOf(request.requestData));
            return response;
        }
        Rdbms rdbms = (Rdbms) request.requestData;
        // The port must be positive; the error message carries all three values, nulls included.
        if (rdbms.rdbName == null || rdbms.rdbComputerName == null || rdbms.rdbPort <= 0)
        {
            Server.setResponseError(response, "DBG0370E", rdbms.rdbName, rdbms.rdbComputerName,
                                    String.valueOf(rdbms.rdbPort));
            return response;
        }
        Connection dbc = Server.getConnection();
        if (dbc == null)
        {
            Server.setResponseError(response, "SRV0002E", "");
            return response;
        }
        try
        {
            PreparedStatement ps = dbc.prepareStatement(SELECT_DUPLICATE);
            ps.setInt(1, rdbms.rdbType);
            ps.setString(2, rdbms.rdbComputerName);
            ps.setString(3, rdbms.rdbName);
            ResultSet rs = ps.executeQuery();
            // Only whether a row exists matters; its contents are not read.
            boolean duplicate = rs.next();
            ps.close();
            if (duplicate)
            {
                Server.setResponseError(response, "DBG0371E", rdbms.rdbName, rdbms.rdbComputerName);
                return response;
            }
            ps = dbc.prepareStatement(SELECT_MAX_ID);
            rs = ps.executeQuery();
            rs.next();
            // Example: a largest id of 41 gives 42. The id is written into the request object
            // itself.
            rdbms.rdbID = rs.getInt(1) + 1;
            ps.close();
            ps = dbc.prepareStatement(INSERT);
            ps.setInt(1, rdbms.rdbID);
            ps.setInt(2, rdbms.rdbType);
            ps.setString(3, rdbms.rdbName);
            ps.setString(4, rdbms.rdbComputerName);
            // The scanning computer, login, password and driver are stored as given; a null is
            // written as SQL NULL.
            ps.setString(5, rdbms.rdbScanningCompName);
            ps.setString(6, rdbms.rdbLoginID);
            ps.setString(7, rdbms.rdbPassword);
            ps.setInt(8, rdbms.rdbPort);
            ps.setString(9, rdbms.rdbJdbcDriver);
            ps.setInt(10, rdbms.rdbProbeStatus);
            ps.executeUpdate();
            ps.close();
            // The object sent in, now holding its new rdbID, is the answer.
            response.responseData = rdbms;
        }
        catch (Exception e)
        {
            TraceLogger.exception(RdbmsHndlr.class.getName(), "handle", e);
            Server.setResponseError(response, "SRV085400E", String.valueOf(e));
        }
        finally
        {
            Server.returnConnection(dbc);
        }
        return response;
    }
}
