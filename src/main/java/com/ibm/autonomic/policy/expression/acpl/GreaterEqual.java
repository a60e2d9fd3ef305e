/*
 * Tests whether one child expression is greater than or equal to another. evaluate computes the
 * left value and then the right value with the same SensorLookup, and passes both to
 * ACPLExpressionUtilities.compare. A zero or positive result becomes Boolean.TRUE. Failures reach
 * callers only as EvaluationException. toString gives a bracketed form for logs.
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
 * Operator "greaterequal" for use with ACPL grammar of the expression parser.
 */
public class GreaterEqual extends DoubleArgumentExpression
    implements BooleanExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_GreaterEqual = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_GreaterEqual = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/GreaterEqual.java,v 1.2 2005/05/13 18:16:25 jdoe Exp $";
    static final String VERSION_GreaterEqual = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Main constructor.
     */
    public GreaterEqual(Vector children)
        throws ExpressionException
    {
        // The superclass takes the child Vector; leftSubexpression and rightSubexpression are
        // inherited fields, not declared here.
        super(children);
    }

    /**
     * Evaluator method for interpreted evaluation.
     */
    public Object evaluate(SensorLookup sensors)
        throws EvaluationException
    {
        try {
            // The left side is evaluated first, so if it throws, the right side is never
            // evaluated.
            Object lhsValue = leftSubexpression.evaluate(sensors);
            Object rhsValue = rightSubexpression.evaluate(sensors);
            
            // Only the sign of compare's result counts: 0 or any positive value gives TRUE, and
            // any negative value gives FALSE.
            if (ACPLExpressionUtilities.compare(lhsValue, rhsValue) >= 0) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
                
        } catch (EvaluationException eval) {
            // A child's own EvaluationException passes through unchanged, keeping its code and
            // message.
            throw eval;
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1,
                         this,
                         "evaluate()",
                         "An error occurred during the evaluation of the expression.",
                         e);
            // Every other exception is logged and then wrapped as an EvaluationException with code
            // -2, keeping the original as its cause.
            throw new EvaluationException(
                -2, "com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY", e);
        }
    }

    /**
     * For human consumption. NOT a parsable expression string.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // With IntConstant children 7 and 3, the buffer ends up as "[ (IC=7) GREATEREQUAL (IC=3)
        // ]".
        buf.append("[ (").append(leftSubexpression).append(")");
        buf.append(" GREATEREQUAL ");
        buf.append("(").append(rightSubexpression).append(")").append(" ]");

        return buf.toString();
    }
}
