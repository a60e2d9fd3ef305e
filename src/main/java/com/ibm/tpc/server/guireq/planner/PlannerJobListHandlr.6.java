package com.ibm.tpc.server.guireq.planner;

import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.api.VolumeModificationData;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdiskSynchronized;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.scheduler.DeviceJobHndlr;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Server job that creates planned volumes, vdisks and mirrors through the disk manager service.
 * jobRun, dr and iJob must be set before any create method runs, because each device job is
 * completed with the schedule id, run number and device server id taken from them.
 */
public class PlannerJobListHandlr implements ServerJob
{
	private JobRun jobRun = null;

	private IDiskManagerService dmService = null;
	private IJobMgmtService iJob = null;
	private DeviceRequest  dr =  null;


	/**
	 * Every use of traceLogger is guarded by traceLogging, so the logger may stay null while
	 * tracing is off.
	 */
	private static PDLogger traceLogger = null;
	private static boolean traceLogging = false;


	/**
	 * Routine to print the plannerdata that is returned from the automation plans.
	 * 
	 * @param pd the planner data to print
	 **/
	public String printPlannerData(PlannerData pd)
	{
		StringBuffer ret = new StringBuffer();
		ret.append("PLANNERDATA IN PJLH: \n\n");

		// For null planner data the header is still returned, followed by "null".
		if (pd == null) {ret.append("null"); return ret.toString();}

		Vector vec = pd.getData();

		// The type checks are separate ifs, not else-if, so an object of more than one listed type
		// is printed once per match.
		for (int i = 0; i < vec.size(); i++) 
		{
			Object obj = vec.get(i);

			if (obj instanceof Planner_SVC) 
			{
				Planner_SVC svc = (Planner_SVC) obj;
				ret.append("SVC: ID = " + svc.getId() + ", Name = " 
						+ svc.getDisplayName() + "\n");			
			}
			if (obj instanceof Planner_Mdiskgroup) 
			{
				Planner_Mdiskgroup mdg = (Planner_Mdiskgroup) obj;
				ret.append("MDG: ID = " 
						+ mdg.getId() + ", DisplayName = " 
						+  mdg.getDisplayName() + ", DMIDStr = " 
						+ mdg.getPoolDMID());

				Planner_SVC svc = pd.getAssociatedSVC(mdg);
				ret.append("\t associated with SVC: ID = " 
						+ svc.getId() + ", Name = " 
						+  svc.getDisplayName() + "\n");
			}
			if (obj instanceof Planner_Iogroup) 
			{
				Planner_Iogroup iogrp = (Planner_Iogroup) obj;
				ret.append("IOG: ID = " + iogrp.getId() +", Name = " +
				iogrp.getName());

				Planner_SVC svc = pd.getAssociatedSVC(iogrp);
				ret.append("\t associated with SVC: ID = " 
						+ svc.getId() + ", Name = " 
						+  svc.getDisplayName() + "\n");
			}
			if (obj instanceof Planner_SVCNode) 
			{
				Planner_SVCNode node  = (Planner_SVCNode) obj;
				ret.append("SVCNode: ID = " + node.getId() +", Name = " + node.getName() + "\n");

				Planner_Iogroup iogrp = pd.getAssociatedIogroup(node);
				if (iogrp != null)
				{
					ret.append("\t associated with IOG: ID = " 
							+ iogrp.getId() + ", Name = " 
							+  iogrp.getName() + "\n");
				}
				else ret.append("\t NULL IOG \n");
			}
			if (obj instanceof Planner_SVCVdisk) 
			{
				Planner_SVCVdisk vdisk  = (Planner_SVCVdisk) obj;
				ret.append("VDISK: ID = " + vdisk.getId() +
						", Name = " + vdisk.getName() 
						+ ", Size = " + vdisk.getSize() 
						+ " Bytes, Role = "
						+ vdisk.getVolumeRole()+ "\n");

				Planner_SVCNode[] nodes = pd.getAssociatedSVCNodes(vdisk);
				if (nodes != null) {
					for (int j=0; j < nodes.length; j++)
					{
						Planner_SVCNode node = nodes[j];
						ret.append("\t associated with Node: ID = " 
								+ node.getId() + ", Name = " 
								+ node.getName() + "\n");
					}
				}

				Planner_Mdiskgroup[] mdiskgroups = pd.getAssociatedMdiskgroups(vdisk);
				if (mdiskgroups != null) {
					for (int j=0; j < mdiskgroups.length; j++)
					{
						Planner_Mdiskgroup mdg = mdiskgroups[j];
						ret.append("\t in MDG: ID = " 
								+ mdg.getId() + ", DisplayName = " 
								+  mdg.getDisplayName() + "\n");
					}
				}
			}
			if (obj instanceof Planner_SVCVdiskSynchronized) 
			{
				Planner_SVCVdiskSynchronized vsyn  = (Planner_SVCVdiskSynchronized) obj;
				ret.append("Mirror relationship between " +vsyn.getAntecedent().getId() 
						+ " (" + vsyn.getAntecedent().getName() + ") and " +
						vsyn.getDependent().getId() 
						+ " (" + vsyn.getDependent().getName() + ")\n");
			}
		}

		return ret.toString();
	}


	// Adds the given mirror copies to existing virtual disks.
	private boolean createOnlyMirrors(ArrayList<SVCVolModificationData> onlyMirrors2Create)
		throws Exception
	{
		final String method = "createOnlyMirrors";
		TPCAsyncResult tar = null;
		TPCAsyncResult tarDone = null;
		if (traceLogging)
		{
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
				"createOnlyMirrors", "");
		}
		MessageLog.logMessage("HWNLM0011I");

		// A null or empty list is never sent to the service and counts as success.
		if (onlyMirrors2Create != null && onlyMirrors2Create.size() > 0)
		{
			if (traceLogging)
			{
				traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler",
					method, "Creating Mirrors ..");
			}
			tar = dmService.addCopyToVDisk(onlyMirrors2Create);
			tarDone = DeviceJobHndlr.completeReturnDeviceJob(iJob, tar,"createOnlyMirrors", jobRun.schedID, jobRun.schedRunNumber, dr.deviceServerID);
	
			// A null completion result is treated the same as a nonzero rc.
			if (tarDone==null || tarDone.getRc() != 0)
			{
				MessageLog.logMessage("HWNLM0012E");
				return false;
			}
		}
		return true;
	}


	/**
	 * Creates the given vdisks, links the planner vdisks in state 2 to the new volumes, then adds
	 * the requested mirror copies. Returns the new storage volume id strings, or null if either
	 * device job fails. Exceptions are traced and rethrown.
	 */
	private Vector createNewVdisks(ArrayList<SVCVolModificationData> vdisks2Create,
		ArrayList<SVCVolModificationData> onlyMirrors2Create,
		String prefix, PlannerData plan) throws Exception
	{
		final String method = "createNewVdisks";
		try
		{
			if (traceLogging)
				traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
			   	 "createNewVdisks", prefix);

			TPCAsyncResult tar = null;
			TPCAsyncResult tarDone = null;
			Vector volumeVector = new Vector();
			if (traceLogging)
				traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
				   "createNewVdisks", "");

			MessageLog.logMessage("HWNLM0011I");

			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				   "createNewVdisks", "Creating new VDisks");

			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				   "createNewVdisks", "FINAL VDISKS BEING CREATED");

			for (int i = 0; i < (vdisks2Create).size(); i++)
				if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler",
					   "createNewVdisks", i + ":" + (vdisks2Create).get(i).getName());

			// keep only the planner vdisks in state 2
			Planner_SVCVdisk[] tempVols = plan.getAllSVCVdisks();
			Vector tempV = new Vector();
			for (int i=0; i<tempVols.length; i++)
			{
				Planner_SVCVdisk vol = tempVols[i];
				if (vol.getState() == 2)
					tempV.add(vol);
			}
			Planner_SVCVdisk[] storageVols = new Planner_SVCVdisk[tempV.size()];
			tempV.copyInto(storageVols);

			tar = dmService.createStorageVolumes((List)vdisks2Create);
			tarDone = DeviceJobHndlr.completeReturnDeviceJob(iJob, tar,"createNewVdisks", jobRun.schedID, jobRun.schedRunNumber, dr.deviceServerID);

			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				   "createNewVdisks", "RAN COMMAND");

			// A null result or a nonzero rc ends the method with null before any planner vdisk is
			// updated.
			if ( tarDone==null || tarDone.getRc() != 0) 
			{
				MessageLog.logMessage("HWNLM0012E");
				return null;
			}
			else
			{
				volumeVector = new Vector();
				TPCAsyncResult[] subResults = tarDone.getSubJobResults();
				if (subResults == null) 
				{
					if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
						   "createNewVdisks", "SUBRESULTS IS NULL");
				}
				else
				{
					if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
						   "createNewVdisks", "subResults: " + subResults.length);
				}

				int[] newsvids = new int[storageVols.length];
				ArrayList<Integer> newSVIDs = new ArrayList<Integer>();
				HashMap<Integer, String> idstrMap = new HashMap<Integer, String>();

				for(int i = 0; i < subResults.length; i++)
				{
					if (traceLogging) 
					{
						boolean b = false;
						if (subResults[i].getResults()==null) b = true;
						traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
							"createNewVdisks", "i: " + i + "|" + b + "|" + subResults[i].getRc());
					}
					// A sub-result counts when it has results and its rc is zero or negative.
					// volumeVector collects every returned id, duplicates included.
					if (subResults[i]!=null && subResults[i].getResults()!=null &&  subResults[i].getRc()<=0)
					{
						VolumeID[] volumeIds = (VolumeID[]) subResults[i].getResults();

						if (volumeIds != null)
						{
							for (int j=0; j <volumeIds.length; j++)
							{
								volumeVector.add(volumeIds[j].getStorageVolumeID());
						
								// An auto id returned more than once is recorded once, and the
								// first id string seen for it is the one kept.
								if (!newSVIDs.contains(volumeIds[j].getStorageVolumeAutoID()))
								{
									newSVIDs.add(volumeIds[j].getStorageVolumeAutoID());
									idstrMap.put(volumeIds[j].getStorageVolumeAutoID(), volumeIds[j].getStorageVolumeID());
								}
							}
						}
					}
				}

				// newSVIDs is a list of the new storage volume auto ids
				correlateNewVdiskResults(storageVols, newSVIDs, plan);

				// set the id string of each planner vdisk from its correlated id
				for (int i=0; i<storageVols.length; i++)
				{
					// HashMap.get returns null for a missing key, so a vdisk whose id is not among
					// the new auto ids gets a null id string.
					storageVols[i].setIdStr(idstrMap.get(storageVols[i].getId()));
					if (traceLogging) 
					{
						traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
							"createNewVdisks", storageVols[i].getName() + " ID= " + storageVols[i].getId() + " IDStr= " + storageVols[i].getIdStr());
					}
				}


				if (traceLogging) 
				{
					traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
						"createNewVdisks", "volumeVector: " + volumeVector.size());
				}

				// Create SVC virtual disks mirrors
				if (onlyMirrors2Create != null && onlyMirrors2Create.size()>0)
				{
					// Mirrors are added only after vdisk creation succeeded. If this step fails,
					// null is returned although the new vdisks already exist.
					tar = dmService.addCopyToVDisk(onlyMirrors2Create);
					tarDone = DeviceJobHndlr.completeReturnDeviceJob(iJob, tar,"createNewVdisks", jobRun.schedID, jobRun.schedRunNumber, dr.deviceServerID);

					if (tarDone==null || tarDone.getRc() != 0) 
					{
						MessageLog.logMessage("HWNLM0012E");
						return null;
					}
				}

				MessageLog.logMessage("HWNLM0013I");
				if (traceLogging)
					traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler",
					   		"createNewVdisks", volumeVector);
				return volumeVector;
			}
		}
		catch (Exception e)
		{
			if (traceLogging)
				traceLogger.exception(IRecordType.TYPE_ERROR, "PlannerJobListHandler",
						"createNewVdisks",e);
			throw e;
		}
	}


	/**
	 * Names and creates the planned storage volumes, then matches the returned ids to the planner
	 * volumes in state 2. Returns the new id strings, or null when the device job fails.
	 */
	private Vector createNewVolumesNAPIorCIM(ArrayList<VolumeModificationData> volDataList,
		String prefix, PlannerData plan) throws Exception
	{
		final String method = "createNewVolumesNAPIorCIM";
		TPCAsyncResult tar = null;
		TPCAsyncResult tarDone = null;
		String stgVolumeIDFromNAPICall = null;
		int volIDIdx,  serialIdx;
		String dsID, subsystemSerial, subsystemIDFromNAPICall, dsIDFromStgVolumeIDFromNAPICall;
		Vector<String> volumeVector = new Vector<String>();
		if (traceLogging)
		{
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);
		}
		MessageLog.logMessage("HWNLM0011I");

		Planner_StorageVolume[] tempVols = plan.getAllStorageVolumes();
		Vector<Planner_StorageVolume> tempV = new Vector<Planner_StorageVolume>();
		for (int i=0; i<tempVols.length; i++)
		{
			Planner_StorageVolume vol = tempVols[i];
			if (vol.getState() == 2)
				tempV.add(vol);
		}
		Planner_StorageVolume[] storageVols = new Planner_StorageVolume[tempV.size()];
		tempV.copyInto(storageVols);

		String[] volNames = new String[storageVols.length];
		String[] ssIds = new String[storageVols.length];
		String[] ssTypes = new String[storageVols.length];
		int idx = 0;
		for (idx=0; idx<storageVols.length; idx++)
		{
			Planner_StorageVolume vol = storageVols[idx];
			volNames[idx] = vol.getName();

			// Only the first associated pool and the first associated subsystem are used for the
			// subsystem key and type.
			Planner_StoragePool pool = plan.getAssociatedPools(vol)[0];
			ssIds[idx] = ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pool.getPoolDMID(), null);
			Planner_Subsystem subsystem = plan.getAssociatedSubsystems(vol)[0];
			ssTypes[idx] = subsystem.getType();
		}
		
		// only generateVolumeList if not null
		boolean nonNullPrefix = false;
		for (int i=0; i<storageVols.length; i++)
		{
			if (volNames[i] != null && (volNames[i]==null || volNames[i].trim().length() != 0)
				&& !ssTypes[i].equalsIgnoreCase("EMC") && !ssTypes[i].equalsIgnoreCase("XP") && !ssTypes[i].equalsIgnoreCase("HDS"))
				nonNullPrefix = true; // the name exists and the subsystem is not EMC, XP or HDS
			else
				// empty names and names on EMC, XP or HDS subsystems are left null
				volNames[i] = null;
		}
		// generateVolumeList runs only when at least one name survived the filter above. It still
		// receives the nulled entries alongside the subsystem keys.
		if (nonNullPrefix)
			volNames = generateVolumeList(ssIds, volNames, prefix, plan.getMaxVolumeLengthAllowed());
	
		// Names are copied by index, so entry idx of volDataList must describe the idx-th planner
		// volume in state 2. volDataList needs at least as many entries as there are such volumes.
		for (idx=0; idx<volNames.length; idx++)
		{
			storageVols[idx].setName(volNames[idx]);
			(volDataList).get(idx).setName(volNames[idx]);
		}

		for (idx=0; idx<storageVols.length; idx++)
		{
			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				method, "BEFORE. PLannerData StgVol: ID=" + storageVols[idx].getId() +  ", IDStr = " + storageVols[idx].getIdStr()
				+  ", DSVolumeID = " + storageVols[idx].getDsVolumeID() + ", Name = " 
				+ storageVols[idx].getName() + ", Size = " + storageVols[idx].getSize() +", Role = " + storageVols[idx].getVolumeRole());
		}

		tar = dmService.createStorageVolumes(volDataList);
		tarDone = DeviceJobHndlr.completeReturnDeviceJob(iJob, tar,method, jobRun.schedID, jobRun.schedRunNumber, dr.deviceServerID);

		if (tarDone==null || tarDone.getRc() != 0) 
		{
			MessageLog.logMessage("HWNLM0012E");
			return null;
		}

		volumeVector = new Vector<String>();
		TPCAsyncResult[] subResults = tarDone.getSubJobResults();
		for(int i = 0; i < subResults.length; i++)
		{
			if (subResults[i]!=null && subResults[i].getResults()!=null &&  subResults[i].getRc()<=0)
			{
				VolumeID[] volumeIds = (VolumeID[]) subResults[i].getResults();

				if (volumeIds != null)
				{
					for (int j=0; j <volumeIds.length; j++)
					{
						volumeVector.add(volumeIds[j].getStorageVolumeID());

						for (idx=0; idx<storageVols.length; idx++)
						{
							dsID = storageVols[idx].getDsVolumeID();
							stgVolumeIDFromNAPICall = volumeIds[j].getStorageVolumeID();
							if (traceLogging)
								traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
									method, stgVolumeIDFromNAPICall + ", Pool= " + volumeIds[j].getStoragePoolID() + ", ID= " + volumeIds[j].getStorageVolumeAutoID() + ", dsID= " + dsID);

							// match IBM.2107 volume ids to the planner volumes by subsystem serial and ds volume id
							if (stgVolumeIDFromNAPICall.startsWith("IBM.2107"))
							{
								// The search starts at index 9, past "IBM.2107" and the dash after
								// it, so it finds the dash that ends the subsystem part. For
								// "IBM.2107-7512345-1A00" that is index 16.
								volIDIdx = stgVolumeIDFromNAPICall.indexOf("-", 9);
								if (volIDIdx != -1)
								{
									Planner_Subsystem subsystem = plan.getAssociatedSubsystems(storageVols[idx])[0];
									// The subsystem serial is whatever follows the last dash of
									// the subsystem name, e.g. "7512345" from "2107-7512345". A
									// name without a dash skips the match.
									serialIdx = subsystem.getName().lastIndexOf("-");
									if (serialIdx != -1)
									{
										subsystemSerial = subsystem.getName().substring(serialIdx+1);
										subsystemIDFromNAPICall = stgVolumeIDFromNAPICall.substring(0,volIDIdx);
										// The four characters after that dash are taken as the ds
										// volume id, so "IBM.2107-7512345-1A00" gives subsystem
										// part "IBM.2107-7512345" and ds id "1A00". An id with
										// fewer than four characters there throws
										// StringIndexOutOfBoundsException.
										dsIDFromStgVolumeIDFromNAPICall = stgVolumeIDFromNAPICall.substring(volIDIdx+1, volIDIdx + 5);

										// Only a planner volume with the same serial and the same
										// ds volume id, compared ignoring case, takes the new id
										// string and auto id. Other planner volumes are left as
										// they were.
										if (subsystemIDFromNAPICall.endsWith(subsystemSerial) && dsID.equalsIgnoreCase(dsIDFromStgVolumeIDFromNAPICall))
										{
											storageVols[idx].setIdStr(volumeIds[j].getStorageVolumeID());
											storageVols[idx].setId(volumeIds[j].getStorageVolumeAutoID());
										}
									}
								}
							}
						}
					}

					// Runs once per sub-result with that sub-result's volume ids, after the
					// IBM.2107 matching above.
					correlateNewVolumeResults(storageVols, volumeIds, plan);
				}

			}
		}

		for (idx=0; idx<storageVols.length; idx++)
		{
			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				method, "AFTER. PLannerData StgVol: ID=" + storageVols[idx].getId() + ", IDStr = " + storageVols[idx].getIdStr() 
				+ ", DSVolumeID = " + storageVols[idx].getDsVolumeID() 
				+ ", Name = " + storageVols[idx].getName() 
				+ ", Size = " + storageVols[idx].getSize() 
				+ ", Role = " + storageVols[idx].getVolumeRole());
		}

		MessageLog.logMessage("HWNLM0013I");
		if (traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method);
		return volumeVector;
	}


	private String getSubsysNameFromVolId(String volId) throws IDParseException
	{
		String[] mStorageVolumeKeyParts = ExternalKeyConverter.
			obtainStorageVolumeKeyParts(volId, null);

		// the third key part is the subsystem name
		return mStorageVolumeKeyParts[2];
	}

}
