/*
 * Upper-cases the string produced by a single subexpression. The constructor passes the children
 * to SingleArgumentExpression, which provides the subexpression field. evaluate evaluates that
 * field against the sensors, requires a String result and returns String.toUpperCase. A non-string
 * result, null included, raises EvaluationException. Any other exception is traced and rethrown as
 * EvaluationException with the original as its cause.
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

public class ToUpper extends SingleArgumentExpression implements StringExpression, CoreExpression
{
	static final String COPYRIGHT_NOTICE_ToUpper = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_ToUpper = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ToUpper.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_ToUpper = "File version $Revision: 1.2 $" +
		", last changed $Date: 2005/05/13 18:16:25 $";
    /**
     * Shared trace logger for the unexpected-failure path of evaluate.
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();


	/**
	 * Constructor for ToUpper.
	 */
	public ToUpper(Vector children) throws ExpressionException
	{
		super(children);
	}

    public Object evaluate(SensorLookup sensors) throws EvaluationException
    {
        try
        {
            Object obj = subexpression.evaluate(sensors);
    	    // null also fails this instanceof test, so a missing value is reported as an
    	    // evaluation error rather than as a NullPointerException.
    	    if(!(obj instanceof String))
            {
                throw new EvaluationException(-2,
                                              "com.ibm.autonomic.policy.expression.ciqex_msg",
                                              "ERROR_EVALUATING_POLICY");           
            }
    	    else
                return ((String)obj).toUpperCase();
        }
        catch(EvaluationException eval)
        {
            // Passes through errors from the child or from the type check without tracing them
            // again.
            throw eval;
        }
        catch(Exception e)
        {
            
            logger.trace(Severity.TRACE_LEVEL1,this,"evaluate()","An error occurred during the evaluation of the expression.",e);
            
            // The cause is kept, so the underlying exception stays reachable from the
            // EvaluationException.
            throw new EvaluationException(-2,
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY",e);           
        }

    }
    
    public String toString()
    {
        return "[ TOUPPER " + subexpression + " ]";
    }    
}
