/*
 * Reads the 12-hour-clock hour from a date value inside a policy expression tree. The constructor
 * passes the child list to SingleArgumentExpression. evaluate asks the single subexpression for
 * its value, casts it to Calendar and returns Calendar.HOUR boxed as an Integer in the range 0 to
 * 11, so 3 AM and 3 PM both give 3. Failures reach the caller only as EvaluationException.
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

public class GetHour extends SingleArgumentExpression implements
        NumericExpression, CoreExpression {

    static final String COPYRIGHT_NOTICE_GetHour = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_GetHour = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetHour.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_GetHour = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    // CHECKSTYLE:OFF
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // CHECKSTYLE:ON

    // public constructor ******************************************************

    public GetHour(Vector children) throws ExpressionException {
        // The superclass holds the child list and does any checking of it; this class adds no
        // state of its own.
        super(children);
    }

    // public methods **********************************************************

    public Object evaluate(SensorLookup sensorLookup) throws EvaluationException {
        Calendar lhsValue = null;
        try {
            // If the child does not return a Calendar, the cast throws ClassCastException; a null
            // result throws NullPointerException on the next line. The generic handler below
            // catches both.
            lhsValue = (Calendar) subexpression.evaluate(sensorLookup);
            return new Integer(lhsValue.get(Calendar.HOUR));
        } catch (EvaluationException eval) {
            // An EvaluationException from the subexpression is rethrown unchanged, so the generic
            // handler does not wrap it a second time.
            throw eval;
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression. ",
                    e);
            // Any other failure becomes code -2 with the ERROR_EVALUATING_POLICY message key, and
            // the original exception is kept as the cause.
            throw new EvaluationException(-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }
    }

    public String toString() {
        // Produces text like "[ GetHour <child> ]", where the inner part comes from the superclass
        // toString.
        return "[ GetHour " + super.toString() + " ]";
    }
}
