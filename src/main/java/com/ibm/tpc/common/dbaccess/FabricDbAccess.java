/*
 * Runs the repository SQL behind fabric zoning: each public method builds a query, binds its
 * arguments in order, and hands back plain rows, id arrays, HashMaps keyed by upper-case column
 * label, or zoning objects assembled from several queries. The query, first, maps and update
 * helpers each borrow a pooled connection from Server and return it in a finally block, so a
 * failing statement still gives it back. Only the Connection overload of query and the save
 * methods work on a connection the caller owns. Zone data source rows drive the CIM agent methods,
 * and switch WWNs drive the vendor checks.
 */
package com.ibm.tpc.common.dbaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.objects.ZoneDatasource;
import com.syrerio.itsrm.server.Server;
import com.syrerio.sanmgmt.tsanm.zone.data.Zone;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneCapabilities;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneDefinition;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneSet;

/**
 * Repository reads and writes of fabrics (SANs, by fabric WWN) and their zoning: zone sets, zones
 * and their member ports, switches and zone data sources. Rows come as HashMaps by column name.
 */
public class FabricDbAccess
{
	/**
	 * Lists a fabric's zones by its WWN, joining zone to zone set to fabric; it has exactly one
	 * placeholder, so any query nesting it binds the WWN before its own values.
	 */
	private static final String FABRIC_ZONES = "SELECT Z.ZONE_ID, Z.NAME, Z.DESCRIPTION FROM T_RES_ZONE Z, T_RES_ZONESET S,"
		+ " T_RES_FABRIC F WHERE Z.ZONESET_ID = S.ZONESET_ID AND S.FABRIC_ID = F.FABRIC_ID AND F.FABRIC_WWN = ?";
	/**
	 * Ports that are members of any zone in the fabric; it ends in an open WHERE clause with no
	 * ORDER BY, so callers can append AND conditions and an ordering, or nest it as a subquery,
	 * still binding the single WWN.
	 */
	private static final String ZONED_PORTS = "SELECT DISTINCT P.* FROM T_RES_PORT P WHERE P.PORT_ID IN (SELECT M.PORT_ID"
		+ " FROM T_RES_ZONE_MEMBER M WHERE M.ZONE_ID IN (SELECT ZONE_ID FROM (" + FABRIC_ZONES + ")))";
	/** Vendor parts (OUI) of switch WWNs. */
	private static final String[] BROCADE = { "00051E", "006069", "0027F8" };
	/**
	 * Compared against the output of vendor, like the array above; entries must be six upper-case
	 * hex digits to match.
	 */
	private static final String[] MCDATA = { "080088" };

	/**
	 * Borrows a pooled connection for this one query and returns it to the pool whether the query
	 * succeeds or throws.
	 */
	public static List<Object[]> query(String sql, Object... values) throws SQLException
	{
		Connection dbc = Server.getConnection();
		try
		{
			return query(dbc, sql, values);
		}
		finally
		{
			Server.returnConnection(dbc);
		}
	}

	/** The rows of the query with the values, on the connection given. */
	public static List<Object[]> query(Connection dbc, String sql, Object... values) throws SQLException
	{
		// The connection stays open for the caller; only the statement is closed, which under JDBC
		// also closes its result set.
		PreparedStatement ps = dbc.prepareStatement(sql);
		try
		{
			// Values bind to placeholders 1, 2, ... in the order given.
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			ResultSet rs = ps.executeQuery();
			List<Object[]> rows = new ArrayList<Object[]>();
			while (rs.next())
			{
				// Each row becomes an array with one slot per column, read by 1-based column index
				// into 0-based slots.
				Object[] row = new Object[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
			return rows;
		}
		finally
		{
			ps.close();
		}
	}

	/**
	 * Runs the whole query and keeps only its first row, or null when there are none;
	 * CimomDbAccess in this package calls it.
	 */
	static Object[] first(String sql, Object... values) throws SQLException
	{
		List<Object[]> rows = query(sql, values);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Like query, but each row is a HashMap from upper-cased column label to value, so callers
	 * read columns by name, e.g. row.get("SWITCH_WWN").
	 */
	private static HashMap[] maps(String sql, Object... values) throws SQLException
	{
		Connection dbc = Server.getConnection();
		try
		{
			PreparedStatement ps = dbc.prepareStatement(sql);
			try
			{
				for (int i = 0; i < values.length; i++)
					ps.setObject(i + 1, values[i]);
				ResultSet rs = ps.executeQuery();
				ResultSetMetaData md = rs.getMetaData();
				List<HashMap> rows = new ArrayList<HashMap>();
				while (rs.next())
				{
					HashMap row = new HashMap();
					for (int i = 1; i <= md.getColumnCount(); i++)
						row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
					rows.add(row);
				}
				return rows.toArray(new HashMap[rows.size()]);
			}
			finally
			{
				ps.close();
			}
		}
		finally
		{
			Server.returnConnection(dbc);
		}
	}

	/**
	 * Runs one data-changing statement on a borrowed connection and returns the number of rows it
	 * affected.
	 */
	private static int update(String sql, Object... values) throws SQLException
	{
		Connection dbc = Server.getConnection();
		try
		{
			PreparedStatement ps = dbc.prepareStatement(sql);
			try
			{
				for (int i = 0; i < values.length; i++)
					ps.setObject(i + 1, values[i]);
				return ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		}
		finally
		{
			Server.returnConnection(dbc);
		}
	}

	/** The fabrics (SANs) whose zoning can be shown: FABRIC_ID, FABRIC_WWN, NAME, DISPLAY_NAME. */
	public static HashMap[] getFabricsForZoning() throws SQLException
	{
		// Only fabrics that have a WWN are listed, ordered by it.
		return maps("SELECT FABRIC_ID, FABRIC_WWN, NAME, DISPLAY_NAME FROM T_RES_FABRIC WHERE FABRIC_WWN IS NOT NULL ORDER BY FABRIC_WWN");
	}

	/** The ids of the fabrics whose columns have the values given. */
	public static String[] getFabrics(HashMap params) throws SQLException
	{
		// Only the FABRIC_WWN entry of the map is read; a missing entry binds null, which under
		// SQL matches no row and gives an empty array.
		List<Object[]> rows = query("SELECT FABRIC_ID FROM T_RES_FABRIC WHERE FABRIC_WWN = ? ORDER BY FABRIC_ID",
			params.get("FABRIC_WWN"));
		String[] ids = new String[rows.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = String.valueOf(rows.get(i)[0]);
		return ids;
	}

	/** The fabric's zone sets (only the active one when active) and their zones with members. */
	public static ZoneDefinition getZoneDefinition(String fabricId, boolean active) throws SQLException
	{
		ZoneDefinition def = new ZoneDefinition();
		// fabricId must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException; the active flag adds the ACTIVE = 1 filter so only active sets
		// are read.
		List<Object[]> sets = query("SELECT ZONESET_ID, NAME, DESCRIPTION, ACTIVE FROM T_RES_ZONESET WHERE FABRIC_ID = ?"
			+ (active ? " AND ACTIVE = 1" : "") + " ORDER BY NAME", Integer.valueOf(fabricId));
		List<ZoneSet> zoneSets = new ArrayList<ZoneSet>();
		List<Zone> zones = new ArrayList<Zone>();
		// Zone names already loaded; a zone found in several sets is read once but is still listed
		// in each set's names.
		HashSet<String> seen = new HashSet<String>();
		for (Object[] s : sets)
		{
			List<Object[]> zs = query("SELECT ZONE_ID, NAME, DESCRIPTION FROM T_RES_ZONE WHERE ZONESET_ID = ? ORDER BY NAME", s[0]);
			String[] names = new String[zs.size()];
			for (int i = 0; i < names.length; i++)
			{
				names[i] = (String) zs.get(i)[1];
				// Example: sets A and B both hold zone z1; A's pass (sets are ordered by name)
				// loads z1 with A's description and its members, while B's pass only records the
				// name, so the definition has one z1 and both sets list it.
				if (seen.add(names[i]))
				{
					// Members are the WWPNs of the zone's member ports, sorted; a zone with no
					// members gets an empty array.
					List<Object[]> m = query("SELECT P.WWPN FROM T_RES_PORT P, T_RES_ZONE_MEMBER M WHERE P.PORT_ID = M.PORT_ID"
						+ " AND M.ZONE_ID = ? ORDER BY P.WWPN", zs.get(i)[0]);
					String[] members = new String[m.size()];
					for (int j = 0; j < members.length; j++)
						members[j] = (String) m.get(j)[0];
					zones.add(new Zone(names[i], (String) zs.get(i)[2], members));
				}
			}
			// ACTIVE is read as a number, and only the value 1 marks the set active.
			zoneSets.add(new ZoneSet((String) s[1], (String) s[2], ((Number) s[3]).intValue() == 1, names));
		}
		def.setZoneSets(zoneSets.toArray(new ZoneSet[zoneSets.size()]));
		def.setZones(zones.toArray(new Zone[zones.size()]));
		return def;
	}

	/** The fabric's zones that cannot be shown as standard zones: those without members. */
	public static String[] getNonStandardZones(String fabricWWN, boolean unused) throws SQLException
	{
		// A zone counts as non-standard here when no member row names it; the second argument is
		// not used.
		List<Object[]> rows = query("SELECT NAME FROM (" + FABRIC_ZONES + ") WHERE ZONE_ID NOT IN (SELECT ZONE_ID FROM"
			+ " T_RES_ZONE_MEMBER) ORDER BY NAME", fabricWWN);
		String[] names = new String[rows.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = (String) rows.get(i)[0];
		return names;
	}

	/** The storage ports zoned in the SAN. */
	public static HashMap[] getPeripheralEntitiesForSan(String sanWWN) throws SQLException
	{
		// Adds SUBSYSTEM_ID IS NOT NULL to the zoned-port query, keeping ports that belong to a
		// storage subsystem.
		return maps(ZONED_PORTS + " AND P.SUBSYSTEM_ID IS NOT NULL ORDER BY P.WWPN", sanWWN);
	}

	/** The host ports zoned in the SAN, with their computers. */
	public static HashMap[] getComputersForSan(String sanWWN) throws SQLException
	{
		// Matches host ports to zoned ports by WWPN, so a host port is included when any port with
		// its WWPN sits in a zone of the SAN.
		return maps("SELECT H.* FROM T_RES_HOST_PORT H WHERE H.WWPN IN (SELECT WWPN FROM (" + ZONED_PORTS + ")) ORDER BY H.WWPN",
			sanWWN);
	}

	/** The end ports (nodes) zoned in the SAN that belong to no storage subsystem. */
	public static HashMap[] getDeadEndNodesForSan(String sanWWN) throws SQLException
	{
		// The same zoned ports with SUBSYSTEM_ID null instead, so this and
		// getPeripheralEntitiesForSan together cover every zoned port exactly once.
		return maps(ZONED_PORTS + " AND P.SUBSYSTEM_ID IS NULL ORDER BY P.WWPN", sanWWN);
	}

	/** Every port zoned in the SAN. */
	public static HashMap[] getDeadEndPortsForSan(String sanWWN) throws SQLException
	{
		// No extra filter: the union of the two lists above, sorted by WWPN.
		return maps(ZONED_PORTS + " ORDER BY P.WWPN", sanWWN);
	}

	/** The switches of the SAN. */
	public static HashMap[] getSwitchConnections(String sanWWN) throws SQLException
	{
		// Rows come sorted by SWITCH_WWN, the column switchVendors reads from each.
		return maps("SELECT S.* FROM T_RES_SWITCH S, T_RES_FABRIC F WHERE S.FABRIC_ID = F.FABRIC_ID AND F.FABRIC_WWN = ?"
			+ " ORDER BY S.SWITCH_WWN", sanWWN);
	}

	/** Those of the fabrics that have a zone data source (CIM agent); null for none. */
	public static String[] getSMISSupportedFabrics(String[] fabricWWNs) throws SQLException
	{
		// One lookup per WWN, keeping the input order; an empty input array also gives null.
		List<String> supported = new ArrayList<String>();
		for (String wwn : fabricWWNs)
			if (first("SELECT 1 FROM T_RES_ZONE_DATASOURCE WHERE FABRIC_WWN = ?", wwn) != null)
				supported.add(wwn);
		return supported.isEmpty() ? null : supported.toArray(new String[supported.size()]);
	}

	/** The fabric's zone data source in use, or null. */
	public static ZoneDatasource retrieveZoneDatasource(String fabricWWN) throws SQLException
	{
		// Only a source marked ACTIVE = 1 counts; when several are, the first row returned is
		// used.
		Object[] row = first("SELECT DATA_SOURCE_ID FROM T_RES_ZONE_DATASOURCE WHERE FABRIC_WWN = ? AND ACTIVE = 1", fabricWWN);
		return row == null ? null : new ZoneDatasource(((Number) row[0]).intValue());
	}

	public static HashMap[] getZoneSetDataSources(String fabricWWN) throws SQLException
	{
		// Every source for the fabric, active or not, as full rows.
		return maps("SELECT * FROM T_RES_ZONE_DATASOURCE WHERE FABRIC_WWN = ? ORDER BY DATA_SOURCE_ID", fabricWWN);
	}

	/** Makes the CIM agent with the URL the fabric's zone data source; false when it has no such one. */
	public static boolean setFabricZSDataSource(String fabricWWN, String cimomURL) throws SQLException
	{
		// The existence check matters: without it an unknown URL would still run the update below
		// and set every source of the fabric inactive.
		if (first("SELECT 1 FROM T_RES_ZONE_DATASOURCE WHERE FABRIC_WWN = ? AND CIMOM_URL = ?", fabricWWN, cimomURL) == null)
			return false;
		// One statement makes the rows with the chosen URL active and every other source of the
		// fabric inactive.
		update("UPDATE T_RES_ZONE_DATASOURCE SET ACTIVE = CASE WHEN CIMOM_URL = ? THEN 1 ELSE 0 END WHERE FABRIC_WWN = ?",
			cimomURL, fabricWWN);
		return true;
	}

	public static boolean isKnownCimom(String cimomURL) throws SQLException
	{
		// True when any fabric lists the URL as a zone data source.
		return first("SELECT 1 FROM T_RES_ZONE_DATASOURCE WHERE CIMOM_URL = ?", cimomURL) != null;
	}

	public static String[] getCimomURLsInFabric(String[] fabricWWNs) throws SQLException
	{
		// URLs come in input fabric order, then by source id; a URL serving several fabrics
		// appears once for each.
		List<String> urls = new ArrayList<String>();
		for (String wwn : fabricWWNs)
			for (Object[] row : query("SELECT CIMOM_URL FROM T_RES_ZONE_DATASOURCE WHERE FABRIC_WWN = ? ORDER BY DATA_SOURCE_ID", wwn))
				urls.add((String) row[0]);
		return urls.toArray(new String[urls.size()]);
	}

	/** The vendor part of a WWN (NAA 1 and 2: after the first four digits, else the next six). */
	private static String vendor(String wwn)
	{
		// Examples: "10:00:00:AA:BB:CC:11:22" becomes "100000AABBCC1122", starts with 1 and gives
		// "00AABB"; "50:0A:BB:CC:DD:EE:FF:00" gives "00ABBC"; fewer than ten hex digits give ""; a
		// null WWN throws NullPointerException.
		String hex = wwn.replace(":", "").toUpperCase();
		return hex.length() < 10 ? "" : hex.charAt(0) == '1' || hex.charAt(0) == '2' ? hex.substring(4, 10) : hex.substring(1, 7);
	}

	/** The vendors of the fabric's switches (of the fabric WWN itself when it has none listed). */
	private static HashSet<String> switchVendors(String fabricWWN) throws SQLException
	{
		HashSet<String> vendors = new HashSet<String>();
		// Each switch adds its vendor; repeats collapse in the set.
		for (HashMap sw : getSwitchConnections(fabricWWN))
			vendors.add(vendor((String) sw.get("SWITCH_WWN")));
		// A fabric with no listed switches falls back to the vendor of its own WWN, so the set is
		// never empty.
		if (vendors.isEmpty())
			vendors.add(vendor(fabricWWN));
		return vendors;
	}

	public static boolean isBrocadeWWN(String fabricWWN) throws SQLException
	{
		// removeAll returns true when the set changed, that is when at least one switch vendor is
		// in the list; the set is new on each call, so removing from it has no other effect.
		return switchVendors(fabricWWN).removeAll(java.util.Arrays.asList(BROCADE));
	}

	public static boolean isMcDataWWN(String fabricWWN)
	{
		try
		{
			// The same test against the other vendor list; repository errors surface as
			// IllegalStateException because this method declares no SQLException.
			return switchVendors(fabricWWN).removeAll(java.util.Arrays.asList(MCDATA));
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** Whether the fabric's switches come from more than one vendor. */
	public static boolean isHeterogeneousFabricWWN(String fabricWWN) throws SQLException
	{
		// A fabric with no switch rows has one vendor, taken from its own WWN, and so is never
		// heterogeneous.
		return switchVendors(fabricWWN).size() > 1;
	}

	/** How the fabric's zoning is controlled: through its zone data source; null when it has none. */
	public static ZoneCapabilities getZoneControlCapabilities(String fabricWWN) throws SQLException
	{
		// The active source's CIM agent URL becomes the agent name; nothing else on the
		// capabilities is set here.
		Object[] row = first("SELECT CIMOM_URL FROM T_RES_ZONE_DATASOURCE WHERE FABRIC_WWN = ? AND ACTIVE = 1", fabricWWN);
		if (row == null)
			return null;
		ZoneCapabilities caps = new ZoneCapabilities();
		caps.setAgentName((String) row[0]);
		return caps;
	}

	public static boolean verifyZone(String fabricWWN, String zoneName) throws SQLException
	{
		// Binds the WWN for the nested zone query first, then the zone name, matching placeholder
		// order.
		return first("SELECT 1 FROM (" + FABRIC_ZONES + ") WHERE NAME = ?", fabricWWN, zoneName) != null;
	}

	public static boolean verifyZoneSet(String fabricWWN, String zoneSetName) throws SQLException
	{
		// Matches the zone set name exactly within the fabric found by WWN.
		return first("SELECT 1 FROM T_RES_ZONESET S, T_RES_FABRIC F WHERE S.FABRIC_ID = F.FABRIC_ID AND F.FABRIC_WWN = ?"
			+ " AND S.NAME = ?", fabricWWN, zoneSetName) != null;
	}

	public static void saveZoneDescription(DBConnection con, String description, String zoneName) throws SQLException
	{
		// The update matches by zone name alone, so every zone row with that name gets the
		// description.
		save(con, "UPDATE T_RES_ZONE SET DESCRIPTION = ? WHERE NAME = ?", description, zoneName);
	}

	public static void saveZoneSetDescription(DBConnection con, String description, String zoneSetName) throws SQLException
	{
		save(con, "UPDATE T_RES_ZONESET SET DESCRIPTION = ? WHERE NAME = ?", description, zoneSetName);
	}

	private static void save(DBConnection con, String sql, String description, String name) throws SQLException
	{
		// Runs on the caller's connection and commits it right after the update; the statement is
		// closed even if the update or commit throws.
		DBPreparedStatement ps = con.prepareStatement(sql);
		try
		{
			ps.setString(1, description);
			ps.setString(2, name);
			ps.executeUpdate();
			con.commit();
		}
		finally
		{
			ps.close();
		}
	}
}
