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
 * The GetDayOfWeek() expression evaluates to a number that represents the day of the week of the argument of the expression.
 * The value is determined as follows:
 * <ul>
 * <li>If Calendar.DAY_OF_WEEK == 1(SUNDAY), that value is returned
 * <li>If Calendar.DAY_OF_WEEK == 2(MONDAY), that value is returned
 * <li>If Calendar.DAY_OF_WEEK == 3(TUESDAY), that value is returned
 * <li>If Calendar.DAY_OF_WEEK == 4(WEDNESDAY), that value is returned
 * <li>If Calendar.DAY_OF_WEEK == 5(THURSDAY), that value is returned
 * <li>If Calendar.DAY_OF_WEEK == 6(FRIDAY), that value is returned
 * <li>If Calendar.DAY_OF_WEEK == 7(SATURDAY), that value is returned
 * </ul>
 * <p>
 * The argument must evaluate to something of type Calendar.
 */
public class GetDayOfWeek extends SingleArgumentExpression implements NumericExpression, CoreExpression {
	
	static final String COPYRIGHT_NOTICE_GetDayOfWeek
	=	"(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_GetDayOfWeek
    =       "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetDayOfWeek.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_GetDayOfWeek
    =       "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/**
	 * The logger for this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();   
   
	
	/**
	 * Constructor
	 */
	public GetDayOfWeek(Vector children) throws ExpressionException {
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
			
			// figure out the day of week
			int result = 0;
			// Sunday gives 1 and Saturday gives 7 whatever the calendar's first-day-of-week
			// setting, because DAY_OF_WEEK does not depend on that setting. Each case therefore
			// returns the same number as the Calendar constant it matches.
			switch (calendar.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY :
					result = 1;
					break;
				case Calendar.MONDAY :
					result = 2;
					break;
				case Calendar.TUESDAY :
					result = 3;
					break;
				case Calendar.WEDNESDAY :
					result = 4;
					break;
				case Calendar.THURSDAY :
					result = 5;
					break;
				case Calendar.FRIDAY :	
					result = 6;
					break;
				case Calendar.SATURDAY :
					result = 7;
					break;
			}
			// result stays 0 only if the field matches none of the seven cases.
			return new Integer(result);
			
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
		return "[ GetDayOfWeek "+ super.toString() + " ]";
	}
}
