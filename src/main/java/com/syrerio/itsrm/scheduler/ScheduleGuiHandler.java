/*
 * Looks up host names in T_RES_HOST for the GUI's schedule details, using a server connection
 * borrowed and returned for each call.
 */
package com.syrerio.itsrm.scheduler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.syrerio.itsrm.server.Server;

/**
 * Schedule details for the GUI.
 */
public class ScheduleGuiHandler
{
	/** The host name of the computer that a native agent job ran on; empty when it is not known. */
	public static String getNAHostName(int computerID)
	{
		Connection dbc = Server.getConnection();
		try
		{
			PreparedStatement ps = dbc.prepareStatement("SELECT HOST_NAME FROM T_RES_HOST WHERE COMPUTER_ID = ?");
			try
			{
				ps.setInt(1, computerID);
				ResultSet rs = ps.executeQuery();
				// Only the first matching row is read; when no row matches, the result is an empty
				// string.
				return rs.next() ? rs.getString(1) : "";
			}
			finally
			{
				ps.close();
			}
		}
		catch (Exception e)
		{
			// Any failure, SQL or otherwise, also gives an empty string, and the finally block
			// still returns the connection.
			return "";
		}
		finally
		{
			Server.returnConnection(dbc);
		}
	}
}
