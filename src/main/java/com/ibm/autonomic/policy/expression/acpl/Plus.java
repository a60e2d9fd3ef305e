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
 * Plus sums it's operands.
 */
public class Plus extends MultipleArgumentExpression
	implements NumericExpression, CoreExpression
{
	static final String COPYRIGHT_NOTICE_Plus = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_Plus = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Plus.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_Plus = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/** A local logger object. */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	/**
	 * Constructs a Plus with the specified operands.
	 * @param children a Vector of NumberExpressions
	 * @throws ExpressionException if the expression and its sub-expressions become inconsistent.
	 */
	public Plus (Vector children)
		throws com.ibm.autonomic.policy.expression.ExpressionException
	{
		super(children);
	}

	/**
	 * Evaluates the expression.
	 * @param sensors the environment object to be used to resolve any
	 *                unresolved values of the expression.
	 * @return the value
	 * @throws EvaluationException if the expression could not be evaluated.
	 */
	public Object evaluate(SensorLookup sensors)
		throws com.ibm.autonomic.policy.expression.EvaluationException
	{
		try {
			final Number [] results = new Number [subexpressions.length];
			for (int i=0; i<subexpressions.length; ++i) {
				// Each operand must evaluate to a Number. Any other value raises
				// ClassCastException, which is wrapped below with code -2.
				results[i] = (Number)subexpressions[i].evaluate(sensors);
			}
			return plus(results);
		} catch(com.ibm.autonomic.policy.expression.EvaluationException eval) {
			throw eval;
		} catch(Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.", e);
			throw new com.ibm.autonomic.policy.expression.EvaluationException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
		}
	}

	public String toString()
	{
		final StringBuffer buf=new StringBuffer("[ ");
		for (int i=0; i<subexpressions.length; ++i) {
			buf.append("("+subexpressions[i].toString()+")");
			if (i<subexpressions.length - 1) {
				buf.append(" PLUS ");
			}
		}
		buf.append(" ]");
		return buf.toString();
	}
	/**
	 * Return the PLUS of all of the operands.
	 * operands must be a Number.
	 * operands must be a Vector
	 */
	public static Number plus(Vector operands)
	{
		// Every element must be a Number, otherwise toArray throws ArrayStoreException.
		final Number [] operandArray = (Number[])operands.toArray(new Number[0]);
		return plus(operandArray);
	}
	/**
	 * Return the PLUS of all of the operands.
	 * operands must be a Number.
	 */
	public static Number plus(Number[] operands)
	{
		// No operands gives null. A single operand is returned as it is, without promotion.
		Number result=null;
		for (int i = 0; i < operands.length; i++) 
		{
			// Operands are folded left to right, promoting each pair. For example, Integer 2 plus
			// Long 3 gives Long 5, and adding Double 0.5 then gives Double 5.5.
			if (i == 0)
				result = operands[i];
			else {
				// resolved type codes: 5 double, 4 float, 3 long, 2 int, 1 short, 0 byte
				byte resolvedType =
					NumberExpressionTypeResolver.binaryNumericPromotionResolver
						(result, operands[i]);
				if (resolvedType == 5)
				{
					result = Double.valueOf(result.doubleValue() + operands[i].doubleValue());
				}
				else if (resolvedType == 4)
				{
					result = Float.valueOf(result.floatValue() + operands[i].floatValue());
				}
				else if (resolvedType == 3)
				{
					// Long and int sums wrap on overflow without error. For example,
					// Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
					result = Long.valueOf(result.longValue() + operands[i].longValue());
				}
				else if (resolvedType == 2)
				{
					result = Integer.valueOf(result.intValue() + operands[i].intValue());
				}
				else if (resolvedType == 1)
				{
					// Short and byte sums are widened to Integer. For example, bytes 100 and 100
					// give Integer 200 rather than wrapping.
					result = Integer.valueOf(result.shortValue() + operands[i].shortValue());
				}
				else if (resolvedType == 0)
				{
					result = Integer.valueOf(result.byteValue() + operands[i].byteValue());
				}
			}
		}
		return result;
	}
}
