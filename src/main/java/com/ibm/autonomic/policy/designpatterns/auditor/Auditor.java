package com.ibm.autonomic.policy.designpatterns.auditor;

import com.ibm.autonomic.policy.am.AMDecisionOutput;
import com.ibm.autonomic.policy.pss.PolicyInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Auditor controls the auditing process. An autonomic system designer could use one or more pre-defined Auditor and customize it with 
 * underlying Analyzer, Scanner and AutonomicManager, and one or more Executors. 
 *  
 */

public interface Auditor 
{
		
	/**
	 * Controls the auditing process. Auditor invokes the scanner to collect all the data for auditing. For each chunk (horizontal 
	 * or vertical in case of per-policy audit approach) of the raw data it invokes the analyzer	to: 1) create AMDecisionInputs from the raw data and
	 * then 2) calls am.requestAllDecisions(AMDecisionInput) API to request the autonomic  manager to make decisions and 3) then hands 
	 * over the results to the Executor.
	 * @param decisionNames The name of the policies/decisions that should be fetched, that is Auditor could be used to run audit for all or specific policies 
	 * pre-deployed to the autonomic controller.
	 */
	public int runAudit(Vector decisionNames) throws AuditorException;  
	
	/**
	 * Controls the auditing process for a given decision name. It invokes 
	 * the analyzer for each chunk of the raw data. Then it creates AMDecisionInputs from the raw data in 1) and then 
	 * 2) calls am.requestAllDecisions(AMDecisionInput) API to request the autonomic  manager to make decisions and 
	 * 3) then hands over the results to the Executor
	 * @param decisionName The name of the policy/decision for which auditing should be done that is Auditor could be used to run audit for all or specific policies 
	 * pre-deployed to the autonomic controller.
	 * @param iteratorOverRawData an iterator over the raw data for auditing
	 * @throws AuditorException if the analyzer or the executor fails
	 */
	public void runAuditForDecisionName(String decisionName, Iterator iteratorOverRawData) throws AuditorException;
	

	/**
	 * Controls the auditing process for a given policy. It invokes the analyzer for the raw data.
	 *  Then it creates an AMDecisionInput from the analyzed data and evaluates the policy with it.
	 * @param policyInfo The policy/rules for which auditing should be done
	 * @param rawData The raw data to audit
	 * @return the result of evaluating the policy
	 * @throws AuditorException if the analyzer fails
	 */
	public AMDecisionOutput runAuditForPolicy(PolicyInfo policyInfo, Object rawData)throws AuditorException;
	
	/**
	 * Set-up the auditor using the given properties
	 * 
	 */
	public void setUp(Map mappedInfo);
	
	/**
	 * Perform any resource release operation, if necessary, at the end of auditing
	 */
	public void cleanUp();
	
}
