/*
 * Looks up the NAPI management service of the device server that a request names.
 */
package com.ibm.tpc.server.guireq.common;

import com.ibm.tpc.common.api.INAPIMgmtService;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

/**
 * Requests about native device interfaces (NAPI), carried out by the device server.
 */
public class NAPIMgmtRequestHandler
{
	/** The device server's NAPI management service (the request names the device server). */
	public static INAPIMgmtService getNAPIProxy(DeviceRequest request)
	{
		// Binds by the request's device server host and port and the service name NAPIMgmtService,
		// then casts the result to INAPIMgmtService.
		return (INAPIMgmtService) ServiceRegistry.bind(request.deviceServerHost, request.deviceServerPort,
			"NAPIMgmtService", INAPIMgmtService.class);
	}
}
