/*
 * Hands out one IPolicyLogger shared by all callers. The first getLogger call creates it from the
 * policy log manager, passing this class, a component name and a message bundle name. Later calls
 * return the cached instance.
 */
package com.ibm.autonomic.policy.pod.common;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.PolicyLogMgrFactory;

public final class PODLogger {
	static final String COPYRIGHT_NOTICE_PODLogger = 
		"(C) Copyright IBM Corp. 2004, 2005";
	
	static final String CMVC_ID_PODLogger = 
		"@(#) workspace/spl/src/com/ibm/autonomic/policy/pod/common/PODLogger.java, acpm_pod, acpolicy_dev 1.2 05/03/01 15:45:42";
	
	static final String VERSION_PODLogger = 
		"File version 1.2, last changed 05/03/01";
	
  private static IPolicyLogger logger = null;

  public static IPolicyLogger getLogger() {

    if (logger == null) {

      logger =
        PolicyLogMgrFactory.getLogManager().getLogger(
          podLoggerClass != null ? podLoggerClass : (podLoggerClass = classForName("com.ibm.autonomic.policy.pod.common.PODLogger")),
          "PMACPolicyObjectBuilder",
          "com.ibm.autonomic.policy.pod.ciqpo_msg");
    }

    return logger;
  }

	static Class podLoggerClass;
	/**
	 * Loads a class by name, rethrowing ClassNotFoundException as NoClassDefFoundError with the
	 * original as its cause, so the caller needs no checked handler.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
