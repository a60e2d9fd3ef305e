/*
 * Removes one or more volumes of a single LSS from a DS8k volume group and records the outcome for
 * the task's volume. execute reads the subsystem, volume group, host port WWPN, LSS, volume
 * numbers and TPC volume ID from the task properties. It then fetches the volume group, deletes
 * the matching volume IDs from its volume list and submits the group back through
 * modifyVolumeGroup. Start and completion are logged with serials built from the LSS and the hex
 * volume numbers. Once the removal is attempted, a status of 0 or -1 is stored in the SubResult
 * for the TPC volume ID in subResults.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.SubResult;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.io.PrintWriter;
import java.util.Properties;

public class EP_DS_Task_RemoveFromVolumeGroup extends EP_DS_Task {
    protected EP_DS_Task_RemoveFromVolumeGroup() {
        super();
        super.task_name = "EP_DS_CLI_Task_RemoveFromVolumeGroup";
    }

    @Override
    public void execute(PrintWriter pw, Properties props, int taskCount) throws EPHdlrRunException {
        final String methodName = "remove_from_volume_group";
        NIESS ess = EP_DS_Task_Helper.retrieveESS(props, taskCount, this.services);
        String volumeGroupNumber = EP_DS_CLI.retrieveRequiredProperty("task_volume_group_number", props, taskCount);
        String wwpn = EP_DS_CLI.retrieveRequiredProperty("task_host_port_wwpn", props, taskCount);
        // The volume group number is parsed as decimal and paired with the ESS ID.
        NIVolumeGroupID vgID =
            new NIVolumeGroupID((NIESSID)ess.getID(), Integer.valueOf(volumeGroupNumber).intValue());
        String lssNumber = EP_DS_CLI.retrieveRequiredProperty("task_lss", props, taskCount);
        String logicalVolumeNumber = EP_DS_CLI.retrieveRequiredProperty("task_volume_number", props, taskCount);
        String volumeTPCID = EP_DS_CLI.retrieveRequiredProperty("task_tpc_volume_id", props, taskCount);
        // If either value is null, nothing is removed and no SubResult is recorded.
        if (lssNumber != null && logicalVolumeNumber != null) {
            int status = 0;

            try {
                // Volume numbers are a comma-separated decimal list with no spaces. "10,11" works,
                // but "10, 11" fails in parseInt and is rethrown as EPHdlrRunException with status
                // -1.
                String[] volumeNumbers = logicalVolumeNumber.split(",");
                StringBuilder volumeSerials = new StringBuilder();
                for(String volNum : volumeNumbers) {
                	int intVolNum = Integer.parseInt(volNum);
                	if (volumeSerials.length() != 0) volumeSerials.append(", ");
                	// The serial uses the hex form of each number: volume "26" on LSS "1A" becomes
                	// buildTPCSerialNumber("1A", "1a").
                	volumeSerials.append(buildTPCSerialNumber(lssNumber, Integer.toHexString(intVolNum)));
                }
                
                this.jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0010I",
                                           new Object[] {volumeSerials.toString(), vgID });
                NIConfigQueryResult results =
                    this.services.getLogicalConfigurationService().getVolumeGroups(new NIVolumeGroupID[] {vgID });

                // The empty check runs before isSuccessful, and only the first returned group is
                // used below.
                if (results == null || results.getResourceList().size() == 0) {
                    throw new EPHdlrRunException("Couldn't retrieve volume group " + volumeGroupNumber +
                                                 " -- return object was either null or empty.");
                }

                if (!results.isSuccessful()) {
                    retrieveAndLogDS8kErrorCode(results.getCode(), methodName);
                    throw new EPHdlrRunException("Retrieval of volume group " + volumeGroupNumber +
                                                 " failed with error code: " + results.getCode());
                }

                NIVolumeGroup vg = (NIVolumeGroup)results.getResourceList().get(0);
                NIVolumeGroupVolumeList volumeList = vg.getVolumeGroupList();
                NILSS lss = EP_DS_Task_Helper.retrieveRequestedLSS(ess, lssNumber, this.services);
                // Each ID is rebuilt from the LSS and the decimal volume number, the same input
                // the serials used. The removals are made on the list taken from vg, and vg is
                // then passed to modifyVolumeGroup.
                for(int i = 0; i < volumeNumbers.length; i++)
                	volumeList.remove(new NIVolumeID((NILSSID) lss.getID(), Integer.valueOf(volumeNumbers[i])));
                NIConfigResult result =
                    this.services.getLogicalConfigurationService().modifyVolumeGroup(vg);
                if (result == null) {
                    throw new EPHdlrRunException("Couldn't remove volumes, " + logicalVolumeNumber +
                                                 ", to volume group " +
                                                 volumeGroupNumber +
                                                 " -- return object was either null.");
                }

                if (!result.isSuccessful()) {
                    retrieveAndLogDS8kErrorCode(result.getCode(), methodName);
                    throw new EPHdlrRunException("Removal of volumes, " + logicalVolumeNumber +
                                                 ", to volume group " + volumeGroupNumber +
                                                 " failed with error code: " + result.getCode());
                }

                this.jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0011I",
                                           new Object[] {volumeSerials.toString(), vgID });

                // The mini probe is optional; when it is set, it is given the modified group.
                if (this.miniProbe != null) {
                    this.miniProbe.buildVolumeGroupMiniProbe(vg);
                }
            } catch (Exception e) {
                // Set before rethrowing so that the finally block records the failure.
                status = -1;
                throw new EPHdlrRunException(e);
            } finally {
                // Runs on both success and failure. An existing SubResult for volumeTPCID gets the
                // WWPN added and its result overwritten; otherwise a new SubResult is added.
                boolean found = false;
                for(SubResult sr : this.subResults) {
                    if (sr.getVolumeID().equals(volumeTPCID)) {
                        sr.addPort(wwpn);
                        sr.setResult(status);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    SubResult sr = new SubResult(volumeTPCID, status);
                    sr.addPort(wwpn);
                    this.subResults.add(sr);
                }
            }
        }
    }
}
