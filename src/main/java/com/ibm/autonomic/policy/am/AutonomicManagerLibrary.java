package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionFactory;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * This is the root local interface to the Autonomic Manager.
 * The Autonomic Manager specializes the expression factory.
 */

public interface AutonomicManagerLibrary extends ExpressionFactory
{
   /**
    * As an ExpressionFactory, every implementation must also build expressions; createExpression
    * below states that duty for DOM input. Most operations take a scope, and the policy-related
    * ones pair it with AMPolicyKey arrays. The set methods take both the old and the new arrays,
    * so an implementation can compare the two and act only on what changed.
    */
   static final String COPYRIGHT_NOTICE_AutonomicManagerLibrary = "(C) Copyright Example Corp. 2004, 2005";
   static final String CMVC_ID_AutonomicManagerLibrary = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AutonomicManagerLibrary.java,v 1.2.2.2 2006/05/11 13:14:42 jdoe Exp $";
   static final String VERSION_AutonomicManagerLibrary = "File version $Revision: 1.2.2.2 $, last changed $Date: 2006/05/11 13:14:42 $";

  /**
   * Return the scopes that this Autonomic Manager will consider.
   * @return a String array of scopes that may be requested when obtaining decisions
   */
  public abstract String[] getScopes();

  /**
   * Return the decision names for the AM.
   * @param scope a String containing the scope of the decision
   * @return a String array containing the decision names
   */
  public abstract String[] getDecisionNames(String scope);

  /**
   * Set the scopes to listen to.
   * @param oldScopes an array of old scope strings
   * @param newScopes an array of new scope strings
   * @return true if successful
   */
  public abstract boolean setScopes(String[] oldScopes, String[] newScopes);

  /**
   * Return the array of policy objects that apply to this AM for the given scope and policy keys.
   * @param scope a String containing the scope of the policy
   * @param pids an array of AMPolicyKey elements that identifies policies within the scope
   * @return an array of ACPolicy objects for this Autonomic Manager
   */
  public abstract ACPolicy[] getPolicies(String scope, AMPolicyKey[] pids);

  /**
   * Return the array of all policies for a given scope.
   * @param scope a String containing the scope of the policy
   * @return all the policies for the scope
   */
  public abstract ACPolicy[] getAllPolicies(String scope);
  
  /**
   * Sets the policies to be evaluated based on the specified array of scope strings and policy keys.
   * @param allScopes the complete list of scopes known to the AutonomicManager
   * @param policyScopes an array containing the scope for each policy
   * @param pids an array of AMPolicyKey objects to activate and evaluate
   * @return true upon success, false otherwise
   */
  public abstract boolean setPolicies(String[] allScopes, String[] policyScopes, AMPolicyKey[] pids);

  /**
   * Performs time-based evaluation of the given policies.
   * @param scope a String containing the scope of the policy
   * @param pids AMPolicyKey of the polices to evaluate
   */
  public abstract void triggerTimedEvaluation(String scope, AMPolicyKey[] pids);

  /**
   * Performs event-based evaluation for a managed resource.
   * @param resource the ManagedResource to which this event applies
   */
  public abstract void triggerEventEvaluation(ManagedResource resource);
  
  /**
   * A factory for Expression object construction.
   * @param expressionElement XML enoded Expression Element to decode
   * @return an Expression object
   * @throws ExpressionException 
   */
  public abstract Expression createExpression(Element expressionElement) throws ExpressionException;

  /**
   * Get the ManagedResource for a monitored resource.
   * @param resourceId a String containing the resourceId of the resource
   * @return a ManagedResource
   */
  public abstract ManagedResource getManagedResource(String resourceId);

  /**
   * Return an array of ManagedResources objects for a type.
   * @param type a String containing a type of the managed resources to retrieve
   * @return a ManagedResource[] for the specified type of resource
   */
  public abstract ManagedResource[] getManagedResources(String type);

  /**
   * Set the managed resources to listen to.
   * @param oldResources an array of old ManagedResources
   * @param newResources an array of new ManagedResources
   * @return true if successful
   */
  public abstract boolean setManagedResources( ManagedResource[] oldResources, ManagedResource[] newResources);

  /**
   * Get the default evaluation schedule.
   * @return the default schedule
   */
  public abstract long getDefaultSchedule();

  /**
   * Set the default evaluation schedule.
   * @param newSchedule the new default schedule
   * @return true if successful
   */
  public abstract boolean setDefaultSchedule(long newSchedule);
  
  /**
   * Create a scheduled callback.
   * @param callback the ThreadingCallsBack method object to perform
   * @param callbackPeriod period repeat in milliseconds
   */
  public abstract void createTimer(ThreadingCallsBack callback, long callbackPeriod);
  
  /**
   * Create a callback for a collection of parallel tasks.
   * @param callback the ThreadingCallsBack method object to perform
   * @param initializationParams input for the initialization
   * @param numThreads number of parallel threads
   */

  public abstract void createThreads(ThreadingCallsBack callback,  Serializable initializationParams, int numThreads);
  
  /**
   * Return the health status of this AM.
   * @return an int holding the health status
   */
  public abstract int getHealthStatus();
  
  /**
   * None of these accessors takes a scope, so an implementation answers for the manager as a whole
   * rather than for one scope. Like every interface method they are implicitly public and
   * abstract, so the explicit modifiers change nothing.
   */
  public abstract boolean getEnableUnsolicited();
  public abstract boolean getEnableWsrp();
  
  public abstract String getResourceIdentifier();
  
  public abstract String getName();
}
