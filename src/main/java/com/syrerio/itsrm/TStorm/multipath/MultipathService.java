/*
 * Turns multipath actions into option arrays and runs them through PathPlannerJobRunner on the
 * agent registered for the host. Both public methods share run. run looks the host up in
 * Server.agentMgr and builds an SRV0040E error response when there is no agent manager or no agent
 * for that host.
 */
package com.syrerio.itsrm.TStorm.multipath;

import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.nativeagent.PathPlannerJobRunner;

/**
 * The multipath actions of the SAN planner job on a host (a computer with an agent): they run the
 * agent's PathPlanner with the action as the first option. A computer without an agent: status
 * 12 (SRV0040E).
 */
public class MultipathService {

    /** Has the host's agent scan its buses for the newly assigned volumes. */
    public Response walkTheBus(int hostID) {
        return run(hostID, new String[] { "walkthebus" });
    }

    /** Sets the multipath mode of the host's paths to the volumes of the serials. */
    public Response setMultipathPolicy(int hostID, int multipathMode, String[] volumeSerials) {
        // Two fixed options come first, then one per serial; null serials give just the action and
        // the mode. For example, mode 2 with serials A and B gives setpolicy, 2, A, B.
        String[] options = new String[2 + (volumeSerials == null ? 0 : volumeSerials.length)];
        options[0] = "setpolicy";
        options[1] = String.valueOf(multipathMode);
        for (int i = 2; i < options.length; i++)
            options[i] = volumeSerials[i - 2];
        return run(hostID, options);
    }

    private Response run(int hostID, String[] options) {
        // A missing agent manager is treated the same as a host without an agent.
        AgentManager.AgentAddress agent = Server.agentMgr == null ? null : Server.agentMgr.get(hostID);
        if (agent == null) {
            Response response = Response.getResponse((short) 0, null);
            // The error response carries the host id as the message argument.
            Server.setResponseError(response, "SRV0040E", String.valueOf(hostID));
            return response;
        }
        Request request = new Request();
        // The option array is the whole request data.
        request.requestData = options;
        return new PathPlannerJobRunner().executeJobOnAgent(request, agent);
    }
}
