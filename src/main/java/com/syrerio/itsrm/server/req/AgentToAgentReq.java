/*
 * Serializable request that wraps another job's request data and names, by computerID, the
 * computer whose agent must run it.
 */
package com.syrerio.itsrm.server.req;

import java.io.Serializable;

/**
 * A request for a job on the agent of another computer (server service): agentData is the job's
 * request data, computerID the computer whose agent runs it.
 */
public class AgentToAgentReq implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Serializable agentData;
	public int computerID;
}
