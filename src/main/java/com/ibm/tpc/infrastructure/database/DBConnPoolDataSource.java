/*
 * Hands out repository connections from one of two places: a JDBC URL set by initialize or, while
 * no URL is set, the server's own connection source. The URL and credentials are static, so
 * initialize affects every caller of the single shared instance.
 */
package com.ibm.tpc.infrastructure.database;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The repository connections of the data server's pool. A program outside the server initializes
 * it with the repository's driver and URL; its connections are then opened there.
 */
public class DBConnPoolDataSource
{
	private static final DBConnPoolDataSource instance = new DBConnPoolDataSource();

	private static String url;
	private static String user;
	private static String password;

	public static DBConnPoolDataSource getInstance()
	{
		return instance;
	}

	/**
	 * Points the pool at the repository of the driver and URL, for a program outside the server.
	 * The schema and pool size are the database's own; the tables are read as the URL opens them.
	 */
	public static void initialize(String driverName, String dbURL, String schemaName, String userName,
		String pwd, int poolSize)
	{
		try
		{
			// Loading the driver class lets the driver register with DriverManager. If the class
			// is missing, the URL stays unset and the error comes back as an
			// IllegalStateException.
			Class.forName(driverName);
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
		url = dbURL;
		user = userName;
		password = pwd;
	}

	public DBConnection getPooledConnection() throws SQLException
	{
		// Once a URL is set, each call opens a new DriverManager connection.
		if (url != null)
			return new DBConnection(DriverManager.getConnection(url, user, password));
		return new DBConnection(com.syrerio.itsrm.server.Server.getConnection());
	}
}
