/*
 * Carries out disk-subsystem change requests from the GUI by calling a remote disk manager service
 * and turning the returned asynchronous result into a device job ID for the scheduler. deviceAPI
 * binds the disk manager and job management services for each request, reads an integer action ID
 * from the request data and calls one private helper. Each helper unpacks typed parameters, writes
 * trace and audit text, and makes one remote call. The combined actions (create, then assign
 * ports) hand the create job ID to a background thread or collector; it waits for that job,
 * gathers the new volume IDs from its sub-job results, then issues the port assignments and starts
 * further watcher threads. The service references and the user name are instance fields set at the
 * start of deviceAPI and read later by the helpers and the inner threads. Any failure reaching
 * deviceAPI is logged and written into the Response with status 12.
 */
package com.ibm.tpc.server.guireq.disk;

import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.api.ESSNIVolModificationData;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.api.VolumeModificationData;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 
 * This class handles all requests to perform actions that modify the state of
 * devices managed by the Disk Manager (SVC, DS8k, etc)
 * 
 * Most of the supported actions include Create Storage Volumes, Assign
 * Ports...
 * 
 */
public class SubsystemActionHandler extends DeviceJobHndlr {
	/*
	 * Storage Disk Manager Service API, runs on device server, released to
	 * devices
	 */
	private IDiskManagerService dmService = null;
	/**
	 * Set by deviceAPI from each incoming request and placed at the head of every audit message,
	 * so it must be assigned before any helper runs.
	 */
	private String userName = null;

	// FabricManagerService API, runs on device server, job mgmt functions,
	// released to devices
	private IJobMgmtService jobService = null;

	
	// Maps each action ID to the cause message logged if the API call fails.
	private static HashMap errorMsgMap = new HashMap();

	static {
		// Keys are action IDs written as decimal strings, matching the Integer.toString lookup in
		// deviceAPI's catch block. Several actions share a cause code: 0 and 6, 4 and 11, and 7, 8
		// and 10. An action ID outside 0..11 finds no entry and yields a null cause ID.
		errorMsgMap.put(Integer.toString(0), "SRV085450L");
		errorMsgMap.put(Integer.toString(1), "SRV085451L");
		errorMsgMap.put(Integer.toString(2), "SRV085452L");
		errorMsgMap.put(Integer.toString(3), "SRV085453L");
		errorMsgMap.put(Integer.toString(4), "SRV085454L");
		errorMsgMap.put(Integer.toString(5), "SRV085455L");
		errorMsgMap.put(Integer.toString(6), "SRV085450L");
		errorMsgMap.put(Integer.toString(7), "SRV085456L");
		errorMsgMap.put(Integer.toString(8), "SRV085456L");
		errorMsgMap.put(Integer.toString(9), "SRV085457L");
		errorMsgMap.put(Integer.toString(10), "SRV085456L");
		errorMsgMap.put(Integer.toString(11), "SRV085454L");
	}
	

	/**
	 * Nothing is set up here; both remote services are bound again on every deviceAPI call.
	 */
	public SubsystemActionHandler() {
		
	}

	/**
	 * Performs one GUI action and returns the job ID parsed from the helper's result. The value
	 * stays DiskDataController.INVALID_JOBID when no helper matches the action ID, when the helper
	 * returns null, or when anything throws before the parse. Errors never leave this method from
	 * inside the try block; they are turned into response fields instead.
	 */
	@Override
	public int deviceAPI(DeviceRequest request, Response response) {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(SubsystemActionHandler.class.getName(), "deviceAPI", "request, response");

		// The cast and the user name assignment sit outside the try block, so a failure here goes
		// to the caller rather than being written into the response.
		GUIRequestData reqData = (GUIRequestData) request.requestData;
		// Stored before any helper runs, because every helper reads it when it builds its audit
		// text.
		userName = request.userName;

		int jobID = DiskDataController.INVALID_JOBID;
		try {
			// Runs before the two binds below, and both binds use the host and port carried on
			// this same request.
			DeviceRequestHndlr.initDeviceServerComm(request);
			// Both service fields are replaced on every call. The inner threads read them through
			// the outer instance when they run, not when they are created.
			this.dmService = (IDiskManagerService) ServiceRegistry.bind(request.deviceServerHost, request.deviceServerPort, "DiskManagerService",
					IDiskManagerService.class);
			// In the shown code this service is used only by the threads that wait for device jobs
			// to finish.
			this.jobService = (IJobMgmtService) ServiceRegistry.bind(request.deviceServerHost, request.deviceServerPort, "FabricManagerService",
					IJobMgmtService.class);

			TPCAsyncResult result = null;

			// Carry out the requested action.
			if (reqData.getActionId() == 0) {
				// The IDs are tested in the order 0, 6, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11. An
				// unlisted ID leaves result null, so the method returns INVALID_JOBID with no
				// error set in the response.
				result = createVolumes(reqData, response);
			} else if (reqData.getActionId() == 6) {
				result = createVolumesExt(reqData, response);
			} else if (reqData.getActionId() == 1) {
				result = createVDisks(reqData, response);
			} else if (reqData.getActionId() == 2) {
				result = addMDisks(reqData, response);
			} else if (reqData.getActionId() == 3) {
				result = deleteVolumes(reqData, response);
			} else if (reqData.getActionId() == 4) {
				result = assignPorts(reqData, response);
			} else if (reqData.getActionId() == 5) {
				result = unassignPorts(reqData, response);
			} else if (reqData.getActionId() == 7){
			    // The combined actions also receive the DeviceRequest, because they write the
			    // create job's run number onto it and start their own background work before
			    // returning.
			    result = createVolumesAndAssignPorts(reqData, request, response);
            } else if (reqData.getActionId() == 8) {
                result = createVolumesExtAndAssignPorts(reqData, request, response);
            } else if (reqData.getActionId() == 9) {
                result = createVDisksAndAssignPorts(reqData, request, response);
			} else if (reqData.getActionId() == 10) {
				result = createVolumesAndAssignPortsMixedMappings(reqData, request, response);
			} else if (reqData.getActionId() == 11) {
				result = assignPortsMixedMappings(reqData, request, response);
			}
			
			// A null result skips job registration and the watcher thread, and the method returns
			// INVALID_JOBID.
			if (result != null) {
				// Rethrowing sends errors reported inside the result through the same catch block
				// as errors that were thrown, so both give status 12 and a logged cause.
				if (result.getReturnException() != null) {
					// An error has occurred, throw the exception so it can be
					// handled in the catch below.
					throw result.getReturnException();
				}

				// The job ID arrives as a String. A null or non-numeric value makes parseInt throw
				// NumberFormatException, which the catch block reports like any other failure.
				jobID = Integer.parseInt(result.getJobId());
				// When the client will wait for completion, nothing is registered or started here
				// and the parsed ID is only returned. For the combined actions the helper has
				// already set deviceRunNbr to this same ID, so for a create job "42" both places
				// record 42 and a JobResultThread for 42 is started here as well.
				if (jobID >= 1 && !reqData.isWillWaitForComplete()) {
					request.deviceRunNbr = jobID;
					DeviceJobHndlr.setDeviceJobID(request);
					// The watcher gets a response of its own: the client's answers the job ID.
					JobResultThread thread = new JobResultThread(jobID, Response.getResponse((short) 0, null));
					// The job ID is recorded on the request before the watcher starts waiting on
					// it.
					thread.start();
				}
			}
		} catch (Throwable t) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(SubsystemActionHandler.class.getName(), "deviceAPI", t);
			// jobID is not reset here. The method returns whatever value it held when the
			// exception arose.
			response.status = 12;

			// Get this exception ready for return to the client.
			if (t instanceof TPCRuntimeException) {
				// A TPCRuntimeException supplies its own localized text. Any other throwable is
				// wrapped in HWN021503E with its message as the single insert, or with no inserts
				// when getMessage() is null, as with a bare NullPointerException.
				response.errorMessage = ((TPCRuntimeException) t).getLocalizedMessage();
			} else {
				String[] inserts = new String[0];
				String msg = t.getMessage();
				if (msg != null)
					inserts = new String[] { msg };
				response.errorMessage = new TPCMessage("HWN021503E", inserts).getLocalizedMessage();
			}
			// The lookup uses the same string key form as the static map, so action 8 finds the
			// same cause code as actions 7 and 10.
			String causeID = (String) errorMsgMap.get(Integer.toString(reqData.getActionId()));
			MessageLog.logThrowableWithStackAndKeyedInserts("SRV085400E", t, causeID);
			// responseData now holds this translatable message and no job result. The full
			// throwable and its stack go only to the message log above.
			response.responseData = new GuiTranslatableMessage("SRV085400E", causeID);
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(SubsystemActionHandler.class.getName(), "deviceAPI", jobID);
		return jobID;
	}

	/**
	 * Creates numVols volumes that share one size and one pool. Parallel arrays of length numVols
	 * are filled and then passed to convertConfigParamToVolModList. For example, numVols 3, size
	 * 10 and pool p give sizes [10,10,10] and pools [p,p,p]. A missing volume.size or
	 * num.of.volumes throws NullPointerException on unboxing, and deviceAPI reports it as an
	 * error.
	 */
	private TPCAsyncResult createVolumes(GUIRequestData reqData, Response response) throws Exception {
		Long volSize = (Long) reqData.getParameter("volume.size");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "volSize: " + volSize);

		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Create Volumes ");
		
		String stgpoolId = (String) reqData.getParameter("storagepool.id");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "stgpoolId: " + stgpoolId);

		String lss_num = (String) reqData.getParameter("lss.num");

		// lss.num is optional. When it is present, the conversion step builds the LSS-carrying
		// data type for every volume.
		if (lss_num != null){
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "lss_num: " + lss_num);
		}
		
		Long numVols = (Long) reqData.getParameter("num.of.volumes");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "numVols: " + numVols);

		auditMsgBuffer.append("\n Number of volume(s) = ");
		auditMsgBuffer.append(numVols);

		// volume.names is optional. When it is given, names are matched to volumes by index, and
		// the array must have at least numVols entries.
		String[] volNames = (String[]) reqData.getParameter("volume.names");

		if (volNames != null) {
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "volNames: "
					+ String.valueOf(volNames));
		}
		// The Long count is narrowed with intValue, so the array length and the loop bound below
		// use the same int value.
		long[] sizes = new long[numVols.intValue()];
		auditMsgBuffer.append("\n Size of volume(s) = ");
		auditMsgBuffer.append(String.valueOf(volSize));

		// The audit text is built on every call but written only when auditing is enabled.
		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "createVolumes()", String.valueOf(auditMsgBuffer));
		}

		String[] poolIds = new String[numVols.intValue()];
		for (int i = 0; i < numVols.intValue(); i++) {
			sizes[i] = volSize.longValue();
			poolIds[i] = stgpoolId;
		}
		
		// The remote call's result is returned unchanged, and deviceAPI reads its exception and
		// job ID.
		return this.dmService.createStorageVolumes(convertConfigParamToVolModList(sizes, poolIds, lss_num, volNames, numVols.longValue()));

	}
	
	/**
	 * Builds one VolumeModificationData per volume, for indices 0 up to numVols minus 1. Sizes and
	 * pools fall back to their first entry, so pSizes [5] and pools [a,b] with numVols 2 give
	 * (5,a) and (5,b). Empty size or pool arrays throw at index 0. A non-null lss_num switches
	 * every entry to ESSNIVolModificationData carrying that LSS. Names are optional per entry, but
	 * a non-null names array shorter than numVols throws ArrayIndexOutOfBoundsException.
	 */
	private List<VolumeModificationData> convertConfigParamToVolModList(long[] pSizes, String[] pStoragePoolIDs, 
			                                                            String lss_num, String[] pVolumeNames, long numVols) {
		List<VolumeModificationData> mOpData = new ArrayList<VolumeModificationData>();
		// idx is an int compared against the long count, so the loop runs numVols times.
		for(int idx=0; idx<numVols; idx ++) {
			// Per-volume size and pool; fall back to the first entry if the arrays are shorter
			int sizeIdx = idx < pSizes.length ? idx : 0;
			int poolIdx = idx < pStoragePoolIDs.length ? idx : 0;
			// lss_num is the same for every iteration, so the list holds only one of the two data
			// types.
			if(lss_num==null) {
				VolumeModificationData bMVD = new VolumeModificationData();
				bMVD.setSize(pSizes[sizeIdx]);
				bMVD.setPoolID(pStoragePoolIDs[poolIdx]);
				// The name stays unset when the names array is absent or that slot is null, which
				// leaves naming to the service.
				if((pVolumeNames != null) && (pVolumeNames[idx] != null)){
					bMVD.setName(pVolumeNames[idx]);
				}
				mOpData.add(bMVD);
			} else {
				ESSNIVolModificationData bMVD = new ESSNIVolModificationData();
				bMVD.setSize(pSizes[sizeIdx]);
				bMVD.setPoolID(pStoragePoolIDs[poolIdx]);
				if((pVolumeNames != null) && (pVolumeNames[idx] != null)){
					bMVD.setName(pVolumeNames[idx]);
				}
				// Every volume in the request gets the same LSS value.
				bMVD.setLSS(lss_num);
				mOpData.add(bMVD);
			}
		}
		return mOpData;
	}

	/**
	 * Creates volumes whose sizes and pools may differ per volume. The count is taken from the
	 * length of volume.names, so that parameter is required, and a null array throws
	 * NullPointerException at the conversion call. Shorter size or pool arrays fall back to their
	 * first entry: names [a,b,c] with sizes [20] and pools [p] give three volumes of size 20 in
	 * pool p.
	 */
	private TPCAsyncResult createVolumesExt(GUIRequestData reqData, Response response) throws Exception {
		long[] volSizes = (long[]) reqData.getParameter("volume.sizes");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumesExt", "volSizes: "
				+ String.valueOf(volSizes));
		
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Create Volume Extent ");

		// Pool IDs are matched to volumes by index, with the same first-entry fallback as the
		// sizes.
		String[] stgpoolIds = (String[]) reqData.getParameter("storagepool.ids");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumesExt", "stgpoolIds: "
				+ String.valueOf(stgpoolIds));

		String lss_num = (String) reqData.getParameter("lss.num");

		if (lss_num != null){
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "lss_num: " + lss_num);
		}
		
		String[] volNames = (String[]) reqData.getParameter("volume.names");

		if (volNames != null) {
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumesExt", "volNames: "
					+ String.valueOf(volNames));
			// Names are listed in the audit text only when the array is present. Null entries
			// appear as "null".
			auditMsgBuffer.append("\n volume names = ");
			for (int auditCounter = 0; auditCounter < volNames.length; auditCounter ++){
				auditMsgBuffer.append(volNames[auditCounter]);
				auditMsgBuffer.append(" ");
			}
			auditMsgBuffer.append("\n");
		}

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "createVolumesExt()", String.valueOf(auditMsgBuffer));
		}
		
		HashMap goal = (HashMap) reqData.getParameter(("volume.crgoal"));

		if (goal != null) {
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumesExt", "goal: " + goal);
		}
		
		// The volume count passed here is volNames.length, not a separate count parameter.
		return this.dmService.createStorageVolumes(convertConfigParamToVolModList(volSizes, stgpoolIds, lss_num, volNames, volNames.length));

	}

	/**
	 * Builds parallel arrays of numOfVDisks entries sharing one size and one group ID, then asks
	 * the service to create them. Space-efficient mode is chosen by the mere presence of
	 * vdisk.real_size. In that mode the real-size array is always filled, the grain and warning
	 * arrays only when those values were given, and vdisk.autoexpand must be present. For example,
	 * 2 vdisks with size 100 and real size 20 and no grain size give realSizes [20,20] and
	 * grainSizes null. formatOnCreate, vdiskType and ioGroupId are unboxed at the call, so each
	 * must be present.
	 */
	private TPCAsyncResult createVDisks(GUIRequestData reqData, Response response) throws Exception {
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Create VDisks");
		
		Long vdiskSize = (Long) reqData.getParameter("vdisk.size");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "vdiskSize: " + vdiskSize);

		String mdiskGroupId = (String) reqData.getParameter("mdiskgroup.id");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "mdiskGroupId: " + mdiskGroupId);

		String[] vdiskNames = (String[]) reqData.getParameter("vdisk.names");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "vdiskNames: " + vdiskNames);

		Boolean formatOnCreate = (Boolean) reqData.getParameter("vdisk.format.oncreate");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks",
				"formatOnCreate: " + formatOnCreate);

		Integer vdiskType = (Integer) reqData.getParameter("vdisk.type");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "vdiskType: " + vdiskType);
		
		Integer ioGroupId = (Integer) reqData.getParameter("iogroup.id");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "ioGroupId: " + ioGroupId);
		
		String[] mdiskIds = (String[]) reqData.getParameter("mdisk.ids");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "mdiskIds: " + mdiskIds);

		Integer numOfVDisks = (Integer) reqData.getParameter("num.of.vdisks");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "numOfVDisks: " + numOfVDisks);
		
		Long vdiskRealSize = (Long) reqData.getParameter("vdisk.real_size");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "vdiskRealSize: "
				+ vdiskRealSize);

		Short vdiskGrainSize = (Short) reqData.getParameter("vdisk.grain_size");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "grainSize: " + vdiskGrainSize);
		
		Short vdiskWarningSize = (Short) reqData.getParameter("vdisk.warning_size");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "warningSize: "
				+ vdiskWarningSize);
		Boolean bAutoexpand = (Boolean) reqData.getParameter("vdisk.autoexpand");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "autoexpand: " + bAutoexpand);
		long[] realSizes = null;
		short[] grainSizes = null;
		short[] warningSizes = null;
		boolean autoexpand = false;
		// Decides space efficiency from vdisk.real_size alone. Grain size, warning size and
		// autoexpand only matter when it is set.
		final boolean isSpaceEfficient = vdiskRealSize != null;
		if(isSpaceEfficient){
			realSizes = new long[numOfVDisks.intValue()];
			Arrays.fill(realSizes, vdiskRealSize.longValue());
			if(vdiskGrainSize != null){
				grainSizes = new short[numOfVDisks.intValue()];
				Arrays.fill(grainSizes, vdiskGrainSize.shortValue());
			}
			if(vdiskWarningSize != null){
				warningSizes = new short[numOfVDisks.intValue()];
				Arrays.fill(warningSizes, vdiskWarningSize.shortValue());
			}
			// Unboxed only in space-efficient mode, so vdisk.autoexpand may be absent otherwise
			// and autoexpand then stays false.
			autoexpand = bAutoexpand.booleanValue();
		}
		
		// Every vdisk gets the same size and group. The names array is passed through as given,
		// not sized to this count.
		long[] sizes = new long[numOfVDisks.intValue()];
		String[] mdiskgroupIds = new String[numOfVDisks.intValue()];
		for (int i = 0; i < numOfVDisks.intValue(); i++) {
			sizes[i] = vdiskSize.longValue();
			mdiskgroupIds[i] = mdiskGroupId;
		}
				
		auditMsgBuffer.append("\n Number of vdisks = ");
		auditMsgBuffer.append(numOfVDisks);
		auditMsgBuffer.append("\n Size = ");
		auditMsgBuffer.append(vdiskSize.longValue());

		
		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "createVDisks()", auditMsgBuffer.toString());
		}
		
		// In non-space-efficient mode the real-size, warning and grain arrays are passed as null.
		return this.dmService.createSVCVDisks(sizes, mdiskgroupIds, vdiskNames, formatOnCreate.booleanValue(), vdiskType.intValue(), ioGroupId.intValue(), mdiskIds, realSizes, warningSizes, autoexpand, grainSizes);
	}
	
	/**
	 * Adds the listed mdisks to one mdisk group through modifyStoragePoolSize, passing null as the
	 * third argument. The audit lists each ID, and a null ID array is audited as empty but still
	 * passed to the service.
	 */
	private TPCAsyncResult addMDisks(GUIRequestData reqData, Response response) throws Exception {
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Add Mdisks");
		
		String mdiskGroupId = (String) reqData.getParameter("mdiskgroup.id");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "addMDisks", "mdiskGroupId: " + mdiskGroupId);

		String[] mdiskIds = (String[]) reqData.getParameter("mdisk.ids");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "addMDisks", "mdiskIds: " + String.valueOf(mdiskIds));


		auditMsgBuffer.append("\n mdisk Group ID = ");
		auditMsgBuffer.append(mdiskGroupId);
		auditMsgBuffer.append("\n mdisk ID(s) = ");

		if (mdiskIds != null) {
			for (int auditCounter = 0; auditCounter < mdiskIds.length; auditCounter ++) {
				auditMsgBuffer.append(mdiskIds[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n");

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "addMDisks()", auditMsgBuffer.toString());
		}

		// The service's result, including any job ID, is returned unchanged for deviceAPI to
		// register.
		return this.dmService.modifyStoragePoolSize(mdiskGroupId, mdiskIds, null);
	}
	
	/**
	 * Deletes the listed volumes. The force flag is unboxed first, so a missing
	 * force.delete.replication.involved.vols parameter throws NullPointerException before anything
	 * is audited or deleted.
	 */
	private TPCAsyncResult deleteVolumes(GUIRequestData reqData, Response response) throws Exception {
		boolean forceDelete = ((Boolean) reqData.getParameter("force.delete.replication.involved.vols")).booleanValue();
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Delete Volumes");

		String[] volumeIds = (String[]) reqData.getParameter("volume.ids");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "deleteVolumes", "volumeIds: " + String.valueOf(volumeIds));
		
		auditMsgBuffer.append("Volume ID(s) = ");

		if (volumeIds != null) {
			for (int auditCounter = 0; auditCounter < volumeIds.length; auditCounter ++) {
				auditMsgBuffer.append(volumeIds[auditCounter]);
				auditMsgBuffer.append(" ");
			}
			auditMsgBuffer.append("\n");
		}

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "deleteVolumes()", auditMsgBuffer.toString());
		}
		
		// The force flag is passed straight through with the volume IDs.
		return this.dmService.deleteStorageVolumes(volumeIds, forceDelete);
	}
	
	/**
	 * Maps the listed volumes to host ports through the chosen system ports with one host type,
	 * description and set of host names. host.type must be present: the audit step skips a null
	 * value, but the service call unboxes it.
	 */
	private TPCAsyncResult assignPorts(GUIRequestData reqData, Response response) throws Exception {
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Assign Ports");

		String[] volumeIds = (String[]) reqData.getParameter("volume.ids");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "volumeIds: "
				+ String.valueOf(volumeIds));

		String[] systemPortWwpns = (String[]) reqData.getParameter("system.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "systemPortWwpns: "
				+ String.valueOf(systemPortWwpns));

		String[] hostPortWwpns = (String[]) reqData.getParameter("host.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostPortWwpns: "
				+ String.valueOf(hostPortWwpns));

		Integer hosttype = (Integer) reqData.getParameter("host.type");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hosttype: " + hosttype);

		String hostTypeDesc = (String) reqData.getParameter("host.type_desc");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts",
				"hosttype description: " + hostTypeDesc);

		String[] hostNames =  (String[]) reqData.getParameter("host.names");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostNames: "
				+ String.valueOf(hostNames));

		auditMsgBuffer.append("\nVolume ID(s) = ");
		if (volumeIds != null) {
			for (int auditCounter = 0; auditCounter < volumeIds.length; auditCounter ++) {
				auditMsgBuffer.append(volumeIds[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\nSubsystem port WWN(s) = ");
		if (systemPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < systemPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(systemPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host port WWN(s) = ");
		if (hostPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < hostPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(hostPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host Type = ");
		if (hosttype != null) {
			auditMsgBuffer.append(hosttype);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Type Desc = ");
		if (hostTypeDesc != null) {
			auditMsgBuffer.append(hostTypeDesc);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Names = ");
		if (hostNames != null) {
			for (int auditCounter = 0; auditCounter < hostNames.length; auditCounter ++) {
				auditMsgBuffer.append(hostNames[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n");

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "assignPorts()", auditMsgBuffer.toString());
		}
	    
		// The third and eighth arguments are always null and the last always true here. Every
		// other argument comes straight from the request parameters.
		return this.dmService.assignStorageVolumesToWWPNs(volumeIds, systemPortWwpns, null, hostPortWwpns, hosttype.intValue(), hostTypeDesc, hostNames, null, true);
	}

	/**
	 * Issues two assignments over the same volumes. The first uses the chosen system ports, host
	 * ports, host type, description and names. The second maps the mapped host ports to every port
	 * of the subsystem that owns the first volume, with host type -1 and no description or names.
	 * The second job is registered and watched here, and the first is returned for deviceAPI to
	 * register. volume.ids must be non-empty, because its first entry drives the subsystem lookup.
	 */
	private TPCAsyncResult assignPortsMixedMappings(GUIRequestData reqData, DeviceRequest request, Response response) throws Exception {
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Assign Ports");

		String[] volumeIds = (String[]) reqData.getParameter("volume.ids");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "volumeIds: "
				+ String.valueOf(volumeIds));

		String[] systemPortWwpns = (String[]) reqData.getParameter("system.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "systemPortWwpns: "
				+ String.valueOf(systemPortWwpns));

		String[] hostPortWwpns = (String[]) reqData.getParameter("host.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostPortWwpns: "
				+ String.valueOf(hostPortWwpns));

		Integer hosttype = (Integer) reqData.getParameter("host.type");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hosttype: " + hosttype);

		String hostTypeDesc = (String) reqData.getParameter("host.type_desc");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts",
				"hosttype description: " + hostTypeDesc);

		String[] hostNames =  (String[]) reqData.getParameter("host.names");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostNames: "
				+ String.valueOf(hostNames));

        String[] hostPortWwpnsWithMappings = (String[]) reqData.getParameter("host.ports_mapped");
        TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostPortWwpns mapped: "
                + String.valueOf(hostPortWwpnsWithMappings));

        String[] hostNamesWithMappings = (String[]) reqData.getParameter("host.names_mapped");
        TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostNames mapped: "
                + String.valueOf(hostNamesWithMappings));

		auditMsgBuffer.append("\nVolume ID(s) = ");
		if (volumeIds != null) {
			for (int auditCounter = 0; auditCounter < volumeIds.length; auditCounter ++) {
				auditMsgBuffer.append(volumeIds[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\nSubsystem port WWN(s) = ");
		if (systemPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < systemPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(systemPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host port WWN(s) = ");
		if (hostPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < hostPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(hostPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host Type = ");
		if (hosttype != null) {
			auditMsgBuffer.append(hosttype);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Type Desc = ");
		if (hostTypeDesc != null) {
			auditMsgBuffer.append(hostTypeDesc);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Names = ");
		if (hostNames != null) {
			for (int auditCounter = 0; auditCounter < hostNames.length; auditCounter ++) {
				auditMsgBuffer.append(hostNames[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
        auditMsgBuffer.append("\n Host port WWN(s) with mappings = ");
        if (hostPortWwpnsWithMappings != null) {
            for (int auditCounter = 0; auditCounter < hostPortWwpnsWithMappings.length; auditCounter ++) {
                auditMsgBuffer.append(hostPortWwpnsWithMappings[auditCounter]);
                auditMsgBuffer.append(" ");
            }
        }
        auditMsgBuffer.append("\n Host Names with mappings = ");
        if (hostNamesWithMappings != null) {
            for (int auditCounter = 0; auditCounter < hostNamesWithMappings.length; auditCounter ++) {
                auditMsgBuffer.append(hostNamesWithMappings[auditCounter]);
                auditMsgBuffer.append(" ");
            }
        }
		auditMsgBuffer.append("\n");

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "assignPorts()", auditMsgBuffer.toString());
		}
	    
        // Look up all ports of the subsystem that owns the first volume
        HashMap[] subsystemIDs = this.dmService.getStorageVolumeAttributes(new String[] { volumeIds[0] }, new String[] { "SUBSYSTEM_ID" });
        // Reads the first row of the attribute results and casts SUBSYSTEM_ID to Integer. An empty
        // result or a missing attribute throws before either assignment is sent.
        Integer subsystemID = (Integer) subsystemIDs[0].get("SUBSYSTEM_ID");

        HashMap attributes = new HashMap();
        attributes.put("SUBSYSTEM_ID", subsystemID);
        // The subsystems are filtered by that ID, and only the first one returned is used for the
        // port lookup.
        String[] subsystems = this.dmService.getStorageSubsystems(attributes);
        // The port list returned here replaces the caller's system port selection for the second
        // assignment.
        String[] allSystemPortWwpns = this.dmService.getPortsForSubsystem(subsystems[0], null);
	    
		// job1 is sent before job2, and only job1's result goes back to deviceAPI.
		TPCAsyncResult job1 = this.dmService.assignStorageVolumesToWWPNs(volumeIds, systemPortWwpns, null, hostPortWwpns, hosttype.intValue(), hostTypeDesc, hostNames, null, true);
		
		// The -1 host type matches the default used by the six-argument PortAssignmentThread
		// constructor.
		TPCAsyncResult job2 = this.dmService.assignStorageVolumesToWWPNs(volumeIds, allSystemPortWwpns, null, hostPortWwpnsWithMappings, -1, null, null, null, true);
		
        // Create a request and thread to collect the status from the assignPorts
        DeviceRequest req = new DeviceRequest(request);
        // job2 is dereferenced without a null check. Its job ID must parse as an int, or the
        // exception reaches deviceAPI's catch block.
        int pajobID2 = Integer.parseInt(job2.getJobId());

        if (pajobID2 > 0) {
            // req is a separate DeviceRequest built from the incoming one, so this run number
            // stays off the request that deviceAPI later stamps with job1's ID.
            req.deviceRunNbr = pajobID2;
            // The scheduler job is created before setDeviceJobID and before the watcher starts.
            // Its boolean result is not consulted here.
            DeviceJobHndlr.createNewScheduledJob(req, response);

            DeviceJobHndlr.setDeviceJobID(req);
            // The watcher is given the client's Response object and waits on job2's ID.
            JobResultThread partthread = new JobResultThread(pajobID2, response);
            partthread.start();
        } 

		// A job1 carrying an exception is rethrown by deviceAPI, although job2 has already been
		// sent.
		return job1;
	}


	/**
	 * Creates volumes like createVolumes and, on a successful create job, prepares two port
	 * assignments. One uses the caller's system ports and host settings. The other maps the mapped
	 * host ports to every port of the subsystem that owns the storage pool, with host type -1 and
	 * no description. Both assignments are queued on one collector thread, which waits for the
	 * create job once and applies them in the order they were added, to the same volume IDs.
	 */
	private TPCAsyncResult createVolumesAndAssignPortsMixedMappings(GUIRequestData reqData, DeviceRequest request, Response response) throws Exception {
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Create Volume and Assign Port");

		Long volSize = (Long) reqData.getParameter("volume.size");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "volSize: " + volSize);

		String stgpoolId = (String) reqData.getParameter("storagepool.id");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "stgpoolId: " + stgpoolId);
		
		Long numVols = (Long) reqData.getParameter("num.of.volumes");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "numVols: " + numVols);

		String[] volNames = (String[]) reqData.getParameter("volume.names");

		if (volNames != null) {
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "volNames: "
					+ String.valueOf(volNames));
		}

		// Same filling as createVolumes: numVols copies of one size and one pool.
		long[] sizes = new long[numVols.intValue()];
		String[] poolIds = new String[numVols.intValue()];
		for (int i = 0; i < numVols.intValue(); i++) {
			sizes[i] = volSize.longValue();
			poolIds[i] = stgpoolId;
		}
		String lss_num = (String) reqData.getParameter("lss.num");

		if (lss_num != null){
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "lss_num: " + lss_num);
		}		

		auditMsgBuffer.append("\n Number of volume(s) = ");
		auditMsgBuffer.append(numVols);
		auditMsgBuffer.append("\n Volume size(s) = ");
		auditMsgBuffer.append(volSize);

		// The port and host parameters are read before the create call, so bad casts fail before
		// anything is created.
		String[] systemPortWwpns = (String[]) reqData.getParameter("system.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "systemPortWwpns: "
				+ String.valueOf(systemPortWwpns));

		String[] hostPortWwpns = (String[]) reqData.getParameter("host.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostPortWwpns: "
				+ String.valueOf(hostPortWwpns));

		Integer hosttype = (Integer) reqData.getParameter("host.type");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hosttype: " + hosttype);

		String hostTypeDesc = (String) reqData.getParameter("host.type_desc");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts",
				"hosttype description: " + hostTypeDesc);

		String[] hostNames =  (String[]) reqData.getParameter("host.names");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostNames: "
				+ String.valueOf(hostNames));

        String[] hostPortWwpnsWithMappings = (String[]) reqData.getParameter("host.ports_mapped");
        TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostPortWwpns mapped: "
                + String.valueOf(hostPortWwpnsWithMappings));

        String[] hostNamesWithMappings = (String[]) reqData.getParameter("host.names_mapped");
        TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostNames mapped: "
                + String.valueOf(hostNamesWithMappings));

		auditMsgBuffer.append("\n Subsystem port WWN(s) = ");
		if (systemPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < systemPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(systemPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host port WWN(s) = ");
		if (hostPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < hostPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(hostPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host Type = ");
		if (hosttype != null) {
			auditMsgBuffer.append(hosttype);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Type Desc = ");
		if (hostTypeDesc != null) {
			auditMsgBuffer.append(hostTypeDesc);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Names = ");
		if (hostNames != null) {
			for (int auditCounter = 0; auditCounter < hostNames.length; auditCounter ++) {
				auditMsgBuffer.append(hostNames[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host port WWN(s) with mappings = ");
		if (hostPortWwpnsWithMappings != null) {
			for (int auditCounter = 0; auditCounter < hostPortWwpnsWithMappings.length; auditCounter ++) {
				auditMsgBuffer.append(hostPortWwpnsWithMappings[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host Names with mappings = ");
		if (hostNamesWithMappings != null) {
			for (int auditCounter = 0; auditCounter < hostNamesWithMappings.length; auditCounter ++) {
				auditMsgBuffer.append(hostNamesWithMappings[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n");

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "createVolumesAndAssignPorts()", auditMsgBuffer.toString());
		}
	    
        // If this call throws, the exception goes to deviceAPI and no assignment is prepared.
        TPCAsyncResult result = this.dmService.createStorageVolumes(convertConfigParamToVolModList(sizes, poolIds, lss_num, volNames, numVols.longValue()));
		
		// A result carrying an exception is returned untouched, and deviceAPI rethrows it.
		if ((result != null) && (result.getReturnException() == null)) {
			// The create job was successful, send off port assignments as well
			int jobID = Integer.parseInt(result.getJobId());		
			// A job ID below 1 skips the subsystem lookup and both assignments, and the result is
			// still returned.
			if (jobID >= 1) {
	            // Look up all ports of the subsystem that owns the storage pool
                HashMap[] subsystemIDs = this.dmService.getStoragePoolAttributes(new String[] { stgpoolId }, new String[] { "SUBSYSTEM_ID" });
                // The first row's SUBSYSTEM_ID is cast to Integer. The pool is used here because
                // the new volumes do not exist yet.
                Integer subsystemID = (Integer) subsystemIDs[0].get("SUBSYSTEM_ID");
                
                HashMap attributes = new HashMap();
                attributes.put("SUBSYSTEM_ID", subsystemID);
                String[] subsystems = this.dmService.getStorageSubsystems(attributes);
                String[] allSystemPortWwpns = this.dmService.getPortsForSubsystem(subsystems[0], null);
				
	            // Update the request to include the actual run number
				request.deviceRunNbr = jobID;
				// The create job ID is recorded on the request before the collector starts waiting
				// on it.
				DeviceJobHndlr.setDeviceJobID(request);
	            
				// A single thread collects the new volumes from the create job
				// and runs each port assignment task on them
	            PortAssignmentCollectorThread collector = new PortAssignmentCollectorThread(jobID, response);

	            // host.type must be present here, because it is unboxed when this task is built.
	            collector.addJob(new PortAssignmentTask(jobID, response, request, hostPortWwpns, systemPortWwpns, hosttype.intValue(), hostTypeDesc, hostNames));
	            
	            // Create a new job item and add that to the collector
	            collector.addJob(new PortAssignmentTask(jobID, response, request, hostPortWwpnsWithMappings, allSystemPortWwpns, -1, null, hostNamesWithMappings)); 	  

	            // The collector starts only after both tasks are queued, so its run loop sees
	            // both.
	            collector.start();
	        } 
		}
		return result;
	}
	
	/**
	 * Creates numVols equal-size volumes in one pool, as createVolumes does. When the create job
	 * starts with an ID of 1 or more, one PortAssignmentThread waits for it and then assigns the
	 * caller's ports, host type, description and names to the volumes it produced. The result is
	 * returned whether or not the thread was started.
	 */
	private TPCAsyncResult createVolumesAndAssignPorts(GUIRequestData reqData, DeviceRequest request, Response response) throws Exception {
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Create Volume and Assign Port");

		Long volSize = (Long) reqData.getParameter("volume.size");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "volSize: " + volSize);

		String stgpoolId = (String) reqData.getParameter("storagepool.id");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "stgpoolId: " + stgpoolId);
		
		Long numVols = (Long) reqData.getParameter("num.of.volumes");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "numVols: " + numVols);

		String[] volNames = (String[]) reqData.getParameter("volume.names");

		if (volNames != null) {
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "volNames: "
					+ String.valueOf(volNames));
		}

		// numVols copies of the single size and pool ID.
		long[] sizes = new long[numVols.intValue()];
		String[] poolIds = new String[numVols.intValue()];
		for (int i = 0; i < numVols.intValue(); i++) {
			sizes[i] = volSize.longValue();
			poolIds[i] = stgpoolId;
		}
		String lss_num = (String) reqData.getParameter("lss.num");

		if (lss_num != null){
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "lss_num: " + lss_num);
		}		

		auditMsgBuffer.append("\n Number of volume(s) = ");
		auditMsgBuffer.append(numVols);
		auditMsgBuffer.append("\n Volume size(s) = ");
		auditMsgBuffer.append(volSize);

		String[] systemPortWwpns = (String[]) reqData.getParameter("system.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "systemPortWwpns: "
				+ String.valueOf(systemPortWwpns));

		String[] hostPortWwpns = (String[]) reqData.getParameter("host.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostPortWwpns: "
				+ String.valueOf(hostPortWwpns));

		Integer hosttype = (Integer) reqData.getParameter("host.type");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hosttype: " + hosttype);

		String hostTypeDesc = (String) reqData.getParameter("host.type_desc");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts",
				"hosttype description: " + hostTypeDesc);

		String[] hostNames =  (String[]) reqData.getParameter("host.names");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostNames: "
				+ String.valueOf(hostNames));


		auditMsgBuffer.append("\n Subsystem port WWN(s) = ");
		if (systemPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < systemPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(systemPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host port WWN(s) = ");
		if (hostPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < hostPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(hostPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host Type = ");
		if (hosttype != null) {
			auditMsgBuffer.append(hosttype);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Type Desc = ");
		if (hostTypeDesc != null) {
			auditMsgBuffer.append(hostTypeDesc);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Names = ");
		if (hostNames != null) {
			for (int auditCounter = 0; auditCounter < hostNames.length; auditCounter ++) {
				auditMsgBuffer.append(hostNames[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n");

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "createVolumesAndAssignPorts()", auditMsgBuffer.toString());
		}
	    
        // The create call runs only after auditing, so audit text is written even if the create
        // then fails.
        TPCAsyncResult result = this.dmService.createStorageVolumes(convertConfigParamToVolModList(sizes, poolIds, lss_num, volNames, numVols.longValue()));
		
		if ((result != null) && (result.getReturnException() == null)) {
			// The create job was successful, send off port assignments as well
			int jobID = Integer.parseInt(result.getJobId());		
			// The thread is started only for a job ID of 1 or more. For a lower ID nothing is
			// assigned and no error is raised.
			if (jobID >= 1) {
				request.deviceRunNbr = jobID;
				DeviceJobHndlr.setDeviceJobID(request);
	            
				// A thread collects the new volumes from the create job and
				// assigns the ports to them
	            PortAssignmentThread thread = new PortAssignmentThread(jobID, response, request, hostPortWwpns, systemPortWwpns,
	                    hosttype.intValue(), hostTypeDesc, hostNames);
	            // The method returns right after the start, and the assignment happens later on
	            // the thread.
	            thread.start();
	        } 
		}
		return result;
	}

	/**
	 * Creates volumes with per-volume sizes and pools, counting volumes by volume.names, as
	 * createVolumesExt does. On a successful create job it starts a PortAssignmentThread with only
	 * system and host ports. Host type, description and host names are not read from the request
	 * for this action.
	 */
	private TPCAsyncResult createVolumesExtAndAssignPorts(GUIRequestData reqData, DeviceRequest request, Response response) throws Exception {
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Create Volume Extent and Assign Ports");

		long[] volSizes = (long[]) reqData.getParameter("volume.sizes");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumesExt", "volSizes: "
				+ String.valueOf(volSizes));

		String[] stgpoolIds = (String[]) reqData.getParameter("storagepool.ids");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumesExt", "stgpoolIds: "
				+ String.valueOf(stgpoolIds));
		
		String lss_num = (String) reqData.getParameter("lss.num");

		if (lss_num != null){
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumes", "lss_num: " + lss_num);
		}		
		
		String[] volNames = (String[]) reqData.getParameter("volume.names");

		if (volNames != null) {
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumesExt", "volNames: "
					+ String.valueOf(volNames));
		}

		HashMap goal = (HashMap) reqData.getParameter(("volume.crgoal"));

		if (goal != null) {
			TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVolumesExt", "goal: " + goal);
		}

		String[] systemPortWwpns = (String[]) reqData.getParameter("system.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "systemPortWwpns: "
				+ String.valueOf(systemPortWwpns));

		String[] hostPortWwpns = (String[]) reqData.getParameter("host.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostPortWwpns: "
				+ String.valueOf(hostPortWwpns));

		auditMsgBuffer.append("\n volume names = ");
		if (volNames != null) {
			for (int auditCounter = 0; auditCounter < volNames.length; auditCounter ++) {
				auditMsgBuffer.append(volNames[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\nSubsystem port WWN(s) = ");
		if (systemPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < systemPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(systemPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host port WWN(s) = ");
		if (hostPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < hostPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(hostPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n");

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "createVolumesExtAndAssignPorts()", auditMsgBuffer.toString());
		}
		
		// volume.names is required: its length sets the count, and a null array throws here.
		TPCAsyncResult result = this.dmService.createStorageVolumes(convertConfigParamToVolModList(volSizes, stgpoolIds, lss_num, volNames, volNames.length));

		if ((result != null) && (result.getReturnException() == null)) {
			// The create job was successful, send off port assignments as well
			int jobID = Integer.parseInt(result.getJobId());
			if (jobID >= 1) {
				// Update the request to include the actual run number
				request.deviceRunNbr = jobID;
				DeviceJobHndlr.setDeviceJobID(request);
				
		    	// The six-argument constructor sets host type -1 and no description, and this call
		    	// passes null host names.
		    	PortAssignmentThread thread = new PortAssignmentThread(jobID, response, request, hostPortWwpns, systemPortWwpns, null);
				thread.start();
			}
		}
		return result;
	}
	

	/**
	 * Builds vdisk creation arguments exactly as createVDisks does, including the space-efficient
	 * handling, and then reads the port and host settings. On a successful create job with an ID
	 * of 1 or more, one PortAssignmentThread assigns those ports to the created vdisks. host.type
	 * is unboxed at thread creation, so it must be present on that path.
	 */
	private TPCAsyncResult createVDisksAndAssignPorts(GUIRequestData reqData, DeviceRequest request, Response response) throws Exception {
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Create Vdisks and Assign Ports");
		
		Long vdiskSize = (Long) reqData.getParameter("vdisk.size");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "vdiskSize: " + vdiskSize);

		String mdiskGroupId = (String) reqData.getParameter("mdiskgroup.id");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "mdiskGroupId: " + mdiskGroupId);

		String[] vdiskNames = (String[]) reqData.getParameter("vdisk.names");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "vdiskNames: " + vdiskNames);

		Boolean formatOnCreate = (Boolean) reqData.getParameter("vdisk.format.oncreate");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks",
				"formatOnCreate: " + formatOnCreate);

		Integer vdiskType = (Integer) reqData.getParameter("vdisk.type");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "vdiskType: " + vdiskType);
		
		Integer ioGroupId = (Integer) reqData.getParameter("iogroup.id");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "ioGroupId: " + ioGroupId);
		
		String[] mdiskIds = (String[]) reqData.getParameter("mdisk.ids");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "mdiskIds: " + mdiskIds);

		Integer numOfVDisks = (Integer) reqData.getParameter("num.of.vdisks");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "numOfVDisks: " + numOfVDisks);
		
		Long vdiskRealSize = (Long) reqData.getParameter("vdisk.real_size");

		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "vdiskRealSize: "
				+ vdiskRealSize);

		Short vdiskGrainSize = (Short) reqData.getParameter("vdisk.grain_size");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "grainSize: " + vdiskGrainSize);
		
		Short vdiskWarningSize = (Short) reqData.getParameter("vdisk.warning_size");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "warningSize: "
				+ vdiskWarningSize);
		Boolean bAutoexpand = (Boolean) reqData.getParameter("vdisk.autoexpand");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisks", "autoexpand: " + bAutoexpand);
		long[] realSizes = null;
		short[] grainSizes = null;
		short[] warningSizes = null;
		boolean autoexpand = false;
		final boolean isSpaceEfficient = vdiskRealSize != null;
		if(isSpaceEfficient){
			realSizes = new long[numOfVDisks.intValue()];
			Arrays.fill(realSizes, vdiskRealSize.longValue());
			if(vdiskGrainSize != null){
				grainSizes = new short[numOfVDisks.intValue()];
				Arrays.fill(grainSizes, vdiskGrainSize.shortValue());
			}
			if(vdiskWarningSize != null){
				warningSizes = new short[numOfVDisks.intValue()];
				Arrays.fill(warningSizes, vdiskWarningSize.shortValue());
			}
			autoexpand = bAutoexpand.booleanValue();
		}
		
		// Equal sizes and one group ID for each of numOfVDisks vdisks.
		long[] sizes = new long[numOfVDisks.intValue()];
		String[] mdiskgroupIds = new String[numOfVDisks.intValue()];
		for (int i = 0; i < numOfVDisks.intValue(); i++) {
			sizes[i] = vdiskSize.longValue();
			mdiskgroupIds[i] = mdiskGroupId;
		}

		String[] systemPortWwpns = (String[]) reqData.getParameter("system.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisksAndassignPorts",
				"systemPortWwpns: " + String.valueOf(systemPortWwpns));

		String[] hostPortWwpns = (String[]) reqData.getParameter("host.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisksAndassignPorts", "hostPortWwpns: "
				+ String.valueOf(hostPortWwpns));

		Integer hosttype = (Integer) reqData.getParameter("host.type");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisksAndassignPorts", "hosttype: " + hosttype);

		String hostTypeDesc = (String) reqData.getParameter("host.type_desc");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "createVDisksAndassignPorts",
				"hosttype description: " + hostTypeDesc);

		String[] hostNames =  (String[]) reqData.getParameter("host.names");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "assignPorts", "hostNames: "
				+ String.valueOf(hostNames));

		
		auditMsgBuffer.append("\n Number of vdisks = ");
		auditMsgBuffer.append(numOfVDisks);
		auditMsgBuffer.append("\n Size = ");
		auditMsgBuffer.append(vdiskSize);

		auditMsgBuffer.append("\n Subsystem port WWN(s) = ");
		if (systemPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < systemPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(systemPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host port WWN(s) = ");
		if (hostPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < hostPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(hostPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}

		auditMsgBuffer.append("\n Host Type = ");
		if (hosttype != null) {
			auditMsgBuffer.append(hosttype);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Type Desc = ");
		if (hostTypeDesc != null) {
			auditMsgBuffer.append(hostTypeDesc);
			auditMsgBuffer.append(" ");
		}
		auditMsgBuffer.append("\n Host Names = ");
		if (hostNames != null) {
			for (int auditCounter = 0; auditCounter < hostNames.length; auditCounter ++) {
				auditMsgBuffer.append(hostNames[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n");

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "createVDisksAndAssignPorts()", auditMsgBuffer.toString());
		}
		
		// The arguments match createVDisks exactly. Only the follow-up port assignment differs.
		TPCAsyncResult result = this.dmService.createSVCVDisks(sizes, mdiskgroupIds, vdiskNames, formatOnCreate.booleanValue(), vdiskType.intValue(), ioGroupId.intValue(), mdiskIds, realSizes, warningSizes, autoexpand, grainSizes);

		if ((result != null) && (result.getReturnException() == null)) {
			// The create job was successful, send off port assignments as well
			int jobID = Integer.parseInt(result.getJobId());
			if (jobID >= 1) {
				// Update the request to include the actual run number
				request.deviceRunNbr = jobID;
				DeviceJobHndlr.setDeviceJobID(request);
	            
		    	// The thread receives the caller's host type, description and names, unlike the
		    	// extent variant.
		    	PortAssignmentThread thread = new PortAssignmentThread(jobID, response, request, hostPortWwpns, systemPortWwpns,
	                    hosttype.intValue(), hostTypeDesc, hostNames);
				thread.start();
			}
		}
		
		return result;
	}

	/**
	 * Removes the mapping between the listed volumes and the listed host ports, passing true as
	 * the final flag. Null arrays are audited as empty and still passed to the service.
	 */
	private TPCAsyncResult unassignPorts(GUIRequestData reqData, Response response) throws Exception {
		StringBuffer auditMsgBuffer = new StringBuffer("Username = " + userName);
		auditMsgBuffer.append("\n Unassign Ports");
		
		String[] volumeIds = (String[]) reqData.getParameter("volume.ids");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "unassignPorts",
				"volumeIds: " + String.valueOf(volumeIds));

		String[] hostPortWwpns = (String[]) reqData.getParameter("host.ports");
		TraceLogger.traceMessage(1, SubsystemActionHandler.class.getName(), "unassignPorts", "hostPortWwpns: "
				+ String.valueOf(hostPortWwpns));

		auditMsgBuffer.append("\n Volumd ID(s) = ");
		if (volumeIds != null) {
			for (int auditCounter = 0; auditCounter < volumeIds.length; auditCounter ++) {
				auditMsgBuffer.append(volumeIds[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n Host port WWN(s) = ");
		if (hostPortWwpns != null) {
			for (int auditCounter = 0; auditCounter < hostPortWwpns.length; auditCounter ++) {
				auditMsgBuffer.append(hostPortWwpns[auditCounter]);
				auditMsgBuffer.append(" ");
			}
		}
		auditMsgBuffer.append("\n");

		if (TraceLogger.enableAudit) {
			TraceLogger.auditMessage(SubsystemActionHandler.class.getName(), "unassignPorts()", auditMsgBuffer.toString());
		}
		
		// The returned result, including any job ID, is registered by deviceAPI like any other
		// action.
		return this.dmService.unassignStorageVolumesFromWWPNs(volumeIds, hostPortWwpns, true);
	}

	/**
	 * Waits for a device job to complete and walks through its sub-job
	 * results. Nothing is cached or reported back to the client here.
	 * 
	 */
	public class JobResultThread extends Thread {
		/**
		 * The device job this thread waits on. It is set once at construction.
		 */
		protected int jobID = 0;
		protected Response response = null;
	
		/**
		 * The Response passed here is the one waitForDeviceJob is given, and its responseData is
		 * read afterwards as the job's result.
		 */
		public JobResultThread(int jobID, Response response) {
			this.jobID = jobID;
			this.response = response;
		}
	
		/**
		 * Blocks in waitForDeviceJob until the job ends, then treats the response data as a
		 * TPCAsyncResult and walks its sub-job results.
		 */
		@Override
		public void run() {
			// jobService is read from the outer handler at run time, so it is whatever the most
			// recent deviceAPI call bound.
			DeviceJobHndlr.waitForDeviceJob(this.response, this.jobID, jobService);
			
			if (this.response != null) {
				TPCAsyncResult result = (TPCAsyncResult) this.response.responseData;
				if (result != null) {
					TPCAsyncResult[] subResults = result.getSubJobResults();
					if (subResults != null) {
						for (int i = 0; i < subResults.length; i++) {
							Exception tpcEx = subResults[i].getReturnException();
							if (tpcEx != null) {
								String errorMsg = tpcEx.getMessage();
								if (tpcEx instanceof TPCRuntimeException) {
									errorMsg = ((TPCRuntimeException) tpcEx).getLocalizedMessage();
								}								
							}
							if ((subResults[i] != null) && (subResults[i].getResults() != null) && (subResults[i].getRc() <= 0)) {
								subResults[i].getResults();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This thread collects the volumes created as a result of the given job.
	 * When all of the volumes are collected, the thread proceeds to assign
	 * the ports to all of the newly created volumes.
	 * 
	 */
	public class PortAssignmentThread extends Thread {
		/**
		 * The create job whose sub-job results supply the volume IDs to assign.
		 */
		protected int jobID = 0;
		protected String[] hostPortWwpns = null;
		protected String[] systemPortWwpns = null;
		/**
		 * -1 is the value used when no host type is chosen.
		 */
		protected int hosttype = -1;
		protected String hostTypeDesc = null;
		protected String[] hostNames = null;
		protected Response response = null;
		protected DeviceRequest request = null;
		
		/**
		 * Collects one storage volume ID per usable sub-result while run walks the create job's
		 * results.
		 */
		private Vector volumeVector = new Vector();
		/**
		 * Stays null when the job has no sub-results, and the assignment is then skipped.
		 */
		private String[] volumeIDs = null;
	
		/**
		 * Used when only ports are known. Host type is forced to -1 and the description to null.
		 */
		public PortAssignmentThread(int jobID, Response response, DeviceRequest request, String[] hostPortWwpns, String[] systemPortWwpns,
				String[] hostNames) {
			this.jobID = jobID;
			this.response = response;
			this.request = request;
			this.hostPortWwpns = hostPortWwpns;
			this.systemPortWwpns = systemPortWwpns;
			this.hosttype = -1;
			this.hostTypeDesc = null;
			this.hostNames = hostNames;
		}
	
		/**
		 * Used when the caller also chose a host type, description and host names.
		 */
		public PortAssignmentThread(int jobID, Response response, DeviceRequest request, String[] hostPortWwpns, String[] systemPortWwpns,
				int hosttype, String hostTypeDesc, String[] hostNames) {
			this.jobID = jobID;
			this.response = response;
			this.request = request;
			this.hostPortWwpns = hostPortWwpns;
			this.systemPortWwpns = systemPortWwpns;
			this.hosttype = hosttype;
			this.hostTypeDesc = hostTypeDesc;
			this.hostNames = hostNames;
		}
	
		/**
		 * Waits for the create job, then collects the first VolumeID of every sub-result that has
		 * results and an rc of 0 or less. For example, sub-results with rc 0, 4 and 0 give two
		 * volume IDs. If there are host ports and at least one volume, it assigns them once,
		 * retrying once on HWN021808E. A resulting job ID of 1 or more is written to the request,
		 * scheduled and, if scheduling succeeds, recorded and watched by a JobResultThread.
		 */
		@Override
		public void run() {
			DeviceJobHndlr.waitForDeviceJob(this.response, this.jobID, jobService);
			
			if (this.response != null) {
				TPCAsyncResult result = (TPCAsyncResult) this.response.responseData;
				if (result != null) {
					TPCAsyncResult[] subResults = result.getSubJobResults();
					if (subResults != null) {
						for (int i = 0; i < subResults.length; i++) {
							Exception tpcEx = subResults[i].getReturnException();
							if (tpcEx != null) {
								String errorMsg = tpcEx.getMessage();
								if (tpcEx instanceof TPCRuntimeException) {
									errorMsg = ((TPCRuntimeException) tpcEx).getLocalizedMessage();
								}								
							}
							if ((subResults[i] != null) && (subResults[i].getResults() != null) && (subResults[i].getRc() <= 0)) {
								// Only the first element of each sub-result's VolumeID array is
								// used, so each sub-job counts as one volume.
								VolumeID[] volumeIds = (VolumeID[]) subResults[i].getResults();
								volumeVector.add(volumeIds[0].getStorageVolumeID());
							}
							// The array is rebuilt on every iteration, so after the loop it holds
							// every ID collected.
							this.volumeIDs = (String[]) volumeVector.toArray(new String[0]);
						}
					}
				
					// Now we have our volume IDs
					if (this.hostPortWwpns != null && this.hostPortWwpns.length > 0) {
						// With no host ports or no collected volumes, the thread ends without
						// assigning anything or reporting.
						if (this.volumeIDs != null && this.volumeIDs.length > 0) {
							try {
								TPCAsyncResult paresult = null;
								Exception exceptionEncountered = null;
								try {
									paresult = dmService.assignStorageVolumesToWWPNs(volumeIDs, this.systemPortWwpns, null, this.hostPortWwpns,
											this.hosttype, this.hostTypeDesc, this.hostNames, null, true);

									// An error carried in the result is treated the same way as a
									// thrown TPCServerException.
									if ((paresult != null) && (paresult.getReturnException() != null)) {
										exceptionEncountered = paresult.getReturnException();
									}
								} catch (TPCServerException tpcEx) {
									// Other exception types from the first call are not caught
									// here; they go to the outer catch and are only traced.
									exceptionEncountered = tpcEx;
								}

								if (exceptionEncountered != null) {
									// Only a TPCServerException with message ID HWN021808E leads
									// to the retry. Every other error is rethrown.
									if (exceptionEncountered instanceof TPCServerException) {
										if ("HWN021808E".equals(((TPCServerException) exceptionEncountered).getTPCMessage().getMsgId())) {
											// No CIMOM available, retry the assignment once.
											TraceLogger.traceMessage(1, PortAssignmentThread.class.getName(), "run",
													"HWN021808E - No CIMOM available");

											// The retry is made once, with the same arguments. If
											// it throws, the exception goes to the outer catch,
											// and a retry result that carries an exception skips
											// scheduling at the next check.
											paresult = dmService.assignStorageVolumesToWWPNs(volumeIDs, this.systemPortWwpns, null, this.hostPortWwpns,
													this.hosttype, this.hostTypeDesc, this.hostNames, null, true);
											
										} else {
											// Rethrown errors end in the outer catch, which
											// records them only in the trace.
											throw exceptionEncountered;
										}
									} else {
										throw exceptionEncountered;
									}
								}
								
								// Scheduling happens only when the last assignment result exists
								// and carries no exception.
								if ((paresult != null) && (paresult.getReturnException() == null)) {
									// The assign job was successful, we have a job ID
									int pajobID = Integer.parseInt(paresult.getJobId());
									if (pajobID >= 1) {
										// Create a request and thread to collect the status from
										// the assignPorts
										request.deviceRunNbr = pajobID;
										// By this point the shared request's run number has been
										// changed from the create job ID to the assignment job ID,
										// and the scheduler job is registered under the new value.
										boolean status = DeviceJobHndlr.createNewScheduledJob(this.request, this.response);

										// If scheduling fails, the thread stops without recording
										// the job ID or starting a watcher.
										if (!status) {
											if (TraceLogger.enableTrace)
												TraceLogger.exit(SubsystemActionHandler.class.getName(), "PortAssignmentThread::run()");
											return;
										}

										// The job ID is recorded before the watcher starts, the
										// same order deviceAPI uses.
										DeviceJobHndlr.setDeviceJobID(request);
										JobResultThread thread = new JobResultThread(pajobID, response);
										thread.start();
									}
								}
							} catch (Exception e) {
								// Failures are written to the trace only, and only when tracing is
								// enabled. Nothing reaches the client response.
								if (TraceLogger.enableTrace)
									TraceLogger.exception(PortAssignmentThread.class.getName(), "run", e);
							}
						}
					}
				}
			}		
		}	
	}
	
	/**
	 * Holds the settings for one port assignment, to be applied later to volume IDs supplied by a
	 * PortAssignmentCollectorThread. Several tasks can share one request and response.
	 */
	public class PortAssignmentTask {
		protected int jobID = 0;
		protected String[] hostPortWwpns = null;
		protected String[] systemPortWwpns = null;
		protected int hosttype = -1;
		protected String hostTypeDesc = null;
		protected String[] hostNames = null;
		protected Response response = null;
		protected DeviceRequest request = null;
		
		public PortAssignmentTask(int jobID, Response response, DeviceRequest request, String[] hostPortWwpns, String[] systemPortWwpns,
				int hosttype, String hostTypeDesc, String[] hostNames) {
			this.jobID = jobID;
			this.response = response;
			this.request = request;
			this.hostPortWwpns = hostPortWwpns;
			this.systemPortWwpns = systemPortWwpns;
			this.hosttype = hosttype;
			this.hostTypeDesc = hostTypeDesc;
			this.hostNames = hostNames;
		}
		
		/**
		 * Runs the same assign, retry-on-HWN021808E and schedule sequence as PortAssignmentThread,
		 * but on the given IDs. It returns the last assignment result, or null when the assignment
		 * was skipped or the first call threw. Every exception from the remote calls is caught
		 * inside, so the caller never sees one.
		 */
		public TPCAsyncResult assignVolumes(String[] volumeIDs) {
			TPCAsyncResult result = null;
			
			// No host ports or no volume IDs means no call is made and null is returned.
			if (this.hostPortWwpns != null && this.hostPortWwpns.length > 0) {
				if (volumeIDs != null && volumeIDs.length > 0) {
					try {
						Exception exceptionEncountered = null;
						try {
							result = dmService.assignStorageVolumesToWWPNs(volumeIDs, this.systemPortWwpns, null, this.hostPortWwpns,
									this.hosttype, this.hostTypeDesc, this.hostNames, null, true);

							if ((result != null) && (result.getReturnException() != null)) {
								exceptionEncountered = result.getReturnException();
							}
						} catch (TPCServerException tpcEx) {
							exceptionEncountered = tpcEx;
						}

						if (exceptionEncountered != null) {
							if (exceptionEncountered instanceof TPCServerException) {
								// The retry uses the same arguments. If it throws, result keeps
								// its earlier value and the outer catch only traces the error.
								if ("HWN021808E".equals(((TPCServerException) exceptionEncountered).getTPCMessage().getMsgId())) {
									// No CIMOM available, retry the assignment once.
									TraceLogger.traceMessage(1, PortAssignmentThread.class.getName(), "run",
											"HWN021808E - No CIMOM available");

									result = dmService.assignStorageVolumesToWWPNs(volumeIDs, this.systemPortWwpns, null, this.hostPortWwpns,
											this.hosttype, this.hostTypeDesc, this.hostNames, null, true);
									
								} else {
									throw exceptionEncountered;
								}
							} else {
								throw exceptionEncountered;
							}
						}
						
						if ((result != null) && (result.getReturnException() == null)) {
							// The assign job was successful, we have a job ID
							int pajobID = Integer.parseInt(result.getJobId());
							// Both tasks queued by the mixed-mapping create share one request, so
							// each successful task in turn overwrites deviceRunNbr and then
							// records it with setDeviceJobID.
							if (pajobID >= 1) {
								// Create a request and thread to collect the status from
								// the assignPorts
								request.deviceRunNbr = pajobID;
								boolean status = DeviceJobHndlr.createNewScheduledJob(this.request, this.response);

								// Unlike the thread version, a failed scheduling does not return
								// early. The method still returns the assignment result.
								if (!status) {
									if (TraceLogger.enableTrace)
										TraceLogger.exit(SubsystemActionHandler.class.getName(), "PortAssignmentThread::run()");
								} else {
									DeviceJobHndlr.setDeviceJobID(request);
									JobResultThread thread = new JobResultThread(pajobID, response);
									thread.start();
								}
							}
						}
					} catch (Exception e) {
						// Exceptions are traced only when tracing is enabled, and result holds
						// whatever it had before the failure.
						if (TraceLogger.enableTrace)
							TraceLogger.exception(PortAssignmentThread.class.getName(), "run", e);
					}
				}
			}

			// The collector does not use this return value.
			return result;
		}
	}

	/**
	 * Applies queued PortAssignmentTasks, in the order they were added, to one set of volume IDs.
	 * The IDs are either given at construction or collected from a finished create job when run
	 * starts.
	 */
	public class PortAssignmentCollectorThread extends Thread {
		/**
		 * Guarded by synchronizing on the vector itself, both in addJob and in the run loop.
		 */
		private Vector jobs = new Vector();

		/**
		 * -1 means no job to wait for. run collects IDs only when this is above 0.
		 */
		private int volumeJobID = -1;
		private String[] volumeIDs = null;
		private Response response = null;
		
		/**
		 * Creates a new collector thread with the given array of volume IDs.
		 * 
		 * @param volumeIDs
		 * @param response
		 */
		public PortAssignmentCollectorThread(String[] volumeIDs, Response response) {
			// volumeJobID stays -1 here, so run skips the wait and uses these IDs directly.
			this.volumeIDs = volumeIDs;
			this.response = response;
		}
		
		/**
		 * Creates a new collector thread with the given job ID whose data is used to drive the port assignment for each job.
		 * 
		 * @param jobID
		 * @param response
		 */
		public PortAssignmentCollectorThread(int jobID, Response response) {
			// The IDs are filled in by run from this job's results, and any earlier volumeIDs
			// value is not used.
			this.volumeJobID = jobID;
			this.response = response;
		}
		
		/**
		 * Waits for the volume job and returns the first VolumeID of every sub-result that has
		 * results and an rc of 0 or less. It returns an empty array when there are no sub-results,
		 * and null when the response or its data is null.
		 */
		protected String[] collectVolumeIDs() {
			String[] volumeIDs = null;
			
			DeviceJobHndlr.waitForDeviceJob(this.response, this.volumeJobID, jobService);
			
			if (this.response != null) {
				TPCAsyncResult result = (TPCAsyncResult) this.response.responseData;
				if (result != null) {
					TPCAsyncResult[] subResults = result.getSubJobResults();
					Vector volumeVector = new Vector();
							
					if (subResults != null) {
						for (int i = 0; i < subResults.length; i++) {
							Exception tpcEx = subResults[i].getReturnException();
							if (tpcEx != null) {
								String errorMsg = tpcEx.getMessage();
								if (tpcEx instanceof TPCRuntimeException) {
									errorMsg = ((TPCRuntimeException) tpcEx).getLocalizedMessage();
								}								
							}
							if ((subResults[i] != null) && (subResults[i].getResults() != null) && (subResults[i].getRc() <= 0)) {
								VolumeID[] volumeIds = (VolumeID[]) subResults[i].getResults();
								volumeVector.add(volumeIds[0].getStorageVolumeID());
							}
						}
					}
					// This array is built even with no sub-results, so tasks then receive an empty
					// array and skip their assignment.
					volumeIDs = (String[]) volumeVector.toArray(new String[0]);
				}
			}
			
			return volumeIDs;
		}
		
		/**
		 * Tasks added after run has passed the loop are never executed.
		 */
		public void addJob(PortAssignmentTask job) {
			synchronized (this.jobs) {
				this.jobs.add(job);
			}
		}
		
		/**
		 * Collection happens before the lock is taken. The lock is then held across every task, so
		 * addJob from another thread waits until all queued tasks have run.
		 */
		@Override
		public void run() {
			if (this.volumeJobID > 0) {
				this.volumeIDs = collectVolumeIDs();
			}
			
			synchronized (this.jobs) {
				Iterator iter = this.jobs.iterator();
				PortAssignmentTask job = null;
				while (iter.hasNext()) {
					job = (PortAssignmentTask) iter.next();
					// Each task catches its own exceptions from the remote calls, so a failing
					// task does not stop the ones after it. The returned results are ignored.
					job.assignVolumes(this.volumeIDs);
				}	
			}			
		}
	}
	
}
