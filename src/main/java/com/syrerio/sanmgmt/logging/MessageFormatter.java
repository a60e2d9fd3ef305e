/*
 * Formats an event as its time with milliseconds and a numeric zone offset such as +0100, then a
 * space and the event text unchanged.
 */
package com.syrerio.sanmgmt.logging;

import com.ibm.log.Formatter;
import com.ibm.log.LogEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Message log line: time, then the message text (which begins with its message id).
 */
public class MessageFormatter extends Formatter {

	@Override
	public String format(LogEvent event) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ").format(new Date(event.time)) + " " + event.text;
	}
}
