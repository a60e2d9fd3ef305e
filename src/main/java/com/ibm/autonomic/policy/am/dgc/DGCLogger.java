package com.ibm.autonomic.policy.am.dgc;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.PolicyLogMgrFactory;

/**
 * Uses autonomic.common.logging; Logger factory for all 
 * methods in the data gatherer component.
 * 
 */
public class DGCLogger {
   
    
    static final String COPYRIGHT_NOTICE_DGCLogger
    = "(C) Copyright IBM Corp. 2004, 2005";

    /** The source code version of this component */
    static final String CMVC_ID_DGCLogger
      = "$Header: /cvsroot/pmac/am-dgc/src/com/ibm/autonomic/policy/am/dgc/DGCLogger.java,v 1.2 2005/05/13 18:47:38 jdoe Exp $";
    static final String VERSION_DGCLogger
      = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:38 $";
    
    /** Our Logger instance
     */
    private static IPolicyLogger logger = null;
    
    
    public static IPolicyLogger getLogger() {
        // Created on the first call and reused afterwards. Every dgc class shares this one logger,
        // named for the data gatherer and using the ciqdg_msg message bundle.
        if (logger == null) {
            logger = PolicyLogMgrFactory.getLogManager()
              .getLogger(DGCLogger.class,
                         "PMACDataGatherer",
                         "com.ibm.autonomic.policy.am.dgc.ciqdg_msg");
        }
        return logger;
    }

}
