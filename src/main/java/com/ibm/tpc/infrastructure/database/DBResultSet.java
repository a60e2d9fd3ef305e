package com.ibm.tpc.infrastructure.database;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The result of a DBPreparedStatement query.
 */
public class DBResultSet
{
	private final ResultSet rs;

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

	public void close() throws SQLException
	{
		rs.close();
	}
}
