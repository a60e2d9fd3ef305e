/*
 * Passes row stepping and column reads straight through to a JDBC result set. As in JDBC, getInt
 * and getShort give 0 for an SQL NULL, and getString and getTimestamp give null.
 */
package com.ibm.tpc.infrastructure.database;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The result of a DBPreparedStatement query.
 */
public class DBResultSet
{
	private final ResultSet rs;

	/**
	 * Built only inside the package, by DBPreparedStatement.executeQuery.
	 */
	DBResultSet(ResultSet rs)
	{
		this.rs = rs;
	}

	public boolean next() throws SQLException
	{
		return rs.next();
	}

	public int getInt(String column) throws SQLException
	{
		return rs.getInt(column);
	}

	public int getInt(int column) throws SQLException
	{
		return rs.getInt(column);
	}

	public short getShort(String column) throws SQLException
	{
		return rs.getShort(column);
	}

	public String getString(String column) throws SQLException
	{
		return rs.getString(column);
	}

	public java.sql.Timestamp getTimestamp(String column) throws SQLException
	{
		return rs.getTimestamp(column);
	}

	public void close() throws SQLException
	{
		rs.close();
	}
}
