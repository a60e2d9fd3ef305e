/*
 * Hands out a LoggingService that keeps one PDLogger per device, made on first request and cached
 * under the device's generated name. A new logger writes through a FileHandler with the BTS trace
 * formatter into the configured folder, with its level at DEBUG_MAX. traceMsg logs at INFO and
 * traceException at ERROR, both to the default file.
 */
package com.ibm.tpc.perf.logging;

import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.perf.identifier.DeviceId;
import com.syrerio.sanmgmt.logging.BTSTraceFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Makes the logging service of performance collection from its settings:
 * com.ibm.tpc.perf.LoggerDirName (the folder of the trace files) and
 * com.ibm.tpc.perf.LoggerTraceName (the trace file of a device that was given none).
 */
public class LoggingServiceFactory {

	public static ILoggingService getInstance(Properties settings) {
		return new LoggingService(settings.getProperty("com.ibm.tpc.perf.LoggerDirName"),
				settings.getProperty("com.ibm.tpc.perf.LoggerTraceName"));
	}

	private static class LoggingService implements ILoggingService {
		private final String dir;
		private final String defaultFile;
		private final Map<String, PDLogger> loggers = new HashMap<String, PDLogger>();

		LoggingService(String dir, String defaultFile) {
			this.dir = dir;
			this.defaultFile = defaultFile;
		}

		/**
		 * synchronized keeps the look-up and the put together, so two threads cannot make two
		 * loggers for one device.
		 */
		public synchronized PDLogger getTraceLogger(DeviceId device, String fileName) {
			// The key is generateName, so DeviceIds with the same type and display name share a
			// logger. fileName only counts on first creation; later calls with another name get
			// the first file.
			PDLogger logger = loggers.get(device.generateName());
			if (logger == null) {
				logger = new PDLogger("pm.trace." + device.generateName());
				FileHandler fh = new FileHandler("pm.trace." + device.generateName());
				fh.setFormatter(new BTSTraceFormatter());
				fh.setFileNameAndDir(fileName, dir);
				logger.addLogEventListener(fh);
				logger.setLevel(Level.DEBUG_MAX);
				loggers.put(device.generateName(), logger);
			}
			return logger;
		}

		public void traceMsg(DeviceId device, Object caller, String method, String text) {
			getTraceLogger(device, defaultFile).text(Level.INFO, caller, method, text);
		}

		public void traceException(DeviceId device, Object caller, String method, Throwable th, String text) {
			getTraceLogger(device, defaultFile).exception(Level.ERROR, caller, method, th, text);
		}
	}
}
