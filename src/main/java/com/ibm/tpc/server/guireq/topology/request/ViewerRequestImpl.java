/*
 * Holds a single model id: each addRequest replaces the one before and ignores its parameter, and
 * each constructResponse returns a new empty response.
 */
package com.ibm.tpc.server.guireq.topology.request;

import com.ibm.tpc.gui.topo.model.GraphModel;

/**
 * A request for the topology view of one model.
 */
public class ViewerRequestImpl implements ViewerRequest
{
	private GraphModel.ID modelID;

	public void addRequest(GraphModel.ID modelID, Object parameter)
	{
		this.modelID = modelID;
	}

	public GraphModel.ID getModelID()
	{
		return modelID;
	}

	public ViewerResponse constructResponse()
	{
		return new ViewerResponse();
	}
}
