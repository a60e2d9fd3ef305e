package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Indicates whether or not the policy is active. True if the policy is active. False
 * if it is not active.
 */
public class PolicyActiveTimePeriodExpression
	implements BooleanExpression, CoreExpression
{
	static final String COPYRIGHT_NOTICE_PolicyActiveTimePeriodExpression = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_PolicyActiveTimePeriodExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/PolicyActiveTimePeriodExpression.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_PolicyActiveTimePeriodExpression = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/** A local logger object. */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	/**
	 * Constructs a PolicyActiveTimePeriodExpression with a PolicyTimePeriod.
	 * @param timeperiod the PolicyTimePeriod
	 * @throws ExpressionException if the expression and its sub-expressions become inconsistent.
	 */
	 public PolicyActiveTimePeriodExpression(PolicyTimePeriod timeperiod)
	 throws com.ibm.autonomic.policy.expression.ExpressionException
	 {
		policyTimePeriod = timeperiod;
	 }

	/**
	 * Evaluates the expression.
	 * @param sensors the environment object to be used to resolve any
	 *                unresolved values of the expression.
	 * @return Boolean value that indicates if the PolicyActiveTimePeriod is active
	 * @throws EvaluationException if the expression could not be evaluated.
	 */
	 public Object evaluate (SensorLookup sensors)
	 throws com.ibm.autonomic.policy.expression.EvaluationException
	 {
		try
		{
			// The time zone expression must evaluate to a String ID, or a ClassCastException is
			// wrapped below with code -2. TimeZone.getTimeZone falls back to GMT for an
			// unrecognised ID, so a wrong ID does not fail.
			Calendar currentTime = Calendar.getInstance
				(TimeZone.getTimeZone
					((String)(policyTimePeriod.getTimeZoneExpression().evaluate(sensors))));
			currentTime.getTime();
			// All checks test the same instant, so they agree on one moment. They run in order and
			// stop at the first false, so later checks, including those that consult sensors, are
			// skipped.
			if ( !(policyTimePeriod.inTimePeriodInterval(currentTime, sensors)) )
			    return new Boolean(false);
			if ( !(policyTimePeriod.inMonthOfYearMask(currentTime)) )
			    return new Boolean(false);
			if ( !(policyTimePeriod.inDayOfWeekMask(currentTime)) )
			    return new Boolean(false);
			if ( !(policyTimePeriod.inDayOfMonthMask(currentTime)) )
			    return new Boolean(false);
			if ( !(policyTimePeriod.inTimeOfDayInterval(currentTime, sensors)) )
			    return new Boolean(false);
			// True only when the interval, month, weekday, day-of-month and time-of-day checks all
			// pass.
			return new Boolean(true);
		} catch(com.ibm.autonomic.policy.expression.EvaluationException eval) {
			throw eval;
		} catch(Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression.", e);
			throw new com.ibm.autonomic.policy.expression.EvaluationException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
		}
	}
	/**
	 * Gets a string representation of the expression.
	 * @return the string.
	 */
	public String toString ()
	{
	    return "[ PolicyActiveTimePeriodExpression (" + policyTimePeriod + " ) ]";
	}

	/**
	 * Gets the names of the sensor properties required to evaluate this expression.
	 * @return the names of the required sensor properties, with duplicates removed.
	 */
	public String[] getRequiredSensorProperties()
		throws com.ibm.autonomic.policy.expression.EvaluationException
	{
		HashSet propertyNames = new HashSet();
		// Duplicates reported by the time period collapse to one entry. The order of the returned
		// array is not defined.
		propertyNames.addAll(Arrays.asList(policyTimePeriod.getRequiredSensorProperties()));
		return (String[])propertyNames.toArray(new String[0]);
	}

	/**
	 * Gets the sensor operations required to evaluate this expression.
	 * @return the sensor operations required to evaluate this expression.
	 */
	public SensorOperation[] getRequiredSensorOperations()
		throws com.ibm.autonomic.policy.expression.EvaluationException
	{
		Vector sensorOperations = new Vector();
		// Operations are copied in the order the time period returns them, and duplicates are
		// kept.
		sensorOperations.addAll(Arrays.asList(policyTimePeriod.getRequiredSensorOperations()));
		return (SensorOperation [])sensorOperations.toArray(new SensorOperation[0]);
	}

	/**
	 * Always empty; the time period is not exposed as a subexpression.
	 */
	public Vector getSubexpressions() {
		return new Vector(0);
	}

	private PolicyTimePeriod policyTimePeriod;
}
