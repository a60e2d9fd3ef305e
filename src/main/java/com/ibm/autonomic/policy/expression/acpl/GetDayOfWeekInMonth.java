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
 * The GetDayOfWeekInMonth() expression evaluates to a number that represents the day of the week in the month of the argument of the expression.
 * The value is determined as follows:
 * <ul>
 * <li> if the day of the week is in the range 1 to the last day of week in the month, that value is returned.
 * </ul>
 * <p>
 * The argument must evaluate to something of type Calendar.
 */
public class GetDayOfWeekInMonth extends SingleArgumentExpression implements NumericExpression, CoreExpression {
	
	static final String COPYRIGHT_NOTICE_GetDayOfWeekInMonth
	=	"(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_GetDayOfWeekInMonth
    =       "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetDayOfWeekInMonth.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_GetDayOfWeekInMonth
    =       "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/**
	 * The logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();   
   
	
	/**
	 * Constructor
	 */
	public GetDayOfWeekInMonth(Vector children) throws ExpressionException {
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
			
			// Counts which occurrence of this weekday the date is within its month. Days 1 to 7
			// give 1 and days 8 to 14 give 2, so the 15th gives 3, and a month's last Friday gives
			// 4 or 5.
			return new Integer(calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH));
			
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
		// Wraps the parent's text in "[ GetDayOfWeekInMonth ... ]".
		return "[ GetDayOfWeekInMonth "+ super.toString() + " ]";
	}
}
