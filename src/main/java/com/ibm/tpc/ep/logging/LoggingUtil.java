/*
 * Keeps one logging helper per datastore file path in a static table, each holding a log manager
 * built from that file and a default log directory. Callers get an instance through getLoggingUtil
 * and then ask it for job, message or trace loggers. Each of those builds a file handler
 * configured from the "file" section of the datastore, with a formatter for its kind, and looks up
 * a logger by a name built from the directory and file name. Because the manager returns loggers
 * by name, a repeated request gets a logger that already has listeners, and no second handler is
 * attached. Trace loggers write through a level memory handler placed in front of their file
 * handler.
 */
package com.ibm.tpc.ep.logging;

import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.LevelMemoryHandler;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.syrerio.sanmgmt.logging.BTSTraceFormatter;
import com.syrerio.sanmgmt.logging.JobFormatter;
import com.syrerio.sanmgmt.logging.MessageFormatter;

import java.util.Hashtable;

public class LoggingUtil {
	
	private static final String BASEFILEHANDLERCLASS = "file";
	private static final String BASELOGGERCLASS = "san.nativeAPI.logger";
	private static final String BASELEVELMEMORYHANDLERCLASS = "san.nativeAPI.logger.memory";
	private static final String NATIVEAPIMESSAGEFILE = "com.ibm.tpc.ep.logging.NativeAPIMsgs";

	/**
	 * Keyed by the datastore path string exactly as passed, so two spellings of the same file get
	 * separate instances.
	 */
	private static Hashtable<String, LoggingUtil> loggingUtils = new Hashtable<String, LoggingUtil>();
	
	private LogManager logMgr = null;
	/**
	 * Default directory used by the one-argument logger getters.
	 */
	private String cLogDirectory = null;

	/**
	 * Private so instances come only from getLoggingUtil, which registers them in the table.
	 */
	private LoggingUtil() {
		
	}
	
	/**
	 * The directory is stored before the manager is built, so it is set even when setup fails; on
	 * any exception logMgr stays null and false is returned.
	 */
	private boolean setupLoggingUtil(String datastoreFile, String pLogDirectory) {
		boolean success = false;
		cLogDirectory = pLogDirectory;
		try {
			logMgr = LogManager.getManager(new EPPropertyDataStore(datastoreFile), false);
			success = true;
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Re-reads the property file into the existing data store; a null logMgr counts as success,
	 * and any exception during restore yields false.
	 */
	private boolean reloadConfig() {
		boolean success = false;
		try {
			if (logMgr != null) {
				((PropertyFileDataStore) logMgr.getDataStore()).restoreConfig();
			}
			success = true;
		} catch (Exception e) {
			
		}
		
		return success;
	}
	
	/**
	 * Returns an existing LoggingUtil for datastoreFile if exists (reloading its
	 * configuration); otherwise, creates a new LoggingUtil for datastoreFile under
	 * pLogDirectory. Returns null if setup or reload fails.
	 */
	public static LoggingUtil getLoggingUtil(String datastoreFile,String pLogDirectory) {
		
		LoggingUtil lu = loggingUtils.get(datastoreFile);
		if (lu == null) {
			lu = new LoggingUtil();
			if (!lu.setupLoggingUtil(datastoreFile, pLogDirectory)) {
				lu = null;
			} else {
				loggingUtils.put(datastoreFile, lu);
			}
		} else {
			// A failed reload evicts the cached instance, so the next call for this path runs a
			// fresh setup instead of returning the same broken one.
			if (!lu.reloadConfig()) {
				lu = null;
				loggingUtils.remove(datastoreFile);
			}
		}
		
		return lu;
	}
	
	/**
	 * Logger name joins the fixed base, kind, directory and file, e.g. directory "logs" and file
	 * "j1.txt" give "san.nativeAPI.logger.job.logs.j1.txt".
	 */
	public PDLogger getJobLogger(String logdirectory, String fileName) {

		PDLogger jobLogger = null;
		FileHandler jobFH = null;
		try {
			DataStoreConfig fileHandlerConfig = ((PropertyFileDataStore) logMgr
					.getDataStore()).getConfig(BASEFILEHANDLERCLASS);
			jobFH = new FileHandler(BASEFILEHANDLERCLASS + logdirectory + ".job");
			jobFH.setConfig(fileHandlerConfig);
			jobFH.setFormatter(new JobFormatter());
			jobFH.setFileNameAndDir(fileName, logdirectory);

			jobLogger = (PDLogger) logMgr.getLogger(BASELOGGERCLASS + ".job."
					+ logdirectory + "." + fileName);

		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			jobFH = null;
			// Fallback logger has no file handler, but it still gets the message file below so
			// message IDs can be resolved.
			jobLogger = (PDLogger) new PDLogger(BASELOGGERCLASS + ".job");
		}
		
		// Attaches the handler only when the logger has no listeners yet; on repeat calls the
		// newly built FileHandler is simply not attached.
		if (jobLogger.getLogEventListeners() == null || jobLogger.getLogEventListeners().length == 0) {
			if (jobFH != null) {
				jobLogger.addLogEventListener(jobFH);
			}
			jobLogger.setMessageFile(NATIVEAPIMESSAGEFILE);
		}

		return jobLogger;
	}
	
	/**
	 * Uses the directory given when this instance was created.
	 */
	public PDLogger getJobLogger(String filename) {
		return getJobLogger(cLogDirectory, filename);
	}

	public PDLogger getMsgLogger(String logdirectory, String fileName) {

		PDLogger msgLogger = null;

		FileHandler msgFH = null;
		try {
			DataStoreConfig fileHandlerConfig = ((PropertyFileDataStore) logMgr
					.getDataStore()).getConfig(BASEFILEHANDLERCLASS);
			msgFH = new FileHandler(BASEFILEHANDLERCLASS + logdirectory + ".msg");
			msgFH.setConfig(fileHandlerConfig);
			msgFH.setFormatter(new MessageFormatter());
			msgFH.setFileNameAndDir(fileName, logdirectory);

			msgLogger = (PDLogger) logMgr.getLogger(BASELOGGERCLASS + ".msg."
					+ logdirectory + "." + fileName);

		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			msgFH = null;
			// Unlike the job fallback, this name includes the directory.
			msgLogger = new PDLogger(BASELOGGERCLASS + ".msg." + logdirectory);
		}
		
		if (msgLogger.getLogEventListeners() == null || msgLogger.getLogEventListeners().length == 0) {
			if (msgFH != null) {
				msgLogger.addLogEventListener(msgFH);
			}
			msgLogger.setMessageFile(NATIVEAPIMESSAGEFILE);
		}
		
		return msgLogger;
	}

	public PDLogger getMsgLogger(String filename) {
		return getMsgLogger(cLogDirectory, filename);
	}

	public PDLogger getTraceLogger(String logdirectory, String fileName) {

		PDLogger traceLogger = null;
		LevelMemoryHandler lmh = null;
		try {
			PropertyFileDataStore pfds = (PropertyFileDataStore) logMgr
					.getDataStore();
			DataStoreConfig fileHandlerConfig = pfds.getConfig(BASEFILEHANDLERCLASS);
			// The handler name here omits the directory, unlike the job and message handlers.
			FileHandler traceFH = new FileHandler(BASEFILEHANDLERCLASS+".trace");
			traceFH.setConfig(fileHandlerConfig);
			traceFH.setFormatter(new BTSTraceFormatter());
			traceFH.setFileNameAndDir(fileName, logdirectory);

			DataStoreConfig lmhConfig = pfds.getConfig(BASELEVELMEMORYHANDLERCLASS);
			// The memory handler is named per directory and file and forwards to the trace file
			// handler added below it.
			lmh = new LevelMemoryHandler(BASELEVELMEMORYHANDLERCLASS + ".trace." + logdirectory + "." + fileName);
			lmh.setConfig(lmhConfig);
			lmh.addLogEventListener(traceFH);

			traceLogger = (PDLogger) logMgr.getLogger(BASELOGGERCLASS
					+ ".trace." + logdirectory + "." + fileName);

		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			lmh= null;
			traceLogger = (PDLogger) new PDLogger(BASELOGGERCLASS + ".trace");
		}
		
		// A null lmh (setup failed) leaves the fallback logger with no listener.
		if (lmh != null && (traceLogger.getLogEventListeners() == null || traceLogger.getLogEventListeners().length == 0)) {
			traceLogger.addLogEventListener(lmh);
		}

		// The level will be checked against the message to determine if the
		// message needs to be logged
		traceLogger.setLevel(Level.DEBUG_MAX);
		return traceLogger;
	}

	public PDLogger getTraceLogger(String filename) {
		
		return getTraceLogger(cLogDirectory, filename);

	}

	/**
	 * Reads the datastore path and log directory from the first two arguments, falling back to
	 * built-in defaults when fewer than two are given.
	 */
	public static void main(String args[]) {
		String dataStoreFile = null;
		String logDirectory = null;

		if (args.length < 2) {
			dataStoreFile = "c:\\ibm\\tpc\\device\\conf\\DataStore.properties";
			logDirectory = "c:\\IBM\\TPC\\ep\\samplelog";
		} else {
			dataStoreFile = args[0];
			logDirectory = args[1];
		}

		LoggingUtil lU = LoggingUtil.getLoggingUtil(dataStoreFile, logDirectory);
		
		if (lU != null) {
			
			PDLogger traceLogger = lU.getTraceLogger("trace.log");
			PDLogger jogLogger = lU.getJobLogger("jobid1234.txt");
			PDLogger msgLogger = lU.getMsgLogger("msg.log");
			
			// Written without an isLoggable check, unlike the messages that follow.
			jogLogger.message(Level.INFO, lU, "main", "HWNEP0001I", "fakeop: no level check");
			if (jogLogger.isLoggable(Level.WARN)) {
				jogLogger.message(Level.WARN, lU, "main", "HWNEP0001I", "fakeop: level check for WARN");
			}
			if (jogLogger.isLoggable(Level.INFO)) {
				jogLogger.message(Level.INFO, lU, "main", "HWNEP0001I", "fakeop: level check for INFO");
			}
			if (msgLogger.isLoggable(Level.INFO)) {
				msgLogger.message(Level.INFO, lU, "main", "HWNEP0001I", "noop: level check for INFO");
			}
			if (msgLogger.isLoggable(Level.WARN)) {
				msgLogger.message(Level.WARN, lU, "main", "HWNEP0001I", "noop: level check for WARN");
			}
			
			traceLogger.entry(Level.INFO, lU, "main", "Put an info-level trace message here -- such as function entry/exit logs");
			traceLogger.text(Level.ERROR, lU, "main", "An error log such as this flushes the cache to file");
			traceLogger.exit(Level.INFO, lU, "main", "This trace log is not written to the file because no subsequent error-level log is sent.");
		}
	}

}
