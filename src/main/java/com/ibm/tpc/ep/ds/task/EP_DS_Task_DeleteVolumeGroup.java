/*
 * Deletes the volume group whose decimal number is given in the task properties. The number is
 * combined with the subsystem ID to form the group ID passed to the logical configuration service.
 * A null or unsuccessful result is turned into an EPHdlrRunException, with the DS8k error code
 * logged first. Success is written only to the trace log, not the job file log.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.io.PrintWriter;
import java.util.Properties;

public class EP_DS_Task_DeleteVolumeGroup extends EP_DS_Task {

	protected EP_DS_Task_DeleteVolumeGroup() {
		task_name = "delete_volume_group";
	}

	public void execute(PrintWriter pw, Properties props, int taskCount) throws EPHdlrRunException {

		final String methodName = "delete_volume_group";

		// setup the properties
		String volumeGroupNumber = EP_DS_CLI.retrieveRequiredProperty("task_volume_group_number", props, taskCount);

		// retrieve the ess object and volume group ID
		NIESS ess = EP_DS_Task_Helper.retrieveESS(props, taskCount, services);
		// Parsed before the try, so a non-numeric group number throws NumberFormatException
		// unwrapped. For example, "7" addresses volume group 7 on this subsystem.
		NIVolumeGroupID volumeGroupID = new NIVolumeGroupID((NIESSID)ess.getID(), Integer.valueOf(volumeGroupNumber));

		try {
			// delete the volume group
			NIConfigResult result = services.getLogicalConfigurationService().deleteVolumeGroup(volumeGroupID);
			if (result == null)
				throw new EPHdlrRunException("Unable to delete the volume group -- return object null");

			if (!result.isSuccessful()) {
				retrieveAndLogDS8kErrorCode(result.getCode(), methodName);
				throw new EPHdlrRunException("Deletion of volume group failed with code: "
				        + result.getCode());
			}

			// No mini-probe is built for a deleted group; the only record of success is this trace
			// line.
			traceFileLogger.text(Level.INFO, getTaskName(), methodName, "Deleted volume group: "
			        + volumeGroupID);
		}
		catch (Exception e) {
			throw new EPHdlrRunException(e);
		}
	}

}
