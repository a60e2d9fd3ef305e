package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

/**
 * Callbacks driven per scope by the policy cache. Each returns whether the listener handled the
 * call and may throw AMComponentException.
 */
public interface AMPolicyListener extends AMComponent
{
	static final String COPYRIGHT_NOTICE_AMPolicyListener = "(C) Copyright Example Vendor 2004, 2005";
	static final String CMVC_ID_AMPolicyListener = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMPolicyListener.java,v 1.2.2.1 2006/05/11 13:11:21 devuser2 Exp $";
	static final String VERSION_AMPolicyListener = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:11:21 $";

	/**
	 * Called by the Policy Cache Service to inform that these Policies have been compiled
	 * @param scope the scope of the policies
	 * @param policyObject the compiled policies
	 * @param policyKeys the keys of the compiled policies
	 * @return boolean Should return if the listener was able to process these compiled Policies.
	 */
	public boolean compilePolicies(String scope, ACPolicy[] policyObject, AMPolicyKey[] policyKeys) throws AMComponentException;
	/**
	 * This method is called to inform all the AMs to Quiesce in order for the PolicyCache to be able to Quiesce 
	 */
	public boolean quiesce(String scope) throws AMComponentException;
	/**
	 * This method indicates which Policies that are currently running needs to be replaced by the new policies passed into this method.
	 * The AM needs to populate a new "Active Policy Set" based on the policies passed into this method and should all switch over to 
	 * the newly passed policies.
	 */
	public boolean switchPolicies(String scope, AMPolicyKey[] currentPolicies, AMPolicyKey[] newPolicies) throws AMComponentException;
	/**
	 * This method is called to inform all the AMs to Resume operation. 
	 */
	public boolean resume(String scope) throws AMComponentException;
	
	/**
	 * Takes a batch of scope names at once. The boolean reports whether the listener accepted
	 * them.
	 */
	public boolean addScopes(String[] scopes) throws AMComponentException;
	
	public boolean removeScopes(String[] scopes) throws AMComponentException;
}
