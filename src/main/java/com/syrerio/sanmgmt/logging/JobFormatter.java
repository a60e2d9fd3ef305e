/*
 * Formats an event as its time in the pattern "MMM d, yyyy h:mm:ss a", a 12-hour clock with an
 * AM/PM marker in the default locale, then a space and the text.
 */
package com.syrerio.sanmgmt.logging;

import com.ibm.log.Formatter;
import com.ibm.log.LogEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Job log line, as the console shows it: date, time and the message text.
 */
public class JobFormatter extends Formatter {

	@Override
	public String format(LogEvent event) {
		return new SimpleDateFormat("MMM d, yyyy h:mm:ss a").format(new Date(event.time)) + " " + event.text;
	}
}
