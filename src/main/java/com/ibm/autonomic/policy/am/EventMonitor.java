package com.ibm.autonomic.policy.am;

/**
 * Event monitoring interface.
 */

public interface EventMonitor extends AMPolicyListener
{
   /**
    * Like EvaluationEngine, this extends AMPolicyListener. Its setDefaultSchedule has the same
    * signature as the one on AutonomicManagerLibrary.
    */
   static final String COPYRIGHT_NOTICE_EventMonitor = "(C) Copyright Example Corp. 2004, 2005";
   static final String CMVC_ID_EventMonitor = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/EventMonitor.java,v 1.2 2005/05/13 18:07:04 asmith Exp $";
   static final String VERSION_EventMonitor = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";
   
  /**
   * Sets the default schedule to wake up to do a polling evaluation.
   * @param schedule a long representing the default time between evaluations
   * @return true if successful
   */
  public abstract boolean setDefaultSchedule(long schedule);

  /**
   * Receive an event.
   * @param eventName a String containing the name of the event
   */
  public abstract void receiveEvent(String eventName);
}
