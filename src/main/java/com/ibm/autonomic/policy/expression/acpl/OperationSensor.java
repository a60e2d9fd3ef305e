package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorElement;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.expression.SensorOperationImpl;

import java.util.HashSet;
import java.util.Vector;

/**
 * OperationSensor calls out to into a Sensor to get information.
 */
public class OperationSensor extends MultipleArgumentExpression
	implements SensorElement, CoreExpression
{
	static final String COPYRIGHT_NOTICE_OperationSensor = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_OperationSensor = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/OperationSensor.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
	static final String VERSION_OperationSensor = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	/** A local logger object. */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	private static final String className = OperationSensor.class.getName();

	/**
	 * Constructs an OperationSensor with a port name, operation name
	 * and the operation arguments.
	 * @param portNameValue the port name
	 * @param operationNameValue the operation name
	 * @param arguments the argument expressions
	 * @throws ExpressionException if the expression and its sub-expressions become inconsistent.
	 */
	public OperationSensor(String portNameValue, String operationNameValue, Vector arguments) throws ExpressionException
	{
		super(arguments);
		this.portName = portNameValue;
		this.operationName = operationNameValue;
	}

	/**
	 * Evaluates the expression.
	 * @param s the environment object to be used to resolve any
	 *          unresolved values of the expression.
	 * @return the value
	 * @throws EvaluationException if the expression could not be evaluated.
	 */
	public Object evaluate(SensorLookup s)
		throws com.ibm.autonomic.policy.expression.EvaluationException
	{
		Object result = null;
		try {
			// The lookup receives a SensorOperationImpl built from the port, operation and
			// argument expressions. Any exception it throws is wrapped as an EvaluationException
			// with code -2.
			result = s.getSensorOperation(new SensorOperationImpl(portName, operationName, subexpressions));
		} catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, this, "evaluate()", "An error occurred during the evaluation of the expression."	, e);
			throw new EvaluationException(-2
					, "com.ibm.autonomic.policy.expression.ciqex_msg"
					, "ERROR_EVALUATING_ELEMENT_GENERAL"
					, new Object[] {"OperationSensor"}
					, e);
		}
		// A null result counts as failure and is reported with code -1 and the port and operation
		// names, so evaluate never returns null.
		if (result == null) {
			final String methodName = "evaluate";
			logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Value of OperationSensor with portType "+portName+" and operationName "+operationName+" and "+subexpressions.length+" arguments was returned null.");
			throw new EvaluationException(-1
					, "com.ibm.autonomic.policy.expression.ciqex_msg"
					, "ERROR_EVALUATION_SENSOR_OPERATION_EMPTY"
					, new Object[] {portName, operationName});
		} else
			return result;
	}
	public String[] getRequiredSensorProperties()
		throws com.ibm.autonomic.policy.expression.EvaluationException
	{
		// A set merges property names that several arguments require, so each name appears once.
		// The order of the returned array is not defined.
		HashSet propertyNames = new HashSet();
		for (int i=0; i<subexpressions.length; ++i) {
			String[] properties = subexpressions[i].getRequiredSensorProperties();
			for (int j=0; j<properties.length; ++j) {
				propertyNames.add(properties[j]);
			}
		}
		return (String[])propertyNames.toArray(new String[0]);
	}
	public SensorOperation[] getRequiredSensorOperations()
		throws com.ibm.autonomic.policy.expression.EvaluationException
	{
		// Only this object's own port and operation are listed. Operations needed by the argument
		// expressions are not gathered here.
		return new SensorOperation[] { new SensorOperationImpl(portName, operationName, subexpressions) };
	}

	/**
	 * Always an empty Vector; the argument expressions are not exposed through this method.
	 */
	public Vector getSubexpressions() {
		return new Vector(0);
	}
	public String toString()
	{
		final StringBuffer buf=new StringBuffer("[OperationSensor portType="+portName+" operationName=" + operationName + " arguments={");
		for (int i=0; i<subexpressions.length; ++i) {
			buf.append(" { "+subexpressions[i]+" } ");
		}
		buf.append("}]");
		return buf.toString();
	}

	private String portName;
	private String operationName;
}
