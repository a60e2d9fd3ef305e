/*
 * Wraps a JDBC connection for the repository code. It gives out prepared statements in the
 * package's own wrapper and hands the connection back to the server on close.
 */
package com.ibm.tpc.infrastructure.database;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A repository connection of the data server's pool; close() hands it back.
 */
public class DBConnection
{
	private final Connection con;

	public DBConnection(Connection con)
	{
		this.con = con;
	}

	public DBPreparedStatement prepareStatement(String sql) throws SQLException
	{
		return new DBPreparedStatement(con.prepareStatement(sql));
	}

	public void commit() throws SQLException
	{
		// JDBC's commit throws while auto-commit is on, so the commit is skipped in that mode.
		if (!con.getAutoCommit())
			con.commit();
	}

	public void close() throws SQLException
	{
		com.syrerio.itsrm.server.Server.returnConnection(con);
	}
}
