package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Calendar;
import java.util.Vector;

/**
 * The getDayOfMonth() expression evaluates to a number that represents the day of the month of the argument of the expression.
 * The value is determined as follows:
 * <ul>
 * <li>if the day of the month is in 1 to 31, that value is returned
 * </ul>
 * <p>
 * The argument must evaluate to something of type Calendar.
 */
public class GetDayOfMonth extends SingleArgumentExpression implements NumericExpression, CoreExpression {
	
	static final String COPYRIGHT_NOTICE_GetDayOfMonth
	=	"(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_GetDayOfMonth
    =       "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetDayOfMonth.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_GetDayOfMonth
    =       "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/**
	 * The logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();   
   
	
	/**
	 * Constructor
	 */
	public GetDayOfMonth(Vector children) throws ExpressionException {
		super(children);
	}
	
	/**
	 * Evaluate this expression against a SensorLookup instance
	 * @param sensors the sensor lookup instance
	 * @return the result
	 * @throws EvaluationException if an error occurs
	 */
	public Object evaluate(SensorLookup sensors) throws EvaluationException {
		Calendar calendar = null;
		// A non-Calendar operand fails the cast and a null operand fails at get(). Both surface as
		// the generic evaluation error below.
		try {
			
			// obtain the Calendar object
			calendar = (Calendar) subexpression.evaluate(sensors);
			
			// Returns an Integer from 1 to 31 (up to 28, 29 or 30 in shorter months) in the
			// calendar's own time zone. The same instant can give a different day under a
			// different zone.
			return new Integer(calendar.get(Calendar.DAY_OF_MONTH));
			
		} catch (EvaluationException eval) {
			// Rethrown untouched so that an error from the operand is not wrapped again.
			throw eval;
		} catch (Exception e) {
       		logger.trace(
						Severity.TRACE_LEVEL1,
                    	this,
                    	"evaluate()",
                    	"An error occurred during the evaluation of the expression. ",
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
		// Wraps the parent's text in "[ GetDayOfMonth ... ]".
		return "[ GetDayOfMonth "+ super.toString() + " ]";
	}
}
