/*
 * Adapts a PDLogger to the ILogger interface, passing every call through unchanged. The
 * constructor's flag chooses the log: true gives device.trace and false gives device.msg. Both
 * look up message texts in MessageLog.MESSAGE_BUNDLE.
 */
package com.syrerio.itsrm.xmsg;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.syrerio.sanmgmt.logging.ILogger;

/**
 * The device log of a process, as the remote-access code sees it: its trace log, or its message
 * log.
 */
public class DeviceLogWrapper implements ILogger {

	private final PDLogger logger;

	public DeviceLogWrapper(boolean trace) {
		logger = new PDLogger(trace ? "device.trace" : "device.msg", MessageLog.MESSAGE_BUNDLE, trace);
	}

	public boolean isLoggable(Level level) {
		return logger.isLoggable(level);
	}

	public void text(Level level, String className, String methodName, String text) {
		logger.text(level, className, methodName, text);
	}

	public void exception(Level level, String className, String methodName, Throwable e) {
		// The cast to Object selects the PDLogger exception overload that takes the class name as
		// an Object.
		logger.exception(level, (Object) className, methodName, e);
	}

	public void message(Level level, String className, String methodName, String msgId, Object[] args) {
		logger.message(level, className, methodName, msgId, args);
	}
}
