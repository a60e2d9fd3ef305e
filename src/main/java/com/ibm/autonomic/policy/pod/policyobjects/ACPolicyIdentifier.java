package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.PolicyIdentifier;

/**
 *  This is the ACPolicyIdentifier class.
 *   
 */
public class ACPolicyIdentifier extends PolicyIdentifier
{
	static final String COPYRIGHT_NOTICE_ACPolicyIdentifier = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ACPolicyIdentifier = 
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ACPolicyIdentifier.java,v 1.2 2005/05/13 18:47:16 bjones Exp $";
	static final String VERSION_ACPolicyIdentifier = 
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

    /**
     * This convenience method formats an "identity" string suitable for displaying
     * in a message, based on its data members.  It formats the identity for an ACPolicy.
     * 
     * @param policy instance of ACPolicy
     * @return a text string suitable for display in a message
     */
    public static String getFormattedString(ACPolicy policy)
    {
        // The prefix is built before the null check. A null policy therefore yields NULL_ATTR
        // alone, with no prefix.
        StringBuffer id = getFormattedPolicyIDPrefix();
        if (null == policy) {
            return NULL_ATTR;    // uninitialized elements handled gracefully
        }
        // Attributes are always appended in the order Name, Version, Scope, Group, Path. The Scope
        // label comes from ACPolicyConstants.SCOPE.
        id.append(getFormattedAttribute("Name", policy.getName()));
        id.append(getFormattedAttribute("Version",
                                        policy.getVersion()));
        id.append(getFormattedAttribute(ACPolicyConstants.SCOPE,
                                        policy.getScopeName()));
        id.append(getFormattedAttribute("Group", policy.getSimpleGroup()));
        id.append(getFormattedAttribute("Path", policy.getPath()));                                
        return id.toString();
    }
    
    /**
     * This helper static convenience method formats an argument string based on the
     * data members of the passed in ACPolicy object, then packages that into an array of object
     * so that it can be used as an ampersand arg in a policy message incantation.
     * 
     * @param policy instance of ACPolicy
     * @return string in a type-safe array of object, suitable for passing as a policy message
     *      argument
     */
    public static Object[] getFormattedArgument(ACPolicy policy)
    {
        // A one-element array, so the whole identity fills a single message insert.
        return new Object [] {getFormattedString(policy)};
    }
}
