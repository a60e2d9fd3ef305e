/*
 * Checks whether the string from its single subexpression is made up only of digit characters and
 * returns Boolean.TRUE or Boolean.FALSE. The scan stops at the first character that is not a
 * digit. Failures other than EvaluationException, such as a non-String or null value, are traced
 * and rethrown as a generic evaluation error.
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
 * Implements the &quot;ContainsOnlyDigits&quot; control function as 
 * described in the Autonomic Computing Policy Language specification. 
 * Check if the expression value contains only digits.
 */
public class ContainsOnlyDigits extends SingleArgumentExpression
    implements BooleanExpression, CoreExpression {
    static final String COPYRIGHT_NOTICE_ContainsOnlyDigits = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_ContainsOnlyDigits = "$Header: /cvsroot/pmac/expression/src" +
        "/com/ibm/autonomic/policy/expression/acpl/ContainsOnlyDigits.java,v " +
        "1.3 2005/06/20 19:13:19 builduser Exp $";
    static final String VERSION_ContainsOnlyDigits = "File version $Revision: 1.3 $, last " +
        "changed $Date: 2005/06/20 19:13:19 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();
    public ContainsOnlyDigits(Vector expression) throws ExpressionException {
        super(expression);
    }

    /**
     * Evaluate this expression and return the result.
     */

    public Object evaluate(SensorLookup sensors) throws EvaluationException {
        try {
            String stringValue = (String) subexpression.evaluate(sensors);
            // The empty string counts as all digits and yields TRUE.
            if (stringValue.length() == 0) {
                return Boolean.TRUE;
            } else {
                for (int x = 0; x < stringValue.length(); x++) {
                    // Character.isDigit accepts Unicode decimal digits from other scripts as well
                    // as 0 to 9, but rejects signs, points and spaces. So "123" gives TRUE, while
                    // "-5" and "3.2" give FALSE.
                    if (!Character.isDigit(stringValue.charAt(x))) {
                        return Boolean.FALSE;
                    }
                }
            }
            return Boolean.TRUE;
        } catch (EvaluationException eval) {
            // Subexpression errors propagate unchanged, so their own codes are kept.
            throw eval;
        } catch (Exception e) {
            // A value that is not a String fails the cast, and a null value fails on length();
            // both are reported here with code -2.
            logger.trace(Severity.TRACE_LEVEL1,
                this,
                "evaluate()",
                "An error occurred during the evaluation of the expression. ",
                e);
            throw new EvaluationException(
                -2,
                "com.ibm.autonomic.policy.expression.ciqex_msg",
                "ERROR_EVALUATING_POLICY");
        }
    }

    public String toString() {
        return new StringBuffer().append("[ ContainsOnlyDigits ").append(
            super.toString()).append(" ]").toString();
    }

}
