/*
 * Serves the console's role requests against T_GUI_USER. handle checks that the request data is a
 * TPCRolesUpdateReq with valid flags, takes a connection from Server, and runs the flagged steps
 * in the fixed order CHECK, UPDATE, RETRIEVE, each replacing the response data of the one before.
 * roles reads one role per given name, or every user's role when all are asked for; update writes
 * one role per name and keeps only the entries whose row it changed. The connection goes back to
 * Server on every path once it was obtained, and any SQLException becomes an error on the
 * response.
 */
package com.syrerio.itsrm.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.req.TPCRolesUpdateReq;
import com.syrerio.sanmgmt.middleware.data.TPCRoleData;

/**
 * Updates the roles of the console's users (GUI subType 164), the roles of T_GUI_USER that the
 * sign-on reads. A TPCRolesUpdateReq with CHECK is answered with those of its names that are known,
 * with their roles; UPDATE writes the role of each known user and is answered with the users
 * updated; RETRIEVE is answered with the roles of its names, or of all users when it names none.
 * With all flags set it does the three in that order and answers the roles retrieved.
 */
public class TPCRolesUpdateHndlr implements RequestHandler, ThreadSafe
{
    public Response handle(Request request, Transceiver transceiver)
    {
        // Starts with return code 0 and no data; the early returns below only add an error to it.
        Response response = new Response((short) 0, null);
        // Also catches null request data, since instanceof is false for null; the error then names
        // the expected class and the string "null".
        if (!(request.requestData instanceof TPCRolesUpdateReq))
        {
            Server.setResponseError(response, "GEN0022E", TPCRolesUpdateReq.class.getName(),
                String.valueOf(request.requestData));
            return response;
        }
        TPCRolesUpdateReq req = (TPCRolesUpdateReq) request.requestData;
        // Any flag combination that isValidFlags rejects is answered with GEN7001E before a
        // connection is taken.
        if (!req.isValidFlags())
        {
            Server.setResponseError(response, "GEN7001E", "flags " + req.flags,
                "CHECK, UPDATE, RETRIEVE or ALL_FLAGS request");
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
            // The steps are separate ifs, not else-ifs: with CHECK and RETRIEVE both set, the
            // CHECK result is computed and then replaced, so the last step run decides the answer.
            // If a later step throws, the response keeps the earlier step's data along with the
            // error.
            if ((req.flags & TPCRolesUpdateReq.CHECK) != 0)
                response.responseData = roles(dbc, req.roleData, false);
            if ((req.flags & TPCRolesUpdateReq.UPDATE) != 0)
                response.responseData = update(dbc, req.roleData);
            // RETRIEVE runs after UPDATE, so with both flags the roles returned are the ones just
            // written; e.g. names [a, b] with only a in the table answers [a] with a's new role.
            if ((req.flags & TPCRolesUpdateReq.RETRIEVE) != 0)
                response.responseData = roles(dbc, req.roleData, true);
        }
        catch (SQLException e)
        {
            TraceLogger.exception(TPCRolesUpdateHndlr.class.getName(), "handle", e);
            Server.setResponseError(response, "GEN0023E", "T_GUI_USER", e.getMessage());
        }
        finally
        {
            // Runs on success, SQL failure and any other exception alike, so this handler never
            // keeps the connection once it is taken.
            Server.returnConnection(dbc);
        }
        return response;
    }

    /** The known ones of the names with their roles; all users when there are no names and all is set. */
    private static TPCRoleData[] roles(Connection dbc, TPCRoleData[] names, boolean all) throws SQLException
    {
        ArrayList<TPCRoleData> found = new ArrayList<TPCRoleData>();
        // Null and an empty array are treated alike: with all false (CHECK) the answer is empty,
        // with all true (RETRIEVE) it is every user, ordered by name.
        if (names == null || names.length == 0)
        {
            if (!all)
                return new TPCRoleData[0];
            PreparedStatement ps = dbc.prepareStatement(
                "SELECT USER_NAME, USER_ROLE FROM T_GUI_USER ORDER BY USER_NAME");
            try
            {
                ResultSet rs = ps.executeQuery();
                // Roles are trimmed of surrounding blanks before they are returned; names are
                // returned as stored.
                while (rs.next())
                    found.add(new TPCRoleData(rs.getString(1), rs.getString(2).trim()));
            }
            finally
            {
                ps.close();
            }
            return found.toArray(new TPCRoleData[found.size()]);
        }
        // One prepared statement serves every name, rebinding only the parameter. Names with no
        // row are left out, so the result can be shorter than names; it keeps their order, and a
        // name given twice is answered twice.
        PreparedStatement ps = dbc.prepareStatement("SELECT USER_ROLE FROM T_GUI_USER WHERE USER_NAME = ?");
        try
        {
            for (TPCRoleData name : names)
            {
                ps.setString(1, name.name);
                ResultSet rs = ps.executeQuery();
                if (rs.next())
                    found.add(new TPCRoleData(name.name, rs.getString(1).trim()));
                // Each result set is closed before the same statement runs again.
                rs.close();
            }
        }
        finally
        {
            ps.close();
        }
        return found.toArray(new TPCRoleData[found.size()]);
    }

    /** Writes the role of each known user; the users updated. */
    private static TPCRoleData[] update(Connection dbc, TPCRoleData[] roles) throws SQLException
    {
        ArrayList<TPCRoleData> updated = new ArrayList<TPCRoleData>();
        // A null array writes nothing and answers empty; an empty array prepares the statement but
        // also answers empty.
        if (roles == null)
            return new TPCRoleData[0];
        PreparedStatement ps = dbc.prepareStatement("UPDATE T_GUI_USER SET USER_ROLE = ? WHERE USER_NAME = ?");
        try
        {
            for (TPCRoleData role : roles)
            {
                ps.setString(1, role.role);
                ps.setString(2, role.name);
                // Only an update count of exactly one lists the entry, so an unknown name (count
                // 0) is left out; the entry listed is the caller's own object.
                if (ps.executeUpdate() == 1)
                    updated.add(role);
            }
        }
        finally
        {
            ps.close();
        }
        return updated.toArray(new TPCRoleData[updated.size()]);
    }
}
