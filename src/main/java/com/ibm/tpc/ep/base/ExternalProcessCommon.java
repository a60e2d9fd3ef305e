/*
 * initialize must be called first: it records the working folder, sets up the trace and message
 * loggers, and loads one Properties per sub-job file. Handlers then reach the logs, the output
 * files and the status files through this object. The status writers are synchronized, and each
 * call rewrites its file completely.
 */
package com.ibm.tpc.ep.base;

import com.ibm.log.PDLogger;
import com.ibm.tpc.ep.logging.LoggingUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The common part of an external process that the device server starts as its own JVM. Its
 * arguments are the working folder and the names of the sub-job property files in it. The job's
 * trace (trace.log) and message log (msg.log) are written to the working folder through
 * LoggingUtil, configured by the property file that the system property tpc.ep.datastore names
 * (default: DataStore.properties in the working folder; a missing file leaves the defaults).
 */
public abstract class ExternalProcessCommon implements IExternalProcessCommon {

	private String workingDir;
	private PDLogger traceLogger;
	private PDLogger msgLogger;

	/** Reads the sub-job files named after the working folder; each gives one Properties. */
	public List<Properties> initialize(String[] args) throws IOException {
		// At least the working folder is required; a process with no sub-job files returns an
		// empty list.
		if (args == null || args.length < 1)
			throw new IOException("Usage: <working folder> <sub-job file> ...");
		workingDir = args[0];
		LoggingUtil lu = LoggingUtil.getLoggingUtil(
				System.getProperty("tpc.ep.datastore", new File(workingDir, "DataStore.properties").getPath()),
				workingDir);
		// When LoggingUtil gives nothing, named PDLoggers are used instead of the working-folder
		// log files.
		traceLogger = lu == null ? new PDLogger("san.nativeAPI.logger.trace") : lu.getTraceLogger("trace.log");
		msgLogger = lu == null ? new PDLogger("san.nativeAPI.logger.msg") : lu.getMsgLogger("msg.log");

		List<Properties> subJobs = new ArrayList<Properties>();
		// Sub-jobs keep the order of the arguments.
		for (int i = 1; i < args.length; i++) {
			Properties props = loadJobProperties(args[i]);
			if (props != null)
				subJobs.add(props);
		}
		return subJobs;
	}

	/** Loads a sub-job file, named relative to the working folder or by its full path. */
	protected Properties loadJobProperties(String pFileName) {
		// A name that exists inside the working folder wins; otherwise the name is taken as a path
		// on its own.
		File file = new File(workingDir, pFileName);
		if (!file.exists())
			file = new File(pFileName);
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		} catch (IOException e) {
			// The exception is unchecked, so one unreadable file ends initialize and no sub-job
			// runs.
			throw new UncheckedIOException("Cannot read sub-job file " + file, e);
		}
		return props;
	}

	public PDLogger getJobTraceLogger() {
		return traceLogger;
	}

	public PDLogger getJobMsgLogger() {
		return msgLogger;
	}

	public String getWorkingDir() {
		return workingDir;
	}

	/** A new (emptied) output file in the working folder. */
	public OutputStream getSubjobOutputFile(String fileName) throws FileNotFoundException {
		// An existing file with this name is emptied.
		return new FileOutputStream(new File(workingDir, fileName));
	}

	/** The status file holds one line: the step reached and the number of steps (-1: unknown). */
	public synchronized void updateJobStatus(String statusFile, int step, int maxSteps) throws IOException {
		// The file is rewritten each time, so it only ever holds the latest state. Step 3 of 10 is
		// written as "3 10".
		try (Writer w = new FileWriter(new File(workingDir, statusFile))) {
			w.write(step + " " + maxSteps + System.lineSeparator());
		}
	}

	/** The sub-results file holds one line per result: volume id, result, ports joined by colons. */
	public synchronized void updateSubJobResultStatus(String subResultsFile, ArrayList<SubResult> subResults)
			throws IOException {
		// Every call writes all results again, replacing the earlier content.
		try (Writer w = new FileWriter(new File(workingDir, subResultsFile))) {
			for (SubResult r : subResults)
				w.write(r + System.lineSeparator());
		}
	}
}
