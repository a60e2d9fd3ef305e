/*
 * Before a caller saves a definition over its row, looks its ID up in the given table on the
 * caller's connection. check sets wasDeleted when no row is left and then fills message with
 * GEN7085W, naming the type label and the definition's name; otherwise it sets message to null.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.ScheduleHeader;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Checks, before a definition is saved over its row, whether another user deleted the row
 * meanwhile: then wasDeleted is set and message tells of it.
 */
public class RaceConditionChecker
{
	private final Connection dbc;
	private final String table;
	private final String idColumn;
	private final ScheduleHeader definition;
	private final String typeLabel;

	public String message;
	public boolean wasDeleted;

	public RaceConditionChecker(Connection dbc, String table, String idColumn, ScheduleHeader definition,
			String typeLabel)
	{
		this.dbc = dbc;
		this.table = table;
		this.idColumn = idColumn;
		this.definition = definition;
		this.typeLabel = typeLabel;
	}

	public void check() throws GeneralException
	{
		try {
			// Only the ID is a bound parameter; the table and column are written into the SQL text
			// exactly as given.
			PreparedStatement ps = dbc.prepareStatement("SELECT " + idColumn + " FROM " + table + " WHERE " + idColumn + " = ?");
			try {
				ps.setInt(1, definition.ID);
				// Any row at all means the definition still exists.
				wasDeleted = !ps.executeQuery().next();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			// An SQL failure is reported as GEN0023E with the table and the driver's message, and
			// message is then left unchanged.
			throw new GeneralException("GEN0023E", new Object[] { table, e.getMessage() });
		}
		message = wasDeleted ? MessageLog.getMessage("GEN7085W", typeLabel, definition.getName()) : null;
	}
}
