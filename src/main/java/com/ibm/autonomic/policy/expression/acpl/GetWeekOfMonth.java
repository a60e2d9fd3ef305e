/*
 * Gives the week number within the month of a date value for numeric policy tests. Construction
 * forwards the child vector to SingleArgumentExpression. evaluate gets a Calendar from the single
 * subexpression and returns Calendar.WEEK_OF_MONTH as an Integer. That number depends on the
 * Calendar's first day of the week and its minimal days in the first week, so the same date can
 * give different results under different locale settings. Subexpression errors pass through; other
 * failures are traced and wrapped.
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

public class GetWeekOfMonth extends SingleArgumentExpression implements
        NumericExpression, CoreExpression {

    static final String COPYRIGHT_NOTICE_GetWeekOfMonth = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_GetWeekOfMonth = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetWeekOfMonth.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_GetWeekOfMonth = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    // CHECKSTYLE:OFF
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // CHECKSTYLE:ON

    // public constructor ******************************************************

    public GetWeekOfMonth(Vector children) throws ExpressionException {
        // The superclass keeps the children and does any validation of them.
        super(children);
    }

    // public methods **********************************************************

    public Object evaluate(SensorLookup sensorLookup) throws EvaluationException {
        Calendar lhsValue = null;
        try {
            // A child result that is not a Calendar breaks the cast, and a null breaks the get
            // call. Both reach the generic catch.
            lhsValue = (Calendar) subexpression.evaluate(sensorLookup);

            // Days that fall before the first full week the Calendar counts can give 0, so 0 is a
            // possible result.
            return new Integer(lhsValue.get(Calendar.WEEK_OF_MONTH));
        } catch (EvaluationException eval) {
            // Left unwrapped so errors from nested expressions keep their own code.
            throw eval;
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression. ",
                    e);
            // Any other failure surfaces as code -2 with the ERROR_EVALUATING_POLICY key, carrying
            // the original exception.
            throw new EvaluationException(-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }
    }

    public String toString() {
        // Gives "[ GetWeekOfMonth <child> ]", with the child part from the superclass.
        return "[ GetWeekOfMonth " + super.toString() + " ]";
    }
}
