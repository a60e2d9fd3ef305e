/*
 * Answers an SRG detail request with the model ProcessSRG.getSRGModel builds for the numeric id of
 * the request's focus entity.
 */
package com.ibm.tpc.server.guireq.topology.views;

import java.sql.Connection;
import java.sql.SQLException;

import com.ibm.tpc.gui.topo.model.GraphModelUtilities;
import com.ibm.tpc.server.guireq.srg.ProcessSRG;
import com.ibm.tpc.server.guireq.topology.request.ViewerRequest;
import com.ibm.tpc.server.guireq.topology.request.ViewerResponse;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The detail (L2) view of a storage resource group: the SRG in focus with its resources.
 */
public class ViewerSRGL2
{
	public void getView(Connection dbc, ViewerRequest request, ViewerResponse response) throws SQLException
	{
		int srgId = (int) GraphModelUtilities.getAutoIDFromEntityID(request.getModelID().getFocusEntityID());
		try
		{
			response.setResponse(ProcessSRG.getSRGModel(dbc, srgId));
		}
		catch (GeneralException e)
		{
			// A GeneralException, such as the one for an unknown SRG, is rethrown with itself as
			// the cause, leaving the response unset.
			throw new SQLException(e.getMessage(), e);
		}
	}
}
