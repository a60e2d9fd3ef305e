package com.ibm.autonomic.policy.expression;

/**
 * Marker interface for sensors.
 * <p>
 * <strong>This interface declares no members of its own.</strong>
 */
public interface SensorElement extends Expression {

	/**
	 * Only these suffixed constants are declared; every method an implementer must supply comes
	 * from Expression.
	 */
	static final String COPYRIGHT_NOTICE_SensorElement = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_SensorElement =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/SensorElement.java,v 1.2 2005/05/13 18:16:30 asmith Exp $";
	static final String VERSION_SensorElement =
		"File version " + "$Revision: 1.2 $" +
		", last changed " + "$Date: 2005/05/13 18:16:30 $";

}
