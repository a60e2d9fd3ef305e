package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.CalendarExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Calendar;

/**
 * A constant date and time expression. It holds either a fixed Calendar
 * value or a DateTime together with the lenient flag, the standard time
 * preference and a time zone expression, from which the Calendar value
 * is computed at evaluation time.
 */
public class DateTimeConstant extends ConstantExpression implements
		CalendarExpression, CoreExpression {
	
	/**
	 * Constant that holds the Copyright string
	 */
        static final String COPYRIGHT_NOTICE_DateTimeConstant = 
        	"(C) Copyright IBM Corp. 2004, 2005";
	
	/**
	 * Resource Identifier for CVS.
	 */
        static final String CMVC_ID_DateTimeConstant = 
        	"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/DateTimeConstant.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	
	/**
	 * This static string defines the file version for the class.
	 */
        static final String VERSION_DateTimeConstant = 
        	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

        /**
         * The logger used by this class
         */
        private static IPolicyLogger logger = ExpressionLogger.getLogger();
	
	/**
	 * The data stored including the time.
	 */
	Calendar value ;
	
	/**
	 * The parsed date and time.
	 */
	DateTime dateTime;
	
	/**
	 * Should be daylight savings time or standard, when not lenient.
	 */
	boolean preferStandardTime;
	
	/**
	 * Should be lenient with overflows/underflows in fields, like February 31 = March 2.
	 */
	boolean isLenient;
	
	/**
	 * The expression that resolves the time zone to use.
	 */
	TimeZoneExpression timeZoneExpression;	
	
	/**
	 * Constructor that simply stores the given calendar value.
	 */
	public DateTimeConstant(Calendar calendarValue) {
		// With a fixed Calendar the other fields stay null, so evaluate returns this value and no
		// sensors are required.
		value = calendarValue;
	}
	
	/**
	 * Public constructor that immediately computes the value
	 * if the timezone can be derived from a constant expression.
	 */
	public DateTimeConstant(DateTime xsdDateTime, boolean preferStandardTimeFlag, boolean
			isLenientFlag, TimeZoneExpression tzExpression) throws ExpressionException {
    		try {
        		dateTime            = xsdDateTime; 	
        		preferStandardTime  = preferStandardTimeFlag; 	
        		isLenient           = isLenientFlag;
        		timeZoneExpression	= tzExpression;
        		//if no Time Zone is given, use UTC
        		if (timeZoneExpression == null) {
        			timeZoneExpression = TimeZoneExpression.getInstance("UTC");
        		} 
        
        		//if the time zone needs no sensors, compute the calendar value now.
        		if (tzExpression != null 
        				&& 
        				tzExpression.getRequiredSensorOperations().length == 0 
        				&& 
        				tzExpression.getRequiredSensorProperties().length == 0) {
        		
        			// An empty lookup is enough because the zone needs no sensors; its result is
        			// cast to String.
        			value =  ACPLExpressionUtilities.computeCalendarValue(
        					isLenient, preferStandardTime, dateTime, (String)
        					timeZoneExpression.evaluate(new EmptySensorLookup()));
        		}
    		}
    		catch (Exception e) {
                	// Any failure while precomputing fails construction instead of being deferred
                	// to evaluate.
                	String methodName = "DateTimeConstant";
                	Object[] arg = new Object[] {toString()};
                	logger.error(this,methodName,"ERROR_EVALUATING_ELEMENT_GENERAL", arg);
                	logger.trace(Severity.TRACE_LEVEL1, this, "DateTimeConstant", "An error occurred during the optimization of a DateTimeConstant. Construction of the expression cannot continue.", e);
                	logger.exitError(this,methodName,e);
                	throw new ExpressionException("ERROR_EVALUATING_ELEMENT_GENERAL", arg);
		}
    	}
	
	/*
	 * 
	 *  Evaluates to Calendar (for Date and Time Base Types)
	 * If no value was computed at construction, the TimeZoneExpression is
	 * evaluated and its String result used to compute the value.
	 * @see com.ibm.autonomic.policy.expression.Expression#evaluate(com.ibm.autonomic.policy.expression.SensorLookup)
	 */
	public Object evaluate(SensorLookup s) throws EvaluationException {
		try {
			// The computed Calendar is not cached, so each call evaluates the zone against the
			// current sensors.
			if (value == null) {
				return ACPLExpressionUtilities.computeCalendarValue(isLenient, 
						preferStandardTime, dateTime, 
						(String) timeZoneExpression.evaluate(s));
			}
			return value;
		} catch (EvaluationException eval) {
			//don't repackage...
			throw eval;
		}
		catch (Exception e) {
			// Other failures, such as a zone result that is not a String, become an
			// EvaluationException under ERROR_EVALUATING_POLICY.
			logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", 
					"An error occurred during the evaluation of the expression.", e);
			throw new EvaluationException(-2, 
					"com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
		}
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see com.ibm.autonomic.policy.expression.Expression#getRequiredSensorProperties()
	 */
	public String[] getRequiredSensorProperties()
			throws EvaluationException {
		// Null only for a constant built from a Calendar.
		if (timeZoneExpression == null) {
			return new String[0];
		}
		return timeZoneExpression.getRequiredSensorProperties();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see com.ibm.autonomic.policy.expression.Expression#getRequiredSensorOperations()
	 */
	public SensorOperation[] getRequiredSensorOperations()
			throws EvaluationException {
		if (timeZoneExpression == null) {
			return new SensorOperation[0];
		}
		return timeZoneExpression.getRequiredSensorOperations();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object arg0) {
		if (arg0 instanceof DateTimeConstant) {
			// With a precomputed value only the Calendars are compared, so this never equals a
			// constant whose value was not precomputed.
			if (value != null) {
				return value.equals(((DateTimeConstant) arg0).value);
			} else {
					// DateTime and the zone expression are compared by reference, so two constants
					// built from separately parsed but identical strings are not equal.
					return isLenient == ((DateTimeConstant) arg0).isLenient &&
					preferStandardTime == ((DateTimeConstant) arg0).preferStandardTime &&
					dateTime == ((DateTimeConstant) arg0).dateTime &&
					timeZoneExpression == ((DateTimeConstant) arg0).timeZoneExpression;
			}
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		if (value == null) {
			return "DTC=[lenient=" + isLenient +  
			",preferStandard=" + preferStandardTime +
			",dateTime=" + dateTime + ",timeZone=" + timeZoneExpression + "]";
		} else {
			return "DTC=" + value;
		}
	}
	
}
