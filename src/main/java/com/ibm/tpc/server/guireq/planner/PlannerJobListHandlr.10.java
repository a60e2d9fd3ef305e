package com.ibm.tpc.server.guireq.planner;

import com.ibm.log.PDLogger;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class PlannerJobListHandlr implements ServerJob
{
    private Connection con;
    private ResultSet resultSet = null;
    private PreparedStatement selectStmt = null;
	private static  PDLogger traceLogger = null;
    private static boolean traceLogging = false;
	//
	// Map of volume id's (from planner) and distinguishing vpd page data
	//
	private static HashMap<String,String> volIdMap=null; 
	
    
    /**
     * Copies the svid and id string of stored volume rows onto matching planner volumes and
     * records each matched id string with its VPD page 83 data in volIdMap.
     */
    private void correlateNewVolumeResults(Planner_StorageVolume[] vols,VolumeID[]dmVols, PlannerData pd) {
		String mtd = "correlateNewVolumeResults";

		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",mtd);

		ArrayList<Integer> svIDs = new ArrayList<Integer>();
		HashMap<Integer, String> idstrMap= new HashMap<Integer, String>();
		// Only volumes whose id is null or does not start with "IBM.2107" are looked up. They are
		// keyed by auto id so each row's svid can be mapped back to its id string.
		for (int j=0; j<dmVols.length; j++) {
			//
			// Volumes with an IBM.2107 id are not queried
			//
		    if (dmVols[j].getStorageVolumeID() == null || !dmVols[j].getStorageVolumeID().startsWith("IBM.2107")){
		    	svIDs.add(dmVols[j].getStorageVolumeAutoID());
			    idstrMap.put(dmVols[j].getStorageVolumeAutoID(), dmVols[j].getStorageVolumeID());
		    }		
		}
		
		// Returning here keeps an empty IN () list out of the query.
		if(svIDs.size()==0) return;
		
		String sql = "Select svid, subsystem_id, pool_id, element_name, vpd_page83_data"
							+ "  from t_res_storage_volume where svid in("+getSQLIntString(svIDs)+")";
		try {
			selectStmt = con.prepareStatement(sql);
			resultSet = selectStmt.executeQuery();
			while (resultSet.next())
			{
				//
				// compare records to planner data
				//
			Planner_Subsystem svc;
			Planner_StoragePool mdg,  mdiskgroups[];
				int svid = resultSet.getInt("SVID");
				int ssid = resultSet.getInt("SUBSYSTEM_ID");
				int poolid= resultSet.getInt("POOL_ID");
				String name= resultSet.getString("ELEMENT_NAME");
				String vpdPage83Data = resultSet.getString("VPD_PAGE83_DATA");
				// A null name becomes "" so trim, logging and the name comparison need no null
				// checks.
				if(name!=null)name=name.trim();
				else name="";
				if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
			 				   svid+" "+name+" "+poolid);
			 //
			 //Unpack planner data
			 //
		 	   int plSSID=0,plPoolId=0;
		 	   String plName="",ssType="Unknown";
		 	   for (int i=0; i<vols.length;i++) {
		 		  if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
		  				   "PL vol  "+vols[i].getName());
		 		  Planner_Subsystem [] subsystems = pd.getAssociatedSubsystems(vols[i]);
		 		  // Only the first associated subsystem of a planner volume is considered.
		 		  svc = subsystems[0];
		 		  if(svc!=null) {
		  		        plSSID = svc.getId();
		  		       ssType=svc.getType();
		  		 if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
		 				   "PL SS "+plSSID+" "+svc.getName());			       
 			        mdiskgroups = pd.getAssociatedPools(vols[i]);
			       if(mdiskgroups!= null) {
			    	   for(int j=0;j<mdiskgroups.length;j++) {
			    		     mdg = mdiskgroups[j];
			       	         plPoolId=mdg.getId();
			    		    if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
						 				   "PL poolID "+plPoolId  );
			     		      // Only the first associated pool is used for matching.
			     		      break;  		    	   
			    	   }
			       } 
			       // For other subsystem types a row matches only if subsystem id, pool id and
			       // name all agree, with the name compared ignoring case.
			       if(!"HDS".equals(ssType) && !"EMC".equals(ssType) && !"XP".equals(ssType)) {
					       if ((ssid==plSSID && poolid==plPoolId) && (vols[i].getName()!=null &&
					    		                  vols[i].getName().equalsIgnoreCase(name))) {
								//Set unknown property in matching v. elem now
								vols[i].setId(svid);
								vols[i].setIdStr(idstrMap.get(svid));
								volIdMap.put(vols[i].getIdStr(),vpdPage83Data);
								if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
											 	   vols[i].getName()+" "+vols[i].getId()+" "+name);	
								// Each result row updates at most one planner volume.
								break;  
							}
			       }else {
			    	    // For HDS, EMC and XP subsystems the name is not compared. The first
			    	    // planner volume in this subsystem and pool whose id string has no entry
			    	    // in volIdMap takes the row, and its name is replaced by the stored name.
			    	    if  (ssid==plSSID && poolid==plPoolId){
			    	    	//
			    	    	//For planner volume without idStr set yet pick first match for ss, pl only
			    	    	//
			    	    	String volPage83Data = volIdMap.get(vols[i].getIdStr());
			    	    	if(volPage83Data==null) {
								vols[i].setId(svid);
								vols[i].setIdStr(idstrMap.get(svid));
								vols[i].setName(name);
								volIdMap.put(vols[i].getIdStr(),vpdPage83Data);
								if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
											 	   vols[i].getName()+" "+vols[i].getId()+" "+name);	
								break; 
			    	    	}
						}		
					}
		 		  }else {
		 			 if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"No subsystem associated with volume");	
		 		  }
			}
		}
	} catch (SQLException e) {
		// SQL errors are only traced. Planner volumes already updated before the error keep their
		// new values.
		if(traceLogging) traceLogger.exception(IRecordType.TYPE_ERR,"PlannerJobListHandler",mtd,e);	
	}finally {
		// Errors while closing are ignored so they cannot replace the outcome of the query.
		if (resultSet!= null) {
			try {
				resultSet.close();
			} catch (Exception e) {
			}
		}
		if (selectStmt != null) {
			try {
				selectStmt.close();
			} catch (Exception e) {
			}
		}
	}
		if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT,"PlannerJobListHandler",mtd);	
	}
	private String getSQLIntString(ArrayList<Integer> ids) { 
 		// ArrayList.toString gives "[12, 40, 7]", and swapping the brackets for spaces leaves "
 		// 12, 40, 7 ", which fits inside IN(...). An empty list would leave only blanks, so
 		// callers must pass at least one id.
 		String ret = ids.toString();
 		String ret1 = ret.replace('[', ' ');
 		String ret2 = ret1.replace(']', ' ');
        return ret2;   
    }
	/**
	 * Get all distinct subsystems associated to all volumes.
	 */
	private Planner_Subsystem[] getAllDistinctSubsystemsFromVolumes(PlannerData plan) {
		String methodName = "getAllDistinctSubsystemsFromVolumes";
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",methodName);
		// Get the distinct subsystems from the volumes
 		 ArrayList<Planner_Subsystem> subsystems = new ArrayList<Planner_Subsystem>();
		Planner_StorageVolume[] vols = plan.getAllStorageVolumes();
		 for (int idx = 0; idx < vols.length; idx++) {
		 	// Duplicates are dropped by subsystem id, and the order in which each subsystem is
		 	// first seen is kept.
		 	Planner_Subsystem subsystem = plan.getAssociatedSubsystems(vols[idx])[0];
		 	boolean found = false;
			 Planner_Subsystem aSS = null;
		 	for (int idx2 = 0; idx2 < subsystems.size(); idx2++) {
		 		aSS = (Planner_Subsystem)subsystems.get(idx2);
		 		if (aSS.getId() == subsystem.getId()) {
		 			found = true;
		 			break;
		 		}
		 	}
			if (!found) {
				subsystems.add(subsystem);
			}
		}

		String info = "Distinct Subsystems from Volumes : ";
		for (int idx2 = 0; idx2 < subsystems.size(); idx2++) {
			Planner_Subsystem aSS = (Planner_Subsystem)subsystems.get(idx2);
			info += "ID = " + aSS.getId() + ", Name = " + aSS.getName() + ", DisplayName = " +
					aSS.getDisplayName();
		}
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_INFO,"PlannerJobListHandler",methodName,info);
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_EXIT,"PlannerJobListHandler",methodName);
		return (Planner_Subsystem[])subsystems.toArray(new Planner_Subsystem[subsystems.size()]);
	}
	/**
	 * Get all distinct svc's associated to all svc vdisks.
	 */
	private Planner_SVC[] getAllDistinctSVCsFromVDisks(PlannerData plan) {
		String methodName = "getAllDistinctSVCsFromVDisks";
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",methodName);
		// Get the distinct SVCs from the vdisks
 		 ArrayList<Planner_SVC> subsystems = new ArrayList<Planner_SVC>();
		Planner_SVCVdisk[] vols = plan.getAllSVCVdisks();
		 for (int idx = 0; idx < vols.length; idx++) {
		 	Planner_SVC subsystem = plan.getAssociatedSVC(vols[idx]);
		 	boolean found = false;
			 Planner_SVC aSS = null;
		 	for (int idx2 = 0; idx2 < subsystems.size(); idx2++) {
		 		aSS = (Planner_SVC)subsystems.get(idx2);
		 		// Duplicates are dropped by SVC id, and the order in which each SVC is first seen
		 		// is kept.
		 		if (aSS.getId() == subsystem.getId()) {
		 			found = true;
		 			break;
		 		}
		 	}
			if (!found) {
				subsystems.add(subsystem);
			}
		}

		String info = "Distinct SVCs from vDisks : ";
		for (int idx2 = 0; idx2 < subsystems.size(); idx2++) {
			Planner_SVC aSS = (Planner_SVC)subsystems.get(idx2);
			info += "ID = " + aSS.getId() + ", Name = " + aSS.getName() + ", DisplayName = " +
					aSS.getDisplayName();
		}
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_INFO,"PlannerJobListHandler",methodName,info);
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_EXIT,"PlannerJobListHandler",methodName);
		return (Planner_SVC[])subsystems.toArray(new Planner_SVC[subsystems.size()]);
	}
}
