/*
 * Serves thin provisioning profile requests by request sub type, passing each one to a static
 * database helper call with a null first argument. The response lives in a field that handle and
 * the helpers share. It starts as status 0 echoing the request data, and only the get-one and
 * get-all cases replace that payload with the query result. Any exception, including a failed cast
 * of the request data, yields status 12 with the exception message.
 */
package com.ibm.tpc.server.guireq.thinprovisioning;

import com.ibm.tpc.gui.thinprovisioning.ThinProvisioningProfileRequestData;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfileDBHelper;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.ThrowAway;

public class ThinProvisioningProfileHndlr implements RequestHandler, ThrowAway
{
	private static String className = ThinProvisioningProfileHndlr.class.getName();

	/**
	 * Replaced at the start of every handle call, and the helpers write into it, so they are valid
	 * only while handle is running.
	 */
	private Response response;

	public Response handle(Request request, Transceiver transceiver)
	{
		String methodName = "handle";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(className, methodName, "request, transceiver");

		response = Response.getResponse((short) 0, null);
		// Create, modify and delete leave this echo as the reply payload, and unknown sub types
		// also return it with status 0.
		response.responseData = request.requestData;

		try
		{
			// The cast sits inside the try, so request data of another type becomes a status 12
			// reply instead of escaping handle.
			ThinProvisioningProfileRequestData reqData = (ThinProvisioningProfileRequestData) request.requestData;

			// request sub types: 208 create, 209 get one, 210 modify, 211 delete, 212 get all
			switch (request.subType)
			{
				case 212:
					getAllProfiles();
					break;
				case 208:
					createProfile(reqData.tpProfile);
					break;
				case 210:
					modifyProfile(reqData.tpProfile);
					break;
				case 211:
					deleteProfile(reqData.tpProfileName);
					break;
				case 209:
					getProfile(reqData.tpProfileName);
					break;
				default:
			}

		} catch (Exception e)
		{
			response.errorMessage = e.getMessage();
			// responseData keeps the echoed request data here, because the get helpers assign it
			// only after the helper call returns.
			response.status = 12;
			if (TraceLogger.enableTrace)
				TraceLogger.exception(className, methodName, e);
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(className, methodName, response);

		return response;
	}

	/**
     * Gets all profiles
	 */
	private void getAllProfiles() throws Exception
	{
		response.responseData = ThinProvisioningProfileDBHelper.getAllThinProvisioningProfiles(null);
	}

	/**
     * Creates a new profile
     * @param tpProfile 
	 */
	private void createProfile(ThinProvisioningProfile tpProfile) throws Exception
	{

		ThinProvisioningProfileDBHelper.addThinProvisioningProfile(null, tpProfile);
	}

	/**
      * Methods lets you modify profile
	 */
	private void modifyProfile(ThinProvisioningProfile tpProfile) throws Exception
	{			
		ThinProvisioningProfileDBHelper.editThinProvisioningProfile(null, tpProfile);				
	}

	/**
	 * Deletes the selected profile from the database
	 */
	private void deleteProfile(String profileName) throws Exception
	{
		ThinProvisioningProfileDBHelper.deleteThinProvisioningProfile(null, profileName);
	}

	/*
	 * Gets an existing profile
	 */
	private void getProfile(String profileName) throws Exception
	{
		response.responseData = ThinProvisioningProfileDBHelper.getThinProvisioningProfile(null, profileName);
	}

}
