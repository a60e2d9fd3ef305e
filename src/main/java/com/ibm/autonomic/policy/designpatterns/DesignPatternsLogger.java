package com.ibm.autonomic.policy.designpatterns;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.PolicyLogMgrFactory;

/**
 * Lazy instantiating singleton for CiQ_PT logger.
 */
public final class DesignPatternsLogger {


  /* private static fields. */
  private static IPolicyLogger logger = null;

  /**
   * @return IPolicyLogger     A logger for the ciqpt component.
   */
  public static IPolicyLogger getLogger() {

     // lazy init
     if(logger == null) {
       // Fetched on the first call and cached. This class, component name and message file fix the
       // registration for every later caller.
       logger = PolicyLogMgrFactory.getLogManager().getLogger(DesignPatternsLogger.class, "PMACDesignPatterns", "com.ibm.autonomic.policy.designpatterns.ciqpt_msg");
     } // if

    return logger;
  }

} // end class
