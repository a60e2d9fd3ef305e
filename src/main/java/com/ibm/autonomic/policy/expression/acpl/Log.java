/*
 * Evaluates its single numeric operand and returns its natural logarithm as a Double. An input of
 * 0 gives negative Infinity and a negative input gives NaN, with no exception. Operand failures
 * pass through unchanged; a null or non-Number operand is traced and wrapped as an
 * EvaluationException.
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
 * LOG expression: the natural logarithm of its operand, always a Double.
 */
public class Log extends SingleArgumentExpression implements NumericExpression,
		CoreExpression {

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public Log(Vector children) throws ExpressionException {
		super(children);
	}

	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			// Any Number type is widened to double first, so the result is always a Double.
			return Double.valueOf(Math.log(((Number) subexpression.evaluate(sensors)).doubleValue()));
		} catch (EvaluationException eval) {
			// An operand's own EvaluationException is rethrown unchanged.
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
		return new StringBuffer().append("[ LOG").append(super.toString())
				.append(" ]").toString();
	}
}
