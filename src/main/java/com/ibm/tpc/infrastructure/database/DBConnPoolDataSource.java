package com.ibm.tpc.infrastructure.database;

/**
 * The repository connections of the data server's pool.
 */
public class DBConnPoolDataSource
{
	private static final DBConnPoolDataSource instance = new DBConnPoolDataSource();

	public static DBConnPoolDataSource getInstance()
	{
		return instance;
	}

	public DBConnection getPooledConnection()
	{
		return new DBConnection(com.syrerio.itsrm.server.Server.getConnection());
	}
}
