package com.ibm.autonomic.policy.expression;

/**
 * The interface to be implemented by the consumer of expressions.
 * It is used in order to facilitate the separation between the expression
 * and sensor evaluation components.
 * 
 */
public interface SensorLookup {

	/**
	 * A null from either lookup means the property or operation is not represented or not
	 * supported. Callers must treat null as "no value".
	 */
	static final String COPYRIGHT_NOTICE_SensorLookup = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_SensorLookup =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/SensorLookup.java,v 1.2 2005/05/13 18:16:30 asmith Exp $";
	static final String VERSION_SensorLookup =
		"File version " + "$Revision: 1.2 $" +
		", last changed " + "$Date: 2005/05/13 18:16:30 $";

	/**
	 * Return the value of a given leaf sensor property.
	 * @param propName the name of the property being queried.
	 * @return the property value (typed Java object). 
	 * Returns null if the sensor property is not represented.
	 */
	Object getSensorValue(String propName);
	
	/**
	 * Get the value of a complex sensor property, by providing PortType, Operation and a 
	 * list of arguments.
	 * @param sensorOperation The complex sensor operation
	 * @return the value of the complex sensor property. Null if not supported in this call
	 */
	Object getSensorOperation(SensorOperation sensorOperation);

}
