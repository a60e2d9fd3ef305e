package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Map;

/**
 * Sub-component to the AM for policy evaluation processing.  
 */

public interface EvaluationEngine extends AMPolicyListener
{
   /**
    * The engine extends AMPolicyListener, so an implementation must satisfy that interface too.
    * Every query takes a scope together with policy keys, matching
    * AMUtils.getAnyVersionPolicyHandle, which also needs both a scope and a key. All four methods
    * signal failure with the checked AMComponentException.
    */
   static final String COPYRIGHT_NOTICE_EvaluationEngine = "(C) Copyright Example Corp. 2004, 2005";
   static final String CMVC_ID_EvaluationEngine = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/EvaluationEngine.java,v 1.2.2.1 2006/05/11 13:09:39 jdoe Exp $";
   static final String VERSION_EvaluationEngine = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:09:39 $";
   
  /**
   * Go through a list of policies and return the highest business value, true condition policy.
   * @param scope a String with scope of the policy decision
   * @param pids an array of AMPolicyKey objects to evaluate and identify the best decision for
   * @param sample a SensorLookup to sample
   * @return the policy key of the highest business value policy that has a true condition
   */
  public abstract AMPolicyKey getHighestBVPolicyWithTrueCondition(String scope, AMPolicyKey[] pids, SensorLookup sample) throws AMComponentException;
  
  /**
   * Return a list of all policies within the indicated scope whose conditions are satisfied.
   * @param scope a String with scope of the policy decision
   * @param pids an array of AMPolicyKey objects to evaluate and identify those whos conditions are all true
   * @param sample a SensorLookup to sample
   * @return an array of AMPolicyKey objects whose conditions are true
   */
  public abstract AMPolicyKey[] getAllPoliciesWithTrueCondition(String scope, AMPolicyKey[] pids, SensorLookup sample) throws AMComponentException;

  /**
   * Return a list of all the policies which are currently active and are monitored by this evaluation engine
   * @param scope a String with scope of the policy decision
   * @param pids an array of AMPolicyKey objects to check
   * @return an array of AMPolicyKey objects of the active policies
   */
  public abstract AMPolicyKey[] getAllActivePolicies(String scope, AMPolicyKey[] pids) throws AMComponentException;

  /**
   * Evaluate the result of a policy decision.
   * @param scope a String with scope of the policy decision
   * @param pid AMPolicyKey of the policy to evaluate
   * @param sample a SensorLookup to sample
   * @return the Map of property names to value objects in the policy decision
   */
  public abstract Map evaluateResult(String scope, AMPolicyKey pid, SensorLookup sample) throws AMComponentException;
  

}
