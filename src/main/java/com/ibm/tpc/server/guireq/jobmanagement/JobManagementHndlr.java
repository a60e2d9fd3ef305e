/*
 * Builds the job-management reply: devices that can carry schedules, the defined schedules, recent
 * job runs and optional setup recommendations, all read from the repository database. handle
 * borrows a pooled connection into the dbc field, passes subtype 193 to getSchedulesAndJobs, and
 * returns the connection in a finally block; the private helpers query through that field.
 * getSchedulesAndJobs fills the JobManagementData carried in the request in a fixed order: an
 * optional job-status refresh, then devices, schedules, jobs, recommendations and finally schedule
 * status filtering. Schedules must be read before jobs because the schedule query remembers the
 * schedule with ID 0 in cliApiSchedule, and the job query then rewrites that schedule's last-run
 * values. The license flags, the recommendations switch and the device-name cache are static and
 * shared by every instance.
 */
package com.ibm.tpc.server.guireq.jobmanagement;

import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.fabric.api.IFabricManagerService;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelSRGL2;
import com.ibm.tpc.gui.topo.model.GraphModelUtilities;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.perf.api.IPerformanceManagerService;
import com.ibm.tpc.perf.identifier.DeviceId;
import com.ibm.tpc.server.guireq.topology.request.ViewerRequest;
import com.ibm.tpc.server.guireq.topology.request.ViewerRequestImpl;
import com.ibm.tpc.server.guireq.topology.request.ViewerResponse;
import com.ibm.tpc.server.guireq.topology.views.ViewerSRGL2;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.TStorm.server.svp.UpdateJobStatusHndlr;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.pm.server.svp.GuiPerfMonitorHndlr;
import com.syrerio.itsrm.repository.TSchedule;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.scheduler.SchHistoryRequestNode;
import com.syrerio.itsrm.scheduler.ScheduleBuild;
import com.syrerio.itsrm.scheduler.ScheduleGuiHandler;
import com.syrerio.itsrm.server.DeviceServerManager;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfo;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The instance fields dbc and cliApiSchedule carry state between the helper calls made for one
 * request, while the static fields live for the whole class.
 */
public class JobManagementHndlr implements RequestHandler, ThrowAway {

	private static String className = JobManagementHndlr.class.getName();
	/**
	 * Tri-state cache for the recommendations switch: -1 means the config table has not been read
	 * yet, 0 means disabled and 1 means enabled. areRecommendationsEnabled sets it the first time
	 * it runs, and the table is not read again while the class stays loaded.
	 */
	private static int recommendationsEnabled = -1;
	
	/**
	 * Connection borrowed in handle and returned in handle's finally block. The helpers read it
	 * directly, and getJobDataMatrix takes its own from the pool when the field is still null.
	 */
	private Connection dbc = null;
	/**
	 * Set by getScheduleDataMatrix when it reads the row with schedule ID 0. getJobDataMatrix then
	 * copies the finish time and run status of the latest CLI/API job into it, which changes the
	 * schedule objects placed in the reply.
	 */
	private Schedule cliApiSchedule = null;
	
	private static final int LICENSE_INFO;
	static {
		// The license bits are read once, at class load. If that read throws SQLException, the
		// value stays -1 and the failure is only traced when tracing is on; every flag below is
		// derived from whatever value ends up here.
		int licenseInfo = -1;
		try{
			licenseInfo = TPCLUMInfo.getTPCLumInfo().getLicenseInfo();
		} catch (SQLException e){
			if (TraceLogger.enableTrace) {
				TraceLogger.traceMessage(1,"licenseInfo", "<static init>","unable to obtain license info");
				TraceLogger.exception(className, "<static init>", e);
			}
		}		
		LICENSE_INFO = licenseInfo;
	}
	
	/**
	 * Three license flags are computed from the same license bits. removeNonLicensedSchedules uses
	 * them to hide schedules. getDeviceRecommendations uses them to choose between "upgrade" and
	 * "need" recommendations.
	 */
	private static final boolean
		SE_LICENSED = TPCLUMInfoChecker.isProductLicensed(LICENSE_INFO,TPCLUMInfoChecker.TPCSEBM),
		DISK_LICENSED = TPCLUMInfoChecker.isProductLicensed(LICENSE_INFO,TPCLUMInfoChecker.TPCDISKBM),
		DATA_LICENSED = TPCLUMInfoChecker.isProductLicensed(LICENSE_INFO,TPCLUMInfoChecker.TPCDATABM);
	
	public JobManagementHndlr() {

	}

	/**
	 * Entry point for the request dispatcher. It borrows one connection for the whole request,
	 * lets the chosen subtype handler fill the response in place, and always returns the
	 * connection before tracing the exit.
	 */
	public Response handle(Request request, Transceiver transceiver) {

		String methodName = "handle";
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(className, methodName, "request, transceiver");
		}

		// establish our initial response object (responseData defaults to null)
		Response response = new Response((short) 12, null);
		// The response starts with status 12, and only getSchedulesAndJobs sets it to 0. An
		// unknown subtype or an early return from that method therefore leaves the reply at status
		// 12.
		dbc = Server.getConnection();
		// Without a connection the error is set and the method returns before the try block, so no
		// connection is handed back.
		if (dbc==null) {
			Server.setResponseError(response, "GEN0050E");
			if (TraceLogger.enableTrace) {
				TraceLogger.exit(className, methodName, "request, response");
			}
			return response;
		}

		try {
			// Only subtype 193 is served. Every other subtype takes the default branch.
			switch(request.subType) {
			case 193: // get schedules and jobs
				getSchedulesAndJobs(request,response);
				break;
			// The default branch puts the same text in both responseData and errorMessage, and the
			// status stays at the initial 12.
			default:
				// capability has not been implemented
				String errMsg = "JobManagementHndlr request subType " +
				request.subType + " has not been implemented.";
				response.responseData = errMsg;
				response.errorMessage = errMsg;
			}       
		}
		finally {
			// The connection goes back to the pool even when a helper throws. The dbc field still
			// refers to it afterwards.
			Server.returnConnection(dbc);
		}

		if (TraceLogger.enableTrace) {
			TraceLogger.exit(className, methodName, response);
		}
		return(response);
	}

	/**
	 * Reads the JobManagementData from the request, fills in whichever lists its "need" flags ask
	 * for, and puts the same object back as responseData. Errors are reported through
	 * response.status and responseData; this method does not throw.
	 */
	private void getSchedulesAndJobs(Request request, Response response) {
		
		String methodName = "getSchedulesAndJobs";
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(className, methodName, "request, response");
		}
		
		JobManagementData jmd = null;
		// requestData must be a JobManagementData. A null value also fails the instanceof check,
		// and the null case is split out only to trace a clearer message.
		if( request.requestData != null && request.requestData instanceof JobManagementData ){
			jmd = (JobManagementData) request.requestData;
		}else{			
			if (TraceLogger.enableTrace) {
				if( request.requestData == null ){
					TraceLogger.exception(className, methodName,new Exception("The Request.requestData sent to JobManagementHndlr was null.  Expected instance of JobManagementData." ));
				}else{
					TraceLogger.exception(className, methodName,new Exception("The Request.requestData sent to JobManagementHndlr was an instanceof " + request.requestData.getClass().getName() + ".  Expected instance of JobManagementData." ));
				}
			}
			if (TraceLogger.enableTrace) {
				TraceLogger.exit(className, methodName, response);
			}
			// This early return leaves the status at 12 and responseData at null, as handle
			// created them.
			return;
		}
		
		try{
			
			// load limit from the t_res_config_data table
			if( jmd.getSimultaneousLogFileLimit() == -1 ){
				// A limit of -1 means the client has no value yet. It is replaced by the value
				// stored in the config table, or by 10 if none can be read.
				jmd.setSimultaneousLogFileLimit( getSimultaneousLogFileLimit() );
			}
			
			boolean abort = false;
			
			// A schedule ID above -1 with refreshOnly false first asks the job-status handler to
			// update that schedule's job status, so the lists read afterwards reflect it.
			if ((jmd.getScheduleIDForUpdate() > -1) && !jmd.getRefreshOnly()) { // are we refreshing
				Response resp = sendUpdateJobStatusRequest(jmd.getScheduleIDForUpdate());
				// Statuses 0 and 4 count as success. Any other status is copied, with its message,
				// exception and flags, into the reply, and the unchanged request data is returned
				// without reading any lists.
				if ((resp.status != 0) && (resp.status != 4)) {
					response.responseData = jmd;
					response.status = resp.status;
					response.errorMessage= resp.getErrorMessage();
					response.setException(resp.getException());
					response.flags = resp.flags;
					abort = true;
				}
			}
			
			if( !abort ){
				if( jmd.getNeedDevices() ){
					// The device type selects the query. Type 7 also loads types 1 to 5 to group
					// them under storage resource groups.
					Device[] mydevices = getDevicesOfType(jmd.getDeviceFilterSelectedDeviceType());
					jmd.setDeviceList(mydevices);
				}
				
				if( jmd.getNeedSchedules() ){
					// This call must come before getJobDataMatrix, because it sets cliApiSchedule,
					// which the job query then updates. With needSchedules false, cliApiSchedule
					// keeps whatever value it already had on this instance.
					Schedule[] myschedules = getScheduleDataMatrix(jmd.getScheduleIDForUpdate());
					jmd.setScheduleList( myschedules );
				}
				
				if( jmd.getNeedJobs() ){
					// The device-name cache is reset before each job query, so names are read
					// again from the database once per jobs request.
					deviceNameCache = new HashMap<String, String>();
					// Passing null for job IDs adds no job-number filter. Only the interval,
					// status and schedule filters apply.
					Job[] myjobs = getJobDataMatrix(jmd.getJobFilterIntervalType(), jmd.getJobFilterIntervalNumber(), jmd.getJobFilterStartOrEnd(), jmd.getJobFilterStatus(), jmd.getScheduleIDForUpdate(), null);
					jmd.setJobList(myjobs);
				}
				
				// Recommendations are added to the devices just loaded and are checked against the
				// schedule list set above. When needSchedules is false, that list is whatever the
				// client sent.
				if( jmd.getNeedDevices() && areRecommendationsEnabled() ){
					getRecommendationsForDevices(jmd.getDeviceList(),jmd.getScheduleList());
				}
				
				//Make changes according to scheduler filter status field.
				if(jmd.getScheduleFilterStatus() != -99  && jmd.getScheduleFilterStatus() != -98 ) // means not any and all
				{
					// This filter runs after the job query, so the CLI/API schedule is judged by
					// the last-run status that getJobDataMatrix gave it. When a schedule is
					// selected, it stays in the list even if its status does not match.
					if(jmd.getScheduleIDForUpdate() > -1){
						Schedule[] statusFilteredSchedules = filterSchedulesWithStatusOfIncludeSelectedSchedules(jmd.getScheduleFilterStatus(),jmd.getScheduleList(),jmd.getScheduleIDForUpdate());
						jmd.setScheduleList(statusFilteredSchedules);
					}
					else {
						Schedule[] statusFilteredSchedules = filterSchedulesWithStatusOf(jmd.getScheduleFilterStatus(),jmd.getScheduleList());
						jmd.setScheduleList(statusFilteredSchedules);
					}
				}
				
				// Status 0 and the same request object, now filled in, go back as the reply.
				response.responseData = jmd;
				response.status = 0;
			}// end if abort
		}catch(Throwable e){
			if (TraceLogger.enableTrace) {
				TraceLogger.exception(className, methodName, e);
			}
			// Any Throwable is caught here, including Errors. For Exceptions a stack trace is
			// rendered into a local buffer, and the reply is then replaced in every case.
			if( e instanceof Exception ){
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				PrintWriter pw = new PrintWriter(bos);
				e.printStackTrace(pw);
				pw.flush();
				//TODO: translate into errorMessage		
			}
			// On failure errorMessage is cleared, and a translatable message key is carried in
			// responseData instead of the job data.
			response.status = 12;
			response.errorMessage = null;
			response.responseData = new GuiTranslatableMessage("CNFG_JOB_DATA_RETRIEVAL_ERROR");			
		}
	
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(className, methodName, response);
		}
	}
	
	/**
	 * Keeps only schedules whose last run status equals the filter. A null or empty list is
	 * returned as it is. For example, status 3 applied to schedules with statuses {3, 1, 3}
	 * returns the first and third.
	 */
	private Schedule[] filterSchedulesWithStatusOf(int scheduleFilterStatus, Schedule[] scheduleList) {
		
		if(scheduleList == null || scheduleList.length == 0 ){
			return scheduleList;
		}
		
		List<Schedule> filteredSchedules = new ArrayList<Schedule>();
		
		for (Schedule s:scheduleList){
			if(s.iLastRunStatus == scheduleFilterStatus){
				filteredSchedules.add(s);
			}
		}
		
		return filteredSchedules.toArray(new Schedule[0]);
	}
	

    /**
     * Filters the schedules by last run status, but always keeps the schedule
     * with the given ID in the list.
     * @param scheduleFilterStatus
     * @param scheduleList
     * @param scheduleID
     * @return
     */
    private Schedule[] filterSchedulesWithStatusOfIncludeSelectedSchedules(int scheduleFilterStatus, Schedule[] scheduleList, long scheduleID) {
		        
        if(scheduleList == null || scheduleList.length == 0 ){
            return scheduleList;
        }
        
        // Example: with status 3 and selected ID 5, schedules (ID 1, status 3), (ID 2, status 1)
        // and (ID 5, status 1) become the list with IDs 1 and 5.
        List<Schedule> filteredSchedules = new ArrayList<Schedule>();
        
        for (Schedule s:scheduleList){
            if(s.iLastRunStatus == scheduleFilterStatus){
                filteredSchedules.add(s);
			} else if (s.lScheduleID == scheduleID) {
				filteredSchedules.add(s);
			}
		}
        		
        return filteredSchedules.toArray(new Schedule[0]);
	}

	
	/**
	 * Returns the recommendations switch from the config table, creating the row with value 1 when
	 * it is missing. The result is cached in the static field, so later calls do not touch the
	 * database.
	 */
	private boolean areRecommendationsEnabled(){
		boolean ret = true;
		
		// the value is read from the config table only once and then cached
		if( recommendationsEnabled != -1 ){
			// 0 means disabled, and any other cached value means enabled.
			if( recommendationsEnabled == 0 ){
				return false;
			}else{
				return true;
			}
		}
		
		PreparedStatement s = null;
		ResultSet r = null;
		try{
			s = dbc.prepareStatement(SELECT_RECOMMENDATIONSENABLED);
			r = s.executeQuery();
			// Only the first row is used. The value 1 means enabled, and any other value means
			// disabled.
			if( r.next() ){
				if( r.getInt(1) == 1 ){
					ret = true;
				}else{
					ret = false;
				}
			}else{
				// No row exists, so the first statement is closed before the variable is reused
				// for the insert. ret stays true and the default row is committed.
				if( s != null ){
					s.close();
				}
				
				// create row with value of true (1) since there is no value yet present
				s = dbc.prepareStatement(WRITE_RECOMMENDATIONSENABLED);
				s.setInt(1, 1);
				s.executeUpdate();
				dbc.commit();
			}
		}catch(SQLException e){
			// A failed query or insert leaves ret true. The switch is then cached as enabled and
			// the table is not read again.
			e.printStackTrace();
		}finally{
			if( r != null ){
				try{r.close();}catch(SQLException e ){}
			}
			if( s != null ){
				try{s.close();}catch(SQLException e ){}
			}
		}
		// Caching happens even after an SQLException, so a failed first read becomes the lasting
		// value.
		if( ret  ){
			recommendationsEnabled = 1;
		}else{
			recommendationsEnabled = 0;
		}
		return ret;
	}
	
	
	/**
	 * Reads the limit on log files viewed at the same time from the config table. When the row is
	 * missing, a row with the default is inserted and committed. Unlike the recommendations
	 * switch, this value is not cached.
	 */
	private int getSimultaneousLogFileLimit(){
		int ret = 10; //default limit to 10 if can't load from db
		PreparedStatement s = null;
		ResultSet r = null;
		try{
			s = dbc.prepareStatement(SELECT_SIMULTANEOUSLOGVIEWER);
			r = s.executeQuery();
			if( r.next() ){
				// The first row's value is returned as stored. No range check is applied.
				ret = r.getInt(1);
			}else{
				if( s != null ){
					s.close();
				}
				
				// create row with default value
				s = dbc.prepareStatement(WRITE_SIMULTANEOUSLOGVIEWER);
				// The default 10 is stored, so the next call reads it from the table.
				s.setInt(1, ret);
				s.executeUpdate();
				dbc.commit();
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if( r != null ){
				try{r.close();}catch(SQLException e ){}
			}
			if( s != null ){
				try{s.close();}catch(SQLException e ){}
			}
		}
		return ret;
	}
	
	/**
	 * Builds a scheduler-history request for one schedule and runs it through UpdateJobStatusHndlr
	 * in this thread. The handler's response is returned for getSchedulesAndJobs to check.
	 */
	private Response sendUpdateJobStatusRequest(long scheduleIDForUpdate){
		UpdateJobStatusHndlr updateJobStatusHndlr = new UpdateJobStatusHndlr();
		SchHistoryRequestNode historyRequest = new SchHistoryRequestNode();
		Request request = new Request();
		// The schedule ID is narrowed to int. Values outside the int range keep only their low 32
		// bits.
		historyRequest.queryID = Long.valueOf(scheduleIDForUpdate).intValue();
		request.typeCode = 5;
		request.serviceName = RequestCode.serviceNames[request.typeCode];
		request.subType = 60;
		request.requestData = historyRequest;
		// The request goes directly to the handler with a null transceiver.
		Response response = updateJobStatusHndlr.handle(request, null);
		return response;
	}
	
	/**
	 * Returns the devices of one type, each with the set of schedule IDs linked to it. Type 0
	 * returns an empty array, type 7 builds storage-resource-group devices from the other types,
	 * and any value outside 0 to 7 throws a RuntimeException.
	 */
	private Device[] getDevicesOfType(int selectedDeviceType) throws SQLException {
		
		String methodName = "getDevicesOfType";
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(className, methodName, "selectedDeviceType=" + selectedDeviceType);
		}
		
		String sql = "";
		
		ArrayList<Device> records = new ArrayList<Device>();
		// Cases 1 to 6 only choose a query here. The query runs once, after the switch.
		switch(selectedDeviceType) {
			case 1: // subsystems
				sql = sqlSELECT_SUBSYSTEM_TO_SCHEDULE;
				break;
			case 2: // fabrics
				sql = sqlSELECT_FABRIC_TO_SCHEDULE;
				break;
			case 3: // hosts
				sql = sqlSELECT_HOST_TO_SCHEDULE;
				break;
			case 4: // switches
				sql = sqlSELECT_SWITCH_TO_SCHEDULE;
				break;
			case 5: // tape libraries
				sql = sqlSELECT_TAPELIB_TO_SCHEDULE;
				break;
			case 6: // monitoring groups
				sql = sqlSELECT_MONITORINGGROUPS_TO_SCHEDULE;
				break;				
			case 0: // no devices
				break;
			case 7: // storage resource groups
				// Type 7 first loads all five plain device types, with their schedule IDs, so they
				// can be attached to each group.
				Device[] subsystems = getDevicesOfType(1);
				Device[] hosts = getDevicesOfType(3);
				Device[] fabrics = getDevicesOfType(2);
				Device[] switches = getDevicesOfType(4);
				Device[] tapeLibs = getDevicesOfType(5);
				
				Statement stmt = dbc.createStatement();
				// SQLException from creating or running this query is thrown to the caller. Only
				// errors met while reading rows are caught below.
				ResultSet results = stmt.executeQuery(sqlSELECT_SRGS_TO_SCHEDULE + " FOR READ ONLY");
				try {
					if (results != null) {
						
						// The first map keeps each group's topology model for the second pass. The
						// second map finds a child group's device by its numeric ID.
						Map<Device, GraphModel> srgDeviceToGraphMap = new HashMap<Device, GraphModel>();
						Map<Long, Device> idToSrgDeviceMap = new HashMap<Long, Device>();
						
						while (results.next()) {
							// A group device has no WWN, and its resource type is set to -1. Its
							// ID is used to form the "srg:" entity ID for the viewer request.
							Device dvcSRG = new Device(results.getString("device_type"), results.getString("display_name"), results.getLong("id"), "",-1);
							long reqData = dvcSRG.id;
							
					        // Constructing the viewer request
					        GraphModelSRGL2.ID gModelSRGL2ID = new GraphModelSRGL2.ID(new GraphSRG("srg:" + reqData));
					        // The focus is the group itself, in SRGL2 mode. Performance and zone
					        // data are not needed only to list members.
					        gModelSRGL2ID.setFocusEntityID( new GraphSRG.ID("srg:" + reqData ));
					        gModelSRGL2ID.setFocusMode("SRGL2");
					        gModelSRGL2ID.setNeedPerfData(false);
					        gModelSRGL2ID.setNeedZoneData(false);

					        ViewerRequest rqst = new ViewerRequestImpl();
					        rqst.addRequest(gModelSRGL2ID, null);

					        ViewerResponse resp = null;

					        // An empty response is created from the request, and
					        // ViewerSRGL2.getView then fills it with the group's graph model using
					        // the shared connection.
					        resp = rqst.constructResponse();

					        rqst.addRequest(gModelSRGL2ID, null);

					        // Get the graph model
					        (new ViewerSRGL2()).getView(dbc, rqst, resp);
					        GraphModel gModel = (GraphModel) resp.getResponse();
							
							// Each member in the model of one of the five types is matched by ID
							// against the loaded devices. Each match adds that device's schedules
							// and the device itself to the group.
							appendDeviceSchedulesToSRG(dvcSRG, gModel, GraphSubsystem.TYPE, subsystems);
							appendDeviceSchedulesToSRG(dvcSRG, gModel, GraphComputer.TYPE, hosts);
							appendDeviceSchedulesToSRG(dvcSRG, gModel, GraphFabric.TYPE, fabrics);
							appendDeviceSchedulesToSRG(dvcSRG, gModel, GraphSwitch.TYPE, switches);
							appendDeviceSchedulesToSRG(dvcSRG, gModel, GraphTapeLibrary.TYPE, tapeLibs);
							
							// The group is listed even when none of its members matched.
							records.add(dvcSRG);
							
							srgDeviceToGraphMap.put(dvcSRG, gModel);
							idToSrgDeviceMap.put(dvcSRG.id, dvcSRG);
						}
						// Child groups are merged only after every group row has been read, so
						// that any child appearing later in the result can still be found by ID.
						Set<Device> set = srgDeviceToGraphMap.keySet();
						for(Device srg : set){
							addSubSrgDevicesToSrg(srg, srgDeviceToGraphMap, idToSrgDeviceMap);
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					try{
						results.close();
					}catch(Exception e){}
					try{
						stmt.close();
					}catch(Exception e){}
				}
				// sql stays empty for type 7, so the generic query after the switch is skipped.
				break;
			default:
				// Any type outside 0 to 7 ends here.
				throw new RuntimeException("not implemented");
		}
		
		// only perform SQL query for those cases where "sql=" is set
		if( sql != null && sql.length()>0 ){
			// The generic device query returns one row per link between a device and a schedule,
			// so one device can appear in many rows. Rows with no schedule give a null
			// schedule_id.
			Statement stmt = dbc.createStatement();
			ResultSet results = stmt.executeQuery(sql + " FOR READ ONLY");
			try{
				if( results != null ){
					while( results.next() ){
						// For hosts, the RESOURCE_TYPE column holds the host OS type.
						// getDeviceRecommendations later reads it as osType.
						Device dvc = new Device(
								results.getString("device_type"),
								results.getString("display_name"),
								results.getLong("id"),
								results.getString("wwn"),
								results.getInt("RESOURCE_TYPE")
						);
											
						// check if this is a new instance of this resource or one
						// that has already been seen - each returned row has a 
						// potentially different schedule ID
						
						// first check if this is a device we've already added schedule IDs to
						// schedule ID would be same throughout all rows - but schedule name
						// may come from one row while the schedule type may come from another!
						int dvcIndex = records.indexOf(dvc);
						// records.indexOf relies on Device.equals to recognise a device that has
						// already been added. The existing device collects the extra schedule ID
						// and the new object is dropped. The search is linear over all devices
						// read so far.
						if( dvcIndex > -1 ){
							dvc = records.get(dvcIndex);
							// schedule_id is checked as a string first because getLong returns 0
							// for SQL NULL. Without this check, a device with no schedule would be
							// linked to schedule ID 0.
							if( results.getString("schedule_id") != null ){
								dvc.addScheduleId(results.getLong("schedule_id"));
							}
							continue;
						}
						
						// this is a device not previously seen
						if( results.getString("schedule_id") != null ){
							dvc.addScheduleId(results.getLong("schedule_id"));
						}
						records.add(dvc);
					}
				}
			}catch(SQLException e){
				//TODO: log
				e.printStackTrace();
			}finally{
				try{results.close();}catch(Exception e ){}
				try{stmt.close();}catch(Exception e ){}
			}
		}
		
		// Devices are returned in the order they were first seen in the result.
		Device[] data = new Device[records.size()];
		for (int i = 0; i < records.size(); i++) {
			data[i] = records.get(i);
		}
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(className, methodName, data);
		}
		return data;
	}
	
	/**
	 * Gives a group the sub-devices and schedule IDs of each child group found in its model,
	 * reaching grandchildren by recursion. The processed flag makes each group do this merge only
	 * once, however many parents reach it.
	 */
	private void addSubSrgDevicesToSrg(Device srg,Map<Device, GraphModel> srgDeviceToGraphMap,Map<Long, Device> idToSrgDeviceMap){
		
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(className, "addSubSrgDevicesToSrg", srg.toString()+" "+srgDeviceToGraphMap+" "+idToSrgDeviceMap);
		}
		
		// A group already merged, either directly or through an earlier parent, already holds its
		// descendants' devices.
		if (srg.subSrgsProcessed()) {
			return;
		}
		
		GraphModel graphModel = srgDeviceToGraphMap.get(srg);
		// Only graph entities of the group type are looked at.
		Enumeration entityEnum = graphModel.enumerate(GraphSRG.TYPE);
		
		while (entityEnum.hasMoreElements()) {
			GraphSRG gEntity = (GraphSRG) entityEnum.nextElement();
			// Entities whose relationship is anything other than "child", ignoring case, are
			// skipped.
			if(!gEntity.getRelationship().equalsIgnoreCase("child")){
				continue;
			}
			long searchId = GraphModelUtilities.getAutoIDFromEntityID(gEntity.getEntityID());
			Device foundSrg = idToSrgDeviceMap.get(searchId);
			// A child ID that the group query did not return has no device here and adds nothing.
			if(foundSrg == null){
				continue;
			}
			
			// have sub srg, get sub srg devices
			addSubSrgDevicesToSrg(foundSrg,srgDeviceToGraphMap, idToSrgDeviceMap); // get foundSrg sub devices, bring them up
			// The recursion finishes first, so the child already holds its own children's devices
			// before they are copied. For example, with A above B above C, processing A merges C
			// into B, then B, which now includes C, into A.
			srg.addAllSubDevices(foundSrg.getAllSubDevices());
			
			//handle their schedules too
			srg.addAllScheduleIDs(foundSrg.getAllScheduleIDsForDevice());
		}
		
		// The group is marked only after all its children have been merged.
		srg.markSubSrgsProcessed();
		
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(className, "addSubSrgDevicesToSrg");
		}
	}
	
	/**
	 * Every entity of the given type in the group's model is compared by its numeric ID with every
	 * loaded device of that type. Each match adds the device and its schedule IDs to the group.
	 */
	private void appendDeviceSchedulesToSRG(Device srg, GraphModel gModel, GraphEntity.Type entityType, Device[] dvcs) {
		Enumeration entityEnum = gModel.enumerate(entityType);
		while (entityEnum.hasMoreElements()) {
			GraphEntity gEntity = (GraphEntity) entityEnum.nextElement();
			
			for(Device dvc : dvcs){
				if (dvc.id == GraphModelUtilities.getAutoIDFromEntityID(gEntity.getEntityID())) {
					srg.addAllScheduleIDs(dvc.getAllScheduleIDsForDevice());
					srg.addSubDevice(dvc);
				}
			}
		}
	}
	
	
	// device names by "deviceId,resourceType"; reset each time jobs are requested
	private static HashMap<String,String> deviceNameCache = new HashMap<String,String>();

	/**
	 * Runs one query that combines scheduled job runs with CLI/API job runs, limits both to a time
	 * window, and builds one Job per row. It then computes run start times and merged run statuses
	 * for CLI/API runs and updates cliApiSchedule. SQLException from creating or running the query
	 * is thrown; errors met while reading rows are printed and the rows read so far are returned.
	 */
	private Job[] getJobDataMatrix(
			int intervalType,
			int intervalNumber,
			int startOrEnd,
			int status,
			long scheduleIDForUpdate, 
			int[] jobIDs ) throws Exception {
		
		String methodName = "getJobDataMatrix";
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(className, methodName, "intervalType="+intervalType
					+", intervalNumber="+intervalNumber
					+", startOrEnd="+startOrEnd);
		}
		ArrayList<Job> records = new ArrayList<Job>();
		
		// get the Calendar field to match the interval
		// user selected - we use Calendar's add() method
		// to figure out the oldest timestamp
		// default is minutes
		int calField = Calendar.MINUTE;
		// Interval types 0 to 5 map to minute, hour, day, week, month and year. Any other value
		// keeps minutes.
		if (intervalType == 0) {
			calField = Calendar.MINUTE;
		} else if (intervalType == 1) {
			calField = Calendar.HOUR;
		} else if (intervalType == 2) {
			calField = Calendar.DAY_OF_YEAR;
		} else if (intervalType == 3) {
			calField = Calendar.WEEK_OF_YEAR;
		} else if (intervalType == 4) {
			calField = Calendar.MONTH;
		} else if (intervalType == 5) {
			calField = Calendar.YEAR;
		}
		// The window start is now minus intervalNumber units. For example, type 2 with number 3
		// gives a start three days before now, in epoch milliseconds.
		Calendar calendarMarker = Calendar.getInstance();
		calendarMarker.add(calField, -1 * intervalNumber);
		long millisecondMarker = calendarMarker.getTimeInMillis();
				
		String jobQueryFilterClause = "";
		String jobQueryFilterClauseWithRunStatus="";
		String field = "";
		if (startOrEnd == 0) {
			field = "start_time";
			
			// The scheduled-job part keeps runs inside the window, jobs whose start time is -1
			// with one of the listed return codes, and any run whose runs.status is '2' or '3',
			// whatever its time.
			jobQueryFilterClauseWithRunStatus = " AND (jobs."+field+" > " + millisecondMarker;
			jobQueryFilterClauseWithRunStatus +="      OR (jobs."+field+" = -1 AND jobs.return_code IN (-2,-1,51)) ";
			jobQueryFilterClauseWithRunStatus += "      OR (runs.status = '2' OR runs.status = '3' )) ";
			
			// The CLI/API part has no runs table, so its clause leaves out the runs.status test
			// but keeps the other two conditions.
			jobQueryFilterClause = " AND (jobs."+field+" > " + millisecondMarker;
			jobQueryFilterClause += "      OR (jobs."+field+" = -1 AND jobs.return_code IN (-2,-1,51)) ";
			jobQueryFilterClause += "      ) ";
		} else {
			field = "finish_time";
			// When filtering by finish time, only the scheduled part keeps the runs.status
			// exception. Jobs with -1 times are not included.
			jobQueryFilterClauseWithRunStatus = " AND (jobs."+field+" > " + millisecondMarker+" OR runs.status = '2' OR runs.status = '3' )";
			jobQueryFilterClause = " AND jobs."+field+" > " + millisecondMarker;
		}
		
		// -99 and -98 select any status, so no return code filter is added
		if (status != -99 && status != -98) {
			// Both parts get the same return-code filter, for example " AND jobs.return_code = 0 "
			// for status 0.
			jobQueryFilterClause += " AND jobs.return_code = " + status + " ";
			jobQueryFilterClauseWithRunStatus += " AND jobs.return_code = " + status + " ";
		}
		
		// A selected schedule limits both parts to that schedule ID.
		if (scheduleIDForUpdate > -1) {
			jobQueryFilterClause += " AND schedule.schedule_id = " + scheduleIDForUpdate + " ";
			jobQueryFilterClauseWithRunStatus += " AND schedule.schedule_id = " + scheduleIDForUpdate + " ";
		}
		
		// For job IDs {5, 7} the buffer becomes "5,7," and the last comma is removed, giving "IN
		// (5,7)". These are matched against job_run_number.
		if (jobIDs != null && jobIDs.length > 0) {
			
			StringBuffer sb = new StringBuffer();
			for (int jobID : jobIDs) {
				sb.append(jobID + ",");
			}
			// we appended a comma that we need to chop off
			sb.deleteCharAt(sb.length()-1);
			
			jobQueryFilterClause += " AND jobs.job_run_number IN (" + sb.toString() + ") ";
			jobQueryFilterClauseWithRunStatus += " AND jobs.job_run_number IN (" + sb.toString() + ") ";
		}

		// sqlJobsAPI opens a parenthesis that sqlJobsAPIOrderByClause closes. The CLI/API filter
		// must sit between them, and only the CLI/API part is ordered by run ID and then start
		// time.
		String tmpQuery = sqlJobsNormal + jobQueryFilterClauseWithRunStatus + " UNION ALL " +
						sqlJobsAPI + jobQueryFilterClause + sqlJobsAPIOrderByClause + " FOR READ ONLY";    
		if (TraceLogger.enableTrace) {
			TraceLogger.traceMessage(3, className, methodName, "jobs query = {" + tmpQuery + "}");
		}
		
		// When no connection was borrowed, one is taken from the pool and kept in dbc. If the pool
		// has none, an Exception with the GEN0050E message text is thrown.
		if (dbc==null) {
			dbc = Server.getConnection();
			if (dbc==null) { throw new Exception( MessageLog.getMessage("GEN0050E") ); }
		}

		Statement stmt = dbc.createStatement();
		ResultSet results = stmt.executeQuery(tmpQuery);		        

		// The device server manager supplies the server name for jobs that run with the device
		// server.
		DeviceServerManager dsm = Server.getDeviceServerManager();

		// first start time seen per device server run, used as the run start time of CLI/API jobs
		HashMap<Long,Long> deviceServerRunTimestampCache = new HashMap<Long,Long>();
		
		//We add up all the task's run status, in case that it shows up earlier than the last tasks.
		HashMap<Long,Integer> deviceServerRunStatusCache = new HashMap<Long,Integer>();
		
		// This holds the CLI/API job with the latest run start time seen so far.
		Job lastRunCliJob = null;
		
		try{
			if( results != null ){
				while( results.next() ){
					// Log names beginning with "no log", after trimming, are returned as an empty
					// string.
					String logFileName = results.getString("log_file_name");
					if( logFileName != null && logFileName.trim().startsWith("no log") ){
						logFileName = "";
					}

					Job thisRow = new Job();
					thisRow.lJobId = results.getLong("job_id");
					thisRow.lComputerID = results.getLong("computer_id");
					thisRow.sComputer = results.getString("computer_name");
					
					// Names come from getDeviceName, which caches each lookup by device ID and
					// resource type for this request.
					thisRow.sDevice = getDeviceName(
							results.getInt("device_id"),
							results.getShort("resource_type")
					);
					thisRow.iStatus = results.getInt("return_code");
					thisRow.lStartTime = results.getLong("start_time");
					thisRow.lFinishTime = results.getLong("finish_time");
					thisRow.lRunStartTime = results.getLong("run_time_stamp");
					thisRow.lDeviceServerRunId = results.getLong("device_server_run_id");
					thisRow.lRunNumber = results.getLong("run_number");
					thisRow.iRunStatus = results.getInt("run_status");
					thisRow.lScheduleID = results.getLong("schedule_id");
					thisRow.sScheduleName = results.getString("schedule_name");
					thisRow.sJobType = results.getString("job_type");
					thisRow.sLogFileName = logFileName;
					thisRow.shResourceType = results.getShort("resource_type");
					thisRow.lDeviceId= results.getLong("device_id");

					// a submit status of -1 or -2 replaces the return code as the job status
					if(results.getInt("submit_status")==-1){ 
						thisRow.iStatus=-1;
					}else if(results.getInt("submit_status")==-2){
						thisRow.iStatus=-2;						
					}
					
					// The computer name is worked out here. Jobs with no device server run ID that
					// are not "R" jobs keep the joined host or server name, unless a special case
					// below applies. Every other job is shown as running on the device server.
					if( thisRow.lDeviceServerRunId <= 0 && !"R".equals(thisRow.sJobType) ){
						if (thisRow.shResourceType!=121 &&
							thisRow.shResourceType!=117 &&
							thisRow.shResourceType!=144){
							// An "a" job takes its computer name from the scheduler's NA host
							// lookup, and its computer ID is replaced by a fixed negative value.
							if ("a".equals(thisRow.sJobType)) {
								thisRow.sComputer = ScheduleGuiHandler.getNAHostName(Long.valueOf(thisRow.lComputerID).intValue());
								thisRow.lComputerID = -999999995L;
							}
						} else {
							// For resource types 121, 117 and 144, the computer ID is looked up as
							// a device of that same resource type to get its display name.
							thisRow.sComputer = getDeviceName((Long.valueOf(thisRow.lComputerID).intValue()), thisRow.shResourceType);
						}
					} else {
						//The job runs on the same server with device server. 
						//Because device server is deployed with topology, so we can get device server name directly here.
						com.ibm.tpc.infrastructure.database.objects.Server deviceServer = dsm.getDeviceServer();
						// This takes the name of the device server known to the device server
						// manager.
						thisRow.sComputer = deviceServer.getServerName();
					}
					
					// CLI/API rows carry -99 as their run time stamp in the query. Here they get a
					// computed run start time and a run status shared across their device server
					// run.
					if( "api".equals(results.getString("record_type")) ){ // it represents cli_api_jobs.

						//The run start time is the first start time seen for the same deviceServerRunId. 
						//If the deviceServerRunId can't be found in the map, put the current lStartTime to the map.
						long runTimeStamp=thisRow.lStartTime;
						// Within one device server run, every row gets the start time of the first
						// row seen. For example, rows for run 40 starting at 100 and then 150 both
						// get run start 100.
						if(deviceServerRunTimestampCache.containsKey(thisRow.lDeviceServerRunId )){
							runTimeStamp=deviceServerRunTimestampCache.get(thisRow.lDeviceServerRunId );
						}else{
							deviceServerRunTimestampCache.put(thisRow.lDeviceServerRunId,thisRow.lStartTime);
						}
						thisRow.lRunStartTime = runTimeStamp;
						
						// Each later row of the same run merges its pseudo run status with the
						// stored one through Job.mergePseudoRunStatus, so the cache ends up
						// holding the combined status for the whole run.
						if(deviceServerRunStatusCache.containsKey(thisRow.lDeviceServerRunId )){
							Integer oldRunStatus=deviceServerRunStatusCache.get(thisRow.lDeviceServerRunId );
							Integer mergedRunStatus=thisRow.mergePseudoRunStatus(oldRunStatus);
							
							//Update the cache with the merged run status.
							deviceServerRunStatusCache.put(thisRow.lDeviceServerRunId,mergedRunStatus);
						}else{
							deviceServerRunStatusCache.put(thisRow.lDeviceServerRunId,thisRow.getPseudoRunStatus());
						}
						
						//Track the last CLI/API job belongs to the cli/api schedule.
						if(lastRunCliJob == null ||
							lastRunCliJob.lRunStartTime < thisRow.lRunStartTime){
							
							// Strict less-than keeps the first of several rows that share the same
							// run start time.
							lastRunCliJob = thisRow;
						}
					}

					records.add(thisRow);
				}
				
				//We change the all rows run status to the max run status of the task they belong to.
				for (Job job : records) {
					// Every row with schedule ID 0 whose device server run has a merged status
					// takes that status, including scheduled-part rows for the same run.
					Integer runStatus=deviceServerRunStatusCache.get(job.lDeviceServerRunId);
					if(runStatus != null && 0L == job.lScheduleID){ //it's for cli jobs, and has merged run status.
						job.iRunStatus = runStatus;
					}
				}
				
				//Calculate the schedule last run start time and final state.
				if(cliApiSchedule != null && lastRunCliJob != null){
					//Change the last run properties values of CLI/API schedule based on the values of the last tasks.
					cliApiSchedule.lLastRunFinished = lastRunCliJob.lFinishTime;
					// The status copied here is the merged one, because the last CLI/API job comes
					// from the schedule-0 query part and was updated in the loop above.
					cliApiSchedule.iLastRunStatus = lastRunCliJob.iRunStatus;
				}
			}
		}catch(SQLException e){
			// A read error ends the loop. The rows read so far are still returned, without the
			// run-status pass or the schedule update.
			e.printStackTrace();
		}finally{
			try{results.close();}catch(Exception e ){}
			try{stmt.close();}catch(Exception e ){}
		}
		// Rows keep the order in which the database returned them.
		Job[] data =  records.toArray(new Job[0]);
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(className, methodName, data);
		}
		return data;
	}
	
	/**
	 * Resolves a device's display name by resource type, caching the result under
	 * "deviceId,resourceType". For example, device 42 of type 117 uses the key "42,117". A
	 * negative ID or type returns an empty string without querying or caching.
	 */
	private String getDeviceName(int deviceId, short resourceType) {
		
		String deviceName = "";
		if( deviceId >= 0 && resourceType >= 0 ){
			String cacheKey = String.valueOf(deviceId) + "," + String.valueOf(resourceType);			
			// The cache can hold an empty name, which is returned just like a real one.
			if( deviceNameCache != null  && deviceNameCache.containsKey(cacheKey) ){
				deviceName = deviceNameCache.get(cacheKey);
				return deviceName;
			}
			
			String sql = "";		
			// Only six resource types have a lookup query. Each query falls back through its name
			// columns, for example from the user-provided name to the display name to the plain
			// name for subsystems.
			if( resourceType == 117 ){ // subsystem
				sql = "SELECT CASE WHEN user_provided_name IS NOT NULL AND RTRIM(user_provided_name) != '' THEN user_provided_name      WHEN display_name IS NOT NULL THEN display_name      ELSE name END display_name FROM t_view_vstorage_subsystem WHERE subsystem_id = ? FOR READ ONLY";
			}else if( resourceType == 1 ){ // host
				sql = "SELECT CASE WHEN host_name IS NOT NULL THEN host_name      WHEN host_url IS NOT NULL THEN host_url      ELSE CAST(computer_id AS CHAR(10)) END display_name FROM t_view_vhost WHERE computer_id = ? FOR READ ONLY";
			}else if( resourceType == 114 ){ // fabric
				sql = "SELECT CASE WHEN display_name IS NOT NULL AND RTRIM(display_name) != '' THEN display_name      WHEN name IS NOT NULL THEN RTRIM(name)      WHEN san_wwn IS NOT NULL THEN RTRIM(san_wwn)      ELSE fabric_wwn END display_name FROM t_res_fabric WHERE fabric_id = ? FOR READ ONLY";
			}else if( resourceType == 121 ){ // switch
				sql = "SELECT CASE WHEN display_name IS NOT NULL AND RTRIM(display_name) != '' THEN display_name      WHEN logical_name IS NOT NULL AND RTRIM(logical_name) != '' THEN logical_name      ELSE switch_wwn END display_name FROM t_view_vswitch WHERE switch_id = ? FOR READ ONLY";
			}else if( resourceType == 134 ){ // tape library
				sql = "SELECT CASE WHEN user_provided_name IS NOT NULL AND RTRIM(user_provided_name) != '' THEN user_provided_name      WHEN display_name IS NOT NULL THEN display_name      ELSE name END display_name FROM t_view_vtape_library WHERE tape_library_id = ? FOR READ ONLY";
			}else if( resourceType == 144) { // runtime server
				sql = "SELECT  CASE WHEN display_name IS NOT NULL AND RTRIM(display_name) != '' THEN display_name       ELSE server_name  END display_name FROM t_res_ru_slave_servers WHERE server_id = ? FOR READ ONLY";
			}
			
			PreparedStatement stmt = null;
			ResultSet results = null;
			try{
				stmt = dbc.prepareStatement(sql);
				stmt.setInt(1, deviceId);
				results = stmt.executeQuery();
				// Only the first row is used. With no row, the name stays empty.
				if( results != null && results.next() ){
					deviceName = results.getString("display_name");
				}
			}catch(SQLException e){
				e.printStackTrace();
			}finally{
				try{results.close();}catch(Exception e ){}
				try{stmt.close();}catch(Exception e ){}
			}
			
			// cache the name, even when none was found
			if (deviceNameCache == null) {
				deviceNameCache = new HashMap<String, String>();
			}
			deviceNameCache.put(cacheKey, deviceName);
		}
		return deviceName;
	}
		
	/**
	 * Reads all schedules, or a single one, with their last run's finish time and status, their
	 * next run time and an indefinite-duration flag. It then removes the schedule types the
	 * license does not cover. Errors met while reading rows are printed, and the rows read so far
	 * are still filtered and returned.
	 */
	private Schedule[] getScheduleDataMatrix( long scheduleIDForUpdate ) throws SQLException {
		
		String methodName = "getScheduleDataMatrix";
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(className, methodName);
		}

		List<Schedule> records = new ArrayList<Schedule>(); 

		String sql = sqlSchedules;

		// Any value other than -1 limits the query to that schedule ID, negative values included,
		// whereas getSchedulesAndJobs treats only values above -1 as a selection.
		if( scheduleIDForUpdate != -1 ){
			sql += " AND schedule.schedule_id = " + scheduleIDForUpdate + " ";
		}		
		// The base query ends with "AND 0=0 ", so added conditions can always start with AND.
		sql += " FOR READ ONLY";
		if (TraceLogger.enableTrace) {
			TraceLogger.traceMessage(3, className, methodName, "schedule query = {" + sql + "}");
		}
		Statement stmt = dbc.createStatement();
		ResultSet results = stmt.executeQuery(sql);

		try{
			if( results != null ){
				while( results.next() ){

					Schedule thisRow = new Schedule();
					thisRow.lScheduleID = results.getLong("schedule_id");
					thisRow.sCreator = results.getString("creator");
					thisRow.sName = results.getString("name");
					thisRow.sDescription = results.getString("description");
					thisRow.sExternalType = results.getString("job_type");
					// The internal type is derived from the external job type through
					// TSchedule.externalToInternal.
					thisRow.sInternalType = TSchedule.externalToInternal(thisRow.sExternalType);
					thisRow.lLastRunFinished = results.getLong("last_run_finish_time");
					thisRow.iLastRunStatus = results.getInt("last_run_status");

					// next run time is taken from the scheduler queue
					thisRow.lNextRun = this.getNextRunTimeFromScheduleQueue(results.getInt("schedule_id"));
					long type = results.getLong("schedule_type");
					thisRow.lScheduleType = type;
					
					// an "R" or "S" schedule with the argument duration = -1h
					// runs indefinitely
					String arguments = results.getString("arguments");
					// The arguments are lowercased first, so "Duration = -1H" matches as well.
					// Only "R" and "S" schedules can be marked as running indefinitely.
					if ((arguments != null) && arguments.toLowerCase().contains("duration = -1h") &&
						(thisRow.sExternalType.equals("R") || thisRow.sExternalType.equals("S"))) {
							thisRow.bIndefinitely = true;
					}
					
					records.add(thisRow);
					
					//Remember the CLI/API schedule (schedule ID 0).
					if(thisRow.lScheduleID == 0L){
						// The first row with schedule ID 0 becomes the CLI/API schedule. When the
						// query is limited to another schedule ID, no such row is read and the
						// field is not set.
						cliApiSchedule = thisRow;
					}
				}
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			try{results.close();}catch(Exception e ){}
			try{stmt.close();}catch(Exception e ){}
		}

		// verify that we want to display these schedules in the GUI by checking if there's
		// a license filter that applies to them
		// (can't do this filtering with SQL easily enough)
		this.removeNonLicensedSchedules(records);

		Schedule[] data = records.toArray(new Schedule[0]);
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(className, methodName, data);
		}
		return data;
	}

	/**
	 * The next run time comes from the scheduler's queue rather than the database row.
	 */
	private long getNextRunTimeFromScheduleQueue(int scheduleID) {
		return ScheduleBuild.getScheduleNextRuntime(scheduleID);
	}
	
	/**
	 *  This method returns details of the specified Job(s).
	 *  The jobIDs represent the device server run IDs.
	 *  Returns null if jobs cannot be found, array if not.
	 */
	public Job[] getJobDetails( int[] jobIDs ) throws Exception{
		
		String methodName = "getJobDetails";
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(className, methodName, "jobIDs=" + jobIDs);
		}
		ArrayList<Job> records = new ArrayList<Job>();
		
		// only look at jobs of the last 10 days
		int calField = Calendar.DAY_OF_YEAR;
		// The window covers the last 10 days by start time. Jobs whose start time is -1 are also
		// kept.
		Calendar calendarMarker = Calendar.getInstance();
		calendarMarker.add(calField, -10);
		long millisecondMarker = calendarMarker.getTimeInMillis();
		
		String field = "start_time";
		
		// This query reads only the jobs table. Its "WHERE 0=0" lets every added condition start
		// with AND.
		String tmpJobsQuery = sqlJobsWithoutJoins;
		tmpJobsQuery += " AND (jobs." + field + " > " + millisecondMarker;
		tmpJobsQuery += " OR jobs." + field + " = -1) ";
		// For IDs {12, 15} the filter becomes "IN (12,15)" on device_server_run_id. A null or
		// empty array adds no ID filter, so every job in the window is returned.
		if( jobIDs != null && jobIDs.length>0 ){
			
			StringBuffer sb = new StringBuffer();
			for( int jobID : jobIDs ){
				sb.append( jobID + "," );
			}
			// we appended a comma that we need to chop off 
			sb.deleteCharAt(sb.length()-1);
			
			tmpJobsQuery += " AND jobs.device_server_run_id IN (" + sb.toString() + ") ";
		}
		
		tmpJobsQuery += " FOR READ ONLY";
		if (TraceLogger.enableTrace) {
			TraceLogger.traceMessage(3, className, methodName, "jobs query = {" + tmpJobsQuery + "}");
		}
		
		// This public method borrows its own connection and does not use dbc, so it does not
		// depend on a prior call to handle.
		Connection dbc2 = Server.getConnection();
		if( dbc2 == null ){
			throw new Exception( MessageLog.getMessage("GEN0050E") );
		}
		Statement stmt = dbc2.createStatement();
		ResultSet results = stmt.executeQuery(tmpJobsQuery);
		try{
			if( results != null ){
				while( results.next() ){
					String logFileName = results.getString("log_file_name");
					if( logFileName != null && logFileName.trim().startsWith("no log") ){
						logFileName = "";
					}

					Job thisRow = new Job();
					thisRow.lJobId = results.getLong("job_id");
					thisRow.lComputerID = results.getLong("computer_id");
					thisRow.iStatus = results.getInt("return_code");
					thisRow.lStartTime = results.getLong("start_time");
					thisRow.lFinishTime = results.getLong("finish_time");
					thisRow.lDeviceServerRunId = results.getLong("device_server_run_id");
					thisRow.sLogFileName = logFileName;
					thisRow.shResourceType = results.getShort("resource_type");
					
					records.add(thisRow);
				}
			}
		}catch(SQLException e){
			//TODO: log
			e.printStackTrace();
		}finally{
			try{results.close();}catch(Exception e){}
			try{
				stmt.close();
			}catch(Exception e){}
			// The borrowed connection goes back to the pool even when reading fails.
			try{Server.returnConnection(dbc2);}catch(Exception e){}
		}
		// An empty result returns null, never an empty array.
		Job[] data;
		//return null if nothing for size, else copy records to create Job[]
		if(records.size()==0)
			data=null;
		else {
			data=new Job[records.size()];
			data=records.toArray(data);
		}
				
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(className, methodName, data);
		}
		return data;
	}

	/**
	 * Connects to the device server's performance and fabric manager services and fetches the
	 * unmonitored switches and subsystems once. It then attaches recommendations to each device
	 * and calls neutralize on it. Any Throwable is traced and swallowed, so a failure only leaves
	 * devices without recommendations.
	 */
	private void getRecommendationsForDevices(Device[] devices, Schedule [] schedules){
		String methodName = "getRecommendationsForDevices";
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(className, methodName, "devices="+devices+", schedules="+schedules);
		}
		
		try{
			// The schedules are copied into an ArrayList so isScheduleDefined can search them with
			// indexOf.
			ArrayList<Schedule> alSchedules = new ArrayList<Schedule>(Arrays.asList(schedules));
			IPerformanceManagerService perfMgrService = null;
			DeviceRequest dr = new DeviceRequest();
			// initDeviceServerComm fills in the device server host and port that both service
			// bindings use.
			DeviceRequestHndlr.initDeviceServerComm(dr);
			perfMgrService = (IPerformanceManagerService)ServiceRegistry.bind(dr.deviceServerHost, dr.deviceServerPort, "PerformanceManagerService", IPerformanceManagerService.class);
			// Both unmonitored lists are fetched once and shared by every device, groups included.
			DeviceId[] unmonitoredSwitches = GuiPerfMonitorHndlr.getUnmonitoredDevices(perfMgrService, dbc, (short) 116);
			DeviceId[] unmonitoredSubsystems = GuiPerfMonitorHndlr.getUnmonitoredDevices(perfMgrService, dbc, (short) 112);
			perfMgrService = null;

			IFabricManagerService fabMgrService = (IFabricManagerService)ServiceRegistry.bind(dr.deviceServerHost, dr.deviceServerPort, "FabricManagerService", IFabricManagerService.class);
			for( Device dvc : devices ){
				ArrayList<Recommendation> recommendations = getDeviceRecommendations(dvc,alSchedules,SE_LICENSED,DISK_LICENSED,DATA_LICENSED,unmonitoredSwitches,unmonitoredSubsystems,fabMgrService);
				dvc.addAllRecommendations( recommendations );
				dvc.neutralize();
			}
			fabMgrService = null;
		}catch( Throwable t ){
			// to detect remote exceptions, need to catch Throwable not just Exception
			if (TraceLogger.enableTrace) {
				// Recommendations already attached to earlier devices are kept when a later device
				// fails.
				TraceLogger.exception(className, methodName, t);
			}
		}
		
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(className, methodName);
		}
	}
	
	/**
	 * Builds the recommendation list for one device according to its device_type text. Storage
	 * resource groups recurse into their sub-devices. Monitoring groups are matched by their group
	 * type written as a number. A device type not listed gets no recommendations.
	 */
	private ArrayList<Recommendation> getDeviceRecommendations(
			Device dvc, ArrayList<Schedule> alSchedules,
			boolean seLicensed, boolean diskLicensed, boolean dataLicensed, 
			DeviceId[] unmonitoredSwitches, DeviceId[] unmonitoredSubsystems, 
			IFabricManagerService fabMgrService) throws Exception{
		
		ArrayList<Recommendation> recommendations = new ArrayList<Recommendation>();
		
		// schedule types: "3" probe, "2" ping, "1" scan
		if( dvc.device_type.equals("subsystem") ){
			// A subsystem with no probe schedule among its linked schedules gets a probe
			// recommendation.
			if( !isScheduleDefined(dvc, alSchedules, "3") ){
				recommendations.add( Recommendation.getInstance( Recommendation.SS_NEED_PROBE, new String[]{dvc.display_name}));
			}
			
			boolean availForPM = false;
			// A subsystem counts as available for performance monitoring when its ID equals the
			// device key of any unmonitored subsystem.
			if( unmonitoredSubsystems != null ){
				for( DeviceId did : unmonitoredSubsystems ){
					if( did.getDeviceKey() == dvc.id ){
						availForPM = true;
						break;
					}
				}
			}
			
			// Without the SE or disk license the recommendation is an upgrade, otherwise it is to
			// enable monitoring.
			if( availForPM ){
				if( !seLicensed && !diskLicensed ){
					recommendations.add( Recommendation.getInstance(Recommendation.SS_UPGRADE_FOR_PM , new String[]{dvc.display_name} ) );
				}else{
					recommendations.add( Recommendation.getInstance(Recommendation.SS_NEED_PM, new String[]{dvc.display_name} ) );
				}
			}
		}else if( dvc.device_type.equals("fabric") ){
			// figure out if there are any unmonitored switches in the fabric
			
			// get the fabric switches:
			String[] switchWWNs = fabMgrService.getSwitches(dvc.wwn, new HashMap<>());
			// The fabric manager's switch WWNs for this fabric are compared with the internal
			// names of the unmonitored switches. Each match adds the trimmed display name, or the
			// internal name if the display name is blank.
			ArrayList<String> switchesThatNeedPM = new ArrayList<String>();
			if( unmonitoredSwitches != null ){
				for( String switchWWN : switchWWNs ){
					for( DeviceId did : unmonitoredSwitches ){
						if( switchWWN.equals(did.getInternalName()) ){
							// prefer the display name if available
							String switchName = did.getInternalName();
							if( did.getDisplayName() != null && did.getDisplayName().trim().length()>0 ){
								switchName = did.getDisplayName().trim();
							}
							switchesThatNeedPM.add(switchName);
						}
					}
				}
			}
			// Matched names are trimmed and joined with ", ". For example, ["sw1 ", "sw2"] becomes
			// "sw1, sw2" in the recommendation text.
			if( switchesThatNeedPM.size()>0 ){
				if( !seLicensed && !diskLicensed ){
					recommendations.add( Recommendation.getInstance( Recommendation.FAB_UPGRADE_FOR_PM, new String[]{dvc.display_name.trim()}  ) );
				}else{
					// concat all the switches together into one list
					StringBuffer sb = new StringBuffer();
					for( int i=0; i<switchesThatNeedPM.size(); i++ ){
						sb.append( switchesThatNeedPM.get(i).trim() );
						if( i+1 < switchesThatNeedPM.size() ){
							sb.append(", ");
						}
					}
					recommendations.add( Recommendation.getInstance( Recommendation.FAB_NEED_PM4PHYS_SW, new String[]{dvc.display_name.trim(), sb.toString()} ) );
				}
			}
			
			// A fabric with no zone-control capabilities recorded in the database gets an agent
			// recommendation.
			ZoneCapabilities zc = FabricDbAccess.getZoneControlCapabilities(dvc.wwn); 
			if( zc == null ){
				recommendations.add( Recommendation.getInstance(Recommendation.FAB_NEED_ZC_AGT, new String[]{dvc.display_name.trim()})  );
			}
			if( !isScheduleDefined(dvc, alSchedules, "3") ){
				recommendations.add( Recommendation.getInstance(Recommendation.FAB_NEED_PROBE, new String[]{dvc.display_name.trim()}) );
			}
		}else if( dvc.device_type.equals("switch") ){
			// A switch needs monitoring when its ID equals the device key of any unmonitored
			// switch.
			boolean needsPM = false;
			if( unmonitoredSwitches != null ){
				for( DeviceId did : unmonitoredSwitches ){
					if( dvc.id == did.getDeviceKey() ){
						needsPM = true;
						break;
					}
				}
			}
			if( needsPM ){
				if( !seLicensed && !diskLicensed ){
					recommendations.add( Recommendation.getInstance(Recommendation.SW_UPGRADE_FOR_PM, new String[]{dvc.display_name}) );
				}else{
					recommendations.add( Recommendation.getInstance(Recommendation.SW_NEED_PM, new String[]{dvc.display_name}) );
				}
			}
		}else if( dvc.device_type.equals("host") ){
			// Hosts are checked for probe, ping and scan schedules, and each missing one gives its
			// own recommendation.
			if( !isScheduleDefined(dvc, alSchedules, "3") ){
				recommendations.add( Recommendation.getInstance(Recommendation.HOST_NEED_PROBE, new String[]{dvc.display_name}) );
			}
			// The ping check is skipped for hosts whose OS type, read from the OS_TYPE column as
			// osType, is a NAS box.
			if( !Constants.isNasBox((short)dvc.osType) && !isScheduleDefined(dvc, alSchedules, "2") ){
				recommendations.add( Recommendation.getInstance(Recommendation.HOST_NEED_PING, new String[]{dvc.display_name}) );
			}
			if( !isScheduleDefined(dvc, alSchedules, "1") ){
				// Without the SE or data license a missing scan becomes an upgrade recommendation.
				if( !seLicensed && !dataLicensed ){
					recommendations.add( Recommendation.getInstance(Recommendation.HOST_UPGRADE_FOR_SCAN, new String[]{dvc.display_name}) );
				}else{
					recommendations.add( Recommendation.getInstance(Recommendation.HOST_NEED_SCAN, new String[]{dvc.display_name}) );
				}
			}
		}else if( dvc.device_type.equals("tape library") ){
			if( !isScheduleDefined(dvc, alSchedules, "3") ){
				recommendations.add( Recommendation.getInstance(Recommendation.TAPE_NEED_PROBE, new String[]{dvc.display_name}) );
			}
		}else if( dvc.device_type.equals("srg") ){
			// iterate through sub entity type and figure out recommendations recursively
			Set<Device> devices = dvc.getAllSubDevices();
			// The sub-devices are the plain devices collected from the group and its child groups.
			// Their recommendations are added in turn, so the same device reached through two
			// groups is reported once for each group.
			for(Device subDevice : devices){
				ArrayList<Recommendation> recs = getDeviceRecommendations(
						subDevice,alSchedules,seLicensed,diskLicensed,dataLicensed,
						unmonitoredSwitches,unmonitoredSubsystems,fabMgrService
				);
				recommendations.addAll(recs); 
			}
		}else if( dvc.device_type.equals(String.valueOf(77)) ){ // storage subsystem group
			// For monitoring groups, device_type holds the group type number as text, so it is
			// compared with String.valueOf of the number.
			if( !isScheduleDefined(dvc,alSchedules,"3" ) ){
				recommendations.add( Recommendation.getInstance(Recommendation.SS_NEED_PROBE, new String[]{dvc.display_name}) );
			}
		}else if( dvc.device_type.equals(String.valueOf(113)) ){ // fabric group
			if( !isScheduleDefined(dvc,alSchedules,"3" ) ){
				recommendations.add( Recommendation.getInstance(Recommendation.FAB_NEED_PROBE, new String[]{dvc.display_name}) );
			}
		}else if( dvc.device_type.equals(String.valueOf(0)) ){ // host group
			// A host group gets the same probe, ping and scan checks as a host, except that there
			// is no NAS exception.
			if( !isScheduleDefined(dvc,alSchedules,"3" ) ){
				recommendations.add( Recommendation.getInstance(Recommendation.HOST_NEED_PROBE, new String[]{dvc.display_name}) );
			}
			if( !isScheduleDefined(dvc,alSchedules,"2" ) ){
				recommendations.add( Recommendation.getInstance(Recommendation.HOST_NEED_PING, new String[]{dvc.display_name}) );
			}
			if( !isScheduleDefined(dvc, alSchedules, "1") ){
				if( !seLicensed && !dataLicensed ){
					recommendations.add( Recommendation.getInstance(Recommendation.HOST_UPGRADE_FOR_SCAN, new String[]{dvc.display_name}) );
				}else{
					recommendations.add( Recommendation.getInstance(Recommendation.HOST_NEED_SCAN, new String[]{dvc.display_name}) );
				}
			}
		}else if( dvc.device_type.equals(String.valueOf(133)) ){ // tape library group
			if( !isScheduleDefined(dvc,alSchedules,"3" ) ){
				recommendations.add( Recommendation.getInstance(Recommendation.TAPE_NEED_PROBE, new String[]{dvc.display_name}) );
			}
		}
		return recommendations;
	}
	
	/**
	 * Returns true when any schedule linked to the device is in the list with the given external
	 * type. Linked IDs missing from the list, for example schedules hidden by the license filter,
	 * are skipped.
	 */
	private boolean isScheduleDefined(Device dvc, ArrayList<Schedule> alSchedules, String externalScheduleType){
		boolean schedDefined = false;
		Set<Long> scheds = dvc.getAllScheduleIDsForDevice();
		for(Long schedID : scheds){
			Schedule sched = null;
			// indexOf with a Schedule built from the ID alone relies on Schedule.equals to find
			// the listed schedule with that ID.
			int index = alSchedules.indexOf(new Schedule(schedID.longValue()));
			if( index == -1){
				continue;
			}
			sched = alSchedules.get(index);
			if( sched.sExternalType.equals(externalScheduleType) ){
				schedDefined = true;
				break;
			}
		}
		return schedDefined;
	}
	
	/**
	 * Without SE or disk, "R" schedules are hidden. Without SE or data, the seven types listed
	 * next are hidden. Without SE, "S", "X", "V" and "c" schedules are hidden as well.
	 */
	private void removeNonLicensedSchedules(List<Schedule> schedules){
		if( !SE_LICENSED && !DISK_LICENSED ){
			removeSchedulesOfType(schedules,"R");
		}
		if( !SE_LICENSED && !DATA_LICENSED ){
			removeSchedulesOfType(schedules,"1");
			removeSchedulesOfType(schedules,"A");
			removeSchedulesOfType(schedules,"B");
			removeSchedulesOfType(schedules,"W");
			removeSchedulesOfType(schedules,"Y");
			removeSchedulesOfType(schedules,"L");
			removeSchedulesOfType(schedules,"6");
		}
		if( !SE_LICENSED ){
			removeSchedulesOfType(schedules,"S");
			removeSchedulesOfType(schedules,"X");
			removeSchedulesOfType(schedules,"V");
			removeSchedulesOfType(schedules,"c");
		}
	}
	
	/**
	 * Removes every schedule whose external type equals the given one. A null list or a blank type
	 * does nothing.
	 */
	private void removeSchedulesOfType(List<Schedule> schedules, String externalType){
		if( schedules == null || externalType == null || externalType.trim().equals("") ){
			return;
		}
		List<Schedule> toRemove = new ArrayList<Schedule>();
		for(Schedule schedule : schedules ){
			if( schedule.sExternalType.equals(externalType) ){
				toRemove.add(schedule);
			}
		}
		// Matches are collected first and then removed together, because removing from the list
		// inside the for-each loop would throw ConcurrentModificationException.
		schedules.removeAll(toRemove);
	}

	
	/**
	 * Config keys read and written by getSimultaneousLogFileLimit and areRecommendationsEnabled.
	 * The insert statements create a missing row with the context 'JobManagement'.
	 */
	public static final String SELECT_SIMULTANEOUSLOGVIEWER = "SELECT value FROM t_res_config_data WHERE attribute='jm.max.simultaneous.logs' ";
	public static final String WRITE_SIMULTANEOUSLOGVIEWER = "INSERT INTO t_res_config_data (attribute, value, context) VALUES ('jm.max.simultaneous.logs',?,'JobManagement')";
	public static final String SELECT_RECOMMENDATIONSENABLED = "SELECT value FROM t_res_config_data WHERE attribute='jm.recommendations.enabled' ";
	public static final String	WRITE_RECOMMENDATIONSENABLED = "INSERT INTO t_res_config_data (attribute, value, context) VALUES ('jm.recommendations.enabled',?,'JobManagement')";

	/**
	 * The scheduled-job part joins each job to its run either through the schedule's run number or
	 * through a shared device server run ID other than -1. The computer name prefers the host name
	 * and falls back to the server name. Filter clauses are appended after the closing WHERE
	 * parenthesis.
	 */
	public static final String sqlJobsNormal = "SELECT 'normal' record_type, schedule.name schedule_name, schedule.job_type job_type, schedule.schedule_id schedule_id, runs.run_number run_number, runs.status run_status, jobs.device_server_run_id device_server_run_id, jobs.job_run_number job_id, jobs.submit_status, jobs.return_code, jobs.start_time, jobs.finish_time, jobs.log_file_name, jobs.resource_type, jobs.device_id, jobs.computer_id, (CASE WHEN host.host_name IS NOT NULL THEN host.host_name ELSE server.server_name END) computer_name, runs.time_stamp run_time_stamp FROM t_run_jobs jobs LEFT OUTER JOIN t_res_host host ON jobs.computer_id = host.computer_id LEFT OUTER JOIN t_res_server server ON jobs.computer_id = server.server_id, t_runs runs, t_schedule schedule WHERE ( (jobs.sid_run_number = runs.run_number AND jobs.schedule_id = runs.schedule_id AND runs.schedule_id = schedule.schedule_id) OR (jobs.device_server_run_id <> -1 AND jobs.device_server_run_id = runs.device_server_run_id AND schedule.schedule_id = runs.schedule_id) ) ";

	// jobs started through the CLI/API (schedule ID 0)
	public static final String sqlJobsAPI = " ( SELECT   'api' record_type                             ,          schedule.name schedule_name                   ,          schedule.job_type job_type                    ,          schedule.schedule_id schedule_id              ,          jobs.device_server_run_id run_number          ,          '0' run_status                                ,          jobs.device_server_run_id device_server_run_id,          jobs.job_run_number job_id                    ,          jobs.submit_status                            ,          jobs.return_code                              ,          jobs.start_time                               ,          jobs.finish_time                              ,          jobs.log_file_name                            ,          jobs.resource_type                            ,          jobs.device_id                                ,          jobs.computer_id                              ,          ( CASE WHEN host.host_name IS NOT NULL THEN host.host_name ELSE server.server_name END) computer_name,          -99 run_time_stamp FROM     t_run_jobs jobs          LEFT OUTER JOIN t_res_host host          ON       jobs.computer_id = host.computer_id          LEFT OUTER JOIN t_res_server server          ON       jobs.computer_id = server.server_id,                   t_schedule SCHEDULE WHERE    jobs.device_server_run_id     <> -1      AND schedule.schedule_id           = jobs.schedule_id      AND schedule.schedule_id           = 0      AND jobs.device_server_run_id NOT IN                                           (SELECT DISTINCT device_server_run_id                                           FROM             t_runs                                           ) ";
				
	/**
	 * The order-by also closes the parenthesis opened by sqlJobsAPI, so it must come last, after
	 * the CLI/API filter clause.
	 */
	public static final String sqlJobsAPIOrderByClause = " ORDER BY device_server_run_id, start_time ASC) ";
	
	/**
	 * Columns for getJobDetails only, with no joins to runs, schedules or hosts.
	 */
	public static final String sqlJobsWithoutJoins = "SELECT jobs.device_server_run_id device_server_run_id, jobs.job_run_number job_id, jobs.submit_status, jobs.return_code, jobs.start_time, jobs.finish_time, jobs.log_file_name, jobs.resource_type, jobs.computer_id FROM t_run_jobs jobs WHERE 0=0 ";

	/**
	 * Each schedule is joined to its latest run through high_run_number, so schedules that have
	 * never run still appear with null last-run columns. Schedules of type 'c' are excluded here.
	 */
	public static final String sqlSchedules = "SELECT schedule.schedule_id schedule_id, schedule.high_run_number, schedule.name name, schedule.creator, schedule.description description, schedule.job_type job_type, schedule.enabled enabled, runs.finish_time last_run_finish_time, runs.status last_run_status, schedule.schedule_type, schedule.repeat_type, schedule.interval_type, schedule.interval_number, schedule.timezone_type, schedule.global_type, schedule.timezone,\tschedule.start_year, schedule.start_month, schedule.start_day, schedule.start_hour, schedule.start_minute, schedule.run_sunday, schedule.run_monday, schedule.run_tuesday, schedule.run_wednesday, schedule.run_thursday, schedule.run_friday, schedule.run_saturday, schedule.arguments FROM t_schedule schedule LEFT OUTER JOIN t_runs runs ON ( schedule.schedule_id = runs.schedule_id AND schedule.high_run_number = runs.run_number ) WHERE schedule.job_type <> 'c'AND 0=0 ";
	
	/**
	 * Subsystem rows come from three sources combined with UNION: direct, group or type-wide
	 * attributes plus CLI/API jobs, reporting groups, and optimizer inputs that name the
	 * subsystem. Each row links one subsystem to at most one schedule, so a subsystem can appear
	 * many times.
	 */
	public static final String sqlSELECT_SUBSYSTEM_TO_SCHEDULE = "SELECT 'subsystem' device_type                ,        ss.display_name display_name           ,        'direct/monitoring-group' addition_type,        ss.subsystem_id id                     , \t\tss.serial_number wwn\t\t\t\t   ,        attribute.resource_type                ,        attribute.attribute_type schedule_type,        schedule.schedule_id                  ,        schedule.name FROM   t_res_storage_subsystem ss        LEFT OUTER JOIN t_res_attribute attribute        ON               (                      ss.subsystem_id = attribute.resource_id                   OR ss.group_id     = attribute.resource_id \t\t\t\t   OR attribute.resource_type = 54               )        LEFT OUTER JOIN t_run_jobs jobs        ON           (               jobs.device_id = ss.subsystem_id               AND jobs.resource_type = 117\t\t\t   AND jobs.schedule_id = 0           )        LEFT OUTER JOIN t_schedule schedule        ON           (               attribute.attribute_id = schedule.schedule_id               OR jobs.schedule_id = schedule.schedule_id           )  UNION SELECT 'subsystem' device_type        ,        ss.display_name display_name   ,        'reporting-group' addition_type,        ss.subsystem_id id             , \t\tss.serial_number wwn\t\t   ,        attribute.resource_type        ,        attribute.attribute_type schedule_type,        schedule.schedule_id                  ,        schedule.name FROM   t_res_storage_subsystem ss        LEFT OUTER JOIN t_group2res g2r        ON     ss.subsystem_id = g2r.resource_id        LEFT OUTER JOIN t_res_attribute attribute        ON     g2r.group_id = attribute.resource_id        LEFT OUTER JOIN t_schedule SCHEDULE        ON     attribute.attribute_id = schedule.schedule_id UNION SELECT 'subsystem' device_type        , \t\tss.display_name display_name   , \t\t'storage optimizer' addition_type, \t\tss.subsystem_id id , \t\tss.serial_number wwn , \t\t0 resource_type , \t\t0 schedule_type , \t\tschedule.schedule_id schedule_id, \t\tschedule.name  FROM   t_res_storage_subsystem ss, \t\t t_optimizer_user_inputs optimizer,         t_schedule schedule  WHERE  \t\tLOCATE (LTRIM(RTRIM(CHAR(ss.subsystem_id))),optimizer.source_entity_list)  <> 0  AND \t\toptimizer.schedule_id = schedule.schedule_id";

	/**
	 * Switch rows come from direct attributes and CLI/API jobs, and from reporting groups. The
	 * display name falls back to the logical name and then to the WWN.
	 */
	public static final String sqlSELECT_SWITCH_TO_SCHEDULE = "SELECT 'switch' device_type,        CASE               WHEN sw.display_name IS NULL               THEN                      CASE                             WHEN sw.logical_name IS NULL                             THEN sw.switch_wwn                             ELSE sw.logical_name                      END               ELSE sw.display_name        END display_name                       ,        'direct/monitoring-group' addition_type,        sw.switch_id id                        ,        sw.switch_wwn wwn\t\t\t\t\t   ,        attribute.resource_type                ,        attribute.attribute_type schedule_type,        schedule.schedule_id                  ,        schedule.name FROM   t_res_switch sw        LEFT OUTER JOIN t_res_attribute attribute        ON     sw.switch_id = attribute.resource_id        LEFT OUTER JOIN t_run_jobs jobs        ON           (               jobs.device_id = sw.switch_id               AND jobs.resource_type = 121              AND jobs.schedule_id = 0           )        LEFT OUTER JOIN t_schedule schedule        ON            (               attribute.attribute_id = schedule.schedule_id               OR jobs.schedule_id = schedule.schedule_id            )  UNION  SELECT 'switch' device_type,        CASE               WHEN sw.display_name IS NULL               THEN                      CASE                             WHEN sw.logical_name IS NULL                             THEN sw.switch_wwn                             ELSE sw.logical_name                      END               ELSE sw.display_name        END display_name                       ,        'reporting-group' addition_type,        sw.switch_id id                        , \t\tsw.switch_wwn wwn\t\t\t\t\t   ,        attribute.resource_type                ,        attribute.attribute_type schedule_type,        schedule.schedule_id                  ,        schedule.name FROM   t_res_switch sw        LEFT OUTER JOIN t_group2res g2r        ON     sw.switch_id = g2r.resource_id        LEFT OUTER JOIN t_res_attribute attribute        ON     g2r.group_id = attribute.resource_id        LEFT OUTER JOIN t_schedule SCHEDULE        ON     attribute.attribute_id = schedule.schedule_id";
	
	/**
	 * Fabric rows also match attributes set for two fabric-wide resource types. The display name
	 * falls back to the fabric name and then to the WWN.
	 */
	public static final String sqlSELECT_FABRIC_TO_SCHEDULE = "SELECT 'fabric' device_type,        CASE               WHEN fabric.display_name IS NULL               THEN                      CASE                             WHEN fabric.name IS NULL                             THEN fabric.fabric_wwn                             ELSE fabric.name                      END               ELSE fabric.display_name        END display_name                       ,        'direct/monitoring-group' addition_type,        fabric.fabric_id id                    , \t\tfabric.fabric_wwn wwn\t\t\t\t   ,        attribute.resource_type                ,        attribute.attribute_type schedule_type ,        schedule.schedule_id                   ,        schedule.name FROM   t_res_fabric fabric        LEFT OUTER JOIN t_res_attribute attribute        ON               (                      fabric.fabric_id        = attribute.resource_id                   OR fabric.group_id         = attribute.resource_id                   OR attribute.resource_type = 115                   OR attribute.resource_type = 130               )        LEFT OUTER JOIN t_run_jobs jobs        ON            (                jobs.device_id = fabric.fabric_id                AND jobs.resource_type = 114               AND jobs.schedule_id = 0            )        LEFT OUTER JOIN t_schedule schedule        ON            (                attribute.attribute_id = schedule.schedule_id                OR jobs.schedule_id = schedule.schedule_id            )  UNION  SELECT 'fabric' device_type,        CASE               WHEN fabric.display_name IS NULL               THEN                      CASE                             WHEN fabric.name IS NULL                             THEN fabric.fabric_wwn                             ELSE fabric.name                      END               ELSE fabric.display_name        END display_name                       ,        'reporting-group' addition_type,        fabric.fabric_id id                    , \t\tfabric.fabric_wwn wwn\t\t\t\t   ,        attribute.resource_type                ,        attribute.attribute_type schedule_type ,        schedule.schedule_id                   ,        schedule.name FROM   t_res_fabric fabric        LEFT OUTER JOIN t_group2res g2r        ON     fabric.fabric_id = g2r.resource_id        LEFT OUTER JOIN t_res_attribute attribute        ON     g2r.group_id = attribute.resource_id        LEFT OUTER JOIN t_schedule SCHEDULE        ON     attribute.attribute_id = schedule.schedule_id";

	/**
	 * Host rows need a matching stat-computer row, use the host URL as display name and put the OS
	 * type in the resource_type column. The wwn column is empty.
	 */
	public static final String sqlSELECT_HOST_TO_SCHEDULE = "SELECT DISTINCT 'host' device_type                     ,        host.host_url display_name             ,        'direct/monitoring-group' addition_type,        host.computer_id id                    ,        '' wwn\t\t\t\t\t\t\t\t   ,        host.OS_TYPE resource_type             ,        attribute.attribute_type schedule_type ,        schedule.schedule_id                   ,        schedule.name FROM   t_res_host host,        t_stat_computer statcomputer        LEFT OUTER JOIN t_res_attribute attribute        ON               (                      attribute.resource_type = 13                  OR statcomputer.computer_id = attribute.resource_id                   OR attribute.resource_id    = statcomputer.group_id               )        LEFT OUTER JOIN t_run_jobs jobs        ON            (                jobs.device_id = statcomputer.computer_id                AND jobs.resource_type = 1               AND jobs.schedule_id = 0            )        LEFT OUTER JOIN t_schedule schedule        ON            (                attribute.attribute_id = schedule.schedule_id                OR jobs.schedule_id = schedule.schedule_id            ) WHERE  statcomputer.computer_id      = host.computer_id  UNION  SELECT 'host' device_type                    ,        host.host_url display_name            ,        'reporting-group' addition_type       ,        host.computer_id id                   ,        '' wwn\t\t\t\t\t\t\t\t  ,        host.OS_TYPE resource_type            ,        attribute.attribute_type schedule_type,        schedule.schedule_id                  ,        schedule.name FROM   t_res_host host,        t_stat_computer statcomputer        LEFT OUTER JOIN t_group2res g2r        ON     statcomputer.computer_id = g2r.resource_id        LEFT OUTER JOIN t_res_attribute attribute        ON     g2r.group_id = attribute.resource_id        LEFT OUTER JOIN t_schedule schedule        ON     attribute.attribute_id = schedule.schedule_id WHERE  host.computer_id              = statcomputer.computer_id";

	/**
	 * Tape library rows use the serial number as wwn. The name falls back from the user-provided
	 * name to the display name to the plain name.
	 */
	public static final String sqlSELECT_TAPELIB_TO_SCHEDULE = "SELECT 'tape library' device_type,        CASE               WHEN tapelib.user_provided_name IS NULL               THEN                      CASE                             WHEN tapelib.display_name IS NULL                             THEN tapelib.name                             ELSE tapelib.display_name                      END               ELSE tapelib.user_provided_name        END display_name                       ,        'direct/monitoring-group' addition_type,        tapelib.tape_library_id id             , \t\ttapelib.serial_number wwn\t\t\t   ,        attribute.resource_type                ,        attribute.attribute_type schedule_type ,        schedule.schedule_id                   ,        schedule.name FROM   t_res_tape_library tapelib        LEFT OUTER JOIN t_res_attribute attribute        ON               (                      tapelib.tape_library_id = attribute.resource_id                   OR tapelib.group_id        = attribute.resource_id                   OR attribute.resource_type = 135               )        LEFT OUTER JOIN t_run_jobs jobs        ON            (               jobs.device_id = tapelib.tape_library_id               AND jobs.resource_type = 134              AND jobs.schedule_id = 0            )        LEFT OUTER JOIN t_schedule schedule        ON            (               attribute.attribute_id = schedule.schedule_id               OR jobs.schedule_id = schedule.schedule_id            )  UNION  SELECT 'tape library' device_type,        CASE               WHEN tapelib.user_provided_name IS NULL               THEN                      CASE                             WHEN tapelib.display_name IS NULL                             THEN tapelib.name                             ELSE tapelib.display_name                      END               ELSE tapelib.user_provided_name        END display_name                       ,        'reporting-group' addition_type,        tapelib.tape_library_id id             , \t\ttapelib.serial_number wwn \t\t\t   ,        attribute.resource_type                ,        attribute.attribute_type schedule_type ,        schedule.schedule_id                   ,        schedule.name FROM   t_res_tape_library tapelib        LEFT OUTER JOIN t_group2res g2r        ON     tapelib.tape_library_id = g2r.resource_id        LEFT OUTER JOIN t_res_attribute attribute        ON     g2r.group_id = attribute.resource_id        LEFT OUTER JOIN t_schedule schedule        ON     attribute.attribute_id = schedule.schedule_id";
		
	/**
	 * Monitoring-group rows report the group type as device_type and list only attributes of the
	 * four group resource types. schedule_type is null when no schedule is linked.
	 */
	public static final String sqlSELECT_MONITORINGGROUPS_TO_SCHEDULE = "SELECT DISTINCT \t\tgroup.group_id id, \t\t'' wwn, \t\tattribute.resource_type,\t\tgroup.name display_name, \t\tgroup.description, \t\tgroup.group_type device_type, \t\tschedule.schedule_id, \t\tschedule.name schedule_name, \t\tCASE WHEN schedule.schedule_id IS NULL THEN NULL \t     \t ELSE attribute.attribute_type \t\t\t END schedule_type FROM \t\tt_group group \t\tLEFT OUTER JOIN t_res_attribute attribute        ON (group.group_id = attribute.resource_id            AND attribute.resource_type IN (77, 113, 0, 133)) \t\tLEFT OUTER JOIN t_schedule schedule ON (attribute.attribute_id = schedule.schedule_id) WHERE \t\tgroup.group_type IN (77, 113, 0, 133)";
	
	/**
	 * One row per group of the storage-resource-group type, with no schedule columns. Schedules
	 * are attached later from the member devices.
	 */
	public static final String sqlSELECT_SRGS_TO_SCHEDULE = "SELECT DISTINCT \t\tgroup.group_id id, \t\tgroup.name display_name,        'srg' device_type FROM \t\tt_group group WHERE \t\tgroup.group_type = 179";
}
