/*
 * Hands out a repository connection taken from the data server's pool, wrapped for callers as a
 * DBConnection.
 */
package com.ibm.tpc;

import com.ibm.tpc.infrastructure.database.DBConnection;

/**
 * Services of the server's own code.
 */
public class ServiceUtils
{
	/** A repository connection from the data server's pool. */
	public static DBConnection getConnection()
	{
		return new DBConnection(com.syrerio.itsrm.server.Server.getConnection());
	}
}
