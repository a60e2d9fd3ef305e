/*
 * Evaluates every operand to a Number and returns the largest one, converted to the type that
 * NumberExpressionTypeResolver picks for the whole set. Unlike AND or OR, all operands are always
 * evaluated, so any one failing makes the whole MAX fail. The static max helper can be used
 * without an expression tree.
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
 * MAX gives the largest of its operands. The result has the widest type of the operands, as for Plus.
 */
public class Max extends MultipleArgumentExpression
	implements NumericExpression, CoreExpression
{
	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	/**
	 * Constructs the expression with the specified operands.
	 * @param children a Vector of NumericExpressions
	 * @throws ExpressionException if the operands cannot be used.
	 */
	public Max(Vector children) throws ExpressionException
	{
		super(children);
	}

	public Object evaluate(SensorLookup sensors) throws EvaluationException
	{
		try {
			// All operands are evaluated before any comparison, in left-to-right order.
			final Number [] results = new Number [subexpressions.length];
			for (int i = 0; i < subexpressions.length; ++i) {
				results[i] = (Number) subexpressions[i].evaluate(sensors);
			}
			return max(results);
		} catch (EvaluationException eval) {
			// An operand's own EvaluationException is rethrown unchanged.
			throw eval;
		} catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.", e);
			throw new EvaluationException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
		}
	}

	public String toString()
	{
		return new StringBuffer().append("[ MAX").append(super.toString()).append(" ]").toString();
	}

	/**
	 * Returns the max of the operands, or null when there are none.
	 */
	public static Number max(Number[] operands) throws EvaluationException
	{
		Number result = null;
		for (int i = 0; i < operands.length; i++) {
			// Only a strictly larger operand replaces the current one, so among equal values the
			// first is kept.
			if (result == null || ACPLExpressionUtilities.compare(operands[i], result) > 0) {
				result = operands[i];
			}
		}
		if (result == null) {
			return null;
		}
		// The winning value is re-boxed to the resolved type. For example, for Integer 3 and
		// Double 2.5 resolved as DOUBLE, 3 wins and comes back as Double 3.0.
		switch (NumberExpressionTypeResolver.resolveType(operands)) {
			case NumberExpressionTypeResolver.DOUBLE: return Double.valueOf(result.doubleValue());
			case NumberExpressionTypeResolver.FLOAT: return Float.valueOf(result.floatValue());
			case NumberExpressionTypeResolver.LONG: return Long.valueOf(result.longValue());
			default: return Integer.valueOf(result.intValue());
		}
	}
}
