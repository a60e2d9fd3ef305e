package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.TStorm.common.NativeComputer;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * Used as handler class for NativeAgentValidationHndlr request.
 *<p>
 * "public class NativeAgentValidationHndlr implements RequestHandler, ThreadSafe" means both instances of
 * this class and thread will be reused!!! Keep this in mind when we make change
 * into it.
 * <p>
 */

public class NativeAgentValidationHndlr implements RequestHandler, ThreadSafe
{
/**
* Validate the hosts of the native computers.
* @param request Request from client
*
* @return Response will be returned to client
*/
public Response handle(Request request, Transceiver comm)
{
if (TraceLogger.enableTrace)
   TraceLogger.entry(NativeAgentValidationHndlr.class.getName(),
		 "handle",
		 "request, comm");

 // The initial default response is a successful response with no response
 // data since almost all request handler are not expected to return response
 // data
 Response agentResponse = Response.getResponse((short) 0, null);

 agentResponse.status = 0;
 // The request data must be a NativeComputer array. The same array is returned, so any changes
 // validateHost makes to its elements reach the client.
 agentResponse.responseData = (NativeComputer[])request.requestData;
 agentResponse.errorMessage = null;

 //Get Validate host for native agent
 NativeAgentHostValidator validator = new NativeAgentHostValidator();
 // State is kept in locals only because instances are reused across requests.
 NativeComputer[] nativeComputerList = (NativeComputer[])agentResponse.responseData;

 // A null array throws NullPointerException; an empty one returns success with nothing validated.
 for (int i = 0; i < nativeComputerList.length; i++)
 {
	 validator.validateHost(null, nativeComputerList[i]);
 }

 if (TraceLogger.enableTrace)
   TraceLogger.exit(NativeAgentValidationHndlr.class.getName(),
		    "handle",
		    agentResponse);

 return agentResponse;
}
}
