package com.syrerio.itsrm.TStorm.server.agentreq;

/**
 * Handler classes of the agent service (type 4), by request subType. The agent handlers join
 * this table as they are built.
 */
public class AgentSvpHandlers
{
	public static final Object[][] classTable = {
	};
}
