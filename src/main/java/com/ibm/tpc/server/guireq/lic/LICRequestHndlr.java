/*
 * handle checks the request data, takes a pooled connection and dispatches by subType to subsystem
 * or launchPoints. Each of these runs one prepared query and builds the console's model object
 * from it. Any failure during a query, including a non-numeric id, becomes a response error, and
 * the connection is returned in every case. The handler keeps no instance state.
 */
package com.ibm.tpc.server.guireq.lic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.lic.model.LICMenuData;
import com.ibm.tpc.lic.model.LICMenuDataNode;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.SignonHndlr;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * The launch-in-context requests of the console: subType 173 answers the device {id, type} as a
 * topology entity (a subsystem, "storagesystem", with its default element manager); subType 169
 * answers the launch points of {device id, context, token, language} from T_LIC_LAUNCH_POINT as a
 * menu tree, for a token the server gave out at a sign-on (any other: GUI8331E).
 */
public class LICRequestHndlr implements RequestHandler, ThreadSafe
{
    public static final short LAUNCH_POINTS = 169;
    public static final short MERGED_ENTITY = 173;

    public Response handle(Request request, Transceiver transceiver)
    {
        Response response = new Response((short) 0, null);
        // Both branches read data[0] and data[1]. Data of another type, or with fewer than two
        // entries, is rejected before a connection is taken.
        if (!(request.requestData instanceof String[]) || ((String[]) request.requestData).length < 2)
        {
            Server.setResponseError(response, "GEN0022E", String[].class.getName(), String.valueOf(request.requestData));
            return response;
        }
        String[] data = (String[]) request.requestData;
        Connection dbc = Server.getConnection();
        try
        {
            // Every subType other than 173 is served as a launch-points request. It needs a third
            // entry holding a token the sign-on handler recognizes; a short array or an unknown
            // token gets GUI8331E.
            if (request.subType == MERGED_ENTITY)
            {
                // Only the type storagesystem, in any letter case, is looked up. Another type, or
                // an id with no subsystem row, leaves null and sets GUI8341E with the id and the
                // type.
                response.responseData = "storagesystem".equalsIgnoreCase(data[1]) ? subsystem(dbc, data[0]) : null;
                if (response.responseData == null)
                    Server.setResponseError(response, "GUI8341E", data[0], data[1]);
            }
            else if (data.length < 3 || SignonHndlr.userOfToken(data[2]) == null)
                Server.setResponseError(response, "GUI8331E");
            else
                response.responseData = launchPoints(dbc, data[0], data[1]);
        }
        catch (Exception e)
        {
            // A NumberFormatException from a non-numeric subsystem id also lands here.
            Server.setResponseError(response, e);
        }
        finally
        {
            // This runs on every path once the connection is taken, errors included.
            Server.returnConnection(dbc);
        }
        return response;
    }

    private static GraphSubsystem subsystem(Connection dbc, String id) throws Exception
    {
        // COALESCE takes the user-provided name, else the display name, else the name. The
        // subquery picks the greatest default URL for the device when several are marked default,
        // and gives null when none is.
        PreparedStatement ps = dbc.prepareStatement("SELECT COALESCE(USER_PROVIDED_NAME, DISPLAY_NAME, NAME), TYPE, "
            + "IP_ADDRESS, (SELECT MAX(URL) FROM T_LIC_LAUNCH_POINT WHERE DEVICE_ID = ? AND IS_DEFAULT = 1) "
            + "FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?");
        try
        {
            // The same id is bound twice: as text for the launch point table and as an integer for
            // the subsystem id. A non-numeric id throws at parseInt.
            ps.setString(1, id);
            ps.setInt(2, Integer.parseInt(id));
            ResultSet rs = ps.executeQuery();
            // No subsystem row gives null, which handle reports as GUI8341E.
            if (!rs.next())
                return null;
            GraphSubsystem sys = new GraphSubsystem(id);
            sys.setDisplayName(rs.getString(1));
            sys.setType(rs.getString(2));
            sys.setIPAddress(rs.getString(3));
            sys.setElementManager(rs.getString(4));
            return sys;
        }
        finally
        {
            ps.close();
        }
    }

    private static LICMenuDataNode launchPoints(Connection dbc, String deviceId, String context) throws Exception
    {
        // The root is labelled with the context, so an empty result still gives a root with no
        // children.
        LICMenuDataNode root = new LICMenuDataNode(new LICMenuData(context));
        PreparedStatement ps = dbc.prepareStatement("SELECT POINT_ID, LABEL, URL FROM T_LIC_LAUNCH_POINT "
            + "WHERE DEVICE_ID = ? AND CONTEXT = ? ORDER BY LABEL");
        try
        {
            ps.setString(1, deviceId);
            ps.setString(2, context);
            ResultSet rs = ps.executeQuery();
            // Each child is built from columns 2, 1 and 3, that is label, point id and URL. The
            // rows arrive already sorted by label.
            while (rs.next())
                root.add(new LICMenuDataNode(new LICMenuData(rs.getString(2), rs.getString(1), rs.getString(3))));
        }
        finally
        {
            ps.close();
        }
        return root;
    }
}
