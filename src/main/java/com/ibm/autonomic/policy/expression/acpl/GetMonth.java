/*
 * Turns a date value into its month number for numeric policy comparisons. evaluate takes the
 * Calendar produced by the single subexpression and reads Calendar.MONTH. A switch maps each month
 * constant, JANUARY through UNDECIMBER, to that same number, and the result is returned as an
 * Integer. A December date therefore yields 11, not 12. Errors from the subexpression pass
 * through, and any other failure is traced and then wrapped in EvaluationException.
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

public class GetMonth extends SingleArgumentExpression implements
        NumericExpression, CoreExpression {

    static final String COPYRIGHT_NOTICE_GetMonth = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_GetMonth = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GetMonth.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";

    static final String VERSION_GetMonth = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";

    // CHECKSTYLE:OFF
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // CHECKSTYLE:ON

    // public constructor ******************************************************

    public GetMonth(Vector children) throws ExpressionException {
        // The superclass stores the child list and does any checking of it; this class adds no
        // fields.
        super(children);
    }

    // public methods **********************************************************

    public Object evaluate(SensorLookup sensorLookup) throws EvaluationException {
        Calendar lhsValue = null;
        try {
            // A non-Calendar result throws ClassCastException here, and a null throws
            // NullPointerException at the switch. Both reach the generic handler.
            lhsValue = (Calendar) subexpression.evaluate(sensorLookup);

            // Month number as Calendar keeps it: Calendar.JANUARY is 0
            int month = 0;
            // Example: for a March date, get(MONTH) returns Calendar.MARCH, which is 2, and that
            // case sets month to 2. Each listed case gives the same number as the constant, so the
            // switch leaves the value as Calendar reports it.
            switch (lhsValue.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                    month = 0;
                    break;
                case Calendar.FEBRUARY:
                    month = 1;
                    break;
                case Calendar.MARCH:
                    month = 2;
                    break;
                case Calendar.APRIL:
                    month = 3;
                    break;
                case Calendar.MAY:
                    month = 4;
                    break;
                case Calendar.JUNE:
                    month = 5;
                    break;
                case Calendar.JULY:
                    month = 6;
                    break;
                case Calendar.AUGUST:
                    month = 7;
                    break;
                case Calendar.SEPTEMBER:
                    month = 8;
                    break;
                case Calendar.OCTOBER:
                    month = 9;
                    break;
                case Calendar.NOVEMBER:
                    month = 10;
                    break;
                case Calendar.DECEMBER:
                    month = 11;
                    break;
                // UNDECIMBER is the thirteenth-month constant that Calendar defines for lunar
                // calendars; it maps to 12.
                case Calendar.UNDECIMBER:
                    month = 12;
                    break;
                // A value not listed above leaves month at its starting 0, which gives the same
                // result as January.
                default:
                    break;
            }

            return new Integer(month);
        } catch (EvaluationException eval) {
            // An EvaluationException raised deeper in the tree is rethrown without being wrapped
            // again.
            throw eval;
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression. ",
                    e);
            // Any other exception becomes code -2 with the ERROR_EVALUATING_POLICY key and keeps
            // the cause attached, so evaluate throws only EvaluationException.
            throw new EvaluationException(-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }
    }

    public String toString() {
        // Gives "[ GetMonth <child> ]", where the inner text comes from the superclass toString.
        return "[ GetMonth " + super.toString() + " ]";
    }
}
