package com.ibm.autonomic.policy.expression;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.util.Map;

/**
 * A default implementation of the SensorLookup interface, to
 * provide access to a directly supplied set of (key,value) properties and
 * their values.
 * 
 */
public class SensorLookupImpl implements SensorLookup {
	
	static final String COPYRIGHT_NOTICE_SensorLookupImpl = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_SensorLookupImpl =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/SensorLookupImpl.java,v 1.2.4.1 2005/10/19 18:02:20 jdoe Exp $";
	static final String VERSION_SensorLookupImpl =
		"File version " + "$Revision: 1.2.4.1 $" +
		", last changed " + "$Date: 2005/10/19 18:02:20 $";

	
	private static IPolicyLogger  logger = ExpressionLogger.getLogger();
	
	// the (name, value) leaf sensor properties available.
	private Map _sensorProperties = null;
	
	
	/**
	 * The map is held by reference, not copied, so later changes by the caller show through
	 * lookups. A null map makes getSensorValue and toString throw NullPointerException.
	 */
	public SensorLookupImpl(Map sensorProperties) {
		// set the member
		_sensorProperties = sensorProperties;
	}
	
	public Object getSensorValue(String prop) {
		// get the method name
		String methodname = "getSensorValue";
		
		// look up the property
		Object value = _sensorProperties.get(prop);
		// Null both for an absent key and for a key mapped to null.
		return value;
	}

	/**
	 * Always null, so every complex operation is reported as unsupported.
	 */
	public Object getSensorOperation(SensorOperation op) {
		// not supported in this implementation
		return null;
	}

	/*
	 * Print out all the Sensor values currently
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		return _sensorProperties.toString();
	}
	
}
