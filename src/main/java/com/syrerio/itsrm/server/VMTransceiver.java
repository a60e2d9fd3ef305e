/*
 * Sends requests from inside the server to the server's own listener by wrapping a
 * SocketTransceiver that is opened on the first transmitRequest and kept until close. The response
 * and data calls work only on that open connection and answer false or null before it exists;
 * after close, the next request opens a new socket.
 */
package com.syrerio.itsrm.server;

import java.io.Serializable;
import java.net.Socket;

import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Sends requests from inside the data server to its own services, through its listener port.
 */
public class VMTransceiver implements Transceiver
{
	private SocketTransceiver transceiver;

	public Response transmitRequest(Request request, Serializable data)
	{
		try {
			if (transceiver == null)
				transceiver = new SocketTransceiver(new Socket(Server.getServerName(), Server.getServerPort()),
					Server.getServerName());
		} catch (Exception e) {
			// A failed connect is logged with the host and port and answered with null instead of
			// being thrown.
			MessageLog.logException("GEN0040E", e, Server.getServerName(), Integer.valueOf(Server.getServerPort()));
			return null;
		}
		return transceiver.transmitRequest(request, data);
	}

	public boolean transmitResponse(Request request, Response response)
	{
		return transceiver != null && transceiver.transmitResponse(request, response);
	}

	public Object receiveData(Request request)
	{
		return transceiver == null ? null : transceiver.receiveData(request);
	}

	public void close()
	{
		if (transceiver != null)
			transceiver.close();
		transceiver = null;
	}
}
