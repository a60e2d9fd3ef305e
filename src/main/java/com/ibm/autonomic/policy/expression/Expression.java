/*
 * Sets the contract every expression meets: evaluate against a SensorLookup, and report which
 * sensor properties and operations that evaluation needs, each able to throw EvaluationException.
 */
package com.ibm.autonomic.policy.expression;

public interface Expression {
	/** Boiler plate copyright statement **/
    static final String COPYRIGHT_NOTICE_Expression =
            "(C) Copyright Example Vendor Inc. 2004, 2005";
       
    //  CMVC information 
    static final String CMVC_ID_Expression =
            "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/Expression.java,v 1.2 2005/05/13 18:16:30 devuser Exp $";
    static final String VERSION_Expression =
    "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:30 $";
	// Public methods.
	public Object evaluate(SensorLookup sensorLookup) throws EvaluationException;
	/**
	 * Lets a caller learn the sensor property names an evaluation will need before calling
	 * evaluate.
	 */
	public String[] getRequiredSensorProperties() throws EvaluationException;
	/**
	 * Same as the property list, but for sensor operations that evaluation will invoke.
	 */
	public SensorOperation[] getRequiredSensorOperations() throws EvaluationException;
}
