/*
 * Declares what a logger offers its callers: a level check, then text, exception and message-id
 * entries, each tagged with the calling class and method names.
 */
package com.syrerio.sanmgmt.logging;

import com.ibm.log.Level;

/**
 * A message or trace log that the remote-access code writes to.
 */
public interface ILogger {

	boolean isLoggable(Level level);

	void text(Level level, String className, String methodName, String text);

	void exception(Level level, String className, String methodName, Throwable e);

	/** Logs message msgId with its arguments. */
	void message(Level level, String className, String methodName, String msgId, Object[] args);
}
