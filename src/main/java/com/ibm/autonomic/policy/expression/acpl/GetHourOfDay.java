/*
 * Reads the 24-hour-clock hour from a date value for numeric policy comparisons. The constructor
 * hands the children to SingleArgumentExpression. evaluate takes the Calendar produced by the
 * single subexpression and returns Calendar.HOUR_OF_DAY as an Integer from 0 to 23, so 3 PM gives
 * 15 where GetHour would give 3. Subexpression errors pass straight through, and any other failure
 * is traced and wrapped.
 */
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

public class GetHourOfDay extends SingleArgumentExpression implements
        NumericExpression, CoreExpression {

    static final String COPYRIGHT_NOTICE_GetHourOfDay = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_GetHourOfDay = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetHourOfDay.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";

    static final String VERSION_GetHourOfDay = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";

    // CHECKSTYLE:OFF
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // CHECKSTYLE:ON

    // public constructor ******************************************************

    public GetHourOfDay(Vector children) throws ExpressionException {
        // Child-list handling lives entirely in the superclass; no extra fields are kept here.
        super(children);
    }

    // public methods **********************************************************

    public Object evaluate(SensorLookup sensorLookup) throws EvaluationException {
        Calendar lhsValue = null;
        try {
            // A non-Calendar child value fails the cast, and a null fails on the next line. Both
            // failures land in the generic catch rather than escaping as runtime exceptions.
            lhsValue = (Calendar) subexpression.evaluate(sensorLookup);
            return new Integer(lhsValue.get(Calendar.HOUR_OF_DAY));
        } catch (EvaluationException eval) {
            // Rethrown as is, so the original error code and message from deeper in the tree
            // survive.
            throw eval;
        } catch (Exception e) {
            // Traced at TRACE_LEVEL1 together with the cause before it is converted.
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression. ",
                    e);
            // Callers see only EvaluationException, with code -2, the ERROR_EVALUATING_POLICY key
            // and the underlying exception attached.
            throw new EvaluationException(-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }
    }

    public String toString() {
        return "[ GetHourOfDay " + super.toString() + " ]";
    }
}
