/*
 * Wraps one device's NAPI description as the request data, so a device request handler can test
 * that device's connection.
 */
package com.ibm.tpc.server.guireq.common;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;

/**
 * A request to test the connection to a device through its native interface.
 */
public class NAPIMgmtTestConnectionRequest extends DeviceRequest
{
	private static final long serialVersionUID = 1L;

	public NAPIMgmtTestConnectionRequest(NAPI napi)
	{
		requestData = napi;
	}
}
