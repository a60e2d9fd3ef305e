/*
 * Answers planner GUI requests, choosing the work by the runtime class of request.requestData. A
 * serialization read is echoed back. Resiliency and metadata requests are answered from database
 * queries and helper classes over a pooled connection. Planner invoker requests go to a remote
 * planner service bound through the service registry. For advice runs, graph topology models
 * (subsystems, pools, volumes, hosts and storage resource groups) are turned into a PlannerData
 * object, path and zoning policies are added, and the returned plan is written back onto the
 * invoker. Per-request state lives in the fields response, requestData and dbc: handle sets them
 * before any private method reads or replaces them, so the private methods must only run from
 * handle.
 */
package com.ibm.tpc.server.guireq.planner;

import com.ibm.csm.common.CSMException;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.planner.BackendChecking.PlannerSerializer;
import com.ibm.tpc.gui.planner.BackendController;
import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.ibm.tpc.gui.planner.Metadata;
import com.ibm.tpc.gui.planner.ResiliencyPlannerRequestData;
import com.ibm.tpc.gui.planner.SerializationRead;
import com.ibm.tpc.gui.provisioning.ProvisioningProfileData;
import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelSRGL2;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Subsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Pool;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.ProvisioningProfile;
import com.ibm.tpc.infrastructure.database.objects.Session;
import com.ibm.tpc.perf.vpa.data.AccessDeniedException;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.perf.vpa.data.HostAssignmentException;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.perf.vpa.data.MaxSizeTooSmallException;
import com.ibm.tpc.perf.vpa.data.MinSizeTooLargeException;
import com.ibm.tpc.planner.api.IPlannerService;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_AdviseZoningArgs;
import com.ibm.tpc.planner.data.spec.Planner_DataPath;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_Policy;
import com.ibm.tpc.planner.data.spec.Planner_Pool2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageResourceGroup;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Cluster;
import com.ibm.tpc.planner.data.spec.Planner_Volume2DAPair;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Subsystem;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.storage.resiliency.common.ResiliencySessionDetails;
import com.ibm.tpc.planner.storage.resiliency.db.ResiliencyPlanningDBHelper;
import com.ibm.tpc.planner.storage.volume.PlannerDataUtil;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.ibm.tpc.server.guireq.topology.request.ViewerRequest;
import com.ibm.tpc.server.guireq.topology.request.ViewerRequestImpl;
import com.ibm.tpc.server.guireq.topology.request.ViewerResponse;
import com.ibm.tpc.server.guireq.topology.views.ViewerEntityPopulator;
import com.ibm.tpc.server.guireq.topology.views.ViewerSRGL2;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Group;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.RaceConditionChecker;
import com.syrerio.itsrm.repository.TPlanInputs;
import com.syrerio.itsrm.repository.TSchedule;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.scheduler.ScheduleQueue;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.lang.reflect.UndeclaredThrowableException;
import java.net.ConnectException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * 
 * This class is used for handling Integrated Planner requests, which implements
 * the RequestHandler interface
 * 
 */
public class IntegratedPlannerHndlr implements RequestHandler, ThrowAway {

	/**
	 * Class name passed to the trace logger by populateSRGData; the other methods pass
	 * IntegratedPlannerHndlr.class.getName() instead.
	 */
	private String className = "IntegratedPlannerHndlr";
	/**
	 * Set by saveOrRetrieve before save or retrieve runs. jobType names the lock resource type,
	 * and jobTypeLabel tags the schedule rows read and written for this definition.
	 */
	private String jobType;
	private String jobTypeLabel;
	public static final String PLANNER_JOB_TYPE = "PLANNER";
	public static final String PLANNER_JOB_TYPE_LABEL = "Planner";
	/**
	 * Lists each distinct encryption group ID among pools flagged as encrypted.
	 * populateEncryptionGroups reads the ENCRYPTION_GROUP_ID column by name.
	 */
	public static final String SELECT_ENCRYPTION_GROUPS = "SELECT \t"
			+ "DISTINCT ENCRYPTION_GROUP_ID "
			+ "FROM \tT_RES_STORAGE_POOL "
			+ "WHERE IS_ENCRYPTED = 1 ";
	
	/**
	 * Workload profile names and descriptions. populateWorkloadProfiles stores them keyed by NAME,
	 * so a repeated name keeps only the last description read.
	 */
	public static final String SELECT_WRKLOAD_PROFILE =  "SELECT \t" +
															"WRKLD.NAME, \t" +
															"WRKLD.DESCRIPTION " +
															"FROM \t" +
															"T_PMM_WORKLOAD_PROFILE_CMP WRKLD ";
	/**
	 * Union of two queries with the same columns: fabrics reached by hosts and fabrics reached by
	 * subsystems. Each half needs a detectable switch that joins the entity to the fabric.
	 * DISPLAY_NAME falls back from a non-blank display name to the trimmed name, then the SAN WWN,
	 * then the fabric WWN. The literal TYPE column tells populateMetadata which graph entity to
	 * build, and PREFIX_ID plus ENTITY_ID form its key. UNION also drops rows that are fully
	 * identical.
	 */
	public static final String SELECT_FABRICS_FROM_ENTITY =  "SELECT " +
																"\t\tT_RES_FABRIC.FABRIC_WWN FABRIC_WWN, " +
																"\t\tCASE WHEN T_RES_FABRIC.DISPLAY_NAME IS NOT NULL AND RTRIM(T_RES_FABRIC.DISPLAY_NAME) != '' THEN T_RES_FABRIC.DISPLAY_NAME " +
																"\t\t\tWHEN T_RES_FABRIC.NAME IS NOT NULL THEN RTRIM(T_RES_FABRIC.NAME) " +
																"\t\t\tWHEN T_RES_FABRIC.SAN_WWN IS NOT NULL THEN RTRIM(T_RES_FABRIC.SAN_WWN) " +
																"\t\t\tELSE T_RES_FABRIC.FABRIC_WWN " +
																"\t\tEND DISPLAY_NAME, " +
																"\t\tT_RES_FABRIC.FABRIC_ID FABRIC_ID, " +
																"\t\tT_RES_FABRIC.NAME NAME, " +
																"\t\tT_RES_FABRIC.ACTIVE ACTIVE, " +
																"\t\tT_RES_FABRIC.IS_PHYSICAL IS_PHYSICAL, " +
																"\t\tCASE WHEN PARENT.DISPLAY_NAME IS NOT NULL THEN PARENT.DISPLAY_NAME " +
																"\t\t\tWHEN PARENT.SAN_WWN IS NOT NULL THEN RTRIM(PARENT.SAN_WWN) " +
																"\t\t\tELSE PARENT.FABRIC_WWN " +
																"\t\tEND PARENT_DISPLAY_NAME, " +
																"\t\tT_RES_FABRIC.DETECTABLE DETECTABLE, " +
																"\t\tT_RES_FABRIC.PROPAGATED_STATUS PROPAGATED_STATUS, " +
																"\t\tT_RES_FABRIC.OPERATIONAL_STATUS OPERATIONAL_STATUS, " +
																"\t\tT_RES_FABRIC.USER_ATTRIB1 USER_ATTRIB1, " +
																"\t\tT_RES_FABRIC.USER_ATTRIB2 USER_ATTRIB2, " +
																"\t\tT_RES_FABRIC.USER_ATTRIB3 USER_ATTRIB3 , 'host:' TYPE, H2F.PREFIX_ID, H2F.HOST_ID ENTITY_ID " +
																"FROM T_RES_FABRIC left outer join T_RES_FABRIC PARENT on T_RES_FABRIC.PARENT_FABRIC_WWN = PARENT.FABRIC_WWN, T_VIEW_VHOST2FABRIC H2F, T_VIEW_SWITCH2FABRIC S2F, T_VIEW_VSWITCH2HOST S2H " +
																"WHERE " +
																"H2F.FABRIC_ID = T_RES_FABRIC.FABRIC_ID " +
																"AND H2F.FABRIC_ID = S2F.FABRIC_ID " +
																"AND S2F.SWITCH_ID = S2H.SWITCH_ID AND S2H.HOST_ID = H2F.HOST_ID AND S2H.DETECTABLE = 1 UNION " +
																"SELECT " +
																"\t\tT_RES_FABRIC.FABRIC_WWN FABRIC_WWN, " +
																"\t\tCASE WHEN T_RES_FABRIC.DISPLAY_NAME IS NOT NULL AND RTRIM(T_RES_FABRIC.DISPLAY_NAME) != '' THEN T_RES_FABRIC.DISPLAY_NAME " +
																"\t\t\tWHEN T_RES_FABRIC.NAME IS NOT NULL THEN RTRIM(T_RES_FABRIC.NAME) " +
																"\t\t\tWHEN T_RES_FABRIC.SAN_WWN IS NOT NULL THEN RTRIM(T_RES_FABRIC.SAN_WWN) " +
																"\t\t\tELSE T_RES_FABRIC.FABRIC_WWN " +
																"\t\tEND DISPLAY_NAME, " +
																"\t\tT_RES_FABRIC.FABRIC_ID FABRIC_ID, " +
																"\t\tT_RES_FABRIC.NAME NAME, " +
																"\t\tT_RES_FABRIC.ACTIVE ACTIVE, " +
																"\t\tT_RES_FABRIC.IS_PHYSICAL IS_PHYSICAL, " +
																"\t\tCASE WHEN PARENT.DISPLAY_NAME IS NOT NULL THEN PARENT.DISPLAY_NAME " +
																"\t\t\tWHEN PARENT.SAN_WWN IS NOT NULL THEN RTRIM(PARENT.SAN_WWN) " +
																"\t\t\tELSE PARENT.FABRIC_WWN " +
																"\t\tEND PARENT_DISPLAY_NAME, " +
																"\t\tT_RES_FABRIC.DETECTABLE DETECTABLE, " +
																"\t\tT_RES_FABRIC.PROPAGATED_STATUS PROPAGATED_STATUS, " +
																"\t\tT_RES_FABRIC.OPERATIONAL_STATUS OPERATIONAL_STATUS, " +
																"\t\tT_RES_FABRIC.USER_ATTRIB1 USER_ATTRIB1, " +
																"\t\tT_RES_FABRIC.USER_ATTRIB2 USER_ATTRIB2, " +
																"\t\tT_RES_FABRIC.USER_ATTRIB3 USER_ATTRIB3 , 'subsystem:' TYPE, SS2F.PREFIX_ID, SS2F.SUBSYSTEM_ID ENTITY_ID " +
																"FROM T_RES_FABRIC left outer join T_RES_FABRIC PARENT on T_RES_FABRIC.PARENT_FABRIC_WWN = PARENT.FABRIC_WWN, T_VIEW_VSUBSYSTEM2FABRIC SS2F, T_VIEW_SWITCH2FABRIC S2F, T_VIEW_VSWITCH2SUBSYSTEM S2SS " +
																"WHERE " +
																"SS2F.FABRIC_ID = T_RES_FABRIC.FABRIC_ID " +
																"AND SS2F.FABRIC_ID = S2F.FABRIC_ID " +
																"AND S2F.SWITCH_ID = S2SS.SWITCH_ID AND S2SS.SUBSYSTEM_ID = SS2F.SUBSYSTEM_ID AND S2SS.DETECTABLE = 1";
	
	
	/**
	 * One bind parameter, the pool ID. populateStoragePoolNames reads DISPLAY_NAME from each
	 * returned row.
	 */
	public static final String SELECT_POOL_DISPLAY_NAME  =  "SELECT \t" +
																"POOL.POOL_ID, \t" +
																"POOL.DISPLAY_NAME " +
																"FROM \t" +
																"T_RES_STORAGE_POOL POOL " +
																"WHERE \t" +
																"POOL.POOL_ID = ?";

	/**
	 * Bound to one fabric WWN. Returns the names of that fabric's zone sets whose ACTIVE column is
	 * 1.
	 */
	public static final String SELECT_ACTIVE_ZONESET_BY_FABRIC_WWN   = "SELECT \t" +
																		"ZSET_NAME " +
																		"FROM \t" +
																		"T_RES_ZSET " +
																		"WHERE \t" +
																		"FABRIC_WWN = ? AND " +
																		"ACTIVE = 1";
	/**
	 * The invoker being served. handle sets it for planner requests, and retrieve replaces it with
	 * the stored copy, which may be null.
	 */
	private IntegratedPlannerInvoker requestData;
	/**
	 * Built fresh at the start of each handle call. Every helper writes its result, status or
	 * error message into this object.
	 */
	private Response response;
	/**
	 * Pooled connection taken by handle or saveOrRetrieve and handed back in their finally blocks.
	 * Helpers that receive it must not return it themselves.
	 */
	private Connection dbc;

	/**
	 * entry point, Request -> Response
	 * 
	 * @param request
	 * @return Response
	 */
	public Response handle(Request request, Transceiver transceiver) {

		String method = "handle";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(IntegratedPlannerHndlr.class.getName(), method, "request, transceiver");

		// Starts with status 0 and echoes the request object, so any request type or sub-type with
		// no branch below returns its own data unchanged.
		response = Response.getResponse((short) 0, null);
		response.responseData = request.requestData;

		// Serialization reads need no work here; the object is sent straight back as the response
		// data.
		if (request.requestData instanceof SerializationRead) {
			try {
				SerializationRead sr = (SerializationRead) request.requestData;
				response.responseData = sr;
			} catch (Exception e) {

			}
		} else if (request.requestData instanceof ResiliencyPlannerRequestData) {
			try {
				ResiliencyPlannerRequestData reqData = (ResiliencyPlannerRequestData) request.requestData;
				response.responseData = reqData;

				// The connection is taken before the type switch and handed back in finally, on
				// success and on error alike. The DB helper calls below do not take this
				// connection as an argument.
				dbc = com.syrerio.itsrm.server.Server.getConnection();

				// Codes handled: 10 all session types, 11 filtered session types, 12 sessions of
				// one group, 13 candidate groups, 18 all session details, 19 delete. Any other
				// code leaves the echoed request as the answer.
				switch (reqData.type) {
				case 10: // Getting Resiliency session type request.
					getAllResiliencySessionType(reqData);
					break;

				case 11: // Getting filter Resiliency session Type based on
							// different parameters.
					getFilterResiliencySessionType(reqData);
					break;

				case 12: // Getting Resiliency session details associated with
							// passed SRG
					getResiliencySessionDetailsByGroup(reqData);
					break;

				case 13:
					getCandidateSRG(reqData);
					break;

				case 18: // get all resiliency profile details
					getAllResiliencySessionsDetails(reqData);
					break;

				case 19:
					deleteResiliencySessions(reqData);
					break;

				}
			} catch (RMException e) {
				// Replication manager failures return status 12 with a translatable message built
				// from the exception's message ID, and the exception is logged with its insert
				// arguments.
				response.status = 12;
				response.responseData = new GuiTranslatableMessage(e.getMessageId(), e.getMessageId());
				MessageLog.logException(e.getMessageId(), e.getRootException(), e.getInsertArgs());
			} catch (Exception e) {
				// Any other failure returns status 12 with the raw exception text as the response
				// data in place of the request object.
				response.status = 12;
				response.responseData = e.getMessage();
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			} finally {
				com.syrerio.itsrm.server.Server.returnConnection(dbc);
			}
		} else if (request.requestData instanceof Metadata) {
			try {

				Metadata meta = (Metadata) request.requestData;
				response.responseData = meta;

				dbc = com.syrerio.itsrm.server.Server.getConnection();

				// Codes handled: 8 SRG models, 14 backend controllers of SVC selections, 15
				// workload profiles plus encryption groups, 16 candidate SRG model, 17 expanded
				// selection model. Any other code fills workload, provisioning, fabric and
				// encryption metadata together.
				switch (meta.type) {
				case 8:
					populateSRGData(dbc, meta, response);
					break;
				case 14:
					getBackendControllerForSVCList(dbc, meta);
				   break;
				case 15:
					 populateWorkloadProfiles(dbc, meta);
					 populateEncryptionGroups(dbc, meta);
					break;
				case 16:

					populateCandidateSRG(dbc, meta);
					break;
				case 17:
					populateSelectionInput(dbc, meta);
					break;
				default:
					populateWorkloadProfiles(dbc, meta);
					populateProvisioningProfiles(dbc, meta);
					populateMetadata(dbc, meta);
					populateEncryptionGroups(dbc, meta);
				}
			} catch (Exception e) {
			} finally {
				com.syrerio.itsrm.server.Server.returnConnection(dbc);
			}
		} else if (request.requestData instanceof IntegratedPlannerInvoker) {
			try {
				requestData = (IntegratedPlannerInvoker) request.requestData;
				requestData.errorMsgID = null;
				requestData.errorInsert = null;

				// The device request is filled with the device server host and port, which are
				// then used to bind the remote planner service. The bind happens before the
				// switch, so save and retrieve also need it to succeed.
				DeviceRequest drequest = new DeviceRequest();
				DeviceRequestHndlr.initDeviceServerComm(drequest);
				IPlannerService plannerService = (IPlannerService) ServiceRegistry.bind(drequest.deviceServerHost, drequest.deviceServerPort, "PlannerService", IPlannerService.class);

				int reqType = requestData.getType();

				// Codes handled: 0 retrieve and 1 save share one path, 2 integrated advice, 5
				// map-config capacity advice, 6 and 7 close the planner service, 20 rename volume
				// prefixes. Other codes return the echoed invoker.
				switch (reqType) {
				case 0: // retrieve
				case 1: // save
					saveOrRetrieve(reqType);
					break;
				case 2:
					advise(plannerService);
					break;
				case 5:
					advisePools(plannerService);
					break;
				case 6:
					plannerService.close2();
					break;
				case 7:
					plannerService.close(requestData.creator, requestData.getSessionId());
					break;
				case 20:
					updatePrefixName();
					break;
				default:
					break;
				}

			} catch (Exception e) {
				// Planner failures go through handlePlannerException, which puts the message ID
				// and inserts on the invoker and returns it.
				if (requestData instanceof IntegratedPlannerInvoker) {
					handlePlannerException(e);
				} else {
					response.errorMessage = e.getMessage();
					response.status = 12;
				}
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);

			}
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(IntegratedPlannerHndlr.class.getName(), method, response);

		return response;
	}

	/**
	 * Applies the user-defined volume label prefix to the volumes already in the last advice plan
	 * and returns the invoker with the updated plan. No remote planner call is made.
	 */
	private void updatePrefixName() {
		PlannerData pd = requestData.advise;
		String newPrefix = requestData.storage.userDefinedVolumeLabelPrefix;
		boolean virtualized = requestData.storage.virtualizedStorage;
		PlannerDataUtil.updateVolumePrefix(pd, newPrefix, virtualized);
		requestData.advise = pd;
		response.responseData = requestData;		
	}

	/**
	 * @param connection
	 * @param meta
	 */
	private void populateSelectionInput(Connection connection, Metadata meta) {
		// Each SRG in the selection model whose relationship is "child" has its full, recursively
		// expanded SRGL2 model appended to the same selection model. The result becomes the full
		// graph model.
		GraphModel model = meta.selectionInputModel;
		Enumeration entities = model.enumerate(GraphSRG.TYPE);
		while (entities.hasMoreElements()) {
			GraphSRG srg = (GraphSRG) entities.nextElement();
			if (srg.getRelationship().equalsIgnoreCase("child")) {
				GraphModel model1 = getFullSRGModel(srg);
				model.appendModel(model1);
			}
		}

		meta.fullGraphModel = model;
	}

	/**
	 * 
	 * @param connection
	 * @param meta
	 */
	private void populateCandidateSRG(Connection connection, Metadata meta) {

		// The candidate group's ID is turned into an entity ID with the "srg:" prefix (group 42
		// gives "srg:42"), and that SRG's model is expanded through all its child SRGs.
		Group candidateSRG = meta.candidateSRG;
		GraphSRG candidateSRGEntity = new GraphSRG("srg:" + candidateSRG.grpGroupID);
		meta.fullGraphModel = getFullSRGModel(candidateSRGEntity);
	}

	/**
	 * Maps each selected SVC graph subsystem to the vector of backend controllers under it.
	 * Entities whose ID does not start with "subsystem:" are skipped and get no map entry. For
	 * "subsystem:17" the numeric part after the colon, 17, is queried.
	 */
	private void getBackendControllerForSVCList(Connection connection, Metadata meta) {
			Vector selectionSVC = meta.selectionSVC;
			HashMap result = new HashMap();
			Enumeration e = selectionSVC.elements();
			while(e.hasMoreElements()) {
				GraphSubsystem gSubsystem = (GraphSubsystem)e.nextElement();
				String ID1 = (String)gSubsystem.getEntityID().getID();
				if (ID1.startsWith("subsystem:")) {
					int subid = Integer.parseInt(ID1.substring(ID1.indexOf(':')+1));
					Vector backendInfo = getBackendController(connection, subid);
					result.put(gSubsystem , backendInfo);
				}
			}
		meta.hmSVCBackendInfo = result;
	}
	
	private Vector getBackendController(Connection connection, int subId) {
		
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		
		// Finds the subsystems that own the volumes serving as managed disks of the given
		// subsystem: a volume's MDISK_ID matches an extent's ID, and the extent belongs to subId.
		Vector result = new Vector();
		 // The subquery is matched with IN, so it may yield any number of backend subsystem IDs. An
		 // SQLException leaves the returned vector empty.
		 String SELECT_BACKED_DISKS_FROM_SUBSYSTEM =
				 											"select subsystem_id, display_name, type from t_res_storage_subsystem " +
				 											"where subsystem_id in ( " +
				 											"SELECT distinct T_RES_STORAGE_VOLUME.SUBSYSTEM_ID BACKEND_SUB_ID " +
				 											"FROM T_RES_STORAGE_EXTENT T_RES_STORAGE_EXTENT, " +
														    "T_RES_STORAGE_VOLUME T_RES_STORAGE_VOLUME " +
				 											"WHERE  T_RES_STORAGE_VOLUME.MDISK_ID = T_RES_STORAGE_EXTENT.STORAGE_EXTENT_ID " +
				 											"and T_RES_STORAGE_EXTENT.SUBSYSTEM_ID = ? " +
				 											")";

		try {
			stmt = connection.prepareStatement(SELECT_BACKED_DISKS_FROM_SUBSYSTEM);
			stmt.setInt(1, subId);
			resultSet = stmt.executeQuery();

			while (resultSet.next()) {
				// getInt yields 0 for a SQL NULL subsystem_id.
				Integer subsystemId = (Integer) resultSet.getInt("subsystem_id");
				String name = resultSet.getString("display_name");
				String type = resultSet.getString("type");
				BackendController backend  = new BackendController();
				backend.subsystem_id = subsystemId;
				backend.displayName = name;
				backend.type = type;
				result.add(backend);
			}
     	} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (resultSet != null)
					resultSet.close();
			} catch (SQLException e1) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e2) {
			}

		}
		return result;
	}
	/**
	 * Get back list of candidate group for a provisioning profile.
	 * 
	 * @param reqData
	 */
	private void getCandidateSRG(ResiliencyPlannerRequestData reqData) {
		// Candidate groups for the input SRG come from the resiliency DB helper and are returned
		// on the same request object.
		reqData.outputSRG = ResiliencyPlanningDBHelper.getCandidateSRGForProvisioningProfile(reqData.inputSRG);
		response.responseData = reqData;
	}

	/**
	 * Get back list of Resiliency profile associated with given SRG.
	 * 
	 * @param reqData
	 */
	private void getResiliencySessionDetailsByGroup(ResiliencyPlannerRequestData reqData) {
		reqData.sessionDetails = ResiliencyPlanningDBHelper.getResiliencyProfileDetailsForSRG(reqData.inputSRG);
		response.responseData = reqData;
	}

	/**
	 * get back all Resiliency session Type related information.
	 * 
	 * @param reqData
	 */
	private void getAllResiliencySessionType(ResiliencyPlannerRequestData reqData) {
		// The virtualization flag on the request is passed through to choose which session types
		// are returned.
		reqData.sessionTypes = ResiliencyPlanningDBHelper.getAllResiliencySessionTypes(reqData.virtualization);
		response.responseData = reqData;
	}

	/**
	 * get back filter Resiliency session Types
	 * 
	 * @param reqData
	 */
	private void getFilterResiliencySessionType(ResiliencyPlannerRequestData reqData) {
		// Copy type, same-region, across-region, practice-volume and virtualization choices from
		// the client are passed through unchanged as the filter.
		reqData.sessionTypes = ResiliencyPlanningDBHelper.getFilteredResiliencySessionTypes(reqData.iCopyType, reqData.iSameRegion, reqData.iAcrossRegion, reqData.iPracticeVolume, reqData.virtualization);
		response.responseData = reqData;
	}

	private void getAllResiliencySessionsDetails(ResiliencyPlannerRequestData reqData) {
		reqData.sessionDetails = ResiliencyPlanningDBHelper.getAllResiliencyProfileDetails();
		response.responseData = reqData;
	}

	/**
	 * For each session, the stored record is deleted when it has an ID. When rmFromTPCR is set,
	 * the replication session is also purged by name, even for sessions without an ID. Any
	 * exception stops the loop, keeps the deletions already made and reaches handle's catch,
	 * giving status 12. A null sessions array fails the same way. The full session list is
	 * reloaded afterwards so the client sees what remains.
	 */
	private void deleteResiliencySessions(ResiliencyPlannerRequestData reqData) throws RMException, CSMException, SQLException {
		ResiliencySessionDetails[] sessions = reqData.sessionDetails;
		boolean rmFromTPCR = reqData.rmFromTPCR;
		for (int i = 0; i < sessions.length; i++) {
			Integer sessionIDObj = sessions[i].getSessionID();
			if (sessionIDObj != null) {
				int sessionID = sessionIDObj.intValue();
				ResiliencyPlanningDBHelper.deleteResiliencySession(sessionIDObj);
			}
			if (rmFromTPCR) {
				String sessionName = sessions[i].getSessionName();
				ReplicationManager.purgeReplicationSession(sessionName);
			}
		}
		reqData.sessionDetails = ResiliencyPlanningDBHelper.getAllResiliencyProfileDetails();
		response.responseData = reqData;
	}

	/**
	 * drive mapconfig capacity planner call
	 * 
	 * @param plannerService
	 * @throws Exception
	 * @throws AccessDeniedException
	 * @throws InsufficientSpaceException
	 * @throws MinSizeTooLargeException
	 * @throws MaxSizeTooSmallException
	 * @throws HostAssignmentException
	 * @throws InvalidParameterException
	 * @throws DeviceCfgDataException
	 * @throws SQLException
	 * @throws RemoteException
	 */
	private void advisePools(IPlannerService plannerService) throws Exception, AccessDeniedException, InsufficientSpaceException, MinSizeTooLargeException, MaxSizeTooSmallException,
			HostAssignmentException, InvalidParameterException, DeviceCfgDataException, SQLException, RemoteException {

		// Map-config capacity advice starts from a new plan built only from the invoker's models,
		// unlike advise, which builds on the earlier plan. The mapConfig flag is set on the
		// storage settings sent with the call, and the old advice is cleared before the remote
		// call.
		PlannerData plan = new PlannerData();
		plan = transform(requestData, plan);
		requestData.storage.mapConfig = true;
		requestData.advise = null;

		// The remote call's result replaces the plan, and hasAdvise tells the client the invoker
		// now carries advice.
		plan = plannerService.mapConfig(plan, requestData.storage, 0);
		requestData.advise = plan;
		requestData.hasAdvise = true;
		response.responseData = requestData;

	}

	/**
	 * drive integrated SAN advisor call
	 * 
	 * @param plannerService
	 * @throws Exception
	 * @throws AccessDeniedException
	 * @throws InsufficientSpaceException
	 * @throws MinSizeTooLargeException
	 * @throws MaxSizeTooSmallException
	 * @throws HostAssignmentException
	 * @throws InvalidParameterException
	 * @throws DeviceCfgDataException
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws TPCRemoteException 
	 */
	private void advise(IPlannerService plannerService) throws Exception, AccessDeniedException, InsufficientSpaceException, MinSizeTooLargeException, MaxSizeTooSmallException,
			HostAssignmentException, InvalidParameterException, DeviceCfgDataException, SQLException,
			RemoteException, TPCRemoteException {

		// An earlier advice plan is reused when present, so transform merges the current models
		// into it: matching subsystems, pools and volumes are updated rather than added twice.
		PlannerData plan = requestData.advise;
		if (plan == null)
			plan = new PlannerData();
		plan = transform(requestData, plan);

		// save core SRGs in case it will be dropped by the API
		Planner_StorageResourceGroup[] coreSRGs = plan.getAllCoreStorageResourceGroups();

		// When capacity planning ran in map-config mode, SyncMapConfigResults.doIt is run with the
		// planner input model and this plan before the flag is reset.
		if (requestData.storage != null && requestData.storage.useCapacityPlanner && requestData.storage.mapConfig)
			SyncMapConfigResults.doIt(requestData.plannerInputs.plannerInputModel, plan, 1);

		// mapConfig is reset so the storage settings sent to integratedSANAdvise below carry
		// false, whatever advisePools left on them.
		requestData.storage.mapConfig = false;
		requestData.advise = null;
		// fabricWWN is not assigned later in this method, so the zoning arguments receive null for
		// it.
		String fabricWWN = null;
		boolean useHostPlanner = false;

		// Path planning adds a multipathing policy built from the client choices. The mode is the
		// client's option plus 2, so option 0 gives mode 2. When numberOfPaths is null, the
		// preferred path count is left at the policy's default.
		if (requestData.multipath != null && requestData.multipath.usePathPlanner == true) // path
																							// planner
																							// is
																							// invoked
		{

			Planner_Policy pathPolicy = new Planner_Policy(1); // multipathing policy

			boolean useMultiPath = requestData.multipath.useMultipaths;
			pathPolicy.setMultiPath(useMultiPath);
			pathPolicy.setMultiPathMode(requestData.multipath.multipathOption + 2);
			pathPolicy.setRedPath(requestData.multipath.fullyRedundantPaths);
			Integer numOfPaths = requestData.multipath.numberOfPaths;
			if (numOfPaths != null)
				pathPolicy.setPrefPaths(numOfPaths.intValue());

			if (requestData.storage != null) {
				// The performance analysis window is copied only when storage settings exist.
				pathPolicy.setStartDate(requestData.storage.startTimeForPerfAnalysis);
				pathPolicy.setEndDate(requestData.storage.endTimeForPerfAnalysis);

			}

			plan.add(pathPolicy);
			// Records that a path policy is already on the plan, so the security branch does not
			// add a second one.
			useHostPlanner = true;
		}

		if (requestData.security != null && requestData.security.useSecurity == true) // security
																						// planner
																						// is
																						// invoked
		{

			// Security planning without path planning still adds a single-path, non-redundant path
			// policy. It reads requestData.multipath.multipathOption, so multipath settings must
			// be present whenever security is used.
			if (!useHostPlanner) {
				Planner_Policy pathPolicy = new Planner_Policy(1); // multipathing policy
				pathPolicy.setMultiPath(false);
				pathPolicy.setMultiPathMode(requestData.multipath.multipathOption + 2);
				pathPolicy.setRedPath(false);
				pathPolicy.setPrefPaths(1);
				plan.add(pathPolicy);

			}

			boolean useActiveZoneSet = requestData.security.useActiveZoneSet;

			// When the active zone set is not to be used, a plan whose fabrics include one that
			// isMcDataWWN accepts and that already has an active zone set is rejected. The message
			// takes the form "PLNMSG_...;<fabric WWN>#", and handlePlannerException splits it into
			// a message ID and one insert, the WWN.
			if (!useActiveZoneSet) {
				String rc = isMcDataFabricHasZoneSet(plan);

				if (rc != null)
					throw new Exception("PLNMSG_PlanFailMcDataFabricActiveZoneSet;" + rc + "#");
			}

			String zoneAliasPrefix = requestData.security.zoneAliasPrefix;

			Planner_Policy guidancePolicy = null;

			// Guidance values 0 to 3 each map to a policy with the same number. Any other value
			// leaves guidancePolicy null in the zoning arguments.
			switch (requestData.security.zoneGuidance) {
			case 0:
				guidancePolicy = new Planner_Policy(0);
				break;
			case 1:
				guidancePolicy = new Planner_Policy(1);
				break;
			case 2:
				guidancePolicy = new Planner_Policy(2);
				break;
			case 3:
				guidancePolicy = new Planner_Policy(3);
				break;
			}

			// Validation policies are collected only for the limits and checks the client set.
			// When none are set, an empty array is passed. Policies 51 and 52 carry no parameters;
			// 53 and 54 carry the limit as a one-element string array, for example maxNumZones 10
			// gives {"10"}.
			Planner_Policy[] validationPolicy;
			Vector valPolicies = new Vector();

			Integer maxZones = requestData.security.maxNumZones;
			if (maxZones != null) {
				Planner_Policy policy = new Planner_Policy(54); // max number of zones
				policy.setParameters(new String[] { maxZones.toString() });
				valPolicies.add(policy);
			}

			Integer maxZonesMembers = requestData.security.maxNumZoneMembers;
			if (maxZonesMembers != null) {
				Planner_Policy policy = new Planner_Policy(53); // max number of zone members
				policy.setParameters(new String[] { maxZonesMembers.toString() });
				valPolicies.add(policy);
			}

			if (requestData.security.noDifferentHbaVendors == true) {
				Planner_Policy policy = new Planner_Policy(51);
				valPolicies.add(policy);
			}

			if (requestData.security.noDifferentControllerTypes == true) {
				Planner_Policy policy = new Planner_Policy(52);
				valPolicies.add(policy);
			}
			validationPolicy = ((Planner_Policy[]) valPolicies.toArray(new Planner_Policy[valPolicies.size()]));

			Planner_AdviseZoningArgs args = new Planner_AdviseZoningArgs(guidancePolicy, validationPolicy, fabricWWN, useActiveZoneSet, zoneAliasPrefix);
			plan.setAdviseZoningArgs(args);
		}

		// The remote service returns the new plan, and any core SRG it dropped is added back
		// before the plan goes to the client.
		plan = plannerService.integratedSANAdvise(plan, requestData.storage);
		plan = restoreCoreSRGs(plan, coreSRGs);
		requestData.advise = plan;
		requestData.hasAdvise = true;
		response.responseData = requestData;
	}

	/**
	 * Restore core SRGs in case it will be dropped by the API.
	 * 
	 * @param plan
	 * @param coreSRGs
	 */
	private PlannerData restoreCoreSRGs(PlannerData plan, Planner_StorageResourceGroup[] coreSRGs) {
		// Core SRGs are matched by group ID. An SRG the service kept is left as returned; only
		// missing ones are added from the copy saved before the call.
		for (int i = 0; i < coreSRGs.length; i++) {
			Planner_StorageResourceGroup srg = coreSRGs[i];
			if (plan.getStorageResourceGroup(srg.getGroupID()) == null) {
				plan.add(srg);
			}
		}

		return plan;
	}

	/**
	 * 
	 * @param invoker
	 * @param plan
	 * @return
	 */
	private PlannerData transform(IntegratedPlannerInvoker invoker, PlannerData plan) {
		// Without a candidate SRG the input model alone is transformed. With one, the input model
		// is processed first, then capacity comes from the recommended pool model or, when that is
		// null, from the candidate's full SRG model. Volumes from either model get input role 3
		// because isInput is false. The candidate group is added last as a non-core SRG.
		Group candidateSRG = invoker.candidateSRG;
		if (candidateSRG == null) { // no candidate SRG
			return transformModel(invoker, plan);
		}
		plan = processPlannerInputModel(invoker, plan);
		GraphSRG candidateSRGEntity = new GraphSRG("srg:" + candidateSRG.grpGroupID);

		GraphModel recPoolModel = invoker.recommPoolModel;
		if (recPoolModel == null) {
			GraphModel model = getFullSRGModel(candidateSRGEntity);
			transformCapacity(model, plan, false, false);
		} else {
			transformCapacity(recPoolModel, plan, false, false);
		}

		transformCandidateSRG(candidateSRGEntity, plan);

		return plan;
	}

	/**
	 * 
	 * @param srgEntity srg entity
	 * @return GraphModel
	 */
	private GraphModel getFullSRGModel(GraphSRG srgEntity) {

		// Depth-first expansion: each SRG in the model marked as a "child" has its own SRGL2 model
		// fetched, expanded the same way, and appended. Recursion depth follows the depth of the
		// SRG hierarchy.
		GraphModel model = getSRGModel(srgEntity);

		Enumeration entities = model.enumerate(GraphSRG.TYPE);
		while (entities.hasMoreElements()) {
			GraphSRG srg = (GraphSRG) entities.nextElement();
			if (srg.getRelationship().equalsIgnoreCase("child")) {
				GraphModel model1 = getFullSRGModel(srg);
				model.appendModel(model1);
			}
		}
		return model;
	}

	/**
	 * Transforms the planner input model: capacity (only if volumes are
	 * present), core SRGs and computers.
	 * 
	 * @param invoker
	 * @param plan
	 * @return plan
	 */
	private PlannerData processPlannerInputModel(IntegratedPlannerInvoker invoker, PlannerData plan) {
		// Capacity from the input model is marked as ignored (bIngore true), so its subsystems,
		// pools and SVCs get input role 1, while its volumes take roles from their scopes because
		// isInput is true.
		GraphModel model = invoker.plannerInputs.plannerInputModel;
		Enumeration entities = model.enumerate(GraphVolume.TYPE);
		if (entities.hasMoreElements()) {
			transformCapacity(model, plan, true, true);
		}

		transformCoreSRG(model, plan);
		transformComputer(model, plan);

		return plan;
	}

	/**
	 * Transforms the planner input model when no candidate SRG is given. The
	 * recommended pool model, if present, is used for capacity.
	 * 
	 * @param invoker
	 * @param plan
	 * @return plan
	 */
	private PlannerData transformModel(IntegratedPlannerInvoker invoker, PlannerData plan) {

		// Computers are added before capacity and SRGs. Capacity comes from the recommended pool
		// model when one is supplied, otherwise from the input model. It is never taken from both.
		GraphModel model = invoker.plannerInputs.plannerInputModel;
		GraphModel recPoolModel = invoker.recommPoolModel;
		transformComputer(model, plan);
	
		if(recPoolModel == null) {
			transformCapacity(model, plan, true, false);
		}
		else {
	   	
		transformCapacity(recPoolModel, plan, true, false);
		} 
		transformCoreSRG(model, plan);
		return plan;
	}

	/**
	 * identify subsystems, pools, volumes etc
	 * 
	 * @param model
	 * @param plan
	 * @param isInput
	 * @param bIngore
	 */
	private void transformCapacity(GraphModel model, PlannerData plan, boolean isInput, boolean bIngore) {

		// Subsystems whose type equals GraphSubsystem.MODEL_SVC or MODEL_STORWIZE become SVC,
		// managed disk group and virtual disk objects. Every other subsystem becomes subsystem,
		// pool and volume objects.
		Enumeration entities = model.enumerate(GraphSubsystem.TYPE);
		while (entities.hasMoreElements()) {
			GraphSubsystem gSubsystem = (GraphSubsystem) entities.nextElement();
			String type = gSubsystem.getType();
			if (type.equals(GraphSubsystem.MODEL_SVC) || type.equals(GraphSubsystem.MODEL_STORWIZE)) {
				transformSVC(model, plan, gSubsystem, isInput, bIngore);
			} else {
				transformNonSVC(model, plan, gSubsystem, isInput, bIngore);
			}
		}
	}

	private void transformNonSVC(GraphModel model, PlannerData plan, GraphSubsystem gSubsystem, boolean input, boolean bIngore) {
		// Only entities whose ID starts with "subsystem:" are translated; others are skipped with
		// their pools and volumes. The name joins type, model and serial number with dashes, so
		// type T, model M and serial 123 give "T-M-123".
		String ID1 = (String) gSubsystem.getEntityID().getID();
		if (ID1.startsWith("subsystem:")) {
			// SS
			int subid = Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1));
			Planner_Subsystem subsystem = new Planner_Subsystem(subid);
			subsystem.setName(gSubsystem.getType() + "-" + gSubsystem.getModel() + "-" + gSubsystem.getSerialNumber());
			subsystem.setType(gSubsystem.getType());
			subsystem.setId(subid);
			subsystem.setDisplayName(gSubsystem.getDisplayName());
			if (bIngore)
				subsystem.setInputRole((short) 1); // ignore

			// A subsystem already in the plan, for example from an earlier advice run, is updated
			// in place from the new object instead of being added again.
			Planner_Subsystem tempSys = plan.getSubsystem(subid);
			if (tempSys == null) {
				plan.add(subsystem);
			} else {
				plan.update(tempSys, subsystem);
			}

			// Pools
			Enumeration pools = model.associator(GraphSubsystem2Pool.TYPE, gSubsystem.getEntityID());
			while (pools.hasMoreElements()) {
				GraphPool gPool = (GraphPool) pools.nextElement();
				ID1 = (String) gPool.getEntityID().getID();
				// Pool and volume IDs are the number after the first colon, so "pool:305" gives
				// 305. A non-numeric suffix throws NumberFormatException out of the whole
				// transform.
				int poolIntId = Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1));
				Planner_StoragePool pool = new Planner_StoragePool(poolIntId);
				pool.setDisplayName(gPool.getDisplayName());

				Planner_StoragePool tempPool = plan.getPool(poolIntId);
				if (bIngore)
					pool.setInputRole((short) 1); // ignore

				if (tempPool == null) {
					plan.add(pool);
				} else {
					plan.update(tempPool, pool);
				}

				// Pool-to-subsystem, volume-to-subsystem and volume-to-pool links are added only
				// when the plan does not already hold an equal link, so merging the same model
				// twice does not duplicate them.
				Planner_Pool2Subsystem pool2subsystem = new Planner_Pool2Subsystem(pool, subsystem);
				Planner_Pool2Subsystem tempp2s = plan.getPool2Subsystem(pool2subsystem);
				if (tempp2s == null) {
					plan.add(pool2subsystem);
				}

				// Volumes
				Enumeration volumes = model.associator(GraphPool2Volume.TYPE, gPool.getEntityID());
				while (volumes.hasMoreElements()) {
					GraphVolume gVolume = (GraphVolume) volumes.nextElement();
					ID1 = (String) gVolume.getEntityID().getID();
					int volumeIntId = Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1));
					Planner_StorageVolume volume = new Planner_StorageVolume(volumeIntId);
					setInputRole(gVolume, volume, input);
					volume.setName(gVolume.getDisplayName());
					volume.setSize(gVolume.getCapacity());
					// A positive value marks the volume thin provisioned and keeps the value as
					// its provisioning type. Zero or a negative value leaves the volume's
					// defaults.
					int tpType = gVolume.getIsSeVolume();
					if (tpType > 0) {
						volume.setThinProvisioned(true);
						volume.setThinProvisioningType(tpType);
					}
					Planner_StorageVolume tempVol = plan.getVolume(volumeIntId);
					if (tempVol == null) {
						plan.add(volume);

					} else {
						plan.update(tempVol, volume);
					}
					Planner_Volume2Subsystem volume2subsystem = new Planner_Volume2Subsystem(volume, subsystem);
					Planner_Volume2Subsystem tempv2s = plan.getVolume2Subsystem(volume2subsystem);
					if (tempv2s == null) {
						plan.add(volume2subsystem);
					}
					Planner_Volume2Pool volume2pool = new Planner_Volume2Pool(volume, pool);
					Planner_Volume2Pool tempv2p = plan.getVolume2Pool(volume2pool);
					if (tempv2p == null) {
						plan.add(volume2pool);
					}
				}
			}
		}
	}

	/**
	 * Volumes from a non-input model all get role 3. Input volumes take a role from their scope,
	 * checked in order: "Candidate" gives 3, "Assign Host" gives 2, "Ignore" gives 1. A volume
	 * with none of these scopes keeps the role its constructor set.
	 */
	private void setInputRole(GraphVolume gVolume, Planner_StorageVolume volume, boolean input) {

		if (!input) {
			volume.setInputRole((short) 3);
		} else {
			if (gVolume.containScope("Candidate")) {
				volume.setInputRole((short) 3);
			} else if (gVolume.containScope("Assign Host"))
				volume.setInputRole((short) 2);

			else if (gVolume.containScope("Ignore")) {
				volume.setInputRole((short) 1);
			}
		}
	}

	/**
	 * Same walk as transformNonSVC, with SVC, managed disk group and virtual disk objects. Groups
	 * link to the SVC, and virtual disks link to their group only, with no disk-to-SVC link.
	 */
	private void transformSVC(GraphModel model, PlannerData plan, GraphSubsystem gSubsystem, boolean input, boolean bIngore) {
		String ID1 = (String) gSubsystem.getEntityID().getID();
		if (ID1.startsWith("subsystem:")) {
			// SS
			int subid = Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1));
			Planner_SVC svc = new Planner_SVC(subid);

			svc.setName(gSubsystem.getType() + "-" + gSubsystem.getModel() + "-" + gSubsystem.getSerialNumber());
			svc.setType(gSubsystem.getType());
			svc.setId(subid);
			svc.setDisplayName(gSubsystem.getDisplayName());
			if (bIngore)
				svc.setInputRole((short) 1); // ignore
			Planner_SVC tempSys = plan.getSVC(subid);
			if (tempSys == null) {
				plan.add(svc);
			} else {
				plan.update(tempSys, svc);
			}

			// Pools
			Enumeration pools = model.associator(GraphSubsystem2Pool.TYPE, gSubsystem.getEntityID());
			while (pools.hasMoreElements()) {
				GraphPool gPool = (GraphPool) pools.nextElement();
				ID1 = (String) gPool.getEntityID().getID();
				int poolIntId = Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1));
				Planner_Mdiskgroup mdiskGroup = new Planner_Mdiskgroup(poolIntId);
				mdiskGroup.setDisplayName(gPool.getDisplayName());

				Planner_Mdiskgroup tempPool = plan.getMdiskgroup(poolIntId);
				if (bIngore)
					mdiskGroup.setInputRole((short) 1); // ignore

				if (tempPool == null) {
					plan.add(mdiskGroup);
				} else {
					plan.update(tempPool, mdiskGroup);
				}

				Planner_Mdiskgroup2SVC group2svc = new Planner_Mdiskgroup2SVC(mdiskGroup, svc);
				Planner_Mdiskgroup2SVC tempp2s = plan.getMdiskgroup2SVC(group2svc);
				if (tempp2s == null) {
					plan.add(group2svc);
				}

				// Volumes
				Enumeration volumes = model.associator(GraphPool2Volume.TYPE, gPool.getEntityID());
				while (volumes.hasMoreElements()) {
					GraphVolume gVolume = (GraphVolume) volumes.nextElement();
					ID1 = (String) gVolume.getEntityID().getID();
					int volumeIntId = Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1));
					Planner_SVCVdisk vdisk = new Planner_SVCVdisk(volumeIntId);
					setInputRole(gVolume, vdisk, input);
					vdisk.setName(gVolume.getDisplayName());
					vdisk.setSize(gVolume.getCapacity());
					int tpType = gVolume.getIsSeVolume();
					if (tpType > 0) {
						vdisk.setThinProvisioned(true);
						vdisk.setThinProvisioningType(tpType);
					}
					Planner_SVCVdisk tempVol = plan.getSVCVdisk(volumeIntId);
					if (tempVol == null) {
						plan.add(vdisk);
					} else {
						plan.update(tempVol, vdisk);
					}

					Planner_SVCVdisk2Mdiskgroup vdisk2mdg = new Planner_SVCVdisk2Mdiskgroup(vdisk, mdiskGroup);
					Planner_SVCVdisk2Mdiskgroup tempv2d = plan.getSVCVdisk2Mdiskgroup(vdisk2mdg);
					if (tempv2d == null) {
						plan.add(vdisk2mdg);
					}
				}
			}
		}
	}
	/**
	 * identify SRG
	 * 
	 * @param model
	 * @param plan
	 */
	private void transformCoreSRG(GraphModel model, PlannerData plan) {
		// Only SRG entities whose ID starts with "srg:" are added, each marked core. A group ID
		// already in the plan keeps its existing entry, unlike subsystems, which are updated.
		Enumeration entities = model.enumerate(GraphSRG.TYPE);
		while (entities.hasMoreElements()) {
			GraphSRG srg = (GraphSRG) entities.nextElement();
			String ID1 = (String) srg.getEntityID().getID();
			if (ID1.startsWith("srg:")) {
				Planner_StorageResourceGroup plannerSRG = new Planner_StorageResourceGroup(Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1)));
				plannerSRG.setName(srg.getDisplayName());
				plannerSRG.setCore(true);
				if (plan.getStorageResourceGroup(plannerSRG.getGroupID()) == null) {
					plan.add(plannerSRG);
				}
			}
		}
	}

	/**
	 * identify SRG
	 * 
	 * @param srg
	 * @param plan
	 */
	private void transformCandidateSRG(GraphSRG srg, PlannerData plan) {
		// The candidate group is added as non-core without checking whether the plan already holds
		// that group ID.
		String ID1 = (String) srg.getEntityID().getID();
		Planner_StorageResourceGroup plannerSRG = new Planner_StorageResourceGroup(Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1)));
		plannerSRG.setName(srg.getDisplayName());
		plannerSRG.setCore(false);

		plan.add(plannerSRG);

	}

	private void transformVolume(GraphModel model, PlannerData plan) {
		Enumeration entities = model.enumerate(GraphSubsystem.TYPE);
		while (entities.hasMoreElements()) {
			GraphSubsystem gSubsystem = (GraphSubsystem) entities.nextElement();
			String ID1 = (String) gSubsystem.getEntityID().getID();
			if (ID1.startsWith("subsystem:")) {
				Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1));
			}

		}

	}

	/**
	 * Only computers whose ID starts with "server:" become hosts. A host ID already in the plan
	 * keeps its existing entry and name.
	 */
	private void transformComputer(GraphModel model, PlannerData plan) {

		Enumeration entities = model.enumerate(GraphComputer.TYPE);
		while (entities.hasMoreElements()) {
			GraphComputer comp = (GraphComputer) entities.nextElement();
			String ID1 = (String) comp.getEntityID().getID();

			if (ID1.startsWith("server:")) {
				Planner_Host host = new Planner_Host(Integer.parseInt(ID1.substring(ID1.indexOf(':') + 1)));
				host.setName(comp.getDisplayName());
				Planner_Host temp = plan.getHost(host.getHostID());
				if (temp == null) {
					plan.add(host);
				}
			}
		}

	}

	/**
	 * get a model for handing to planner (basically just need use of
	 * ViewerSRGL2)
	 * 
	 * @param srgEntity
	 * @return the SRGL2 model, or null on a database error
	 */
	private GraphModel getSRGModel(GraphSRG srgEntity) {

		// Builds a viewer request for the SRGL2 model focused on the given SRG and runs
		// ViewerSRGL2 on its own pooled connection, which is handed back in finally, separate from
		// the handler's dbc.
		GraphModelSRGL2.ID gModelSRGL2ID = new GraphModelSRGL2.ID(srgEntity);
		gModelSRGL2ID.setFocusEntityID(srgEntity.getEntityID());
		gModelSRGL2ID.setFocusMode("SRGL2");
		ViewerRequest rqst = new ViewerRequestImpl();
		rqst.addRequest(gModelSRGL2ID, null);
		ViewerResponse resp = null;
		resp = rqst.constructResponse();
		rqst.addRequest(gModelSRGL2ID, null);
		Connection con = com.syrerio.itsrm.server.Server.getConnection();
		try {
			ViewerSRGL2 viewerSRGL2 = new ViewerSRGL2();
			viewerSRGL2.getView(con, rqst, resp);

			return (GraphModel) resp.getResponse();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		finally {
			com.syrerio.itsrm.server.Server.returnConnection(con);
		}
		return null;
	}

	/**
	 * exception handler
	 * 
	 * @param e
	 */
	private void handlePlannerException(Exception e) {
		String method = "handlePlannerException";

		String errorMsgID = null;
		String[] errorInsert = null;
		String tempMsg = null;

		// Every outcome here leaves status 0 and reports the failure through errorMsgID and
		// errorInsert on requestData, with hasAdvise false and advise null. The client therefore
		// reads planner errors from the returned invoker, not from the response status. The
		// failures named here, not by the planner, also carry their text as the error message.
		if (e instanceof PlannerException) {
			PlannerException p = (PlannerException) e;
			requestData.errorMsgID = p.getMessageId();
			requestData.errorInsert = p.getInsertArgs();
			requestData.hasAdvise = false;
			requestData.advise = null;
			response.status = 0;
			response.responseData = requestData;
			MessageLog.logException("GUI8223E", p.getRootException() == null ? p : p.getRootException());
			return;
		} else if (e instanceof UndeclaredThrowableException) {
			// Calls through a dynamic proxy can wrap checked exceptions. The wrapped cause's
			// message is used, and a wrapped PlannerException is reported with its own message ID
			// and inserts.
			tempMsg = ((UndeclaredThrowableException) e).getCause().getMessage();
			UndeclaredThrowableException u = (UndeclaredThrowableException) e;
			Throwable t = u.getUndeclaredThrowable();
			if (t instanceof PlannerException) {
				PlannerException p = (PlannerException) t;
				requestData.errorMsgID = p.getMessageId();
				requestData.errorInsert = p.getInsertArgs();
				requestData.hasAdvise = false;
				requestData.advise = null;
				response.status = 0;
				response.responseData = requestData;
				MessageLog.logException("GUI8223E", p.getRootException() == null ? p : p.getRootException());
				return;
			}
		} else {
			tempMsg = e.getMessage();
		}

		// With no message text, the exception is logged with its stack trace to the thread log and
		// reported as the generic unknown-error ID.
		if (tempMsg == null) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);

			MessageLog.logException("GUI8223E", e);
			e.printStackTrace(MessageLog.getThreadLog());

			errorMsgID = "PLNMSG_PlanFailUnknownError";

		} else {
			
			// Message IDs are embedded as "PLNMSG...;insert1;insert2#". For text "x PLNMSG_A;p;q#
			// y", errorMsg is "PLNMSG_A;p;q", the ID is "PLNMSG_A" and the inserts are {"p", "q"}.
			// Text with no semicolon after the ID yields the ID alone and no inserts.
			int startIndex = tempMsg.indexOf("PLNMSG");
			if (startIndex != -1) {
				int endIndex = tempMsg.indexOf("#", startIndex);
				if (endIndex < startIndex)
					endIndex = tempMsg.length() - 1;
				String errorMsg = tempMsg.substring(startIndex, endIndex);
				int index = errorMsg.indexOf(";");
				if (index != -1) {
					errorMsgID = errorMsg.substring(0, index);
					String insertStr = errorMsg.substring(index + 1);

					if (insertStr != null && insertStr.length() > 0)
						errorInsert = insertStr.split(";");
				} else {
					errorMsgID = errorMsg;
				}
			} else {
				// A message naming ConnectException means the planner service could not be
				// reached. It is reported under GUI8223E, with no stack trace written to the
				// thread log.
				if (tempMsg.indexOf(ConnectException.class.getName()) >= 0) {
					errorMsgID = "GUI8223E"; 

				} else {
					if (TraceLogger.enableTrace)
						TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);

					MessageLog.logException("GUI8223E", e);
					e.printStackTrace(MessageLog.getThreadLog());

					errorMsgID = "PLNMSG_PlanFailUnknownError";
				}
			}
		}

		requestData.errorMsgID = errorMsgID;
		requestData.errorInsert = errorInsert;
		requestData.hasAdvise = false;
		requestData.advise = null;
		response.status = 0;
		// The error text is resolved from the message catalog with the parsed inserts, so the
		// client gets both the ID and readable text.
		response.errorMessage = MessageLog.getMessageNoTS(errorMsgID, (Object[]) errorInsert);
		response.responseData = requestData;

	}

	/**
	 * retrieve or save the planner request
	 * 
	 * @param reqType
	 */
	private void saveOrRetrieve(int reqType) {
		String method = "saveOrRetrieve";
		String resourceName = null;
		jobType = PLANNER_JOB_TYPE;
		jobTypeLabel = PLANNER_JOB_TYPE_LABEL;

		//
		// Request lock for save or view to notify other users of lock.
		if (requestData.ID <= 0) {
			resourceName = null;

			// Our resource name is the ID (as a string)
		} else {
			resourceName = Integer.toString(requestData.ID);

			byte lockType;
			// Retrieve takes lock type 2 and save takes lock type 1 on the definition's ID string.
			// The lock is released in finally only when one was taken.
			if (reqType == 0) // retrieve
				lockType = 2;
			else
				lockType = 1;

			LockManager.lock((short) 0, jobType, resourceName, lockType, true);
		}

		try {
			dbc = com.syrerio.itsrm.server.Server.getConnection();

			if (reqType == 0)
				retrieve();
			else if (reqType == 1)
				save();
			// After retrieve, requestData may be null when no stored row matched, and the client
			// then receives null.
			response.responseData = requestData;
		} catch (GeneralException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			//
			// If we did not already set the status to a warning
			if (response.status <= 4)
				response.status = 12;

			response.errorMessage = e.getMessage();
		} finally {
			com.syrerio.itsrm.server.Server.returnConnection(dbc);

			if (resourceName != null)
				LockManager.unLock((short) 0, jobType, resourceName);
		}
		return;
	}

	/**
	 * @param sr
	 */
	private void checkSetLock(SerializationRead sr) throws DeviceCfgDataException {
		// When PlannerSerializer reports an existing lock, its session ID, modification time and
		// user are copied into the read request. Otherwise a lock is requested with session ID -1
		// for the request's user, and the returned session ID is stored.
		Session session;
		session = PlannerSerializer.checkLock();
		if (session != null) {
			sr.sessionID = session.getSessionId();
			sr.timeVal = session.getLastModified();
			sr.userID = session.getUserId();
		} else {
			String creator = sr.userID;
			int sessionID = -1;
			sr.sessionID = PlannerSerializer.getLock(sessionID, creator);
		}

	}
	
	private String isMcDataFabricHasZoneSet(PlannerData plan) {
		Vector fabricVector = new Vector();
		String zSetName = null;
		String fabricWWN = null;

		// get all fabric participated in the plan
		Planner_DataPath[] paths = plan.getAllDataPaths();
		for (int i = 0; i < paths.length; i++) {
			Planner_DataPath path = paths[i];
			fabricWWN = path.getFabricWWN().firstElement().toString();
			if (!fabricVector.contains(fabricWWN))
				fabricVector.add(fabricWWN);
		}

		for (int i = 0; i < fabricVector.size(); i++) {
			fabricWWN = (String) fabricVector.get(i);
			if (FabricDbAccess.isMcDataWWN(fabricWWN)) {
				zSetName = isFabricHasActiveZoneSet(fabricWWN);
				if (zSetName != null) {
					return fabricWWN;
				}
			}
		}
		return null;
	}

	private String isFabricHasActiveZoneSet(String fabricWWN) {
		String method = "isFabricHasZoneSet";
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		String name = null;
		// Uses its own pooled connection, handed back in finally. When several active zone sets
		// match, the name read last is returned. A SQLException returns whatever name was read
		// before it, possibly null.
		Connection conn = Server.getConnection();
		try {
			stmt = conn.prepareStatement(SELECT_ACTIVE_ZONESET_BY_FABRIC_WWN);
			stmt.setString(1, fabricWWN);
			resultSet = stmt.executeQuery();
			while (resultSet.next()) {
				name = (String) resultSet.getObject("ZSET_NAME");
			}
		} catch (SQLException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			return name;
		} finally {
			try {
				if (resultSet != null)
					resultSet.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
			Server.returnConnection(conn);
		}
		return name;
	}
	
	private PlannerData pruneStorageSubsystemsAfterPlan(PlannerData plan) {
		// Removes each subsystem that has no associated volumes in the plan. The subsystem array
		// is taken once, so the removals do not affect the loop.
		Planner_Subsystem pSubsys[] = plan.getAllSubsystems();
		
		for (int i = 0; i < pSubsys.length; i++) {
			Planner_StorageVolume pSubsysVol[] = plan.getAssociatedVolumes(pSubsys[i]);
			if (pSubsysVol.length == 0)
				plan.getData().remove(pSubsys[i]);
		}
		
		return plan;
	}


	/**
	 * Removes the storage volumes whose state is 0 together with their
	 * associations, then removes the volumes referenced by volume-to-subsystem
	 * associations that are no longer among the plan's storage volumes.
	 * @param plan
	 * @return
	 */
	private PlannerData pruneStorageVolumesAfterPlan(PlannerData plan) {
		java.util.Vector volumes = new java.util.Vector();
		Planner_StorageVolume[] oldVolumes = plan.getAllStorageVolumes();
		for (int i = 0; i < oldVolumes.length; i++) {
			if (oldVolumes[i].getState() == 0){
				removeLunNode(plan, oldVolumes[i]);
			}
		}

		// The volume list is read again after the first pass, so volumes removed there count as
		// missing when the remaining volume-to-subsystem links are checked.
		Planner_StorageVolume[] newVolumes = plan.getAllStorageVolumes();
		for (int i = 0; i < newVolumes.length; i++) {
			volumes.add(newVolumes[i]);
		}

		Planner_Volume2Subsystem[] arrs = plan.getAllVolume2Subsystems();

		for (int j = 0; j < arrs.length; j++) {
			if (volumes.contains(arrs[j].getVolume()) == false) {
				removeLunNode(plan, arrs[j].getVolume());
			}
		}

		return plan;
	}

	/**
	 * For each link kind (cluster, DA pair, volume-to-subsystem, volume-to-pool), only the first
	 * link whose volume is this exact object, compared by reference, is removed. The volume itself
	 * is then removed from the plan data.
	 */
	private void removeLunNode(PlannerData plan, Planner_StorageVolume vol) {

		boolean found = false;
		Planner_Volume2Cluster[] arr = plan.getAllVolume2Clusters();

		int index = 0;
		for (index = 0; index < arr.length; index++) {
			if (arr[index].getVolume() == vol) {
				found = true;
				break;
			}
		}
		if (found)
			plan.getData().remove(arr[index]);


		Planner_Volume2DAPair[] arrd = plan.getAllVolume2DAPairs();
		if(arrd.length > 0){
	 		found = false;
	 		for (index = 0; index < arrd.length; index++) {
	 			if (arrd[index].getVolume() == vol) {
	 				found = true;
	 				break;
	 			}
	 		}
	 		if (found)
	 			plan.getData().remove(arrd[index]);
		}
		
		
		found = false;
		Planner_Volume2Subsystem[] arrs = plan.getAllVolume2Subsystems();
		for (index = 0; index < arrs.length; index++) {
			if (arrs[index].getVolume() == vol) {
				found = true;
				break;
			}
		}
		if (found)
			plan.getData().remove(arrs[index]);

		found = false;
		Planner_Volume2Pool[] arrp = plan.getAllVolume2Pools();
		for (index = 0; index < arrp.length; index++) {
			if (arrp[index].getVolume() == vol) {
				found = true;
				break;
			}
		}
		if (found)
			plan.getData().remove(arrp[index]);

		plan.getData().remove(vol);
	}
	/**
	 * Gets the Workload profiles and populate
	 * in the metadata object
	 * @param dbc
	 * @param meta
	 */
	private void populateWorkloadProfiles(Connection dbc, Metadata meta) {
		String method = "handle";
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		// meta.wrkldProfile is set only after every row is read. A SQLException leaves the field
		// at its earlier value, and the error is only traced.
		Hashtable<String, String> wrkldProfile = new Hashtable<String, String>(); 
		try {
			stmt = dbc.prepareStatement(SELECT_WRKLOAD_PROFILE);
			resultSet = stmt.executeQuery();
			while (resultSet.next()) {
				String nameKey = (String) resultSet.getObject("NAME");
				String description = (String) resultSet.getObject("DESCRIPTION");
				wrkldProfile.put(nameKey, description);
			}
			meta.wrkldProfile = wrkldProfile;
		} catch (SQLException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
		} finally {
			try {
				if (resultSet != null)
					resultSet.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
		}
	}
	
	
	private void populateEncryptionGroups(Connection dbc, Metadata meta) {
		
		String method = "handle";
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		// Used as a set of group IDs: each key maps to an empty string, so a group listed twice
		// keeps one entry.
		Hashtable encGrps = new Hashtable();
		
		try {
			stmt = dbc.prepareStatement(SELECT_ENCRYPTION_GROUPS);
			resultSet = stmt.executeQuery();
			while (resultSet.next()) {
				String encryptionGroup = (String)resultSet.getObject("ENCRYPTION_GROUP_ID");
				encGrps.put(encryptionGroup, "");
			}
			meta.encryptionGroup = encGrps;
		} catch (SQLException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
		} finally {
			try {
				if (resultSet != null)
					resultSet.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
		}
	}
	
	
	/**
	 * Gets the Provisioning profiles and populate
	 * in the metadata object
	 * @param dbc
	 * @param meta
	 */
	private void populateProvisioningProfiles(Connection dbc, Metadata meta) {
		String method = "handle";
		HashMap provisioningProfile = new HashMap();
		try {
			// The cursor reads every profile with an empty filter table. Results are keyed by
			// profile ID, so a later row with the same ID replaces an earlier one.
			ProvisioningProfile.ProvisioningProfileCursor pvCs = ProvisioningProfile.getCursor(new DBConnection(dbc), new Hashtable(), null);

			while (pvCs.next()) {
				ProvisioningProfile prof = pvCs.getObject();
				ProvisioningProfileData profilesData = new ProvisioningProfileData(prof.getName());

				profilesData.setProfileId(prof.getProfileId());
				profilesData.setName(prof.getName());
				profilesData.setDescription(prof.getDescription());

				profilesData.setUpdateTimestamp(prof.getUpdateTimestamp());

				profilesData.setActivateVolumeSettings(new Short(prof.getActivateVolumeSettings()));
				profilesData.setActivateMultipathSettings(new Short(prof.getActivateMultipathSettings()));
				profilesData.setActivateSecuritySettings(new Short(prof.getActivateSecuritySettings()));

				profilesData.setTotalCapacity(new Integer(prof.getTotalCapacity()));
				profilesData.setCapacityDivision(new Short(prof.getCapacityDivision()));
				profilesData.setCapacityDivisionStart(new Integer(prof.getCapacityDivisionStart()));
				profilesData.setCapacityDivisionEnd(new Integer(prof.getCapacityDivisionEnd()));
				profilesData.setWorkloadProfileName(prof.getWorkloadProfileName());
				profilesData.setRaidLevel(new Short(prof.getRaidLevel()));
				profilesData.setVolumeNamePrefix(prof.getVolumeNamePrefix());
				profilesData.setPMCollectionDays(prof.getPmCollectDays());

				profilesData.setActivateUseExistingVols(new Short(prof.getActivateUseExistingVols()));

				profilesData.setMultipathingPolicy(new Short(prof.getMultipathingPolicy()));
				profilesData.setNumberOfPaths(new Short(prof.getNumberOfPaths()));
				profilesData.setActivateUseRedundantPaths(new Short(prof.getActivateUseRedundantPaths()));

				profilesData.setCreateZoneFor(new Short(prof.getCreateZoneFor()));
				profilesData.setMaxNumZones(new Short(prof.getMaxNumZones()));
				profilesData.setMaxNumZoneMem(new Short(prof.getMaxNumZoneMem()));

				profilesData.setActivateUseActiveZoneset(new Short(prof.getActivateUseActiveZoneset()));
				profilesData.setActivateMultiTypeCntrlr(new Short(prof.getActivateMultiTypeCntrlr()));
				profilesData.setZoneNamePrefix(prof.getZoneNamePrefix());
				profilesData.setThinProvisionProfileName(prof.getThinProvisioningProfileName());
				profilesData.setEncryptionGroup(prof.getEncryptionGroupId());

				// The stored value 1 means exclude; any other value, including 0, maps to false.
				if (prof.getExcludeSolidStateDisks() == 1) {
					profilesData.setExcludeSolidStateDisks(true);
				} else {
					profilesData.setExcludeSolidStateDisks(false);
				}

				provisioningProfile.put(new Integer(prof.getProfileId()), profilesData);

			}
				// Set only when the cursor is read to the end. A SQLException leaves
				// meta.provisioningProfile unchanged.
				meta.provisioningProfile = provisioningProfile;

		} catch (SQLException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
		}
	}
	/**
	 * Builds the fabric-to-entity model (fabrics with their hosts and
	 * subsystems) and stores it in the metadata object
	 */
	private GraphModel populateMetadata(Connection dbc, Metadata meta) {

		String method = "handle";
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		// One fabric, one host or subsystem, and one link are put into the model per row, so a
		// fabric reached by several entities is put once for each of them.
		GraphModel model = new GraphModel(new GraphModel.ID("fabricInfo", new GraphEntity.ID(GraphFabric.TYPE, "fabricInfo")));
		try {
			stmt = dbc.prepareStatement(SELECT_FABRICS_FROM_ENTITY);

			resultSet = stmt.executeQuery();
			while (resultSet.next()) {
				GraphFabric gFabric;
				Integer fabricId = (Integer) resultSet.getObject("FABRIC_ID");
				String type = (String)resultSet.getObject("TYPE");
				String prefixId = (String)resultSet.getObject("PREFIX_ID");
				Integer entityId = (Integer)resultSet.getObject("ENTITY_ID");
				ViewerEntityPopulator populator = new ViewerEntityPopulator();

				// Populate fabric data from database
				String fabricKey = "fabric:" + fabricId;
				gFabric = new GraphFabric(fabricKey);
				populator.populateFabric(resultSet, gFabric);
				model.put(gFabric);
				
				// The key joins the prefix column and the entity ID, so PREFIX_ID "subsystem:" and
				// ENTITY_ID 12 give "subsystem:12". Any TYPE other than "subsystem:" is built as a
				// host.
				String entityKey =  prefixId  + entityId ;
				if("subsystem:".equals(type)) {
					GraphSubsystem gSubsystem = new GraphSubsystem(entityKey);
					model.put(gSubsystem);

					// Both kinds of link use the "fabric2server:" prefix with the fabric ID and
					// entity key, for example "fabric2server:5,subsystem:12".
					GraphFabric2Subsystem f2s = new GraphFabric2Subsystem("fabric2server:" + fabricId + ',' + entityKey);
					f2s.setFabricID(gFabric);
					f2s.setSubsystemID(gSubsystem);
					model.put(f2s);
				}
				else  {
					GraphComputer gHost = new GraphComputer(entityKey);
					model.put(gHost);

					GraphFabric2Computer f2c = new GraphFabric2Computer("fabric2server:" + fabricId + ',' + entityKey);
					f2c.setFabricID(gFabric);
					f2c.setComputerID(gHost);
					model.put(f2c);

				}
			}

			// Set only after all rows are read. On a SQLException the partly filled model is still
			// returned, but meta.fabric2entity is not set.
			meta.fabric2entity = model;

		} catch (SQLException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
		} finally {
			try {
				if (resultSet != null)
					resultSet.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
		}

		return model;
	}

	/**
	 * get SRG models from selection
	 * @param dbc
	 * @param meta
	 * @param response 
	 */
	private HashMap populateSRGData(Connection dbc, Metadata meta, Response response) {
		String methodName = "populateSRGData";
		ViewerRequest rqst= null;
		ViewerResponse viewerResp = null;
		HashMap masterModel = new HashMap();
		
		HashSet selectionInput = meta.selectionInput;
		GraphModel selectionInputModel = meta.selectionInputModel;
		GraphModel selectionInputModelPinList = meta.selectionInputModelPinList;
		ArrayList selectedSRGEntities = new ArrayList();
		// Holds the string forms of SRG IDs already queued, so an SRG reached through several
		// parents is fetched only once.
		HashSet	processedSRGs = new HashSet();

		// Add selected SRGs to an array
		Iterator selectedEntitiesItr = selectionInput.iterator();
		while (selectedEntitiesItr.hasNext()) {
			GraphEntity.ID entityId = (GraphEntity.ID) selectedEntitiesItr.next();
			// Each selected ID is looked up in the selection model first, then in the pin list.
			// IDs found in neither, and entities that are not SRGs, are skipped.
			GraphEntity entity = selectionInputModel.get(entityId);
			if (entity == null) {
				if (selectionInputModelPinList != null) {
					entity = selectionInputModelPinList.get(entityId);
				}
				
				if (entity == null) {
					continue;
				}
			}
			if (entity instanceof GraphSRG) {
				selectedSRGEntities.add(entity);
				processedSRGs.add(((GraphSRG.ID)entityId).toString());
			}
		}

		// Iterate over SRGs in array and get SRGL2 data
		while (!selectedSRGEntities.isEmpty()) {
			GraphSRG.ID srgEntityId = (GraphSRG.ID)((GraphSRG)selectedSRGEntities.get(0)).getEntityID();
			GraphSRG srgEntity = ((GraphSRG)selectedSRGEntities.get(0));
			 
			// Construct request and response objects
			rqst = new ViewerRequestImpl();
			viewerResp = rqst.constructResponse();

			// Get SRGL2 data structure for srgEntityId
			GraphModelSRGL2.ID gModelSRGL2ID = new GraphModelSRGL2.ID(srgEntity);
			gModelSRGL2ID.setFocusEntityID(srgEntityId);
			gModelSRGL2ID.setFocusMode("SRGL2");
			rqst.addRequest(gModelSRGL2ID, null);
			try {
				new ViewerSRGL2().getView(dbc, rqst, viewerResp);
				GraphModel gMiniModel = (GraphModel) viewerResp.getResponse();

				if (viewerResp.getResponseCode() == 0) {
					// write the model to a hashmap
					masterModel.put(srgEntityId, gMiniModel);

					// Append any child SRGs to the list
					Enumeration srgEnum = gMiniModel.enumerate(GraphSRG.TYPE);
					while (srgEnum.hasMoreElements()) {
						GraphSRG newSRGEntity = (GraphSRG)srgEnum.nextElement();
						GraphSRG.ID newSRGEntityId = (GraphSRG.ID)newSRGEntity.getEntityID();
						if (newSRGEntity.getRelationship().equalsIgnoreCase("child") && !processedSRGs.contains(newSRGEntityId.toString())) {
							selectedSRGEntities.add(newSRGEntity);
							processedSRGs.add(newSRGEntityId.toString());
						}
					}
				} else {
					// A nonzero viewer code becomes the response status. That SRG's model is not
					// stored and its children are not queued, but the walk continues with the
					// rest.
					response.status = (short) viewerResp.getResponseCode();
				}

				// Remove the current SRG from the list
				selectedSRGEntities.remove(0);

			} catch (SQLException ex) {
				// A database error sets status 12 with the error text and drops only the current
				// SRG. The remaining SRGs are still fetched.
				if (TraceLogger.enableTrace)
					TraceLogger.exception(className, methodName, ex);

				ex.printStackTrace();
				response.status = 12;
				response.errorMessage = ex.getMessage();
				selectedSRGEntities.remove(0);
			}
		}
		
		meta.gModelSRGs = masterModel;
		return masterModel;
	}
	/**
	 * Populate pool display names
	 * 
	 * @param dbc
	 * @param plan
	 */
	private PlannerData populateStoragePoolNames(Connection dbc, PlannerData plan) {
		String method = "handle";
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try {
			// Only pools with no display name are queried. When several rows match one ID, the
			// name read last is kept.
			Planner_StoragePool[] poolArr = plan.getAllStoragePools();
			for (int i = 0; i < poolArr.length; i++) {
				Planner_StoragePool pool = poolArr[i];
				if (pool.getDisplayName() == null) {
					stmt = dbc.prepareStatement(SELECT_POOL_DISPLAY_NAME);
					stmt.setInt(1, pool.getId());
					resultSet = stmt.executeQuery();
					while (resultSet.next()) {
						String displayName = (String) resultSet.getObject("DISPLAY_NAME");
						pool.setDisplayName(displayName);
					}
				}
			}
		} catch (SQLException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
		} finally {
			try {
				if (resultSet != null)
					resultSet.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace)
					TraceLogger.exception(IntegratedPlannerHndlr.class.getName(), method, e);
			}
		}

		return plan;
	}
	
	
	/**
	 * save a request
	 * 
	 * @throws GeneralException
	 */
	private void save() throws GeneralException {
		if (TraceLogger.enableTrace) {
			String method = "save";
			TraceLogger.entry(IntegratedPlannerHndlr.class.getName(), method, "");
		}
		String checkerWarning = null;

		// A new ID comes from the repository identifier source. An existing ID is checked against
		// t_schedule for a changed timestamp or a deleted row, and its warning text is kept for
		// the response.
		requestData.type = 0;
		boolean rowExists;

		//******************************************************
		// Check whether the table row already exists
		//******************************************************
		if (requestData.ID <= 0) {
			//
			// Generate a new ID
			requestData.ID = RepositoryAccess.getIdentifier(1, 1, dbc);
			rowExists = false;
		} else {
			//
			// Check its timestamp and see if it's already deleted
			RaceConditionChecker checker = new RaceConditionChecker(dbc, "t_schedule", TSchedule.ID_COLUMN_NAME, requestData, jobTypeLabel);
			checker.check();

			checkerWarning = checker.message;
			rowExists = !checker.wasDeleted;
			checker = null;
		}

		//******************************************************
		// Insert to the parent table
		//******************************************************
		TSchedule parentAccessor = new TSchedule(dbc);

		// An existing schedule row is deleted and inserted again rather than updated. The next run
		// number is obtained before that insert.
		if (rowExists) {
			parentAccessor.deleteByID(requestData.ID, jobTypeLabel);
		}

		// Get the next instance number.
			ScheduleQueue.routine.getHighRunNumber(requestData);

		parentAccessor.insert(requestData, jobTypeLabel);
		// The parent row is committed before the child rows are written, so a failure while
		// writing the plan inputs leaves the committed schedule row in place.
		parentAccessor.commit();
		parentAccessor = null;

		//******************************************************
		// Insert to the (now) parent table row to the child tables
		//******************************************************
		TPlanInputs inputAccessor = new TPlanInputs(dbc);

		if (rowExists) {
			inputAccessor.deleteByID(requestData.ID);
		}

		inputAccessor.insert(requestData, requestData);

		inputAccessor.commit();
		inputAccessor = null;

		//******************************************************
		// Notify thread scheduler
		//******************************************************
		if (rowExists) {
			ScheduleQueue.routine.addEdit(requestData);
		} else {
			ScheduleQueue.routine.addCreate(requestData);
		}

		//******************************************************
		// Audit as necessary
		//******************************************************
		if (TraceLogger.enableAudit) {
			String action = rowExists ? "Modify" : "Create";
			String method = "save()";
			TraceLogger.auditMessage(IntegratedPlannerHndlr.class.getName(), method, "\n Username=" + requestData.creator + " " + action + ". Definition type=" + jobType + ".  Name='" + requestData.getName() + "'");
		}

		// A race-checker warning does not stop the save. It is returned as status 4 with the
		// warning text.
		if (checkerWarning != null) {
			response.status = 4;
			response.errorMessage = checkerWarning;
		}

		if (TraceLogger.enableTrace) {
			String method = "save";
			TraceLogger.exit(IntegratedPlannerHndlr.class.getName(), method);
		}
	}

	/**
	 * retrieve a request from the tables
	 * 
	 * @throws GeneralException
	 */
	private void retrieve() throws GeneralException {
		if (TraceLogger.enableTrace) {
			String method = "retrieve";
			TraceLogger.entry(IntegratedPlannerHndlr.class.getName(), method, "");
		}

		// The stored plan inputs replace the whole requestData object, so any value the client
		// sent is dropped. Schedule fields are then filled into the new object only when a row was
		// found.
		TPlanInputs inputAccessor = new TPlanInputs(dbc);
		requestData = inputAccessor.getByID(requestData.ID);
		inputAccessor.closeSelect();
		inputAccessor = null;

		//
		// Get parent definition fields if we were able
		// to retrieve the ID from the implementation table
		if (requestData != null) {
			TSchedule parentAccessor = new TSchedule(dbc);
			parentAccessor.retrieve(requestData, jobTypeLabel);
			parentAccessor.closeSelect();
			parentAccessor = null;
		} else if (TraceLogger.enableTrace) {
			TraceLogger.traceMessage(1, IntegratedPlannerHndlr.class.getName(), "retrieve", "requestData is null");
		}

		if (TraceLogger.enableTrace) {
			String method = "retrieve";
			TraceLogger.exit(IntegratedPlannerHndlr.class.getName(), method);
		}
	}

}
