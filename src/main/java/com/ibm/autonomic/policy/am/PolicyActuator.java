package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.expression.SensorLookup;

/**
 * Interface to be implemented by the Policy Actuator
 */
public interface PolicyActuator extends AMPolicyListener {

	/**
	 * Implementations must meet the AMPolicyListener contract as well as actuatePolicy. Sensor
	 * values come from the supplied SensorLookup, which holds readings the AM has already taken.
	 */
	static final String COPYRIGHT_NOTICE_PolicyActuator =
		"(C) Copyright IBM Corp. 2004, 2005";
	/** Unique version identifier */
	static final String CMVC_ID_PolicyActuator =
		"$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/PolicyActuator.java,v 1.2.2.1 2006/05/11 12:57:30 devuser2 Exp $";
	static final String VERSION_PolicyActuator = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 12:57:30 $";

	/**
	 * Called to cause the actuator to attempt to actuate policy actions found in
	 * the passed in policy information. To generate the policy actions to be
	 * executed the actuator will need the applicable sensor data which is
	 * contained within the sensorlookup passed into this routine.
	 * 
	 * @param policyDecision the <code>AMPolicyKey</code> to process.
	 * @param targetResource the <code>ManagedResource</code> that is the target of the action
	 * @param sensorLookup the <code>SensorLookup</code> that contains cached sensor data readings
	 * that have already been read by the AM.
	 * @throws AMComponentException thrown if anything goes wrong
	 *
	 */
	public void actuatePolicy(AMPolicyKey policyDecision, ManagedResource targetResource, SensorLookup sensorLookup)
		throws AMComponentException;

}
