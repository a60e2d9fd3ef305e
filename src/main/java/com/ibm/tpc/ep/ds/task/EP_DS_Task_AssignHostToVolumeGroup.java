/*
 * Points a host port at a volume group and records the outcome in the shared SubResult list. The
 * port and group numbers come from the properties or, for the marker value, from the per-WWPN
 * cache in EP_DS_CLI; explicit values are cached for later tasks. execute fetches the port and the
 * group, sets the port's volume group and calls modifyHostPort. It builds a mini-probe only after
 * that succeeds.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.SubResult;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.io.PrintWriter;
import java.util.Properties;

public class EP_DS_Task_AssignHostToVolumeGroup extends EP_DS_Task {

	protected EP_DS_Task_AssignHostToVolumeGroup() {
		super();
		this.task_name = "assign_host_to_volume_group";
	}

	@Override
	public void execute(PrintWriter pw, Properties props, int taskCount)
			throws EPHdlrRunException {
		String methodName = "assign_host_to_volume_group";
		String essName = EP_DS_CLI.retrieveRequiredProperty("task_subsystem_id", props, taskCount);
		NIESS ess = EP_DS_Task_Helper.retrieveESS(props, taskCount, this.services);
		
		NISCSIHostPortID hostPortID = null;
		String wwpn = EP_DS_CLI.retrieveRequiredProperty("task_host_port_wwpn", props, taskCount);;
		String hostPortNumber =  EP_DS_CLI.retrieveRequiredProperty("task_host_port_number", props, taskCount);
		
		if(hostPortNumber.equals(EP_DS_Task.USE_NEW_VALUE_FROM_PREVIOUS_TASK))
		{
			hostPortNumber = EP_DS_CLI.getCachedHost(wwpn);
		}
		else
		{
			EP_DS_CLI.cacheHostID(wwpn, hostPortNumber);
		}
		// Parsed as decimal outside the try, so a bad number escapes before any SubResult is
		// recorded.
		hostPortID = new NISCSIHostPortID((NIESSID)ess.getID(), Integer.valueOf(hostPortNumber) );
		
		NIVolumeGroupID vgID = null;
		String volumeGroupNumber = EP_DS_CLI.retrieveRequiredProperty("task_volume_group_number", props, taskCount);
		
		if(volumeGroupNumber.equals(EP_DS_Task.USE_NEW_VALUE_FROM_PREVIOUS_TASK))
		{
			// This uses the two-argument getCachedVG, unlike the add-to-volume-group task.
			volumeGroupNumber = EP_DS_CLI.getCachedVG(wwpn, true);
		}
		else
		{
			EP_DS_CLI.cacheVGID(wwpn, volumeGroupNumber);
		}
		String volumeTPCID = EP_DS_CLI.retrieveRequiredProperty("task_tpc_volume_id", props, taskCount);
		
		// Also built before the try, with the same effect on failure as the host port ID.
		vgID = new NIVolumeGroupID((NIESSID)ess.getID(), Integer.valueOf(volumeGroupNumber) );
		
		int status = 0;
		
		try { 
			this.jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0008I", hostPortID, essName, vgID );
			
			NIHostConfigurationService hostConfigService = services.getHostConfigurationService();
			NIConfigQueryResult results = hostConfigService.getSCSIHostPorts(new NISCSIHostPortID[]{hostPortID});
			
			// The null-or-empty check runs before isSuccessful. A host-port failure throws without
			// logging a DS8k code.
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
				this.retrieveAndLogDS8kErrorCode(results.getCode(),methodName);
				
				throw new EPHdlrRunException("Retrieval of volume group " + volumeGroupNumber + " failed with error code: " + results.getCode());			
			}					
			
			NIVolumeGroup vg = (NIVolumeGroup)results.getResourceList().get(0);
			// The ID is taken from the fetched group rather than from vgID, so the port is linked
			// to what the device returned.
			scsiHostPort.setVolumeGroup((NIVolumeGroupID)vg.getID());
			
			// The port is modified through the same host configuration service that fetched it.
			NIConfigResult result = hostConfigService.modifyHostPort(scsiHostPort);
			
			if (result == null) {
				throw new EPHdlrRunException("Couldn't set host port number, " + hostPortNumber + ", to volume group " + volumeGroupNumber + " -- return object was null.");
			}
			else if (!result.isSuccessful()) {
				this.retrieveAndLogDS8kErrorCode(result.getCode(), methodName);
				
				throw new EPHdlrRunException("Setting host port number, " + hostPortNumber + ", to volume group " + volumeGroupNumber + " failed with error code: " + result.getCode());
			}
				
			this.jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0009I", hostPortID, essName, vgID );			
		
			if(miniProbe != null) {
				miniProbe.buildHostPortMiniProbe((NISCSIHostPortID)scsiHostPort.getID(), vg);	
			}
			
		} catch (Exception e) {
			status = -1;
			throw new EPHdlrRunException(e);
		}
		finally {
			// Runs on success and failure alike: the WWPN and status go onto the entry for this
			// volume ID, or onto a new entry.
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
