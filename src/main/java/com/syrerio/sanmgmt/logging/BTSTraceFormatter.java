/*
 * Builds one trace line per event from its time, thread, level, class, method and text fields, and
 * appends the attached exception's stack on the following lines when there is one.
 */
package com.syrerio.sanmgmt.logging;

import com.ibm.log.Formatter;
import com.ibm.log.LogEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trace line: time, thread, level, class.method and the text, followed by the stack of an
 * exception.
 */
public class BTSTraceFormatter extends Formatter {

	@Override
	public String format(LogEvent event) {
		StringBuilder sb = new StringBuilder();
		sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(event.time)));
		sb.append(" [").append(event.threadName).append("] ").append(event.level);
		sb.append(' ').append(event.className).append('.').append(event.methodName);
		sb.append(' ').append(event.text);
		if (event.exception != null) {
			StringWriter sw = new StringWriter();
			event.exception.printStackTrace(new PrintWriter(sw));
			// The stack starts on a new line and is trimmed so the record does not end with the
			// line separator printStackTrace leaves.
			sb.append(System.lineSeparator()).append(sw.toString().trim());
		}
		return sb.toString();
	}
}
