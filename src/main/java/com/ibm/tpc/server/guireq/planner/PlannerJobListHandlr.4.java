package com.ibm.tpc.server.guireq.planner;

import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.gui.planner.ResiliencyPlannerInput;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_DataPath;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Group;
import com.syrerio.itsrm.common.Group2Res;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.repository.TGroup;
import com.syrerio.itsrm.repository.TGroup2Profile;
import com.syrerio.itsrm.repository.TGroup2Res;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Server job that places planned volumes into storage resource groups and filters out volumes
 * whose host port paths already exist.
 */
public class PlannerJobListHandlr implements ServerJob
{
	private Connection con = null;
	private JobRun jobRun = null;
	
	private IDiskManagerService dmService = null;
	
	//Trace variables:
	private static PDLogger traceLogger = null;
	private static boolean traceLogging=false;
	
	/**
	 * Static, so it is shared by all instances. It supplies the serial used when the subsystem
	 * format is not recognised.
	 */
	private static HashMap<String, String> volIdMap = null;
	
	//flag that is used to decide whether to add the volume or not
	private boolean virtualizedStorage = false;

	/*
	addVolume2SRG
	
	Adds the volume to the Storage Resource Group unless it is already a member.
	
	method: name of the calling method, used for tracing
	iSRGID: the id of the Storage Resource Group to be added to
	volumeID: volume to add
*/
	
private void addVolume2SRG(String method, int iSRGID, String volumeID) throws TPCRemoteException, GeneralException, SQLException{
	HashMap[] volumeDBIDs = this.dmService.getStorageVolumeAttributes(
			new String[]{volumeID},
			new String[]{"SVID"});
	
	if(volumeDBIDs != null && volumeDBIDs.length>0)
		{
        TGroup2Res g2r = new TGroup2Res(con);
        NameList addList = new NameList();
        // Only the first attribute map is used, since exactly one volume key was requested.
        addList.nlID = ((Integer) volumeDBIDs[0].get("SVID")).intValue();
        addList.nlInfo = 194;
        
        ArrayList childResources = g2r.findChildResources(iSRGID, false, false);
        
        boolean bFound = false;
        // The membership check stops duplicate resource rows when the same volume is added twice.
        for(int j=0;j<childResources.size() && !bFound;j++)
        {
        	Group2Res temp = (Group2Res) childResources.get(j);
        	if(temp.g2resResourceID==addList.nlID)
        	{
        		bFound = true;
        	}
        }
        if(!bFound)
        {
        	g2r.addRemoveResources(iSRGID, (short) 179, addList, null, false);
        	
    		// The commit runs only when a resource was actually added.
    		con.commit();
        }
		}
	else
	{
        if(traceLogging){
			traceLogger.text(IRecordType.TYPE_ERR,"PlannerJobListHandler", method,
		    "Couldn't translate the Volume key to a database ID");
		}
	}
}

	
/*
	filterNonH1Volumes
	
	Removes from the list every volume whose role is neither 0 (undefined) nor 1 (from side).
	
	input: PlannerData plan which is gets extracted from the XML plan
		   assignV - the list of volumes we need to filter out
				 
	output: the filtered list of volumes, only those with role 0 or 1
	
*/
private String[] filterNonH1Volumes(	PlannerData plan, Vector assignV, boolean virtualizedStorage)
{	
	String method = "filterNonH1Volumes";
	if(traceLogging)
	{
		traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "filterNonH1Volumes");
	}
	Vector removeV = new Vector();
	Planner_StorageVolume[] volumes = null;
	
	// The parameter shadows the field of the same name; the parameter decides which volume list is
	// scanned.
	if(virtualizedStorage)
		volumes = plan.getAllSVCVdisks();
	else
		volumes = plan.getAllStorageVolumes();
	
	for(int i=0;i<volumes.length;i++)
	{
		Planner_StorageVolume vol = volumes[i];
		if(vol.getVolumeRole()!=1 && vol.getVolumeRole()!=0 )
		{
			removeV.add(vol.getIdStr());
		}
	}
	// Removes entries from the caller's Vector in place. Ids that match no plan volume are kept.
	assignV.removeAll(removeV);
	String[] totalVolIds = new String[assignV.size()];
	assignV.toArray(totalVolIds);
	
	
	if(traceLogging)
	{
		traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "filterNonH1Volumes", totalVolIds);
	}
	return totalVolIds;	
}
/*
	 
	setupSRGInfo()
		Extract all of the P/S/T SRG information
		from the specified input, and store it in a hashtable.
		Secondary and tertiary SRGs that only have a name are created here.
		
		input: ResiliencyPlannerInput containing the SRG entries
		output: hashtable with entries keyed "P", "S" and "T"
*/

private Hashtable setupSRGInfo( ResiliencyPlannerInput input  )
{
	String method = "setupSRGInfo";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "setupSRGInfo");
	}

	Hashtable srgInfoT = new Hashtable();
	
	if(traceLogging)
	{
		traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler", "setupSRGInfo", 
				input.toString() );
	}
	
	ResilSRGInfo info;
	
	//primary
	info = new ResilSRGInfo();
	// The primary SRG id is taken as given and is never created here.
	info.CandidateSRGID = input.getPrimaryCandidateSRGID();
	info.ProvisioningProfileID = input.getPrimaryProvisioningProfileID();
	info.SRGName = input.getPrimarySRGName();
	info.SRGID = input.getPrimarySRGID();
	srgInfoT.put( "P", info ); 
	
	//secondary
	info = new ResilSRGInfo();
	info.CandidateSRGID = input.getSecondaryCandidateSRGID();
	info.ProvisioningProfileID = input.getSecondaryProvisioningProfileID();
	info.SRGName = input.getSecondarySRGName();
	
	Integer srgIdObj = input.getSecondarySRGID();
	if( srgIdObj==null && info.SRGName != null )
	{
		//only the name is known, so create the SRG now
		
		int profileId = -1;
		if( info.ProvisioningProfileID != null )
		{
			profileId = info.ProvisioningProfileID.intValue();
		}

		// createSRG can return -1, and that value is then stored in the SRG info and written back
		// to input.
		int srgId = createSRG( info.SRGName, profileId );
		srgIdObj = new Integer( srgId );
		// Writing the id back to input means a later setupSRGInfo call finds the id and does not
		// create the group again.
		input.setSecondarySRGID( srgIdObj );
	}
	info.SRGID = srgIdObj;
	srgInfoT.put( "S", info );
	
	
	//tertiary -- the values above will be NULL if not defined
	info = new ResilSRGInfo();
	info.CandidateSRGID = input.getTertiaryCandidateSRGID();
	info.ProvisioningProfileID = input.getTertiaryProvisioningProfileID();
	info.SRGName = input.getTertiarySRGName();
	
	Integer srgIdObj2 = input.getTertiarySRGID(); 
	if( srgIdObj2==null && info.SRGName != null )
	{
		//only the name is known, so create the SRG now
		
		int profileId = -1;
		if( info.ProvisioningProfileID != null )
		{
			profileId = info.ProvisioningProfileID.intValue();
		}

		int srgId = createSRG( info.SRGName, profileId );
		srgIdObj2 = new Integer( srgId );
		input.setTertiarySRGID( srgIdObj2 );
	}
	info.SRGID = srgIdObj2;
	srgInfoT.put( "T", info );

	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", "setupSRGInfo", 
		srgInfoT );
	}		
	return( srgInfoT );
}



/*
 
getSRGByVolumeRole
	
	Determines the SRG which should be associated with a volume based upon
	the role of the volume: roles 1-3 map to the primary SRG, 4-6 and 10 to the
	secondary SRG and 7-9 to the tertiary SRG.
	
	If the role is not handled or the SRG id is missing from the hashtable, -1 is returned.
	
	input: hashtable containing the information on the SRG ids for a specific plan
		   the volume role
		   
	output: the srg id associated with an appropriately matched role
*/

private int getSRGByVolumeRole(Hashtable srgInfo, int role)
{
	String method = "getSRGByVolumeRole";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, Integer.valueOf(role) );
	}
	
	int srgId = -1;
	
	switch( role )
	{
		case 1:
		case 2:
		case 3:
		{
			ResilSRGInfo info = (ResilSRGInfo)srgInfo.get( "P" );
			if( info!=null && info.SRGID != null )
				srgId = info.SRGID;
			break;
		}
		case 4:
		case 5:
		case 6:
		// Role 10 goes to the secondary SRG along with 4-6.
		case 10:
		
		{
			ResilSRGInfo info = (ResilSRGInfo)srgInfo.get( "S" );
			if( info!=null && info.SRGID != null )
				srgId = info.SRGID;
			break;
		}
		case 7:
		case 8:
		case 9:
		{
			ResilSRGInfo info = (ResilSRGInfo)srgInfo.get( "T" );
			if( info!=null && info.SRGID != null )
				srgId = info.SRGID;
			break;
		}
		default:{
			//other roles are not supported
			break;
		}

	}
	
	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, srgId );
	}
	
	return( srgId );
}

/**
 * Looks up the SRG by name, creating it if it does not exist, and sets its
 * provisioning profile.
 */
private int createSRG( String srgName, int profileId )
{
	int srgId = -1;
	try
	{
		TGroup accessor = new TGroup(con);
		
		srgId = accessor.getIDFromName( jobRun.schedCreator, srgName );
		// getIDFromName signals "no such group" with -1; only then is a new id allocated and the
		// group created.
		if( srgId == -1 )
		{		
			srgId = RepositoryAccess.getIdentifier(1, 1, con);
			Group group = new Group();
			group.grpCreator = jobRun.schedCreator;
			group.setGrpName( srgName );
			group.grpGroupID = srgId;
			group.grpType = 179;
			accessor.createGroup( group );
		}
	
		//Set the provisioning profile of this group per the value supplied in the plan
		TGroup2Profile profileAccessor = new TGroup2Profile( con );
		// Existing profile entries are deleted first, so the group ends up with exactly one
		// profile row.
		profileAccessor.deleteByGroupId( srgId ); //clear out any/all existing entries
		profileAccessor.insert( srgId, (short)1, profileId );
		
		con.commit();
	}
	catch( Exception e )
	{
		// Exceptions are only traced. The returned id is whatever was set before the failure, -1
		// if the lookup itself failed.
		if( traceLogging )
		{
			traceLogger.exception( IRecordType.TYPE_ERROR,
					"PlannerJobListHandler", "createSRG", e );
		}
	}
	
	return( srgId );
}

/*
 
getVolumeRole
	
	Given the plan and the specific volume id find out the volume role.
	
	input: PlannerData plan which is gets extracted from the XML plan,
		   the specific volume id
		   
	output: the volume role for an appropriately matched volume id, 0 if not found
*/

private int getVolumeRole(PlannerData plan, String volumeID)
{
	Planner_StorageVolume[] volumes = null;

	// Must read the same volume list as filterNonH1Volumes, or roles will not be found for the ids
	// that were kept.
	if(virtualizedStorage)
		volumes = plan.getAllSVCVdisks();
	else
		volumes = plan.getAllStorageVolumes( );

	for(int i=0; i<volumes.length; i++)
	{
		Planner_StorageVolume vol = volumes[i];

		if( volumeID.equals(vol.getIdStr()) )
		{
			if( traceLogging )
			{
				traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler", "getVolumeRole", 
						"Volume role = " + vol.getVolumeRole() + " Volume name =" + vol.getName() );
			}
			
			return vol.getVolumeRole();
		}
	}
	if( traceLogging )
	{
		traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler", "getVolumeRole", "Returning default vol role=0 " );
	}	
	// An id not found in the plan gets role 0, the same as an undefined role, so
	// getSRGByVolumeRole returns -1 for it.
	return( 0 );
}



/*
	filterAssignVolumes
	
	Filters the list of volumes which have already been assigned to host ports
	to maintain the path connections that are already defined for those volumes.
	
	input: PlannerData plan which is gets extracted from the XML plan,
		   dmVolIds - the list of volumes we need to filter out
		   oldObjV - list of old storage volume objects associated with the volume keys.
				 
	output: the filtered list of volumes with path connections already configured
			removed.
*/
private Vector filterAssignVolumes(	PlannerData plan, Vector dmVolIds, Vector oldObjV) throws Exception
{
	
	String method="filterAssignVolumes";	
	
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method );
	}	
	//Compare the host ports of the planned data paths with the host ports
	//each volume is already assigned to
	
	Vector assignVolIds = new Vector();
	// oldObjV and dmVolIds must be parallel: element i of each describes the same volume, because
	// getAssignments pairs them by index. The plan volumes must also be the same objects used as
	// keys by getHostPortByVolume.
	Planner_StorageVolume[] volObjs = new Planner_StorageVolume[oldObjV.size()];
	
	oldObjV.copyInto(volObjs);
	
	String volumeIds[] = new String[dmVolIds.size()];

	dmVolIds.copyInto(volumeIds);

	//<Planner_StorageVolume, hport1, hport2, hport3>
	
	HashMap volhport = getHostPortByVolume(plan);
	
	//<Planner_StorageVolume dmVolID, hport]> from DM
	HashMap volAssignPort = getAssignments(volumeIds, volObjs);
	
	Set keys = volhport.keySet();
	Iterator si = keys.iterator();
	while(si.hasNext())
	{
		Planner_StorageVolume obj = (Planner_StorageVolume)si.next();
		Set hports1 = (Set)volhport.get(obj);
		HashMap hmap2 = (HashMap)volAssignPort.get(obj);
		// A volume with no assignment entry is left out of the result entirely.
		if(hmap2!=null)
		{
			Set hports2 = (Set)hmap2.get("hport");
			String dmVolId = (String)hmap2.get("dmVolId");
			
			if(hports2!=null)
			{
				// Every planned host port is already assigned, so the volume is skipped and only
				// logged.
				if(hports2.containsAll(hports1))
				{
					//all planned paths already exist, so the volume is not added
					MessageLog.logMessage("HWNLM0030I", dmVolId, hports1);
				}
				else
				{
					// This changes the planned port set in place; only the new ports decide
					// whether the volume is kept.
					hports1.removeAll(hports2);
					if(hports1.size()>0)
					{
						//remove the already existing data paths and keep the volume for the assignment
						removeDataPath(plan, obj, dmVolId, hports2);
						assignVolIds.add(dmVolId);
					}
				}
			}
			else
			{
				assignVolIds.add(dmVolId);
			}
		}
	}
	
	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, assignVolIds );
	}		
	
	return assignVolIds;
}

private void removeDataPath(	PlannerData plan, Planner_StorageVolume vol, String dmVolId, Set hWWNs)
{
	
	
	String method="removeDataPath";	
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method );
	}	
	Planner_DataPath[] temppaths = plan.getAllDataPaths();
	Vector temp = new Vector();
	for(int i=0;i<temppaths.length;i++)
	{
		Planner_DataPath dp = temppaths[i];
		Planner_StorageVolume volume = dp.getVolume();
		// Matching paths are collected first and removed from the plan data in a second loop.
		if(volume.getId()==vol.getId())
		{
			temp.add(dp);
		}
	}
	
	Planner_DataPath[] paths  = new Planner_DataPath[temp.size()];
	for(int i=0;i<temp.size();i++)
	{
		paths[i] = (Planner_DataPath)temp.elementAt(i);
	}
	
	for(int index=0;index<paths.length;index++)
	{
		String tempWWN = paths[index].getHostPort().getWWN();

		// Only paths to host ports that are already assigned are removed; paths to new ports stay
		// in the plan.
		if(hWWNs.contains(tempWWN))
		{
			plan.getData().remove(paths[index]);
				
			MessageLog.logMessage("HWNLM0030I",dmVolId,"[" + tempWWN + "]");
		}	
	}
	
	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method );
	}		
	
}

private HashMap getHostPortByVolume(PlannerData plan )
{
	/*
	 * Get all the datapaths, from the plan file based on the storage volume
	 * 
	 */
	String method = "getHostPortByVolume";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method );
	}

	//get all the datapaths for the volume
	HashMap hmap = new HashMap<Planner_StorageVolume, Set>();
	Planner_DataPath dps[] = plan.getAllDataPaths();
	
	
	for(int index=0;index<dps.length;index++)
	{
	
	Planner_StorageVolume keyVol = dps[index].getVolume();
	String hWWN = dps[index].getHostPort().getWWN();

	// The Set collapses several paths to the same host port into one WWN.
	if(hmap.containsKey(keyVol))
	{
		Set hports1 = (Set)hmap.get(keyVol);
		hports1.add(hWWN);
		hmap.put(keyVol, hports1);
	}
	else
	{
		Set hports2 = new HashSet();
		hports2.add(hWWN);
		
	hmap.put(keyVol, hports2);
	}	
	}

	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method );
	}	
	
	return (hmap);

}

private HashMap getAssignments(	String [] volumeIds, Planner_StorageVolume[] volObjs) throws Exception
{
	String method = "getAssignments";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method );
	}
	
	HashMap volAssignPort = new HashMap<Planner_StorageVolume, HashMap<String, Set>>();
	HashMap[] portAssignMap = dmService.getStorageVolumeAssignments(volumeIds, new HashMap<>());

	// Entries are paired with ids by index, so the map is filled only when the service returns
	// exactly one result per id; otherwise it stays empty and filterAssignVolumes keeps no volume.
	if(portAssignMap!=null && portAssignMap.length==volumeIds.length)
	{
		for(int i=0;i<volumeIds.length;i++)
		{
			HashMap portMap = portAssignMap[i];
			String dmVolId  = volumeIds[i];
			Planner_StorageVolume pVol = volObjs[i];
			
			HashMap assign = new HashMap();
			Set hports2 = null;
			
			if(portMap!=null && portMap.size()>0)
			{  //an assignment exists for this volume
				Iterator wwpnIter = portMap.keySet().iterator();

				while(wwpnIter.hasNext())
				{
					String hport = (String)wwpnIter.next();
					
					//<Vol, HashMap<dmVolId, Set<hport1,hport2>>>
					if(volAssignPort.containsKey(pVol))
					{
						assign = (HashMap)volAssignPort.get(pVol);
						hports2 = (Set)assign.get("hport");
						hports2.add(hport);
						assign.put("hport", hports2);
						volAssignPort.put(pVol, assign);
					}
					else
					{
						assign = new HashMap();
						assign.put("dmVolId",dmVolId);
						hports2 = new HashSet();
						hports2.add(hport);
						assign.put("hport", hports2);
						volAssignPort.put(pVol, assign);
					}
						
				}
			}
			else if(portMap!=null && portMap.size()==0)
			{
				//no assignment exists for this volumes
				assign = new HashMap();
				assign.put("dmVolId",dmVolId);
				
				volAssignPort.put(pVol, assign);
			}
		}
	}
	
	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volAssignPort );
	}	
	
	return(volAssignPort);
}

private String[] getVolSNfromDMVolID(String[] dmVolIds) throws Exception
{
	String method = "getVolSNfromDMVolID";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, dmVolIds );
	}

	Vector volSerialV = new Vector();
	
	for( int i=0; i < dmVolIds.length; i++ )
	{
		String dmVolId = dmVolIds[i]; 
		
		
		String dmVolIdSplit[] = null;

		try
		{
			dmVolIdSplit = ExternalKeyConverter.obtainStorageVolumeKeyParts( dmVolId, null );
		}
		catch(Exception e)
		{ 
			//the id could not be parsed, so it is kept unchanged
			if(traceLogging)
			{
				traceLogger.text(	IRecordType.TYPE_INFO, "PlannerJobListHandler", method, 
									"Unable to parse vol id:  " + dmVolId + ".  The volume will not be found on the host.");
			}
			// An unparseable id is passed through unchanged, so the result always has one entry
			// per input id, in the same order.
			volSerialV.add( dmVolId );
			continue;				
		}
		String volId = dmVolIdSplit[0];
		String subsystem = dmVolIdSplit[2];
		
		String volSerial = null;
		if( subsystem!=null )
		{
			String delimiter = null;
			// Precedence is ':' over '.' over '-': "-" is kept as the delimiter only when the
			// subsystem holds neither ':' nor '.'.
			if ( subsystem.indexOf ( '-' ) != -1 )
				delimiter = "\\-";
			
			if ( subsystem.indexOf ( ':' ) != -1 )
				delimiter = "\\:";
			else
				if ( subsystem.indexOf ( '.' ) != -1 )
					delimiter = "\\.";
			
			if ( delimiter != null )
			{
				String subsystemSplit[] = subsystem.split(delimiter);
				// split drops trailing empty strings, so a subsystem such as "2105-" yields a
				// single part and is handled like one with no serial.
				if( subsystemSplit.length == 1 )
				{					
					/*
					 * The subsystem has no serial part - punt on this case.
					 */
					volSerial = volIdMap.get( dmVolIds[i] ); //use the mapped value if available else the volume id
					// Falls back to the raw volume id when the map has no entry for this key.
					if( volSerial == null )
					{
						volSerial = volId;
					}
				}
				else
				{
					String subsystemType =  subsystemSplit[0];
					String subsystemSerial = subsystemSplit[1];
					
					if( subsystemType.equals( "2105" ) )
					{
						// Worked example: volId "12345678" with subsystem "2105-ABCDE" gives
						// volSerial "678ABCDE", the last three id characters before the serial.
						// volId needs at least three characters or substring throws.
						volId = volId.substring( volId.length()-3 );
						volSerial = volId + subsystemSerial;
					}
					else if( subsystemType.equals( "2107" ) || subsystemType.equals( "1750" ) )
					{
						// Worked example: volId "12345678" with subsystem "2107-ABCDE" gives
						// "ABCDE5678", the serial followed by the last four id characters.
						volId = volId.substring( volId.length()-4 );
						volSerial = subsystemSerial + volId;
					}
					else							
					{						
						/*
						 * Other subsystem types - punt on this case.
						 */
						volSerial = volIdMap.get( dmVolIds[i] ); //use the mapped value if available else the volume id
						if( volSerial == null )
						{
							volSerial = volId; //id is fine as is
						}
					}
				}
			}
			else
			{		
				/*
				 * The subsystem has no known delimiter - punt on this case.
				 */
				volSerial = volIdMap.get( dmVolIds[i] ); //use the mapped value if available else the volume id
				if( volSerial == null )
				{
					volSerial = volId; //id is fine as is
				}
			}
		}
		else
		{		
			/*
			 * No subsystem part - punt on this case.
			 */
			volSerial = volIdMap.get( dmVolIds[i] ); //use the mapped value if available else the volume id
			if( volSerial == null )
			{
				volSerial = volId; //id is fine as is
			}
		}
		volSerialV.add( volSerial );
	}
	
	String[] volSerials = new String[volSerialV.size()];
	volSerialV.copyInto( volSerials );

	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volSerials );
	}	
	
	return( volSerials ); 
}
	
}
