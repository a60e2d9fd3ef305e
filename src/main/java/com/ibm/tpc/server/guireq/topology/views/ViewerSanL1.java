/*
 * Looks up the Easy Tier columns of one pool of one subsystem for the SAN level-1 view and returns
 * them in a string map.
 */
package com.ibm.tpc.server.guireq.topology.views;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The SAN level-1 topology view's data.
 */
public class ViewerSanL1
{
	/** The Easy Tier setting and status of the pool (keys EASYTIER, EASYTIERSTATUS), current state only. */
	public static HashMap<String, String> getTieringInfo(Connection dbc, Integer poolId, int subsystemId, int snapshotId)
		throws SQLException
	{
		HashMap<String, String> tiers = new HashMap<String, String>();
		PreparedStatement ps = dbc.prepareStatement("SELECT EASY_TIER, EASY_TIER_STATUS FROM T_RES_STORAGE_POOL"
			+ " WHERE POOL_ID = ? AND SUBSYSTEM_ID = ?");
		try
		{
			ps.setInt(1, poolId.intValue());
			ps.setInt(2, subsystemId);
			ResultSet rs = ps.executeQuery();
			// No matching row leaves the map empty; null columns are stored as null values.
			if (rs.next())
			{
				tiers.put("EASYTIER", rs.getString(1));
				tiers.put("EASYTIERSTATUS", rs.getString(2));
			}
		}
		finally
		{
			// Closing the statement also closes its result set.
			ps.close();
		}
		return tiers;
	}
}
