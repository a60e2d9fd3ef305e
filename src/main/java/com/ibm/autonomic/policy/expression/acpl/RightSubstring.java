package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.StringExpression;

import java.util.Vector;

/* Method:      rightSubstring(string, size_or_start_string, direction)
/**
 * Returns the right part of a string, selected either by a number of
 * characters or by a starting string. The direction argument must be
 * "LeftToRight" or "RightToLeft".
 * The substring never changes the order of the characters.
 */

public class RightSubstring extends MultipleArgumentExpression implements
		StringExpression, CoreExpression
{
	static final String COPYRIGHT_NOTICE_RightSubstring = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_RightSubstring = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/RightSubstring.java,v 1.3 2005/06/20 19:13:19 builduser Exp $";
	static final String VERSION_RightSubstring = "File version $Revision: 1.3 $, last changed $Date: 2005/06/20 19:13:19 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public RightSubstring(Vector children) throws ExpressionException {
		super(children);
	}

	/**
	 * Results stay untyped because the second argument may be a String or a Number, and its
	 * runtime type picks the overload. Direction names are compared case-sensitively, and any
	 * other value throws IllegalArgumentException, which is reported as an EvaluationException.
	 */
	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			Object[] results = new Object[subexpressions.length];
			for (int i = 0; i < subexpressions.length; i++)
				results[i] = subexpressions[i].evaluate(sensors);

			boolean directionLeftRight;
			if (((String) results[2]).equals("LeftToRight")) {
				directionLeftRight = true;
			} else {
				if (((String) results[2]).equals("RightToLeft")) {
					directionLeftRight = false;
				} else {
					throw new IllegalArgumentException("Illegal direction argument.");
				}
			}
			String string = (String) results[0];
			if (results[1] instanceof String) {
				return rightSubstring(string, (String) results[1],
						directionLeftRight);
			} else {
				// A fractional count is truncated by intValue, so 2.9 selects 2 characters.
				return rightSubstring(string, ((Number) results[1]).intValue(),
						directionLeftRight);
			}
		} catch (EvaluationException eval) {
			throw eval;
		} catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
					"An error occurred during the evaluation of the expression.", e);
			throw new EvaluationException(-2,
					"com.ibm.autonomic.policy.expression.ciqex_msg",
					"ERROR_EVALUATING_POLICY", e);
		}
	}

	public String toString() {
		return new StringBuffer().append("[ RightSubstring ").append(
				super.toString()).append(" ]").toString();
	}

	/**
	 * LeftToRight returns the last numberChars characters, or the whole string
	 * if numberChars is out of range. RightToLeft returns everything from index
	 * numberChars on, or the empty string if numberChars is out of range.
	 */
	public static String rightSubstring(String string, int numberChars,
			boolean directionLeftToRight) {

		// In LeftToRight, numberChars is a count taken from the end. In RightToLeft it is a start
		// index.
		if (directionLeftToRight) { // LeftToRight

			if (numberChars < 0) {
				return string;
			}
			if (numberChars > string.length()) {
				return string;
			} else {
				// For example, "abcdef" with 2 gives "ef". A count equal to the length returns the
				// whole string, and 0 returns "".
				return string.substring(string.length() - numberChars, string
						.length());
			}

		} else { // RightToLeft

			if (numberChars < 0) {
				return "";
			}
			if (numberChars > string.length()) {
				return "";
			} else {
				// For example, "abcdef" with 2 gives "cdef". An index equal to the length gives
				// "".
				return string.substring(numberChars, string.length());
			}
		}
	}

	/**
	 * Return everything to the right of the first (LeftToRight) or last
	 * (RightToLeft) occurrence of the start string up to the end of the string.
	 * If the start string isn't in there, return the empty string. If the
	 * starting string is right at the end, return the empty string. Note: This
	 * alternative does not recognize wildcard characters.
	 */
	public static String rightSubstring(String string, String startString,
			boolean directionLeftToRight) {

		// An empty start string matches at index 0 for indexOf and at the length for lastIndexOf.
		// So LeftToRight returns the whole string and RightToLeft returns "".
		int offsetpoint;
		if (directionLeftToRight) { // LeftToRight
			offsetpoint = string.indexOf(startString);
			if (offsetpoint < 0) 
				return "";
			// The offset points just past the match, so the start string itself is excluded. For
			// example, "a=b=c" with "=" gives "b=c" in LeftToRight and "c" in RightToLeft.
			offsetpoint = offsetpoint + startString.length();
				
		} else { // RightToLeft
			offsetpoint = string.lastIndexOf(startString);
			if (offsetpoint < 0) 
				return "";
			offsetpoint = offsetpoint + startString.length();
		}

		// If the starting string is right at the end, return the empty
		// string.
		if (offsetpoint > string.length()) {
			return "";
		} else {
			// When the match ends the string, offsetpoint equals the length and substring returns
			// "".
			return string.substring(offsetpoint, string.length());
		}
	}

}
