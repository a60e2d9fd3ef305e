package com.ibm.autonomic.policy.pss;

import java.io.Serializable;

/**
 * Class containing descriptive information about a policy and the policy itself.
 * 
 */
public class PolicyAndInfo implements Serializable {
    /**
     * Copyright notice.
     */
    static final String COPYRIGHT_NOTICE_PolicyAndInfo = "(C) Copyright IBM Corp. 2004, 2005"; 

    /**
     * CVMC ID.
     */
    static final String CMVC_ID_PolicyAndInfo =
        "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/PolicyAndInfo.java,v 1.2 2005/05/13 18:16:48 devuser Exp $";

    /**
     * Version ID
     */
    static final String VERSION_PolicyAndInfo = "File version " +
                                           "$Revision: 1.2 $" +
                                           ", last changed " +
                                           "$Date: 2005/05/13 18:16:48 $";

    /**
     * Serial version ID
     */
    static final long serialVersionUID = 2229083064124840056L;

    /**
     * Descriptive information about the policy.
     */
    private PolicyInfo policyInfo = null;

    /**
     * The policy as a string.
     */
    private String policy = null;

    /**
     * Constructor for PolicyAndInfo.
     * 
     * @param   aPolicy     Policy as a string.
     * @param   aPolicyInfo Descriptive information about the policy.
     */
    public PolicyAndInfo( final String aPolicy, final PolicyInfo aPolicyInfo ) {
        // Both references are kept as given, with no null check. getPolicyHandle needs a non-null
        // info, while toString accepts null.
        this.policyInfo = aPolicyInfo;
        this.policy = aPolicy;
    }

    /**
     * Get the policy handle.
     * 
     * @return the policy handle.
     */
    public PolicyHandle getPolicyHandle() {
        // Throws NullPointerException if the object was built with a null PolicyInfo.
        return policyInfo.getPolicyHandle();
    }

    /**
     * Get the policy info.
     * 
     * @return the policy info.
     */
    public PolicyInfo getPolicyInfo() {
        return policyInfo;
    }

    /**
     * Get the policy.
     * 
     * @return the policy string.
     */
    public String getPolicy() {
        return policy;
    }

    /**
     * Return a string representation of the policy and information object.
     *
     * @return A string representation of the policy and information object.
     */
    public String toString() {
        StringBuffer strBuf = new StringBuffer();
        // This null check lets toString work for any instance, even one that getPolicyHandle would
        // fail on.
        if( policyInfo != null ) {
            strBuf.append( "Policy Info: " ).append( policyInfo );
        } else {
            strBuf.append( "Policy Info: null" );
        }
        strBuf.append( ", Policy: " ).append( policy );
        return strBuf.toString();
    }
}
