/*
 * Sends one asynchronous request for each requestTopology call and hands the reply's fabric2entity
 * to the receiver from inside the response handler.
 */
package com.ibm.tpc.gui.planner;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.request.Response;

/**
 * Brings the planner's topology (fabrics with their hosts and subsystems, request 129) from the
 * server into an open selection dialog. After goingAway an answer that comes late is dropped.
 */
public class PlannerTopologyTunneling {
	/** Takes the topology when it arrives. */
	public interface Receiver {
		void topologyArrived(GraphModel model);
	}

	/**
	 * Volatile so that a goingAway call is visible to a handler that runs on another thread; once
	 * set it is never cleared, so an instance serves one dialog.
	 */
	private volatile boolean gone;

	public void requestTopology(final Receiver receiver) {
		GuiClient.doRequest(new GuiRequestor() {
			public void handleResponse(short status, Response response) {
				if (!gone && status < 4 && response.responseData instanceof Metadata)
					receiver.topologyArrived(((Metadata) response.responseData).fabric2entity);
			}
		}, GuiRequest.newRequest((short) 129, new Metadata()));
	}

	public void goingAway() {
		gone = true;
	}
}
