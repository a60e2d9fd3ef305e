/*
 * Runs the listener's polling loop as WebSphere asynchronous-beans work instead of on a thread of
 * its own. The constructor looks up the WorkManager and submits this object with startWork, which
 * invokes run; run connects and polls until released becomes true. stop asks the work to end
 * through the WorkItem's event trigger, which calls release, and then closes the JMS objects for
 * the current type.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.websphere.asynchbeans.Work;
import com.ibm.websphere.asynchbeans.WorkException;
import com.ibm.websphere.asynchbeans.WorkItem;
import com.ibm.websphere.asynchbeans.WorkManager;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.NamingSecurityException;

/**
 * Policy listener whose polling loop runs as work of a WebSphere WorkManager.
 */

public class PolicyListenerWorkManager extends PolicyListener implements Work {

  static final String COPYRIGHT_NOTICE_PolicyListenerWorkManager = "(C) Copyright IBM Corp. 2004, 2005";
  static final String CMVC_ID_PolicyListenerWorkManager = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/PolicyListenerWorkManager.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
  static final String VERSION_PolicyListenerWorkManager = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";
  
  private static IPolicyLogger logger = PSSLogger.getLogger();
  
 
  private final String className = PolicyListenerWorkManager.class.getName();
  public WorkManager wm;
  private WorkItem item;
  /**
   * Set by release and read by the polling loop through getReleased; once true, run exits after
   * its current iteration.
   */
  boolean released = false;
 
  private static final String WorkManagerJNDI = "java:comp/env/wm/WorkManager";

  PolicyListenerWorkManager(Hashtable jp, InitialContext ctx, Object service) 
	throws PolicyStorageException {
	 super(jp, ctx, service);
	  
	 final String methodName = "PolicyListenerWorkManager";
	  try {
		// Get Initial Context
		InitialContext ic = new InitialContext();

		// Uses a fresh default InitialContext, not the ctx passed to the constructor.
		wm = (WorkManager) ic.lookup(WorkManagerJNDI);

	  } catch (NamingException e) {
	        // A security failure becomes INVALID_USER_CREDENTIALS with its cause, and any other
	        // naming failure becomes POLLING_INIT_ERROR without it. Both are thrown, so no work is
	        // started.
	        if (e instanceof NamingSecurityException) {
	      		logger.error(className, methodName, "INVALID_USER_CREDENTIALS", Situation.START);
	      		PolicyStorageException pse = new PolicyStorageException(1, "INVALID_USER_CREDENTIALS", e);
			    logger.exitError(className, methodName, pse);
			    throw pse;
	        } else {
		  		logger.error(className, methodName, "POLLING_INIT_ERROR", Situation.START);
		  		PolicyStorageException ex = new PolicyStorageException(1, "POLLING_INIT_ERROR");
		  		logger.exitError(className, methodName, ex);
		  		throw ex;
	        }
	  }
	  
	
	  //  Start the new work
	  if( item == null ) {
	    try {
	      	// The boolean marks the work as a daemon, long-running item. A WorkException only
	      	// prints its stack trace, leaving item null, so stop later skips the release step.
	      	item = wm.startWork(this, true);
	    } catch( WorkException we ) {
	      we.printStackTrace();
	    }
	  }
	  
	 logger.exit(className, methodName);
  }
	
  public void release() {
    final String methodName = "release";
	logger.entry(className, methodName);
	
    released = true;
    
	logger.exit(className, methodName);
  }
  
  synchronized boolean getReleased() {
    final String methodName = "getReleased";
	logger.entry(className, methodName);
	
	logger.exit(className, methodName);
    return this.released;
  }

  
  public void stop() {
    final String methodName = "stop";
	logger.entry(className, methodName);
	
	if( item != null ) {
      // The trigger is a proxy that forwards release() to the running work, which sets released
      // and lets run's loop end.
      Work proxy = (Work) item.getEventTrigger( Work.class );
      proxy.release();
      item = null;
    }
	
	if (type.equals(PDT_USEFUL_INFORMATION)) {
      closePolicyManagerServiceReception();
	} else if (type.equals(AM_USEFUL_INFORMATION)) {
	  closePolicyServiceReception();
	}
    
	logger.exit(className, methodName);

  }


  /**
   * The body of work to be done by this thread
   */
  public void run() {
    final String methodName = "run";
	logger.entry(className, methodName);
	
	getConnection(type);

    // Each pass receives at most one message and sleeps pollingInterval, so release takes effect
    // within about one interval plus the message handling time.
    while (!getReleased()) {
      runIteration(type);
    }

    logger.exit(className, methodName);

  }
}
