/*
 * Reads the devices of one resource type from the repository on the caller's connection and
 * returns them to the GUI as DeviceId values.
 */
package com.syrerio.itsrm.pm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import com.ibm.tpc.perf.api.IPerformanceManagerService;
import com.ibm.tpc.perf.identifier.DeviceId;

/**
 * Performance monitors of devices, as the GUI asks for them.
 */
public class GuiPerfMonitorHndlr
{
	/**
	 * The devices of the resource type (112 subsystems, 116 switches) that no performance monitor
	 * watches; the performance manager runs none, so these are all of them.
	 */
	public static DeviceId[] getUnmonitoredDevices(IPerformanceManagerService perfManager, Connection dbc, short type)
		throws SQLException
	{
		// Any type code other than 112 or 116 selects no table, so the result is an empty array
		// rather than an error.
		String sql = type == 112 ? "SELECT SUBSYSTEM_ID, SERIAL_NUMBER, DISPLAY_NAME FROM T_RES_STORAGE_SUBSYSTEM"
			: type == 116 ? "SELECT SWITCH_ID, SWITCH_WWN, DISPLAY_NAME FROM T_RES_SWITCH" : null;
		ArrayList<DeviceId> devices = new ArrayList<DeviceId>();
		if (sql != null)
		{
			PreparedStatement ps = dbc.prepareStatement(sql);
			try
			{
				ResultSet rs = ps.executeQuery();
				// Each row becomes a DeviceId built from its ID, its serial number or WWN, and its
				// display name, in column order.
				while (rs.next())
					devices.add(new DeviceId(rs.getLong(1), rs.getString(2), rs.getString(3)));
			}
			finally
			{
				// Closing in finally releases the statement even when the query throws its
				// SQLException on to the caller.
				ps.close();
			}
		}
		return devices.toArray(new DeviceId[devices.size()]);
	}
}
