package com.syrerio.itsrm.TStorm.server.agentreq;

import com.syrerio.itsrm.TStorm.server.svp.BatchReportHndlr;

/**
 * Handler classes of the agent service (type 4), by request subType. The agent handlers join
 * this table as they are built.
 */
public class AgentSvpHandlers
{
	public static final Object[][] classTable = {
		// batch reports
		{ Integer.valueOf(6), BatchReportHndlr.class },
	};
}
