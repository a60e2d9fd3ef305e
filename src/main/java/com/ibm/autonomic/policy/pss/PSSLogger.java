package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.PolicyLogMgrFactory;

/**
 * Logger for Policy Storage Service.
 *
 */
public final class PSSLogger {
    /**
     * Copyright notice.
     */
    static final String COPYRIGHT_NOTICE_PSSLogger = "(C) Copyright IBM Corp. 2004, 2005";

    /**
     * CVMC ID.
     */
    static final String CMVC_ID_PSSLogger =
        "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/PSSLogger.java,v 1.2 2005/05/13 18:16:48 devuser Exp $";

    /**
     * Version ID
     */
    static final String VERSION_PSSLogger = "File version " +
                                           "$Revision: 1.2 $" +
                                           ", last changed " +
                                           "$Date: 2005/05/13 18:16:48 $";

    /**
     * Policy Storage Service logger.
     */
    private static IPolicyLogger logger;

    /**
     * Gets the logger, creating it on first use.
     *
     * @return
     *   The logger.
     */
    public static IPolicyLogger getLogger()
    {
        // The logger is built once and then shared. NonPolicyObjectHandle stores it in a static
        // field, so every caller uses this component name and message bundle.
        if( logger == null ) {
            logger = PolicyLogMgrFactory.getLogManager().getLogger( PSSLogger.class, "PMACPolicyEditorStorage",
                                       "com.ibm.autonomic.policy.pss.ciqps_msg" );
        }
        return logger;
    }
}
