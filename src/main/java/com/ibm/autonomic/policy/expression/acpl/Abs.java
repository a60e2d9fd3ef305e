/*
 * Evaluates its single operand to a Number and returns its absolute value. The result is boxed as
 * Double, Float or Long when the operand has that type, and as Integer otherwise. Operand failures
 * pass through unchanged, and any other failure is traced and wrapped as an EvaluationException.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 * ABS expression: the absolute value of its operand, of the same type (Byte and Short give Integer).
 */
public class Abs extends SingleArgumentExpression implements NumericExpression,
		CoreExpression {

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public Abs(Vector children) throws ExpressionException {
		super(children);
	}

	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			Number n = (Number) subexpression.evaluate(sensors);
			// The checks go from widest to narrowest; anything not matched, such as Byte or Short,
			// is narrowed with intValue. Math.abs of Integer.MIN_VALUE or Long.MIN_VALUE returns
			// the same negative value.
			if (n instanceof Double) {
				return Double.valueOf(Math.abs(n.doubleValue()));
			} else if (n instanceof Float) {
				return Float.valueOf(Math.abs(n.floatValue()));
			} else if (n instanceof Long) {
				return Long.valueOf(Math.abs(n.longValue()));
			}
			return Integer.valueOf(Math.abs(n.intValue()));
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
		return new StringBuffer().append("[ ABS").append(super.toString())
				.append(" ]").toString();
	}
}
