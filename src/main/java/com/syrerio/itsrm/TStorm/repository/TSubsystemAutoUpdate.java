/*
 * Removes a deleted subsystem's rows from T_GROUP2RES for resource type 117, using the caller's
 * connection and leaving any commit to the caller.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Repository upkeep of storage subsystems that are removed.
 */
public class TSubsystemAutoUpdate
{
	/** Takes the subsystem out of every group (T_GROUP2RES). */
	public void deleteGroupMembers(String subsystemId, Connection dbc) throws SQLException
	{
		PreparedStatement ps = dbc.prepareStatement("DELETE FROM T_GROUP2RES WHERE RESOURCE_ID = ? AND RESOURCE_TYPE = 117");
		try
		{
			// A non-numeric subsystemId throws NumberFormatException, and the finally block still
			// closes the statement.
			ps.setInt(1, Integer.parseInt(subsystemId));
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
}
