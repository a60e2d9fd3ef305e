/*
 * Records raised alerts, and removes alert definitions, in T_ALERT_LOG and T_ALERT_DEFINITION.
 * queueAlert takes its own connection and writes one active row per alert before logging the
 * message. deleteAlert works on the caller's connection and commits only when asked.
 */
package com.syrerio.itsrm.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Raises the alerts: each alert is logged in the repository (T_ALERT_LOG) as active and written
 * to the message log.
 */
public class Alerter
{
	/** Raises the alert. */
	public static void queueAlert(Alert alert)
	{
		// Builds the message from the non-null inserts joined by a comma and a space; for example
		// {"a", null, "b"} gives "a, b".
		StringBuffer text = new StringBuffer();
		for (int i = 0; alert.parms != null && i < alert.parms.length; i++)
			if (alert.parms[i] != null)
				text.append(text.length() == 0 ? "" : ", ").append(alert.parms[i]);
		Connection dbc = Server.getConnection();
		// Without a connection the alert is neither stored nor written to the message log.
		if (dbc == null)
			return;
		try {
			PreparedStatement ps = dbc.prepareStatement("INSERT INTO T_ALERT_LOG (ALERT_ID, COMPUTER_ID, RESOURCE_ID,"
				+ " RESOURCE_TYPE, CONDITION_ID, VIOLATOR_ID, VIOLATOR_TYPE, VIOLATING_VALUE, MESSAGE, ACTIVE, ALERT_TIME)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 1, ?)");
			try {
				// alertDef must be set, since its alert ID and condition fill the row.
				ps.setInt(1, alert.alertDef.aldAlertID);
				ps.setInt(2, alert.computerID);
				ps.setInt(3, alert.resourceID);
				ps.setShort(4, alert.resourceType);
				ps.setInt(5, alert.alertDef.aldCondition);
				ps.setInt(6, alert.violatorID);
				ps.setShort(7, alert.violatorType);
				ps.setInt(8, alert.violatingValue);
				ps.setString(9, text.toString());
				ps.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
				ps.executeUpdate();
			} finally {
				ps.close();
			}
			// ALR0001W is logged only after the insert succeeded; a failed insert logs ALR0002E
			// instead.
			MessageLog.logMessage("ALR0001W", alert.alertDef.getAldName(), text.toString());
		} catch (SQLException e) {
			TraceLogger.exception(Alerter.class.getName(), "queueAlert", e);
			MessageLog.logException("ALR0002E", e, alert.alertDef.getAldName());
		} finally {
			Server.returnConnection(dbc);
		}
	}

	/**
	 * Deletes an alert definition and the alerts raised under it.
	 *
	 * @param commit whether to commit the change; otherwise the caller's transaction holds it
	 */
	public static void deleteAlert(Connection dbc, int alertID, boolean commit) throws GeneralException
	{
		// The alert log rows are deleted first, then the definition.
		String[] tables = { "T_ALERT_LOG", "T_ALERT_DEFINITION" };
		try {
			for (int i = 0; i < tables.length; i++) {
				PreparedStatement ps = dbc.prepareStatement("DELETE FROM " + tables[i] + " WHERE ALERT_ID = ?");
				try {
					ps.setInt(1, alertID);
					ps.executeUpdate();
				} finally {
					ps.close();
				}
			}
			// With auto-commit on, each delete is already committed, so commit is called only when
			// auto-commit is off and the caller asked for it.
			if (commit && !dbc.getAutoCommit())
				dbc.commit();
		} catch (SQLException e) {
			// A failure in either delete is wrapped as GEN0023E. Under auto-commit, log rows
			// removed before the failure stay removed.
			throw new GeneralException("GEN0023E", new Object[] { "T_ALERT_DEFINITION", e.getMessage() });
		}
	}
}
