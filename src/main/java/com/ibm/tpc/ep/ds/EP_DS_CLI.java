/*
 * Runs one sub-job against a storage system. run writes an initial status, connects with the
 * property credentials and reads the task count. It then builds each named task from
 * EP_DS_Task_Factory and executes the tasks in order. All tasks share one connection, one
 * miniprobe writer and the sub-results list. Status is written again after every task and at the
 * end. The finally block disconnects and writes the sub-results on every path.
 */
package com.ibm.tpc.ep.ds;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.EPSubJobHdlr;
import com.ibm.tpc.ep.base.SubResult;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.ds.task.EP_DS_Task;
import com.ibm.tpc.ep.ds.task.EP_DS_Task_Factory;
import com.ibm.tpc.epm.api.EPStatus;
import com.syrerio.srm.util.SRMCrypto;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The DS8000 handler: connects to the HMC(s) through ESSNI (DEVICE_HMC, DEVICE_HMC2,
 * DEVICE_USERNAME, ep_password) and runs task_total_count provisioning tasks, task i named by
 * DEVICE_TASK_i (see EP_DS_Task_Factory). The miniprobe of what the tasks changed goes to the
 * output file, one result per volume to the sub-results file. The status ends at
 * Integer.MAX_VALUE, at -1 when a task fails (the tasks after it are not run and are reported as
 * failed), or at a CONNECTION_* code when the HMC cannot be used.
 */
public class EP_DS_CLI extends EPSubJobHdlr {

	/** Volume group and host connection numbers created by earlier tasks, by host port WWPN. */
	private static final Map<String, String> vgCache = new HashMap<String, String>();
	/**
	 * Keyed like vgCache, but holds host connection numbers. Both maps are static, so they outlive
	 * a single run and are shared by every handler in the JVM. Nothing in this class removes a
	 * host entry.
	 */
	private static final Map<String, String> hostCache = new HashMap<String, String>();

	protected NIServices services = null;
	protected int currentStep = 0;
	/**
	 * Stays -1 until the task count has been read, so a connection failure is reported against -1
	 * steps.
	 */
	protected int maxStep = -1;

	public static String retrieveRequiredProperty(String key, Properties props, int taskIndex) throws EPHdlrRunException {
		return NapiUtilities.retrieveRequiredProperty(key, props, taskIndex);
	}

	public static String retrieveOptionalProperty(String key, Properties props, int taskIndex) {
		return NapiUtilities.retrieveOptionalProperty(key, props, taskIndex);
	}

	public static void cacheVGID(String wwpn, String volumeGroupNumber) {
		vgCache.put(wwpn, volumeGroupNumber);
	}

	public static String getCachedVG(String wwpn) {
		return vgCache.get(wwpn);
	}

	/** With remove, the entry is used up. */
	public static String getCachedVG(String wwpn, boolean remove) {
		// With remove true, the value is returned as get would return it and is then deleted, so a
		// second lookup for the same WWPN gives null.
		return remove ? vgCache.remove(wwpn) : vgCache.get(wwpn);
	}

	public static void cacheHostID(String wwpn, String hostPortNumber) {
		hostCache.put(wwpn, hostPortNumber);
	}

	public static String getCachedHost(String wwpn) {
		return hostCache.get(wwpn);
	}

	/**
	 * Writes the code in place of a progress step. A failed write is only traced, so reporting an
	 * error never throws out of run.
	 */
	protected void setErrorStatus(int code) {
		try {
			cBaseLayer.updateJobStatus(cStatusFilename, code, maxStep);
		} catch (IOException e) {
			cTraceLogger.exception(Level.ERROR, this, "setErrorStatus", e);
		}
	}

	@Override
	public void run() throws EPHdlrRunException {
		final String methodName = "run";
		int taskCount = 0;
		int task = 0;
		PrintWriter pw = new PrintWriter(cOutputStream);
		try {
			cBaseLayer.updateJobStatus(cStatusFilename, currentStep, maxStep);
			try {
				services = EP_DS_Connection.getDS8KService(cTraceLogger, cProperties.getProperty("DEVICE_HMC"),
						cProperties.getProperty("DEVICE_USERNAME"), SRMCrypto.decrypt(cProperties.getProperty("ep_password")),
						cProperties.getProperty("DEVICE_HMC2"), -1);
			} catch (Exception e) {
				cTraceLogger.exception(Level.ERROR, this, methodName, e);
				// Authentication failures and unreachable-server failures each get their own code.
				// Any other exception, including one from decrypting ep_password, maps to the
				// unknown-error code.
				setErrorStatus(e instanceof NIAuthenticationFailureException ? EP_DS_Constants.CONNECTION_AUTHENTICATION_ERROR
						: e instanceof NIUnavailableServerException ? EP_DS_Constants.CONNECTION_REFUSED
						: EP_DS_Constants.CONNECTION_UNKNOWN_ERROR);
				// Returning inside the try still runs finally: services is null, so nothing is
				// disconnected, and the sub-results are still written.
				return;
			}
			// A non-numeric count raises NumberFormatException. The catch below gets it while
			// taskCount is still 0, so no generic failures are added.
			taskCount = Integer.parseInt(retrieveRequiredProperty(EP_DS_Constants.TASK_COUNT, cProperties, -1));
			maxStep = taskCount;
			EP_DS_CLI_MiniProbe miniProbe = new EP_DS_CLI_MiniProbe(services, pw);
			for (task = 1; task <= taskCount; task++) {
				String name = retrieveRequiredProperty(EP_DS_Constants.DEVICE_TASK, cProperties, task);
				EP_DS_Task dsTask = EP_DS_Task_Factory.getTask(name);
				if (dsTask == null)
					throw new EPHdlrRunException("Unsupported DS8000 task: " + name);
				dsTask.setLogger(cMsgLogger, cTraceLogger);
				dsTask.setSubResultList(subResults);
				dsTask.setNIServices(services);
				dsTask.setMiniProbe(miniProbe);
				dsTask.execute(pw, cProperties, task);
				// Counts finished tasks against maxStep: with three tasks the status reads 1/3,
				// 2/3 and 3/3 before the final success code.
				cBaseLayer.updateJobStatus(cStatusFilename, ++currentStep, maxStep);
			}
			pw.flush();
			cBaseLayer.updateJobStatus(cStatusFilename, EPStatus.PROGRESS_SUCCESS, -1);
		} catch (Exception e) {
			cTraceLogger.exception(Level.ERROR, this, methodName, e);
			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0112E", e.getMessage());
			// task still holds the number of the failing task, so a failure in task 2 of 4 adds
			// generic failures for tasks 3 and 4 only. A failure after the loop leaves task at
			// taskCount + 1 and adds none.
			for (int i = task + 1; i <= taskCount; i++) {
				SubResult sr = EP_DS_Task.getGenericFailureSubResult(cProperties, i,
						retrieveRequiredProperty(EP_DS_Constants.DEVICE_TASK, cProperties, i));
				if (sr != null)
					subResults.add(sr);
			}
			pw.flush();
			setErrorStatus(EPStatus.PROGRESS_ERROR);
		} finally {
			// Runs on every path, including the early return, so the connection is released and
			// the sub-results file is written whether or not a task failed.
			if (services != null)
				services.disconnect();
			try {
				if (cSubResultsFilename != null)
					cBaseLayer.updateSubJobResultStatus(cSubResultsFilename, subResults);
			} catch (IOException e) {
				cTraceLogger.exception(Level.ERROR, this, methodName, e);
			}
		}
	}
}
