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
 * The floor() expression computes the largest integer number that is not greater than the argument of the expression.
 * <p>
 * The argument must evaluate to a number and the result is always of type Double.
 */
public class Floor extends SingleArgumentExpression implements NumericExpression, CoreExpression {
	
	static final String COPYRIGHT_NOTICE_Floor
	=	"(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_Floor
    =       "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Floor.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_Floor
    =       "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/**
	 * The logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();   
   
	
	/**
	 * Constructor
	 */
	public Floor(Vector children) throws ExpressionException {
		super(children);
	}
	
	/**
	 * Evaluate this expression against a SensorLookup instance
	 * @param sensors the sensor lookup instance
	 * @return the result
	 * @throws EvaluationException if an error occurs
	 */
	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		try {
			// A non-Number operand fails the cast and a null operand fails inside floor(). Both
			// become the generic evaluation error below with code -2.
			return floor((Number) subexpression.evaluate(sensors));
		} catch (EvaluationException eval) {
			throw eval;
		} catch (Exception e) {
       		logger.trace(
						Severity.TRACE_LEVEL1,
                    	this,
                    	"evaluate()",
                    	"An error occurred during the evaluation of the expression.",
                    	e);
                    	
            throw new EvaluationException(
            					-2,
            					"com.ibm.autonomic.policy.expression.ciqex_msg",
            					"ERROR_EVALUATING_POLICY",
                                e);
		}
	}

	/**
	 * Return a String representation of the expression.
	 * @return toString()
	 */
	public String toString() {
		return "[ FLOOR " + subexpression.toString() + " ]";
	}
	
	/**
	 * When called directly rather than through evaluate, a null argument throws
	 * NullPointerException without being wrapped.
	 */
	public static Number floor(Number value) {
		// The result is always a Double, even for integer input. Integer 7 gives 7.0, and -2.5
		// gives -3.0 because floor rounds toward negative infinity.
		return new Double(Math.floor(value.doubleValue()));
	}

}
