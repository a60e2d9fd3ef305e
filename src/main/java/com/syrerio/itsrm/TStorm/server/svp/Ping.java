package com.syrerio.itsrm.TStorm.server.svp;

import java.util.Hashtable;

/**
 * Agent ping bookkeeping of the TStorm services: the statistics of the pings in progress, by
 * computer. Started with the agent service and cleared when it stops.
 */
public class Ping
{
	private static Hashtable pingStats;

	static synchronized void init()
	{
		pingStats = new Hashtable();
	}

	static synchronized void term(byte shutdownOption)
	{
		pingStats = null;
	}
}
