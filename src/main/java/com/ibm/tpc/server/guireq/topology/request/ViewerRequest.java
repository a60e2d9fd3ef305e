/*
 * Carries which topology model a view is wanted for, from addRequest to getModelID, and makes the
 * response a handler fills.
 */
package com.ibm.tpc.server.guireq.topology.request;

import com.ibm.tpc.gui.topo.model.GraphModel;

/**
 * A request for topology views: the models wanted, by model id.
 */
public interface ViewerRequest
{
	void addRequest(GraphModel.ID modelID, Object parameter);

	/** The response the views are put into. */
	ViewerResponse constructResponse();

	GraphModel.ID getModelID();
}
