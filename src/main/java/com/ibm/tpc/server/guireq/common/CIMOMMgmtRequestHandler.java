/*
 * Looks up the CIM agent management service of the device server that a request names.
 */
package com.ibm.tpc.server.guireq.common;

import com.ibm.tpc.common.api.ICIMOMMgmtService;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

/**
 * Requests about CIM agents, carried out by the device server.
 */
public class CIMOMMgmtRequestHandler
{
	/** The device server's CIM agent management service (the request names the device server). */
	public static ICIMOMMgmtService getCimomProxy(DeviceRequest request)
	{
		// Binds by the request's device server host and port and the service name
		// CIMOMMgmtService, then casts the result to ICIMOMMgmtService.
		return (ICIMOMMgmtService) ServiceRegistry.bind(request.deviceServerHost, request.deviceServerPort,
			"CIMOMMgmtService", ICIMOMMgmtService.class);
	}
}
