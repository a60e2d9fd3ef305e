package com.ibm.tpc.server.guireq.planner;

import com.ibm.log.PDLogger;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class PlannerJobListHandlr implements ServerJob 
{  
	//  define a variable to keep connection
	private Connection con;
	/**
	 * These two fields are reassigned by each query in this class, and each finally block closes
	 * whatever they last hold.
	 */
	private ResultSet resultSet = null;
	private PreparedStatement selectStmt = null;
	//Trace logging fields
	private static PDLogger traceLogger = null;
	private static boolean traceLogging = false;

    private static HashMap<String, String> volIdMap = null;
    private boolean virtualizedStorage=false;
    
    //Returns a vector of volume ids for job processing, holding the ids of the volumes
    //that are in the given state.
	private Vector getDMVolumeIDs(PlannerData plan, int state) throws Exception {	
		String method = "getVolumeIDs";
	
		// Trace calls are guarded by the static flag so that message strings are only built when
		// tracing is on.
		if(traceLogging){
       		traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler", method, state);
        }
        // Get storage volumes depending on whether the array is virtualized/not virtualized
		Planner_StorageVolume [] tempVols=null;
        // Virtualized storage reads SVC vdisks instead of plain storage volumes; both come back as
        // Planner_StorageVolume and are then filtered by the same state value.
        if(virtualizedStorage) {
        	tempVols = plan.getAllSVCVdisks();
        }
        else {
        	tempVols = plan.getAllStorageVolumes();
        }
		if(traceLogging){
   			traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler", method, 
				"Total vols "+tempVols.length);
		}
		Vector<Planner_StorageVolume> tempV = new Vector<Planner_StorageVolume>();
		for(int i=0;i<tempVols.length;i++){
			Planner_StorageVolume vol = tempVols[i];
			// Only volumes whose state equals the requested state are looked up in the database.
			if(vol.getState()==state){
				tempV.add(vol);
			}			
		}
		Planner_StorageVolume [] storageVols = new Planner_StorageVolume[tempV.size()];
		tempV.copyInto(storageVols);
		Vector volumeVector = new Vector();
		ResultSet resultSet2 = null;
		PreparedStatement selectStmt2 = null;
				
	    String DMVolID = null;
		
	    //Get DiskManager name, name_format based on svids
      	for(int i =0 ;i<storageVols.length;i++){
     		int svid = storageVols[i].getId();
     		String volName = null;
     	    short volNameFormat = -1;
     	    String vpdPage83Data = null;       	    
    	    int sysId = -1;
        	String QUERY_UNIQUEID_BY_SVID = 
       		"Select NAME, NAME_FORMAT, VPD_PAGE83_DATA, SUBSYSTEM_ID from "+
       		"T_RES_STORAGE_VOLUME where SVID ="+ svid;
       		       		          
			try{				
       			selectStmt = con.prepareStatement(QUERY_UNIQUEID_BY_SVID);
            	resultSet = selectStmt.executeQuery();
     			while (resultSet.next()) {
     				volName = resultSet.getString(1);
     				volNameFormat = resultSet.getShort(2);
     				vpdPage83Data = resultSet.getString(3);
    	            sysId = resultSet.getInt(4);     	            
    	           
	     	   	    //Get DiskManager name, name_format based on sysId
	     	   	    String sysName = null;
	               	short sysNameFormat = -1;
	            	String QUERY_SUBSYSTEM_BY_ID ="Select NAME, NAME_FORMAT from "+
	   	        	"T_RES_STORAGE_SUBSYSTEM where SUBSYSTEM_ID = "+
	   	        		sysId;
		 		       		          
	        		try{      
	        			selectStmt2 = con.prepareStatement(QUERY_SUBSYSTEM_BY_ID);
	                	resultSet2 = selectStmt2.executeQuery();
	        			while(resultSet2.next()){
	        				sysName = resultSet2.getString(1);
	        				sysNameFormat = resultSet2.getShort(2);
	        	            volName = ExternalKeyConverter.escapeDelimiter(volName);
	        	            sysName = ExternalKeyConverter.escapeDelimiter(sysName);
	        	            
	        				// The four parts are joined with "+", e.g. volume "v1" with format 3
	        				// on subsystem "ss" with format 2 gives "v1+3+ss+2". Both names go
	        				// through escapeDelimiter first, and the two formats are added as
	        				// plain numbers.
	        				DMVolID = volName+"+"+volNameFormat+"+"+
	        				sysName+"+"+sysNameFormat;
	        				if(traceLogging){
	        	           		traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler", method, "DMVolID = "+DMVolID);  
	        	            }
	        				// One entry is added per subsystem row, not per volume. A svid with no
	        				// matching rows adds nothing, so the result can be shorter than
	        				// storageVols.
	        				volumeVector.add(DMVolID);
	        				// The joined id is written back onto the planner volume. If the
	        				// subsystem query returns several rows, the last row's id is the one
	        				// kept.
	        				storageVols[i].setIdStr(DMVolID);
	        				// The map is static, so entries written here are shared by every
	        				// instance and keyed by the joined id.
	        				volIdMap.put(DMVolID, vpdPage83Data); 
	         	           	
	         	           	 if(traceLogging){
	        	           		traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler", method, "VPD_PAGE83_DATA = "+vpdPage83Data);  
	        	            }
	        			}  //while (resultSet2.next())	
	        		}
	        		finally {
		    	        try {
		                    if (resultSet2 != null) resultSet2.close();
		                } catch (Exception e) {
		                }
		                try {
		                    if (selectStmt2 != null) selectStmt2.close();
		                } catch (Exception e) {
		                }
		            }
     			}// while (resultSet.next())
	    				
			}
			finally {
	            try {
                    if (resultSet != null) resultSet.close();
                } catch (Exception e) {
                }
                try {
                    if (selectStmt != null) selectStmt.close();
                } catch (Exception e) {
                }
	            
            }
		}
	    
		  if(traceLogging){
		       	traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volumeVector);
		  }
		     	
		return volumeVector;
	}	
	
	
	
	/**
     * Returns an existing hashmap in the form:<br>
     * (subsystem/pool name/id, vector of subsystem volume names)
     * @param subsystemIDVector
     * @return existing subsystem volume names
     * @throws SQLException
     */
   private HashMap<String, Vector> getExistingVolumeSubsystemMap(Vector<String> subsystemIDVector) throws SQLException
   {
	   final String method = "getExistingVolumeSubsystemMap";
	   String volQuery = "SELECT VOL.DISPLAY_NAME, VOL.ELEMENT_NAME FROM " +
	   					 "T_RES_STORAGE_VOLUME VOL, T_RES_STORAGE_SUBSYSTEM SUBSYSTEM " +
	   					 "WHERE VOL.SUBSYSTEM_ID=SUBSYSTEM.SUBSYSTEM_ID " +
	   					 "AND VOL.DETECTABLE = 1 " +
	   					 "AND SUBSYSTEM.NAME = ? " +
	   					 "AND SUBSYSTEM.NAME_FORMAT = ?";
	   HashMap<String, Vector> volSSMap = new HashMap<String, Vector>();
	   Iterator ssIDIter = subsystemIDVector.iterator();
	   try
	   {
	   while (ssIDIter.hasNext())
	   {
		   String strEssId = (String) ssIDIter.next();
		   // Get-or-create keeps one vector per key even if the same id appears more than once.
		   Vector<String> volNameVector = volSSMap.get(strEssId);
		   if (volNameVector == null)
		   {
			   volNameVector = new Vector<String>();
			   volSSMap.put(strEssId, volNameVector);
		   }
		   String [] str = null;
		   try
		   {
			   str = ExternalKeyConverter.obtainStorageSubsystemKeyParts(strEssId, null);
		   }
		   catch (Exception e)
		   {
			   if (traceLogging){
            		traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, 
            				"Unable to parse ss id:  " + strEssId + ".  Unable to locate existing volumes on subsystem.");
			   }
		   }
		   // Only keys that split into exactly two parts (name and name format) are queried. A key
		   // that fails to parse keeps its empty vector, so its volumes are treated as having no
		   // existing names.
		   if (str != null && str.length == 2)
		   {
			   selectStmt = con.prepareStatement(volQuery);
			   selectStmt.setString(1, str[0]);
			   selectStmt.setString(2, str[1]);
		       resultSet = selectStmt.executeQuery();
		       while (resultSet.next())
		       {
		    	   String volName = resultSet.getString(1);
		    	   // Both DISPLAY_NAME and ELEMENT_NAME are stored lowercased, so a candidate name
		    	   // collides if it matches either one, ignoring case.
		    	   volNameVector.add(volName.toLowerCase());
		    	   volName = resultSet.getString(2);
		    	   volNameVector.add(volName.toLowerCase());
		       }
		   }
	   }
	   }
	   finally
       {
	   		try {if (resultSet != null) resultSet.close();} 
	   		catch (Exception e) {}
	   		try {if (selectStmt != null) selectStmt.close();} 
	   		catch (Exception e) {}
       }
	   return volSSMap;
   }
   
	/**
	 * Generates new volume names
	 * 
	 * @param ssIDs
	 *            - An array of the subsystem IDs. Used to determine the subsystem or DiskManager pool on
	 *            which the volumes will be allocated. The order of this array
	 *            must match volNames.
	 * @param volNames
	 *            - An array of volume names.
	 * @param prefix
	 *            - Optional parameter to specify a prefix for untitled volume
	 *            names.
	 * @param maxVolLengthAllowed
	 *            - Maximum length of a volume name.
	 * @throws SQLException
	 */
   private String[] generateVolumeList(String[] ssIDs, String[] volNames,
			String prefix,int maxVolLengthAllowed) throws SQLException {
		final String method = "generateVolumeList";
		if(traceLogging){
	   		traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler", "generateVolumeList", volNames);
		}
		Vector<String> subsystemIDVector = new Vector<String>();
		// With no subsystem ids, the names are returned unchanged and the database is never
		// queried.
		if (ssIDs == null || ssIDs.length == 0)
			return volNames;
		String userDefinedVolumeLabelPrefix = prefix;
		// A given prefix gets "_" appended, e.g. "data" becomes "data_". A null or empty prefix
		// falls back to "vol_".
		if (prefix != null && prefix.length() > 0)
			userDefinedVolumeLabelPrefix += "_";
		else
			userDefinedVolumeLabelPrefix = "vol_";
		for (int i = 0; i < ssIDs.length; i++) {
			String subsystemID = (String) ssIDs[i];
			if (!subsystemIDVector.contains(subsystemID))
				subsystemIDVector.add(subsystemID);
		}
		HashMap<String, Vector> volSSMap = getExistingVolumeSubsystemMap(subsystemIDVector);
		// Starting at -1 makes the first collision produce suffix 0, e.g. "vol_0". The counter is
		// shared across all volumes in the call, so numbering continues from the last value used.
		int suffix = -1;
		for (int i = 0; i < volNames.length; i++) 
		{
			// ssIDs[i] selects the subsystem for volNames[i], so ssIDs must be at least as long as
			// volNames.
			Vector existingVolNames = volSSMap.get(ssIDs[i]);
			String potentialName = volNames[i].toLowerCase();
			// An over-length name is replaced by the prefix, shortened by one character, plus 0
			// before the collision check. For example, with max 4 and prefix "vol_", the name
			// becomes "vol0".
			if (potentialName.length()>maxVolLengthAllowed) {
				if(traceLogging){
			   		traceLogger.text(IRecordType.TYPE_WARN,"PlannerJobListHandler", "generateVolumeList", "Potential name "+potentialName+" needs to be truncated.");
				}
				userDefinedVolumeLabelPrefix = userDefinedVolumeLabelPrefix.substring(0,userDefinedVolumeLabelPrefix.length()-1); //remove last character
				suffix = 0;
				potentialName = userDefinedVolumeLabelPrefix  + suffix;
			}
			
			//if a vdisk with the same name exists in the storage array make a unique name
			if (existingVolNames != null
					&& (existingVolNames.contains(potentialName) || 
							existingVolNames.contains("*" + potentialName))) {
				while (existingVolNames.contains(potentialName) ||
						existingVolNames.contains("*" + potentialName)) {
					suffix++;
					potentialName = userDefinedVolumeLabelPrefix  + suffix;
					//Make sure that we do not exceed the namelength limit.
					if (potentialName.length()>maxVolLengthAllowed) {
						if(traceLogging){
					   		traceLogger.text(IRecordType.TYPE_WARN,"PlannerJobListHandler", "generateVolumeList", "Potential name "+potentialName+" needs to be truncated.");
						}
						userDefinedVolumeLabelPrefix = userDefinedVolumeLabelPrefix.substring(0,userDefinedVolumeLabelPrefix.length()-1); //remove last character
						suffix = 0;
						potentialName = userDefinedVolumeLabelPrefix + suffix;
					}
				}
				// volNames is changed in place and also returned. Only names that collided with an
				// existing one are written back, in lowercase.
				volNames[i] = potentialName;
				if (traceLogging){
					traceLogger.text(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "generateVolumeList", 
							"Potential name= " + volNames[i]);
				}
			}
		}
		if(traceLogging){
	        traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volNames);
        }
		return volNames;
	}
	
	/**
     * Returns an existing hashmap in the form:<br>
     * (subystem/pool name/id, vector of subsystem vdisk names)
     * @param subsystemIDVector
     * @return existing subsystem vdisk names
     * @throws SQLException
     */
   private HashMap<String, Vector<String>> getExistingVDiskSubsystemMap(Vector<String> subsystemIDVector) throws SQLException
   {
	   final String method = "getExistingVDiskSubsystemMap";
	   // Only DISPLAY_NAME is collected here, unlike the volume map, which also adds ELEMENT_NAME.
	   String volQuery = "SELECT VOL.DISPLAY_NAME FROM " +
	   					 "T_RES_STORAGE_VOLUME VOL, T_RES_STORAGE_SUBSYSTEM SUBSYSTEM " +
	   					 "WHERE VOL.SUBSYSTEM_ID=SUBSYSTEM.SUBSYSTEM_ID " +
	   					 "AND VOL.DETECTABLE = 1 " +
	   					 "AND SUBSYSTEM.NAME = ? " +
	   					 "AND SUBSYSTEM.NAME_FORMAT = ?";
	   HashMap<String, Vector<String>> volSSMap = new HashMap<String, Vector<String>>();
	   Iterator ssIDIter = subsystemIDVector.iterator();
	   try
	   {
	   while (ssIDIter.hasNext())
	   {
		   String strEssId = (String) ssIDIter.next();
		   Vector<String> volNameVector = volSSMap.get(strEssId);
		   if (volNameVector == null)
		   {
			   volNameVector = new Vector<String>();
			   volSSMap.put(strEssId, volNameVector);
		   }
		   String [] str = null;
		   try
		   {
			   str = ExternalKeyConverter.obtainStorageSubsystemKeyParts(strEssId, null);
		   }
		   catch (Exception e)
		   {
			   if (traceLogging){
            		traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, 
            				"Unable to parse svc id:  " + strEssId + ".  Unable to locate existing virtual disks on svc.");
			   }
		   }
		   if (str != null && str.length == 2)
		   {
			   selectStmt = con.prepareStatement(volQuery);
			   selectStmt.setString(1, str[0]);
			   selectStmt.setString(2, str[1]);
		       resultSet = selectStmt.executeQuery();
		       while (resultSet.next())
		       {
		    	   String volName = resultSet.getString(1);
		    	   volNameVector.add(volName.toLowerCase());
		       }
		   }
	   }
	   }
	   finally
       {
	   		try {if (resultSet != null) resultSet.close();} 
	   		catch (Exception e) {}
	   		try {if (selectStmt != null) selectStmt.close();} 
	   		catch (Exception e) {}
       }
	   return volSSMap;
   }
   
   /**
    * Uniquifies the vdisk names if needed.
    * @param plan PlannerData planner object.
    * @param prefix Prefix used for generated VDisk names.
    * @param maxVolLengthAllowed
    * @throws Exception
    */
   private void uniqifyVdiskNames(PlannerData plan, String prefix, int maxVolLengthAllowed) throws Exception
   {
	   final String method = "uniqifyVdiskNames";
	   if(traceLogging){
	   		traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler", "uniqifyVdiskNames", prefix);
	   }
	   
	   String userDefinedVolumeLabelPrefix = prefix;
		if (prefix != null && prefix.length() > 0)
			userDefinedVolumeLabelPrefix += "_";
		else
			userDefinedVolumeLabelPrefix = "vol_";
		
	   Planner_SVCVdisk[] vdisks = plan.getAllSVCVdisks();
	   ArrayList<Planner_SVCVdisk> newVdisks = new ArrayList<Planner_SVCVdisk>();
	   Vector<String> subsystemIDVector = new Vector<String>();

	   //Get the list of the vdisks in state 2 within the request and the managed disk pools they are
	   //being allocated on.
	   for (int i = 0; i < vdisks.length; i++)
	   {
		   // Only vdisks in state 2 are renamed. All other vdisks are neither checked nor added to
		   // the subsystem list.
		   if (vdisks[i].getState() == 2) 
		   {
			   newVdisks.add(vdisks[i]);
			   // The first associated managed disk group decides which subsystem's existing names
			   // are checked.
			   Planner_Mdiskgroup pool = plan.getAssociatedMdiskgroups(vdisks[i])[0];
			   String subsystemId = ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pool.poolDMID, null);
			   if (!subsystemIDVector.contains(subsystemId))
			   		subsystemIDVector.add(subsystemId);
		   }
	   }
	   HashMap<String, Vector<String>> volSSMap = getExistingVDiskSubsystemMap(subsystemIDVector);
	   int suffix = -1;
	   for (Planner_SVCVdisk vdisk: newVdisks)
	   {
		   Planner_Mdiskgroup pool = plan.getAssociatedMdiskgroups(vdisk)[0];
		   // The key is framed again the same way as in the first loop, so it matches a key in
		   // volSSMap.
		   String subsystemId = ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pool.poolDMID, null);
		   Vector<String> existingVolNames = volSSMap.get(subsystemId);
		   String potentialName = vdisk.getName().toLowerCase();
		   
		   if (potentialName.length()>maxVolLengthAllowed) {
				if(traceLogging){
			   		traceLogger.text(IRecordType.TYPE_WARN,"PlannerJobListHandler", "uniqifyVdiskNames", "Potential name "+potentialName+" needs to be truncated.");
				}
				userDefinedVolumeLabelPrefix = userDefinedVolumeLabelPrefix.substring(0,userDefinedVolumeLabelPrefix.length()-1); //remove last character
				suffix = 0;
				potentialName = userDefinedVolumeLabelPrefix  + suffix;
			}
		  
		   //if a vdisk with the same name exists in the storage array make a unique name
		   if (existingVolNames != null
					&& (existingVolNames.contains(potentialName) || 
							existingVolNames.contains("*" + potentialName))) {
				while (existingVolNames.contains(potentialName) ||
						existingVolNames.contains("*" + potentialName)) {
					suffix++;
					potentialName = userDefinedVolumeLabelPrefix  + suffix;
					//Make sure that we do not exceed the namelength limit.
					if (potentialName.length()>maxVolLengthAllowed) {
						if(traceLogging){
					   		traceLogger.text(IRecordType.TYPE_WARN,"PlannerJobListHandler", "uniqifyVdiskNames", "Potential name "+potentialName+" needs to be truncated.");
						}
						userDefinedVolumeLabelPrefix = userDefinedVolumeLabelPrefix.substring(0,userDefinedVolumeLabelPrefix.length()-1); //remove last character
						suffix = 0;
						potentialName = userDefinedVolumeLabelPrefix + suffix;
					}
				}
				// Logged before setName so the message shows the old name.
				if (traceLogging){
					traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
							"Changed name from " + vdisk.getName() + " to " + potentialName);
				}
		        vdisk.setName(potentialName); 
			}
	   }
	   if(traceLogging){
		   traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method);
	   }
   }

}
