/*
 * Extracts the year from a date value so policies can compare it numerically. The constructor
 * delegates the children to SingleArgumentExpression. evaluate takes the Calendar returned by the
 * single subexpression and boxes Calendar.YEAR as an Integer. The field counts within the
 * Calendar's era, so a GregorianCalendar date in the BC era reports a positive year. An
 * EvaluationException from the child is rethrown, and other failures are traced and wrapped with
 * code -2.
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

public class GetYear extends SingleArgumentExpression implements
        NumericExpression, CoreExpression {

    static final String COPYRIGHT_NOTICE_GetYear = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_GetYear = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetYear.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_GetYear = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    // CHECKSTYLE:OFF
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // CHECKSTYLE:ON

    // public constructor **************************************************

    public GetYear(Vector children) throws ExpressionException {
        // The superclass stores the child list; this class has no state of its own.
        super(children);
    }

    // public methods **************************************************

    public Object evaluate(SensorLookup sensorLookup) throws EvaluationException {
        Calendar lhsValue = null;
        try {
            // A non-Calendar child result fails this cast, and a null fails on the next line. The
            // handler below converts both.
            lhsValue = (Calendar) subexpression.evaluate(sensorLookup);
            return new Integer(lhsValue.get(Calendar.YEAR));

        } catch (EvaluationException eval) {
            // Rethrown as is, so nested errors are not wrapped twice.
            throw eval;
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression. ",
                    e);
            // Any other failure becomes code -2 with the ERROR_EVALUATING_POLICY key, with the
            // original exception attached.
            throw new EvaluationException(-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }
    }

    public String toString() {
        // Produces "[ GetYear <child> ]", with the child text from the superclass.
        return "[ GetYear " + super.toString() + " ]";
    }
}
