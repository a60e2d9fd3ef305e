/*
 * Looks up one LUN and builds a LogicalDisk for it. handle reads the volume row joined to its
 * pool, converts the sizes to blocks and matches the RAID text to an index of VolGroup.CONFIGS. It
 * then reads the volume's mappings into host paths. A missing volume is reported as GUI0013E and
 * the mapping query is skipped. Any other failure becomes SRV085400E, and the connection is
 * returned on every path once it has been obtained.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import com.syrerio.itsrm.TStorm.common.LogicalDisk;
import com.syrerio.itsrm.TStorm.common.VolGroup;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * The details of one LUN for the console (GUI subType 61, int[] { storage server id, LUN id }):
 * the volume of T_RES_STORAGE_VOLUME with its overhead, the RAID level of its pool and its host
 * paths (T_RES_VOLUME_MAPPING; none: not exposed), as a LogicalDisk.
 */
public class LogicalUnitHndlr implements RequestHandler, ThreadSafe
{
    public Response handle(Request request, Transceiver transceiver)
    {
        Response response = new Response((short) 0, null);
        // Only the type is checked here; an array shorter than two elements throws inside the try
        // and is reported as SRV085400E.
        if (!(request.requestData instanceof int[]))
        {
            Server.setResponseError(response, "GEN0022E", "int[]", String.valueOf(request.requestData));
            return response;
        }
        int[] ids = (int[]) request.requestData;
        Connection dbc = Server.getConnection();
        if (dbc == null)
        {
            Server.setResponseError(response, "SRV0002E", "");
            return response;
        }
        try
        {
            LogicalDisk ld = null;
            // The left outer join keeps volumes without a matching pool; their RAID level then
            // reads as null.
            PreparedStatement ps = dbc.prepareStatement("SELECT v.NAME, v.DISPLAY_NAME, v.CAPACITY, p.RAID_LEVEL, v.OVERHEAD"
                + " FROM T_RES_STORAGE_VOLUME v LEFT OUTER JOIN T_RES_STORAGE_POOL p ON p.POOL_ID = v.POOL_ID"
                + " WHERE v.SUBSYSTEM_ID = ? AND v.SVID = ?");
            try
            {
                ps.setInt(1, ids[0]);
                ps.setInt(2, ids[1]);
                ResultSet rs = ps.executeQuery();
                if (rs.next())
                {
                    ld = new LogicalDisk();
                    ld.ldDeviceId = String.valueOf(ids[1]);
                    ld.ldPath = rs.getString(1);
                    ld.ldName = rs.getString(2);
                    // the repository holds bytes, the LUN 512-byte blocks
                    ld.ldCapacity = rs.getLong(3) / 512;
                    // Real capacity is set equal to capacity; no separate value is read. Example:
                    // 1073741824 bytes gives 2097152 blocks.
                    ld.ldRealCapacity = ld.ldCapacity;
                    // A null OVERHEAD reads as 0 through getLong.
                    ld.ldOverhead = rs.getLong(5) / 512;
                    String raid = rs.getString(4);
                    // Spaces are stripped and case ignored on both sides, so "RAID 5" matches
                    // "raid5". A null level compares as the empty string. If several entries
                    // match, the last one wins; if none does, ldRaid keeps its default.
                    for (short i = 0; i < VolGroup.CONFIGS.length; i++)
                        if (VolGroup.CONFIGS[i].replace(" ", "").equalsIgnoreCase(raid == null ? "" : raid.replace(" ", "")))
                            ld.ldRaid = i;
                }
            }
            finally
            {
                ps.close();
            }
            // GUI0013E names the LUN id, then the server id; the return inside the try still
            // reaches the finally that returns the connection.
            if (ld == null)
            {
                Server.setResponseError(response, "GUI0013E", String.valueOf(ids[1]), String.valueOf(ids[0]));
                return response;
            }
            ps = dbc.prepareStatement("SELECT HOST_PORT_WWPN, SUBSYSTEM_PORT_WWPN FROM T_RES_VOLUME_MAPPING"
                + " WHERE SVID = ? ORDER BY HOST_PORT_WWPN");
            try
            {
                // Mappings are selected by SVID alone, without the subsystem id.
                ps.setInt(1, ids[1]);
                ResultSet rs = ps.executeQuery();
                ArrayList<String[]> paths = new ArrayList<String[]>();
                while (rs.next())
                    paths.add(new String[] { rs.getString(1), rs.getString(2) });
                // An unmapped volume leaves ldHostPaths unset and gets NOT_EXPOSED OR-ed into its
                // attributes, so other bits are kept.
                if (!paths.isEmpty())
                    ld.ldHostPaths = paths.toArray(new String[paths.size()][]);
                else
                    ld.ldAttributes |= LogicalDisk.NOT_EXPOSED;
            }
            finally
            {
                ps.close();
            }
            response.responseData = ld;
        }
        catch (Exception e)
        {
            TraceLogger.exception(LogicalUnitHndlr.class.getName(), "handle", e);
            Server.setResponseError(response, "SRV085400E", String.valueOf(e));
        }
        finally
        {
            Server.returnConnection(dbc);
        }
        return response;
    }
}
