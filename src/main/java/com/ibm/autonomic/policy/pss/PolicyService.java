package com.ibm.autonomic.policy.pss;

/**
 * 
 * 
 * The Interface PolicyService within the Policy service remote interface. When implemented
 * by the controller component, this will enable the controller to get or search
 * for all policies associated with a Policy Storage policy.
 * 
 * These APIs for obtaining policy information via PolicyInfo are MINIMAL.
 * The Controller should be able to either instantiate all of the policies in
 * order to check these fields, or at the very least read all of the policy
 * meta-data and search it. This will not be sufficient for all usages, but the
 * system should be able to return both search results and the policies
 * contained within in an assured fashion.
 */

public interface PolicyService {

    /**
     * Adds a service technology specific unique policy name to the policy
     * change event notification list.
     * 
     * @param uniquePolicyName
     *            service technology specific unique policy name
     * @param changeListener
     *            The notification listener
     * 
     * @throws PolicyStorageException
     */
    public void addDeployedPolicyChangeListener(String uniquePolicyName,
            DeployedPolicyChangeListener changeListener)
            throws PolicyStorageException;

    /**
     * Removes a service technology specific unique policy name from the policy
     * change event notification list.
     * 
     * @param uniquePolicyName
     *            service technology specific unique policy name
     * @param changeListener
     *            The notification listener
     * 
     * @throws PolicyStorageException
     */
    public void removeDeployedPolicyChangeListener(String uniquePolicyName,
            DeployedPolicyChangeListener changeListener)
            throws PolicyStorageException;
    
    /**
     * Collects DeployedPolicyAndInfo objects from the given filters.
     * 
     * @param policyType The name of the policy type.
     * 
     * @return An array of deployed policy and information objects
     * 
     * @throws PolicyStorageException
     */
    public DeployedPolicyAndInfo[] findDeployedPolicyAndInfo(
            String policyType) throws PolicyStorageException;
    
    /**
     * Collects DeployedPolicyAndInfo objects for given handles.
     * 
     * @param handles An array of handles.
     * 
     * @return An array of deployed policy and information objects
     * 
     * @throws PolicyStorageException
     */
    public DeployedPolicyAndInfo[] getDeployedPolicyAndInfo(
            PolicyHandle[] handles) throws PolicyStorageException;
}
