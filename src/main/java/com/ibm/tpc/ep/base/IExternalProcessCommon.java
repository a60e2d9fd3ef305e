/*
 * Lets a handler write its status and sub-results files, find the working folder and log messages
 * without depending on ExternalProcessCommon.
 */
package com.ibm.tpc.ep.base;

import com.ibm.log.PDLogger;

import java.io.IOException;
import java.util.ArrayList;

/**
 * What a sub-job handler asks of the external process that runs it.
 */
public interface IExternalProcessCommon {

	/** Writes "step max" to the status file in the working folder. */
	void updateJobStatus(String statusFile, int step, int maxSteps) throws IOException;

	/** Writes one line per sub-result to the sub-results file in the working folder. */
	void updateSubJobResultStatus(String subResultsFile, ArrayList<SubResult> subResults) throws IOException;

	/**
	 * The folder that relative output and status file names are resolved against.
	 */
	String getWorkingDir();

	/** The message log of the job. */
	PDLogger getJobMsgLogger();
}
