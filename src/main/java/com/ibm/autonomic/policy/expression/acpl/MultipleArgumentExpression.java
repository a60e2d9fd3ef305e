package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

/**
 * This class represents an expression with more than one argument
 */
public abstract class MultipleArgumentExpression implements Expression
{
    static final String COPYRIGHT_NOTICE_MultipleArgumentExpression = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_MultipleArgumentExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/MultipleArgumentExpression.java,v 1.2 2005/05/13 18:16:25 devuser2 Exp $";
    static final String VERSION_MultipleArgumentExpression = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

    protected Expression subexpressions[];
    
    private static IPolicyLogger logger = ExpressionLogger.getLogger();
    
    /**
     * Default constructor
     */
    public MultipleArgumentExpression() {

        // An empty array, not null, lets the loops below run without a null check.
        subexpressions = new Expression[0];
    }
    
    /**
     * Constructor
     *
     * @param children A Vector of the subexpressions. All expressions in the vector must be of the Expression class.
     *
     */
    public MultipleArgumentExpression(Vector children) throws ExpressionException
    {
    	try {
    		// Each child is replaced by its simplified form once, here; subclasses evaluate the
    		// simplified expressions.
    		subexpressions = (Expression[])children.toArray(new Expression[children.size()]);
        
    		for (int i = 0; i < subexpressions.length; i++)
    		{
    			subexpressions[i] = ACPLExpressionUtilities.simplifyExpression(subexpressions[i]);
    		}        
    	}
    	catch(Exception e) {
        	// Any failure is logged and rethrown as ExpressionException, so callers handle one
        	// checked type. This covers a null vector, a non-Expression element
        	// (ArrayStoreException) and an error while simplifying.
        	String methodName = "MultipleArgumentExpression";
        	Object[] arg = { methodName };
            logger.error(
                    this,
                    methodName,
                    "ERROR_EXPRESSION_CREATION_GENERAL", arg);
            logger.trace(
                    Severity.TRACE_LEVEL1,
                    this,
                    methodName,
                    "An error occurred during the optimization of a MultipleArgumentExpression. Construction of the expression cannot continue.",
                    e);
            
            logger.exitError(this, methodName, e);
            
            throw new ExpressionException(
                    "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EXPRESSION_CREATION_GENERAL",
                    arg,
                    e);        	
    	}
    }

    /**
     * Returns a vector containing all children expressions of this expressions.
     */
    public Vector getSubexpressions()
    {
        // A new Vector is returned, so adding or removing elements there leaves this expression's
        // array unchanged; the elements themselves are shared.
        return new Vector(Arrays.asList(subexpressions));
    }
    
    /**
     * Returns an array with all sensor properties needed to evaluate this expression.
     */
    public String[] getRequiredSensorProperties() throws EvaluationException
    {
        // The set merges property names required by several subexpressions; their order is not
        // kept.
        HashSet propertyNames = new HashSet();
        for (int i = 0; i < subexpressions.length; i++)
        {
            propertyNames.addAll(Arrays.asList(subexpressions[i].getRequiredSensorProperties()));
        }
        return (String[])propertyNames.toArray(new String[0]);
    }

    /**
     * Returns an array with all the sensor operations the sensor manager must perform in order to be able to evaluate this expressions.
     */
    public SensorOperation[] getRequiredSensorOperations() throws EvaluationException
    {
        Vector sensorOperations = new Vector();
        for (int i = 0; i < subexpressions.length; i++)
        {
            // Operations are kept in subexpression order, duplicates included.
            sensorOperations.addAll(Arrays.asList(subexpressions[i].getRequiredSensorOperations()));
        }
        return (SensorOperation[])sensorOperations.toArray(new SensorOperation[0]);
    }
    
    /**
     * Returns a representation of the operand expressions as a String.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer("");
        for (int i = 0; i < subexpressions.length; i++)
        {
            // Each child becomes " (child )", and an expression with no children gives an empty
            // string.
            buf.append(" (" + subexpressions[i].toString() + " )");
        }
        return buf.toString();
    }
}
