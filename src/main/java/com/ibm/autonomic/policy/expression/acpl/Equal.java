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
 * The equal expression evaluates to true if the left argument compares equal to the right argument.
 */
public class Equal extends DoubleArgumentExpression implements BooleanExpression, CoreExpression {
	
	static final String COPYRIGHT_NOTICE_Equal
	=	"(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_Equal
    =       "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Equal.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_Equal
    =       "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/**
	 * The logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();   
   
	
	/**
	 * Constructor
	 */
	public Equal(Vector children) throws ExpressionException {
		super(children);
	}
	
	/**
	 * Evaluate this expression against a SensorLookup instance
	 * @param sensors the sensor lookup instance
	 * @return the result
	 * @throws EvaluationException if an error occurs
	 */
	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		// Both operands are evaluated, left first, before comparing. Equality means
		// ACPLExpressionUtilities.compare returned exactly 0, so the rules for mixed or null
		// values are the rules of that method.
		try {
			// compute the left argument
			Object lhsValue =  leftSubexpression.evaluate(sensors);

			// compute the right argument
			Object rhsValue = rightSubexpression.evaluate(sensors);
			
			// compare the results
			if (ACPLExpressionUtilities.compare(lhsValue, rhsValue) == 0)
				return new Boolean(true);
			else
				return new Boolean(false);
		} catch (EvaluationException eval) {
			// Rethrown untouched so that an error from a subexpression is not wrapped again.
			throw eval;
		} catch (Exception e) {
       		logger.trace(
						Severity.TRACE_LEVEL1,
                    	this,
                    	"evaluate()",
                    	"An error occurred during the evaluation of the expression.",
                    	e);
                    	
            // Any other failure, including one raised inside compare, becomes the generic
            // evaluation error with code -2 and keeps the cause.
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
		return "[ (" + leftSubexpression.toString()  + ")" + " EQUAL " + "(" + rightSubexpression.toString() + ") ]";
	}
}
