/*
 * Evaluates its single child as a String and returns the string's length as an Integer. The child
 * comes from SingleArgumentExpression's constructor, already simplified. A child result that is
 * not a String, or is null, causes an exception that is logged and wrapped as EvaluationException
 * code -2. EvaluationExceptions from the child pass through untouched.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 * Expression evaluating to the length of its string subexpression.
 */
public class StringLength extends SingleArgumentExpression implements
		NumericExpression, CoreExpression {
	static final String COPYRIGHT_NOTICE_StringLength = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_StringLength = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/StringLength.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_StringLength = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public StringLength(Vector children) throws ExpressionException {
		super(children);
	}

	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			// length() counts UTF-16 code units, so "" gives 0 and "abc" gives 3. A character
			// outside the Basic Multilingual Plane counts as 2.
			return new Integer(((String) subexpression.evaluate(sensors))
					.length());
		} catch (EvaluationException eval) {
			// Rethrown without logging, so an error raised deeper in the tree is reported only
			// where it started.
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
		// For a child printing as x this gives "[ STRINGLENGTH  (x ) ]".
		return new StringBuffer().append("[ STRINGLENGTH ").append(
				super.toString()).append(" ]").toString();
	}
}
