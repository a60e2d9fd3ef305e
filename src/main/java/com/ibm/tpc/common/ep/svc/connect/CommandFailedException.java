/*
 * Carries the error text an SVC CLI command wrote, plus the ids of the objects it concerns. It can
 * pull the CMMVC message identifier out of the text, and toString adds the ids.
 */
package com.ibm.tpc.common.ep.svc.connect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An SVC CLI command wrote an error: the message is the CLI's error text, which begins with its
 * message identifier (for example "CMMVC5753E The specified object does not exist ...").
 */
public class CommandFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	private static final Pattern MESSAGE_ID = Pattern.compile("CMMVC\\d{4}[EIW]");

	private final List<String> objectIds = new ArrayList<String>();

	public CommandFailedException(String message) {
		super(message);
	}

	public CommandFailedException(String message, String[] objectIds) {
		super(message);
		appendObjectIds(objectIds);
	}

	/** The CLI message identifier of the error, or "" when the text has none. */
	public String getMessageIdentifier() {
		// String.valueOf turns a null message into "null", which has no identifier in it, so the
		// result is "".
		Matcher m = MESSAGE_ID.matcher(String.valueOf(getMessage()));
		return m.find() ? m.group() : "";
	}

	/** Adds the objects the failure concerns and returns all of them, comma separated. */
	public String appendObjectIds(String... ids) {
		// A null array and null entries are skipped. Repeated ids are all kept, so appending "v1"
		// twice gives "v1, v1".
		if (ids != null) {
			for (String id : ids) {
				if (id != null)
					objectIds.add(id);
			}
		}
		return String.join(", ", objectIds);
	}

	@Override
	public String toString() {
		// With ids, the result looks like "...CommandFailedException: CMMVC5753E ... [v1, v2]".
		// Without ids, only the superclass text is returned.
		return objectIds.isEmpty() ? super.toString() : super.toString() + " " + Arrays.toString(objectIds.toArray());
	}
}
