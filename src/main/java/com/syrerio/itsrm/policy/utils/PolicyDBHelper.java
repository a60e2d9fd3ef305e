/*
 * Reads and writes the repository rows of configuration checks. Every method borrows a pooled
 * connection through withConnection, which runs a Work callback, turns SQLExceptions into
 * GeneralException SRV0006E and always returns the connection. update and query wrap this for
 * single statements with positional parameters; the exists checks and getPolicyProfileId build on
 * query, and the save and delete methods build on update.
 */
package com.syrerio.itsrm.policy.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.ibm.tpc.policy.api.ConfigCheckerRunResults;
import com.ibm.tpc.policy.api.Violation;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.repository.TAlertDefinition;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

/**
 * The repository rows of the configuration checks: the policy profile of each check schedule
 * (T_SCHEDULE2POLICYPROFILE), the data scope of each run (T_CC_RUN_SCOPE) and the violations it
 * found (T_CC_RUN_RESULTS).
 */
public class PolicyDBHelper
{
	/** The alert condition of a configuration check violation. */
	public static final int CC_VIOLATION_CONDITION = 180;

	/**
	 * One unit of repository work on a borrowed connection; withConnection returns its result
	 * unchanged.
	 */
	private interface Work
	{
		Object run(Connection dbc) throws SQLException, GeneralException;
	}

	private static Object withConnection(Work work) throws GeneralException
	{
		Connection dbc = Server.getConnection();
		// When no connection is available, the call fails with SRV0002E before any work runs.
		if (dbc == null)
			throw new GeneralException("SRV0002E", new Object[] { "" });
		try {
			return work.run(dbc);
		} catch (SQLException e) {
			throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
		} finally {
			// The connection goes back on success, on SQL failure and on GeneralException alike,
			// so a Work must not keep it.
			Server.returnConnection(dbc);
		}
	}

	private static int update(final String sql, final Object... params) throws GeneralException
	{
		return ((Integer) withConnection(new Work() {
			public Object run(Connection dbc) throws SQLException {
				PreparedStatement ps = dbc.prepareStatement(sql);
				try {
					// Parameters are bound in order from index 1, so their number and order must
					// match the ? marks in the SQL.
					for (int i = 0; i < params.length; i++)
						ps.setObject(i + 1, params[i]);
					// The row count is boxed here and unboxed by update's caller.
					return Integer.valueOf(ps.executeUpdate());
				} finally {
					ps.close();
				}
			}
		})).intValue();
	}

	/** The first column of the first row, or null when there is no row. */
	private static Object query(final String sql, final Object... params) throws GeneralException
	{
		return withConnection(new Work() {
			public Object run(Connection dbc) throws SQLException {
				PreparedStatement ps = dbc.prepareStatement(sql);
				try {
					for (int i = 0; i < params.length; i++)
						ps.setObject(i + 1, params[i]);
					ResultSet rs = ps.executeQuery();
					// Only the first column of the first row is read, so for the exists checks one
					// matching row is enough.
					return rs.next() ? rs.getObject(1) : null;
				} finally {
					ps.close();
				}
			}
		});
	}

	/** The policy profile of a check schedule; -1 when it has none. */
	public static int getPolicyProfileId(int scheduleId) throws GeneralException
	{
		Object id = query("SELECT POLICY_PROFILE_ID FROM T_SCHEDULE2POLICYPROFILE WHERE SCHEDULE_ID = ?",
			Integer.valueOf(scheduleId));
		// Read through Number because the driver may return any numeric type; no row gives -1,
		// e.g. a schedule 7 without a profile returns -1.
		return id == null ? -1 : ((Number) id).intValue();
	}

	public static void saveSchedule2PolicyProfile(int scheduleId, int policyProfileId) throws GeneralException
	{
		// Each call inserts a new row; no existing mapping for the schedule is replaced or removed
		// first.
		update("INSERT INTO T_SCHEDULE2POLICYPROFILE (SCHEDULE_ID, POLICY_PROFILE_ID) VALUES (?, ?)",
			Integer.valueOf(scheduleId), Integer.valueOf(policyProfileId));
	}

	public static void deleteSchedule2PolicyProfile(int scheduleId, int policyProfileId) throws GeneralException
	{
		// Both keys must match, so a row that maps the schedule to another profile stays.
		update("DELETE FROM T_SCHEDULE2POLICYPROFILE WHERE SCHEDULE_ID = ? AND POLICY_PROFILE_ID = ?",
			Integer.valueOf(scheduleId), Integer.valueOf(policyProfileId));
	}

	/** A schedule ID that no schedule has had, from the repository's counter of schedule IDs. */
	public static int getNewCCID() throws GeneralException
	{
		return ((Integer) withConnection(new Work() {
			public Object run(Connection dbc) throws GeneralException {
				// The identifier is drawn on the borrowed connection, which goes back to the pool
				// only after the ID has been taken.
				return Integer.valueOf(RepositoryAccess.getIdentifier(1, 1, dbc));
			}
		})).intValue();
	}

	public static boolean scheduleExists(int scheduleId) throws GeneralException
	{
		return query("SELECT SCHEDULE_ID FROM T_SCHEDULE WHERE SCHEDULE_ID = ?", Integer.valueOf(scheduleId)) != null;
	}

	public static void saveRunScope(int scheduleId, int runNumber, int dataScopeType, String dataScopeValue)
		throws GeneralException
	{
		// The run number is part of the row, so the scopes of different runs of one schedule are
		// stored apart.
		update("INSERT INTO T_CC_RUN_SCOPE (SCHEDULE_ID, RUN_NUMBER, SCOPE_TYPE, SCOPE_VALUE) VALUES (?, ?, ?, ?)",
			Integer.valueOf(scheduleId), Integer.valueOf(runNumber), Integer.valueOf(dataScopeType), dataScopeValue);
	}

	public static void deleteRunScope(int scheduleId) throws GeneralException
	{
		// Removes the scopes of every run of the schedule at once.
		update("DELETE FROM T_CC_RUN_SCOPE WHERE SCHEDULE_ID = ?", Integer.valueOf(scheduleId));
	}

	public static void saveConfigCheckerRunResults(ConfigCheckerRunResults results) throws GeneralException
	{
		// Each violation goes through update on its own, borrowing a connection per row; with no
		// violations no statement runs at all.
		Violation[] violations = results.getViolations();
		for (int i = 0; i < violations.length; i++)
			update("INSERT INTO T_CC_RUN_RESULTS (SCHEDULE_ID, RUN_NUMBER, POLICY_ID, RESOURCE_NAME) VALUES (?, ?, ?, ?)",
				Integer.valueOf(results.getScheduleId()), Integer.valueOf(results.getRunId()),
				Integer.valueOf(violations[i].getPolicy().getPolicyId()), violations[i].getResource());
	}

	public static void deleteConfigCheckerRunResults(int scheduleId) throws GeneralException
	{
		update("DELETE FROM T_CC_RUN_RESULTS WHERE SCHEDULE_ID = ?", Integer.valueOf(scheduleId));
	}

	/** The alert definition of configuration check violations (condition 180). */
	public static AlertDefinition retrieveConfigCheckerAlertDef() throws GeneralException
	{
		return (AlertDefinition) withConnection(new Work() {
			public Object run(Connection dbc) throws SQLException, GeneralException {
				Object id = null;
				PreparedStatement ps = dbc.prepareStatement(
					"SELECT ALERT_ID FROM T_ALERT_DEFINITION WHERE CONDITION_ID = ?");
				try {
					ps.setInt(1, CC_VIOLATION_CONDITION);
					ResultSet rs = ps.executeQuery();
					// When several alerts share the condition, only the first one returned is
					// used.
					if (rs.next())
						id = Integer.valueOf(rs.getInt(1));
				} finally {
					ps.close();
				}
				// When no alert definition has the condition, the call fails with STS0053W instead
				// of returning null.
				if (id == null)
					throw new GeneralException("STS0053W", null);
				TAlertDefinition accessor = new TAlertDefinition(dbc);
				accessor.prepSelectByID(false, true);
				try {
					return accessor.getByID(((Integer) id).intValue());
				} finally {
					// The accessor's select is closed in finally, after getByID has produced its
					// result or thrown.
					accessor.closeSelect();
				}
			}
		});
	}

	public static boolean fabricExists(int fabricId) throws GeneralException
	{
		return query("SELECT FABRIC_ID FROM T_RES_FABRIC WHERE FABRIC_ID = ?", Integer.valueOf(fabricId)) != null;
	}

	public static boolean zonesetExists(int zonesetId, String name) throws GeneralException
	{
		// Both ID and name must match, so a zone set whose name differs from the given one counts
		// as absent.
		return query("SELECT ZONESET_ID FROM T_RES_ZONESET WHERE ZONESET_ID = ? AND NAME = ?",
			Integer.valueOf(zonesetId), name) != null;
	}
}
