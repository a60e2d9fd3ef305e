/*
 * Computes the square root of a numeric subexpression as a Double. evaluate() evaluates the single
 * child inherited from SingleArgumentExpression, casts the result to Number and passes it to the
 * static sqrt(). Any failure other than a child's EvaluationException is logged and rewrapped as
 * EvaluationException code -2.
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

public class Sqrt extends SingleArgumentExpression implements NumericExpression,
		CoreExpression {
	static final String COPYRIGHT_NOTICE_Sqrt = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_Sqrt = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Sqrt.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_Sqrt = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public Sqrt(Vector children) throws ExpressionException {
		super(children);
	}

	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			// A non-Number child result throws ClassCastException, which is caught below and
			// wrapped.
			return sqrt((Number) subexpression.evaluate(sensors));
		} catch (EvaluationException eval) {
			// Child EvaluationExceptions are rethrown as they are, without extra logging.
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
		// Combined with the base text this prints "[ SQRT  (x )]".
		return new StringBuffer().append("[ SQRT ").append(super.toString())
				.append("]").toString();
	}

	/**
	 * Converts a Number into a Double value which is the sqrt for the Number argument. If the argument is of an integer type, it is promoted to a Double.
	 */
	public static Number sqrt(Number o) {
		// The input type does not matter: Integer 9 gives Double 3.0. A negative input such as -4
		// gives NaN, not an exception. A long above 2^53 may lose precision when converted to
		// double.
		return new Double(Math.sqrt(o.doubleValue()));
	}
}
