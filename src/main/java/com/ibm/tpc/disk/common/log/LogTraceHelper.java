/*
 * Each call of entry traces a method's arguments and returns a helper for that method. The helper
 * then traces errors and the exit result under the same class and method names. Every write is
 * skipped while TraceLogger.enableTrace is false.
 */
package com.ibm.tpc.disk.common.log;

import com.syrerio.itsrm.logging.TraceLogger;

/**
 * Trace of one method call of the disk code: entry with the arguments, errors, exit with the
 * result, written to the trace log.
 */
public class LogTraceHelper
{
	private final String className;
	private final String methodName;

	private LogTraceHelper(String className, String methodName)
	{
		this.className = className;
		this.methodName = methodName;
	}

	public static LogTraceHelper entry(String className, String methodName, Object[] args)
	{
		// The flag is read on every call, so switching tracing on or off takes effect right away.
		if (TraceLogger.enableTrace)
			TraceLogger.entry(className, methodName, java.util.Arrays.toString(args));
		// A helper is returned even when tracing is off, so callers never need to check for null.
		return new LogTraceHelper(className, methodName);
	}

	public void traceError(String message, Throwable t)
	{
		if (TraceLogger.enableTrace)
			TraceLogger.exception(className, methodName + ": " + message, t);
	}

	public void exit(Object result)
	{
		if (TraceLogger.enableTrace)
			TraceLogger.exit(className, methodName, result);
	}
}
