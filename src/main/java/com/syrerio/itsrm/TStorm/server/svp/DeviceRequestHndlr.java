/*
 * Adapts the request-handler interface to device-server work. handle makes sure it has a
 * DeviceRequest, creates an empty response and lets the subclass's deviceAPI fill it in. The job
 * id that deviceAPI returns is dropped here. initDeviceServerComm is a separate static helper that
 * writes the device server's id, host and port onto a request.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.ibm.tpc.infrastructure.database.objects.Server;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;

/**
 * A GUI request handler that works through the device server: the request is handed to deviceAPI
 * as a DeviceRequest, which fills in the response.
 */
public abstract class DeviceRequestHndlr implements RequestHandler
{
	/** Carries out the request; returns the id of the device job it started, if any. */
	public abstract int deviceAPI(DeviceRequest request, Response response);

	public Response handle(Request request, Transceiver transceiver)
	{
		// A request that is already a DeviceRequest is reused as it is; any other request is
		// wrapped, so deviceAPI always receives a DeviceRequest.
		DeviceRequest dr = request instanceof DeviceRequest ? (DeviceRequest) request : new DeviceRequest(request);
		Response response = Response.getResponse((short) 0, null);
		// Only what deviceAPI writes into the response reaches the caller.
		deviceAPI(dr, response);
		return response;
	}

	/** Fills in the address of the device server (DeviceServerManager) that the request goes to. */
	public static void initDeviceServerComm(DeviceRequest request)
	{
		// The device server is looked up again on every call and is not cached in the request
		// handler.
		Server deviceServer = com.syrerio.itsrm.server.Server.getDeviceServerManager().getDeviceServer();
		request.deviceServerID = deviceServer.getServerId();
		request.deviceServerHost = deviceServer.getServerName();
		request.deviceServerPort = deviceServer.getPortNumber();
	}
}
