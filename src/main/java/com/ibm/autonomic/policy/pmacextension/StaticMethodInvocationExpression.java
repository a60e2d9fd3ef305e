/*
 * Turns a class name and a method name into a live Java call while an expression tree is
 * evaluated. The constructor stores a class-name child expression, a method name and an optional
 * argument-list child, and rejects a null class-name expression or method name with
 * PMACExtensionException. evaluate asks the class-name child for a String, wraps it in a
 * JavaObjectImpl, evaluates the argument child to an ArgumentList (or uses an empty one), and
 * calls invokeMethod, wrapping every failure into an EvaluationException. The sensor-property,
 * sensor-operation and subexpression queries each combine what the same two children report.
 */
package com.ibm.autonomic.policy.pmacextension;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorElement;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.expression.acpl.CoreExpression;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

public class StaticMethodInvocationExpression
	implements SensorElement, CoreExpression
{
	static final String COPYRIGHT_NOTICE_StaticMethodInvocationExpression = "(C) Copyright Example Corp. 2004, 2005";

	static final String CMVC_ID_StaticMethodInvocationExpression =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/StaticMethodInvocationExpression.java,v 1.2 2005/05/13 18:16:31 devuser Exp $";

	static final String VERSION_StaticMethodInvocationExpression = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:31 $";

	/**
	 * classRef is still null when this initializer runs, because its declaration further down has
	 * no initializer, so loadClass is called once and its result is cached in classRef; the class
	 * name is then used as the source name in every log call.
	 */
	static final String className =
		(StaticMethodInvocationExpression.classRef == null ? (StaticMethodInvocationExpression.classRef = loadClass("com.ibm.autonomic.policy.pmacextension.StaticMethodInvocationExpression")) : StaticMethodInvocationExpression.classRef).getName();
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	/**
	 * Must evaluate to a String holding a class name; the constructor guarantees it is non-null.
	 */
	private Expression _className = null;
	private String _staticMethodName = null;
	/**
	 * May be null, meaning the method takes no arguments; when set, it must evaluate to an
	 * ArgumentList.
	 */
	private Expression _argumentList = null;
	/**
	 * The constructor
	 * @param classNameExpr  The expression that is used to derive the
	 *                            name of the java class that contains the
	 *                            method that is being invoked.
	 *
	 * @param  staticMethodName   The java static method that will be called in order to determine
	 *                            the value of the element of the MethodInvocationExpression.
	 * @param  argumentListExpression An expression subclass that represents java object arguments that will be used
	 *                            in the java method invocation.
	 */
	public StaticMethodInvocationExpression(Expression classNameExpr, String staticMethodName, Expression argumentListExpression)
		throws ExpressionException
	{
		String methodName = "StaticMethodInvocationExpression(Expression,String,Expression)";
		logger.entry(className, methodName, new Object[] { classNameExpr, staticMethodName, argumentListExpression });

		// A null argument list is allowed and only traced, unlike the two checks below.
		_argumentList = argumentListExpression;

		if (_argumentList == null)
		{
			logger.trace(
				Severity.TRACE_LEVEL2,
				className,
				methodName,
				"An StaticMethodInvocationExpression was constructed with no arguments.  This is acceptable if the methodName "
					+ staticMethodName
					+ " requires no arguments.");
		}

		// A null class-name expression is logged as MISSING_SUBEXPRESSION, with
		// "StaticMethodInvocation" as the {0} substitution, and the constructor throws, so no
		// instance is created.
		if (null != classNameExpr)
		{
			_className = classNameExpr;
		}
		else
		{
			Object[] args = { "StaticMethodInvocation" };
			logger.error(className, methodName, "MISSING_SUBEXPRESSION", Situation.REPORT, args);
			logger.trace(
				Severity.TRACE_LEVEL2,
				className,
				methodName,
				"An attempt was made to create a StaticMethodInvocationExpression with a null className argument.");
			PMACExtensionException e = new PMACExtensionException("MISSING_SUBEXPRESSION", args);
			logger.exitError(className, methodName, e);
			throw e;
		}

		// Only null is rejected here; an empty method name is accepted and fails only when
		// evaluate invokes it.
		if (null != staticMethodName)
		{
			_staticMethodName = staticMethodName;
		}
		else
		{
			Object[] args = { "StaticMethodInvocation" };
			logger.error(className, methodName, "MISSING_SUBEXPRESSION", Situation.REPORT, args);
			logger.trace(
				Severity.TRACE_LEVEL2,
				className,
				methodName,
				"An attempt was made to create a StaticMethodInvocationExpression with a null methodName argument.");
			PMACExtensionException e = new PMACExtensionException("MISSING_SUBEXPRESSION", args);
			logger.exitError(className, methodName, e);
			throw e;
		}
		logger.exit(className, methodName);
	}
	/**
	 * evaluate returns a java object that has been calculated using a java method invocation.
	 */
	public Object evaluate(SensorLookup s) throws EvaluationException
	{
		String methodName = "evaluate(SensorLookup)";

		// s.toString() runs outside the try block, so a null SensorLookup throws
		// NullPointerException unwrapped instead of an EvaluationException.
		logger.entry(className, methodName, new Object[] { s.toString()});
        
        Object result = null;
		try
		{
			// A non-String result causes a ClassCastException, which the general Exception handler
			// reports as ERROR_EVAL_UNEXPECTED.
			String classNameExpr = (String) _className.evaluate(s);
			
			// The INVALID_EVAL_VALUE exception thrown here is inside the outer try, so the
			// EvaluationException handler below catches it and rethrows it as
			// ERROR_EVAL_SUBEXPRESSION with this one as the cause.
			if (classNameExpr == null)
			{
				Object[] args = { "StaticMethodInvocation" };
				logger.trace(
					Severity.TRACE_LEVEL1,
					className,
					methodName,
					"The evaluation of the expression " + _className + " resulted in a null value.   The evaluation of the StaticMethodInvocationExpression cannot continue.");
				logger.exitError(className, methodName);
				logger.error(className, methodName, "INVALID_EVAL_VALUE", args);
				throw new EvaluationException("INVALID_EVAL_VALUE", args);
			}

			logger.trace(
				Severity.TRACE_LEVEL3,
				className,
				methodName,
				"Invoking an StaticMethodInvocation with the following object expression: " + classNameExpr);

			JavaObjectImpl javaObject = null;
			try
			{
				// Each of the three failures below gets its own message key, with the class name
				// as the {1} substitution. Each EvaluationException thrown there is then wrapped
				// again by the outer handler, so exitError is logged twice on these paths.
				javaObject = new JavaObjectImpl(classNameExpr);
			}
			catch (ClassNotFoundException e)
			{
				logger.exitError(className, methodName, e);
				Object o[] = { "StaticMethodInvocation", classNameExpr };
				logger.error(className, methodName, "OBJECTEXPRESSION_CLASS_NOT_IN_CLASS_PATH", Situation.REPORT, o);

				logger.trace(
					Severity.TRACE_LEVEL1,
					className,
					methodName,
					"Caught exception while trying to load the class " + classNameExpr + ".   The class does not exist in the classpath. ",
					e);
				throw new EvaluationException("OBJECTEXPRESSION_CLASS_NOT_IN_CLASS_PATH", o, e);
			}
			catch (InstantiationException e)
			{
				logger.exitError(className, methodName, e);
				Object o[] = { "StaticMethodInvocation", classNameExpr };
				logger.error(className, methodName, "OBJECTEXPRESSION_CANNOT_INSTANTIATE", Situation.REPORT, o);

				logger.trace(
					Severity.TRACE_LEVEL1,
					className,
					methodName,
					"Constructor method threw an exception while trying to instantiate the class " + classNameExpr,
					e);
				throw new EvaluationException("OBJECTEXPRESSION_CANNOT_INSTANTIATE", o, e);
			}
			catch (IllegalArgumentException e)
			{
				logger.exitError(className, methodName, e);
				Object o[] = { "StaticMethodInvocation", classNameExpr };
				logger.error(className, methodName, "ERROR_EVALUATING_ELEMENT_GENERAL", Situation.REPORT, o);

				logger.trace(
					Severity.TRACE_LEVEL1,
					className,
					methodName,
					"Constructor method threw an exception while trying to instantiate the class " + classNameExpr,
					e);
				throw new EvaluationException("ERROR_EVALUATING_ELEMENT_GENERAL", o, e);
			}

			ArgumentList argList = null;
			if (_argumentList != null)
			{
				// A failure while evaluating the argument child, or a result that is not an
				// ArgumentList, reaches the outer handlers, where it becomes
				// ERROR_EVAL_SUBEXPRESSION or ERROR_EVAL_UNEXPECTED.
				argList = (ArgumentList) _argumentList.evaluate(s);
				logger.trace(
					Severity.TRACE_LEVEL3,
					className,
					methodName,
					"Invoking an StaticMethodInvocation with the following argument list: " + argList);
			}
			else
			{
				// An empty ArgumentList lets the call below pass zero arguments and zero types
				// without a separate null path.
				argList = new ArgumentList();
				logger.trace(
					Severity.TRACE_LEVEL3,
					className,
					methodName,
					"Invoking an StaticMethodInvocation with no argument list: ");

			}

			// Arguments and their types are passed as parallel values from the same ArgumentList,
			// so invokeMethod can select the method by name and parameter types.
			result = javaObject.invokeMethod(_staticMethodName, argList.getArguments(), argList.getArgumentTypes());

			logger.trace(
				Severity.TRACE_LEVEL1,
				className,
				methodName,
				"The result of the evaluation of the expression StaticMethodInvocation was = " + result);

		}
		catch (EvaluationException e)
		{
			// Any EvaluationException from inside the try, whether thrown by a child expression or
			// by the checks above, is rethrown as ERROR_EVAL_SUBEXPRESSION with the original kept
			// as the cause.
			logger.trace(
				Severity.TRACE_LEVEL1,
				className,
				methodName,
				"The StaticMethodInvocation Expression cannot be evaluated because one of its "
					+ "child expressions failed evaluation.",
				e);

			Object[] args = { "StaticMethodInvocation" };
			logger.error(className, methodName, "ERROR_EVAL_SUBEXPRESSION", args);
			EvaluationException evalEx = new EvaluationException("ERROR_EVAL_SUBEXPRESSION", args, e);
			logger.exitError(className, methodName, evalEx);
			throw evalEx;
		}
		catch (Exception e)
		{
			// Every other exception, including class-cast failures and exceptions from
			// invokeMethod, becomes ERROR_EVAL_UNEXPECTED with the original as the cause.
			logger.trace(
				Severity.TRACE_LEVEL1,
				className,
				methodName,
				"An error occurred during the evaluation of the expression.",
				e);

			Object[] args = { "StaticMethodInvocation" };
			logger.error(className, methodName, "ERROR_EVAL_UNEXPECTED", args);
			EvaluationException evalEx = new EvaluationException("ERROR_EVAL_UNEXPECTED", args, e);
			logger.exitError(className, methodName, evalEx);
			throw evalEx;
		}

		if (result == null)
		{
			// A null result is logged as ERROR_EVAL_UNEXPECTED, but the exception built here is
			// only passed to exitError; the method still returns null to its caller.
			logger.trace(
				Severity.TRACE_LEVEL1,
				className,
				methodName,
					"An error occurred during the evaluation of the expression.  A NULL result was returned from the method invocation.   This may be acceptable return value...");
			Object[] args = { "StaticMethodInvocation" };
			logger.error(className, methodName, "ERROR_EVAL_UNEXPECTED", args);
			EvaluationException evalEx = new EvaluationException("ERROR_EVAL_UNEXPECTED", args);
			logger.exitError(className, methodName, evalEx);
			logger.exitError(className, methodName, result);
			return result;
		}

		logger.exit(className, methodName, result);
		return result;
	}

	/**
	 * @see Object#toString
	 */
	public String toString()
	{
		// _className is non-null for any constructed instance, so this call on it cannot hit null.
		// For example, a class-name expression printing "C", a method "m" and no argument list
		// give "[StaticMethodInvocationExpression className=C , methodName=m arguments={}]".
		StringBuffer buf = new StringBuffer("[StaticMethodInvocationExpression className=" + _className.toString() + " , methodName=" + _staticMethodName + " arguments={");
		if (_argumentList != null)
		{
			buf.append(_argumentList.toString());
		}
		buf.append("}]");
		return buf.toString();
	}

	/**
	 * getSensorProperties returns an array of the Strings represented
	 * by the required sensor properties of the child expressions
	 */
	public String[] getRequiredSensorProperties() throws EvaluationException
	{
		// The set merges duplicates: if both children need the property "p", the array holds one
		// "p". The order of the array is not defined.
		HashSet propertyNames = new HashSet();
		
		if (_className != null)
		{
			propertyNames.addAll(Arrays.asList(_className.getRequiredSensorProperties()));
		}

		if (_argumentList != null)
		{
			propertyNames.addAll(Arrays.asList(_argumentList.getRequiredSensorProperties()));
		}

		//return array
		return (String[]) propertyNames.toArray(new String[0]);
	}

	/**
	 * getSubexpressions returns a <code>Vector</code> of all of 
	 * the core expressions that have this object stated as and
	 * ancestor in the expression hierarchy.
	 */
	public Vector getSubexpressions()
	{
		// The class-name child always comes first, followed by the argument-list child when it
		// exists, so the Vector holds one or two entries.
		Vector subExpressions = new Vector();

		if (_className != null)
		{
			subExpressions.add(_className);
		}

		if (_argumentList != null)
		{
			subExpressions.add(_argumentList);
		}

		return subExpressions;
	}

	/**
	 * getRequiredSensorOperations returns an array containing the sensor operations from all child CoreExpressions
	 */
	public SensorOperation[] getRequiredSensorOperations() throws EvaluationException
	{
		// Unlike the property set above, this Vector keeps duplicates and order: the class-name
		// child's operations come first, then those of the argument list.
		Vector sensorOperations = new Vector();

		if (_className != null)
		{
			sensorOperations.addAll(Arrays.asList(_className.getRequiredSensorOperations()));
		}

		if (_argumentList != null)
		{
			sensorOperations.addAll(Arrays.asList(_argumentList.getRequiredSensorOperations()));
		}

		//return array
		return (SensorOperation[]) sensorOperations.toArray(new SensorOperation[0]);
	}
	
    /**
     * A missing class is rethrown as NoClassDefFoundError with the ClassNotFoundException as its
     * cause, so a failure during static initialization surfaces as an Error rather than a checked
     * exception.
     */
    static Class loadClass(String className) {
        Class clazz = null;
        try
        {
             clazz = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
             throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
        return clazz;
    }

    /**
     * Filled by the className initializer above, and not reset here, because this declaration has
     * no initializer of its own.
     */
    static Class classRef;

}
