/*
 * Tests whether the string from the right subexpression occurs anywhere within the string from the
 * left subexpression and returns the result as a Boolean. evaluate casts both child results to
 * String and passes them to contains. Failures other than EvaluationException are traced and
 * rethrown as a generic evaluation error.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 *  A &quot;contains&quot; control function, as described in the 
 * Autonomic Computing Policy Language specification. Tests whether
 * its rhs expression value is a substring of its lhs expression value.
 */
public class Contains extends DoubleArgumentExpression
    implements BooleanExpression, CoreExpression {
    static final String COPYRIGHT_NOTICE_Contains = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_Contains = "$Header: /cvsroot/pmac/expression/src"
        + "/com/ibm/autonomic/policy/expression/acpl/Contains.java,v 1.2 2005/05/13"
        + " 18:16:25 devuser Exp $";
    static final String VERSION_Contains = "File version $Revision: 1.2 $, last "
        + "changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    public Contains(Vector children) throws ExpressionException {
        super(children);

    }

    /**
     * Evaluate this expression and return the result.
     */

    public Object evaluate(SensorLookup sensors) throws EvaluationException {
        try {
            // The left operand is the text searched and the right operand is the text sought. Both
            // must be Strings, or the cast fails and is reported below with code -2.
            return new Boolean(contains(
                (String) leftSubexpression.evaluate(sensors),
                (String) rightSubexpression.evaluate(sensors)));
        } catch (EvaluationException eval) {
            // Subexpression errors propagate unchanged, so their own codes are kept.
            throw eval;
        } catch (Exception e) {
            // A null operand or a ClassCastException ends up here and is reported as
            // ERROR_EVALUATING_POLICY with code -2.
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

        return new StringBuffer().append("[ (").append(leftSubexpression.toString()).
            append(")").
            append(" CONTAINS ").append("(").append(rightSubexpression.toString()).
            append(")").
            append(" ]").toString();
    }

    /**
     * Case-sensitive substring match through indexOf: ("server01", "01") gives true and ("Server",
     * "server") gives false. An empty o2 always gives true, because indexOf returns 0 for it. A
     * null o2 throws a NullPointerException.
     */
    public boolean contains(String o1, String o2) {
        if (o1.indexOf(o2) < 0) {
            return false;
        } else {
            return true;
        }
    }

}
