package com.ibm.tpc.server.guireq.disk;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.gui.disk.common.model.GUIEntityFactory;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.util.HashMap;

/**
 * Answers the read-only fabric queries 71 to 74. The error response is built the same way as in
 * FabricActionHandler.
 */
public class FabricInfoHandler implements RequestHandler, ThrowAway {

	/**
	 * Fetched again on every handle call, before any query method uses it.
	 */
	GUIEntityFactory entityFactory = null;

	/* Map of action ids to the message ids of their error causes */
	private static HashMap errorMsgMap;

	static {
		// Lookups use Integer.toString of the action id. Unmapped ids give a null cause id.
		errorMsgMap = new HashMap();
		errorMsgMap.put(Integer.toString(71), "SRV085464L");
		errorMsgMap.put(Integer.toString(72), "SRV085465L");
		errorMsgMap.put(Integer.toString(73), "SRV085466L");
		errorMsgMap.put(Integer.toString(74), "SRV085467L");
	}

	public Response handle(Request request, Transceiver transceiver) {

		if (TraceLogger.enableTrace)
			TraceLogger.entry(FabricInfoHandler.class.getName(), "handle", "request, transceiver");

		/* Get the parameters out of the request data object */
		GUIRequestData reqData = (GUIRequestData) request.requestData;

		/* Construct the response */
		Response response = Response.getResponse((short) 0, null);

		/* Get the entity factory */
		entityFactory = GUIEntityFactory.getInstance();

		// An unknown action id leaves the status-0 response with no responseData.
		try {

			/* Invoke the proper action */
			if (reqData.getActionId() == 71) {
				// Each query stores its result in response.responseData. Exceptions propagate to
				// the catch below, which marks the response with status 12.
				getFabrics(reqData, response);
			} else if (reqData.getActionId() == 72) {
				getActiveZoneSet(reqData, response);
			} else if (reqData.getActionId() == 73) {
				getZones(reqData, response);
			} else if (reqData.getActionId() == 74) {
				getPortsByZone(reqData, response);
			}

		} catch (Throwable t) {

			/* Log the exception */
			if (TraceLogger.enableTrace)
				TraceLogger.exception(FabricInfoHandler.class.getName(), "handle", t);

			/* Construct the HWN021503E response error according to our catalog */
			response.status = 12;
			// Same message rules as FabricActionHandler: a TPCRuntimeException keeps its own text,
			// anything else is wrapped in HWN021503E with the message as an insert when there is
			// one.
			if (t instanceof TPCRuntimeException)
				response.errorMessage = ((TPCRuntimeException) t).getLocalizedMessage();
			else {
				String[] inserts = new String[0];
				String msg = t.getMessage();
				if (msg != null) {
					inserts = new String[] { msg };
				}
				response.errorMessage = new TPCMessage("HWN021503E", inserts).getLocalizedMessage();
			}

			/* Construct the SRV0854* return error */
			String causeID = (String) errorMsgMap.get(Integer.toString(reqData.getActionId()));
			MessageLog.logThrowableWithStackAndKeyedInserts("SRV085400E", t, causeID);

			// Replaces any partial responseData with the translatable error.
			response.responseData = new GuiTranslatableMessage("SRV085400E", causeID);

		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(FabricInfoHandler.class.getName(), "handle", response);

		/* Return the response */
		return response;

	}

	/*
	 * Get a list of Fabric objects
	 */
	private void getFabrics(GUIRequestData reqData, Response response) throws Exception {

		response.responseData = entityFactory.getFabrics();
	}

	/*
	 * Return a ZoneSet object that corresponds to the active ZoneSet for a given
	 * Fabric
	 */
	private void getActiveZoneSet(GUIRequestData reqData, Response response) throws Exception {

		/* Get the parameters out of the request */
		String fabricId = (String) reqData.getParameter("fabric.id");
		TraceLogger.traceMessage(1, FabricInfoHandler.class.getName(), "getActiveZoneSet",
				"fabricId: " + fabricId);

		response.responseData = entityFactory.getActiveZoneSet(fabricId);
	}

	/*
	 * Get a list of all of the defined zones for a given zone set
	 */
	private void getZones(GUIRequestData reqData, Response response) throws Exception {

		/* Get the parameters out of the request */
		String fabricId = (String) reqData.getParameter("fabric.id");
		TraceLogger.traceMessage(1, FabricInfoHandler.class.getName(), "getZones",
				"fabricId: " + fabricId);

		String zoneSetId = (String) reqData.getParameter("zoneset.id");
		TraceLogger.traceMessage(1, FabricInfoHandler.class.getName(), "getZones",
				"zoneSetId: " + zoneSetId);

		response.responseData = entityFactory.getZones(fabricId, zoneSetId);
	}

	/*
	 * Get a list of all of the defined ports for a given zone
	 */
	private void getPortsByZone(GUIRequestData reqData, Response response) throws Exception {

		/* Get the parameters out of the request */
		String fabricId = (String) reqData.getParameter("fabric.id");
		TraceLogger.traceMessage(1, FabricInfoHandler.class.getName(), "getPortsByZone",
				"fabricId: " + fabricId);

		String zoneSetId = (String) reqData.getParameter("zoneset.id");
		TraceLogger.traceMessage(1, FabricInfoHandler.class.getName(), "getPortsByZone",
				"zoneSetId: " + zoneSetId);

		String zoneId = (String) reqData.getParameter("zone.id");
		TraceLogger.traceMessage(1, FabricInfoHandler.class.getName(), "getPortsByZone",
				"zoneId: " + zoneId);

		response.responseData = entityFactory.getPortsByZone(fabricId, zoneSetId, zoneId);
	}

}
