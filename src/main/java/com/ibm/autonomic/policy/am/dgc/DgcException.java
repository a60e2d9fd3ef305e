/*
 * Builds the data gatherer's exceptions: each of the four constructors passes 1, the same bundle
 * name that DGCLogger uses, and a fault ID to AMComponentException, optionally adding inserts, a
 * cause, or both.
 */
package com.ibm.autonomic.policy.am.dgc;

import com.ibm.autonomic.policy.am.AMComponentException;

/**
 * Exceptions for the Data Gatherer Component
 *
 */
public class DgcException extends AMComponentException {
    
    static final String COPYRIGHT_NOTICE_DgcException
    = "(C) Copyright IBM Corp. 2004, 2005";

    /** The source code version of this component */
    static final String CMVC_ID_DgcException
      = "$Header: /cvsroot/pmac/am-dgc/src/com/ibm/autonomic/policy/am/dgc/DgcException.java,v 1.2 2005/05/13 18:47:38 jdoe Exp $";
    static final String VERSION_DgcException
      = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:38 $";
    
    /**
     * Package-private like the others, so only code in this package can create one; faultID is a
     * key such as ERROR_LOADING_PLUGIN.
     */
    DgcException(String faultID) {
        super(1, "com.ibm.autonomic.policy.am.dgc.ciqdg_msg", faultID);
    }
    DgcException(String faultID, Throwable cause) {
        super(1, "com.ibm.autonomic.policy.am.dgc.ciqdg_msg", faultID, cause);
    }
    /**
     * PluginGetter passes the plugin class name it failed to load as the single insert.
     */
    DgcException(String faultID, Object[] inserts) {
        super(1, "com.ibm.autonomic.policy.am.dgc.ciqdg_msg", faultID, inserts);
    }
    DgcException(String faultID, Object[] inserts, Throwable cause) {
        super(1, "com.ibm.autonomic.policy.am.dgc.ciqdg_msg", faultID, inserts, cause);
    }
    
}
