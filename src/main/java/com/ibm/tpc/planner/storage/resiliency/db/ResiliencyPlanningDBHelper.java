/*
 * Reads and deletes replication planning rows by two routes. Lookups go through select, which
 * passes values to FabricDbAccess.query and turns a SQLException into an unchecked
 * IllegalStateException. Their rows are then shaped either by types, into an id-to-name table, or
 * by sessions, into an array. The delete takes a pooled server connection itself, so it can run
 * two statements and commit them together. All methods are static and keep no state between calls.
 */
package com.ibm.tpc.planner.storage.resiliency.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;

import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.planner.storage.resiliency.common.ResiliencySessionDetails;
import com.syrerio.itsrm.server.Server;

/**
 * The replication planner's repository: the session types it offers (T_RES_REPLN_SES_TYPE), the
 * sessions that SAN planner jobs deployed (T_RES_REPLN_DEPLOYMENTS) and the candidate SRGs of the
 * groups' provisioning profiles (T_GROUP2PROFILE_CANDIDATES).
 */
public class ResiliencyPlanningDBHelper {

    /**
     * Values bind to the placeholders in order. The SQLException's message and cause are kept on
     * the IllegalStateException, so callers need no checked handling but still see the database
     * error.
     */
    private static List<Object[]> select(String sql, Object... values) {
        try {
            return FabricDbAccess.query(sql, values);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Column 0 may come back as any Number type, so it is read through intValue. A later row with
     * the same id replaces an earlier one, and a NULL name makes Hashtable.put throw
     * NullPointerException. A Hashtable keeps no order, so the queries' ORDER BY does not reach
     * the caller.
     */
    private static Hashtable<Integer, String> types(List<Object[]> rows) {
        Hashtable<Integer, String> types = new Hashtable<Integer, String>();
        for (Object[] r : rows)
            types.put(Integer.valueOf(((Number) r[0]).intValue()), (String) r[1]);
        return types;
    }

    /**
     * Unlike types, this keeps every row in query order. An empty result gives an empty array,
     * never null.
     */
    private static ResiliencySessionDetails[] sessions(List<Object[]> rows) {
        ResiliencySessionDetails[] sessions = new ResiliencySessionDetails[rows.size()];
        for (int i = 0; i < sessions.length; i++)
            sessions[i] = new ResiliencySessionDetails(Integer.valueOf(((Number) rows.get(i)[0]).intValue()), (String) rows.get(i)[1]);
        return sessions;
    }

    /** The session types (id to name) for virtualized storage or not. */
    public static Hashtable<Integer, String> getAllResiliencySessionTypes(boolean virtualization) {
        // The boolean is stored as 1 or 0, so true selects the rows with VIRTUALIZATION 1.
        return types(select("SELECT REPLN_SES_TYPE_ID, NAME FROM T_RES_REPLN_SES_TYPE WHERE VIRTUALIZATION = ? ORDER BY REPLN_SES_TYPE_ID",
            Integer.valueOf(virtualization ? 1 : 0)));
    }

    /** The session types of the copy type that keep the copies in one region, across regions and with practice volumes as asked. */
    public static Hashtable<Integer, String> getFilteredResiliencySessionTypes(int copyType, int sameRegion, int acrossRegion,
        int practiceVolume, boolean virtualization) {
        // All five columns must match exactly. The int flags are compared as given, with no
        // mapping like the one done for the boolean.
        return types(select("SELECT REPLN_SES_TYPE_ID, NAME FROM T_RES_REPLN_SES_TYPE WHERE COPY_TYPE = ? AND SAME_REGION = ?"
            + " AND ACROSS_REGION = ? AND PRACTICE_VOLUME = ? AND VIRTUALIZATION = ? ORDER BY REPLN_SES_TYPE_ID",
            Integer.valueOf(copyType), Integer.valueOf(sameRegion), Integer.valueOf(acrossRegion), Integer.valueOf(practiceVolume),
            Integer.valueOf(virtualization ? 1 : 0)));
    }

    /**
     * DISTINCT collapses the many deployment rows of one session, which share id and name, into
     * one entry.
     */
    public static ResiliencySessionDetails[] getAllResiliencyProfileDetails() {
        return sessions(select("SELECT DISTINCT SESSION_ID, SESSION_NAME FROM T_RES_REPLN_DEPLOYMENTS ORDER BY SESSION_ID"));
    }

    /**
     * This is the same as the all-sessions query, narrowed to the sessions deployed for one group.
     */
    public static ResiliencySessionDetails[] getResiliencyProfileDetailsForSRG(int groupID) {
        return sessions(select("SELECT DISTINCT SESSION_ID, SESSION_NAME FROM T_RES_REPLN_DEPLOYMENTS WHERE GROUP_ID = ? ORDER BY SESSION_ID",
            Integer.valueOf(groupID)));
    }

    /** The candidate SRG of the group's provisioning profile, or null. */
    public static Integer getCandidateSRGForProvisioningProfile(int groupID) {
        // Only candidates with PROFILE_TYPE 1 are read.
        List<Object[]> rows = select("SELECT CANDIDATE_GROUP_ID FROM T_GROUP2PROFILE_CANDIDATES WHERE GROUP_ID = ? AND PROFILE_TYPE = 1",
            Integer.valueOf(groupID));
        // When several rows match, the first one returned is used; there is no ORDER BY to fix
        // which one that is.
        return rows.isEmpty() ? null : Integer.valueOf(((Number) rows.get(0)[0]).intValue());
    }

    /**
     * A null sessionID throws NullPointerException at intValue before any row is deleted.
     */
    public static void deleteResiliencySession(Integer sessionID) throws SQLException {
        Connection dbc = Server.getConnection();
        try {
            PreparedStatement ps = dbc.prepareStatement("DELETE FROM T_RES_REPLN_DEPLOYMENTS WHERE SESSION_ID = ?");
            try {
                ps.setInt(1, sessionID.intValue());
                ps.executeUpdate();
                // The first statement is closed here because ps is reassigned next. The finally
                // then closes the second statement, or the first one if its update threw.
                ps.close();
                ps = dbc.prepareStatement("DELETE FROM T_RES_REPLN_VDISK_COPYPAIRS WHERE SESSION_ID = ?");
                ps.setInt(1, sessionID.intValue());
                ps.executeUpdate();
            } finally {
                ps.close();
            }
            // One commit covers both deletes. If either statement throws, this line is skipped.
            dbc.commit();
        } finally {
            // This runs whether or not the deletes succeed, so the pooled connection always goes
            // back.
            Server.returnConnection(dbc);
        }
    }
}
