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
 * Concrete implementation of the policy expression.
 * This class represents an GREATER operation in the
 * policy expression.
 */
public class Greater extends DoubleArgumentExpression implements
        BooleanExpression, CoreExpression {
    static final String COPYRIGHT_NOTICE_Greater = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_Greater = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Greater.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";

    static final String VERSION_Greater = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    // CHECKSTYLE:OFF
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    // CHECKSTYLE:ON

    // public constructor ******************************************************

    /**
     * constructor to create the comparison.
     * It throws exceptions.
     * 
     * @param children the children expressions of this expression
     */
    public Greater(Vector children) throws ExpressionException {
        super(children);
    }

    // public methods **********************************************************

    /**
     * computes the actual value of the expression.
     * It throws exceptions.
     * 
     * @param sensorLookup the sensor data
     * @return the object value of the expression
     */
    public Object evaluate(SensorLookup sensorLookup) throws EvaluationException {

        try {
            // Both sides are evaluated, left first, before comparing; a failure on the left means
            // the right is never evaluated.
            Object lhsValued = leftSubexpression.evaluate(sensorLookup);
            Object rhsValue = rightSubexpression.evaluate(sensorLookup);

            // Only a strictly positive compare result gives TRUE; 0 and any negative result give
            // FALSE.
            if (ACPLExpressionUtilities
                    .compare(lhsValued, rhsValue) > 0) return Boolean.TRUE;
            else return Boolean.FALSE;
        } catch (EvaluationException eval) {
            // The children's own evaluation errors are rethrown untouched rather than logged and
            // wrapped again.
            throw eval;
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()",
                    "An error occurred during the evaluation of the expression.",
                    e);
            // Any other failure, including one from compare, becomes a generic code -2 evaluation
            // error with the cause kept.
            throw new EvaluationException(-2,
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY", e);
        }
    }

    /**
     * Converts the expression to a string.
     * 
     * @return a string representation, for debugging
     */
    public String toString() {
        // Gives "[ (left) GREATER (right) ]" using each child's own toString.
        return "[ ("
                + leftSubexpression
                + ")"
                + " GREATER "
                + "("
                + rightSubexpression
                + ")"
                + " ]";
    }
}
