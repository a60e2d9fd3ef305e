/*
 * Extracts the millisecond field of a date value for numeric policy expressions. Construction
 * delegates the child vector to SingleArgumentExpression. evaluate evaluates the one
 * subexpression, casts the result to Calendar and returns Calendar.MILLISECOND as an Integer from
 * 0 to 999. For a time of 10:15:30.250 that is 250. EvaluationException from the child passes
 * through untouched, and every other exception is traced and wrapped with code -2.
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

public class GetMillisecond extends SingleArgumentExpression implements
        NumericExpression, CoreExpression {

    static final String COPYRIGHT_NOTICE_GetMillisecond = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_GetMillisecond = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetMillisecond.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";

    static final String VERSION_GetMillisecond = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";

    // CHECKSTYLE:OFF
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // CHECKSTYLE:ON

    // public constructor ******************************************************

    public GetMillisecond(Vector children) throws ExpressionException {
        // The superclass keeps and checks the children; this subclass stores nothing further.
        super(children);
    }

    // public methods **********************************************************

    public Object evaluate(SensorLookup sensorLookup) throws EvaluationException {
        Calendar lhsValue = null;
        try {
            // Any child result that is not a Calendar raises ClassCastException here. A null
            // raises NullPointerException at the get call. Both are turned into
            // EvaluationException below.
            lhsValue = (Calendar) subexpression.evaluate(sensorLookup);
            return new Integer(lhsValue.get(Calendar.MILLISECOND));
        } catch (EvaluationException eval) {
            // Errors already in the expected type are not wrapped again, which keeps their own
            // code and key.
            throw eval;
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression. ",
                    e);
            // Wraps the cause under code -2 and message key ERROR_EVALUATING_POLICY, so evaluate
            // never leaks an unchecked exception.
            throw new EvaluationException(-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }
    }

    public String toString() {
        // Gives "[ GetMillisecond <child> ]", with the child text supplied by the superclass.
        return "[ GetMillisecond " + super.toString() + " ]";
    }
}
