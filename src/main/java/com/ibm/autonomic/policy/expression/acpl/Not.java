/*
 * Evaluates its single operand as a Boolean and returns the opposite value. A null or non-Boolean
 * operand makes the cast or the unboxing fail, which is traced and wrapped as an
 * EvaluationException. An operand's own EvaluationException passes through as it is.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 * NOT of its Boolean operand.
 */
public class Not extends SingleArgumentExpression implements BooleanExpression,
		CoreExpression {

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public Not(Vector children) throws ExpressionException {
		super(children);
	}

	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			// Boolean.valueOf returns the shared TRUE or FALSE instance rather than a new object.
			return Boolean.valueOf(!((Boolean) subexpression.evaluate(sensors)).booleanValue());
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
		return new StringBuffer().append("[ NOT").append(super.toString())
				.append(" ]").toString();
	}
}
