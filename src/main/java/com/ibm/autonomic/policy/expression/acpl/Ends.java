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
 * The ends() expression evaluates to true if the left argument ends in the right argument.
 * The two arguments must evaluate to a string.
 */
public class Ends extends DoubleArgumentExpression implements BooleanExpression, CoreExpression {
	static final String COPYRIGHT_NOTICE_Ends
	=	"(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_Ends
    =       "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Ends.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_Ends
    =       "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/**
	 * The logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();   
   
	/**
	 * Operand types are not checked here. They are checked only at evaluation, through the String
	 * casts.
	 */
	public Ends(Vector children) throws ExpressionException {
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
			// The left operand is the text and the right is the suffix, evaluated left first. A
			// non-String result fails the cast and a null operand fails inside ends(). Both reach
			// the generic catch below as error code -2.
			return new Boolean(ends((String) leftSubexpression.evaluate(sensors), (String) rightSubexpression.evaluate(sensors)));
		} catch (EvaluationException eval) {
			// Rethrown untouched so that an error raised by a subexpression is not wrapped a
			// second time.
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
		return "[ (" + leftSubexpression.toString()  + ")" + " ENDS " + "(" + rightSubexpression.toString() + ") ]";
	}
	
	/**
	* Return true if the left argument ends in the right argument.
	* @param text the string to look in
	* @param suffix the string to look for
	* @throws EvaluationException if an error occurs
	* @return true if match else false
	*/
	public boolean ends(String text, String suffix) throws EvaluationException {
		// Case-sensitive, so "report.LOG" does not end in ".log". An empty suffix always gives
		// true.
		return text.endsWith(suffix);
	}

}
