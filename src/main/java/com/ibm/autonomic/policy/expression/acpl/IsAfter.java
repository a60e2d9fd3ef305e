package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.BooleanExpression;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Calendar;
import java.util.Vector;

/**
 * Operator "IsAfter" for use with grammar of the expression parser. Takes as
 * input two "Calendar" objects as arguments. Returns true if the first argument comes
 * after the second argument, otherwise false. As an example, 2007.Feb.04 is after
 * 2006.Feb.04.
 */
public class IsAfter extends DoubleArgumentExpression
    implements BooleanExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_IsAfter = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_IsAfter = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/IsAfter.java,v 1.2 2005/05/13 18:16:25 jdoe Exp $";
    static final String VERSION_IsAfter = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Main constructor.
     */
    public IsAfter(Vector children)
        throws ExpressionException
    {
        super(children);
    }

    /**
     * Evaluator method for interpreted evaluation.
     */
    public Object evaluate(SensorLookup sensors)
        throws EvaluationException
    {
    	try {
    		// Left is evaluated before right, and both must be Calendar objects; any other type
    		// raises ClassCastException, which is wrapped below. A null left operand fails inside
    		// isAfter and is wrapped too.
    		return new Boolean(this.isAfter((Calendar)(leftSubexpression.evaluate(sensors)),
                                         (Calendar)(rightSubexpression.evaluate(sensors))));
    	} catch (EvaluationException eval) {
    		// An EvaluationException from a subexpression passes through unchanged; only other
    		// exceptions are wrapped.
    		throw eval;
    	} catch (Exception e) {
    		// Other failures are traced and turned into the generic evaluation error, keeping the
    		// cause.
    		logger.trace(Severity.TRACE_LEVEL1,
                   this,
                   "evaluate()",
                   "An error occurred during the evaluation of the expression.",
                   e);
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
        buf.append("[ (").append(leftSubexpression.toString()).append(")");
        buf.append(" IsAfter ");
        buf.append("(").append(rightSubexpression.toString()).append(")").append(" ]");

        return buf.toString();
    }
    
    public boolean isAfter(Calendar date, Calendar secondDate) {
    	// The comparison is strict. Example: 2007.Feb.04 after 2006.Feb.04 is true, but a date
    	// after an identical date is false.
    	return date.after(secondDate);
    }
}
