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
 * ROUND expression. The result type depends on the argument type: a Long for the double rule and
 * an Integer for everything else.
 */
public class Round extends SingleArgumentExpression implements
		NumericExpression, CoreExpression {
	static final String COPYRIGHT_NOTICE_Round = "(C) Copyright Example Systems 2004, 2005";
	static final String CMVC_ID_Round = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Round.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";
	static final String VERSION_Round = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	public Round(Vector children) throws ExpressionException {
		super(children);
	}

	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			return round((Number) subexpression.evaluate(sensors));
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
		return new StringBuffer().append("[ ROUND ").append(super.toString())
				.append(" ]").toString();
	}

	/**
	 * Rounds the Number held as the first element of the Vector; see round(Number).
	 */	
	public static Number round(Vector o) {
		return round((Number) o.elementAt(0));
	}

	/**
	 * Rounds the Number: a Double becomes the closest Long, a Float the closest Integer, and every other type is converted to an Integer.
	 */
	public static Number round(Number o) {
		
		// determine the correct type of the argument
		byte resolvedType = NumberExpressionTypeResolver
				.unaryNumericPromotionResolver(o);
		// Doubles rule:
		if (resolvedType == 5) {
			// Halves round toward positive infinity, so 2.5 gives 3 and -2.5 gives -2. NaN gives
			// 0, and values beyond the long range saturate at Long.MIN_VALUE or Long.MAX_VALUE.
			long roundVal = Math.round(o.doubleValue());
			return new Long(roundVal); 
		}		
		// Floats rule:
		if (resolvedType == 4) {
			// The float overload returns int with the same half-up rule. Results saturate at the
			// Integer range, and NaN gives 0.
			int roundVal = Math.round(o.floatValue());
			return new Integer(roundVal);
		}		

		// Everything else based on the intType:
		
		return new Integer(o.intValue());

	}
}
