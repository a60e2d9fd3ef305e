/*
 * Wraps an ILogger so callers can log without checking for null: text, entry, exit and message
 * calls go through isLoggable, which is false for a null logger, while the exception calls only
 * check the logger for null.
 */
package com.ibm.tpc.sra;

import com.ibm.log.Level;
import com.syrerio.sanmgmt.logging.ILogger;

import java.util.Arrays;

/**
 * Entry, exit, text, exception and message logging of the remote-access code, through an
 * ILogger. A null logger logs nothing.
 */
public class LoggingUtil {

	public static boolean isLoggable(ILogger logger, Level level) {
		return logger != null && logger.isLoggable(level);
	}

	public static void entry(ILogger logger, String className, String methodName, Object... args) {
		// Entry and exit log at DEBUG_MAX; deepToString prints nested arrays too, and no arguments
		// log ENTRY [].
		if (isLoggable(logger, Level.DEBUG_MAX))
			logger.text(Level.DEBUG_MAX, className, methodName, "ENTRY " + Arrays.deepToString(args));
	}

	public static void exit(ILogger logger, String className, String methodName) {
		if (isLoggable(logger, Level.DEBUG_MAX))
			logger.text(Level.DEBUG_MAX, className, methodName, "RETURN");
	}

	public static void exit(ILogger logger, String className, String methodName, Object result) {
		// A null result logs RETURN null.
		if (isLoggable(logger, Level.DEBUG_MAX))
			logger.text(Level.DEBUG_MAX, className, methodName, "RETURN " + result);
	}

	public static void text(ILogger logger, String className, String methodName, Level level, String text) {
		if (isLoggable(logger, level))
			logger.text(level, className, methodName, text);
	}

	public static void exception(ILogger logger, String className, String methodName, Throwable e) {
		if (logger != null)
			logger.exception(Level.ERROR, className, methodName, e);
	}

	public static void exception(ILogger logger, String className, String methodName, Throwable e, String text) {
		if (logger != null) {
			// The text is logged before the exception, both at ERROR whatever isLoggable says.
			logger.text(Level.ERROR, className, methodName, text);
			logger.exception(Level.ERROR, className, methodName, e);
		}
	}

	public static void message(ILogger logger, String className, String methodName, Level level, String msgId, Object... args) {
		if (isLoggable(logger, level))
			logger.message(level, className, methodName, msgId, args);
	}
}
