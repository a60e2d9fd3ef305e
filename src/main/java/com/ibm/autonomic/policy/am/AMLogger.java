/*
 * Lazily builds and hands out one policy logger that classes in this package share. The logger
 * comes from the log manager factory, with a fixed component name, message bundle, package name
 * and properties resource.
 */
package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.PolicyLogMgrFactory;

public final class AMLogger
{
	static final String COPYRIGHT_NOTICE_AMLogger         = "(C) Copyright Example Vendor 2004, 2005";
	static final String CMVC_ID_AMLogger                  = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMLogger.java,v 1.2 2005/05/13 18:07:04 devuser1 Exp $";
	static final String VERSION_AMLogger                  = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";
	
	/**
	 * Stays null until the first getLogger call, and every later call returns that same instance.
	 */
	private static IPolicyLogger logger = null;
	
	public static IPolicyLogger getLogger() {
		if (logger == null)
			logger = PolicyLogMgrFactory.getLogManager().getLogger(
					AMLogger.class,
					"PMACAutonomicManager",
					"com.ibm.autonomic.policy.am.ciqam_msg",
					"com.ibm.autonomic.policy.am",
					"/ciqam_cbe.properties");
		return logger;
	}
}
