/*
 * Deletes one volume identified by hexadecimal LSS number and decimal volume number, and records a
 * SubResult for the task's TPC volume id. Before deleting, it queries the volume and then its
 * extent pool, so the pool is still known afterwards for the LSS mini-probe. Failures inside the
 * main try set the status to -1 and are rethrown wrapped. The finally block always adds the
 * SubResult, with status 0 or -1.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.SubResult;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.io.PrintWriter;
import java.util.Properties;

/**Task implementation for deleting a volume
 */
public class EP_DS_Task_DeleteVolume extends EP_DS_Task {

	protected EP_DS_Task_DeleteVolume() {
		task_name = "delete_volume";
	}

	public void execute(PrintWriter pw, Properties props, int taskCount) throws EPHdlrRunException {

		final String methodName = "deleteVolume";

		// setup the properties
		String lssNumber = EP_DS_CLI.retrieveRequiredProperty("task_lss", props, taskCount);
		String logicalVolumeNumber = EP_DS_CLI.retrieveRequiredProperty("task_volume_number", props, taskCount);
		String volumeTPCID =  EP_DS_CLI.retrieveRequiredProperty("task_tpc_volume_id", props, taskCount);
		
		String essName = EP_DS_CLI.retrieveRequiredProperty("task_subsystem_id", props, taskCount);
		
		int status = 0;
		NILSS lss = null;
		// Parsed before the try, so a non-numeric volume number throws without any SubResult being
		// added.
		int volNum = Integer.valueOf(logicalVolumeNumber).intValue();
		
		try {
			// retrieve the ESS and LSS objects
			NIESS ess = EP_DS_Task_Helper.retrieveESS(props, taskCount, services);
			// The LSS is resolved from the string number through the helper. Its ID then anchors
			// the volume ID built next.
			lss = EP_DS_Task_Helper.retrieveRequestedLSS(ess, lssNumber, services);

			// create the logical volume ID
			NIVolumeID volID = new NIVolumeID((NILSSID)lss.getID(), Integer.valueOf(logicalVolumeNumber).intValue());

			// The volume label joins the LSS string with the hex form of the volume number. For
			// example, LSS "1A" and volume 5 give "1A5".
			jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0116I", new Object[] {lssNumber + Integer.toHexString(volNum), essName});

			// delete the volume
			NILogicalConfigurationService logConfigService = services.getLogicalConfigurationService();
			// Must run before deleteVolumes so the volume can still be queried for its pool. The
			// pool is needed by the mini-probe after the delete.
			NIExtentPool ePool = getExtentPoolFromVolumeID(logConfigService, volID);
			
			// One ID is submitted, so only the first result element is checked below.
			NIConfigResult result[] = logConfigService.deleteVolumes(new NIVolumeID[] { volID });
			if (result == null) throw new EPHdlrRunException("couldn't delete the volume -- return object null");
			if (!result[0].isSuccessful()) {
				retrieveAndLogDS8kErrorCode(result[0].getCode(), methodName);	
				throw new EPHdlrRunException("delete failed with code: " + result[0].getCode());
			}
			// The same message id and arguments are logged after a successful delete as before it.
			jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0116I", new Object[] {lssNumber + Integer.toHexString(volNum), essName});
			
			// update the mini-probe for the LSS --  volume is just deleted
			if (miniProbe != null)
				miniProbe.buildLSSMiniProbe(ePool, lss);

		} 
		catch (Exception e) {
			// Marks the failure so the finally block records status -1 for this volume id.
			status = -1;
			throw new EPHdlrRunException(e);
		}
		finally {
			SubResult sr = new SubResult(volumeTPCID, status);
			subResults.add(sr);
		}
	}

	/**Retrieve the extent pool containing the specified volume
	 * @param logConfigService the logical configuration service
	 * @param volID the volume ID
	 * @return the extent pool object containing the volume
	 * @throws EPHdlrRunException
	 */
	private NIExtentPool getExtentPoolFromVolumeID(
		NILogicalConfigurationService logConfigService, 
		NIVolumeID volID) throws EPHdlrRunException
	{
		// retrieve the extent pool for the specified volume
		NIExtentPool ePool = null;
		// Two queries run in sequence: the volume first, to read its pool ID, then the pool
		// itself. The first entry of each result list is taken.
		try {
			NIConfigQueryResult queryResult = logConfigService.getVolumes(new NIVolumeID[] { volID });
			NIVolume volume = (NIVolume)queryResult.getResourceList().get(0);
			
			NIExtentPoolID ePoolID = volume.getExtentPool();
			queryResult = logConfigService.getExtentPools(new NIExtentPoolID[] { ePoolID });
			ePool = (NIExtentPool)queryResult.getResourceList().get(0);
		}
		catch (Exception e) {
			// An empty result list, a null result or any service exception all surface here as one
			// EPHdlrRunException naming the volume ID.
			throw new EPHdlrRunException("couldn't located extent pool containing volume: "+volID, e);
		}
		return ePool;
	}
}
