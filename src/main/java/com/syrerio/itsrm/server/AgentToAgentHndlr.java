package com.syrerio.itsrm.server;

import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.nativeagent.ResolveIdsJobRunner;
import com.syrerio.itsrm.server.req.AgentToAgentReq;

/**
 * Jobs on the agent of another computer (server service, AgentToAgentReq): subType 28 resolves
 * the IDs of users and groups (NameList[]) on that computer's agent, answered with UserOrGroup[].
 */
public class AgentToAgentHndlr implements RequestHandler, ThrowAway
{
	public Response handle(Request request, Transceiver transceiver)
	{
		Response response = Response.getResponse((short) 0, null);
		if (!RequestChecker.isDesiredType(AgentToAgentReq.class, request, response))
			return response;
		AgentToAgentReq aaReq = (AgentToAgentReq) request.requestData;
		AgentManager.AgentAddress agent = Server.agentMgr.get(aaReq.computerID);
		if (agent == null) {
			Server.setResponseError(response, "SRV0040E", String.valueOf(aaReq.computerID));
			return response;
		}
		request.requestData = aaReq.agentData;
		return new ResolveIdsJobRunner().executeJobOnAgent(request, agent);
	}
}
