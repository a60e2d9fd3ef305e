package com.ibm.autonomic.policy.am;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * This is the remote-interface for EJB.
 */
public interface AutonomicManagerRemote extends EJBObject
{
   /**
    * Remote clients reach the manager only through the methods declared here. Each declares
    * RemoteException, as an EJB remote interface requires, so callers must handle transport
    * failure separately from the decision results.
    */
   static final String COPYRIGHT_NOTICE_AutonomicManagerRemote = "(C) Copyright Example Corp. 2004, 2005";
   static final String CMVC_ID_AutonomicManagerRemote = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AutonomicManagerRemote.java,v 1.2 2005/05/13 18:07:04 asmith Exp $";
   static final String VERSION_AutonomicManagerRemote = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";

  /**
   * Request a single decision.
   * @param key an AMDecisionInput with the scope, decision name, and corresponding policy used to retrieve the policy and execute the evaluation.
   * @return an AMDecisionOutput with the decision result
   * @throws RemoteException
   */
  public abstract AMDecisionOutput requestDecision(AMDecisionInput key)
     throws RemoteException;

  /**
   * Request all decisions for the given input.
   * @param key an AMDecisionInput describing the requested decisions
   * @return an array of AMDecisionOutput objects with the decision results
   * @throws RemoteException
   */
  public abstract AMDecisionOutput[] requestAllDecisions(AMDecisionInput key)
     throws RemoteException;
  
  /**
   * Sends an event to the Autonomic Manager.
   * @param event name of the event
   */
  public abstract void sendEvent(String event)
     throws RemoteException;
}
