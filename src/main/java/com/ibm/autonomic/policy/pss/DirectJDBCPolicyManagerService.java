package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * DirectJDBCPolicyManagerService implements a policy manager or a template manager
 * on top of a JDBCPolicyManagerService, which persists to a database accessed using JDBC.
 */
public class DirectJDBCPolicyManagerService extends AbstractPolicyManagerService {

	static final String COPYRIGHT_NOTICE_DirectJDBCPolicyManagerService =
		"(C) Copyright Example Corp. 2004, 2005";

	/** This is the CMVC File Id */
	static final String CMVC_ID_DirectJDBCPolicyManagerService =
		"$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/DirectJDBCPolicyManagerService.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
	/** This is the CMVC Version of this file */
	static final String VERSION_DirectJDBCPolicyManagerService =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

	private static final String CLASSNAME =
		DirectJDBCPolicyManagerService.class.getName();

	/**
	 * One logger is shared by all instances of this class.
	 */
	private static IPolicyLogger logger = PSSLogger.getLogger();

	/**
	 * Every storage operation is delegated to this single instance. It is created once, in init.
	 */
	private JDBCPolicyManagerService jpms = null;

	private boolean policyManagerService = false;

	private boolean templateManagerService = false;



	/* Constructor */

	DirectJDBCPolicyManagerService(boolean isPolicyManagerService) throws PolicyStorageException {

		// The constructor is package-private, so instances are created only from within this
		// package.
		init(isPolicyManagerService);

	}

	/**
	 * Initializes the DirectJDBCPolicyManagerService object.
	 *
	 * @param isPolicyManagerService true for a policy manager service, false for a template manager service
	 * @throws PolicyStorageException if there is an exception creating the JDBCPolicyManagerService object
	 */

	private void init(boolean isPolicyManagerService)
	throws PolicyStorageException {
		
		String methodName = "init";
		logger.entry(CLASSNAME, methodName);
		// If creating the JDBC service throws, construction fails and neither flag is set.
		jpms = new JDBCPolicyManagerService();
		// After construction exactly one of policyManagerService and templateManagerService is
		// true. That flag decides change-listener support and which method names isAuthorized
		// accepts.
		if (isPolicyManagerService)
			policyManagerService = true;
		else
			templateManagerService = true;
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Returns a value indicating whether the underlying repository implementation
	 * provides support for policy change notifications.
	 * This is the case when this service is a policy manager service.
	 *
	 * @return boolean if PolicyChangeListener implementation is supported, false otherwise
	 */
	public boolean isPolicyChangeListenerSupported()
	{
		// Only a policy manager service supports policy change listeners; a template manager
		// service reports false.
		if (policyManagerService)
			return true;

		return false;
	}

	/**
	 * Returns a value indicating whether the underlying repository supports
	 * policy locking. This implementation returns true -- indicating that
	 * locking is supported.
	 *
	 * @return boolean True if the method is supported
	 */
	public boolean isLockingSupported()
	{
		// Locking is reported as supported for both policy and template manager services.
		return true;
	}

	/**
	 * Register a policy change listener to receive asynchronous policy
	 * change notifications.
	 *
	 * @param scope    The scope filter that will be used to select policies
	 *                 for which change events are required.
	 *
	 * @param listener The PolicyChangeListener
	 *
	 * @exception PolicyStorageException       Thrown if unsupported or unspecified problems occur.
	 */
	public void addPolicyChangeListener(String scope, PolicyChangeListener listener)
			throws PolicyStorageException {

		String methodName = "addPolicyChangeListener";
		logger.entry(CLASSNAME, methodName, new Object[]{scope, listener});
        // The support check comes before scope and listener validation, so a template manager
        // service throws even for a valid scope and listener.
        if (!isPolicyChangeListenerSupported()) {
            PolicyStorageException pse = new PolicyStorageException(1,
                    "NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER", new Object[] {methodName});
            logger.exitError(CLASSNAME, methodName, pse);
            throw pse;
        }
		String validScope = checkScope(scope);
		checkListener(listener);
		jpms.addPolicyChangeListener(validScope, listener);
		logger.exit(CLASSNAME, methodName);
    }
	
	/**
	 * Removes an existing PolicyChangeListener.
	 *
	 * @param scope    The scope filter that will select the listener (may be null)
	 * @param listener the PolicyChangeListener
	 *
	 * @exception PolicyStorageException       Thrown if unsupported or unspecified problems occur.
	 *
	 */
	public void removePolicyChangeListener(String scope, PolicyChangeListener listener)
			throws PolicyStorageException {

		String methodName = "removePolicyChangeListener";
		logger.entry(CLASSNAME, methodName, new Object[]{scope, listener});
        if (!isPolicyChangeListenerSupported()) {
            PolicyStorageException pse = new PolicyStorageException(1,
                    "NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER", new Object[] {methodName});
            logger.exitError(CLASSNAME, methodName, pse);
        	throw pse;
        }
        String validScope = null;
        // A null scope skips checkScope and reaches jpms as null. Any non-null scope must pass
        // validation.
        if (scope != null)
		    validScope = checkScope(scope);
		checkListener(listener);
		jpms.removePolicyChangeListener(validScope, listener);
		logger.exit(CLASSNAME, methodName);
    }


	/**
	 * Returns an Array of the {@link PolicyAndInfo} objects matching the specified policy filter.
	 * Filters without a "flag" entry are restricted to policies.
	 *
	 * @param filter           array of PolicyFilter
	 * @param returnAttributes collection of Strings with the policy info attributes to be
	 *                         returned (this may be null).
	 *
	 * @return Array of any matching PolicyAndInfo matching the filter criteria.
	 * @exception PolicyStorageException       Thrown if unspecified problems occur.
	 */

	public PolicyAndInfo[] findPolicyAndInfo(PolicyFilter[] filter,
											 HashSet returnAttributes)
			throws PolicyStorageException {

		
		String methodName = "findPolicyAndInfo";
		logger.entry(CLASSNAME, methodName);
		// The checks run before the loop, and the loop dereferences every element of filter.
		checkFilterAndReturnAttributes(filter, returnAttributes);
		for (int i = 0; i < filter.length; i++) {
			// This changes the caller's filter objects in place. A filter with an explicit "flag"
			// entry keeps it; only unflagged filters are restricted to policies.
			if (filter[i].getFilter().get("flag") == null)
				filter[i].addPolicyFlag();
		}
		PolicyAndInfo[] policyAndInfo = null;
		policyAndInfo = jpms.findPolicyAndInfo(filter, returnAttributes);
		// The full result list is traced only at level 3. Otherwise only the count is logged, for
		// example "Returning an array of 4 PolicyAndInfo.". A null result is logged as null.
		if (logger.isTraceLevel3Enabled()) {
			logger.exit(CLASSNAME, methodName, policyAndInfo == null ? null :
				Arrays.asList(policyAndInfo));
		} else {
			String text = policyAndInfo == null ? null :
				new StringBuffer().append("Returning an array of ").
				append(policyAndInfo.length).append(" PolicyAndInfo.").toString();
			logger.exit(CLASSNAME, methodName, text);
		}
		return policyAndInfo;
	}


	/**
	 * Returns an array of the PolicyInfo objects matching the specified policy filter.
	 * Filters without a "flag" entry are restricted to policies.
	 *
	 * @param filter An array of policy filters.
	 * @param returnAttributes A collection of Strings with the policy info attributes to be
	 *                         returned (this may be null).
	 *
	 * @return PolicyInfo An array of any matching PolicyInfo entries for the specified
	 *                            policy filter.
	 * @exception PolicyStorageException       Thrown if unspecified problems occur.
	 */
	public PolicyInfo[] findPolicyInfo(PolicyFilter[] filter,
									   HashSet returnAttributes)
			throws PolicyStorageException {

		
		String methodName = "findPolicyInfo";
		logger.entry(CLASSNAME, methodName);
		checkFilterAndReturnAttributes(filter, returnAttributes);
		for (int i = 0; i < filter.length; i++) {
			// As in findPolicyAndInfo, the caller's filters are changed in place, and only those
			// without a "flag" entry get the policy flag.
			if (filter[i].getFilter().get("flag") == null)
				filter[i].addPolicyFlag();
		}
		PolicyInfo[] policyInfo = jpms.findPolicyInfo(filter, returnAttributes);
		if (logger.isTraceLevel3Enabled()) {
			logger.exit(CLASSNAME, methodName, policyInfo == null ? null :
				Arrays.asList(policyInfo));
		} else {
			String text = policyInfo == null ? null :
				new StringBuffer().append("Returning an array of ").
				append(policyInfo.length).append(" PolicyInfo.").toString();
			logger.exit(CLASSNAME, methodName, text);
		}
		return policyInfo;
	}

	/**
	 * Returns an array containing any matching policy documents from the policy repository.
	 * @param inHandles An array of policy handles.
	 * @return String[] An array of matching policy documents.
	 * @exception PolicyStorageException       Thrown if unspecified problems occur.
	 */
	public String[] getPolicies(PolicyHandle[] inHandles) throws PolicyStorageException {

		
		String methodName = "getPolicies";
		logger.entry(CLASSNAME, methodName, inHandles);
		// Duplicate handles are rejected here, as they are for deletes and for locking.
		boolean doDuplicateCheck = true;
		checkPolicyHandles(inHandles, doDuplicateCheck);
		String[] policies = null;
		policies = jpms.getPolicies(inHandles);
		if (logger.isTraceLevel3Enabled()) {
			logger.exit(CLASSNAME, methodName, policies == null ? null :
				Arrays.asList(policies));
		} else {
			String text = policies == null ? null :
				new StringBuffer().append("Returning an array of ").
				append(policies.length).append(" policies.").toString();
			logger.exit(CLASSNAME, methodName, text);
		}
		return policies;
	}

	/**
	 * Adds an array of policies to policy repository.
	 *
	 * @param policyAndInfo An array of PolicyAndInfo objects to be added to the repository.
	 *
	 * @exception PolicyStorageException       Thrown if unspecified problems occur.
	 */
	public void addPolicies(PolicyAndInfo[] policyAndInfo) throws PolicyStorageException{
		String methodName = "addPolicies";
		// The array is handed to the logger only at trace level 2. Otherwise entry is logged
		// without arguments, which keeps the policy documents out of the trace.
		if (logger.isTraceLevel2Enabled())
			logger.entry(CLASSNAME, methodName, new Object[]{policyAndInfo});
		else
			logger.entry(CLASSNAME, methodName);
		checkPolicyOrTemplateAndInfoArray(policyAndInfo);
		checkNullPolicyOrTemplate(policyAndInfo);
		jpms.addPolicies(policyAndInfo);
		logger.exit(CLASSNAME, methodName);
	}



	/**
	 * Updates an array of policies to policy repository.
	 *
	 * @param policyAndInfo An array of PolicyAndInfo objects to be updated to the repository.
	 *
	 * @exception PolicyStorageException       Thrown if unspecified problems occur.
	 */

	public void updatePolicies(PolicyAndInfo[] policyAndInfo)
			throws PolicyStorageException{
		String methodName = "updatePolicies";
		if (logger.isTraceLevel2Enabled())
			logger.entry(CLASSNAME, methodName, new Object[]{policyAndInfo});
		else
			logger.entry(CLASSNAME, methodName);
		// Unlike addPolicies and savePolicies, checkNullPolicyOrTemplate is not called for an
		// update.
		checkPolicyOrTemplateAndInfoArray(policyAndInfo);
		jpms.updatePolicies(policyAndInfo);
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Saves an array of policies to the policy repository. 
	 *
	 * @param policyAndInfo An array of PolicyAndInfo objects to be updated to the repository.
	 *
	 * @exception PolicyStorageException       Thrown if unspecified problems occur.
	 */
	public void savePolicies(PolicyAndInfo[] policyAndInfo)
			throws PolicyStorageException{
		String methodName = "savePolicies";
		if (logger.isTraceLevel2Enabled())
			logger.entry(CLASSNAME, methodName, new Object[]{policyAndInfo});
		else
			logger.entry(CLASSNAME, methodName);
		checkPolicyOrTemplateAndInfoArray(policyAndInfo);
		checkNullPolicyOrTemplate(policyAndInfo);
		jpms.savePolicies(policyAndInfo);
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Deletes a set of policies given by a policy handle array from the policy repository.
	 * @param inHandles array of policy handles
	 * @exception PolicyStorageException       Thrown by the method by problems related to the actual
	 *                                            service and/or its back-end repository.
	 */
	public void deletePolicies(PolicyHandle[] inHandles) throws PolicyStorageException{
		String methodName = "deletePolicies";
		logger.entry(CLASSNAME, methodName, new Object[]{inHandles});
		checkPolicyHandles(inHandles, true);
		jpms.deletePolicies(inHandles);
		logger.exit(CLASSNAME, methodName);
	}


	/**
	 * Deploys and/or Undeploys policies. The inDeployHandles array of PolicyHandle objects
	 * identify the policy documents to be deployed and the inUndeployHandles array of
	 * AnyVersionPolicyHandle objects identify the policy documents to be undeployed.
	 *
	 * <p>
	 * Already deployed policies of the same version are looked up and deployed along with
	 * the matching handle (same name, path and group); they are unlocked afterwards.
	 *
	 * @param inDeployHandles An optional array of PolicyHandles for policies to be deployed.
	 * @param inUndeployHandles An optional array of AnyVersionPolicyHandles for policies to be undeployed.
	 * @exception PolicyStorageException        Thrown by the method by problems related to the actual
	 *                                            service and/or its back-end repository.
	 */
    public void deployUndeployPolicies(PolicyHandle[] inDeployHandles,
            AnyVersionPolicyHandle[] inUndeployHandles)
            throws PolicyStorageException {
    	
		String methodName = "deployUndeployPolicies";
		// Both arrays are optional. The null checks keep Arrays.asList from being handed a null
		// array while building the log arguments.
		logger.entry(CLASSNAME, methodName, new Object[] { (inDeployHandles != null ? Arrays
				.asList(inDeployHandles) : null),
				(inUndeployHandles != null ? Arrays.asList(inUndeployHandles)
						: null) });
    	
		checkDeployUndeploySyntax(inDeployHandles, inUndeployHandles);
		PolicyHandle[] tempPH = null;
		try {
			if (inDeployHandles != null && inDeployHandles.length > 0)
				tempPH = jpms.findSameVersionDeployedPolicies(inDeployHandles);
			PolicyHandle[] newDeployHandles = null;
			if (tempPH != null) {
				// Each requested handle is copied in and immediately followed by at most one
				// already-deployed handle with the same name, path and simple group; one entry of
				// tempPH may follow several requested versions of its policy.
				newDeployHandles = new PolicyHandle[2 * inDeployHandles.length];
				int k = 0;
				for (int i = 0; i < inDeployHandles.length; i++) {
					newDeployHandles[k++] = inDeployHandles[i];
					String name1 = inDeployHandles[i].getName();
					String path1 = inDeployHandles[i].getPath();
					String group1 = inDeployHandles[i].getSimpleGroup();
					for (int j = 0; j < tempPH.length; j++) {
						String name2 = tempPH[j].getName();
						String path2 = tempPH[j].getPath();
						String group2 = tempPH[j].getSimpleGroup();
						// Name is compared with equals, so every requested handle needs a non-null
						// name. Path and group are compared null-safely: two nulls count as equal,
						// and a null never equals a non-null value.
						if (name1.equals(name2)
								&& (path1 == null && path2 == null || (path1 != null && path1
										.equals(path2)))
								&& (group1 == null && group2 == null || (group1 != null && group1
										.equals(group2)))) {
							newDeployHandles[k++] = tempPH[j];
							// Only the first matching same-version handle is paired with a
							// requested handle. Any further match for the same name, path and
							// group is not added.
							break;
						}
					}
				}
				newDeployHandles = Arrays.copyOf(newDeployHandles, k);
			} else {
				newDeployHandles = inDeployHandles;
			}
			try {
				jpms.deployUndeployPolicies(newDeployHandles, inUndeployHandles);
			} finally {
				// unlockSameVersionPolicies runs whether or not deployUndeployPolicies returns
				// normally, before the catch below logs and rethrows.
				if (tempPH != null)
					jpms.unlockSameVersionPolicies(tempPH);
			}
		} catch (PolicyStorageException pse) {
			// The failure is logged as an error and traced as an error exit, and the same
			// exception is rethrown unchanged.
			logger.error(CLASSNAME, methodName, pse.getMessageKey(), Situation.START, pse.getMessageArgs());
            logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		logger.exit(CLASSNAME, methodName);
    }

    /**
     * Deploys and/or Undeploys the policies selected by the given filters.
     *
     * <p>The DeployPolicyFilter[] and UndeployPolicyFilter[] may be used for selecting versions of policies.
     *
     * @param deployFilters A DeployPolicyFilter[] used in the case that certain versions of policies need to be selected.
     * @param undeployFilters A UndeployPolicyFilters[] used in the case that certain versions of policies need to be selected.
     * @return PolicyHandle[][] returns an array of policy handles of policies that were deployed and undeployed.
     * Return[0] is an array of policy handle of deployed policies and Return[1] is an array of handles of undeployed policies
     * @exception PolicyStorageException          Thrown by the method by problems related to the actual
     *                                            service and/or its back-end repository.
     */
    public PolicyHandle[][] deployUndeployPolicies(DeployPolicyFilter[] deployFilters,
            UndeployPolicyFilter[] undeployFilters) throws PolicyStorageException {
    	String methodName = "deployUndeployPolicies";
    	logger.entry(CLASSNAME, methodName);
    	checkDeployUndeploySyntax(deployFilters, undeployFilters);
		PolicyHandle[][] returnArray = new PolicyHandle[2][];
		PolicyFilter[] deployPolicyFilters = new PolicyFilter[deployFilters != null ? deployFilters.length
				: 0];
		for (int i = 0; deployFilters != null && i < deployFilters.length; i++) {
			deployPolicyFilters[i] = deployFilters[i].getPolicyFilter();
		}
		HashSet attr = new HashSet();
		PolicyFilter[] undeployPolicyFilters = new PolicyFilter[undeployFilters != null ? undeployFilters.length
				: 0];
		for (int i = 0; undeployFilters != null && i < undeployFilters.length; i++) {
			undeployPolicyFilters[i] = undeployFilters[i].getPolicyFilter();
		}
		PolicyInfo[] returnedInfo = null;
		try {
			// The original DeployPolicyFilter and UndeployPolicyFilter arrays are passed here, not
			// the PolicyFilter arrays built above.
			returnedInfo = jpms.getDeployUndeployPolicyInfo(
					deployFilters, undeployFilters);
		} catch (PolicyStorageException pse) {
			// A failure reading the matching policy info stops the method before anything is
			// deployed or undeployed.
			logger.error(CLASSNAME, methodName, pse.getMessageKey(), Situation.START, pse.getMessageArgs());
            logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		// With nothing matched, no deploy or undeploy is attempted. Both result slots are
		// zero-length arrays, never null.
		if (returnedInfo == null || returnedInfo.length == 0) {
			logger.exit(CLASSNAME, methodName, "Returning empty handles for deployUndeployPolicies");
			returnArray[0] = new PolicyHandle[0];
			returnArray[1] = new PolicyHandle[0];
			return returnArray;
		}
		ArrayList deployArray = new ArrayList();
		ArrayList undeployArray = new ArrayList();
		// One PolicyInfo can land in both lists if it matches a deploy filter and an undeploy
		// filter. Each break keeps it from being added twice to the same list.
		for (int i = 0; i < returnedInfo.length; i++) {
			for (int j = 0; deployFilters != null && j < deployFilters.length; j++) {
				PolicyFilter filter = deployFilters[j].getPolicyFilter();
				if (filter.matchPolicy(returnedInfo[i])) {
					deployArray.add(returnedInfo[i]);
					break;
				}
			}
			for (int j = 0; undeployFilters != null && j < undeployFilters.length; j++) {
				PolicyFilter filter = undeployFilters[j].getPolicyFilter();
				if (filter.matchPolicy(returnedInfo[i])) {
					undeployArray.add(returnedInfo[i]);
					break;
				}
			}
		}
		PolicyInfo[] deployInfo = new PolicyInfo[deployArray.size()];
		PolicyInfo[] undeployInfo = new PolicyInfo[undeployArray.size()];
		PolicyHandle[] deployHandles = new PolicyHandle[deployArray.size()];
		PolicyHandle aHandle;

		for (int i = 0; i < deployArray.size(); i++) {
			deployInfo[i] = (PolicyInfo) deployArray.get(i);
			deployHandles[i] = deployInfo[i].getPolicyHandle();
		}
		AnyVersionPolicyHandle[] undeployHandles = new AnyVersionPolicyHandle[undeployArray
				.size()];
		PolicyHandle[] undeployPolicyHandles = new PolicyHandle[undeployArray
				.size()];
		for (int i = 0; i < undeployInfo.length; i++) {
			undeployInfo[i] = (PolicyInfo) undeployArray.get(i);
			aHandle = undeployInfo[i].getPolicyHandle();
			undeployPolicyHandles[i] = aHandle;
			// The undeploy handle keeps scope, name, path and group and leaves out the version.
			// The versioned handle is kept separately for the result.
			undeployHandles[i] = new AnyVersionPolicyHandle(aHandle.getScope(),
					aHandle.getName(), aHandle.getPath(), aHandle
							.getSimpleGroup());
		}
		// This goes through the handle-based overload, so the same-version lookup, merge and
		// unlock apply to filter-based deploys too.
		deployUndeployPolicies(deployHandles, oneHandlePerPolicy(undeployHandles));
		returnArray[0] = deployHandles;
		// Return[1] holds the versioned handles read from the repository, not the
		// AnyVersionPolicyHandles used for the undeploy.
		returnArray[1] = undeployPolicyHandles;
		logger.exit(CLASSNAME, methodName);
		return returnArray;
	}
	//======== Locking Methods =======

    /**
     * Attempts to lock a group of policies to prevent modification by another client.
     *
     * @param handles An array of policy handles representing the objects to be locked.
     * @exception PolicyStorageException        Thrown if unspecified problems occur. Or if unable
     *                                            to lock.
     */
	public void lockPolicies(PolicyHandle[] handles) throws PolicyStorageException {
		String methodName = "lockPolicies";
		logger.entry(CLASSNAME, methodName,new Object[]{(handles != null ? Arrays.asList(handles) : null)});
		checkPolicyHandles(handles, true);
		jpms.lockPolicies(handles);
		logger.exit(CLASSNAME, methodName);
	}
	/**
	 * Attempts to unlock a group of locked policies.
	 * @param handles An array of policy handles representing the objects to be unlocked.
	 * @exception PolicyStorageException        Thrown if unspecified problems occur. Or if unable
	 *                                            to unlock.
	 */
	public void unlockPolicies(PolicyHandle[] handles) throws PolicyStorageException {
		String methodName = "unlockPolicies";
		logger.entry(CLASSNAME, methodName,
		new Object[]{(handles != null ? Arrays.asList(handles) : null)});
		checkPolicyHandles(handles, true);
		jpms.unlockPolicies(handles);
		logger.exit(CLASSNAME, methodName);
	}
	/**
	 * Attempts to remove a lock from a group of locked policies.
	 * <p>This is force unlocking.</p>
	 * @param handles An array of policy handles representing the objects to be force unlocked.
	 * @exception PolicyStorageException        Thrown if unspecified problems occur. Or if unable
	 *                                            to unlock.
	 */
	public void forceUnlockPolicies(PolicyHandle[] handles) throws PolicyStorageException {
		String methodName = "forceUnlockPolicies";
		logger.entry(CLASSNAME, methodName,
		new Object[]{(handles != null ? Arrays.asList(handles) : null)});
		checkPolicyHandles(handles, true);
		jpms.forceUnlockPolicies(handles);
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * This method returns true if this service supports the named method.
	 * @param authMethodName The name of the method to check
	 * @param scope the scope to be checked.
	 * @throws PolicyStorageException thrown if authMethodName is invalid or if error occurs
	 */

	public boolean isAuthorized(String authMethodName, String scope) throws PolicyStorageException {
			String methodName = "isAuthorized";
			logger.entry(CLASSNAME, methodName, new Object[]{authMethodName, scope});
			// The scope is checked first, so an invalid scope throws before the method name is
			// looked at.
			checkScope(scope);
			boolean retVal = false;
			// The accepted names depend on which kind of service this is. Policy names are
			// accepted only by a policy manager service and template names only by a template
			// manager service; getDescriptionLength is accepted by both.
			if (policyManagerService && authMethodName != null
					&&
					(	
					authMethodName.equals("addPolicyChangeListener")
					|| authMethodName.equals("getDescriptionLength")
					|| authMethodName.equals("addPolicies") ||  authMethodName.equals("updatePolicies")
					|| authMethodName.equals("savePolicies")   || authMethodName.equals("deletePolicies")
					|| authMethodName.equals("getPolicies") || authMethodName.equals("lockPolicies")
					|| authMethodName.equals("unlockPolicies") || authMethodName.equals("forceUnlockPolicies")
					|| authMethodName.equals("findPolicyInfo") || authMethodName.equals("findPolicyAndInfo")
					|| authMethodName.equals("deployUndeployPolicies")					
					)
					) {
				retVal = true;
			}
	   else if (templateManagerService && authMethodName != null
					&&
				(
			     authMethodName.equals("addTemplateChangeListener") 
				|| authMethodName.equals("getDescriptionLength")
				|| authMethodName.equals("addTemplates") || authMethodName.equals("updateTemplates")
				|| authMethodName.equals("saveTemplates")   || authMethodName.equals("deleteTemplates")
				|| authMethodName.equals("getTemplates") || authMethodName.equals("lockTemplates")
				|| authMethodName.equals("unlockTemplates") || authMethodName.equals("forceUnlockTemplates")
				|| authMethodName.equals("findTemplateInfo") || authMethodName.equals("findTemplateAndInfo")
				)
			   ) {
		retVal = true;
		}
		else {
			// An unlisted or null name for this service's kind throws rather than returning false.
			// So this method only ever returns true.
			logger.error(CLASSNAME, methodName, "INVALID_METHODNAME_EXCEPTION", Situation.CREATE, 
					new Object[]{authMethodName});
			PolicyStorageException pse = new PolicyStorageException(1,
					"INVALID_METHODNAME_EXCEPTION", new Object[]{authMethodName});
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
			logger.exit(CLASSNAME, methodName, retVal ? Boolean.TRUE : Boolean.FALSE);
			return retVal;
		}
	
	/**
	 * @return long Max length of the description field.
	 */
	public long getDescriptionLength() throws PolicyStorageException{
		String methodName = "getDescriptionLength";
		logger.entry(CLASSNAME, methodName);
		long descLength = 0;
		try{
		descLength = jpms.getDescriptionLength();
		}
		catch(PolicyStorageException pse)
        {
            // This path logs the error and rethrows, but no exitError trace is written.
            logger.error(CLASSNAME, methodName, pse.getMessageKey(), Situation.START, pse.getMessageArgs());
            throw pse;
        }
		// The long is boxed because the logger takes an object for the exit value.
		logger.exit(CLASSNAME, methodName, new Long(descLength) );
		return descLength;
	}

	
	/**
	 * Returns a value indicating whether the underlying repository implementation
	 * provides support for template change notifications.
	 * 
	 * @return boolean True if TemplateChangeListener support is implemented.
	 */
	public boolean isTemplateChangeListenerSupported() {
		// Only a template manager service supports template change listeners; a policy manager
		// service reports false.
		if (templateManagerService)
			return true;

		return false;
	}

	
	/**
	 * Register a TemplateChangeListener to receive asynchronous template
	 * change notifications.
	 *
	 * @param scope The scope filter that will be used to select templates
	 *                 for which change events are required.
	 * @param listener The TemplateChangeListener
	 *
	 * @exception PolicyStorageException         Thrown if unsupported or unspecified problems occur.
	 */
	public void addTemplateChangeListener(String scope, TemplateChangeListener listener) throws PolicyStorageException {
		String methodName = "addTemplateChangeListener";
		logger.entry(CLASSNAME, methodName, new Object[]{scope, listener});
        // A policy manager service throws here before the scope or listener is checked.
        if (!isTemplateChangeListenerSupported()) {
            PolicyStorageException pse = new PolicyStorageException(1,
                    "NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER", new Object[] {methodName});
            logger.exitError(CLASSNAME, methodName, pse);
            throw pse;
        }		
		String validScope = checkScope(scope);
		checkListener(listener);
		jpms.addTemplateChangeListener(validScope, listener);
		logger.exit(CLASSNAME, methodName);

	}
	
	/**
	 * Removes the template change listener registered against scope.
	 *
	 * @param scope    The scope filter that identifies which template change listener(s) to remove (may be null)
	 * @param listener The TemplateChangeListener
	 *
	 * @exception PolicyStorageException       Thrown if unsupported or unspecified problems occur.
	 *
	 */
	public void removeTemplateChangeListener(String scope, TemplateChangeListener listener) throws PolicyStorageException {

		String methodName = "removeTemplateChangeListener";
		logger.entry(CLASSNAME, methodName, new Object[]{scope, listener});
        if (!isTemplateChangeListenerSupported()) {
            PolicyStorageException pse = new PolicyStorageException(1,
                    "NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER", new Object[] {methodName});
            logger.exitError(CLASSNAME, methodName, pse);
            throw pse;
        }
        String validScope = null;
        // A null scope skips checkScope and reaches jpms as null. Any non-null scope must pass
        // validation.
        if (scope != null)
		    validScope = checkScope(scope);
		checkListener(listener);
		jpms.removeTemplateChangeListener(validScope, listener);
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * Returns an array of the TemplateAndInfo objects matching the specified template filter.
	 * Filters without a "flag" entry are restricted to templates.
	 *
	 * @param filter the template filters.
	 * @param returnAttributes collection of attributes to be returned (this may be null).
	 * @return Array of any matching TemplateAndInfo matching the filter criteria.
	 * @exception PolicyStorageException       Thrown if unspecified problems occur.
	 */
	public TemplateAndInfo[] findTemplateAndInfo(TemplateFilter[] filter,
									   			  HashSet returnAttributes) throws PolicyStorageException {
		String methodName = "findTemplateAndInfo";
		logger.entry(CLASSNAME, methodName);
		checkFilterAndReturnAttributes(filter, returnAttributes);
		TemplateAndInfo[] templateAndInfo = null;
		PolicyFilter[] policyFilter = new PolicyFilter[filter.length];
		for (int i = 0; i < policyFilter.length; i++) {
			policyFilter[i] = filter[i].getPolicyFilter();
			// The filter from getPolicyFilter is the one that gets modified, so the template flag
			// stays on it after this call.
			if (policyFilter[i].getFilter().get("flag") == null)
				policyFilter[i].addTemplateFlag();
		}
		// The template flag has to be set before delegating. findPolicyAndInfo adds the policy
		// flag to any filter that still lacks a "flag" entry, which would turn a template search
		// into a policy search.
		PolicyAndInfo[] policyAndInfo = findPolicyAndInfo(policyFilter, returnAttributes);
			// A null or empty result leaves templateAndInfo null, so the caller gets null, not an
			// empty array.
			if (policyAndInfo != null && policyAndInfo.length > 0){
				templateAndInfo = new TemplateAndInfo[policyAndInfo.length];
				for (int i = 0; i < policyAndInfo.length; i++){
					templateAndInfo[i] = new TemplateAndInfo(policyAndInfo[i].getPolicy(), 
																convertToTemplateInfo(
								  									policyAndInfo[i].getPolicyInfo()));
			}
		}
		if (logger.isTraceLevel3Enabled()) {
			logger.exit(CLASSNAME, methodName, templateAndInfo == null ? null :
				Arrays.asList(templateAndInfo));
		} else {
			String text = templateAndInfo == null ? null :
				new StringBuffer().append("Returning an array of ").
				append(templateAndInfo.length).append(" TemplateAndInfo.").toString();
			logger.exit(CLASSNAME, methodName, text);
		}
		return templateAndInfo;
	}

	/**
	 * Returns an array of the TemplateInfo objects matching the specified template filter.
	 * Filters without a "flag" entry are restricted to templates.
	 *
	 * @param filter the template filters.
	 * @param returnAttributes collection of attributes to be returned (this may be null).
	 * @return Array of any matching TemplateInfo matching the filter criteria.
	 * @exception PolicyStorageException       Thrown if unspecified problems occur.
	 */
	public TemplateInfo[] findTemplateInfo(TemplateFilter[] filter,
									   			  HashSet returnAttributes) throws PolicyStorageException {
		String methodName = "findTemplateInfo";
		logger.entry(CLASSNAME, methodName);
		checkFilterAndReturnAttributes(filter, returnAttributes);
		TemplateInfo[] templateInfo = null;
		PolicyFilter[] policyFilter = new PolicyFilter[filter.length];
		for (int i = 0; i < policyFilter.length; i++) {
			policyFilter[i] = filter[i].getPolicyFilter();
			if (policyFilter[i].getFilter().get("flag") == null)
				policyFilter[i].addTemplateFlag();
		}
		// Same ordering as in findTemplateAndInfo: the template flag set above stops
		// findPolicyInfo from adding the policy flag.
		PolicyInfo[] policyInfo = findPolicyInfo(policyFilter, returnAttributes);
			// A null or empty result leaves templateInfo null, so the caller gets null, not an
			// empty array.
			if (policyInfo != null && policyInfo.length > 0){
				templateInfo = new TemplateInfo[policyInfo.length];
				for (int i = 0; i < policyInfo.length; i++){
					templateInfo[i] = convertToTemplateInfo(policyInfo[i]);
			}
		}
		if (logger.isTraceLevel3Enabled()) {
			logger.exit(CLASSNAME, methodName, templateInfo == null ? null :
				Arrays.asList(templateInfo));
		} else {
			String text = templateInfo == null ? null :
				new StringBuffer().append("Returning an array of ").
				append(templateInfo.length).append(" TemplateInfo.").toString();
			logger.exit(CLASSNAME, methodName, text);
		}
		return templateInfo;
	}

	public String[] getTemplates(TemplateHandle[] inHandles) throws PolicyStorageException {
		String methodName = "getTemplates";
		logger.entry(CLASSNAME, methodName, inHandles);
		checkTemplateHandles(inHandles, true);
		// Unlike the delete and lock conversions, the PolicyHandle here comes from the template
		// handle itself.
		PolicyHandle[] policyHandles = new PolicyHandle[inHandles.length];
		for (int i = 0 ;i < inHandles.length; i++){
			policyHandles[i] = inHandles[i].getPolicyHandle();
		}
		String[] templates = null;
		// Going through getPolicies applies its handle checks, including the duplicate check, a
		// second time to the converted handles.
		templates = getPolicies(policyHandles);
		if (logger.isTraceLevel3Enabled()) {
			logger.exit(CLASSNAME, methodName, templates == null ? null :
				Arrays.asList(templates));
		} else {
			String text = templates == null ? null :
				new StringBuffer().append("Returning an array of ").
				append(templates.length).append(" templates.").toString();
			logger.exit(CLASSNAME, methodName, text);
		}
		return templates;

	}
	
	/**
	 * Adds an array of policy templates and their info to the repository.
	 * @param templateAndInfo An array of TemplateAndInfo objects representing the
	 *                        policy templates to be added.
	 * @exception PolicyStorageException         Thrown for any problems that occur with the actual service or repository
	 */
	public void addTemplates(TemplateAndInfo[] templateAndInfo) throws PolicyStorageException{
		String methodName = "addTemplates";
		if (logger.isTraceLevel2Enabled())
			logger.entry(CLASSNAME, methodName, new Object[]{templateAndInfo});
		else
			logger.entry(CLASSNAME, methodName);
		checkPolicyOrTemplateAndInfoArray(templateAndInfo);
		checkNullPolicyOrTemplate(templateAndInfo);
		PolicyAndInfo[] localPolicyAndInfo = new PolicyAndInfo [templateAndInfo.length];
		for (int i = 0; i < templateAndInfo.length; i++){
			// The PolicyInfo is taken from the TemplateInfo, so the repository sees a template
			// through the same PolicyAndInfo shape as a policy.
			localPolicyAndInfo[i] = new PolicyAndInfo(templateAndInfo[i].getTemplate(),
									templateAndInfo[i].getTemplateInfo().getPolicyInfo());
		}
		jpms.addPolicies(localPolicyAndInfo);
		logger.exit(CLASSNAME, methodName);
	}


	/**
	 * Updates an array of templates to policy repository.
	 * @exception PolicyStorageException         Thrown for any problems that occur with the actual service or repository
	 */
	public void updateTemplates(TemplateAndInfo[] templateAndInfo)
			throws PolicyStorageException{
		String methodName = "updateTemplates";
		if (logger.isTraceLevel2Enabled())
			logger.entry(CLASSNAME, methodName, new Object[]{templateAndInfo});
		else
			logger.entry(CLASSNAME, methodName);
		checkPolicyOrTemplateAndInfoArray(templateAndInfo);
		// Unlike addTemplates and saveTemplates, no checkNullPolicyOrTemplate runs before an
		// update.
		PolicyAndInfo[] localPolicyAndInfo = new PolicyAndInfo [templateAndInfo.length];
		for (int i = 0; i < templateAndInfo.length; i++){
			localPolicyAndInfo[i] = new PolicyAndInfo(templateAndInfo[i].getTemplate(),
									templateAndInfo[i].getTemplateInfo().getPolicyInfo());
		}
		jpms.updatePolicies(localPolicyAndInfo);
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Saves an array of templates to the policy repository.
	 * @exception PolicyStorageException         Thrown for any problems that occur with the actual service or repository
	 */
	public void saveTemplates(TemplateAndInfo[] templateAndInfo) throws PolicyStorageException{
		String methodName = "saveTemplates";
		if (logger.isTraceLevel2Enabled())
			logger.entry(CLASSNAME, methodName, new Object[]{templateAndInfo});
		else
			logger.entry(CLASSNAME, methodName);
		checkPolicyOrTemplateAndInfoArray(templateAndInfo);
		checkNullPolicyOrTemplate(templateAndInfo);
		PolicyAndInfo[] localPolicyAndInfo = new PolicyAndInfo [templateAndInfo.length];
		for (int i = 0; i < templateAndInfo.length; i++){
			localPolicyAndInfo[i] = new PolicyAndInfo(templateAndInfo[i].getTemplate(),
									templateAndInfo[i].getTemplateInfo().getPolicyInfo());
		}
		jpms.savePolicies(localPolicyAndInfo);
		logger.exit(CLASSNAME, methodName);
	}

	public void deleteTemplates(TemplateHandle[] inHandles) throws PolicyStorageException{
		String methodName = "deleteTemplates";
		logger.entry(CLASSNAME, methodName, new Object[]{inHandles});
		checkTemplateHandles(inHandles, true);
		PolicyHandle[] localPolicyHandles = new PolicyHandle [inHandles.length];
		// Template handles are rebuilt as PolicyHandles from scope, name and version with the 't'
		// argument. The lock, unlock and force-unlock conversions below do the same.
		for (int i = 0; i < inHandles.length; i++)
			localPolicyHandles[i] = new PolicyHandle(inHandles[i].getScope(), inHandles[i].getName(), 
									 inHandles[i].getVersion(), 't');
		jpms.deletePolicies(localPolicyHandles);
		logger.exit(CLASSNAME, methodName);
	}


	public void lockTemplates(TemplateHandle[] handles) throws PolicyStorageException {
		String methodName = "lockTemplates";
		logger.entry(CLASSNAME, methodName, new Object[]{(handles != null ? Arrays.asList(handles) : null)});
		checkTemplateHandles(handles, true);
		PolicyHandle[] localPolicyHandles = new PolicyHandle [handles.length];
		for (int i = 0; i < handles.length; i++)
			localPolicyHandles[i] = new PolicyHandle(handles[i].getScope(), handles[i].getName(), 
									 handles[i].getVersion(), 't');
		jpms.lockPolicies(localPolicyHandles);
		logger.exit(CLASSNAME, methodName);
	}

	public void unlockTemplates(TemplateHandle[] handles) throws PolicyStorageException {
		String methodName = "unlockTemplates";
		logger.entry(CLASSNAME, methodName, new Object[]{(handles != null ? Arrays.asList(handles) : null)});
		checkTemplateHandles(handles, true);
		PolicyHandle[] localPolicyHandles = new PolicyHandle [handles.length];
		for (int i = 0; i < handles.length; i++)
			localPolicyHandles[i] = new PolicyHandle(handles[i].getScope(), handles[i].getName(), 
									 handles[i].getVersion(), 't');
		jpms.unlockPolicies(localPolicyHandles);
		logger.exit(CLASSNAME, methodName);
	}

	public void forceUnlockTemplates(TemplateHandle[] handles) throws PolicyStorageException {
		String methodName = "forceUnlockTemplates";
		logger.entry(CLASSNAME, methodName,
		new Object[]{(handles != null ? Arrays.asList(handles) : null)});
		checkTemplateHandles(handles, true);
		PolicyHandle[] localPolicyHandles = new PolicyHandle [handles.length];
		for (int i = 0; i < handles.length; i++)
			localPolicyHandles[i] = new PolicyHandle(handles[i].getScope(), handles[i].getName(), 
									 handles[i].getVersion(), 't');
		jpms.forceUnlockPolicies(localPolicyHandles);
		logger.exit(CLASSNAME, methodName);
	}

    /**
     * Terminates the service and closes the database.
     * @throws PolicyStorageException if something wrong happens.
     */
	public void term()
			throws PolicyStorageException{
		String methodName = "term";
		logger.entry(CLASSNAME, methodName);
		// This closes the database behind jpms; the jpms reference itself is kept.
		jpms.closeDB();
		logger.exit(CLASSNAME, methodName);

	}
}  // end class DirectJDBCPolicyManagerService
