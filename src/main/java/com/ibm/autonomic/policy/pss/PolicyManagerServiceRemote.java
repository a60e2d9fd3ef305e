package com.ibm.autonomic.policy.pss;

import java.rmi.RemoteException;
import java.util.HashSet;

import javax.ejb.EJBObject;

/**
 * 
 * The Interface PolicyManagerServiceRemote defines all the methods for managing
 * policies. These methods allow to get or save policies to the Policy Storage.
 * It also registers a listener that receives notifications when specific policy
 * changes occur. These changes could be changes to some metadata associated
 * with the policy or the policy could be deployed or updated in the Policy
 * Storage. The Policy Manager is used by administrator and tools to create,
 * update or manage the policies for the system. This includes policies used by
 * both the controller and the processors
 */

public interface PolicyManagerServiceRemote extends EJBObject {
	/**
	 * Copyright notice
	 */
	public static final String COPYRIGHT_NOTICE_PolicyManagerServiceRemote = "(C) Copyright IBM Corp. 2004, 2005";

	/**
	 * CMVC header
	 */
	public static final String CMVC_ID_PolicyManagerServiceRemote = "$Header: /cvsroot/pmac/pssstub/src/com/ibm/autonomic/policy/pss/PolicyManagerServiceRemote.java,v 1.2 2005/05/13 18:11:23 jdoe Exp $";

	/**
	 * CMVC version
	 */
	public static final String VERSION_PolicyManagerServiceRemote = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:23 $";

	/**
	 * Get an array of policies as On-Demand Language (ODL) text documents from
	 * the Policy Repository.
	 * 
	 * @param handles
	 *            Handles of policies to retrieve
	 * 
	 * @return ODL values for the associated to the given handles.
	 * 
	 * @throws PolicyStorageException
	 */
	public String[] getPolicies(PolicyHandle[] handles)
			throws PolicyStorageException, RemoteException;

	/**
	 * Add policies to the Policy Repository.
	 * 
	 * @param newList
	 *            Policies to add
	 * 
	 * @throws PolicyStorageException
	 */
	public void addPolicies(PolicyAndInfo[] newList)
			throws PolicyStorageException, RemoteException;

	/**
	 * Update policies currently in the Policy Repository
	 * 
	 * @param newList
	 *            Polices to update
	 * 
	 * @throws PolicyStorageException
	 */
	public void updatePolicies(PolicyAndInfo[] newList)
			throws PolicyStorageException, RemoteException;

	/**
	 * Adds a service technology unique policy name to the policy change event
	 * notification list.
	 * 
	 * @param uniquePolicyName
	 *            service technology specific unique policy name
	 * 
	 * @throws PolicyStorageException
	 */
	public void addPolicyChangeListener(String uniquePolicyName)
			throws PolicyStorageException, RemoteException;

	/**
	 * Saves policies as a "set". This method employs the unit of work semantics
	 * of validating all the policies in the list first before editing the list
	 * of policies. If any tests fail this method will fail and NO policies in
	 * the list will be saved.
	 * 
	 * @param newList
	 *            List of policies to save
	 * 
	 * @throws PolicyStorageException
	 */
	public void savePolicies(PolicyAndInfo[] newList)
			throws PolicyStorageException, RemoteException;

	/**
	 * Deletes access to policy
	 * 
	 * @param policyHandles
	 *            List of policy handles to delete
	 * 
	 * @throws PolicyStorageException
	 */
	public void deletePolicies(PolicyHandle[] policyHandles)
			throws PolicyStorageException, RemoteException;

	/**
	 * Finds which of the supplied policies (by handle), has a matching deployed
	 * policy; this allows the client to determine what must be unlocked when
	 * performing a deploy/undeploy operation.
	 * 
	 * @param policyHandles
	 *            Policies to check for matching deployed policies
	 * 
	 * @return An array of policy handles for each policy that has a matching
	 *         deployed version
	 * 
	 * @throws PolicyStorageException
	 */
	public PolicyHandle[] findSameVersionDeployedPolicies(
			PolicyHandle[] policyHandles) throws PolicyStorageException,
			RemoteException;

	/**
	 * Unlocks policies that have a matching deployed version.
	 * 
	 * @param sameVersionDeployedPolicyHandles
	 *            List of policy handles to unlock
	 * 
	 * @throws PolicyStorageException
	 */
	public void unlockSameVersionPolicies(
			PolicyHandle[] sameVersionDeployedPolicyHandles)
			throws PolicyStorageException, RemoteException;

	/**
	 * Deployed/undeploys polices assumed to be locked by the client. This is an
	 * atomic operation. If any policy in the list is successful then all
	 * policies are deployed/undeployed successfully. If any policy validation
	 * fails, then none of the policies in the list are deployed or undeployed.
	 * 
	 * @param deployedPolicyHandles
	 *            Policies to deploy
	 * @param undeployedPolicyHandles
	 *            Policies to undeploy
	 * 
	 * @throws PolicyStorageException
	 */
	public void deployUndeployPolicies(PolicyHandle[] deployedPolicyHandles,
			AnyVersionPolicyHandle[] undeployedPolicyHandles)
			throws PolicyStorageException, RemoteException;

	/**
	 * Locks policies for update. The manager must have either a read or write
	 * lock to obtain this lock. The manager will obtain a write lock on this
	 * policy until the write lock is removed.
	 * 
	 * @param lockHandles
	 *            List of policy handles to lock
	 * 
	 * @throws PolicyStorageException
	 */
	public void lockPolicies(PolicyHandle[] lockHandles)
			throws PolicyStorageException, RemoteException;

	/**
	 * Unlocks previously write locked policies. Essentially, if this manager
	 * does not have a write lock on any one of the policies, and exception will
	 * be thrown.
	 * 
	 * @param unlockHandles
	 *            List of policy handles to unlock
	 * 
	 * @throws PolicyStorageException
	 */
	public void unlockPolicies(PolicyHandle[] unlockHandles)
			throws PolicyStorageException, RemoteException;

	/**
	 * Deallocates any locks use for this manager, regardless of who obtained
	 * them.
	 * 
	 * @param unlockHandles
	 *            List of policy handles to force unlock
	 * 
	 * @throws PolicyStorageException
	 */
	public void forceUnlockPolicies(PolicyHandle[] unlockHandles)
			throws PolicyStorageException, RemoteException;

	/**
	 * Checks whether you are authorized to perform a particular policy action
	 * (ie read, write, deploy, etc). The actions allowed are based on the
	 * policy actions for the service technology.
	 * 
	 * @param userRole
	 *            Name of user role
	 * 
	 * @param permission
	 *            Permission to check for
	 * 
	 * @return true if permission
	 * 
	 * @throws PolicyStorageException
	 */
	public boolean isAuthorized(String userRole, String permission)
			throws PolicyStorageException, RemoteException;

	/**
	 * Gets the maximum descriptive information length the Policy Storage will
	 * handle. AND, that is consistent with the limitation of the database
	 * system the repositories reside within.
	 * 
	 * @return Descriptive information length
	 * 
	 * @throws PolicyStorageException
	 */
	public long getDescriptionLength() throws PolicyStorageException,
			RemoteException;

	/**
	 * Check if the db can be connected to
	 * 
	 * @throws PolicyStorageException
	 */
	public void isDBConnected() throws PolicyStorageException,
			RemoteException;

	/**
	 * Collects PolicyInfo objects from the supplied filters; this identifies
	 * the source policies by their version ID. Duplicates in the return set are
	 * ignored.
	 * 
	 * @param filters
	 *            Filters to use to find the policy info
	 * 
	 * @param unwantedVersionIds
	 *            Unwanted version ids to exclude in find results
	 * 
	 * @return Policy info
	 * 
	 * @throws PolicyStorageException
	 */
	public PolicyInfo[] findPolicyInfo(PolicyFilter[] filters,
			HashSet unwantedVersionIds) throws PolicyStorageException,
			RemoteException;

	/**
	 * Collects PolicyAndInfo objects from the given filters; this identifies
	 * the source policies by their version ID. Duplicates in the return set are
	 * ignored.
	 * 
	 * @param filters
	 *            Filters to use to find policy and info
	 * 
	 * @param unwantedVersionIds
	 *            Unwanted version ids to exclude in find results
	 * 
	 * @return Policy and info
	 * 
	 * @throws PolicyStorageException
	 */
	public PolicyAndInfo[] findPolicyAndInfo(PolicyFilter[] filters,
			HashSet unwantedVersionIds) throws PolicyStorageException,
			RemoteException;

	/**
	 * Collects PolicyInfo objects from the supplied set of filters; look for
	 * all PolicyInfo that has a deployed state consistent with the constraints
	 * of the Deploy and Undeploy Filters.
	 * 
	 * @param deployFilters
	 *            Deploy Policy Filters
	 * 
	 * @param undeployFilters
	 *            Undeploy Policy Filters
	 * 
	 * @return Policy Info for policies that would be deployed/undeployed
	 * 
	 * @throws PolicyStorageException
	 */
	public PolicyInfo[] getDeployUndeployPolicyInfo(
			DeployPolicyFilter[] deployFilters,
			UndeployPolicyFilter[] undeployFilters)
			throws PolicyStorageException, RemoteException;
}
