/*
 * Answers console list requests from the repository. handle checks that the data is a GuiListReq
 * and picks one query by listRequested; an unknown value is refused with GUI0012E before any
 * connection is taken. It then binds the parameters that query needs and maps each row's four
 * columns into a NameList. For the subsystems-with-performance-data list, those rows are then
 * turned into TPCComponentId objects.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import com.ibm.tpc.common.identifier.TPCComponentId;
import com.ibm.tpc.common.identifier.TPCDeviceId;
import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * The list requests of the console (GUI subType 1, GuiListReq): the lists whose tables the
 * repository holds (SRA migration jobs, storage servers, logical volumes; groups, profiles,
 * constraints and reports by object type; pings, alerts of the label's alert type) are answered as NameList[] (id, name, type in nlInfo and nlID2,
 * other name), the storage subsystems with performance data as TPCComponentId[]; any other list is refused.
 */
public class GuiListHndlr implements RequestHandler, ThreadSafe
{
    /** The SRA migration jobs (10000 + their object type). */
    public static final int SRA_MIGRATION_JOBS = 10203;
    /** The ping jobs (T_SCHEDULE rows of job type 2) and the alert definitions (10000 + their object type). */
    public static final int PINGS = 10017;
    public static final int ALERTS = 10020;
    /** The storage subsystems (resource type 77) that have performance data, for the volume performance advisor. */
    public static final int SUBSYSTEMS_WITH_PERF_DATA = 77;

    public Response handle(Request request, Transceiver transceiver)
    {
        // Every early exit returns this response after Server.setResponseError has filled in its
        // error.
        Response response = new Response((short) 0, null);
        if (!(request.requestData instanceof GuiListReq))
        {
            Server.setResponseError(response, "GEN0022E", GuiListReq.class.getName(), String.valueOf(request.requestData));
            return response;
        }
        GuiListReq glr = (GuiListReq) request.requestData;
        String sql;
        // objectType stays null except for the group and definition lists, where it is bound as
        // the query's only parameter.
        Integer objectType = null;
        switch (glr.listRequested)
        {
            case SRA_MIGRATION_JOBS:
                // The constant fourth column gives every query the same four-column shape that the
                // row loop reads.
                sql = "SELECT SCHEDULE_ID, NAME, JOB_TYPE, '' FROM T_SRA_MIGRATION ORDER BY NAME";
                break;
            case GuiRequest.LIST_STORAGE_SERVERS:
                // a storage server's type is its os_type; the other name, its kind (IFS, DS8000...)
                sql = "SELECT SUBSYSTEM_ID, COALESCE(DISPLAY_NAME, NAME), COALESCE(OS_TYPE, 0), TYPE"
                    + " FROM T_RES_STORAGE_SUBSYSTEM ORDER BY 2";
                break;
            case SUBSYSTEMS_WITH_PERF_DATA:
                // The fourth column falls back to NAME when there is no display name; it later
                // becomes the TPCDeviceId's extra name.
                sql = "SELECT SUBSYSTEM_ID, NAME, 0, COALESCE(DISPLAY_NAME, NAME) FROM T_RES_STORAGE_SUBSYSTEM"
                    + " WHERE LAST_PERF_SAMPLE IS NOT NULL ORDER BY NAME";
                break;
            case GuiRequest.LIST_LOGICAL_VOLUMES:
                // of one pool (groupID), or all
                sql = "SELECT SVID, NAME, 0, DISPLAY_NAME FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ?"
                    + " AND (? = -1 OR POOL_ID = ?) ORDER BY NAME";
                break;
            case GuiRequest.LIST_STORAGE_POOLS:
                sql = "SELECT POOL_ID, NAME, 0, DISPLAY_NAME FROM T_RES_STORAGE_POOL WHERE SUBSYSTEM_ID = ?"
                    + " ORDER BY NAME";
                break;
            // the groups, by their type (10000 + the type)
            case 10000: case 10002: case 10048: case 10077: case 10089: case 10090: case 10094: case 10168:
                sql = "SELECT GROUP_ID, NAME, GROUP_TYPE, '' FROM T_GROUP WHERE GROUP_TYPE = ? ORDER BY NAME";
                // Example: listRequested 10048 gives GROUP_TYPE 48.
                objectType = glr.listRequested - 10000;
                break;
            // profiles, share profiles, constraints, agent and share reports (10000 + their object type)
            case 10018: case 10041: case 10023: case 10036: case 10037:
                sql = "SELECT ID, NAME, OBJECT_TYPE, '' FROM T_STORM_DEFINITION WHERE OBJECT_TYPE = ? ORDER BY NAME";
                // Example: 10023 gives OBJECT_TYPE 23.
                objectType = glr.listRequested - 10000;
                break;
            case PINGS:
                sql = "SELECT SCHEDULE_ID, NAME, 0, CREATOR FROM T_SCHEDULE WHERE JOB_TYPE = ? ORDER BY NAME";
                break;
            // of one alert type (resourceType), or all
            case ALERTS:
                // A resourceType of -1 makes the first test true, so every alert definition is
                // listed.
                sql = "SELECT ALERT_ID, NAME, ALERT_TYPE, CREATOR FROM T_ALERT_DEFINITION"
                    + " WHERE ? = -1 OR ALERT_TYPE = ? ORDER BY NAME";
                break;
            default:
                Server.setResponseError(response, "GUI0012E", String.valueOf(glr.listRequested));
                return response;
        }
        // Without a connection the handler answers SRV0002E and nothing else runs.
        Connection dbc = Server.getConnection();
        if (dbc == null)
        {
            Server.setResponseError(response, "SRV0002E", "");
            return response;
        }
        try
        {
            PreparedStatement ps = dbc.prepareStatement(sql);
            try
            {
                // The pool, logical-volume and group/definition lists bind their scoping id at
                // position 1; for the two storage lists, computerID carries the subsystem id. The
                // lists for SRA jobs, storage servers and performance subsystems have no
                // parameters.
                if (glr.listRequested == GuiRequest.LIST_LOGICAL_VOLUMES
                    || glr.listRequested == GuiRequest.LIST_STORAGE_POOLS)
                    ps.setInt(1, glr.computerID);
                else if (objectType != null)
                    ps.setInt(1, objectType);
                if (glr.listRequested == GuiRequest.LIST_LOGICAL_VOLUMES)
                {
                    // The pool id is bound twice so that both the -1 test and the POOL_ID
                    // comparison in the query see it.
                    ps.setInt(2, glr.groupID);
                    ps.setInt(3, glr.groupID);
                }
                if (glr.listRequested == PINGS)
                    ps.setString(1, "2");
                if (glr.listRequested == ALERTS)
                {
                    // The alert type is bound twice for the same reason: once for the -1 test,
                    // once for the equality.
                    ps.setInt(1, glr.resourceType);
                    ps.setInt(2, glr.resourceType);
                }
                ResultSet rs = ps.executeQuery();
                ArrayList<NameList> list = new ArrayList<NameList>();
                while (rs.next())
                {
                    NameList nl = new NameList();
                    nl.nlID = rs.getInt(1);
                    nl.nlName = rs.getString(2);
                    nl.nlInfo = rs.getInt(3);
                    // The third column is put in both nlInfo and nlID2, so callers can read it
                    // from either field.
                    nl.nlID2 = nl.nlInfo;
                    nl.nlName2 = rs.getString(4);
                    nl.displayString = nl.nlName;
                    list.add(nl);
                }
                // This array is the answer for every list except the performance list, which
                // replaces it below.
                response.responseData = list.toArray(new NameList[list.size()]);
                if (glr.listRequested == SUBSYSTEMS_WITH_PERF_DATA)
                {
                    // device type 1: a storage subsystem, known by its name
                    TPCComponentId[] ids = new TPCComponentId[list.size()];
                    // The entries keep the query's ORDER BY NAME order, and each pairs device type
                    // 1 with the row's id, name and display name.
                    for (int i = 0; i < ids.length; i++)
                        ids[i] = new TPCComponentId(new TPCDeviceId(1, list.get(i).nlID, list.get(i).nlName,
                            list.get(i).nlName2), list.get(i).nlName);
                    response.responseData = ids;
                }
            }
            finally
            {
                // The statement is closed even when reading fails; the outer catch then turns the
                // failure into SRV085400E.
                ps.close();
            }
        }
        catch (Exception e)
        {
            // Any failure, SQL or otherwise, is traced and reported with the exception text.
            TraceLogger.exception(GuiListHndlr.class.getName(), "handle", e);
            Server.setResponseError(response, "SRV085400E", String.valueOf(e));
        }
        finally
        {
            // Reached on every path after a connection was obtained, including the normal one.
            Server.returnConnection(dbc);
        }
        return response;
    }
}
