/*
 * Clears raised alerts in T_ALERT_LOG on the caller's connection. prepDeactivate prepares one
 * UPDATE held in updateStmt, deactivate rebinds and runs it any number of times, and closeUpdate
 * releases it. Failures become GEN0023E with the table name.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.common.GeneralException;

/**
 * The alerts raised (T_ALERT_LOG): an alert stays active until its condition clears.
 */
public class TAlertLog
{
	private final Connection dbc;
	private PreparedStatement updateStmt;

	public TAlertLog(Connection dbc)
	{
		this.dbc = dbc;
	}

	public void prepDeactivate() throws GeneralException
	{
		try {
			// Matching on ACTIVE = 1 leaves already cleared rows alone, and all seven keys must
			// match for a row to change.
			updateStmt = dbc.prepareStatement("UPDATE T_ALERT_LOG SET ACTIVE = 0 WHERE ALERT_ID = ? AND COMPUTER_ID = ?"
				+ " AND RESOURCE_ID = ? AND RESOURCE_TYPE = ? AND CONDITION_ID = ? AND VIOLATOR_ID = ?"
				+ " AND VIOLATOR_TYPE = ? AND ACTIVE = 1");
		} catch (SQLException e) {
			throw new GeneralException("GEN0023E", new Object[] { "T_ALERT_LOG", e.getMessage() });
		}
	}

	/** Marks the active alerts of the resource (and violator) under the alert definition cleared. */
	public void deactivate(int alertID, int computerID, int resourceID, short resourceType, int condition,
			int violatorID, short violatorType) throws GeneralException
	{
		try {
			updateStmt.setInt(1, alertID);
			updateStmt.setInt(2, computerID);
			updateStmt.setInt(3, resourceID);
			updateStmt.setShort(4, resourceType);
			updateStmt.setInt(5, condition);
			updateStmt.setInt(6, violatorID);
			updateStmt.setShort(7, violatorType);
			// The updated row count is ignored, so a call that matches no active alert is not an
			// error.
			updateStmt.executeUpdate();
		} catch (SQLException e) {
			throw new GeneralException("GEN0023E", new Object[] { "T_ALERT_LOG", e.getMessage() });
		}
	}

	public void closeUpdate() throws GeneralException
	{
		try {
			if (updateStmt != null)
				updateStmt.close();
			// Resetting to null lets closeUpdate be called twice; deactivate then needs a new
			// prepDeactivate.
			updateStmt = null;
		} catch (SQLException e) {
			throw new GeneralException("GEN0023E", new Object[] { "T_ALERT_LOG", e.getMessage() });
		}
	}
}
