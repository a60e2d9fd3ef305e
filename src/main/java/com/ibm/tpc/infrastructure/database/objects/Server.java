/*
 * Reads rows of the server table through a cursor and carries each one as an immutable value.
 * getCursor builds the SELECT from a map of column to value, and every column name passes through
 * getColumnInfo, which checks it against a fixed list, before it enters the SQL. ServerCursor then
 * steps through the rows, and getAttributes turns the current row into a Server.
 */
package com.ibm.tpc.infrastructure.database.objects;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

/**
 * A server of the repository's T_RES_SERVER: here the device server the data server works with.
 */
public class Server
{
	/**
	 * The names allowed in conditions and in ORDER BY; SERVER_TYPE may appear in a condition even
	 * though getCursor does not select it.
	 */
	private static final List<String> COLUMNS = Arrays.asList("SERVER_ID", "SERVER_NAME", "SERVER_TYPE",
		"PORT_NUMBER", "PASSWORD");

	private final int serverId;
	private final String serverName;
	private final int portNumber;
	private final String password;

	public Server(int serverId, String serverName, int portNumber, String password)
	{
		this.serverId = serverId;
		this.serverName = serverName;
		this.portNumber = portNumber;
		this.password = password;
	}

	public int getServerId()
	{
		return serverId;
	}

	public String getServerName()
	{
		return serverName;
	}

	public int getPortNumber()
	{
		return portNumber;
	}

	/** The password of the device server's user, encrypted with SRMCrypto (or plain). */
	public String getPassword()
	{
		return password;
	}

	/** The column of T_RES_SERVER of that name, as a key of the where table of getCursor. */
	public static String getColumnInfo(String columnName)
	{
		// The name is upper-cased first, so "server_name" passes as SERVER_NAME, while a name
		// outside the list throws IllegalArgumentException.
		String column = columnName.toUpperCase();
		if (!COLUMNS.contains(column))
			throw new IllegalArgumentException(columnName);
		return column;
	}

	/**
	 * The servers whose columns (keys from getColumnInfo) hold the values of the where table, in
	 * the order of the column orderBy (or none).
	 */
	public static ServerCursor getCursor(DBConnection dbc, Map where, String orderBy) throws SQLException
	{
		StringBuilder sql = new StringBuilder("SELECT SERVER_ID, SERVER_NAME, PORT_NUMBER, PASSWORD FROM T_RES_SERVER");
		// A null map means no conditions. The keys become an array once, so the conditions and the
		// values bound as their String.valueOf text follow the same order.
		Object[] columns = where == null ? new Object[0] : where.keySet().toArray();
		for (int i = 0; i < columns.length; i++)
			sql.append(i == 0 ? " WHERE " : " AND ").append(getColumnInfo((String) columns[i])).append(" = ?");
		if (orderBy != null)
			sql.append(" ORDER BY ").append(getColumnInfo(orderBy));
		DBPreparedStatement ps = dbc.prepareStatement(sql.toString());
		for (int i = 0; i < columns.length; i++)
			ps.setString(i + 1, String.valueOf(where.get(columns[i])));
		// The query runs here. The caller must close the cursor, because next does not close
		// anything at the end.
		return new ServerCursor(ps, ps.executeQuery());
	}

	/** The rows of a server query, one at a time. */
	public static class ServerCursor
	{
		private final DBPreparedStatement ps;
		private final DBResultSet rs;

		ServerCursor(DBPreparedStatement ps, DBResultSet rs)
		{
			this.ps = ps;
			this.rs = rs;
		}

		public boolean next() throws SQLException
		{
			return rs.next();
		}

		public Server getAttributes() throws SQLException
		{
			return new Server(rs.getInt("SERVER_ID"), rs.getString("SERVER_NAME"), rs.getInt("PORT_NUMBER"),
				rs.getString("PASSWORD"));
		}

		public void close() throws SQLException
		{
			rs.close();
			ps.close();
		}
	}
}
