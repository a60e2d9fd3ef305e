package com.ibm.tpc.napi.migration.server;

import com.ibm.tpc.napi.migration.common.LogHelper;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.Request;
import com.ibm.tpc.napi.migration.common.RequestHandler;
import com.ibm.tpc.napi.migration.common.Response;
import com.ibm.tpc.napi.migration.common.UploadSshKeysInfo;
import com.ibm.tpc.napi.migration.server.connection.SVC5KeyUploader;

import java.util.Set;
import java.util.logging.Logger;

/**
 *
 *   Returns a string array of CIM Users (CIM agents) embedded on an SVC 5 Cluster.
 *   
 *  Request Data - NAPI object
 *  Response Data - String [] - list of embedded CIM users on SVC cluster
 */
public class GetSvc5CimUsersHndlr implements RequestHandler {

	static final Logger LOGGER = LogHelper.getLogger();

	static final String CLASS_NAME = GetSvc5CimUsersHndlr.class.getName();	

	//Response data is String[]
	public Response handle (Request request) throws Exception {
		final String METHOD_NAME = "handle";
		LOGGER.entering (CLASS_NAME, METHOD_NAME);

		try {
			NAPI napi = (NAPI) request.requestData;
			UploadSshKeysInfo info = napi.getSshKeysInfo();
			String userId = info.getUsername();
			String password = info.getPassword();
			String host = info.getCimomAddress();
			int port = info.getCimomPort();
			String namespace = info.getCimomNamespace();
			String protocol = info.getCimomProtocol();
			SVC5KeyUploader kUploader = new SVC5KeyUploader(host, port, userId, password, namespace, protocol);
			
			Set users =	kUploader.getEmbeddedUsers();

			//Exclude the admin and superuser accounts from the list.
			users.remove("admin");
			users.remove("superuser");
			LOGGER.info("CIM Users "+users);
			Response response = new Response ();
			response.responseData = users.toArray(new String[0]);

			return response;
		}
		catch (Exception e) {
			// Failures are logged and rethrown unchanged to the caller.
			LOGGER.throwing (CLASS_NAME, METHOD_NAME, e);
			throw e;
		}
		finally {
			LOGGER.exiting (CLASS_NAME, METHOD_NAME);
		}
	}
}
