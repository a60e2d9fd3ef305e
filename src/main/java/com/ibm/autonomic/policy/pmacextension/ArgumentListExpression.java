/*
 * Evaluates an ordered list of sub-expressions into an ArgumentList; the sub-expressions are held
 * in the inherited subexpressions array that the MultipleArgumentExpression constructor sets up.
 * Each sub-expression must evaluate to an Argument, whose type and value go into the same index of
 * two parallel arrays, so argument order follows sub-expression order.
 */
package com.ibm.autonomic.policy.pmacextension;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorElement;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.acpl.CoreExpression;
import com.ibm.autonomic.policy.expression.acpl.MultipleArgumentExpression;

import java.util.Vector;

public class ArgumentListExpression extends MultipleArgumentExpression implements CoreExpression, SensorElement
{
	static final String COPYRIGHT_NOTICE_ArgumentListExpression =
	"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ArgumentListExpression =
	"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/ArgumentListExpression.java,v 1.2 2005/05/13 18:16:31 devuser Exp $";
	static final String VERSION_ArgumentListExpression =
	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:31 $";
	
	// Initialize logger and class name;
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	private static final String className = (ArgumentListExpression.class).getName();

	/**
	 * @param subExpressions
	 * @throws com.ibm.autonomic.policy.expression.ExpressionException
	 */
	public ArgumentListExpression(Vector subExpressions) throws ExpressionException
	{
		super(subExpressions);
	}

	public String toString()
	{
		String methodName = "toString()";
		logger.entry(className,methodName);		
		
		StringBuffer buf = new StringBuffer("[ArgumentList= arguments={");
	
		// Each element is wrapped in parentheses, so two arguments a and b print as
		// "[ArgumentList= arguments={ (a ) (b )}]".
		for(int i=0; i<subexpressions.length;i++)
		{
			buf.append(" (" + subexpressions[i].toString() + " )");	
		}		
		
		buf.append("}]");
		
		logger.exit(className,methodName);
		
		return buf.toString();
	}
	
	/**
	 * @see com.ibm.autonomic.policy.expression.Expression#evaluate(com.ibm.autonomic.policy.expression.SensorLookup)
	 */
	public Object evaluate(SensorLookup sensorData) throws EvaluationException
	{
		String methodName = "evaluate(SensorLookup)";
		// sensorData.toString() is called here, so a null lookup fails with a NullPointerException
		// before any sub-expression runs.
		logger.entry(className,methodName,new Object[]{sensorData.toString()});
		
		Object[] args = new Object[subexpressions.length];
		Class[] argTypes = new Class[subexpressions.length];
		
		for(int i=0; i<subexpressions.length; i++)
		{
			// The cast expects sub-expressions such as ArgumentExpression, whose evaluate returns
			// an Argument; any other result type throws ClassCastException, and a null result
			// fails at getArgument. An exception from any one sub-expression ends the whole
			// evaluation.
			Argument arg = (Argument)subexpressions[i].evaluate(sensorData);
			args[i] = arg.getArgument();
			argTypes[i] = arg.getArgumentType();
		}
		
		logger.exit(className,methodName,this);
		// With no sub-expressions, this returns an ArgumentList holding two empty arrays.
		return new ArgumentList(argTypes,args);
	}
}
