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
 * Operator "IsWithin" for use with grammar of the expression parser. Takes three
 * arguments as input, each a "Calendar" object. Returns true if the first argument is
 * inside (between, bounds included) the second and third argument, otherwise it returns false.
 * As an example, 2006.Feb.04 is between 2001.Feb.04 and 2007.Feb.04.
 */
public class IsWithin extends MultipleArgumentExpression
        implements BooleanExpression, CoreExpression
{
    static final String COPYRIGHT_NOTICE_IsWithin = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_IsWithin = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/IsWithin.java,v 1.2 2005/05/13 18:16:25 jdoe Exp $";
    static final String VERSION_IsWithin = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Main constructor.
     */
    public IsWithin(Vector children)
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
    		// Exactly three children are expected, in the order date, start, end. With fewer, the
    		// array access throws and is wrapped below as an evaluation error; any extra children
    		// are ignored.
    		return new Boolean(this.isWithin((Calendar)(subexpressions[0].evaluate(sensors)),
                                          (Calendar)(subexpressions[1].evaluate(sensors)),
                                          (Calendar)(subexpressions[2].evaluate(sensors))));
    	} catch (EvaluationException eval) {
    		// An EvaluationException from a subexpression passes through unchanged; only other
    		// exceptions are wrapped.
    		throw eval;
    	} catch (Exception e) {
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
        StringBuffer    buf = new StringBuffer();
        buf.append("[ IsWithin ").append(super.toString()).append(" ]");

        return buf.toString();
    }
    
    public boolean isWithin(Calendar date, Calendar startDate, Calendar endDate) {
    	// Written as not-before and not-after so that a date equal to start or end counts as
    	// within. If start is later than end, no date satisfies both tests and the result is
    	// false.
    	return (!date.before(startDate) && !date.after(endDate));
    }
}
