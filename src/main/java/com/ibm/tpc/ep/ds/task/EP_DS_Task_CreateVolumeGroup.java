/*
 * Creates a volume group of the requested type on the subsystem and caches the new group's number
 * under a host port WWPN. The WWPN is not sent to the subsystem here; it serves only as the cache
 * key. The group type is resolved by the helper before the group is built by the resource factory.
 * The group is then passed to the logical configuration service. On success the group number is
 * logged and cached, and a volume-group mini-probe is built when a mini-probe object is present.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.io.PrintWriter;
import java.util.Properties;

public class EP_DS_Task_CreateVolumeGroup extends EP_DS_Task {

	protected EP_DS_Task_CreateVolumeGroup() {
		task_name = "create_volume_group";
	}

	public void execute(PrintWriter pw, Properties props, int taskCount) throws EPHdlrRunException {
		
		final String methodName = "create_volume_group";

		// setup the properties
		String wwpn = EP_DS_CLI.retrieveRequiredProperty("task_host_port_wwpn", props, taskCount);
		// The group name goes both into the created group and into the HWNEP0004I messages.
		String volumeGroupName = EP_DS_CLI.retrieveRequiredProperty("task_volume_group_name", props, taskCount);
		String typeName = EP_DS_CLI.retrieveRequiredProperty("task_volume_group_type", props, taskCount);

		// retrieve the ess object
		NIESS ess = EP_DS_Task_Helper.retrieveESS(props, taskCount, services);

		// determine the volume group type
		NIVolumeGroupType volumeGroupType = EP_DS_Task_Helper.determineVolumeGroupType(typeName);

		// create the volume group
		NIVolumeGroup volumeGroup = null;

		// The subsystem lookup and type resolution happen before this try, so their failures are
		// not wrapped by the catch below.
		try {
			jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0004I", new Object[] {volumeGroupName});

			// build the volume group
			volumeGroup = NIResourceFactory.newVolumeGroup((NIESSID)ess.getID(), volumeGroupName, volumeGroupType);


			// create the volume group and get the associated volume group ID
			NIConfigCreatedResult result = services.getLogicalConfigurationService().createVolumeGroup(volumeGroup);
			// A null result or a failed one both end as an EPHdlrRunException raised from the
			// catch.
			if (result == null)
				throw new EPHdlrRunException("Unable to create the volume group -- return object null");

			if (!result.isSuccessful()) {
				retrieveAndLogDS8kErrorCode(result.getCode(), methodName);
				throw new EPHdlrRunException("Volume group creation failed with code: "
				        + result.getCode());
			}

			// The resource ID is cast to a volume-group ID, so a result carrying any other ID type
			// raises ClassCastException, which the catch wraps.
			NIVolumeGroupID vgID = (NIVolumeGroupID)result.getResourceID();
			// The number is cached as a decimal string, for example group 12 is stored as "12".
			EP_DS_CLI.cacheVGID(wwpn, Integer.toString(vgID.getVolumeGroupNumber()));

			// The same message id is logged again, now with the assigned group number as a second
			// argument.
			jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0004I", new Object[] {volumeGroupName,
			        Integer.valueOf(vgID.getVolumeGroupNumber())});

			// build the mini-probe
			if (miniProbe != null)
				miniProbe.buildVolumeGroupMiniProbe(vgID);
		}
		catch (Exception e) {
			throw new EPHdlrRunException(e);
		}
	}

}
