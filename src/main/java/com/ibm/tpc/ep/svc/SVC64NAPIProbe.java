/*
 * Extends SVC6NAPIProbe, so it keeps that class's lsdrive and lsmdiskgrp collection and replaces
 * only port collection.
 */
package com.ibm.tpc.ep.svc;

import com.ibm.log.Level;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;

import java.io.PrintWriter;

/**
 * SVC64NAPIProbe class.
 * Inherit from the SVC6NAPIProbe.
 */
public class SVC64NAPIProbe extends SVC6NAPIProbe {
	
	/**
	 * Collects the fibre channel ports using lsportfc.
	 */
	@Override
	protected void getPorts(PrintWriter out) throws NAPIConnectionException, CommandFailedException {
		final String methodName = "getPorts(PrintWriter out)";
		cTraceLogger.entry(Level.INFO, this, methodName);

		// No message array is passed here, unlike the MDisk group query in the parent class.
		runSVCInfo("lsportfc", 1, "lsportfc", "Properties", "fcport", out, null);

		cTraceLogger.exit(Level.INFO, this, methodName);
	}
	

}
