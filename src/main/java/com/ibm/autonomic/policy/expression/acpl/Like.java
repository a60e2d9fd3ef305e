package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Operator "Like", which provides regular expression matching. <br> That is <code>
 * 'hello world' like 'hello .*'</code> will return <code>true</code> while <code>'hello world' like 'world'</code>
 * will return <code>false</code>. <p> Because the regex is somewhat expensive to
 * build, the constructor compiles it once if it needs no sensor operations or properties.
 */
public class Like extends DoubleArgumentExpression implements BooleanExpression,
        CoreExpression
{
    static final String COPYRIGHT_NOTICE_Like = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_Like = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Like.java,v 1.3 2005/06/20 19:13:19 rroe Exp $";
    static final String VERSION_Like = "File version $Revision: 1.3 $, last changed $Date: 2005/06/20 19:13:19 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    private Pattern regex = null;

    /**
     * Main constructor.
     */
    public Like(Vector children) throws ExpressionException
    {
        super(children);

        try {
            // The pattern is precompiled only when the right side needs no sensor operations or
            // properties, so its value cannot depend on the lookup given at evaluation time.
            if (
                (rightSubexpression.getRequiredSensorOperations().length == 0) &&
                    (rightSubexpression.getRequiredSensorProperties().length == 0)) {
                // The right side is evaluated against an empty lookup because it needs no sensor
                // data. A non-string value or an invalid regex raises an unchecked exception,
                // which is not caught here and fails construction.
                regex = Pattern.compile((String) rightSubexpression
                        .evaluate(new EmptySensorLookup()));
            }
        } catch (EvaluationException e) {
            // If evaluation fails here, compilation is left to each evaluate call, which runs with
            // the real sensors.
            regex = null;
        }
    }

    /**
     * Evaluator method for interpreted evaluation.
     */
    public Object evaluate(SensorLookup sensors) throws EvaluationException
    {
        try {
            String string = (String) leftSubexpression.evaluate(sensors);
            Pattern pattern = null;
            // Without a precompiled pattern, the right side is evaluated and compiled again on
            // every call.
            if (regex == null) {
                pattern = Pattern
                        .compile((String) rightSubexpression.evaluate(sensors));
            } else {
                pattern = regex;
            }
            // matches() requires the whole string to match, so 'hello world' like 'world' is
            // false, while '.*world.*' would be true.
            return Boolean.valueOf(pattern.matcher(string).matches());
        } catch (EvaluationException eval) {
            throw eval;
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1,
                         this,
                         "evaluate()",
                         "An error occurred during the evaluation of the expression.",
                         e);
            throw new EvaluationException(
                -2, "com.ibm.autonomic.policy.expression.ciqex_msg",
                                "ERROR_EVALUATING_POLICY", e);
        }
    }

    /**
     * For human consumption. NOT a parsable expression string.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[ Like ").append(super.toString()).append(" ]");

        return buf.toString();
    }
}
