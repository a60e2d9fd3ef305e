package com.ibm.tpc.ep.svc;

import com.ibm.log.Level;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;

import java.io.PrintWriter;

/**
 * SVC6NAPIProbe class.
 * Inherit from the SVCNAPIProbe.
 */
public class SVC6NAPIProbe extends SVCNAPIProbe {

	/**
	 * Messages for the internal drives query.
	 */
	protected final static String[] INTERNAL_DRIVE_MESSAGES = {

	"HWNEP0141I",
	"HWNEP0142I",
	"HWNEP0143I"
	};
	
	/**
	 * Messages for the MDisk group query.
	 */
	protected final static String[] MDISK_GROUP_MESSAGES = {

		"HWNEP0144I",
		"HWNEP0145I",
		"HWNEP0146I"
		};
	
	/**
	 * Collects the internal drives using lsdrive.
	 */
	@Override
	protected void getDrives(PrintWriter out) throws NAPIConnectionException, CommandFailedException {
		final String methodName = "getDrives(PrintWriter out)";
		cTraceLogger.entry(Level.INFO, this, methodName);

		// null is passed here instead of a message array.
		runSVCInfo("lsdrive", 1, "lsdrive", "Properties", "ldisk", out, null);

		cTraceLogger.exit(Level.INFO, this, methodName);
	}
	
	
	/**
	 * Collects the MDisk groups using lsmdiskgrp with the MDisk group messages.
	 */
	@Override
	protected void getMDiskGroups(PrintWriter out) throws NAPIConnectionException, CommandFailedException {
		final String methodName = "getMDiskGroups(PrintWriter out)";
		cTraceLogger.entry(Level.INFO, this, methodName);

		// This query passes MDISK_GROUP_MESSAGES to runSVCInfo, whereas getDrives passes null.
		runSVCInfo("lsmdiskgrp", 1, "lsmdiskgrp", "Properties", "mdiskgroup", out, MDISK_GROUP_MESSAGES);

		cTraceLogger.exit(Level.INFO, this, methodName);
	}

}
