/*
 * Looks up one row of T_COMPUTER by computer ID and returns its four name columns as a TComputer;
 * any SQLException reaches the caller unchanged.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The names of a managed computer (T_COMPUTER): its own host name, network (NetBIOS) name,
 * domain and address.
 */
public class TComputer
{
	public String tsName;
	public String networkName;
	public String domainName;
	public String ipAddress;

	/**
	 * The computer of the ID; a computer with no names recorded has none set.
	 *
	 * @param name, guid, hostAddress other keys of a computer; the ID is the one looked up
	 */
	public static TComputer getComputer(String name, String guid, int computerID, String hostAddress, Connection dbc)
		throws SQLException
	{
		// Returned even when no row matches, in which case all four fields stay null.
		TComputer computer = new TComputer();
		PreparedStatement ps = dbc.prepareStatement(
			"SELECT TS_NAME, NETWORK_NAME, DOMAIN_NAME, IP_ADDRESS FROM T_COMPUTER WHERE COMPUTER_ID = ?");
		try {
			ps.setInt(1, computerID);
			ResultSet rs = ps.executeQuery();
			// Only the first row is used, and the statement is closed in finally whether or not
			// the query succeeds.
			if (rs.next()) {
				computer.tsName = rs.getString(1);
				computer.networkName = rs.getString(2);
				computer.domainName = rs.getString(3);
				computer.ipAddress = rs.getString(4);
			}
		} finally {
			ps.close();
		}
		return computer;
	}
}
