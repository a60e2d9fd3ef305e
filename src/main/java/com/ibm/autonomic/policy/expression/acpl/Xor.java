/*
 * Folds the Boolean results of all its operands with exclusive or. It evaluates every operand from
 * left to right with no short cut, because any one of them can flip the result. Operand failures
 * surface as EvaluationException, and toString renders the operands joined by XOR.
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
 * Exclusive OR of its Boolean operands: TRUE when an odd number of operands is TRUE.
 */
public class Xor extends MultipleArgumentExpression
	implements BooleanExpression, CoreExpression
{
	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	/**
	 * Constructs the expression with the specified operands.
	 * @param children a Vector of BooleanExpressions
	 * @throws ExpressionException if the operands cannot be used.
	 */
	public Xor(Vector children) throws ExpressionException
	{
		super(children);
	}

	/**
	 * Evaluates the operands from left to right.
	 * @param sensors the sensor values used to resolve the operands.
	 * @return Boolean.TRUE or Boolean.FALSE
	 * @throws EvaluationException if an operand could not be evaluated to a Boolean.
	 */
	public Object evaluate(SensorLookup sensors) throws EvaluationException
	{
		try {
			// Starting from false makes an empty operand list yield FALSE and a single operand
			// yield its own value; TRUE, TRUE, TRUE gives true ^ true ^ true = TRUE.
			boolean result = false;
			for (int i = 0; i < subexpressions.length; ++i) {
				// A non-Boolean result fails the cast and a null result fails the unboxing; both
				// are caught below and wrapped.
				result ^= ((Boolean) subexpressions[i].evaluate(sensors)).booleanValue();
			}
			return Boolean.valueOf(result);
		} catch (EvaluationException eval) {
			throw eval;
		} catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.", e);
			throw new EvaluationException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
		}
	}

	public String toString()
	{
		final StringBuffer buf = new StringBuffer("[ ");
		// Two operands a and b print as [ (a) XOR (b) ], and with no operands the text is "[  ]".
		for (int i = 0; i < subexpressions.length; ++i) {
			buf.append("(" + subexpressions[i].toString() + ")");
			if (i < subexpressions.length - 1) {
				buf.append(" XOR ");
			}
		}
		buf.append(" ]");
		return buf.toString();
	}
}
