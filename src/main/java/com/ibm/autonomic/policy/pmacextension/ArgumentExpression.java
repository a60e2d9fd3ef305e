/*
 * Turns a pair of sub-expressions into an Argument at evaluation time. The value expression yields
 * the value, and the type expression yields a class name that is loaded with Class.forName. When
 * there is no type expression, or loading fails, the type falls back to a runtime class, so
 * evaluate returns an Argument even when its type or value is null. The sensor property, operation
 * and subexpression queries merge those of the non-null sub-expressions, type first and then
 * value.
 */
package com.ibm.autonomic.policy.pmacextension;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorElement;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.expression.acpl.CoreExpression;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

public class ArgumentExpression implements CoreExpression, SensorElement
{
	static final String COPYRIGHT_NOTICE_ArgumentExpression =
	"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ArgumentExpression =
	"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/ArgumentExpression.java,v 1.2 2005/05/13 18:16:31 devuser Exp $";
	static final String VERSION_ArgumentExpression =
	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:31 $";
	
	// Initialize logger and class name;
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	private static final String className = (ArgumentExpression.class).getName();
	
	protected Expression _argTypeExpression = null;
	protected Expression _argValueExpression = null;

	/**
	 * @param argTypeExpression
	 * @param argValueExpression
	 */
	public ArgumentExpression(Expression argTypeExpression, Expression argValueExpression) throws PMACExtensionException
	{
		final String methodName = "Argument(Expression,Expression)";
		logger.entry(className,methodName,new Object[]{argTypeExpression,argValueExpression});
		
		// A null value expression is only traced; construction still completes, and evaluate then
		// yields an Argument with a null value.
		if(null == argValueExpression)
		{
			logger.trace(Severity.TRACE_LEVEL1,className,methodName, 
				"Invalid arguments to the Argument constructor.   The argument value cannot be null.'");
			logger.exitError(className, methodName);				
		}
	
		_argTypeExpression = argTypeExpression;
		_argValueExpression = argValueExpression;
		
		logger.exit(className,methodName);
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer("[Argument: { type=" + _argTypeExpression + ", value=" + _argValueExpression);
		buf.append("}]");
		return buf.toString();
	}
	
	/**
	 * @see com.ibm.autonomic.policy.expression.Expression#evaluate(com.ibm.autonomic.policy.expression.SensorLookup)
	 */
	public Object evaluate(SensorLookup sensorData) throws EvaluationException
	{
		final String methodName = "evaluate(SensorLookup)";		
		logger.entry(className,methodName);		
		Class argType = null;
		Object argValue = null;
		
		// The value is computed before the type so that the type fallbacks below can use the
		// value's runtime class.
		if(_argValueExpression!=null)
		{
			argValue = _argValueExpression.evaluate(sensorData);
		}
					
		if(_argTypeExpression!=null)
		{
			try
			{
				// For example, a type expression yielding the string "java.lang.Integer" loads
				// Integer. Any exception goes to the catch block, including an unknown name
				// raising ClassNotFoundException or a null result making toString fail.
				argType = Class.forName(_argTypeExpression.evaluate(sensorData).toString());
			}
			catch(Exception e)
			{
				// The first fallback is the runtime class of the type expression's own result, for
				// example String for a name that could not be loaded; this evaluates the type
				// expression a second time.
				Object typeResult = _argTypeExpression.evaluate(sensorData);
				argType = (typeResult != null) ? typeResult.getClass() : null;
				logger.trace(
					Severity.TRACE_LEVEL1,
					className,
					methodName, 
					"Error creating the argumentType Class for the expression=  " 
					+_argTypeExpression 
					+ ".  The encountered error: "
					+ e.toString()); 
					
				// A non-null value overrides that fallback, so the value's runtime class wins;
				// with a null value, the class of the type expression's result, or null, is kept.
				if(argValue!=null)
				{
					argType=argValue.getClass();	
					logger.trace(Severity.TRACE_LEVEL1,className,methodName, 
					"Due to errors retrieving the argumentType Class, the Class type for the argument=" 
					+_argValueExpression 
					+ " will be used.  The resulting argumentType Class=" 
					+ argType);		
				}								
			}
		}
		else if(argValue!=null)
		{
			// With no type expression, the value's runtime class is used; if the value is also
			// null, the Argument's type stays null.
			argType=argValue.getClass();
			logger.trace(
				Severity.TRACE_LEVEL2,
				className,methodName, 
				"No argumentType was specified for the argument=" 
				+_argValueExpression 
				+ ", the following Class of the argument will be used instead: " 
				+ argType);
		}
			
		Argument returnArgument = new Argument(argType, argValue);
		logger.exit(className,methodName,returnArgument);
		
		return returnArgument;
	}
	
	public String[] getRequiredSensorProperties() throws EvaluationException
	{
		String methodName = "getRequiredSensorProperties()";
		logger.entry(className,methodName);

		// A set drops property names needed by both sub-expressions, so each name appears once;
		// the array order follows the set, not the sub-expressions.
		HashSet propertyNames = new HashSet();
		
		if(_argTypeExpression!=null)
		{
			propertyNames.addAll(Arrays.asList(_argTypeExpression.getRequiredSensorProperties()));
		}
		
		if(_argValueExpression!=null)
		{
			propertyNames.addAll(Arrays.asList(_argValueExpression.getRequiredSensorProperties()));
		}
	
		logger.exit(className,methodName);
		
		return (String[])propertyNames.toArray(new String[0]);
	}
	
	public SensorOperation[] getRequiredSensorOperations() throws EvaluationException
	{
		String methodName = "getRequiredSensorOperations()";
		logger.entry(className,methodName);
		
		// Unlike properties, operations are collected in a Vector, so duplicates from the two
		// sub-expressions are kept and the type expression's operations come first.
		Vector sensorOperations = new Vector();
		
		if(_argTypeExpression!=null)
		{
			sensorOperations.addAll(java.util.Arrays.asList(_argTypeExpression.getRequiredSensorOperations()));
		}
		
		if(_argValueExpression!=null)
		{
			sensorOperations.addAll(java.util.Arrays.asList(_argValueExpression.getRequiredSensorOperations()));
		}
	
		logger.exit(className,methodName);
		
		return (SensorOperation[])sensorOperations.toArray(new SensorOperation[0]);
	}
	
	/**
	 * Returns a Vector containing the non-null type and value
	 * sub-Expressions, in that order.
	 * 
	 * @return java.util.Vector - The Vector containing the Expression's 
	 * sub-expressions. 
	 */
	public java.util.Vector getSubexpressions()
	{
		String methodName = "getSubExpressions()";
		logger.entry(className,methodName);
		
		Vector v = new Vector();
		
		if(_argTypeExpression!=null)
		{
			v.add(_argTypeExpression);
		}

		if(_argValueExpression!=null)
		{
			v.add(_argValueExpression);
		}
			
		logger.exit(className,methodName);
		
		return v;	
	}
	
}
