/*
 * Keeps per-computer ping statistics across runs in a static table that all handler threads share.
 * init must run before any request is handled, because handle reads the table directly; term
 * clears it. handle updates each listed computer's count of consecutive failed pings under the
 * class lock. It links the entries it touched into a list and passes that list, with the alert
 * definition id, to PingAlerter.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.net.InetAddress;
import java.sql.Connection;
import java.util.Hashtable;

import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * Agent ping bookkeeping of the TStorm services: the statistics of the pings in progress, by
 * computer. Started with the agent service and cleared when it stops.
 *
 * As the agent service's ping handler it pings the agents of computers (request data: int[] of
 * the ID of the ping job's alert definition, then the computer IDs) and hands the statistics to
 * the PingAlerter, which raises the alert of a computer whose count of failed pings passes the
 * definition's threshold.
 */
public class Ping implements RequestHandler, ThreadSafe
{
	private static final int PING_TIMEOUT = 3000;

	/**
	 * Maps an Integer computer id to its PingStats. It is null outside init..term and is touched
	 * only under the Ping.class lock, which the static synchronized methods share.
	 */
	private static Hashtable pingStats;

	/** The ping statistics of one computer; the computers of one ping run are linked by next. */
	public static class PingStats
	{
		public int computerID;
		public int unreachableCount;
		public boolean alertExists;
		public PingStats next;
	}

	static synchronized void init()
	{
		pingStats = new Hashtable();
	}

	static synchronized void term(byte shutdownOption)
	{
		pingStats = null;
	}

	/** @return 0 when the host answers, 1 when it does not, 2 when its name is unknown */
	public static int pingHostByName(String hostName)
	{
		try {
			// Any failure other than an unknown name counts as unreachable.
			return InetAddress.getByName(hostName).isReachable(PING_TIMEOUT) ? 0 : 1;
		} catch (java.net.UnknownHostException e) {
			return 2;
		} catch (Exception e) {
			return 1;
		}
	}

	public Response handle(Request request, Transceiver transceiver)
	{
		Response response = Response.getResponse((short) 0, null);
		if (!RequestChecker.isDesiredType(int[].class, request, response))
			return response;
		int[] ids = (int[]) request.requestData;
		PingStats list = null;
		synchronized (Ping.class) {
			// Index 0 holds the alert definition id, so the loop stops at 1. Walking backwards and
			// prepending leaves the list in request order: for {9, 4, 7} it becomes 4 then 7.
			for (int i = ids.length - 1; i >= 1; i--) {
				Integer key = Integer.valueOf(ids[i]);
				PingStats stats = (PingStats) pingStats.get(key);
				if (stats == null) {
					stats = new PingStats();
					stats.computerID = ids[i];
					pingStats.put(key, stats);
				}
				String host = Server.agentMgr.getAgentName(ids[i]);
				// A computer without a known agent name counts as a failed ping; a successful ping
				// resets the count to zero.
				if (host != null && pingHostByName(host) == 0)
					stats.unreachableCount = 0;
				else
					stats.unreachableCount++;
				// next is overwritten on every run, so the list links only this run's computers.
				stats.next = list;
				list = stats;
			}
		}
		Connection dbc = Server.getConnection();
		try {
			// The alerter runs outside the lock. If it fails, the response error is set, but the
			// ids are still returned as data.
			new PingAlerter(dbc, list, ids[0]).alert();
		} catch (Exception e) {
			Server.setResponseError(response, e);
		} finally {
			Server.returnConnection(dbc);
		}
		response.responseData = ids;
		return response;
	}
}
