/*
 * Turns lists of sub-job values into one delimited string and back again, using the delimiters
 * defined in Delimiter.
 */
package com.ibm.tpc.common.ep;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins and splits the delimited lists of sub-job properties and CLI arguments.
 */
public class ExternalProcessUtil {

	public enum Delimiter {
		COLON(":");

		private final String text;

		Delimiter(String text) {
			this.text = text;
		}
	}

	public static String convertToDelimitedString(List<String> values, Delimiter delimiter) {
		// A round trip through convertDelimitedStringToList gives back the same list only when no
		// value contains the delimiter and no value is blank or padded with spaces.
		return String.join(delimiter.text, values);
	}

	public static List<String> convertDelimitedStringToList(String value, Delimiter delimiter) {
		List<String> list = new ArrayList<String>();
		// split takes a regular expression, and the colon has no special meaning in one. Blank
		// pieces are dropped and the others are trimmed, so " a : :b" gives [a, b]. A null value
		// throws NullPointerException.
		for (String s : value.split(delimiter.text)) {
			if (s.trim().length() > 0)
				list.add(s.trim());
		}
		return list;
	}
}
