package com.ibm.autonomic.policy.common;

import java.security.Principal;

/**
 * Custom authorization module, the PMAC service is configured to use an
 * instance of this class to determine if the requester is allowed to
 * make the requested changes.
 *
 * How the authorization is performed is up to the object that
 * implements this interface.
 */
public interface PolicyAuthorization {
    /**
     * PolicyAuthorizationWrapper loads implementations by name from POLICY_AUTHORIZATION_CLASS and
     * creates them with newInstance, so they need an accessible no-argument constructor. Anything
     * thrown from hasAccess is treated as a denial.
     */
    String COPYRIGHT_NOTICE_PolicyAuthorization = "(C) Copyright Example Org 2004, 2005";
    String CMVC_ID_PolicyAuthorization = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/PolicyAuthorization.java,v 1.2 2005/05/13 18:10:01 rroe Exp $";
    String VERSION_PolicyAuthorization = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:01 $";

    /**
     * Used to determine if the given subject has permission to operate
     * on the given scope using the specified operation.
     *
     * @return True if the subject is allowed the requested operation;
     *         false otherwise. 
     */
    boolean hasAccess(Principal subject, String scope, char op);
}
