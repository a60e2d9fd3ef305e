/*
 * Answers GUI device requests for the change rover settings by passing them to the policy service
 * proxy of the request's device server.
 */
package com.syrerio.itsrm.policy.server.svp;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.policy.api.ChangeRoverSettings;
import com.ibm.tpc.policy.api.IPolicyServiceAPI;
import com.ibm.tpc.server.guireq.common.GuiDeviceRequestHndlr;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.policy.utils.PolicyUtils;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;

/**
 * The change rover settings, kept by the device server's policy service (subType 126): no request
 * data reads them, a ChangeRoverSettings replaces them.
 */
public class ChangeRoverSettingsHndlr extends GuiDeviceRequestHndlr
{
	protected void processRequest(DeviceRequest request, Response response) throws TPCRemoteException
	{
		final String method = "processRequest";
		logEnter(method, request.requestData);
		// Request data of any other type is refused with GEN0022E naming the expected and the
		// received class, and the policy service is never contacted.
		if (request.requestData != null && !(request.requestData instanceof ChangeRoverSettings))
		{
			Server.setResponseError(response, "GEN0022E", ChangeRoverSettings.class.getName(),
				request.requestData.getClass().getName());
			logExit(method);
			return;
		}
		// The proxy is bound only after the data type check has passed.
		IPolicyServiceAPI policyService = PolicyUtils.getPolicyServiceProxy(request);
		// Null data reads the settings into responseData; a ChangeRoverSettings writes them and
		// leaves responseData as it was, which the exit trace then shows.
		if (request.requestData == null)
			response.responseData = policyService.getChangeRoverSettings();
		else
			policyService.setChangeRoverSettings((ChangeRoverSettings) request.requestData);
		logExit(method, response.responseData);
	}
}
