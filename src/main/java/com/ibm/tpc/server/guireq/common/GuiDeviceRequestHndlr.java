/*
 * Base for GUI handlers that talk to the device server. deviceAPI sets up device server
 * communication before any work, always returns 0 and reports results and errors only through the
 * response. Subclasses supply processRequest, which deviceAPI calls once for a plain request or
 * once per non-CIM connection. The trace helpers name the concrete subclass and write nothing
 * while tracing is off.
 */
package com.ibm.tpc.server.guireq.common;

import java.io.Serializable;
import java.util.HashMap;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;

/**
 * A GUI request about devices that processRequest carries out for one device connection. A
 * request for several (DeviceConnection[]) is answered with the status of each by connection: a
 * CIM agent's is tested by the device server, any other's by processRequest (its answer's NAPI
 * status); a failed one also sets the response's status and message.
 */
public abstract class GuiDeviceRequestHndlr extends DeviceRequestHndlr
{
	protected abstract void processRequest(DeviceRequest request, Response response) throws TPCRemoteException;

	public int deviceAPI(DeviceRequest request, Response response)
	{
		// The status starts at 0 so the loop below can raise it to the gravest sub-answer status.
		response.status = 0;
		try
		{
			DeviceRequestHndlr.initDeviceServerComm(request);
			if (!(request.requestData instanceof DeviceConnection[]))
			{
				processRequest(request, response);
				return 0;
			}
			// The map is keyed by connection, so a connection listed twice keeps only its last
			// status.
			HashMap<DeviceConnection, Serializable> statuses = new HashMap<DeviceConnection, Serializable>();
			for (DeviceConnection connection : (DeviceConnection[]) request.requestData)
			{
				if (connection instanceof CIMOM)
				{
					// Each CIM agent is tested on its own through a one-element array. Its result
					// is stored as is and never changes response.status.
					statuses.put(connection, CIMOMMgmtRequestHandler.getCimomProxy(request)
						.testCIMOMConnectionWait(new CIMOM[] { (CIMOM) connection })[0]);
					continue;
				}
				// A copy of the request carries one connection. A fresh response keeps each
				// connection's answer separate from the others.
				DeviceRequest one = new DeviceRequest(request);
				one.requestData = connection;
				Response answer = Response.getResponse((short) 0, null);
				processRequest(one, answer);
				statuses.put(connection, answer.responseData instanceof NAPI ? ((NAPI) answer.responseData).getStatus()
					: SSConnectionInfoStatus.UNKNOWN);
				// The highest status seen wins, together with its message. For example,
				// sub-answers of 0, 2 and 1 leave status 2 and the second answer's message.
				if (answer.status > response.status)
				{
					response.status = answer.status;
					response.errorMessage = answer.errorMessage;
				}
			}
			response.responseData = statuses;
		}
		catch (Throwable t)
		{
			logMessage("deviceAPI", "failed", t);
			// Any throwable, even from a single connection, stops the loop. No status map is set,
			// and the response carries the error instead.
			Server.setResponseError(response, t);
		}
		return 0;
	}

	protected void logEnter(String method, Object argument)
	{
		// The check comes first so the argument is not turned into a string while tracing is off.
		if (TraceLogger.enableTrace)
			TraceLogger.entry(getClass().getName(), method, String.valueOf(argument));
	}

	protected void logExit(String method)
	{
		if (TraceLogger.enableTrace)
			TraceLogger.exit(getClass().getName(), method);
	}

	protected void logExit(String method, Object result)
	{
		if (TraceLogger.enableTrace)
			TraceLogger.exit(getClass().getName(), method, result);
	}

	protected void logMessage(String method, String text, Object argument)
	{
		if (TraceLogger.enableTrace)
			TraceLogger.traceMessage(1, getClass().getName(), method, text + " " + argument);
	}
}
