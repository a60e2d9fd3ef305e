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
 * RINT expression. It rounds to the nearest integral value but always returns a Double, whatever
 * the argument type.
 */
public class Rint extends SingleArgumentExpression implements
		NumericExpression, CoreExpression {
	static final String COPYRIGHT_NOTICE_Rint = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_Rint = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Rint.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";
	static final String VERSION_Rint = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public Rint(Vector children) throws ExpressionException {
		super(children);
	}

	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			return rint((Number) subexpression.evaluate(sensors));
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
		return new StringBuffer().append("[ RINT ").append(subexpression)
				.append(" ]").toString();
	}

	/**
	 * Converts a Vector containing a single Number as the first element into a Double value that is the closest integer value for the Number argument.
	 */
	public static Number rint(Vector o) {
		// Only element 0 is read. An empty Vector throws ArrayIndexOutOfBoundsException, and a
		// non-Number element throws ClassCastException.
		return rint((Number) o.elementAt(0));
	}

	/**
	 * Converts a Number into a Double value that is the closest integer value for the Number argument.
	 */
	public static Number rint(Number o) {
		// Ties go to the even neighbour, so 2.5 gives 2.0 and 3.5 gives 4.0. NaN and infinities
		// come back unchanged. Long values above 2^53 may lose precision in doubleValue.
		return new Double(Math.rint(o.doubleValue()));
	}
}
