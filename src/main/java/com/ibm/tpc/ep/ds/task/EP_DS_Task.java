/*
 * Base class for tasks that change a storage subsystem through an NIServices handle. The caller
 * wires in the loggers, the shared SubResult list, the services object and an optional mini-probe
 * through the setters, then calls execute with the job properties and the task's index. The
 * execute methods in the subclasses read these fields, so the setters run before execute. The
 * protected helpers turn an ESSNI return code into a code for the job log and build serial numbers
 * from LSS and volume numbers.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.SubResult;
import com.ibm.tpc.ep.ds.EP_DS_CLI;
import com.ibm.tpc.ep.ds.EP_DS_CLI_MiniProbe;
import com.ibm.tpc.ep.ds.TPCESSNIConstants;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;

public abstract class EP_DS_Task {

	public final static String PREVIOUS_VOLUME_GROUP_NUMBER = "PREVIOUS_VOLUME_GROUP_NUMBER";
	public final static String PREVIOUS_HOST_ID = "PREVIOUS_HOST_ID";
	// Marker value telling a task to reuse the value cached by an earlier task
	public final static String USE_NEW_VALUE_FROM_PREVIOUS_TASK = "-100";
	
	protected String task_name;

	protected PDLogger jobFileLogger, traceFileLogger;
	protected NIServices services = null;
	
	/**
	 * Owned by the caller and shared across tasks; execute updates the entry whose volume ID
	 * matches, or appends a new one.
	 */
	protected ArrayList<SubResult> subResults = null;
	/**
	 * May stay null, and subclasses then skip building the probe.
	 */
	protected EP_DS_CLI_MiniProbe miniProbe = null;
	
	protected EP_DS_Task()
	{
		
	}
	
	public String getTaskName()
	{
		return task_name;
	}
	
	public void setLogger(PDLogger jobLogger, PDLogger traceLogger) {
		this.jobFileLogger = jobLogger;
		this.traceFileLogger = traceLogger;
	}
	
	public void setSubResultList(ArrayList<SubResult> subResults) {
		this.subResults = subResults;
	}
	
	public void setNIServices(NIServices nis) {
		this.services = nis;
	}
	
	public EP_DS_CLI_MiniProbe getMiniProbe()
	{
		return miniProbe;
	}
	
	public void setMiniProbe(EP_DS_CLI_MiniProbe mp)
	{
		miniProbe = mp;
	}
	
	public abstract void execute(PrintWriter pw, Properties props, int taskCount) throws EPHdlrRunException;

	/**
	 * Converts the code to uppercase hex and looks up the DS8000 info-center code for it. Both
	 * values go to the trace log, and the job log gets the best one available. For example, 255
	 * becomes "FF", and if the lookup yields null the job message carries "FF".
	 */
	protected void retrieveAndLogDS8kErrorCode(int essniCode, String methodName)
	{
		String hexCode = null, ds8kInfoCode = null;
		
		try
		{
			hexCode = Integer.toHexString(essniCode).toUpperCase();
			
			ds8kInfoCode = TPCESSNIConstants.getDS8000InfoCenterMsgCode(hexCode);
		}
		catch(Exception e)
		{
			this.traceFileLogger.exception(Level.ERROR, this, methodName, e, "Encountered an error trying to convert essniCode " + essniCode + " to hex & DS8k info center values");
		}
		
		traceFileLogger.text(Level.ERROR, this, methodName, "Received ESSNI error code " + essniCode + " with hex value " + hexCode + " and DS8k code " + ds8kInfoCode);
		
		// Fallback order: info-center code, then hex, then the plain decimal value if even the hex
		// conversion failed.
		if (ds8kInfoCode == null) {
			if (hexCode == null) {
				ds8kInfoCode = String.valueOf(essniCode);
			}
			else {
				ds8kInfoCode = hexCode;
			}
		}

		jobFileLogger.message(Level.ERROR, this, methodName, "HWNEP0003E", ds8kInfoCode);
	}
	
	/**
	 * Example: "00" + "05" gives "0005", which is logged and returned as "5"; "00" + "00" returns
	 * "0".
	 */
	protected String buildTPCSerialNumber(String lss, String volNum) {

		String serial = lss + volNum;
		// strip leading zeros, keeping a single "0" if nothing is left
		serial = serial.replaceAll("^0+", "");
		if (serial.length()==0) serial = "0";
		System.out.println("serial: " + serial);
		return serial;
	}

	/**
	 * Both numbers become lowercase hex, and only the volume is padded to two digits. For example,
	 * lss 16 and volume 5 give "10" + "05" = "1005", while lss 0 and volume 10 give "0" + "0a",
	 * which is stripped to "a".
	 */
	protected String buildTPCSerialNumber(int lss, int volNum) {

		String lssStr = Integer.toHexString(lss);
		String volStr = Integer.toHexString(volNum);
		if (volStr.length() == 1)
			volStr = 0 + volStr;

		return buildTPCSerialNumber(lssStr, volStr);
	}
	
	/**
	 * Returns null when the task has no task_tpc_volume_id, and otherwise a result of -1. For
	 * map_volume or unmap_volume tasks it also adds the task's WWPN as the port, or "-1" when the
	 * WWPN is absent.
	 */
	public static SubResult getGenericFailureSubResult(Properties props, int taskCount, String deviceTask) throws EPHdlrRunException
	{
		String volumeTPCID = EP_DS_CLI.retrieveOptionalProperty("task_tpc_volume_id", props, taskCount);
		SubResult ret = null;
		
		if (volumeTPCID != null) {
			ret = new SubResult(volumeTPCID, -1);
			
			if (deviceTask.equalsIgnoreCase("map_volume") || deviceTask.equalsIgnoreCase("unmap_volume")) {
				String wwpn = EP_DS_CLI.retrieveOptionalProperty("task_host_port_wwpn", props, taskCount);
				
				if (wwpn != null) {
					ret.addPort(wwpn);
				}
				else {
					ret.addPort("-1");
				}
			}
		}
		
		return ret;
	}
}
