/*
 * Gives the week number within the year of a date value, for numeric policy comparisons. The
 * constructor passes the children to SingleArgumentExpression. evaluate casts the subexpression's
 * result to Calendar and returns Calendar.WEEK_OF_YEAR as an Integer. The numbering follows that
 * Calendar's first-day-of-week and minimal-days settings, so late-December dates can report week 1
 * of the next year. EvaluationException passes through; anything else is traced and wrapped.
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

public class GetWeekOfYear extends SingleArgumentExpression implements
        NumericExpression, CoreExpression {

    static final String COPYRIGHT_NOTICE_GetWeekOfYear = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_GetWeekOfYear = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetWeekOfYear.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_GetWeekOfYear = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    // CHECKSTYLE:OFF
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // CHECKSTYLE:ON

    // public constructor ******************************************************

    public GetWeekOfYear(Vector children) throws ExpressionException {
        // Handling of the child list, including any checks, sits in the superclass.
        super(children);
    }

    // public methods **********************************************************

    public Object evaluate(SensorLookup sensorLookup) throws EvaluationException {
        Calendar lhsValue = null;
        try {
            // Failures from a wrong result type or a null both end in the generic catch and are
            // converted there.
            lhsValue = (Calendar) subexpression.evaluate(sensorLookup);
            return new Integer(lhsValue.get(Calendar.WEEK_OF_YEAR));
        } catch (EvaluationException eval) {
            // Rethrown unchanged to avoid wrapping an error that is already in the expected type.
            throw eval;
        } catch (Exception e) {
            // Traced at TRACE_LEVEL1 with the cause, so it is recorded before being converted.
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression. ",
                    e);
            // Turned into EvaluationException code -2 with the ERROR_EVALUATING_POLICY key, with
            // the cause kept.
            throw new EvaluationException(-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }
    }

    public String toString() {
        // Renders as "[ GetWeekOfYear <child> ]".
        return "[ GetWeekOfYear " + super.toString() + " ]";
    }
}
