/*
 * Reads and writes rows of T_ALERT_DEFINITION on the caller's connection, turning each row into an
 * AlertDefinition and back. Reads use one prepared statement kept in selectStmt. prepSelectByID
 * must run before any getByID, the statement is reused across calls, and closeSelect releases it.
 * insert prepares and closes its own statement and keys the row by the owner header's ID rather
 * than by a generated value. Every SQLException becomes a GeneralException GEN0023E carrying the
 * table name and the driver message.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.syrerio.itsrm.common.CreateHeader;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

/**
 * The alert definitions of the repository (T_ALERT_DEFINITION), by the ID of the definition
 * they belong to.
 */
public class TAlertDefinition
{
	private final Connection dbc;
	/**
	 * Null until prepSelectByID and again after closeSelect; getByID in those states fails with a
	 * NullPointerException.
	 */
	private PreparedStatement selectStmt;

	public TAlertDefinition(Connection dbc)
	{
		this.dbc = dbc;
	}

	/**
	 * Prepares getByID.
	 *
	 * @param forUpdate the row is read to be changed in this transaction
	 * @param readOnly  the row is only read
	 */
	public void prepSelectByID(boolean forUpdate, boolean readOnly) throws GeneralException
	{
		try {
			// With forUpdate the query gets FOR UPDATE, so the row that is read stays locked until
			// the caller's transaction ends.
			selectStmt = dbc.prepareStatement("SELECT ALERT_ID, CREATOR, NAME, DESCRIPTION, PRODUCT_ID, ALERT_TYPE,"
				+ " CONDITION_ID, THRESHOLD_TYPE, THRESHOLD_VALUE, NOTIFY_ON_LOGIN, SCRIPT_COMPUTER_ID, SCRIPT_NAME"
				+ " FROM T_ALERT_DEFINITION WHERE ALERT_ID = ?" + (forUpdate ? " FOR UPDATE" : ""));
		} catch (SQLException e) {
			throw new GeneralException("GEN0023E", new Object[] { "T_ALERT_DEFINITION", e.getMessage() });
		}
	}

	/** The alert definition of the ID; null when there is none. */
	public AlertDefinition getByID(int id) throws GeneralException
	{
		try {
			selectStmt.setInt(1, id);
			ResultSet rs = selectStmt.executeQuery();
			try {
				if (!rs.next())
					return null;
				AlertDefinition def = new AlertDefinition();
				def.aldAlertID = rs.getInt(1);
				def.aldCreator = rs.getString(2);
				def.setAldName(rs.getString(3));
				def.aldDescription = rs.getString(4);
				// PRODUCT_ID and THRESHOLD_TYPE are read as short and cast to byte, so only values
				// from -128 to 127 come through unchanged; 200, for example, becomes -56.
				def.aldProductID = (byte) rs.getShort(5);
				def.aldType = rs.getShort(6);
				def.aldCondition = rs.getInt(7);
				def.aldThresholdType = (byte) rs.getShort(8);
				def.aldThresholdValue = rs.getLong(9);
				def.aldNotifyOnLogin = rs.getString(10);
				def.aldScriptComputerID = rs.getInt(11);
				def.aldScriptName = rs.getString(12);
				return def;
			} finally {
				// The result set is closed on every path, but the statement stays open for the
				// next getByID.
				rs.close();
			}
		} catch (SQLException e) {
			throw new GeneralException("GEN0023E", new Object[] { "T_ALERT_DEFINITION", e.getMessage() });
		}
	}

	/** Stores the alert definition of the object (a quota, a schedule) under the object's ID. */
	public void insert(CreateHeader owner, AlertDefinition def) throws GeneralException
	{
		try {
			PreparedStatement ps = dbc.prepareStatement("INSERT INTO T_ALERT_DEFINITION (ALERT_ID, CREATOR, NAME, DESCRIPTION,"
				+ " PRODUCT_ID, ALERT_TYPE, CONDITION_ID, THRESHOLD_TYPE, THRESHOLD_VALUE, NOTIFY_ON_LOGIN,"
				+ " SCRIPT_COMPUTER_ID, SCRIPT_NAME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			try {
				ps.setInt(1, owner.ID);
				ps.setString(2, def.aldCreator);
				ps.setString(3, def.getAldName());
				ps.setString(4, def.aldDescription);
				ps.setShort(5, def.aldProductID);
				ps.setShort(6, def.aldType);
				ps.setInt(7, def.aldCondition);
				ps.setShort(8, def.aldThresholdType);
				ps.setLong(9, def.aldThresholdValue);
				ps.setString(10, def.aldNotifyOnLogin);
				ps.setInt(11, def.aldScriptComputerID);
				ps.setString(12, def.aldScriptName);
				ps.executeUpdate();
			} finally {
				ps.close();
			}
			// The definition takes the owner's ID only after the row is stored; if the insert
			// fails, it keeps its previous ID.
			def.aldAlertID = owner.ID;
		} catch (SQLException e) {
			throw new GeneralException("GEN0023E", new Object[] { "T_ALERT_DEFINITION", e.getMessage() });
		}
	}

	public void closeSelect() throws GeneralException
	{
		try {
			if (selectStmt != null)
				selectStmt.close();
			selectStmt = null;
		} catch (SQLException e) {
			throw new GeneralException("GEN0023E", new Object[] { "T_ALERT_DEFINITION", e.getMessage() });
		}
	}
}
