package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.StringExpression;

import java.util.Vector;

/* Method:      replaceSubstring(string, from_string, to_string)
/**
 * For each occurrence of from_string in string, replace with to_string.
 * The changed string is returned. If from_string does not occur
 * at all, then the unchanged string is returned as the result of
 * this function.
 *
 * Note: The replacement alternative does not recognize wildcard characters. 
 */

public class ReplaceSubstring extends MultipleArgumentExpression implements
		StringExpression, CoreExpression
{
	static final String COPYRIGHT_NOTICE_ReplaceSubstring = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_ReplaceSubstring = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ReplaceSubstring.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_ReplaceSubstring = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public ReplaceSubstring(Vector children) throws ExpressionException {
		super(children);
	}

	/**
	 * Every child result is cast to String, and only the first three are used. A wrong type or a
	 * short child list raises a runtime exception, which is reported as an EvaluationException.
	 */
	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			String[] results = new String[subexpressions.length];
			for (int i = 0; i < subexpressions.length; i++)
				results[i] = (String) subexpressions[i].evaluate(sensors);

			return replaceSubstring(results[0], results[1], results[2]);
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
		return new StringBuffer().append("[ REPLACESUBSTRING ").append(
				super.toString()).append(" ]").toString();
	}

	/**
	 * Matches are replaced left to right without overlapping, so replacing "aa" with "b" in "aaa"
	 * gives "ba". A null fromSubstring throws NullPointerException.
	 */
	public static String replaceSubstring(String baseString,
			String fromSubstring, String toSubstring) {

		String result = "";
		int fromLength = fromSubstring.length();
		if (fromLength == 0) {
			// an empty search string matches everywhere and would never advance
			return baseString;
		}
		// With no match the loop is skipped and the whole input is copied as the tail, so the
		// result equals the input.
		int pos = baseString.indexOf(fromSubstring);
		int lastpos = 0;
		while (pos >= 0) {
			// keep the results so far:
			result = result + baseString.substring(lastpos, pos);
			// If replacing, then put string:
			result = result + toSubstring;
			
						
			// Resuming past the whole match keeps matches from overlapping. Because fromLength is
			// at least 1 here, each pass makes progress.
			lastpos = pos + fromLength;  // lastpos is the index of the next char to work on
			pos = baseString.indexOf(fromSubstring, lastpos);  // next occurrence
		}

		// If at the end there are more characters then copy them to the result
		// string.
		if (lastpos < baseString.length()) {
			// This copies the text after the last match. When a match ends the string, lastpos
			// equals the length and nothing is added.
			result = result
					+ baseString.substring(lastpos, baseString.length());
		}
		return result;
	}
}
