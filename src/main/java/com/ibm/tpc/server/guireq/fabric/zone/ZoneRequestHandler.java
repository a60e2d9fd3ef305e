/*
 * Serves zoning requests from the GUI. handle finds the first known key in the request map, calls
 * a private helper, and wraps the result as response data, usually under that same key. Read-only
 * helpers query the fabric database directly. Token, zone definition and data source operations
 * bind the fabric manager service on the device server on every call. The response field is shared
 * state: handle creates it first, and helpers that catch their own failures record an error in it
 * instead of throwing, so one response can hold both partial data and an error. Failures that
 * reach handle get a message number from errorMsgMap, looked up by the name of the action being
 * run.
 */
package com.ibm.tpc.server.guireq.fabric.zone;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.dbaccess.CimomDbAccess;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.Discover;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.ibm.tpc.fabric.interfaces.GenericResourceLockingException;
import com.ibm.tpc.fabric.interfaces.IFabricInternalService;
import com.ibm.tpc.fabric.interfaces.InvalidTokenException;
import com.ibm.tpc.fabric.interfaces.ResourceLockedException;
import com.ibm.tpc.fabric.interfaces.ResourceNotAvailableException;
import com.ibm.tpc.gui.fabric.zone.GuiZoneConstants;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.ZoneDatasource;
import com.ibm.tpc.interfaces.IDiscover;
import com.ibm.tpc.server.guireq.common.CIMOMMgmtRequestHandler;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.pm.utils.ResponseLibrary;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.tsanm.zone.data.Zone;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneCapabilities;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneDefinition;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneSet;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * ZoneRequestHandler class for zoning requests from the GUI.
 * This class analyzes the request and dispatches it to the matching operation.
 *
 * Following are the families of operations that are handled by this class.
 *
 *     1) Resource discovery operations
 *         a. Populate SANs
 *         b. Populate Active Zone Definitions
 *         c. Populate Zone Definitions
 *         d. Populate Fabric Zone Definition
 *         e. Populate the lists of zone members
 *
 *    2) Ping operation of the zoning agent
 *
 *    3) Token reservation, release, rollback and refresh
 *
 *    4) Zone set data source queries and updates
 */
public class ZoneRequestHandler implements RequestHandler, ThrowAway
{
	/**
	 * Each handle call creates a fresh response before any helper runs. Helpers write errors into
	 * it through ResponseLibrary, so they may only run after handle has set it.
	 */
	private Response response = null;

	/**
	 * Maps an action name to the message number passed to ResponseLibrary. The names match the
	 * actionMethodName and methodName strings used below, and a name with no entry gives a null
	 * message number. The two description save actions share one number.
	 */
	private static HashMap errorMsgMap  = new HashMap();
    static
	{
		// message numbers reported for failures of each action
		errorMsgMap.put("handle",									"SRV085577L");
		errorMsgMap.put("getSans",									"SRV085560L");
		errorMsgMap.put("getZoneDefinition",  						"SRV085561L");
		errorMsgMap.put("getNonStdZones",  							"SRV085562L");
		errorMsgMap.put("getFabricZoneDefinition",					"SRV085563L");
		errorMsgMap.put("ping",										"SRV085564L");
		errorMsgMap.put("getSwitchMembers",  						"SRV085565L");
		errorMsgMap.put("getDeviceMembers",  						"SRV085566L");
		errorMsgMap.put("getDeviceSPMembers",  						"SRV085567L");
		errorMsgMap.put("getNodeMembers",  							"SRV085568L");
		errorMsgMap.put("getPortMembers",  							"SRV085569L");
		errorMsgMap.put("saveZoneDescriptions",						"SRV085570L");
		errorMsgMap.put("saveZoneSetDescriptions",					"SRV085570L");
		errorMsgMap.put("reserveToken",								"SRV085571L");
		errorMsgMap.put("releaseToken",								"SRV085572L");
		errorMsgMap.put("rollbackToken",							"SRV085573L");
		errorMsgMap.put("refreshToken",								"SRV085574L");
		errorMsgMap.put("getZoneSetDataSources",					"SRV0855765L");
		errorMsgMap.put("setZoneSetDataSource",						"SRV085576L");
	}
    
    
	/**
	 * Constructor method
	 *
	 */
	public ZoneRequestHandler()
	{
	}

	/**
	 * This method is the entry point for zone requests.
	 *
	 * @param request This represents the Request.
	 * @param transceiver This represents the transceiver used. (Currently not used)
	 *
	 * @return Response response after executing the request.
	 */
	public Response handle(Request request, Transceiver transceiver)
	{
		String methodName = "handle";
		// actionMethodName tracks the action under way so the catch block can pick its message. It
		// stays "handle" if a failure happens before any action name is set.
		String actionMethodName = methodName;
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, "request, transceiver");
		// The request data must be a HashMap. The branches below test keys in a fixed order and
		// serve only the first key present, so a map holding both GET_SANS and ZM_PORT only gets
		// the SAN list.
		HashMap reqData = (HashMap) request.requestData;

		// Starts as a success response, which helpers and the catch block may later overwrite with
		// error details. If no known key is present, this response is returned with no data set by
		// this method.
		response = Response.getResponse((short) 0, null);  // for successful return codes

		try
		{
			if (reqData.containsKey(GuiZoneConstants.GET_SANS))
			{
				actionMethodName = "getSans";
				HashMap hashMap = new HashMap();
				hashMap.put(GuiZoneConstants.GET_SANS, getSans());
			    response.responseData = hashMap;
			}

		    else if (reqData.containsKey(GuiZoneConstants.POPULATE_ACTIVEZONEDEF))
			{
		    	String sanWWN = (String) reqData.get(GuiZoneConstants.POPULATE_ACTIVEZONEDEF);
		    	HashMap hashMap = new HashMap();
		    	actionMethodName = "getZoneDefinition";
		    	// true selects the active zone definition rather than the full stored one.
		    	hashMap.put(GuiZoneConstants.POPULATE_ACTIVEZONEDEF, getZoneDefinition(sanWWN, true));
			    response.responseData = hashMap;
			}

			else if (reqData.containsKey(GuiZoneConstants.POPULATE_ZONEDEF))
			{
				String sanWWN = (String) reqData.get(GuiZoneConstants.POPULATE_ZONEDEF);

				HashMap hashMap = new HashMap();
				actionMethodName = "getZoneDefinition";
				ZoneDefinition zDef = getZoneDefinition(sanWWN, false);
				hashMap.put(GuiZoneConstants.POPULATE_ZONEDEF, zDef);

				// The action name changes between the two reads so that a failure in the second
				// read reports the non-standard zones message, not the zone definition one.
				actionMethodName = "getNonStdZones";
				hashMap.put(GuiZoneConstants.NONSTD_ZONES, getNonStdZones(sanWWN, zDef));
			    response.responseData = hashMap;
			}

			else if (reqData.containsKey(GuiZoneConstants.POPULATE_FABRICZONEDEF))
			{
				String sanWWN = (String) reqData.get(GuiZoneConstants.POPULATE_FABRICZONEDEF);
				// These casts run before actionMethodName is set. A value of the wrong type
				// therefore fails with the "handle" message rather than the fabric zone definition
				// one.
				String userName = (String) reqData.get(GuiZoneConstants.RESERVE_BY_USER);
				Integer flag = (Integer) reqData.get(GuiZoneConstants.FLAG);
				Token token = (Token) reqData.get(GuiZoneConstants.TOKEN);
				actionMethodName = "getFabricZoneDefinition";
				// The helper's map becomes the whole response data. It may hold the definition, or
				// a pingError code plus lock details.
				response.responseData = getFabricZoneDefinition(sanWWN, flag, userName, token);
			}

			else if (reqData.containsKey("pingZoneAgent"))
			{
				String sanWWN = (String) reqData.get("pingZoneAgent");
				actionMethodName = "ping";
				HashMap hashMap = ping(sanWWN);
				ZoneCapabilities zoneCap = new ZoneCapabilities();
				zoneCap = (ZoneCapabilities) hashMap.get("pingZoneAgent");
				// When the capabilities carry no agent name, the fabric WWN is filled in as the
				// name. A null capabilities object is passed on unchanged, together with the
				// pingError code.
				if (zoneCap != null && zoneCap.getAgentName() == null)
				{
					zoneCap.setAgentName(sanWWN);
					hashMap.put("pingZoneAgent", zoneCap);
				}
				response.responseData = hashMap;
			}

			else if (reqData.containsKey(GuiZoneConstants.ZM_SWITCHES))
			{
				String sanWWN = (String) reqData.get(GuiZoneConstants.ZM_SWITCHES);
				actionMethodName = "getSwitchMembers";
				HashMap hashMap = new HashMap();
				hashMap.put(GuiZoneConstants.ZM_SWITCHES, getSwitchMembers(sanWWN));
				response.responseData = hashMap;
			}

			else if (reqData.containsKey(GuiZoneConstants.ZM_DEVICE))
			{
				actionMethodName = "getDeviceMembers";
				String sanWWN = (String)reqData.get(GuiZoneConstants.ZM_DEVICE);
				HashMap hashMap = new HashMap();
				hashMap.put(GuiZoneConstants.ZM_DEVICE, getDeviceMembers(sanWWN));
				response.responseData = hashMap;
			}

			else if (reqData.containsKey(GuiZoneConstants.ZM_DEVICESP))
			{
				actionMethodName = "getDeviceSPMembers";
				String sanWWN = (String)reqData.get(GuiZoneConstants.ZM_DEVICESP);
				HashMap hashMap = new HashMap();
				hashMap.put(GuiZoneConstants.ZM_DEVICESP, getDeviceSPMembers(sanWWN));
				response.responseData = hashMap;
			}

			else if (reqData.containsKey(GuiZoneConstants.ZM_NODE))
			{
				actionMethodName = "getNodeMembers";
				String sanWWN = (String)reqData.get(GuiZoneConstants.ZM_NODE);
				HashMap hashMap = new HashMap();
				hashMap.put(GuiZoneConstants.ZM_NODE, getNodeMembers(sanWWN));
				response.responseData = hashMap;
			}

			else if (reqData.containsKey(GuiZoneConstants.ZM_PORT))
			{
				actionMethodName = "getPortMembers";
				String sanWWN = (String)reqData.get(GuiZoneConstants.ZM_PORT);
				HashMap hashMap = new HashMap();
				hashMap.put(GuiZoneConstants.ZM_PORT, getPortMembers(sanWWN));
				response.responseData = hashMap;
			}
			
			else if(reqData.containsKey(GuiZoneConstants.SAVE_ZONE_DESCRIPTIONS))
			{
				actionMethodName = "saveZoneDescriptions";
				ZoneDefinition zDef = (ZoneDefinition)reqData.get(GuiZoneConstants.SAVE_ZONE_DESCRIPTIONS);
				String sanWWN = (String)reqData.get(GuiZoneConstants.SAN_WWN);
				HashMap hashMap = new HashMap();
				saveZoneDescriptions(zDef, sanWWN);
				// An empty string marks a finished save. Errors from the save helpers reach the
				// client only through the shared response.
				hashMap.put(GuiZoneConstants.SAVE_ZONE_DESCRIPTIONS, "");
				response.responseData = hashMap;
			}

			else if(reqData.containsKey(GuiZoneConstants.RESERVE_TOKEN))
			{
				String sanWWN = (String) reqData.get(GuiZoneConstants.RESERVE_TOKEN);
				String userName = (String) reqData.get(GuiZoneConstants.RESERVE_BY_USER);
				actionMethodName = "reserveToken";
				// The reservation map, holding the token and result code, becomes the whole
				// response data.
				response.responseData = reserveToken(sanWWN, userName);
			}

			else if(reqData.containsKey(GuiZoneConstants.RELEASE_TOKEN))
			{
				Token token = (Token) reqData.get(GuiZoneConstants.TOKEN);
				String sanWWN = (String) reqData.get(GuiZoneConstants.RELEASE_TOKEN);
				actionMethodName = "releaseToken";
				response.responseData = releaseToken(sanWWN, token);
			}

			else if(reqData.containsKey(GuiZoneConstants.ROLLBACK_TOKEN))
			{
			 	Token token = (Token) reqData.get(GuiZoneConstants.TOKEN);
			 	String sanWWN = (String) reqData.get(GuiZoneConstants.ROLLBACK_TOKEN);
			 	actionMethodName = "rollbackToken";
			 	response.responseData = rollbackToken(sanWWN, token);
			}

			else if(reqData.containsKey("refreshtoken"))
			{
				// This action is matched by the literal key "refreshtoken" rather than a constant,
				// so the client must send exactly that string.
				Token token = (Token) reqData.get(GuiZoneConstants.TOKEN);
				actionMethodName = "refreshToken";
				response.responseData = refreshToken(token);
			}
			
			else if(reqData.containsKey(GuiZoneConstants.GET_ZONESET_DATA_SOURCES))
			{
				String sanWWN = (String) reqData.get(GuiZoneConstants.GET_ZONESET_DATA_SOURCES);
				actionMethodName = "getZoneSetDataSources";
				HashMap hashMap = new HashMap();
				hashMap.put(GuiZoneConstants.GET_ZONESET_DATA_SOURCES, getZoneSetDataSources(sanWWN));
			    response.responseData = hashMap;
			}
			
			else if(reqData.containsKey(GuiZoneConstants.SET_ZONESET_DATA_SOURCE))
			{
				// Unlike the get case, the WWN comes from SAN_WWN here, and the action key itself
				// carries the new data source value.
				String sanWWN = (String)reqData.get(GuiZoneConstants.SAN_WWN);
				String dataSource = (String)reqData.get(GuiZoneConstants.SET_ZONESET_DATA_SOURCE);
				actionMethodName = "setZoneSetDataSource";
				response.responseData =  setZoneSetDataSource(sanWWN, dataSource);
			}
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			// Picks the message for the action that failed. For example, a ClassCastException
			// while reading ZM_NODE data is reported under the "getNodeMembers" number, because
			// that name is set before the cast.
			String causeID = (String) errorMsgMap.get(actionMethodName);  // find message number
			if(t instanceof ResourceNotAvailableException)
			{
				ResourceNotAvailableException bRNAE = (ResourceNotAvailableException) t;
				String bReason = bRNAE.getReason();

				// A non-null reason from the not-available exception is passed as an extra message
				// argument; otherwise the three-argument form is used.
				if(bReason != null)
				{
					ResponseLibrary.setResponse(response,t,causeID, bReason);
				}
				else
				{
					ResponseLibrary.setResponse(response,t,causeID);
				}
			}
			else
			{
				ResponseLibrary.setResponse(response,t,causeID);
			}
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, response);
		return response;
    }



	/**
	 * Get member list of all peripheral entities in the fabric
	 *
	 * @param sanWWN WWN of the fabric
	 * @return HashMap[] of all peripheral entities in the fabric specified by sanWWN
	 */
	private HashMap[] getDeviceMembers(String sanWWN)
	{
		String methodName = "getDeviceMembers";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);

		// Stays null on failure, so handle puts null under ZM_DEVICE while the error goes into the
		// shared response.
		HashMap[] returnMap = null;

		try
		{
			returnMap = com.ibm.tpc.common.dbaccess.FabricDbAccess.getPeripheralEntitiesForSan(sanWWN);
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			// The failure is recorded in the response rather than thrown, so handle's own catch
			// never sees it and still returns success-shaped data.
			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);

			if (TraceLogger.enableTrace)
				TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, returnMap);
			// Returns the same null value as the normal path would; the only difference is that an
			// exit trace is written here.
			return returnMap;
		}

		return returnMap;

	}
	
	
	/**
	 * Get member list of all computers in the fabric
	 *
	 * @param sanWWN WWN of the fabric
	 * @return HashMap[] of all computers in the fabric specified by sanWWN
	 */
	private HashMap[] getDeviceSPMembers(String sanWWN)
	{
		String methodName = "getDeviceSPMembers";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);

		// Null on failure, in which case handle places null under ZM_DEVICESP.
		HashMap[] returnMap = null;

		try
		{
			returnMap = com.ibm.tpc.common.dbaccess.FabricDbAccess.getComputersForSan(sanWWN);
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			// Reports the computer-member message into the shared response without rethrowing.
			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);

			if (TraceLogger.enableTrace)
				TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, returnMap);
			return returnMap;
		}

		return returnMap;

	}

	/**
	 * Get member list of all dead end nodes in the fabric
	 *
	 * @param sanWWN WWN of the fabric
	 * @return HashMap[] of all dead end nodes in the fabric specified by sanWWN
	 */
	private HashMap[] getNodeMembers(String sanWWN)
	{
		String methodName = "getNodeMembers";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);

		// Null on failure; the dead end node list comes straight from the database helper.
		HashMap[] returnMap = null;

		try
		{
			returnMap = com.ibm.tpc.common.dbaccess.FabricDbAccess.getDeadEndNodesForSan(sanWWN);
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			// The error is recorded in the shared response and the null list goes back to handle.
			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);

			if (TraceLogger.enableTrace)
				TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, returnMap);
			return returnMap;
		}

		return returnMap;

	}

	/**
	 * Get member list of all dead end ports in the fabric
	 *
	 * @param sanWWN WWN of the fabric
	 * @return HashMap[] of all dead end ports in the fabric specified by sanWWN
	 */
	private HashMap[] getPortMembers(String sanWWN)
	{
		String methodName = "getPortMembers";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);

		// Null on failure, in which case handle places null under ZM_PORT.
		HashMap[] returnMap = null;

		try
		{
			returnMap = com.ibm.tpc.common.dbaccess.FabricDbAccess.getDeadEndPortsForSan(sanWWN);
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			// Records the port-member message; handle's catch is bypassed because nothing is
			// rethrown.
			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);

			if (TraceLogger.enableTrace)
				TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, returnMap);
			return returnMap;
		}

		return returnMap;

	}

	/**
	 * Get member list of all switches in the fabric
	 *
	 * @param sanWWN WWN of the fabric
	 * @return HashMap[] of all switches in the fabric specified by sanWWN
	 */
	private HashMap[] getSwitchMembers(String sanWWN)
	{
		String methodName = "getSwitchMembers";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);

		// The switch member list comes from the switch connection query for this fabric, or null
		// on failure.
		HashMap[] returnMap = null;

		try
		{
			returnMap = com.ibm.tpc.common.dbaccess.FabricDbAccess.getSwitchConnections(sanWWN);
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			// Records the switch-member message and leaves the result null.
			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);
			
			if (TraceLogger.enableTrace)
				TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, returnMap);
			return returnMap;
			
		}

		return returnMap;

	}


	/**
	 * refreshToken, updates the time stamp of the given token
	 * 
	 * @return Returns a map holding the refresh status.
	 */
	private HashMap refreshToken(Token token)
	{
		String methodName = "refreshToken";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, String.valueOf(token));
			
		// The status is always set. It is 1 only when updateTokenTimestamp returns 1, and 2 for
		// any other return, any failure or an unbound service; for example, rc 0 gives 2.
		HashMap returnMap = new HashMap();
		//Route the request to device server
		DeviceRequest dr = new DeviceRequest();
		// initDeviceServerComm fills dr, whose host and port the bind call below reads.
		DeviceRequestHndlr.initDeviceServerComm(dr);
		// A new binding is made on every request. A null result means the service could not be
		// bound.
		IFabricInternalService iAMS = (IFabricInternalService) ServiceRegistry.bind(
						dr.deviceServerHost,
						dr.deviceServerPort,
						"FabricManagerService",
						IFabricInternalService.class);
		int rc = 0;
		if(iAMS != null)
		{
			try
			{
				rc = iAMS.updateTokenTimestamp(token);
				if (rc == 1)
					returnMap.put("refresh_token_status", new Integer(1));
				else
					returnMap.put("refresh_token_status", new Integer(2));
				
			}
			catch(Throwable t)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(getClass().getName(), methodName, t);

				String causeID = (String) errorMsgMap.get(methodName);
				// Besides the status code 2, the failure details go into the shared response under
				// the refreshToken message.
				ResponseLibrary.setResponse(response,t,causeID);
				
				returnMap.put("refresh_token_status", new Integer(2));
			}
			
		}
		else
		{
			returnMap.put("refresh_token_status", new Integer(2));
		}
		
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, returnMap);

		return returnMap;
	}
	
	/**
	 * ReserveToken, requests a token for the fabric
	 * 
	 * @return Returns a map holding the Token and the result code for the GUI.
	 */
	private HashMap reserveToken(String sanWWN, String userName)
	{
		String methodName = "reserveToken";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);
			
		// 2 is kept when the reservation succeeds; 3, 5 and 6 mark the three caught exception
		// types.
		Integer zoneError = new Integer(2);  // Success
		HashMap returnMap = new HashMap();
		//Route the request to device server
		DeviceRequest dr = new DeviceRequest();
		DeviceRequestHndlr.initDeviceServerComm(dr);
		IFabricInternalService iAMS = (IFabricInternalService) ServiceRegistry.bind(
						dr.deviceServerHost,
						dr.deviceServerPort,
						"FabricManagerService",
						IFabricInternalService.class);		
		Token token = null;
		if(iAMS != null)
		{
			// Exceptions of any other type leave this method and are reported by handle under the
			// reserveToken message.
			try
			{
				// The owner string is "ZoneGUI:" followed by the WWN, the same form
				// getFabricZoneDefinition uses for its own reservations.
				token = iAMS.reserve(sanWWN,"ZoneGUI:"+sanWWN, userName);
				returnMap.put(GuiZoneConstants.TOKEN,token);
			}
			catch(ResourceLockedException le)
			{
				zoneError = new Integer(3);
				// Adds who holds the lock and since when, so the GUI can show them next to code 3.
				updateResultWithLockInfo(le, returnMap);
				if (TraceLogger.enableTrace)
					TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, le);
			}
			catch(ResourceNotAvailableException nae)
			{
				// Code 5 is sent with no lock details.
				zoneError = new Integer(5);
				if (TraceLogger.enableTrace)
					TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, nae);
			}
			catch(GenericResourceLockingException gle)
			{
				zoneError = new Integer(6);
				// This overload adds only the locking error code, since the static type here is
				// GenericResourceLockingException.
				updateResultWithLockInfo(gle, returnMap);

				if (TraceLogger.enableTrace)
					TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, gle);
			}
		}
		
		// If the service could not be bound, the map holds only this code, still 2, and no token.
		returnMap.put(GuiZoneConstants.SAVE_RESPONSE,zoneError);

		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, returnMap);

		return returnMap;
	}

	/**
	 * ReleaseToken, releases the given token
	 * 
	 * @return Returns a map holding the result code for the GUI.
	 */
	private HashMap releaseToken(String sanWWN, Token token)
	{
		String methodName = "releaseToken";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);
			
		HashMap returnMap = new HashMap();
		
		//Route the request to device server
		DeviceRequest dr = new DeviceRequest();
		DeviceRequestHndlr.initDeviceServerComm(dr);
		IFabricInternalService iAMS = (IFabricInternalService) ServiceRegistry.bind(
						dr.deviceServerHost,
						dr.deviceServerPort,
						"FabricManagerService",
						IFabricInternalService.class);
		
		Token zoneToken = token;
		// With no binding, an empty map is returned. Otherwise pingError is 2 on success and 1 on
		// any failure, and the failure details also go into the shared response.
		if(iAMS != null)
		{
			try
			{
				// The release is addressed by the token alone; sanWWN is used only for tracing.
				iAMS.release(zoneToken);
				returnMap.put("pingError", new Integer(2));
			}
			catch(Throwable t)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(getClass().getName(), methodName, t);

				String causeID = (String) errorMsgMap.get(methodName);
				ResponseLibrary.setResponse(response,t,causeID);

				try
				{
					returnMap.put("pingError", new Integer(1));
				}
				catch(Throwable th)
				{
					if (TraceLogger.enableTrace)
						TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, th);
				}

			}

		}
		
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, returnMap);

		return returnMap;

	}


	/**
	 * rollbackToken, rolls back the current transaction of the fabric
	 * 
	 * @return Returns a map holding the result code for the GUI.
	 */
	private HashMap rollbackToken(String sanWWN, Token token)
	{
		String methodName = "rollbackToken";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);
			
		HashMap returnMap = new HashMap();
		
		//Route the request to device server
		DeviceRequest dr = new DeviceRequest();
		DeviceRequestHndlr.initDeviceServerComm(dr);
		IFabricInternalService iAMS = (IFabricInternalService) ServiceRegistry.bind(
						dr.deviceServerHost,
						dr.deviceServerPort,
						"FabricManagerService",
						IFabricInternalService.class);
		
		// With no binding an empty map is returned; otherwise pingError becomes 2 on success or 1
		// on failure.
		if(iAMS != null) 
		{
			try
			{
				// The rollback is addressed by the fabric WWN.
				iAMS.rollbackTransaction(sanWWN);
				returnMap.put("pingError", new Integer(2));
			}
			catch(Throwable t)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(getClass().getName(), methodName, t);

				String causeID = (String) errorMsgMap.get(methodName);
				// The rollback failure is recorded under its own message, while the map still
				// carries code 1 for the GUI.
				ResponseLibrary.setResponse(response,t,causeID);

				try
				{
					returnMap.put("pingError", new Integer(1));
				}
				catch(Throwable th)
				{
					if (TraceLogger.enableTrace)
						TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, th);
				}
				
			}

		}
		
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, returnMap);

		return returnMap;

	}
	
	
	
	/*
	 * Checks the zoning data source of the fabric specified by sanWWN
	 * and reads its zone control capabilities
	 */
	private HashMap ping(String sanWWN)
	{
		String methodName = "ping";
		
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);

		HashMap returnMap = new HashMap();

		// Stays null unless the capabilities are read, and is put into the map even when null.
		ZoneCapabilities zoneCap = null;

		try 
		{
			try
			{
				// A non-null result from the supported-fabrics lookup counts as the fabric having
				// a CIM agent. The data source checks below run only in that case.
				boolean has_cimom = null != FabricDbAccess.getSMISSupportedFabrics(new String[] { sanWWN });
				if (has_cimom)
				{                   
					boolean is_probed = false;
					// without a zone set data source, run a probe to find an active cimom
					ZoneDatasource izsds = FabricDbAccess.retrieveZoneDatasource(sanWWN);
					// When no zone set data source is stored, a probe is run. Only a return of 0
					// marks the fabric as probed, records pingProbe, and skips the connection
					// test.
					if (izsds==null)
					{
						int result = doCIMProbeAndWait(sanWWN);
						if (result == 0)
						{
							returnMap.put("pingProbe", new Boolean(true)); 
							is_probed=true;
						}
					}
					if (is_probed==false)
					{
						// do a simple test connection to the current izsds
						DeviceRequest dr = new DeviceRequest();
						DeviceRequestHndlr.initDeviceServerComm(dr);
						// The stored data source ID is turned into a CIMOM URL, which is then
						// resolved to CIMOM objects for the test.
						String izsdsCimomUrl = 
							CimomDbAccess.getCimomUrlForRegCimomID(izsds.getDataSourceId(),null);
						CIMOM[] mCIMOM = CIMOMManager.getCIMOMManager().getCIMOMs(new String[] { izsdsCimomUrl });
						
						// Execute the test connection
						CIMOMConnectionStatus testResult = 
							CIMOMMgmtRequestHandler.getCimomProxy(dr).testCIMOMConnectionWait(mCIMOM)[0];
						
						if (testResult.isSuccess()==false)
						{                   
							if (TraceLogger.enableTrace) {
								String msg = "Not able to connect to IZSDS "+izsdsCimomUrl+" for fabric "+sanWWN;
								TraceLogger.traceMessage(1, getClass().getName(), methodName, msg);
							}

							// Switching to another agent is tried only for fabrics that pass one
							// of two vendor checks on the WWN and are not marked heterogeneous.
							boolean is_supporting_alternate_redundant_cimoms = 
								((FabricDbAccess.isBrocadeWWN(sanWWN) ||
								  FabricDbAccess.isMcDataWWN(sanWWN)) &&
								  FabricDbAccess.isHeterogeneousFabricWWN(sanWWN) == false);

							if (is_supporting_alternate_redundant_cimoms)                     
							{
								String[] cimoms4wwn = FabricDbAccess.getCimomURLsInFabric(new String[] { sanWWN });
								for (int i = 0; i < cimoms4wwn.length; i++) 
								{
									String cimom = cimoms4wwn[i];
									// The current data source is skipped, compared without regard
									// to case. The other URLs are tested in the order returned.
									if (!cimom.equalsIgnoreCase(izsdsCimomUrl))
									{
										mCIMOM = CIMOMManager.getCIMOMManager().getCIMOMs(new String[] { cimom });
										// Execute the test connection
										testResult = CIMOMMgmtRequestHandler.getCimomProxy(dr).testCIMOMConnectionWait(mCIMOM)[0];
										if (testResult.isSuccess())
										{
											// make the reachable cimom the zone set data source of the fabric
											if (FabricDbAccess.setFabricZSDataSource(sanWWN, cimom))
											{
												if (TraceLogger.enableTrace) {
													String msg = "IZSDS for fabric "+sanWWN+" changed from "+izsdsCimomUrl+" to "+cimom;
													TraceLogger.traceMessage(1, getClass().getName(), methodName, msg);
												}
												break;
											}
										}
									}
								}
							}     
						}
					}
				}
			}
			catch (Exception e)                    
			{
				// Any exception in the data source checks is only traced. The capabilities below
				// are still read, so the ping can still succeed.
				if (TraceLogger.enableTrace) {
					TraceLogger.exception(getClass().getName(), methodName, e);
				}
			}
			

			// pingError is 2 when capabilities exist and 4 when they are null. A Throwable from
			// this read also gives 4, through the outer catch.
			zoneCap = FabricDbAccess.getZoneControlCapabilities(sanWWN);
			if (zoneCap != null)
			{
				returnMap.put("pingError", new Integer(2));
			} 
			else 
			{
				returnMap.put("pingError", new Integer(4));
			}

			if (TraceLogger.enableTrace)
				TraceLogger.exit(ZoneRequestHandler.class.getName(), methodName,
						returnMap);

		} 
		catch (Throwable t) 
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			String causeID = (String) errorMsgMap.get(methodName);
			// Only failures outside the inner data source checks reach the shared response.
			ResponseLibrary.setResponse(response, t, causeID);

			returnMap.put("pingError", new Integer(4));
		}

		returnMap.put("pingZoneAgent", zoneCap);
		return returnMap;
	}

	/*
	 * Probe requested for the fabric - and wait for result
	 * 
	 */
	private int doCIMProbeAndWait(String fabricWWN) {
		String method="doCIMProbeAndWait";

		int rc = 0;

		// Probe Request to devServer
		DeviceRequest dr = new DeviceRequest();
		DeviceRequestHndlr.initDeviceServerComm(dr);

		// The discovery service is bound on the same device server host and port as the fabric
		// manager service.
		IDiscover iDis =
			(IDiscover)ServiceRegistry.bind(dr.deviceServerHost,dr.deviceServerPort,
					"DiscoverService",IDiscover.class);
		// Without the discovery service, the method returns 12 at once. ping acts only on 0, so
		// any nonzero value counts as not probed.
		if(iDis == null)
		{
			MessageLog.logMessage("SRV0450E",IDiscover.class.getName());
			return 12;
		}
		try
		{
			// The discovery will probe the specified fabricWWN
			//
			ArrayList agent_types = new ArrayList();
			// Limits the probe to CIM agents.
			agent_types.add (
					new Integer(FabricManagerConstants.CIMType));	

			// The properties limit discovery to this single fabric, with an empty explicit agent
			// list and the topology and zoning probe scope.
			Hashtable properties = new Hashtable();
			properties.put ("FABRICS", new String[] {fabricWWN});
			properties.put ("AGENT_TYPES", agent_types);
			properties.put ("AGENTS", new ArrayList());
			properties.put ("PROBE_SCOPE", "TOPOLOGY_ZONING");
			properties.put ("SMISFabricProbe", "SMISFabricProbe");

			// Blocks until discovery finishes and passes its return code through unchanged.
			rc = iDis.discoverAndWait(Discover.probeFabricAgents,properties);

			return rc;
		}
		catch(java.lang.Exception e)
		{
			MessageLog.logException("SRV0451E",e,method);
			e.printStackTrace();
			return 12;
		} 
		catch (Throwable e) 
		{
			// A Throwable that is not an Exception is wrapped so logException gets an Exception.
			// Both failure paths return 12.
			MessageLog.logException("SRV0451E",new Exception(e),method);
			e.printStackTrace();
			return 12;
		}
	}

	
	/*
	 * Save zone and zone set descriptions in persistent data
	 * @param ZoneDefinition zDef
	 * 
	 */
	private void saveZoneDescriptions(ZoneDefinition zDef, String sanWWN)
	{
		String methodName = "saveZoneDescriptions";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, "zoneDefintion");

		// Zones are saved before zone sets, and each overload uses its own pooled connection. A
		// null zDef throws here and is reported by handle under the saveZoneDescriptions message.
		saveZoneDescriptions(zDef.getZones(), sanWWN);
		saveZoneSetDescriptions(zDef.getZoneSets(), sanWWN);
		
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(), methodName, "");
	}
	
	/*
	 * Save zone descriptions in persistent data
	 * @param Zone[] zones
	 * 
	 */
	private void saveZoneDescriptions(Zone[] zones, String sanWWN)
	{
		String methodName = "saveZoneDescriptions";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, "zones");

		// A null array does nothing.
		if(zones != null)
		{
			DBConnection con = null;
			try
			{
				DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
				con = ds.getPooledConnection();

				
				// The first failure ends the loop. It is recorded in the response, and the
				// remaining zones are not visited.
				for(int i=0; i<zones.length; i++)
				{
					String zoneName = zones[i].getName();
					if (zoneName != null)
					{
						// Only zone names the database confirms for this fabric are saved. Unknown
						// or null names are skipped without any error.
						if (FabricDbAccess.verifyZone(sanWWN, zoneName)) 
						{
							// The description is saved by zone name on the shared connection.
							FabricDbAccess.saveZoneDescription(con,zones[i].getDescription(), zoneName);
						}
					}
				}
			}
			catch(Throwable t)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(getClass().getName(), methodName, t);

				String causeID = (String) errorMsgMap.get(methodName);
				ResponseLibrary.setResponse(response,t,causeID);
			}
			finally
			{
				try
				{
					// The connection is closed whether or not the loop failed; a close failure is
					// only traced.
					if(con != null)
					{
						con.close();
						con = null;
					}
				}
				catch(SQLException e)
				{
					if (TraceLogger.enableTrace)
						TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, e);
				}
			}
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(), methodName, "");
	}

	
	/*
	 * Save zone set descriptions in persistent data
	 * @param ZoneSet[] zoneSets
	 * 
	 */
	private void saveZoneSetDescriptions(ZoneSet[] zoneSets, String sanWWN)
	{
		String methodName = "saveZoneSetDescriptions";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, "zoneSets");

		// A null array does nothing; otherwise the loop mirrors the zone save.
		if(zoneSets != null)
		{
			DBConnection con = null;
			try
			{
				DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
				con = ds.getPooledConnection();

				
				for(int i=0; i<zoneSets.length; i++)
				{
					String zsName = zoneSets[i].getName();
					if (zsName != null)
					{
						// Only zone set names confirmed for this fabric are saved; other names are
						// skipped without error.
						if (FabricDbAccess.verifyZoneSet(sanWWN, zsName))
						{
							FabricDbAccess.saveZoneSetDescription(con,zoneSets[i].getDescription(), zsName);							
						}
					}
				}
			}
			catch(Throwable t)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(getClass().getName(), methodName, t);

				String causeID = (String) errorMsgMap.get(methodName);
				// Uses the zone set message, which has the same number as the zone save message.
				ResponseLibrary.setResponse(response,t,causeID);
			}
			finally
			{
				try
				{
					// Closes the pooled connection on every path; a close failure is only traced.
					if(con != null)
					{
						con.close();
						con = null;
					}
				}
				catch(SQLException e)
				{
					if (TraceLogger.enableTrace)
						TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, e);
				}
			}
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(), methodName, "");
	}

	/*
	 * Reads the current zone definition of a specific fabric
	 * through the FabricManagerService.
	 *
	 * @param sanWWN WWN of the fabric
	 * @return HashMap holding the ZoneDefinition or an error code
	 */
	private HashMap getFabricZoneDefinition(String sanWWN, Integer flag, String userName, Token token)
	{
		String methodName = "getFabricZoneDefinition";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);

		ZoneDefinition definition = null;
		HashMap map = new HashMap();
		//send the request to the FabricManagerService on device server
		DeviceRequest dr = new DeviceRequest();
		DeviceRequestHndlr.initDeviceServerComm(dr);
		IFabricInternalService iAMS = (IFabricInternalService) ServiceRegistry.bind(
						dr.deviceServerHost,
						dr.deviceServerPort,
						"FabricManagerService",
						IFabricInternalService.class);
		// If the service cannot be bound, the map comes back empty.
		if(iAMS != null)
		{
			Token myToken = null;
			try
			{
				// With no caller token, one is reserved just for this read and released
				// afterwards. A caller's token is used as is and never released here, so the
				// caller keeps its reservation.
				if (token == null)
				{
					//Reserve specified zone sans for the GUI
					myToken = iAMS.reserve(sanWWN,"ZoneGUI:"+sanWWN, userName);
				} else {
					myToken = token;
				}
				//get zone definition of the desired SAN.
				TPCAsyncResult result = iAMS.readCurrentZoneDefinition(myToken, sanWWN);
				// The read runs as a job. Waiting on its job ID gives the finished result, whose
				// first entry is taken as the definition.
				result = iAMS.waitForJobToComplete(result.getJobId());
				Object[] results = result.getResults();
				// An empty result array leaves the definition null, and null is still stored under
				// POPULATE_FABRICZONEDEF.
				if (results.length != 0)
				{
					definition = (ZoneDefinition) results[0];
				}
				//Release the Token reserved for that Zone SAN
				if (token == null)
				{
					iAMS.release(myToken);
					// Clearing myToken after the release stops the finally block from releasing
					// the same token a second time.
					myToken=null;
				}
				map.put(GuiZoneConstants.POPULATE_FABRICZONEDEF, definition);

			}
			catch(NullPointerException ne)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, ne);

				// A NullPointerException, such as one from a null result array, becomes code 1
				// without touching the shared response.
				map.put("pingError", new Integer(1));
			}
			catch(ResourceLockedException le)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, le);

				map.put("pingError", new Integer(3));
				// Lock holder and time go with code 3, as in reserveToken.
				updateResultWithLockInfo(le, map);
			}
			catch(ResourceNotAvailableException nae)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, nae);

				// Code 5 is sent with no lock details.
				map.put("pingError", new Integer(5));
			}
			catch(InvalidTokenException ite)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, ite);

				// Code 4 marks a token the service rejected.
				map.put("pingError", new Integer(4));
			}
			catch(OutOfMemoryError ome)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, ome);

				map.put("pingError", new Integer(1));
			}
			catch(Throwable t)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(getClass().getName(), methodName, t);

				// Only this general path records an error in the response and rolls back the
				// fabric's transaction. A failure of the rollback itself is just traced.
				String causeID = (String) errorMsgMap.get(methodName);
				ResponseLibrary.setResponse(response,t,causeID);
				
				try
				{
					//rollback transaction of the fabric
					iAMS.rollbackTransaction(sanWWN);
				}
				catch(Throwable th)
				{
					if (TraceLogger.enableTrace)
						TraceLogger.exception(ZoneRequestHandler.class.getName(), methodName, th);
				}
				map.put("pingError", new Integer(1));
			}
			finally
			{
				// Releases a self-reserved token that an exception left held. A caller's token is
				// never released.
				if (token == null)
					if (myToken != null)
						iAMS.release(myToken);
			}

		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, definition);
		return map;
	}




	/*
	 * Gets the zone definition of a specific fabric from the database.
	 *
	 * @param sanWWN WWN of the fabric
	 * @param active whether the active zone definition is read
	 * @return ZoneDefinition of the fabric
	 */
	private ZoneDefinition getZoneDefinition(String sanWWN, boolean active)
	{
		String methodName = "getZoneDefinition";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, sanWWN);

		// Starts as an empty definition, so the caller always gets a non-null value even when no
		// fabric matches or the read fails.
		ZoneDefinition zoneDef = new ZoneDefinition();
		HashMap params = new HashMap();
		params.put("FABRIC_WWN",sanWWN);
		try
		{
			// The WWN lookup may return several IDs; only the first one is used.
			String[] fabricIds = FabricDbAccess.getFabrics(params);
			if (fabricIds != null && fabricIds.length > 0)
			{
		    	zoneDef = FabricDbAccess.getZoneDefinition(fabricIds[0], active);
			}
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);
		}


		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, zoneDef);
		return zoneDef;
	}

	/**
	 * Returns the zone set data sources of the fabric
	 * 
	 * @param sanWWN
	 * @return zone set data sources, or null on failure
	 */
	private HashMap[] getZoneSetDataSources(String sanWWN)
	{
		String methodName = "getZoneSetDataSources";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, "");

		HashMap params = new HashMap();
		params.put("FABRIC_WWN",sanWWN);

		HashMap[] zoneSetDataSources = null; 
		
		try
		{
			// Null on failure, with the error recorded in the shared response.
			zoneSetDataSources = FabricDbAccess.getZoneSetDataSources(sanWWN);
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, zoneSetDataSources);

		return zoneSetDataSources;
	}

	/**
	 * Updates the zone set data source for that fabric
	 * 
	 * @param sanWWN
	 * @param dataSource
	 * @return map holding the result code or the error message
	 */
	public HashMap setZoneSetDataSource(String sanWWN, String dataSource)
	{
		String methodName = "setZoneSetDataSource";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneDeviceHandler.class.getName(),"setZoneSetDataSource","sanWWN, dataSource");
		
		HashMap returnMap = new HashMap();

		try
		{
			DeviceRequest dr = new DeviceRequest();
			DeviceRequestHndlr.initDeviceServerComm(dr);
			IFabricInternalService iAMS = (IFabricInternalService) ServiceRegistry.bind(
							dr.deviceServerHost,
							dr.deviceServerPort,
							"FabricManagerService",
							IFabricInternalService.class);
			// If the service cannot be bound, the map is returned empty.
			if(iAMS != null)
			{
				// A return of 0 maps to GUI code 2; any other value maps to 1.
				int ir = iAMS.setFabricZSDataSource(sanWWN, dataSource);

				if (ir == 0) {
					returnMap.put(GuiZoneConstants.SET_ZONESET_DATA_SOURCE, new Integer(2)); 
				}
				else {
					returnMap.put(GuiZoneConstants.SET_ZONESET_DATA_SOURCE, new Integer(1)); 
				}
			}
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);
			
			if (TraceLogger.enableTrace)
				TraceLogger.exception(ZoneDeviceHandler.class.getName(),"setZoneSetDataSource",t);
			
			// On failure the entry holds a message string instead of an Integer, localized for
			// TPCRuntimeException. Readers of this entry can therefore get either type.
			if (t instanceof TPCRuntimeException)
				returnMap.put(GuiZoneConstants.SET_ZONESET_DATA_SOURCE, ((TPCRuntimeException) t).getLocalizedMessage());
			else
				returnMap.put(GuiZoneConstants.SET_ZONESET_DATA_SOURCE, t.getMessage());
		}


		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneDeviceHandler.class.getName(),"setZoneSetDataSource");
		return returnMap;
	}

	/*
	 * Gets names of all non standard Zones
	 *
	 * @param fabricId ID of the fabric
	 * @return String[] names of Nonstandard Zones
	 */
	private String[] getNonStdZones(String fabricId, ZoneDefinition zDef)
	{
		String methodName = "getNonStdZones";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName,
					fabricId);
		String[] zoneList = null;
		try
		{
			// Receives the fabric WWN from handle. The false flag is passed through as given, and
			// zDef is used only in the exit trace.
			zoneList = FabricDbAccess.getNonStandardZones(fabricId, false);
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);
		}
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, zDef);
		return zoneList;
	}

	/*
	 * Gets List of all fabrics available for zoning.
	 */
	private HashMap[] getSans()
	{
		String methodName = "getSans";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, "");
			
		HashMap[] fabricAttr = null;
		try
		{
			// Null on failure, so handle puts null under GET_SANS while the error goes into the
			// shared response.
			fabricAttr = FabricDbAccess.getFabricsForZoning();
		}
		catch(Throwable t)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, t);

			String causeID = (String) errorMsgMap.get(methodName);
			ResponseLibrary.setResponse(response,t,causeID);
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, fabricAttr);
		return fabricAttr;
	}

	private HashMap getDebugSANs()
	{
		String methodName = "getDebugSans";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ZoneRequestHandler.class.getName(), methodName, "");

		HashMap fabrics = new HashMap();

		for (int i = 0; i < 10; i++)
		{
			String fabricLabel = "SAN Label " + i;
			String fabricWWN = "SAN WWN " + i;

			fabrics.put(fabricWWN, fabricLabel);
		}
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ZoneRequestHandler.class.getName(),methodName, fabrics);
		return fabrics;
	}

	/**
	 * Copies the lock holder and lock time into the result. A blank name such as "  " trims to
	 * empty and is left out, while the lock moment is always added as a Date built from its
	 * millisecond value.
	 */
	private HashMap updateResultWithLockInfo(ResourceLockedException le, HashMap result)
	{
		String lockedBy = le.getUserName();
		long lockMoment = le.getLockMoment();

		if (lockedBy != null && !lockedBy.trim().equals(""))
		{
			result.put(GuiZoneConstants.LOCKED_BY_USER, lockedBy);
		}

		result.put(GuiZoneConstants.LOCKED_MOMENT, new Date(lockMoment));

		return result;
	}

	/**
	 * Chosen by the static exception type. It adds only the numeric error code under
	 * LOCKING_ERROR, with no holder name or lock time.
	 */
	private HashMap updateResultWithLockInfo(GenericResourceLockingException gle, HashMap result)
	{

		int errorcode = gle.getErrorCode();

		// only the error code is sent to the GUI
		result.put(GuiZoneConstants.LOCKING_ERROR, new Integer(errorcode));

		return result;
	}
}
