package com.ibm.autonomic.policy.pss;

import java.util.HashSet;

/**
 * Each AUTH_ value equals the name of the method it guards. For example, AUTH_GET_POLICIES is
 * "getPolicies" and AUTH_DEPLOY_UNDEPLOY_POLICIES is "deployUndeployPolicies". Callers should
 * check isPolicyChangeListenerSupported before adding a listener. Locking support is optional and
 * is reported by isLockingSupported.
 */
public interface PolicyManagerService {

  /**
   * Identifies the permission associated with adding a policy change listener.
   *  <ul>
   *    <li>Console  - Permission associated with  MOnitoring and Control Editor
   *    <li> Controller Access  - Permission associated with  Operational Policy Manager and Event Correlator
   *    <li> User Admin - Permission associated with policy change notifications from AOC
   *  </ul>
   */
  public   final static String AUTH_ADD_POLICY_CHANGE_LISTENER = "addPolicyChangeListener";
  /**
   * Identifies the permission associated with the finding the operation policy along with associated information.
   * The caller must have one of the following permission
   *  <ul>
   *    <li>Console  - Permission associated with  MOnitoring and Control Editor
   *    <li> Controller Access  - Permission associated with  Operational Policy Manager and Event Correlator
   *    <li> User Admin - Permission associated with policy change notifications from AOC
   *  </ul>
   */
  public   final static String AUTH_FIND_POLICY_AND_INFO = "findPolicyAndInfo";
  /**
   * Identifies the permission associated with the finding the operation policy information only.
   * The Caller can have one of the following permission
   *  <ul>
   *    <li>Console  - Permission associated with  MOnitoring and Control Editor
   *    <li> Controller Access  - Permission associated with  Operational Policy Manager and Event Correlator
   *    <li> User Admin - Permission associated with policy change notifications from AOC
   *  </ul> 
   */
  public   final static String AUTH_FIND_POLICY_INFO = "findPolicyInfo";
  /**
   * Identifies the permission associated with the reading a policy template.
   * The caller can have one of the following permission
   *  <ul>
   *    <li>Console  - Permission associated with  MOnitoring and Control Editor
   *    <li> Controller Access  - Permission associated with  Operational Policy Manager and Event Correlator
   *    <li> User Admin - Permission associated with policy change notifications from AOC
   *  </ul> 
   */
  public   final static String AUTH_GET_POLICIES = "getPolicies";
  /**
   * Identifies the permission associated with adding a new policy template
   */
  public   final static String AUTH_ADD_POLICIES = "addPolicies";
  /**
   * Identifies the permission associated with updating a policy template based on its handle
   */
  public   final static String AUTH_UPDATE_POLICIES = "updatePolicies";
  /**
   * Identifies the permission associated with adding or update a policy template based on its name
   */
  public   final static String AUTH_SAVE_POLICIES = "savePolicies";
  /**
   * Identifies that the caller has permission to delete a policy template
   */
  public   final static String AUTH_DELETE_POLICIES = "deletePolicies";
  /**
   * Identifies the permission associated with deploying/undeploying a policy template to an AOC
   */
  public   final static String AUTH_DEPLOY_UNDEPLOY_POLICIES = "deployUndeployPolicies";
  /**
   * Identifies the permission associated with locking a policy template to prevent updates.
   */
  public   final static String AUTH_LOCK_POLICIES = "lockPolicies";
  /**
   * Identifies the permission associated with Unlocking a policy template by the same user who acquired lock
   */
  public   final static String AUTH_UNLOCK_POLICIES = "unlockPolicies";
  /**
   * Identifies the permission associated with Unlocking a policy template.
   */
  public   final static String AUTH_FORCE_UNLOCK_POLICIES = "forceUnlockPolicies";
  /**
   * Identifies the permission associated with getting the description length.
   */
  public   final static String AUTH_GET_DESCRIPTION_LENGTH = "getDescriptionLength";
  
  /**
   * Used to determine whether the policy manager service supports adding policy change listeners.
   * Since notification on policy changes does not make sense for all implementations, the services
   * can choose to support it or not. In case it is supported the method returns true else false. The caller
   * should check using this call before calling <code>addPolicyChangeListener</code>
   * @return true if policy change listener is supported else false.
   */
  public boolean isPolicyChangeListenerSupported() ;

  /**
   * Used to determine whether the policy manager service supports locking API.
   * Since locking is not appropriate for all implementations, the services
   * can choose to not support it. In case it is supported the method returns true else false. 
   * @return true if lock is supported else false.
   */
  public boolean isLockingSupported();
  
    /**
     * Used to add a policy change listener. The caller gets notifications if any policy template is updated/added/deleted.
     * @param audience AUDIENCE_AC | AUDIENCE_TOOLS | AUDIENCE_MULTIPLE
     * @param listener  Contains the caller specific listener information
     */

    public void addPolicyChangeListener(String audience, PolicyChangeListener listener)
      throws PolicyStorageException;

    /**
     * This call is used to stop the caller from getting policy change notifications
     * @param audience
     * @param listener
     */
    public void removePolicyChangeListener(String audience, PolicyChangeListener listener)
      throws PolicyStorageException;

    /**
     * Find properties contained in the collection of policies.
     * If more than one policy matches a given title within a particular audience, then the
     * most recently modified policy is returned.
     * Note that matching is case sensitive.
     * @param filters    An array of entries for policic which we wish to find
     * @param titlePrefixesToReturn Is an optional set of string prefixes defined by clients
     *                              If specified only the property values for property name beginning with the
     *                              prefix will be copied into the returned PolicyProperty[] list. If not specified
     *                              then all property values will be returned.
     * @return An array PolicyInfo entries. One entry corresponding to every entry in the filters.
     *         If the corresponding entry in filters does not exist, then the fields in the
     *         PolicyInfo are returned as null.
     *         If there is a exception related to communication/storage/etc., an appropriate exception
     *         is thrown.
     */

    public  PolicyInfo[] findPolicyInfo(PolicyFilter[] filters, HashSet titlePrefixesToReturn)
       throws PolicyStorageException;

    /**
     * Find properties contained in the collection of policies.
     * If more than one policy matches a given title within a particular audience, then the
     * most recently modified policy is returned.
     * Note that matching is case sensitive.
     * @param filters            An array of entries for policic which we wish to find
     * @param titlePrefixesToReturn Is an optional set of string prefixes defined by clients
     *                              If specified only the property values for property name beginning with the
     *                              prefix will be copied into the returned PolicyAndInfo[] list. If not specified
     *                              then all property values will be returned.
     * @return An array of PolicyAndInfo entries. One entry corresponding to every entry in the filters.
     *         If the corresponding entry in filters does not exist, then the fields in the
     *         PolicyAndInfo are returned as null.
     *         If there is a exception related to communication/storage/etc., an appropriate exception
     *         is thrown.
     */
    public PolicyAndInfo[] findPolicyAndInfo(PolicyFilter[] filters, HashSet titlePrefixesToReturn)
      throws PolicyStorageException;

    /**
     * Gets policies for given PolicyHandle.
     * The <b>handle</b> should specify values of all fields.
     * @param handles
     * @return String[]
     *         "null" string entries are returned incase of:
     *             i) the input entry does not exist in the DB
     *             ii) View rights not present on the entry for the caller
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException depending on the
     *       underlying implementation. For e.g, if a connection needs to be opened by the
     *       implementation, it may throw COMMUNICATION exception
     */
    
    public String[] getPolicies(PolicyHandle[] handles)
      throws PolicyStorageException;

    /**
     * Add a list of new <b>policies</b> in the PolicyAndInfo array into the policy manager service.
     * The caller gets the handle of the added policy templates in the <b>policies</b> list as their
     * respective <b>policyHandle</b> fields are updated.
     * In addition, the user should have AUDIENCE_CREATE permission to add the policy.
     * @param policies   the policies to add
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException depending on the
     *       underlying implementation. For e.g, if a connection needs to be opened by the
     *       implementation, it may throw COMMUNICATION exception
     * @see PolicyAndInfo
     */


    public void addPolicies(PolicyAndInfo[] policies)
       throws PolicyStorageException;

    /**
     * Update the list of <b>policies</b> in the PolicyAndInfo. All entries specified in the
     * PolicyAndInfo should be unique, otherwise BAD_ARGUMENT exception is thrown.
     * Input <b>policyAndInfo</b> should include aa handle and the complete policy text and
     * complete list of PolicyMetaProperty and PolicyProperty objects. This function does
     * replaces the existing policy and properties. If any of the input policy has "PolicyMetaProperty",
     * then it updates the PolicyHandle
     * If any of the input entry does not exist then a DoesNotExist exception is posted to the builder and
     * return false, update proceeds of other entries.
     * In addition, the user should have AUDIENCE_UPDATE permission to update the policy.
     * @param policies   the policies to update
     * @see PolicyAndInfo
     */

    public void updatePolicies(PolicyAndInfo[] policies)
      throws PolicyStorageException;

    /**
     * Saves the given <b>policies</b> (of type PolicyAndInfo) into the policy manager service.
     * After this call the PolicyAndInfo objects policyHandle fields are updated with the
     * appropriate values.
     * If a name, version tuple exists it adds or updates it
     * In addition, the user should have AUDIENCE_SAVE permission.
     * @param policies   the policies to save
     * @see PolicyAndInfo
     */

    public void savePolicies(PolicyAndInfo[] policies)
      throws PolicyStorageException;

    /**
     * Delete the collection of PolicyHandle entries present in the input argument.
     * If the input handles does not exum then a DoesNotExist exception is posted to the
     * builder and delete proceeds of other entries.
     * In addition, the user should have AUDIENCE_DELETE permission to delete the policy.
     */

    void deletePolicies(PolicyHandle[] handles)
      throws PolicyStorageException;

    /**
     * Marks the PolicyAndInfo entries identified in the makeReadyList array to be
     * deployed (red state) to the AC(s) defined by the corresponding PolicyAndInfo fields. If
     * <b>handles</b> are not unique a PolicyStorageException of type BAD_ARGUMENT is thrown.
     * Undeploy all the existing deployed entries for policies in the removeFromReadyList
     * array.
     * The instance is marked deployed (green) when any listener requests (or queries) the
     * same (name, ac) tuple for deploy.
     * The instance is marked undeployed (back to white) when any listener removes the
     * tuple as in PES stops the deployment for a tuple.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     * @see PolicyHandle
     * @see AnyVersionPolicyHandle
     */

    public void deployUndeployPolicies(PolicyHandle[] makeReadyList,
                                          AnyVersionPolicyHandle[] removeFromReadyList)
    
    throws PolicyStorageException;
    
    /**
     * Overload that takes deploy and undeploy filters instead of handles. Unlike the handle-based
     * form, which returns nothing, it returns a two-dimensional array of policy handles.
     */
    public PolicyHandle[][] deployUndeployPolicies(DeployPolicyFilter[] makeReadyList,
	       UndeployPolicyFilter[] removeFromReadyList)
	   throws PolicyStorageException;

    /**
     * Marks the PolicyHandles as locked. A locked policy
     * can't be updated or deleted till it is unlocked.
     * If the policy is already locked, it throws the PolicyLockedException
     * If handle does not exist BAD_ARGUMENT exception is thrown.
     * If <b>handles</b> are not unique a PolicyStorageException of type BAD_ARGUMENT is thrown.
     * In addition, the user should have AUDIENCE_LOCK permission.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     * @see PolicyHandle
     */
    public void lockPolicies(PolicyHandle[] handles)
      throws PolicyStorageException;

    /**
     * Marks the PolicyHanldes identified as unlocked
     * If the policy is already unlocked, it throws unchecked exception
     * If handle does not exist a DoesNotExist exception is thrown.
     * If <b>handles</b> are not unique a PolicyStorageException of type BAD_ARGUMENT is thrown.
     * In addition, the user should have AUDIENCE_UNLOCK permission, only if it is the one who had locked.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     * @see PolicyHandle
     */
    public void unlockPolicies(PolicyHandle[] handles)
      throws PolicyStorageException;

    /**
     * Marks the PolicyHandles as unlocked irrespective of who was holding the lock before.
     * If the policy is already unlocked, it throws unchecked exception
     * If handle does not exist a DoesNotExist exception is thrown.
     * If <b>handles</b> are not unique a PolicyStorageException of type BAD_ARGUMENT is thrown.
     * In addition, the user should have AUDIENCE_UNLOCK permission.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     * @see PolicyHandle
     */
    public void forceUnlockPolicies(PolicyHandle[] handles)
      throws PolicyStorageException;

    /**
     * Returns the byte length of PolicyInfo.description allowed by policy engine so that
     * it does not get truncated when fetched from database.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     */
    public long getDescriptionLength() throws PolicyStorageException;

    /**
     * Returns true if the caller is authorized for the operation else false.
     */
    public boolean isAuthorized(String operation, String policyName)
    	throws PolicyStorageException;	
	
}
