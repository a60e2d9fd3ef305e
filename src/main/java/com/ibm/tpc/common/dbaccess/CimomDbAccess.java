/*
 * Looks up a CIM agent's URL by its zone data source id through FabricDbAccess.first.
 */
package com.ibm.tpc.common.dbaccess;

import java.sql.SQLException;

/**
 * Repository reads of the registered CIM agents.
 */
public class CimomDbAccess
{
	/** The URL of the registered CIM agent (zone data source) with the id. */
	public static String getCimomUrlForRegCimomID(int id, Object unused) throws SQLException
	{
		// The second argument is ignored; no row gives null, and only the first row returned is
		// read.
		Object[] row = FabricDbAccess.first("SELECT CIMOM_URL FROM T_RES_ZONE_DATASOURCE WHERE DATA_SOURCE_ID = ?", id);
		return row == null ? null : (String) row[0];
	}
}
