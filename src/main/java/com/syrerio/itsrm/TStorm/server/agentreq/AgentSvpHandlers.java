/*
 * Maps agent request subtypes to handler classes: each row pairs an Integer subtype with the class
 * that serves it, for example subtype 6 to BatchReportHndlr and subtype 1 to Ping.
 */
package com.syrerio.itsrm.TStorm.server.agentreq;

import com.syrerio.itsrm.TStorm.server.svp.BatchReportHndlr;
import com.syrerio.itsrm.TStorm.server.svp.Ping;

/**
 * Handler classes of the agent service (type 4), by request subType. The agent handlers join
 * this table as they are built.
 */
public class AgentSvpHandlers
{
	public static final Object[][] classTable = {
		// batch reports
		{ Integer.valueOf(6), BatchReportHndlr.class },
		// agent handlers: ping of the agents' computers (int[]: alert definition ID, computer IDs)
		{ Integer.valueOf(1), Ping.class },
	};
}
