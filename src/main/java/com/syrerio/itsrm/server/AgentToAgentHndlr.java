/*
 * Forwards a job wrapped in an AgentToAgentReq to the agent of the computer it names. The handler
 * looks up that computer's address, puts the inner data into the same Request, and picks the job
 * runner by the inner data's type.
 */
package com.syrerio.itsrm.server;

import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.TStorm.server.agentreq.ManNasReq;
import com.syrerio.itsrm.server.nativeagent.ManualServerOrTreeEntryJobRunner;
import com.syrerio.itsrm.server.nativeagent.ResolveIdsJobRunner;
import com.syrerio.itsrm.server.req.AgentToAgentReq;

/**
 * Jobs on the agent of another computer (server service, AgentToAgentReq): subType 28 resolves
 * the IDs of users and groups (NameList[]) on that computer's agent, answered with UserOrGroup[];
 * a ManNasReq enters a NAS filer or NetWare tree by hand through that agent's discovery.
 */
public class AgentToAgentHndlr implements RequestHandler, ThrowAway
{
	public Response handle(Request request, Transceiver transceiver)
	{
		Response response = Response.getResponse((short) 0, null);
		if (!RequestChecker.isDesiredType(AgentToAgentReq.class, request, response))
			return response;
		AgentToAgentReq aaReq = (AgentToAgentReq) request.requestData;
		// An unknown computer ID ends the request with SRV0040E, with the ID as its insert.
		AgentManager.AgentAddress agent = Server.agentMgr.get(aaReq.computerID);
		if (agent == null) {
			Server.setResponseError(response, "SRV0040E", String.valueOf(aaReq.computerID));
			return response;
		}
		// The wrapper is replaced before a runner is called, so the runner sees only the agent
		// data.
		request.requestData = aaReq.agentData;
		if (aaReq.agentData instanceof ManNasReq)
			return new ManualServerOrTreeEntryJobRunner().executeJobOnAgent(request, agent);
		// Any inner data other than a ManNasReq goes to the ID resolver.
		return new ResolveIdsJobRunner().executeJobOnAgent(request, agent);
	}
}
