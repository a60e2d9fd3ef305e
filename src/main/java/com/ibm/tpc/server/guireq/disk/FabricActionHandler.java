/*
 * Runs the zone create and zone update actions that a GUI device request selects, through a remote
 * fabric manager service, and returns the job id of the committed change. deviceAPI binds the
 * service and stores it, with the user name, in instance fields that createZone and updateZone
 * read, so deviceAPI must run before either helper. Each helper runs its fabric calls inside one
 * transaction and rolls it back when the result carries an exception or a nonzero rc. deviceAPI
 * turns any failure into a status 12 response with localized and cause messages.
 */
package com.ibm.tpc.server.guireq.disk;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.fabric.api.IFabricManagerService;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.gui.disk.common.model.DiskDataController;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.scheduler.DeviceJobHndlr;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.util.HashMap;

public class FabricActionHandler extends DeviceJobHndlr {

	/**
	 * Bound afresh on every deviceAPI call and shared with both zone helpers, which use it for
	 * every fabric call, including the rollback.
	 */
	private IFabricManagerService fmService = null;
	/**
	 * Copied from the request only so the helpers can put it in their audit text.
	 */
	private String userName = null;

	/* Map of action ids to the message ids of their error causes */
	private static HashMap errorMsgMap;

	static {
		// Keys are action ids as decimal strings, so lookups must also go through
		// Integer.toString; an action id with no entry gives a null cause id.
		errorMsgMap = new HashMap();
		errorMsgMap.put(Integer.toString(30), "SRV085462L");
		errorMsgMap.put(Integer.toString(31), "SRV085463L");
	}

	@Override
	public int deviceAPI(DeviceRequest request, Response response) {

		if (TraceLogger.enableTrace)
			TraceLogger.entry(FabricActionHandler.class.getName(), "deviceAPI", "request, response");

		GUIRequestData reqData = (GUIRequestData) request.requestData;
		userName = request.userName;
		// Stays INVALID_JOBID on every failure, because the parse below is the last step of the
		// try. An action id other than 30 or 31 leaves result null, so the handler returns
		// INVALID_JOBID and leaves the response as it came in.
		int jobID = DiskDataController.INVALID_JOBID;

		try {

			// Initialises communication with the device server from the request before the service
			// is bound to that request's host and port.
			DeviceRequestHndlr.initDeviceServerComm(request);

			fmService = (IFabricManagerService) ServiceRegistry.bind(request.deviceServerHost,
					request.deviceServerPort, "FabricManagerService", IFabricManagerService.class);

			/* Invoke the proper action, these require a job id */
			TPCAsyncResult result = null;
			if (reqData.getActionId() == 30) {
				// Add zone.
				result = createZone(reqData, response);
			} else if (reqData.getActionId() == 31) {
				// Update zone
				result = updateZone(reqData, response);
			}

			// A returned exception is rethrown and a nonzero rc becomes an Exception, so both
			// reach the catch below. A job id that is not numeric makes parseInt throw, and the
			// same catch handles it.
			if (result != null) {

				if (result.getReturnException() != null) {
					throw result.getReturnException();
				}
				if (result.getRc() != 0)
					throw new Exception("Zone control request failed with rc " + result.getRc());

				jobID = Integer.parseInt(result.getJobId());

			}

		} catch (Throwable t) {

			if (TraceLogger.enableTrace)
				TraceLogger.exception(FabricActionHandler.class.getName(), "deviceAPI", t);

			/* Construct the HWN021503E response error according to our catalog */
			response.status = 12;
			// Status 12 marks failure. A TPCRuntimeException supplies its own localized text; any
			// other throwable is wrapped in HWN021503E with its message as the single insert, or
			// with no inserts when that message is null.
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
			// The cause id for the action is both logged with the stack and sent back as
			// responseData, so the GUI receives the same SRV085400E message.
			MessageLog.logThrowableWithStackAndKeyedInserts("SRV085400E", t, causeID);
			response.responseData = new GuiTranslatableMessage("SRV085400E", causeID);

		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(FabricActionHandler.class.getName(), "deviceAPI", jobID);

		return jobID;
	}

	/**
	 * Reads the fabric, zone set, zone and port parameters, writes an audit entry, then creates
	 * the zone, adds it to the zone set, adds the ports, activates the zone set and commits, all
	 * in one transaction.
	 */
	private TPCAsyncResult createZone(GUIRequestData reqData, Response response) throws Exception {

		/* Get the parameters out of the request */
		String fabricId = (String) reqData.getParameter("fabric.id");
		TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "createZone",
				"fabricId: " + fabricId);

		String zoneSetName = (String) reqData.getParameter("zoneset.name");
		TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "createZone",
				"zoneSetName: " + zoneSetName);

		String zoneName = (String) reqData.getParameter("zone.name");
		TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "createZone",
				"zoneName: " + zoneName);

		String[] portWwpns = (String[]) reqData.getParameter("ports");
		TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "createZone",
				"portWwpns: " + portWwpns);

		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Create Zone ");
		auditMsgBuffer.append("\n fabric ID = ");
		auditMsgBuffer.append(fabricId);
		auditMsgBuffer.append("\n zone name = ");
		auditMsgBuffer.append(zoneName);
		auditMsgBuffer.append("\n port wwpns = ");
		auditMsgBuffer.append(portWwpns);
		// A type array parallel to portWwpns, with every entry 11, as addZoneMembersToZone takes
		// one type per port.
		short[] zoneTypes = new short[portWwpns.length];
		for (int i = 0; i < portWwpns.length; i++)
			zoneTypes[i] = 11;

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(FabricActionHandler.class.getName(), "createZone()",
					String.valueOf(auditMsgBuffer));
		}

		TPCAsyncResult result = new TPCAsyncResult();
		// Holds the last fabric call's return code; each call below runs only while it is 0.
		int rc=1111;
		try {
			rc = fmService.startTransaction(fabricId);
			// The chain stops at the first nonzero rc: if addZoneToZoneSet returns 5, member
			// addition, activation and commit are skipped, and result gets rc 5, which triggers
			// the rollback.
			if (rc==0) rc = fmService.createZone(fabricId, zoneName, (short)0, (short)0);
			if (rc==0) rc = fmService.addZoneToZoneSet(fabricId, zoneSetName, zoneName);
			if (rc==0) rc = fmService.addZoneMembersToZone(fabricId, zoneName, portWwpns, zoneTypes);
			if (rc==0) rc = fmService.activateZoneSet(fabricId, zoneSetName);
			// On success the commit's own result replaces the empty one, so its rc, exception and
			// job id are what deviceAPI checks.
			if (rc==0) result = fmService.commitTransaction(fabricId);
			else result.setRc(rc);
 	    } catch (Exception e) {
	    	TraceLogger.exception(FabricActionHandler.class.getName(), "createZone", e);
	    	// A thrown call is recorded as rc 1111 plus the exception, so the rollback check and
	    	// deviceAPI's rethrow both see it.
	    	result.setRc(1111);
	    	result.setReturnException(e);
	    }

		/* Roll back the zoning transaction on any failure */
		if ((result.getReturnException() != null) || (result.getRc() != 0)) {
			// A failing rollback is only traced. The result is returned unchanged, so the caller
			// still reports the original failure, and a commit that returns a nonzero rc is rolled
			// back too.
			boolean isexc=false;
			int rollback_rc=1111;
			try {
				rollback_rc = fmService.rollbackTransaction(fabricId);
			} catch (Exception e) {
				isexc=true;
				TraceLogger.exception(FabricActionHandler.class.getName(), "createZone", e);
			}
			if (!isexc) {
				TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "createZone",
						"Zone control rollback attempted with rc " + rollback_rc);
			}
		}
		return result;

	}

	/**
	 * Follows the same transaction and rollback pattern as createZone, but only adds the ports to
	 * the named zone and activates the zone set before committing.
	 */
	private TPCAsyncResult updateZone(GUIRequestData reqData, Response response) throws Exception {

		/* Get the parameters out of the request */
		String fabricId = (String) reqData.getParameter("fabric.id");
		TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "updateZone",
				"fabricId: " + fabricId);

		String zoneSetName = (String) reqData.getParameter("zoneset.name");
		TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "updateZone",
				"zoneSetName: " + zoneSetName);

		String zoneName = (String) reqData.getParameter("zone.name");
		TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "updateZone",
				"zoneName: " + zoneName);

		String[] portWwpns = (String[]) reqData.getParameter("ports");
		TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "updateZone",
				"portWwpns: " + portWwpns.toString());

		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Update Zone ");
		auditMsgBuffer.append("\n fabric ID = ");
		auditMsgBuffer.append(fabricId);
		auditMsgBuffer.append("\n zone set name= ");
		auditMsgBuffer.append(zoneSetName);
		auditMsgBuffer.append("\n zone name = ");
		auditMsgBuffer.append(zoneName);
		auditMsgBuffer.append("\n port wwpns = ");
		auditMsgBuffer.append(portWwpns);
		short[] zoneTypes = new short[portWwpns.length];
		for (int i = 0; i < portWwpns.length; i++)
			zoneTypes[i] = 11;

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(FabricActionHandler.class.getName(), "updateZone()",
					String.valueOf(auditMsgBuffer));
		}

		TPCAsyncResult result = new TPCAsyncResult();
		int rc=1111;
		try {
			rc = fmService.startTransaction(fabricId);
			if (rc==0) rc = fmService.addZoneMembersToZone(fabricId, zoneName, portWwpns, zoneTypes);
			if (rc==0) rc = fmService.activateZoneSet(fabricId,zoneSetName);
			// As in createZone, a successful commit's result is what deviceAPI receives, and its
			// job id becomes the return value.
			if (rc==0) result = fmService.commitTransaction(fabricId);
			else result.setRc(rc);
 	    } catch (Exception e) {
	    	TraceLogger.exception(FabricActionHandler.class.getName(), "updateZone", e);
	    	result.setRc(1111);
	    	result.setReturnException(e);
	    }
		
		/* Roll back the zoning transaction on any failure */
		if ((result.getReturnException() != null) || (result.getRc() != 0)) {
			boolean isexc=false;
			int rollback_rc=1111;
			try {
				rollback_rc = fmService.rollbackTransaction(fabricId);
			} catch (Exception e) {
				isexc=true;
				TraceLogger.exception(FabricActionHandler.class.getName(), "updateZone", e);
			}
			if (!isexc) {
				TraceLogger.traceMessage(1, FabricActionHandler.class.getName(), "updateZone",
						"Zone control rollback attempted with rc " + rollback_rc);
			}
		}
		return result;

	}

}
