package com.ibm.tpc.server.guireq.planner;
import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.disk.api.HostType;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_DataPath;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_WedgeDriver;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet;
import com.syrerio.itsrm.TStorm.multipath.MultipathService;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.scheduler.DeviceJobHndlr;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This job handler assigns planned volumes to host ports per subsystem, runs walk-the-bus and sets
 * multipath policy on plan hosts, and looks up names and types in the repository tables.
 */
public class PlannerJobListHandlr implements ServerJob
{

    /**
     * Every query helper in this class reuses these connection, statement and result set fields.
     * Each helper reassigns them and closes the statement and result set in its finally block.
     * con, dmService, iJob, jobRun and dr must be set before the methods that use them run.
     */
    private Connection          con             = null;
    private ResultSet           resultSet       = null;
    private PreparedStatement   selectStmt      = null;

    private JobRun               jobRun = null;

    private IDiskManagerService dmService       = null;
    private IJobMgmtService      iJob             = null;

    private DeviceRequest       dr              = null;

    /**
     * Tracing is off unless traceLogging is set, and every trace call in this class checks it
     * first, except the exception log in getHostTypeForHost.
     */
    private static PDLogger     traceLogger     = null;
    private static boolean      traceLogging    = false;

    /**
     * <pre>
     * This method assigns the given volumes to the host WWPNs of the plan's data paths.
     * For each storage subsystem it sends assignStorageVolumesToWWPNs with all
     * subsystem ports, host ports and host names found for that subsystem.   </pre>
     *
     * @param plan planner data
     * @param volIds
     * @return return code of the last device job
     * @throws Exception
     */
    private int assignVolume2Host(PlannerData plan, String[] volIds) throws Exception
    {
        int rc = 0;
        TPCAsyncResult tarDone = null;
        String method = "assignVolume2Host";
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volIds);

        // Get all data paths from plan.  If no data path then there is nothing to do.
        Planner_DataPath[] prtDataPath = plan.getAllDataPaths();
        // A plan with no data paths makes no device calls and returns 0.
        if(prtDataPath.length > 0)
        {

            // Perform following action for each storage subsystem we have paths to
            HashMap subsysPorts = new HashMap(); 
            HashMap subsysVols  = new HashMap();
           
            // Build a Map of subsystem name to vol ids
            for(int v=0; v< volIds.length; v++)
            {
            	// Volumes are grouped by subsystem name so that one assign call is made per
            	// subsystem. The HashSet drops duplicate volume IDs.
            	String subSystemName = getSubsysNameFromVolId(volIds[v]);
                if (subsysVols.containsKey(subSystemName))  // if subsystem already exists in hash map
                {
                    Set vols = (Set)subsysVols.get(subSystemName);
                    vols.add(volIds[v]);
                    subsysVols.put(subSystemName,vols);
                }
                else                                       // if this is first time subsystem encountered
                {
                    // Create set from the array for easy use in call to assignStorageVolumesToWWPNs
                    Set vols = new HashSet();
                    vols.add(volIds[v]);
                    subsysVols.put(subSystemName,vols);
                }
            }
           
            // Create a HashMap using SubsystemName as the key to retrieve HashMaps of HostPorts, Host Names and SSPorts
            // for the given subsystem.    subsysPorts -> subsystemname ->PathData --> ssPorts/hPorts/hNames          
            String thisSubsys   = null;
            String thisSsPort   = null;
            String thisHPort    = null;
            String thisHName    = null;
            Planner_Host[] hosts  = null;
            for (int i=0; i<prtDataPath.length; i++)
            {
                Planner_DataPath dp = prtDataPath[i];
                thisSsPort = dp.getSsPort().getWWN();
                thisHPort  = dp.getHostPort().getWWN();
                // The Planner_Host may not be available in the plan -- hence need to query the Database
                
            	hosts = new Planner_Host[0];
            	// Only the first associated host's name is used. A null result falls back to a
            	// database lookup by host port ID.
            	hosts = plan.getAssociatedHosts(dp.getHostPort());
            	if(hosts!= null)
                {
            		thisHName = hosts[0].getName();
                }
            	else
            	{
            		// This gives null when the port has no host row, and that null is then added
            		// to hNames like any other name.
            		thisHName =  getHostNameByHostPort(dp.getHostPort().getPortID());
            	}
                // Get subsystem name for the given SSPort
                thisSubsys =  getSubsystemNameBySsPort(dp.getSsPort().getPortID());
                 
                // Add a HashSet of the data path's SsPorts,host ports and host names to a Hashmap keyed by the SS's name
                HashMap  path   = new HashMap();
                Set      ssPorts = new HashSet();
                Set      hPorts  = new HashSet();
                Set      hNames  = new HashSet();
                
                // Paths to the same subsystem accumulate in the sets already stored for it. The
                // fresh sets above are used only the first time a subsystem is seen.
                if (subsysPorts.containsKey(thisSubsys))
                {
                    path = (HashMap) subsysPorts.get(thisSubsys);
                    ssPorts = (Set) path.get("ssPorts");
                    hPorts  = (Set) path.get("hPorts");
                    hNames  = (Set) path.get("hNames");
                }
                
                // Add all HPorts and hostNames to corresponding Sets while removing duplicates.
                ssPorts.add(thisSsPort);
                hPorts.add(thisHPort);
                hNames.add(thisHName);
                
                path.put("ssPorts",ssPorts);
                path.put("hPorts",hPorts);
                path.put("hNames",hNames);
                
                subsysPorts.put(thisSubsys,path);
             }                     
                      
            Set assignedVols = new HashSet();
    
            // For each subsystem determine the correct set of SS and Host ports and call assignStorageVolumesToWWPNs.
            Set subsystems = subsysVols.keySet();
            Iterator si    = subsystems.iterator();
            while (si.hasNext())
            {
                thisSubsys = (String)si.next();               
                // Retrieve the set of vol ids for the current subsystem using subsystem as the key
                Set ssVols = (Set)subsysVols.get(thisSubsys);
                // HashSet order is not defined, so the volume order in the device call can differ
                // from the order in volIds.
                String[] ssVolIds = (String[])ssVols.toArray(new String[ssVols.size()]);
             
                // Retrieve the pathData for current subsystem 
                HashMap pathData = (HashMap)subsysPorts.get(thisSubsys);
                // A subsystem that has volumes but no data path in the plan is skipped without any
                // device call, and rc keeps its previous value.
                if (pathData != null)
                {
                    // pathData was found so retrieve the following values
                    Set    ssPorts = (Set)pathData.get("ssPorts");
                    Set    hPorts  = (Set)pathData.get("hPorts");
                    Set    hNames  = (Set)pathData.get("hNames");
             
                    String[] ssPortIds   = (String[])ssPorts.toArray(new String[ssPorts.size()]);
                    String[] hostWWPNs = (String[])(String[]) hPorts.toArray(new String[hPorts.size()]);
                    // The array is sized by the number of host ports, not host names. With 3 ports
                    // and 2 distinct names, slots 0 and 1 hold names and slot 2 is left null for
                    // the loop below to fill. With more names than ports, toArray allocates a new
                    // array sized to the names instead.
                    String[] hostNames = (String[])(String[]) hNames.toArray(new String[hPorts.size()]);
                    if( hNames.size() != hPorts.size())     // fill up host names based on hosts
                    {
                    	// Each slot past the real names gets a copy of the first name, so
                    	// hostNames is never shorter than hostWWPNs. With 3 ports and 2 names,
                    	// slot 2 receives hostNames[0].
                    	for(int j = hNames.size(); j<  hPorts.size(); j++)
                    	{
                    		hostNames[j] = hostNames[0];
                    	}
                    }
                    int  hostType = -1;
                    String hostTypeDescr = null;
    
                    // For now assume the hosts we allocating to are a single type so get this type info
                    // from first volume and use it                    
                    if( (ssVolIds!=null) && (ssVolIds[0]!=null)  )
                    {
                    	HostType[] hostTypes = dmService.getHostTypes(ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(ssVolIds[0],null));
                        // thisHName still holds the host name from the last data path processed in
                        // the loop above. That one name decides the host type used for every host
                        // of this subsystem.
                        String hostTypeID = getHostTypeForHost(thisHName, hostTypes);
                    	
                        // The host type string is either "id" or "id,description". For example,
                        // "7,aix" gives hostType 7 and description "aix", and "7" gives hostType 7
                        // with a null description. The id part must parse as an int.
                        int indexColon = hostTypeID.indexOf(",");
                        if(indexColon!= -1)
                    	{
                    		hostType 	 = Integer.parseInt(hostTypeID.substring(0,indexColon));
                            hostTypeDescr = hostTypeID.substring((indexColon+1), hostTypeID.length());               
                    	}
                    	else
                    	{                    		
                    		hostType 	 = Integer.parseInt(hostTypeID);
                    		hostTypeDescr = null;
                    	}                    
                    }
    
                    // Log message about the volume mapping work                    
                    MessageLog.logMessage("HWNLM0014I");
                    tarDone = this.dmService.assignStorageVolumesToWWPNs(ssVolIds,ssPortIds,null,hostWWPNs,hostType,hostTypeDescr,
                            hostNames,null,true);
                    
                    // Check status of async job                    
                    rc = DeviceJobHndlr.completeDeviceJob(this.iJob,tarDone,method,this.jobRun.schedID,jobRun.schedRunNumber,dr.deviceServerID);
                    // A return code of 8 stops the loop. Subsystems already handled keep their
                    // assignments, and the rest are not attempted.
                    if(rc == 8)
                    {
                        MessageLog.logMessage("HWNLM0015E");
                        return 8;
                    }
                    MessageLog.logMessage("HWNLM0016I");
                }                
            } //Loop for each subsystem found in plan
            
        }  // Endif plan has data paths            
            
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, rc);
        return rc;

    }

    /**
     * <pre>
     * This method is for running walk-the-bus on all hosts 
     *                            set policy for each hosts involved in the plan.
     * All planned LUNs will be visible to the each host after the steps are performed.
     * <pre>     
     * @param plan planner data
     * @param assignVolSerials
     * @return 0 on success, 4 on warnings, 12 on errors
     * @throws Exception
     */
    private int doAgentActionJob(PlannerData plan, String[] assignVolSerials) throws Exception
    {
        final String method = "doAgentActionJob";
        boolean bError      = false;
        boolean bWarning    = false;
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);

        int rc = 0;   
        Planner_Host[]       hosts      = null;

        // This value is used only after a wedge driver's mode replaces it.
        int   multipathMode     = 2;
        
        //Process walk-the-bus agent action first
        MultipathService service = new MultipathService();
        hosts = getWalkTheBusHosts(plan,assignVolSerials);
        // Walk-the-bus stops at the first host that returns a non-zero status, so later hosts are
        // not walked. The set-policy pass below still runs for all hosts.
        for(int i=0; i<hosts.length; i++)
        {
            Planner_Host host = hosts[i];
            MessageLog.logMessage("HWNLM0028I", host.getName());
            Response response = service.walkTheBus(host.getHostID());
            if(response.status==0)
            {
                MessageLog.logMessage("HWNLM0029I", host.getName());
            }
            else
            {
                // Status 36 logs an extra message before the general warning.
                if(response.status==36){
                    MessageLog.logMessage("NAD0055E", host.getName());
                }
                MessageLog.logMessage("HWNLM0017W", host.getName(), String.valueOf(response.status));
                // Log warning
                rc = response.status;
                bWarning = true;
                 break;
            }
        }
        
        hosts = plan.getAllHosts();
        //Process set-policy agent action second
        for(int h=0; h<hosts.length; h++)
        {
            Planner_Host host = hosts[h];
            Planner_WedgeDriver[] wd = plan.getAssociatedWedgeDriver(host);
            // Hosts without a wedge driver in the plan get no policy call. Only the first wedge
            // driver's multipath mode is used.
            if (wd.length>0)
            {
                multipathMode = wd[0].getMultipathMode();
                // The policy is requested for every assigned volume serial on each host.
                Response response = service.setMultipathPolicy(host.getHostID(),multipathMode,assignVolSerials);
                // Statuses 169 to 173 log a specific message in addition to the general warning
                // below.
                if(response.status!=0)
                {
                    if(response.status==169){
                        MessageLog.logMessage("HWNLM0307W", host.getName());
                    }
                    else if(response.status==170){
                        MessageLog.logMessage("HWNLM0308W");
                    }
                    else if(response.status==171){
                        MessageLog.logMessage("HWNLM0309W", host.getName());
                    }
                    else if(response.status==172){
                        MessageLog.logMessage("HWNLM0310W");
                    }
                    else if(response.status==173){
                        MessageLog.logMessage("HWNLM0311W");
                    }
                    MessageLog.logMessage("HWNLM0018W", host.getName(), String.valueOf(response.status));
                    // Log warning
                    rc = response.status;
                    bWarning = true;
                }
                else // set success
                    bWarning = false;
            }
            // end setting policy
        }
        
        
        if(bError)
            rc = 12;
        else if(bWarning)
            rc = 4;

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, rc);
        return rc;
    }
    /**
     * <pre>
     * This method is find out  the list of host to be sent the walk-the-bus agent commands.
     * Currently all Hosts in the plan are invloved.
     * <pre>     
     * @param plan
     * @param assignVolIds
     * @return array of Planner_Host
     * @throws Exception
     */
    private Planner_Host[] getWalkTheBusHosts(PlannerData plan, String[] assignVolIds) throws Exception
    {
        final String method = "getWalkTheBusHosts";
        Planner_Host[] hosts = new Planner_Host[0];

        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, assignVolIds);

        // An empty volume list yields no hosts, so no walk-the-bus runs. Otherwise every host in
        // the plan is included.
        if (assignVolIds.length>0)
            hosts = plan.getAllHosts();

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, hosts);
        return hosts;
    }

    /**
     * <pre>
     * This method is for querying correct Storage Volume ID on the database.
     * It gets the SVIDs of all volumes whose serial numbers are in the given array. </pre>
     *
     * @param volIds volume serial numbers
     * @return Vector of Integer SVIDs
     * @throws Exception
     */
    private Vector getSVIDsByVolumeIDs(String[] volIds) throws Exception
    {
        String method = "getSVIDsByVolumeIDs";
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, volIds);
        
        Vector volumeVector = new Vector();
        // Build a comma-delimited list of one parameter marker per volume ID. 
        String volIdSet = new String();
        for(int i=0;i<volIds.length;i++){volIdSet=volIdSet+"?,";}
        // This turns n markers into a list without a trailing comma. For 3 IDs, "?,?,?," becomes
        // "?,?,?". volIds must hold at least one ID: with none, lastIndexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        volIdSet=volIdSet.substring(0,volIdSet.lastIndexOf(",")); 
        
        String QUERY_SVID_BY_VOLIDSET = "Select SVID "+
                                        " from T_RES_STORAGE_VOLUME "+
                                        "where SERIAL_NUMBER in ( " + volIdSet + " ) ";

        try{                                                   
            selectStmt = this.con.prepareStatement(QUERY_SVID_BY_VOLIDSET);
            // JDBC parameter indexes start at 1, so volume i is bound to marker i+1.
            for(int i=0;i<volIds.length;i++){selectStmt.setString(i+1,volIds[i]);}
            //
            // Execute the query
            // Get the resultSet Information
            //
            resultSet = selectStmt.executeQuery();
            while (resultSet.next())
            {
               volumeVector.add(new Integer(resultSet.getInt(1)));
            }
        }finally {
            // Close failures are ignored so they cannot replace an exception thrown by the query
            // itself.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }  
            if (selectStmt != null)
                try {
                    selectStmt.close();
                } catch (Exception e) {
                }
        }

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volumeVector);
        return volumeVector;
    }

    /**
     * Gets the fabric WWN of the first zone set in the plan.
     * 
     * @param plan planner data
     * @return fabric WWN, or null if the plan has no zone sets
     */
    private String getFabricWWN(PlannerData plan)
    {
        String fabricWWN = null;
        String method = "getFabricWWN";
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);

        // because createZone returns a zoneset with a single fabric , retrieve first one
        Planner_ZoneSet[] prtZoneSets  = plan.getAllZoneSets();
        // Only the first zone set is read. When one exists, the early return skips the exit trace.
        if (prtZoneSets.length>0)
        {            
            return (prtZoneSets[0].getFabricWWN());
        }

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, fabricWWN);
        return fabricWWN;
    }

    /**
     * Tells whether the first zone set in the plan is active.
     * 
     * @param plan planner data
     * @return true if the first zone set is active, false if not or if the plan has no zone sets
     */
    private boolean isActiveZoneSet(PlannerData plan)
    {
        // initialize output
        boolean isActive = false;
        String method = "isActiveZoneSet";
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);

        // because createZone returns a zoneset with a single fabric , retrieve first one
        Planner_ZoneSet[] prtZoneSets  = plan.getAllZoneSets();
        // Only the first zone set's state is returned. When one exists, the early return skips the
        // exit trace.
        if (prtZoneSets.length>0)
        {            
            return (prtZoneSets[0].isActive());
        }

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, String.valueOf(isActive));
        return isActive;
    }

    /**
     * <pre>
     * This method is for finding correct host name for given the host port ID.
     * It finds the host for the first matching SANPort Id passed to it. </pre>
     *
     * @param int
     * @return String containing host name.
     * @throws Exception
     */
    private String getHostNameByHostPort(int hostID) throws Exception
    {
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "getHostNameByHostPort", String.valueOf(hostID));
        
        String hostName = null;
        
        // Get the host name given the host port id
        String QUERY_HOST_BY_PORT = "SELECT HOST.HOST_NAME"+
                                      " FROM T_RES_HOST HOST, T_RES_HBA HBA, T_RES_PORT PORT"+
                                      " WHERE (HOST.COMPUTER_ID = HBA.HOST_ID) and (HBA.HBA_ID = PORT.HBA_ID)"+
                                      " AND (PORT_ID = ? )";
                                     
         try{                                                   
            selectStmt = this.con.prepareStatement(QUERY_HOST_BY_PORT);
            selectStmt.setInt(1,hostID);
            //
            // Execute the query
            // Get the resultSet Information
            //
            resultSet = selectStmt.executeQuery();
            if (resultSet.next())
            {
               hostName = resultSet.getString(1);
            }
        }finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }  
            if (selectStmt != null)
                try {
                    selectStmt.close();
                } catch (Exception e) {
                }
        }
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "getHostNameByHostPort", hostName);
        return hostName;
    }
    
    /**
     * <pre>
     * This method is for finding correct subsystem name for given the S/S port ID.
     * It finds the subsystem for the S/S port Id passed to it. </pre>
     *
     * @param int
     * @return String containing subsystem name.
     * @throws Exception
     */
    private String getSubsystemNameBySsPort(int portID) throws Exception
    {
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "getSubsystemNameBySsPort", String.valueOf(portID));
        
        String SubsysName = null;
        // Get the subsystem name given the subsystem port id
        String QUERY_SUBSYSTEM_BY_PORT = "SELECT SUBSYS.NAME"+
                " FROM T_RES_PORT AS PORT, T_RES_STORAGE_SUBSYSTEM AS SUBSYS" +
                " WHERE PORT.SUBSYSTEM_ID = SUBSYS.SUBSYSTEM_ID" +
                " AND PORT.PORT_ID = ?";

         try{                                                   
            selectStmt = this.con.prepareStatement(QUERY_SUBSYSTEM_BY_PORT);
            selectStmt.setInt(1,portID);
            //
            // Execute the query
            // Get the resultSet Information
            //
            resultSet = selectStmt.executeQuery();
            if (resultSet.next())
            {
               SubsysName = resultSet.getString(1);
            }
        }finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }  
            if (selectStmt != null)
                try {
                    selectStmt.close();
                } catch (Exception e) {
                }
        }
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "getSubsystemNameBySsPort", SubsysName);
        return SubsysName;
    }
    
    /**
     * <pre>
     * This method is for finding OS type for host name provided.
     * It finds the OS Type for the host name passed to it. </pre>
     *
     * @param String for host name.
     * @return int containing OS Type
     * @throws Exception
     */
    private int getOSTypeByHostName(String hostName) throws Exception
    {
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "getOSTypeByHostName", hostName);
        
        String QUERY_OSTYPE_BY_HOSTNAME = "SELECT OS_TYPE FROM T_RES_HOST WHERE HOST_NAME = ? ";
        int osType = 0;

         try{                                                   
            selectStmt = this.con.prepareStatement(QUERY_OSTYPE_BY_HOSTNAME);
            selectStmt.setString(1,hostName);
            //
            // Execute the query
            // Get the resultSet Information
            //
            resultSet = selectStmt.executeQuery();
            // This stays 0 when no host of that name exists.
            if (resultSet.next())
            {
               osType = resultSet.getInt(1);
            }
        }finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }  
            if (selectStmt != null)
                try {
                    selectStmt.close();
                } catch (Exception e) {
                }
        }
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "getOSTypeByHostName", String.valueOf(osType));
        return osType;
    }

    /**
     * <pre>
     * This method is for querying correct Host Type ID when assigning volume to host
     * It finds the matching list of host types received from the storage subsystem. 
     * Algorithm :   1. find OS type from T_RES_HOST
     *               2. pick the host types whose element name matches the OS type
     *               3. choose the client type whose description is accepted for the OS type
     *               4. otherwise the last client type of the matching element is used
     * 
     * <pre>
     * @param hostName host name
     * @param hostTypes host types of the storage subsystem
     * @return host type ID, followed by "," and its description if one was found
     */
    private String getHostTypeForHost(String hostName, HostType[] hostTypes)
    {
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "getHostTypeForHost", hostName);

        int osType = 0;
        int hostType = -1;
        String elementNamePattern = null;
        // These are compared with equalsIgnoreCase against the element's client descriptions. The
        // first accepted match ends all loops.
        String[] acceptTypeDesc = null;    //case-insensitive client type descriptions accepted for the OS
        String hostTypeDescription = null;
        
        // Get the OS type of the host
        try
        {
            // Any exception from the lookup is only logged. osType then stays 0.
            if(hostName!=null)
                osType = getOSTypeByHostName(hostName);
        }
        catch(Exception ex)
        {
            traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler","getHostTypeForHost",ex);               
        }
        
        // choose the element name pattern and accepted descriptions based on OS type
        switch (osType){
            case 1:  // Linux
                elementNamePattern = "(.)*linux(.)*";
                acceptTypeDesc = new String[]{"linux", "linuxrhel"};
                break;
            case 2:  // Aix
                elementNamePattern = "(.)*aix(.)*";
                acceptTypeDesc = new String[]{"aix"};
                break;
            case 3: //Hp-ux
                // The optional hyphen makes both "hpux" and "hp-ux" match.
                elementNamePattern = "(.)*hp(-)?ux(.)*";
                acceptTypeDesc = new String[]{"hpux"};
                break;
            // OS types 4 and 5 share the Windows pattern and descriptions.
            case 4:
            case 5: //Windows
                elementNamePattern = "(.)*windows(.)*";
                acceptTypeDesc = new String[]{"nt4", "win2000"};
                break;
            case 6: //Solaris
                elementNamePattern = "(.)*solaris(.)*";
                acceptTypeDesc = new String[]{"solaris26","solaris251"};
                break;
            // Any other OS type, including 0 from a failed or empty lookup, leaves the pattern
            // null. In that case no element is searched and the result is "-1".
            default:
                break;
        }
        boolean bFound = false;  // set to "true" when found matching acceptTypeDesc
        if (elementNamePattern!=null)  // elementNamePattern found from osType
        {
            if (hostTypes!=null)
            {
                for(int s=0;s<hostTypes.length; s++)
                {
                    HostType type = hostTypes[s];
                    if ((type!=null)&&(type.getElementName()!=null))
                    {
                        // String.matches must match the whole element name. The "(.)*" on each
                        // side lets the OS word appear anywhere in it, and both sides are
                        // lower-cased, so case is ignored.
                        if(type.getElementName().toLowerCase().matches(elementNamePattern.toLowerCase()))
                        {
                            // element matches
                            if (type.getClientTypes()!=null)  // if no error
                            {
                                int nNumTypes = hostTypes[s].getClientTypes().length;
                                for (int t=0;t<nNumTypes;t++)
                                {
                                    // Each client type is stored as it is visited. If no accepted
                                    // description is found, the last client type of the last
                                    // matching element is the one returned, with no description.
                                    hostType = type.getClientTypes()[t]; // save the last to be default
                                    String[] desc = type.getClientDescriptions();
                                    if(desc!=null)
                                    { //array of description tied to clients IDs are not null
                                        if(acceptTypeDesc!=null) //array of accepted OS type maybe null for unknown OS
                                        {
                                            // match any descriptions with accepted OS type
                                            for(int d=0;d<desc.length;d++)
                                            {
                                                for(int i=0;i<acceptTypeDesc.length;i++)
                                                {
                                                    if ((desc[d]).equalsIgnoreCase(acceptTypeDesc[i]))
                                                    {   //found accepted OS type
                                                        hostType = type.getClientTypes()[t];
                                                        hostTypeDescription = desc[d];
                                                        bFound = true;
                                                    }
                                                    // found spec host type for OS
                                                    if (bFound) break;
                                                }
                                                // found spec host type for OS
                                                if (bFound) break;
                                            }
                                        }
                                    }
                                    else //no description and thus no acceptType defined.
                                    {
                                        // When an element has no descriptions, its first client
                                        // type is taken and the search ends.
                                        hostType            = type.getClientTypes()[t];
                                        hostTypeDescription = null;
                                        bFound              = true;
                                    }
                                    // found spec host type for OS
                                    if(bFound)
                                    {
                                        break;
                                    }
                                }
                            }  // end case no error
                        } //end element matches  
                    }                        
                    // found spec host type for OS
                    if (bFound) break;
                }     // find for this element
            }
        }
                
        // This builds the "id" or "id,description" form that assignVolume2Host splits on the first
        // comma. If no element matched, or the OS type is unknown, the result is "-1".
        if(hostTypeDescription!=null)
            hostTypeDescription = String.valueOf(hostType) +","+hostTypeDescription;
        else
        	hostTypeDescription = String.valueOf(hostType);
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "getHostTypeForHost", hostTypeDescription);
        return hostTypeDescription;
    }
}
