/*
 * Converts the value of one subexpression into text, and accepts only numbers and booleans. The
 * constructor hands the child vector to SingleArgumentExpression, which supplies the subexpression
 * field that evaluate reads. Each call evaluates that child against the sensor lookup and then
 * returns the result of Number.toString or Boolean.toString. Any other result, including null,
 * becomes an EvaluationException. Other exceptions are traced and wrapped, so callers see only
 * EvaluationException.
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

public class ToString extends SingleArgumentExpression implements StringExpression, CoreExpression
{
	static final String COPYRIGHT_NOTICE_ToString = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_ToString = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ToString.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
    static final String VERSION_ToString = "File version $Revision: 1.2 $" +
		", last changed $Date: 2005/05/13 18:16:25 $";
    /**
     * Shared trace logger, used only when evaluate meets an exception that is not already an
     * EvaluationException.
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

	/**
	 * Constructor for ToString.
	 */
	public ToString(Vector children) throws ExpressionException
	{
		super(children);
	}

    public Object evaluate(SensorLookup sensors) throws EvaluationException
    {
        try
        {
            Object obj = subexpression.evaluate(sensors);
    	    // For example, an Integer 42 gives "42" and a Double 1.5 gives "1.5". A null result
    	    // fails both instanceof checks and reaches the error branch.
    	    if(obj instanceof Number)
                return ((Number)obj).toString();
    	    else if(!(obj instanceof Boolean))
            {
                throw new EvaluationException(-2,
                                              "com.ibm.autonomic.policy.expression.ciqex_msg",
                                              "ERROR_EVALUATING_POLICY");           
            }
    	    else
                return ((Boolean)obj).toString();
        }
        catch(EvaluationException eval)
        {
            // Rethrown unchanged so that errors from the child or from the type check are not
            // traced and wrapped a second time.
            throw eval;
        }
        catch(Exception e)
        {
            
            logger.trace(Severity.TRACE_LEVEL1,this,"evaluate()","An error occurred during the evaluation of the expression.",e);
            
            // The original exception is attached as the cause, so the trace and the thrown error
            // both keep it.
            throw new EvaluationException(-2,
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY",e);           
        }

    }
    
    public String toString()
    {
        // Debug form: the child's own toString inside "[ TOSTRING ... ]", so nested expressions
        // print as nested brackets.
        return "[ TOSTRING " + subexpression + " ]";
    }    
}
