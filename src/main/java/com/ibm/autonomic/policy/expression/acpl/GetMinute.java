/*
 * Pulls the minute of the hour out of a date value for use in numeric policy tests. The
 * constructor forwards the children to SingleArgumentExpression. evaluate gets a Calendar from the
 * single subexpression and returns Calendar.MINUTE boxed as an Integer from 0 to 59; 10:15:30
 * gives 15. The two catch blocks let EvaluationException through and convert every other failure,
 * after tracing it, into EvaluationException code -2.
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

public class GetMinute extends SingleArgumentExpression implements
        NumericExpression, CoreExpression {
    static final String COPYRIGHT_NOTICE_GetMinute = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_GetMinute = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetMinute.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_GetMinute = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    // CHECKSTYLE:OFF
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // CHECKSTYLE:ON

    // public constructor ******************************************************

    public GetMinute(Vector children) throws ExpressionException {
        // Whatever validation the child list gets happens in the superclass.
        super(children);
    }

    // public methods **********************************************************

    public Object evaluate(SensorLookup sensorLookup) throws EvaluationException {
        Calendar lhsValue = null;
        try {
            // A wrong result type fails this cast, and a null fails on the next line. The generic
            // catch handles both.
            lhsValue = (Calendar) subexpression.evaluate(sensorLookup);
            return new Integer(lhsValue.get(Calendar.MINUTE));
        } catch (EvaluationException eval) {
            // Passed on unchanged so nested errors are not double-wrapped.
            throw eval;
        } catch (Exception e) {
            // Logged at TRACE_LEVEL1 with the exception, so the cause is recorded before it is
            // converted.
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression. ",
                    e);
            // The cause stays attached, and callers receive code -2 with the
            // ERROR_EVALUATING_POLICY key.
            throw new EvaluationException(-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }
    }

    public String toString() {
        // Renders as "[ GetMinute <child> ]", using the superclass text for the child.
        return "[ GetMinute " + super.toString() + " ]";
    }
}
