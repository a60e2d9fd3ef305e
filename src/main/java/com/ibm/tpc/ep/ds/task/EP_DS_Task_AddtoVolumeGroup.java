/*
 * Adds volumes from a single LSS to a volume group and records the outcome in the shared SubResult
 * list. The volume group and host port numbers come from the properties. When the marker value is
 * given, they come instead from the per-WWPN cache kept by EP_DS_CLI, and explicit values are
 * written to that cache for later tasks. execute fetches the host port and the volume group,
 * appends only the volumes not yet listed, and calls modifyVolumeGroup only if it added something.
 * Either way it logs success and builds a mini-probe for the port. Failures set status -1 and are
 * rethrown wrapped in EPHdlrRunException.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.SubResult;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.io.PrintWriter;
import java.util.Properties;

public class EP_DS_Task_AddtoVolumeGroup extends EP_DS_Task {

	protected EP_DS_Task_AddtoVolumeGroup() {
		super();
		this.task_name = "add_to_volume_group";
	}
	
	@Override
	public void execute(PrintWriter pw, Properties props, int taskCount)
			throws EPHdlrRunException {
		
		String methodName = "add_to_volume_group";
		NIESS ess = EP_DS_Task_Helper.retrieveESS(props, taskCount, this.services);
		String wwpn = EP_DS_CLI.retrieveRequiredProperty("task_host_port_wwpn", props, taskCount);;

		NIVolumeGroupID vgID = null;
		String volumeGroupNumber = EP_DS_CLI.retrieveRequiredProperty("task_volume_group_number", props, taskCount);
		// The marker means a previous task chose the number for this WWPN. Any other value is
		// cached so that later tasks can reuse it.
		if(volumeGroupNumber.equals(EP_DS_Task.USE_NEW_VALUE_FROM_PREVIOUS_TASK))
		{
			volumeGroupNumber = EP_DS_CLI.getCachedVG(wwpn);
		}
		else
		{
			EP_DS_CLI.cacheVGID(wwpn, volumeGroupNumber);
		}
		// The number is parsed as decimal here, outside the try. A parse failure therefore escapes
		// without the finally block and records no SubResult.
		vgID = new NIVolumeGroupID((NIESSID)ess.getID(), Integer.valueOf(volumeGroupNumber) );
				
		String hostPortNumber =  EP_DS_CLI.retrieveRequiredProperty("task_host_port_number", props, taskCount);
		String volumeTPCID = EP_DS_CLI.retrieveRequiredProperty("task_tpc_volume_id", props, taskCount);
		
		if(hostPortNumber.equals(EP_DS_Task.USE_NEW_VALUE_FROM_PREVIOUS_TASK)) {
			hostPortNumber = EP_DS_CLI.getCachedHost(wwpn);
		}
		else
		{
			EP_DS_CLI.cacheHostID(wwpn, hostPortNumber);
		}
		NISCSIHostPortID hostPortID = new NISCSIHostPortID((NIESSID)ess.getID(), Integer.valueOf(hostPortNumber) );		
	
		String lssNumber = EP_DS_CLI.retrieveRequiredProperty("task_lss", props, taskCount);			
		String logicalVolumeNumber = EP_DS_CLI.retrieveRequiredProperty("task_volume_number", props, taskCount);
		
		// Returning here also happens before the try, so no SubResult is added for this task.
		if(lssNumber==null || logicalVolumeNumber ==null)
		{
			return;
		}
		
		int status = 0;
		
		try {
			
			int intVolNum;
			// Volume numbers are comma-separated decimals. For the log text, each one is appended
			// to the LSS string as unpadded lowercase hex: lss "1A" with "10,11" gives "1Aa, 1Ab".
			// A value with spaces, such as " 11", fails parseInt and is caught below.
			String[] volumeNumbers = logicalVolumeNumber.split(",");
			StringBuilder volumeSerials = new StringBuilder();
			
			for(String volNum: volumeNumbers) {
				intVolNum = Integer.parseInt(volNum);
				
				if (volumeSerials.length() != 0) {
					volumeSerials.append(", ");
				}
				volumeSerials.append(lssNumber + Integer.toHexString(intVolNum));
			}
				
			//Check to see if the volumes have already been added to the volume group. 
			//If so don't add them again
			
			this.jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0006I", volumeSerials.toString(), vgID );

			NIHostConfigurationService hostConfigService = services.getHostConfigurationService();
			// The null-or-empty check comes before isSuccessful, so a null result never has its
			// methods called. Only the volume-group and modify failures also log the DS8k code.
			NIConfigQueryResult results = hostConfigService.getSCSIHostPorts(new NISCSIHostPortID[]{hostPortID});
			
			if (results == null || results.getResourceList().size() == 0) {
				throw new EPHdlrRunException("Couldn't retrieve host port " + hostPortNumber + " -- return object was either null or empty.");
			}
			else if (!results.isSuccessful()) {
				throw new EPHdlrRunException("Retrieval of host port " + hostPortNumber + " failed with error code: " + results.getCode());			
			}
			
			NISCSIHostPort scsiHostPort = (NISCSIHostPort)results.getResourceList().get(0);

			results = services.getLogicalConfigurationService().getVolumeGroups(new NIVolumeGroupID[]{vgID});
			
			if (results == null || results.getResourceList().size() == 0) {
				throw new EPHdlrRunException("Couldn't retrieve volume group " + volumeGroupNumber + " -- return object was either null or empty.");
			}
			else if (!results.isSuccessful()) {
				this.retrieveAndLogDS8kErrorCode(results.getCode(), methodName);
				
				throw new EPHdlrRunException("Retrieval of volume group " + volumeGroupNumber + " failed with error code: " + results.getCode());			
			}					
			
			NIVolumeGroup vg = (NIVolumeGroup)results.getResourceList().get(0);			

			// Volumes are added to the list returned by the fetched group, and that same group
			// object is what modifyVolumeGroup receives.
			NIVolumeGroupVolumeList volumeList = vg.getVolumeGroupList();
			NILSS lss = EP_DS_Task_Helper.retrieveRequestedLSS(ess, lssNumber, services);

			boolean execEssniCall = false;

			// Each ID is built from the LSS's ID and the decimal volume number, and it is added
			// only if the list does not already contain it.
			for(int i=0; i<volumeNumbers.length; i++) {

				//If the Volume ID isn't already in the volume list.. add it.
				if(!volumeList.contains(new NIVolumeID((NILSSID)lss.getID(), Integer.valueOf(volumeNumbers[i]) )) )
				{
					volumeList.add(new NIVolumeID((NILSSID)lss.getID(), Integer.valueOf(volumeNumbers[i]) ) );
					execEssniCall = true;
				}
			}
			
			// With nothing new, the device is not called, yet success is still logged and the
			// probe is built. Re-running the same task therefore reports success.
			if(execEssniCall) {
				NIConfigResult result = services.getLogicalConfigurationService().modifyVolumeGroup(vg);

				if (result == null) {
					throw new EPHdlrRunException("Couldn't add volumes, " + logicalVolumeNumber + ", to volume group " + volumeGroupNumber + " -- return object was null.");
				}
				else if (!result.isSuccessful()) {
					this.retrieveAndLogDS8kErrorCode(result.getCode(), methodName);
					
					throw new EPHdlrRunException("Addition of volumes, " + logicalVolumeNumber + ", to volume group " +  volumeGroupNumber + " failed with error code: " + result.getCode());
				}

				this.jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0007I");
				
				if(miniProbe != null) {
					miniProbe.buildHostPortMiniProbe((NISCSIHostPortID)scsiHostPort.getID(), vg);	
				}
			}
			else
			{
				this.jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0007I");
				
				if(miniProbe != null) {
					miniProbe.buildHostPortMiniProbe((NISCSIHostPortID)scsiHostPort.getID(), vg);	
				}
			}
		}
		catch (Exception e) {
			status = -1;
			throw new EPHdlrRunException(e);
		}
		finally {
			// Runs on success and failure alike; status is 0, or -1 if the catch ran first. The
			// WWPN goes onto the entry for this volume ID, or onto a new entry if none matches.
			SubResult sr;
			boolean found = false;
			
			for(SubResult subResult : this.subResults) {
				if(subResult.getVolumeID().equals(volumeTPCID)) {
					subResult.addPort(wwpn);
					subResult.setResult(status);
					found = true;
					break;
				}
			}
			
			if (!found) {
				sr = new SubResult(volumeTPCID, status);
				sr.addPort(wwpn);
				this.subResults.add(sr);
			}
		}
		
	}
	
}
