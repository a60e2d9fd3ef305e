/*
 * Computes the remainder of two numeric subexpressions for a policy expression tree. The
 * constructor passes both children to the two-argument base class, which supplies
 * leftSubexpression and rightSubexpression. evaluate() evaluates the left child, then the right,
 * casts both results to Number and hands them to the static remainder(). remainder() asks
 * NumberExpressionTypeResolver for the promoted type code and computes % in the matching primitive
 * type.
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

public class Remainder extends DoubleArgumentExpression implements
		NumericExpression, CoreExpression {
	static final String COPYRIGHT_NOTICE_Remainder = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_Remainder = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Remainder.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_Remainder = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public Remainder(Vector children) throws ExpressionException {
		super(children);
	}

	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			// A child result that is not a Number throws ClassCastException here; the generic
			// catch below turns it into an EvaluationException.
			return remainder((Number) leftSubexpression.evaluate(sensors),
					(Number) rightSubexpression.evaluate(sensors));
		} catch (EvaluationException eval) {
			// An EvaluationException from a child passes through unchanged, so it is neither
			// logged nor wrapped a second time.
			throw eval;
		} catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
					"An error occurred during the evaluation of the expression.", e);
			// Integer division by zero (ArithmeticException) and an unknown type code also end up
			// here as code -2.
			throw new EvaluationException(-2,
					"com.ibm.autonomic.policy.expression.ciqex_msg",
					"ERROR_EVALUATING_POLICY", e);
		}
	}

	public String toString() {
		// For children a and b this yields "[ (a) REMAINDER (b) ]".
		return new StringBuffer().append("[ (").append(
				leftSubexpression.toString()).append(")").append(" REMAINDER ")
				.append("(").append(rightSubexpression.toString()).append(")")
				.append(" ]").toString();
	}

	/** Returns the remainder of the two Numbers, computed in the type both arguments are promoted to. */
	public static Number remainder(Number o1, Number o2) {

		// determine the correct type of the two arguments
		byte resolvedType = NumberExpressionTypeResolver
				.binaryNumericPromotionResolver(o1, o2);
		// Doubles rule:
		if (resolvedType == 5) {
			// Java floating-point % keeps the dividend's sign: -7.5 % 2 gives -1.5. A zero divisor
			// gives NaN rather than an exception.
			double result = o1.doubleValue() % o2.doubleValue();
			return new Double(result);
		}

		// Floats rule:
		if (resolvedType == 4) {
			float result = o1.floatValue() % o2.floatValue();
			return new Float(result);
		}

		// Longs rule:
		if (resolvedType == 3) {
			long result = o1.longValue() % o2.longValue();
			return new Long(result);
		}

		// Integers rule:
		if (resolvedType == 2) {
			// Integer % also follows the dividend's sign, so -7 % 3 is -1. A zero divisor throws
			// ArithmeticException.
			int result = o1.intValue() % o2.intValue();
			return new Integer(result);
		}

		// Shorts rule:
		if (resolvedType == 1) {
			// The cast is needed because % on shorts yields an int. The result's magnitude is
			// below the divisor's, so it fits.
			short result = (short) (o1.shortValue() % o2.shortValue());
			return new Short(result);
		}

		// Bytes rule:
		if (resolvedType == 0) {
			byte result = (byte) (o1.byteValue() % o2.byteValue());
			return new Byte(result);
		}

		// Reached when the resolver returns a code outside 0 to 5.
		throw new IllegalArgumentException("Illegal argument type.");
	}
}
