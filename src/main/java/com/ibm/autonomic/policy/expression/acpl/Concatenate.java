/*
 * Joins the string results of its arguments into one string, in argument order. evaluate requires
 * every argument to yield a String and rebuilds the text gathered so far at each step. toString
 * shows the arguments joined by PLUS for display, and failures other than EvaluationException
 * become a generic evaluation error.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.StringExpression;

import java.util.Vector;

/**
 * A &quot;concatenate&quot; control function, as described in the
 * Autonomic Computing Policy Language specification. Returns the
 * concatenation of the string values of all of its arguments.
 *
 */
public class Concatenate extends MultipleArgumentExpression
    implements StringExpression, CoreExpression {
    static final String COPYRIGHT_NOTICE_Concatenate = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_Concatenate = "$Header: /cvsroot/pmac/expression/src" +
        "/com/ibm/autonomic/policy/expression/acpl/Concatenate.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
    static final String VERSION_Concatenate = "File version $Revision: 1.2 $, last " +
        "changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    public Concatenate(Vector children) throws ExpressionException {
        super(children);

    }

    public Object evaluate(SensorLookup sensors) throws EvaluationException {
        try {
            // Starting from the empty string means that zero arguments yield "" and not null.
            String result = "";
            for (int i = 0; i < subexpressions.length; i++) {
                // Each step copies the text so far into a new buffer, so "ab" then "cd" gives
                // "abcd". A result that is not a String fails the cast and is reported below with
                // code -2. A null String is appended as the four characters "null".
                result = new StringBuffer().append(result).append(
                    (String) subexpressions[i].evaluate(sensors)).toString();
            }
            return result;
        } catch (EvaluationException eval) {
            // Subexpression errors propagate unchanged, so their own codes are kept.
            throw eval;
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1,
                this,
                "evaluate()",
                "An error occurred during the evaluation of the expression.",
                e);
            throw new EvaluationException(
                -2,
                "com.ibm.autonomic.policy.expression.ciqex_msg",
                "ERROR_EVALUATING_POLICY");
        }
    }

    public String toString() {

        StringBuffer buf = new StringBuffer("[ ");

        for (int i = 0; i < subexpressions.length; i++) {
            buf.append("(");
            buf.append(subexpressions[i].toString());
            buf.append(")");
            // The separator goes only between operands: arguments a and b print as "[ (a) PLUS (b)
            // ]", and with no arguments the output is "[  ]".
            if (i < subexpressions.length - 1) {
                buf.append(" PLUS ");
            }
        }
        buf.append(" ]");

        return buf.toString();
    }

}
