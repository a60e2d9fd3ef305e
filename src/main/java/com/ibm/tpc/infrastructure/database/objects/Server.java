package com.ibm.tpc.infrastructure.database.objects;

/**
 * A server of the repository's T_RES_SERVER: here the device server the data server works with.
 */
public class Server
{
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
}
