/*
 * Expression node that calls a named method on the value of another expression. Construction fixes
 * the object sub-expression, the method name and an optional argument-list sub-expression, and
 * rejects a missing object or name. evaluate evaluates the object, evaluates the argument list or
 * substitutes a new one, wraps the object in a fresh JavaObjectImpl and delegates the reflective
 * call to it, turning failures into EvaluationExceptions. The sensor and subexpression queries
 * pass through to the same two child expressions.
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

/**
 * class:		<b>ObjectMethodInvocationExpression</b>
 * <br><br>
 * description: 	This expression takes an object instance expression, a method name and
 * 					an expression evaluating to an ArgumentList and invokes the named method
 * 					on the object with these arguments.
 */					

public class ObjectMethodInvocationExpression implements SensorElement, CoreExpression {

    final static String COPYRIGHT_NOTICE_ObjectMethodInvocationExpression = "(C) Copyright Example Company 2004, 2005";

    final static String CMVC_ID_ObjectMethodInvocationExpression = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/ObjectMethodInvocationExpression.java,v 1.2 2005/05/13 18:16:31 jdoe Exp $";

    final static String VERSION_ObjectMethodInvocationExpression = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:31 $";

    static final String className = ObjectMethodInvocationExpression.class.getName();

    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Expression whose evaluated value is the target object itself: the value is wrapped as an
     * object, not loaded as a class name, and this field is never null after construction.
     */
    private Expression _instanceClassName = null;

    /**
     * Matched exactly, with the argument types, against the target's public methods at each
     * evaluation.
     */
    private String _instanceMethodName = null;

    /**
     * Optional; when set it must evaluate to an ArgumentList, otherwise the cast in evaluate
     * fails.
     */
    private Expression _argumentList = null;

    /**
     * Construct the object instance method invocation expression.
     * @param objectClassName
     * @param objectMethodName
     * @param argumentListExpression
     * @throws ExpressionException
     */
    public ObjectMethodInvocationExpression(Expression objectClassName, String objectMethodName, Expression argumentListExpression)
            throws ExpressionException {
        String methodName = "ObjectMethodInvocationExpression(Expression,String,Expression,Vector)";
        logger.entry(className, methodName, new Object[] { objectClassName, objectMethodName, argumentListExpression });

        // The argument list is stored before the other checks and may be null for a method that
        // takes no arguments.
        _argumentList = argumentListExpression;
        if (_argumentList == null) {
            logger
                    .trace(Severity.TRACE_LEVEL2, className, methodName,
                            "An ObjectMethodInvocationExpression was constructed with no arguments.  This is acceptable "
                                    + "if the methodName " + objectMethodName + " requires no arguments.");
        }
        // The object expression and the method name are both required; if either is missing,
        // MISSING_SUBEXPRESSION is logged and a PMACExtensionException with that key is thrown.
        if (null != objectClassName) {
            _instanceClassName = objectClassName;
            if (null != objectMethodName) {
                _instanceMethodName = objectMethodName;
                logger.exit(className, methodName);
            } else {
                Object[] args = { "ObjectInstanceMethodInvocation" };
                logger.error(className, methodName, "MISSING_SUBEXPRESSION", Situation.REPORT, args);

                logger.trace(Severity.TRACE_LEVEL2, className, methodName,
                        "An attempt was made to create a ObjectMethodInvocationExpression with a null methodName argument.");
                PMACExtensionException e = new PMACExtensionException("MISSING_SUBEXPRESSION", args);
                logger.exitError(className, methodName, e);
                throw e;
            }
        } else {
            Object[] args = { "ObjectInstanceMethodInvocation" };
            logger.error(className, methodName, "MISSING_SUBEXPRESSION", Situation.REPORT, args);

            logger.trace(Severity.TRACE_LEVEL2, className, methodName,
                    "An attempt was made to create a ObjectMethodInvocationExpression with a null objectInstance argument.");
            PMACExtensionException e = new PMACExtensionException("MISSING_SUBEXPRESSION", args);
            logger.exitError(className, methodName, e);
            throw e;
        }
    }

    /*
     * Evaluates the object expression and the argument list, then invokes
     * the method on the object through a JavaObjectImpl
     * @see com.ibm.autonomic.policy.expression.acpl.CoreExpression#evaluate(com.ibm.autonomic.policy.expression.SensorLookup)
     */
    public Object evaluate(SensorLookup lookup) throws EvaluationException {

        String methodName = "evaluate(SensorLookup)";
        logger.entry(className, methodName, new Object[] { lookup.toString() });

        Object result = null;
        try {

            // The object expression is evaluated first; a failure there is handled by the
            // EvaluationException catch below.
            Object objExpr = _instanceClassName.evaluate(lookup);
            // A null target cannot be wrapped, so evaluation stops with ERROR_EVAL_SUBEXPRESSION.
            if (objExpr == null) {
                Object[] args = { "ObjectInstanceMethodInvocation" };

                logger
                        .trace(Severity.TRACE_LEVEL1, className, methodName,
                                "The evaluation of the expression " + _instanceClassName
                                        + " resulted in a null value.   The evaluation of the ObjectInstanceMethodInvocationExpression cannot "
                                        + "continue.");
                logger.exitError(className, methodName);

                logger.error(className, methodName, "ERROR_EVAL_SUBEXPRESSION", args);
                throw new EvaluationException("ERROR_EVAL_SUBEXPRESSION", args);
            } else {
                logger.trace(Severity.TRACE_LEVEL3, className, methodName,
                        "Invoking an ObjectInstanceMethodInvocation with the following object expression: " + objExpr);
                // A new wrapper is built for each evaluation and resolved against the runtime
                // class of this value, so the target may differ in type from one evaluation to the
                // next.
                JavaObjectImpl javaObject = new JavaObjectImpl(objExpr);

                ArgumentList argList = null;
                if (_argumentList != null) {
                    // A value that is not an ArgumentList raises ClassCastException, which the
                    // generic catch reports as ERROR_EVAL_UNEXPECTED.
                    argList = (ArgumentList) _argumentList.evaluate(lookup);
                    logger.trace(Severity.TRACE_LEVEL3, className, methodName,
                            "Invoking an ObjectInstanceMethodInvocation with the following argument list: " + argList);
                } else {
                    // A fresh ArgumentList stands in when no argument expression was given, so the
                    // call below always has a list to read.
                    argList = new ArgumentList();
                    logger.trace(Severity.TRACE_LEVEL3, className, methodName,
                            "Invoking an ObjectInstanceMethodInvocation with no argument list: ");
                }
                // The result is the method's return value, or Void.TYPE for a void method;
                // failures from invokeMethod are caught below.
                result = javaObject.invokeMethod(_instanceMethodName, argList.getArguments(), argList.getArgumentTypes());
            }

        } catch (EvaluationException e) {
            // This catch also receives the exception thrown above for a null target, so that case
            // reaches the caller wrapped a second time under the same key.
            logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                    "The ObjectInstanceMethodInvocation Expression cannot be evaluated because one of its child expressions failed evaluation.", e);

            Object[] args = { "ObjectInstanceMethodInvocation" };
            logger.error(className, methodName, "ERROR_EVAL_SUBEXPRESSION", args);
            EvaluationException evalEx = new EvaluationException("ERROR_EVAL_SUBEXPRESSION", args, e);
            logger.exitError(className, methodName, evalEx);
            throw evalEx;

        } catch (Exception e) {
            // Any other exception, such as a failed cast, becomes ERROR_EVAL_UNEXPECTED, with the
            // original kept as the cause.
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "An error occurred during the evaluation of the expression.", e);
            Object[] args = { "ObjectInstanceMethodInvocation" };

            logger.error(className, methodName, "ERROR_EVAL_UNEXPECTED", args);
            EvaluationException evalEx = new EvaluationException("ERROR_EVAL_UNEXPECTED", args, e);
            logger.exitError(className, methodName, evalEx);
            throw evalEx;
        }

        // Void methods arrive as Void.TYPE, so null here means a value-returning method returned
        // null; it is logged as an error but still returned, not thrown.
        if (result == null) {
            logger
                    .trace(Severity.TRACE_LEVEL1, className, methodName,
                            "An error occurred during the evaluation of the expression.  No result was returned from the method invocation.   This MAY be a valid return.");
            Object[] args = { "ObjectInstanceMethodInvocation" };

            logger.error(className, methodName, "ERROR_EVAL_UNEXPECTED", args);
            EvaluationException evalEx = new EvaluationException("ERROR_EVAL_UNEXPECTED", args);
            logger.exitError(className, methodName, evalEx);
            logger.exitError(className, methodName, result);
            return result;
        }

        logger.exit(className, methodName, result);

        return result;
    }

    public String toString() {
        // For object expression X, method foo and argument list L the text is
        // "[ObjectMethodInvocationExpression objectInstance=X , methodName=foo arguments={L}]",
        // with empty braces when there is no argument list.
        StringBuffer buf = new StringBuffer("[ObjectMethodInvocationExpression objectInstance=" + _instanceClassName.toString() + " , methodName="
                + _instanceMethodName + " arguments={");
        if (_argumentList != null) {
            buf.append(_argumentList.toString());
        }

        buf.append("}]");
        return buf.toString();
    }

    public Vector getSubexpressions() {

        // Children come in a fixed order: the object expression, then the argument list when
        // present.
        Vector subExpressions = new Vector();
        if (_instanceClassName != null) {
            subExpressions.add(_instanceClassName);
        }
        if (_argumentList != null) {
            subExpressions.add(_argumentList);
        }
        return subExpressions;
    }

    public String[] getRequiredSensorProperties() throws EvaluationException {
        // A HashSet merges the property names required by both children and drops duplicates, so
        // the order of the returned array is unspecified.
        HashSet propertyNames = new HashSet();
        if (_instanceClassName != null) {
            propertyNames.addAll(Arrays.asList(_instanceClassName.getRequiredSensorProperties()));
        }
        if (_argumentList != null) {
            propertyNames.addAll(Arrays.asList(_argumentList.getRequiredSensorProperties()));
        }
        return (String[]) propertyNames.toArray(new String[0]);
    }

    public SensorOperation[] getRequiredSensorOperations() throws EvaluationException {
        // Unlike the property names, operations are collected in a Vector, so duplicates and the
        // child order are kept.
        Vector sensorOperations = new Vector();
        if (_instanceClassName != null) {
            sensorOperations.addAll(Arrays.asList(_instanceClassName.getRequiredSensorOperations()));
        }
        if (_argumentList != null) {
            sensorOperations.addAll(Arrays.asList(_argumentList.getRequiredSensorOperations()));
        }
        return (SensorOperation[]) sensorOperations.toArray(new SensorOperation[0]);
    }
}
