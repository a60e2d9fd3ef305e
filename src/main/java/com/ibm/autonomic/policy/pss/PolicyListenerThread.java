/*
 * Runs the listener's polling loop on a dedicated thread that starts as soon as the object is
 * built. The thread field doubles as the stop flag: run keeps polling while t still refers to the
 * running thread. stop clears t and closes the JMS objects for the current type.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.util.Hashtable;

import javax.naming.InitialContext;

/**
 * Runs the policy listener polling loop on its own thread.
 */

public class PolicyListenerThread extends PolicyListener implements Runnable {

  static final String COPYRIGHT_NOTICE_PolicyListenerThread = "(C) Copyright IBM Corp. 2004, 2005";

  static final String CMVC_ID_PolicyListenerThread = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/PolicyListenerThread.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
  static final String VERSION_PolicyListenerThread = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

  private final String CLASSNAME = PolicyListenerThread.class.getName();
  private static IPolicyLogger logger = PSSLogger.getLogger();

  Thread t= null;

  /**
   * Constructor
   */
  PolicyListenerThread(Hashtable jp, InitialContext ctx, Object service) {
    super(jp, ctx, service);
    final String methodName = "PolicyListenerThread";

    // Started only after super has set type, so run already sees the topic choice.
    t = new Thread(this);

    t.start();

    logger.exit(CLASSNAME, methodName);
  }

  /**
   * Stops the thread
   */
  public void stop() {
    final String methodName = "stop";
    logger.entry(CLASSNAME, methodName);

    // Clearing t makes the loop test fail at its next check; an iteration already under way still
    // finishes, including its sleep.
    t = null;
    
    if (type.equals(PDT_USEFUL_INFORMATION)) {
      closePolicyManagerServiceReception();
    } else if (type.equals(AM_USEFUL_INFORMATION)) {
      closePolicyServiceReception();
    }
    
    logger.exit(CLASSNAME, methodName);

  }


  /**
   * The body of work to be done by this thread
   */
  public void run() {
    final String methodName = "run";
    logger.entry(CLASSNAME, methodName);
    
    getConnection(type);
       
    Thread thisThread = Thread.currentThread();
    

    while(t==thisThread) {
      runIteration(type);
    }
    
    logger.exit(CLASSNAME, methodName);
   
  }
}
