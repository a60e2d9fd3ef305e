/*
 * Reads the four backend attributes of one storage pool from the repository into a map keyed by
 * column name.
 */
package com.ibm.tpc.disk.api.impl;

import java.sql.SQLException;
import java.util.HashMap;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

/**
 * Repository reads of the disk reports.
 */
public class DiskReportingOperationsBase
{
	/**
	 * These names are both the selected columns and the keys of the returned map.
	 */
	private static final String[] STAR_ATTRIBUTES = { "BACKEND_TYPE", "BACKEND_RAID_TYPE", "BACKEND_DISK_TYPE",
		"BACKEND_DISK_COUNT" };

	/** The backend attributes of the pool (T_RES_STAR_STORAGE_POOL); empty when it has none. */
	public static HashMap<String, Integer> getStoragePoolSTARAttributes(String poolId, LogTraceHelper lth, DBConnection con)
		throws SQLException
	{
		HashMap<String, Integer> attributes = new HashMap<String, Integer>();
		DBPreparedStatement ps = con.prepareStatement("SELECT BACKEND_TYPE, BACKEND_RAID_TYPE, BACKEND_DISK_TYPE,"
			+ " BACKEND_DISK_COUNT FROM T_RES_STAR_STORAGE_POOL WHERE POOL_ID = ?");
		try
		{
			// poolId must be a decimal integer; otherwise parseInt throws NumberFormatException
			// before the query runs.
			ps.setInt(1, Integer.parseInt(poolId));
			DBResultSet rs = ps.executeQuery();
			// Only the first row is read. When no row matches, the map stays empty instead of
			// holding defaults.
			if (rs.next())
				for (String a : STAR_ATTRIBUTES)
					attributes.put(a, Integer.valueOf(rs.getInt(a)));
			rs.close();
		}
		finally
		{
			// The statement is closed even when the query throws.
			ps.close();
		}
		return attributes;
	}
}
