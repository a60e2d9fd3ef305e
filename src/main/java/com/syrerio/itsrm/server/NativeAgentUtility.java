/*
 * Helpers the native-agent jobs use to record and check an agent's state and to compare versions;
 * states are written through Server.agentMgr.
 */
package com.syrerio.itsrm.server;

import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Response;

/**
 * What the native-agent jobs share: the agent's state, its version and the server's folder.
 */
public class NativeAgentUtility
{
	/** The agent version this server works with. */
	public static final String SRA_VERSION = "5.2.0";

	/** The folder the data server runs in. */
	public static String getDataServerDirectory()
	{
		return Server.gethomeDirectory();
	}

	/**
	 * Records the state of an agent (1 up, 0 down, 3 removed, 4 unreachable); a response that is
	 * given tells of a state other than up.
	 */
	public static void updateAgentState(AgentManager.AgentAddress agentAddress, byte state, Response response)
	{
		// The state is stored first, so T_AGENT changes even when an error is then put on the
		// response.
		Server.agentMgr.setState(agentAddress.computerID, state);
		if (response != null && state != 1)
			Server.setResponseError(response, "NAD0055E", agentAddress.getHostAddress());
	}

	/** The state of the agent on the connected computer: 1 when its install location is there, else 3. */
	public static byte verifyAgentStatus(SRAClient sraClient)
	{
		try {
			return sraClient.exists(sraClient.getSraInstallLocation()) ? (byte) 1 : (byte) 3;
		} catch (Exception e) {
			TraceLogger.exception(NativeAgentUtility.class.getName(), "verifyAgentStatus", e);
			// Any failure while checking yields 4.
			return 4;
		}
	}

	/** Compares an agent version (dotted numbers) with SRA_VERSION: negative when older, 0 when equal. */
	public static int compareAgentVersion(String agentVersion)
	{
		// Compares part by part, a missing part counting as 0: "5.1.9" gives 1 - 2 = -1 at the
		// second part, and "5.2" gives 0. agentVersion must be non-null with numeric parts,
		// otherwise the exception reaches the caller.
		String[] a = agentVersion.trim().split("\\.");
		String[] s = SRA_VERSION.split("\\.");
		for (int i = 0; i < Math.max(a.length, s.length); i++) {
			int diff = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < s.length ? Integer.parseInt(s[i]) : 0);
			// The first differing part decides, and the result is the difference itself, not just
			// -1 or 1; for example "7.0" gives 2.
			if (diff != 0)
				return diff;
		}
		return 0;
	}
}
