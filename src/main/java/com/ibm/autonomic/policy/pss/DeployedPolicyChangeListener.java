package com.ibm.autonomic.policy.pss;

import java.util.Map;

/**
 * DeployedPolicyChangeListener defines listener for the deployed policy change 
 * events.
 * <p>The DeployedPolicyChangeListener shall have one of the following signatures:
 * <UL><LI> policyChange(java.util.Map event)
 * </UL>
 * <p>The key in the map is String, the type can be one of static strings defined 
 * in DeployedPolicyChangeListener.  
 * @see #CHANGE_DEPLOYED CHANGE_DEPLOYED
 * @see #CHANGE_UNDEPLOYED CHANGE_UNDEPLOYED
 * @see #CHANGE_DATE CHANGE_DATE     
 * 
 * @ibm-api 
 */
public interface DeployedPolicyChangeListener {
    /**
     * Key for deploy notification, the value is a HashSet of com.ibm.autonomic.policy.pss.DeployedPolicyAndInfo
     * @see com.ibm.autonomic.policy.pss.DeployedPolicyAndInfo
     */
    public final static String CHANGE_DEPLOYED = "deployed"; //$NON-NLS-1$

    /**
     * Key for undeploy notification, the value is a HashSet of (scope, name, version) of undeployed policy.
     */
    public final static String CHANGE_UNDEPLOYED = "undeployed"; //$NON-NLS-1$

    /**
     * The date when the policy has been changed, the value is a java.util.Date
     * @see java.util.Date
     */
    public final static String CHANGE_DATE = "date"; //$NON-NLS-1$

    /**
     * Called when there are changes in deployed policies
     * @param changes map of the change keys to their values
     */
    public abstract void policyChange(Map changes);
}
