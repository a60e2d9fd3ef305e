package com.syrerio.itsrm.server;

import com.syrerio.itsrm.request.Response;

/**
 * What the native-agent jobs share: the agent's state and the server's folder.
 */
public class NativeAgentUtility
{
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
		Server.agentMgr.setState(agentAddress.computerID, state);
		if (response != null && state != 1)
			Server.setResponseError(response, "NAD0055E", agentAddress.getHostAddress());
	}
}
