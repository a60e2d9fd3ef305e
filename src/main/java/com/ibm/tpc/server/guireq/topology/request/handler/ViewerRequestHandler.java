/*
 * Serves the topology viewer's per-user settings over one pooled connection: after checking the
 * user and the data type, it writes a sent TopoSetting through TopoSettingHandler, then always
 * reads the stored settings back into the response, so the caller gets what the repository now
 * holds.
 */
package com.ibm.tpc.server.guireq.topology.request.handler;

import java.sql.Connection;

import com.ibm.tpc.gui.topo.widget.TopoSetting;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * Requests of the topology viewer: its settings for the requesting user. No request data reads
 * them, a TopoSetting writes them; either way the user's settings come back.
 */
public class ViewerRequestHandler implements RequestHandler, ThreadSafe
{
	public Response handle(Request request, Transceiver transceiver)
	{
		Response response = Response.getResponse((short) 0, null);
		// A request with no user, or with data other than a TopoSetting, is answered with GEN0022E
		// before any connection is taken.
		if (request.userName == null || (request.requestData != null && !(request.requestData instanceof TopoSetting)))
		{
			Server.setResponseError(response, "GEN0022E", TopoSetting.class.getName(),
				request.requestData == null ? "no user" : request.requestData.getClass().getName());
			return response;
		}
		Connection dbc = Server.getConnection();
		try
		{
			if (request.requestData != null)
			{
				dbc.setAutoCommit(false);
				TopoSettingHandler.writeSettings(dbc, request.userName, (TopoSetting) request.requestData);
			}
			response.responseData = TopoSettingHandler.readSettings(dbc, request.userName);
		}
		catch (Exception e)
		{
			Server.setResponseError(response, "SRV0006E", e.getMessage());
		}
		finally
		{
			// The connection goes back to the pool on every path, including failures.
			Server.returnConnection(dbc);
		}
		return response;
	}
}
