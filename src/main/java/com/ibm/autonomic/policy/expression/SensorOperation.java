package com.ibm.autonomic.policy.expression;

/**
 * An interface for sensor operations, i.e. calling operations against complex
 * sensor elements.
 * @see SensorOperationImpl
 * 
 */
public interface SensorOperation {

	/**
	 * An operation is identified by port type, operation name and argument expressions.
	 * SensorOperationImpl compares and hashes instances on all three.
	 */
	static final String COPYRIGHT_NOTICE_SensorOperation = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_SensorOperation =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/SensorOperation.java,v 1.2 2005/05/13 18:16:30 asmith Exp $";
	static final String VERSION_SensorOperation =
		"File version " + "$Revision: 1.2 $" +
		", last changed " + "$Date: 2005/05/13 18:16:30 $";

	/**
	 * Get the Sensor port type name
	 * @return the port type name
	 */
	String getPortType(); 
	
	/**
	 * Get the rest of the Sensor path : the operation name 
	 * @return the operation name
	 */
	String getOperationName(); 
	
	/**
	 * Get the array of arguments for the complex sensor operation
	 * @return the array of arguments for the complex sensor operation
	 */
	Expression[] getArguments();
	
}
