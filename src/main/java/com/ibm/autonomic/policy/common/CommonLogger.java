/*
 * Gives the common package one shared policy logger. It is fetched from the log manager factory
 * with a fixed component name and message bundle name, then kept in a static field for reuse.
 */
package com.ibm.autonomic.policy.common;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.PolicyLogMgrFactory;

public final class CommonLogger {
	static final String COPYRIGHT_NOTICE_CommonLogger = "(C) Copyright Example Org 2004, 2005";
	static final String CMVC_ID_CommonLogger = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/CommonLogger.java,v 1.2.4.1 2006/05/16 12:21:32 jdoe Exp $";
	static final String VERSION_CommonLogger = "File version "+"$Revision: 1.2.4.1 $, "+"last changed $Date: 2006/05/16 12:21:32 $";
	
    private static IPolicyLogger logger = null;
    
    public static IPolicyLogger getLogger() {
        // The logger is created on the first call only; later calls return the same cached
        // instance.
        if ( logger == null )
            logger = PolicyLogMgrFactory.getLogManager().getLogger( CommonLogger.class,
                                                        "PMACCommon",
                                                        "com.ibm.autonomic.policy.common.ciqcm_msg" );
        return logger;
    }
}
