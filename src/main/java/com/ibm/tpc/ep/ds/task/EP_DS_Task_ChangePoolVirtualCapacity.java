/*
 * Sets the requested virtual capacity of one extent pool. The pool and the size come from the task
 * properties. execute queries the pool's SEFC storage, changes the first object returned, or
 * creates a new one when none comes back, and checks the first result. Unlike the volume-group
 * tasks, it records no SubResult. Failures are logged to the trace file and rethrown wrapped in
 * EPHdlrRunException.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.io.PrintWriter;
import java.util.List;
import java.util.Properties;

public class EP_DS_Task_ChangePoolVirtualCapacity extends EP_DS_Task {
	protected EP_DS_Task_ChangePoolVirtualCapacity() {
		super();
		
		this.task_name = "increase_pool_vcap";
	}

	@Override
	public void execute(PrintWriter pw, Properties props, int taskCount)
			throws EPHdlrRunException {
		String methodName = "changePoolVirtualCapacity";
		
		String poolID = EP_DS_CLI.retrieveRequiredProperty("task_pool", props, taskCount);
		String size = EP_DS_CLI.retrieveRequiredProperty("task_pool_virtual_capacity", props, taskCount);
		
		NIESS ess = EP_DS_Task_Helper.retrieveESS(props, taskCount, services);
		// The ESS and pool lookups run outside the try, so their failures propagate without the
		// trace logging below.
		NIExtentPool ePool = EP_DS_Task_Helper.retrieveRequestedExtentPool(ess, poolID, services);
		
		String essName = EP_DS_CLI.retrieveRequiredProperty("task_subsystem_id", props, taskCount);

		try {
			NIExtentPoolID epIDs[] = new NIExtentPoolID[] { (NIExtentPoolID)ePool.getID()};
			NIConfigQueryResult result = services.getLogicalConfigurationService().getSefcStorage(epIDs, false);
					
			List sefcStorageObjects = result.getResourceList();
			
			traceFileLogger.text(Level.INFO, this.getTaskName(), methodName, "About to set pool, " + poolID + ", virtual capacity to " + size );
			
			NISefcStorageConfigResult[] res = null;
			
			// Only the first returned object is changed, even if the query returns several.
			if(sefcStorageObjects != null && sefcStorageObjects.size() > 0) {
				NISefcStorage sefcStorage = (NISefcStorage)sefcStorageObjects.get(0);
				// The size is parsed as a decimal long; a non-numeric value throws
				// NumberFormatException, which the generic catch handles.
				sefcStorage.setVirtualCapacityRequested(Long.parseLong(size));
				
				res = services.getLogicalConfigurationService().modifySefcStorage(new NISefcStorage[] {sefcStorage});
			}
			else {
				// An empty answer is traced at error level, but the task goes on to create storage
				// for the pool.
				traceFileLogger.text(Level.ERROR, this.getTaskName(), methodName, "ESSNI API returned no NISefcStorage instance for poolID " + poolID + " will create a new NISefcStorage instance for pool.");
				
				NISefcStorage sefcStorage = new NISefcStorage(epIDs[0], Long.parseLong(size));
				
				res = services.getLogicalConfigurationService().createSefcStorage(new NISefcStorage[] {sefcStorage});				
			}
			
			// Only the first result is checked, matching the single object that was sent.
			if (res == null) {
				throw new EPHdlrRunException("Setting pool, " + poolID + ", virtual capacity to " + size + " failed with no error code ");
			}
			else if (!res[0].isSuccessful()) {
				this.retrieveAndLogDS8kErrorCode(res[0].getCode(), methodName);
				
				throw new EPHdlrRunException("Setting pool, " + poolID + ", virtual capacity to " + size + " failed with error code " + res[0].getCode());
			}
			
			this.jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0012I", ePool.getID(), essName, size);
		}
		catch(NIUnsupportedException use) {
			traceFileLogger.exception(Level.ERROR, this.getTaskName(), methodName, use, "getSefcStorage function call is not supported by this subsystem.");
			
			throw new EPHdlrRunException(use);			
		}
		catch(Exception e) {
			traceFileLogger.exception(Level.ERROR, this.getTaskName(), methodName, e, "received unexpected exception");
			
			throw new EPHdlrRunException(e);
			
		}
	}
}
