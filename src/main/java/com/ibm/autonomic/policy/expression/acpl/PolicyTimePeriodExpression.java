package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Vector;

/**
 * Boolean expression that is true when the date from the date expression falls inside the policy
 * time period.
 */
public class PolicyTimePeriodExpression implements BooleanExpression,
        CoreExpression {

    static final String COPYRIGHT_NOTICE_PolicyTimePeriodExpression = "(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_PolicyTimePeriodExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/PolicyTimePeriodExpression.java,v 1.2.4.2 2005/09/16 12:08:52 devone Exp $";

    static final String VERSION_PolicyTimePeriodExpression = "File version $Revision: 1.2.4.2 $, last changed $Date: 2005/09/16 12:08:52 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // the time period expression
    private PolicyTimePeriod policyTimePeriod;

    // the date Expression
    private Expression dateExpression;

    /**
     * Constructs a new TimePeriodExpression.
     * 
     * @param calendarExpression
     *            Expression that evaluates to a DateTime value
     * @param timeperiod
     *            The TimePeriod that tests the DateTime value from
     *            calendarExpression
     * @throws ExpressionException
     */

    public PolicyTimePeriodExpression(Expression calendarExpression,
            PolicyTimePeriod timeperiod) throws ExpressionException {

        dateExpression = calendarExpression;
        this.policyTimePeriod = timeperiod;
    }

    /**
     * Evaluates the date expression with the supplied Sensors, and uses the
     * result to test if we are in the time period defined by the
     * TimePeriodExpression.
     * 
     * @return java.lang.Boolean - true if we are in the time period, false if
     *         not.
     */
    public Object evaluate(SensorLookup pSensors) throws EvaluationException {

        try {

            // evaluate the date expression
            Calendar dateTime = (Calendar) dateExpression.evaluate(pSensors);

            // getTime() makes the Calendar compute its time from its fields before the
            // comparisons. A null result from the date expression fails here and is wrapped below.
            dateTime.getTime();

            // Checks stop at the first failing restriction. The time-of-day check, which evaluates
            // its masks against the sensors, runs last.
            if (!policyTimePeriod.inTimePeriodInterval(dateTime, pSensors))
                return new Boolean(false);

            if (!policyTimePeriod.inMonthOfYearMask(dateTime))
                return new Boolean(false);

            if (!policyTimePeriod.inDayOfWeekMask(dateTime))
                return new Boolean(false);

            if (!policyTimePeriod.inDayOfMonthMask(dateTime))
                return new Boolean(false);

            if (!policyTimePeriod.inTimeOfDayInterval(dateTime, pSensors))
                return new Boolean(false);

            return new Boolean(true);
        } catch (EvaluationException eval) {

            // Evaluation errors pass through unchanged so they are not wrapped twice.
            throw eval;

        } catch (Exception e) {
            // Any other failure, such as a ClassCastException from a non-Calendar result, is
            // logged and wrapped with code -2.
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression.", e);
            throw new EvaluationException(
                    -2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }

    }

    public String toString() {
        return "[ PolicyTimePeriodExpression (" + dateExpression + ") ("
                + policyTimePeriod + " ) ]";

    }

    /**
     * Returns all external property names needed from sensor lookups for the
     * contained Expressions. See
     * {@link com.ibm.autonomic.policy.expression.EvaluatableExpressionNode#getRequiredSensorProperties()}
     */
    public String[] getRequiredSensorProperties() throws EvaluationException {
        HashSet propertyNames = new HashSet();
        propertyNames.addAll(Arrays.asList(dateExpression
                .getRequiredSensorProperties()));
        propertyNames.addAll(Arrays.asList(policyTimePeriod
                .getRequiredSensorProperties()));
        return (String[]) propertyNames.toArray(new String[0]);
    }

    /**
     * Returns all sensor operations needed for the contained Expressions. See
     * {@link com.ibm.autonomic.policy.expression.EvaluatableExpressionNode#getRequiredSensorOperations()}
     */
    public SensorOperation[] getRequiredSensorOperations()
            throws EvaluationException {
        Vector sensorOperations = new Vector();
        sensorOperations.addAll(Arrays.asList(dateExpression
                .getRequiredSensorOperations()));
        sensorOperations.addAll(Arrays.asList(policyTimePeriod
                .getRequiredSensorOperations()));
        return (SensorOperation[]) sensorOperations.toArray(new SensorOperation[0]);
    }

    /**
     * See {@link com.ibm.autonomic.policy.expression.Expression#getSubexpressions()}
     */
    public Vector getSubexpressions() {
        Vector subExpressions = new Vector();
        subExpressions.add(dateExpression);
        return subExpressions;
    }

    public PolicyTimePeriod getPolicyTimePeriod() {
        return policyTimePeriod;
        
    }

}
