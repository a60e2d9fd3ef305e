/*
 * Rounds the numeric result of its single subexpression up to a whole number. evaluate gets the
 * child's value, casts it to Number and passes it to the static ceiling helper. Any failure other
 * than an EvaluationException is traced and rethrown as a generic evaluation error with code -2.
 */
package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.NumericExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 * A &quot;ceiling&quot; control function, as described in the
 * Autonomic Computing Policy Language specification. Implements 
 * the &quot;ceiling&quot; control function, which rounds up
 * its single argument to the next highest integer.
 *
 */
public class Ceiling extends SingleArgumentExpression
    implements NumericExpression, CoreExpression {
    static final String COPYRIGHT_NOTICE_Ceiling = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_Ceiling = "$Header: /cvsroot/pmac/expression/src" +
        "/com/ibm/autonomic/policy/expression/acpl/Ceiling.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
    static final String VERSION_Ceiling = "File version $Revision: 1.2 $, last " +
        "changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    public Ceiling(Vector children) throws ExpressionException {
        super(children);

    }

    /**
     * Evaluate this expression and return the result.
     */

    public Object evaluate(SensorLookup sensors) throws EvaluationException {
        try {
            // A child result that is not a Number causes a ClassCastException, and a null one
            // causes a NullPointerException inside ceiling; both are caught below and reported
            // with code -2.
            return ceiling((Number) subexpression.evaluate(sensors));
        } catch (EvaluationException eval) {
            // Subexpression errors propagate unchanged, so their original codes survive.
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
        return new StringBuffer().append("[ CEILING ").append(super.toString())
            .append(" ]").toString();
    }

    /**
     * Always returns a Double, whatever the input type. An Integer 7 becomes 7.0, 2.1 becomes 3.0,
     * and -2.5 becomes -2.0, because Math.ceil rounds toward positive infinity. A direct call with
     * null throws a NullPointerException.
     */
    public static Number ceiling(Number o) {
        return new Double(Math.ceil(o.doubleValue()));
    }
}
