/*
 * Creates a SCSI host port on a storage subsystem from the numbered task's properties. The WWPN,
 * profile, optional name and optional description are read. The profile goes through the helper
 * before a port object is built by the resource factory and passed to the host configuration
 * service. On success the created resource ID, cut after its first slash, is cached under the
 * WWPN. A host-port mini-probe is built only when a mini-probe object is present.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.io.PrintWriter;
import java.util.Properties;

/**Task implementation for creating a host
 */
public class EP_DS_Task_CreateHost extends EP_DS_Task {

	/**
	 * The name set here is the same string the factory compares against to build this task.
	 */
	protected EP_DS_Task_CreateHost() {
		task_name = "create_host";
	}

	public void execute(PrintWriter pw, Properties props, int taskCount)
	        throws EPHdlrRunException {

		final String methodName = "createHost";

		// setup properties
		String wwpn = EP_DS_CLI.retrieveRequiredProperty("task_host_port_wwpn", props, taskCount);
		String profile = EP_DS_CLI.retrieveRequiredProperty("task_host_port_profile", props, taskCount);
		String userName = EP_DS_CLI.retrieveOptionalProperty("task_host_port_name", props, taskCount);
		String userDescription = EP_DS_CLI.retrieveOptionalProperty("task_host_port_description", props, taskCount);

		// retrieve the ess object
		NIESS ess = EP_DS_Task_Helper.retrieveESS(props, taskCount, services);
		// The subsystem id is used only as an argument to the log messages below.
		String essName = EP_DS_CLI.retrieveRequiredProperty("task_subsystem_id", props, taskCount);
		
		// validate the SCSI host port profile name
		profile = EP_DS_Task_Helper.determineSCSIHostPortProfile(profile);

		// The subsystem lookup and profile check above run outside this try, so whatever they
		// throw is not wrapped by the catch at the end.
		try {
			// create the host
			jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0126I", new Object[] {userName, essName, wwpn});
			// The WWPN is parsed as hexadecimal into a signed long, for example "10" gives 16.
			// Values above 7FFFFFFFFFFFFFFF make Long.valueOf throw NumberFormatException, which
			// the catch turns into an EPHdlrRunException.
			NISCSIHostPort scsiHostPort = NIResourceFactory.newSCSIHostPort((NIESSID)ess.getID(), Long.valueOf(wwpn, 16),
			        profile, userName, userDescription);			
			NIConfigCreatedResult result = services.getHostConfigurationService().createHostPort(scsiHostPort);

			// handle the result
			if (result == null)
				throw new EPHdlrRunException("couldn't create the host port -- result object null");

			if (!result.isSuccessful()) {
				retrieveAndLogDS8kErrorCode(result.getCode(), methodName);
				// For this one failure code an extra HWNEP0115E message naming the subsystem is
				// logged before the generic failure is thrown.
				if (result.getCode() == -1101438942)
					jobFileLogger.message(Level.ERROR, this, methodName, "HWNEP0115E", new Object[] {essName});

				throw new EPHdlrRunException("create host port failed with code: " + result.getCode());
			}
			

			// get the host object ID and cache it
			String ID = result.getResourceID().toString();
			// With indexOf returning -1 when there is no slash, the substring starts at 0 and the
			// whole ID is cached. With a slash, for example "a/b", only "b" is kept.
			EP_DS_CLI.cacheHostID(wwpn, ID.substring(ID.indexOf('/')+1));

			// build the mini-probe
			if (miniProbe != null)
				miniProbe.buildHostPortMiniProbe((NISCSIHostPortID)result.getResourceID());

			jobFileLogger.message(Level.INFO, this, methodName, "HWNEP0127I", new Object[] {userName, essName, wwpn});
		}
		catch (Exception e) {
			throw new EPHdlrRunException(e);
		}
	}

}
