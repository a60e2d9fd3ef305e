/*
 * init stores the process, loggers and sub-job properties, and opens the handler's output file in
 * the working folder. Subclasses implement run, using these fields and the status and sub-results
 * file names. cleanup closes the output stream.
 */
package com.ibm.tpc.ep.base;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * A handler of one sub-job of an external process. The process calls init, run and cleanup in
 * this order. The sub-job properties name the files in the working folder: ep_outputfile (the
 * handler's output), ep_statusfile (its progress and final status) and ep_subresultsfile (the
 * results of provisioning steps).
 */
public abstract class EPSubJobHdlr {

	protected IExternalProcessCommon cBaseLayer;
	protected PDLogger cTraceLogger;
	protected PDLogger cMsgLogger;
	protected Properties cProperties;
	protected String cStatusFilename;
	protected String cSubResultsFilename;
	protected OutputStream cOutputStream;
	/**
	 * Filled by subclasses. updateSubJobResultStatus writes the whole list, so the same list can
	 * be written again as it grows.
	 */
	protected ArrayList<SubResult> subResults = new ArrayList<SubResult>();

	public void init(IExternalProcessCommon pEPC, PDLogger pTraceLogger, Properties pProps) throws EPHdlrInitException {
		cBaseLayer = pEPC;
		cTraceLogger = pTraceLogger;
		cMsgLogger = pEPC.getJobMsgLogger();
		cProperties = pProps;
		cStatusFilename = pProps.getProperty("ep_statusfile");
		cSubResultsFilename = pProps.getProperty("ep_subresultsfile");
		String outputFile = pProps.getProperty("ep_outputfile");
		try {
			// Opening the file empties any existing content. A missing ep_outputfile property
			// gives a NullPointerException, which is reported as EPHdlrInitException.
			cOutputStream = new FileOutputStream(new File(pEPC.getWorkingDir(), outputFile));
		} catch (IOException | NullPointerException e) {
			throw new EPHdlrInitException("Cannot open the output file " + outputFile, e);
		}
	}

	public abstract void run() throws EPHdlrRunException;

	public void cleanup() {
		try {
			if (cOutputStream != null)
				cOutputStream.close();
		} catch (IOException e) {
			// A failed close is only traced, so cleanup never throws.
			cTraceLogger.exception(Level.ERROR, this, "cleanup", e);
		}
	}
}
