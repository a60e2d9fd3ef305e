/*
 * Passes parameter setting, execution and closing straight through to a JDBC prepared statement.
 * Parameter indices count from 1, as in JDBC, and a query's result comes back wrapped as a
 * DBResultSet.
 */
package com.ibm.tpc.infrastructure.database;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A prepared statement of a DBConnection.
 */
public class DBPreparedStatement
{
	private final PreparedStatement ps;

	/**
	 * Package-private, so statements are made only by DBConnection.prepareStatement.
	 */
	DBPreparedStatement(PreparedStatement ps)
	{
		this.ps = ps;
	}

	public void setInt(int index, int value) throws SQLException
	{
		ps.setInt(index, value);
	}

	public void setShort(int index, short value) throws SQLException
	{
		ps.setShort(index, value);
	}

	public void setString(int index, String value) throws SQLException
	{
		ps.setString(index, value);
	}

	public void setNull(int index, int sqlType) throws SQLException
	{
		ps.setNull(index, sqlType);
	}

	public DBResultSet executeQuery() throws SQLException
	{
		return new DBResultSet(ps.executeQuery());
	}

	public int executeUpdate() throws SQLException
	{
		return ps.executeUpdate();
	}

	public void close() throws SQLException
	{
		ps.close();
	}
}
