/*
 * Creates one volume in a chosen extent pool and LSS from the numbered task's properties. It
 * records a SubResult for the task's TPC volume id whether creation works or fails. The LSS number
 * is parsed as hexadecimal and the volume number as decimal. The requested size is passed to the
 * service unchanged; a separate byte figure is derived from the data type only for the log
 * messages. After success, and only if a mini-probe object exists, the LSS is looked up again and
 * an LSS mini-probe is built with the extent pool.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDataType3380;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Protected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Unprotected;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.SubResult;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.io.PrintWriter;
import java.util.Properties;

/**Task implementation for creating a volume
 */
public class EP_DS_Task_CreateVolume extends EP_DS_Task {

	protected EP_DS_Task_CreateVolume() {
		task_name = "create_volume";
	}

	public void execute(PrintWriter pw, Properties props, int taskCount) throws EPHdlrRunException {

		final String methodName = "createVolume";

		// setup the properties
		String poolID = EP_DS_CLI.retrieveRequiredProperty("task_pool", props, taskCount);
		String size = EP_DS_CLI.retrieveRequiredProperty("task_size", props, taskCount);
		String name = EP_DS_CLI.retrieveRequiredProperty("task_name", props, taskCount);
		String lssNumber = EP_DS_CLI.retrieveRequiredProperty("task_lss", props, taskCount);
		String logicalVolumeNumber = EP_DS_CLI.retrieveRequiredProperty("task_volume_number", props, taskCount);
		String dataTypeValue = EP_DS_CLI.retrieveRequiredProperty("task_data_type", props, taskCount);
		String volumeTypeValue = EP_DS_CLI.retrieveRequiredProperty("task_volume_type", props, taskCount);
		String volumeStorageAllocMethod = EP_DS_CLI.retrieveRequiredProperty("task_storage_alloc_method", props, taskCount);
		String extentPoolAllocMethod = EP_DS_CLI.retrieveRequiredProperty("task_extent_alloc_method", props, taskCount);
		// This id keys the SubResult added in the finally block, so it must be read before the try
		// for both outcomes to be reported.
		String volumeTPCID = EP_DS_CLI.retrieveRequiredProperty("task_tpc_volume_id", props, taskCount);

		// Stays 0 unless the catch sets -1. The finally block reports whichever value it holds.
		int status = 0;
		// lssID and ePool are declared outside the try because the mini-probe step after the
		// finally block needs them.
		NILSSID lssID = null;
		NILSS lss = null;
		NIExtentPool ePool = null;

		try {
			// retrieve the ESS
			NIESS ess = EP_DS_Task_Helper.retrieveESS(props, taskCount, services);

			// build the LSSID object
			lssID = new NILSSID((NIESSID)ess.getID(), Integer.valueOf(lssNumber, 16).intValue());

			// retrieve the extent-pool object
			ePool = EP_DS_Task_Helper.retrieveRequestedExtentPool(ess, poolID, services);

			// determine the input data and volume data objects
			NIDataType dataType = EP_DS_Task_Helper.determineDataType(dataTypeValue);
			NIVolumeType volumeType = EP_DS_Task_Helper.determineVolumeType(volumeTypeValue);			
			// The size is parsed as an int and then widened. A value above Integer.MAX_VALUE or a
			// non-numeric value throws NumberFormatException, which the catch wraps.
			long capacity = Integer.valueOf(size).intValue();
			// convert the requested size to a byte count for logging
			long numBytes = capacity;
			// For 512-byte blocks the byte count is capacity times 512, for example 100 gives
			// 51200.
			if (dataType instanceof NIDataTypeBlock512)
				numBytes *= 512L;
			else if ((dataType instanceof NIDataTypeBlock520Protected) ||
				(dataType instanceof NIDataTypeBlock520Unprotected))
			{
				// For both 520-byte block types, only the listed counts map to fixed byte values.
				// Any other count is logged as the unchanged capacity figure.
				if (numBytes == 16777216L) 
					numBytes = 8589934592L;
				else if (numBytes == 34275328L)
					numBytes = 18253611008L;
				else if (numBytes == 68681728L)
					numBytes = 37580963840L;
				else if (numBytes == 70320128L)
					numBytes = 38654705664L;
				else if (numBytes == 137822208L)
					numBytes = 75161927680L;
				else if (numBytes == 275644416L)
					numBytes = 151397597184L;
				else  if (numBytes == 551288832L)
					numBytes = 302795194368L;
			}
			else if (dataType instanceof NIDataType3380) {
				// For the 3380 type, only the two listed sizes are mapped. Other values, and other
				// data types, leave numBytes equal to capacity.
				if (numBytes == 2226L)
					numBytes = 1073741824L;
				else if (numBytes == 3339L)
					numBytes = 2147483648L;
			}
				
			int storageAllocMethod = EP_DS_Task_Helper.determineStorageAllocMethod(volumeStorageAllocMethod);
			int extentAllocMethod = EP_DS_Task_Helper.determineExtentAllocMethod(extentPoolAllocMethod);

			String essName = EP_DS_CLI.retrieveRequiredProperty("task_subsystem_id", props, taskCount);
			jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0120I", new Object[] {Long.valueOf(numBytes), ePool.getUserName(), essName});

			// build the volume object for creation
			int volNum = Integer.valueOf(logicalVolumeNumber).intValue();
			// volNum was parsed in decimal while the LSS number was parsed in hex. For example,
			// task_lss "1A" gives LSS 26 and task_volume_number "10" gives volume 10.
			NIVolume volume = NIResourceFactory.newVolume(lssID, volNum, name, (NIExtentPoolID)ePool.getID(),
			        dataType, volumeType, capacity, storageAllocMethod, extentAllocMethod);

			// build the NIConfigCreatedResult array for holding the result
			NIConfigCreatedResult result[] = services.getLogicalConfigurationService().createVolumes(
			        new NIVolume[] { volume });

			if (result == null)
				throw new EPHdlrRunException("couldn't create the volume -- result object null");

			// Only the first element is checked, since exactly one volume was submitted.
			if (!result[0].isSuccessful()) {
				int errorCode = result[0].getCode();
				retrieveAndLogDS8kErrorCode(errorCode, methodName);
				// Only this particular code adds the HWNEP0115E subsystem message. Every other
				// failure code gets just the DS8k error logging.
				if (errorCode == -1101835262)
					jobFileLogger.message(Level.ERROR, this, methodName, "HWNEP0115E", new Object[] {essName});

				throw new EPHdlrRunException("create failed with code: " + errorCode);
			}

			jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0121I",
			        new Object[] {name, Long.valueOf(numBytes), ePool.getUserName(), essName});
		} 
		catch (Exception e) {
			// Marks the SubResult as failed before the exception is rethrown. The finally block
			// then still runs and records it.
			status = -1;
			throw new EPHdlrRunException(e);
		}
		finally {
			// Runs on both paths, so each execution adds exactly one SubResult for the volume,
			// with status 0 or -1.
			SubResult sr = new SubResult(volumeTPCID, status);
			subResults.add(sr);
		}

		// create the mini-probe entry for the volume and return
		if (miniProbe != null) {
			// Reached only when the try completed, because a failure rethrows from the catch. The
			// LSS is re-read by the ID built earlier.
			lss = EP_DS_Task_Helper.retrieveRequestedLSS(lssID, services);
			miniProbe.buildLSSMiniProbe(ePool, lss);
		}
	}

}
