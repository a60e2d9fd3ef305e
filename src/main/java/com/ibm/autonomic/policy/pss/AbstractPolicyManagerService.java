package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Shared argument checks and conversions for the policy and template services. Each check logs its
 * entry and, on failure, logs exitError before throwing, so the trace shows which check rejected
 * the call. Every failure uses code 1 with a message key.
 */
abstract class AbstractPolicyManagerService
implements PolicyManagerService, TemplateManagerService {
	final static String COPYRIGHT_NOTICE_AbstractPolicyManagerService = "(C) Copyright Example Corp. 2004, 2005";
	final static String CMVC_ID_AbstractPolicyManagerService = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/AbstractPolicyManagerService.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
	final static String VERSION_AbstractPolicyManagerService = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

	private static final String CLASSNAME = AbstractPolicyManagerService.class.getName();

	private static IPolicyLogger logger = PSSLogger.getLogger();


	String checkScope(final String inScope) throws PolicyStorageException {
		final String methodName = "checkScope";
		logger.entry(CLASSNAME, methodName, new Object[] { inScope });
		String scope = inScope;

		// Check for scope being null.
		if (scope != null) {
			// The value returned here, not inScope, is what gets validated and returned, so
			// callers must use the result.
			scope = PolicyUtility.checkScopeName(scope);
		}

		// If still null or empty after the name check then must throw a policy
		// storage error.
		if (scope == null || scope.length() == 0) {
			final PolicyStorageException ex = new PolicyStorageException(1,
					"INVALID_SCOPE", new String[] { scope });
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}
		logger.exit(CLASSNAME, methodName, scope);
		return scope;
	}

	void checkListener(final Object listener) throws PolicyStorageException {
		final String methodName = "checkListener";
		logger.entry(CLASSNAME, methodName, new Object[] { listener });
		if (listener == null) {
			final PolicyStorageException ex = new PolicyStorageException(1,
					"LISTENER_NULL");
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}
		logger.exit(CLASSNAME, methodName);
	}

	void checkTemplateHandles(final TemplateHandle[] templateHandles, final boolean duplicateCheck)
	throws PolicyStorageException {
		final String methodName = "checkTemplateHandles";
		logger.entry(CLASSNAME, methodName, new Object[] { templateHandles });

		// Check that the handles array is not null and does not have size 0.
		checkPolicyOrTemplateHandlesArray(templateHandles);

		// Loop through the handles, convert each to a policy handle and save in
		// 2nd array.
		final PolicyHandle outHandles[] = new PolicyHandle[templateHandles.length];
		// Each element is null-checked before conversion because dereferencing a null handle here
		// would fail with NullPointerException instead of NULL_HANDLE_IN_ARRAY_EXCEPTION.
		for (int i = 0; i < templateHandles.length; i++) {
			if (templateHandles[i] == null) {
				final PolicyStorageException pse = new PolicyStorageException(1,
				"NULL_HANDLE_IN_ARRAY_EXCEPTION");
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
			// Templates are turned into policy handles of type 't' so that checkPolicyHandles can
			// apply the same scope and duplicate rules to them.
			outHandles[i] = new PolicyHandle(templateHandles[i].getScope(), templateHandles[i].getName(),
					templateHandles[i].getVersion(), 't');
		}

		// Call policy version of this routine, which will do the dup check.
		checkPolicyHandles(outHandles, duplicateCheck);
		logger.exit(CLASSNAME, methodName);
	}

	// Works for both policy or template handles
	void checkPolicyHandles(final PolicyHandle[] inHandles, final boolean doDuplicateCheck)
	throws PolicyStorageException {
		final String methodName = "checkPolicyHandles";
		logger.entry(CLASSNAME, methodName, new Object[] { inHandles });

		// Check that the handles array is not null and does not have size 0.
		checkPolicyOrTemplateHandlesArray(inHandles);

		// check all handles have same value for scope.
		if (inHandles[0] == null) {
			final PolicyStorageException pse = new PolicyStorageException(1,
			"NULL_HANDLE_IN_ARRAY_EXCEPTION");
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		final String scope = inHandles[0].getScope();

		for (int i = 1; i < inHandles.length; i++) {
			// Check that no null handles
			if (inHandles[i] == null) {
				final PolicyStorageException pse = new PolicyStorageException(1,
				"NULL_HANDLE_IN_ARRAY_EXCEPTION");
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
			// Check scope
			if (!inHandles[i].getScope().equals(scope)) {
				final PolicyStorageException pse = new PolicyStorageException(1,
						"SCOPE_MISMATCH");
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
		}

		// Do duplicate handle checking if specified by caller.
		if (doDuplicateCheck == true) {
			// getKey must never return null, since a TreeSet with natural ordering rejects null
			// keys.
			final Set handleKeySet = new TreeSet();
			for (int i = 0; i < inHandles.length; i++) {
				final String key = inHandles[i].getKey();
				if (handleKeySet.contains(key)) {
					final PolicyStorageException ex = new PolicyStorageException(1,
							"DUPLICATE_HANDLE", new Object[] { inHandles[i] });
					logger.exitError(CLASSNAME, methodName, ex);
					throw ex;
				}
				handleKeySet.add(key);
			}
		}
		logger.exit(CLASSNAME, methodName);
	}
	/**
	 * This routine check whether or not an array of either policy or template
	 * handles is null or does not contain any elements.
	 * @param inHandles the array of handles to check.
	 * @throws PolicyStorageException if it is null or the size is 0.
	 */
	void checkPolicyOrTemplateHandlesArray(final Object inHandles[]) throws PolicyStorageException {
		final String methodName = "checkPolicyOrTemplateHandlesArray";
		logger.entry(CLASSNAME, methodName, new Object[] { inHandles });

		if (inHandles == null || inHandles.length == 0) {
			final PolicyStorageException pse = new PolicyStorageException(1,
			"INVALID_HANDLE_ARRAY");
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Keeps one version-free handle per policy: the filters match every stored version.
	 */
	static AnyVersionPolicyHandle[] oneHandlePerPolicy(final AnyVersionPolicyHandle[] inHandles) {
		final Map byPolicy = new java.util.LinkedHashMap();
		for (int i = 0; i < inHandles.length; i++) {
			byPolicy.put(inHandles[i].toString(), inHandles[i]);
		}
		return (AnyVersionPolicyHandle[]) byPolicy.values().toArray(new AnyVersionPolicyHandle[0]);
	}

	/**
	 * This routine checks an array of AnyVersionPolicyHandles: every element
	 * must be non-null, all must share the same scope, and no two may have
	 * the same name, path and group.
	 * 
	 * @param inHandles
	 *            the array of handles to check.
	 * @throws PolicyStorageException
	 *             if an element is null, the scopes differ or a handle is
	 *             duplicated.
	 */
	void checkAnyVersionPolicyHandles(final AnyVersionPolicyHandle[] inHandles) throws PolicyStorageException {
		final String methodName = "checkAnyVersionPolicyHandles";
		logger.entry(CLASSNAME, methodName, new Object[] { inHandles });

		// check all handles have same value for scope.
		String scope = null;
		// The array must be non-null and non-empty, because element 0 is read with no length
		// check. If element 0 is null, scope stays null and the loop below throws
		// NULL_HANDLE_IN_ARRAY_EXCEPTION at index 0.
		if (inHandles[0] != null) {
			scope = inHandles[0].getScope();
		}
		int i = 0;
		int j = 0;
		for (i = 0; i < inHandles.length; i++) {
			// Check that no null handles - null handle is not allowed
			if (inHandles[i] == null) {
				final PolicyStorageException pse = new PolicyStorageException(1,
				"NULL_HANDLE_IN_ARRAY_EXCEPTION");
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}

			// Check scope - Only Same scope is allowed
			if (!inHandles[i].getScope().equals(scope)) {
				final PolicyStorageException pse = new PolicyStorageException(1,
						"SCOPE_MISMATCH");
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
		}

		// Now do dup check
		String name1, name2, path1, path2, group1, group2;
		// Pairwise check over every pair, with version ignored: a handle equal to another in name,
		// path and group is a duplicate. For example ("a", null, null) twice is rejected, but
		// ("a", "p", null) and ("a", null, null) are not. Names must be non-null because
		// name1.equals is called directly.
		for (i = 0; i < inHandles.length; i++) {
			name1 = inHandles[i].getName();
			path1 = inHandles[i].getPath();
			group1 = inHandles[i].getSimpleGroup();
			for (j = i + 1; j < inHandles.length; j++) {
				name2 = inHandles[j].getName();
				path2 = inHandles[j].getPath();
				group2 = inHandles[j].getSimpleGroup();

				// handle duplicate check
				if (name1.equals(name2)
				// Both null paths count as a match
						&& ((path1 == null && path2 == null) ||
								// if path1 is null and path 2 is not null no
								// match, avoid null pt exception,
								// if path1 is not null and path 2 is null no
								// match, avoid null pt exception,
								(path1 != null && path1.equals(path2)))
						// Both null groups count as a match
						&& ((group1 == null && group2 == null) ||
						// if group1 is null and group 2 is not null no match,
						// avoid null pt exception,
						// if group1 is not null and group 2 is null no match,
						(group1 != null && group1.equals(group2)))) {
					final PolicyStorageException ex = new PolicyStorageException(1,
							"DUPLICATE_HANDLE", new Object[] { inHandles[i] });
					logger.exitError(CLASSNAME, methodName, ex);
					throw ex;
				}
			}
		}
		logger.exit(CLASSNAME, methodName);
	}

	void checkPolicyOrTemplateAndInfoArray(final Object[] andInfoArray) throws PolicyStorageException {
		final String methodName = "checkPolicyOrTemplateAndInfoArray";
		// The array contents are only traced at level 2, since the entries carry whole policies or
		// templates.
		if (logger.isTraceLevel2Enabled()) {
			logger.entry(CLASSNAME, methodName, new Object[] { andInfoArray });
		}
		else {
			logger.entry(CLASSNAME, methodName);
		}

		if (andInfoArray == null || andInfoArray.length == 0) {
			final PolicyStorageException ex = new PolicyStorageException(1,
			"INVALID_POLICY_OR_TEMPLATE_INFO_ARRAY");
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}

		if (andInfoArray[0] == null) {
			final PolicyStorageException ex = new PolicyStorageException(1,
			"NULL_OBJECT_IN_ARRAY_EXCEPTION");
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}

		// Only the info element of each entry is checked for null
		final boolean isPolicy = andInfoArray[0] instanceof PolicyAndInfo;
		for (int i = 0; i < andInfoArray.length; i++) {
			if (andInfoArray[i] == null) {
				final PolicyStorageException ex = new PolicyStorageException(1,
				"NULL_OBJECT_IN_ARRAY_EXCEPTION");
				logger.exitError(CLASSNAME, methodName, ex);
				throw ex;
			}

			// null check for the info element
			if (isPolicy && ((PolicyAndInfo) andInfoArray[i]).getPolicyInfo() == null) {
				final PolicyStorageException ex = new PolicyStorageException(1,
				"POLICY_OR_TEMPLATE_INFO_NULL");
				logger.exitError(CLASSNAME, methodName, ex);
				throw ex;
			}
			if (!isPolicy && ((TemplateAndInfo) andInfoArray[i]).getTemplateInfo() == null) {
				final PolicyStorageException ex = new PolicyStorageException(1,
				"POLICY_OR_TEMPLATE_INFO_NULL");
				logger.exitError(CLASSNAME, methodName, ex);
				throw ex;
			}
		}

		// check all handles have same value for scope.
		final PolicyHandle handle0 = getPolicyHandle(andInfoArray[0]);
		final String scope0 = handle0.getScope();
		for (int i = 1; i < andInfoArray.length; i++) {
			final PolicyHandle handle1 = getPolicyHandle(andInfoArray[i]);
			final String scope1 = handle1.getScope();
			if (!scope1.equals(scope0)) {
				final PolicyStorageException ex = new PolicyStorageException(1,
				"SCOPE_MISMATCH");
				logger.exitError(CLASSNAME, methodName, ex);
				throw ex;
			}
		}

		// Duplicate detection is always on here, unlike checkPolicyHandles, where the caller
		// chooses.
		final Set handleKeySet = new HashSet();
		for (int i = 0; i < andInfoArray.length; i++) {
			final String key = getPolicyHandle(andInfoArray[i]).getKey();
			if (handleKeySet.contains(key)) {
				final PolicyStorageException ex = new PolicyStorageException(1,
						"DUPLICATE_HANDLE", new Object[] { getPolicyHandle(andInfoArray[i]) });
				logger.exitError(CLASSNAME, methodName, ex);
				throw ex;
			}
			handleKeySet.add(key);
		}
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Builds a new handle on every call for template entries. Returns null for any object that is
	 * neither PolicyAndInfo nor TemplateAndInfo.
	 */
	private PolicyHandle getPolicyHandle(final Object policyOrTemplateAndInfo) {
		final String methodName = "getPolicyHandle";
		logger.entry(CLASSNAME, methodName, new Object[] { policyOrTemplateAndInfo });
		PolicyHandle returnHandle = null;
		if (policyOrTemplateAndInfo instanceof PolicyAndInfo) {
			returnHandle = ((PolicyAndInfo) policyOrTemplateAndInfo).getPolicyHandle();
		}
		if (policyOrTemplateAndInfo instanceof TemplateAndInfo) {
			final TemplateHandle th = ((TemplateAndInfo) policyOrTemplateAndInfo).getTemplateHandle();
			returnHandle = new PolicyHandle(th.getScope(), th.getName(), th.getVersion(),
					't');
		}
		logger.exit(CLASSNAME, methodName, returnHandle);
		return returnHandle;
	}

	/**
	 * The array must be non-null. Null elements pass unnoticed, because instanceof is false for
	 * null, so null elements must be rejected before this check.
	 */
	void checkNullPolicyOrTemplate(final Object[] andInfoArray) throws PolicyStorageException {
		final String methodName = "checkNullPolicyOrTemplate";
		if (logger.isTraceLevel2Enabled()) {
			logger.entry(CLASSNAME, methodName, new Object[] { andInfoArray });
		}
		else {
			logger.entry(CLASSNAME, methodName);
		}

		for (int i = 0; i < andInfoArray.length; i++) {
			if (andInfoArray[i] instanceof PolicyAndInfo && ((PolicyAndInfo) andInfoArray[i]).getPolicy() == null) {
				final PolicyStorageException ex = new PolicyStorageException(1,
						"NULL_PARAMETER");
				logger.exitError(CLASSNAME, methodName, ex);
				throw ex;
			}
			else if (andInfoArray[i] instanceof TemplateAndInfo && ((TemplateAndInfo) andInfoArray[i]).getTemplate() == null) {
				final PolicyStorageException ex = new PolicyStorageException(1,
						"NULL_PARAMETER");
				logger.exitError(CLASSNAME, methodName, ex);
				throw ex;
			}
		}
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * This routine does basic checking of the filter.
	 * 
	 * 1) Checks for array being null or zero length array and or any of filter
	 * objects are being null.
	 * 
	 * 2) Checks if the returnAttributes is null. This is just a simple check;
	 * the content of the return attributes is not checked here.
	 * 
	 * @param filter
	 *            the filter
	 * @param returnAttributes
	 *            the return attributes
	 * @throws PolicyStorageException
	 *             pse
	 */
	@SuppressWarnings("unchecked")
	void checkFilterAndReturnAttributes(final Object[] filter, final Set returnAttributes) throws PolicyStorageException {
		final String methodName = "checkFilterAndReturnAttributes";
		logger.entry(CLASSNAME, methodName, new Object[] { filter, returnAttributes });
		if (filter == null || filter.length == 0) {
			final PolicyStorageException pse = new PolicyStorageException(1,
					"INVALID_FILTER_ARRAY");
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}

		// Make sure there are no null filters. Do not make assumptions about
		// overall format.
		for (int i = 0; i < filter.length; i++) {
			if (filter[i] == null) {
				final PolicyStorageException pse = new PolicyStorageException(1,
						"NULL_FILTER_IN_ARRAY_EXCEPTION");
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
		}

		// Do a simple check of the return attributes for null.
		if (returnAttributes == null) {
			final PolicyStorageException pse = new PolicyStorageException(1,
					"RETURN_ATTR_NULL");
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * This routine checks the deploy and undeploy handles to make sure one of
	 * the arrays is not null or greater than 0 in length. Next it checks that
	 * no handle appears in both arrays. These checks are only valid for
	 * deployPolicy/undeployPolicy calls.
	 * @param deployHandles the array of deploy handles
	 * @param undeployHandles the array of undeploy handles
	 * @throws PolicyStorageException if both arrays are null or zero length.
	 * Also if in the deploy array there exists an undeploy handle.
	 */
	void checkDeployUndeploySyntax(final PolicyHandle[] deployHandles, final AnyVersionPolicyHandle[] undeployHandles)
	throws PolicyStorageException {
		final String methodName = "checkDeployUndeploySyntax";
		logger.entry(CLASSNAME, methodName, new Object[] { deployHandles, undeployHandles });
		// Either array may be null or empty, but not both.
		if ((deployHandles == null || deployHandles.length == 0)
				&& (undeployHandles == null || undeployHandles.length == 0)) {
			final PolicyStorageException pse = new PolicyStorageException(1,
					"INVALID_HANDLE_ARRAY");
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}

		if (deployHandles != null && deployHandles.length != 0) {
			// Duplicates inside the deploy array are always rejected. Version counts, because
			// getKey is used.
			checkPolicyHandles(deployHandles, true);
		}

		if (undeployHandles != null && undeployHandles.length != 0) {
			checkAnyVersionPolicyHandles(undeployHandles);
		}

		String scope0 = null;
		// All scopes within each array have already been checked, so only
		// deployHandles[0] needs to be compared against undeployHandles[0]
		if (deployHandles != null && undeployHandles != null && deployHandles.length != 0
				&& undeployHandles.length != 0) {
			scope0 = deployHandles[0].getScope();
			if (!scope0.equals(undeployHandles[0].getScope())) {
				final PolicyStorageException ex = new PolicyStorageException(1,
						"SCOPE_MISMATCH");
				logger.exitError(CLASSNAME, methodName, ex);
				throw ex;
			}
		}

		// Compare every undeploy handle with every deploy handle
		if (deployHandles != null && undeployHandles != null) {
			String name1, name2, path1, path2, group1, group2;
			// Version is ignored in this comparison. Undeploying any version of a policy while
			// deploying one with the same name, path and group is rejected. deployHandles names
			// must be non-null because name2.equals is called directly.
			for (int i = 0; i < undeployHandles.length; i++) {
				name1 = undeployHandles[i].getName();
				path1 = undeployHandles[i].getPath();
				group1 = undeployHandles[i].getSimpleGroup();
				for (int j = 0; j < deployHandles.length; j++) {
					name2 = deployHandles[j].getName();
					path2 = deployHandles[j].getPath();
					group2 = deployHandles[j].getSimpleGroup();

					if (name2.equals(name1)
					// Both null paths count as a match
							&& ((path1 == null && path2 == null) ||
							// if path1 is null and path 2 is not null no
							// match, avoid null pt exception,
							// if path1 is not null and path 2 is null no
							// match, avoid null pt exception,
							(path1 != null && path1.equals(path2)))
							// Both null groups count as a match
							&& ((group1 == null && group2 == null) ||
							// if group1 is null and group 2 is not null no
							// match, avoid null pt exception,
							// if group1 is not null and group 2 is null no
							// match, avoid null pt exception,
							(group1 != null && group1.equals(group2)))) {
						final PolicyStorageException ex = new PolicyStorageException(1,
								"POLICY_DEPLOY_UNDEPLOY_EXCEPTION");
						logger.exitError(CLASSNAME, methodName, ex);
						throw ex;
					}

				}
			}
		}
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * This routine checks the deploy and undeploy filters to make sure one of
	 * the arrays is not null or greater than 0 in length. These checks are
	 * only valid for deployPolicy/undeployPolicy calls.
	 * @param deployFilters the array of deploy policy filters.
	 * @param undeployFilters the array of undeploy policy filters.
	 * @throws PolicyStorageException if both arrays are null or zero length.
	 * Also if the filters for deploy/undeploy do not all refer to the same
	 * scope.
	 * 
	 */
	@SuppressWarnings("unchecked")
	void checkDeployUndeploySyntax(final DeployPolicyFilter[] deployFilters, final UndeployPolicyFilter[] undeployFilters)
	throws PolicyStorageException {
		final String methodName = "checkDeployUndeploySyntax";
		logger.entry(CLASSNAME, methodName, new Object[] { deployFilters, undeployFilters });
		if ((deployFilters == null || deployFilters.length == 0)
				&& (undeployFilters == null || undeployFilters.length == 0)) {
			final PolicyStorageException pse = new PolicyStorageException(1,
					"INVALID_FILTER_ARRAY");
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}

		String deployScope = null;
		String undeployScope = null;
		ArrayList filterOpValueObj;
		FilterOpAndValue filterOpVal;
		Map scopeMap;

		// The scope of first deployFilter is compared against others
		if (deployFilters != null && deployFilters.length != 0) {
			if (deployFilters[0] == null) {
				final PolicyStorageException pse = new PolicyStorageException(1,
						"NULL_FILTER_IN_ARRAY_EXCEPTION", new Object[] { new Integer(0) });
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
			scopeMap = deployFilters[0].getPolicyFilter().getFilter();
			filterOpValueObj = (ArrayList) scopeMap.get("scope");
			filterOpVal = (FilterOpAndValue) filterOpValueObj.get(0);
			deployScope = (String) filterOpVal.getValue();
		}
		// Starts at 0, so element 0 is compared with itself. This is harmless but keeps one loop
		// for the null and scope checks.
		for (int i = 0; deployFilters != null && i < deployFilters.length; i++) {
			if (deployFilters[i] == null) {
				final PolicyStorageException pse = new PolicyStorageException(1,
						"NULL_FILTER_IN_ARRAY_EXCEPTION", new Object[] { new Integer(i) });
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
			scopeMap = deployFilters[i].getPolicyFilter().getFilter();
			filterOpValueObj = (ArrayList) scopeMap.get("scope");
			filterOpVal = (FilterOpAndValue) filterOpValueObj.get(0);
			final String aScope = (String) filterOpVal.getValue();

			if (!aScope.equals(deployScope)) {
				final PolicyStorageException pse = new PolicyStorageException(1,
				"SCOPE_MISMATCH");
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
		}

		// The scope of first undeployFilter is compared against others
		if (undeployFilters != null && undeployFilters.length != 0) {
			if (undeployFilters[0] == null) {
				final PolicyStorageException pse = new PolicyStorageException(1,
						"NULL_FILTER_IN_ARRAY_EXCEPTION", new Object[] { new Integer(0) });
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
			scopeMap = undeployFilters[0].getPolicyFilter().getFilter();
			filterOpValueObj = (ArrayList) scopeMap.get("scope");
			filterOpVal = (FilterOpAndValue) filterOpValueObj.get(0);
			undeployScope = (String) filterOpVal.getValue();
		}

		for (int i = 0; undeployFilters != null && i < undeployFilters.length; i++) {
			if (undeployFilters[i] == null) {
				final PolicyStorageException pse = new PolicyStorageException(1,
						"NULL_FILTER_IN_ARRAY_EXCEPTION", new Object[] { new Integer(i) });
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
			scopeMap = undeployFilters[i].getPolicyFilter().getFilter();
			filterOpValueObj = (ArrayList) scopeMap.get("scope");
			filterOpVal = (FilterOpAndValue) filterOpValueObj.get(0);
			final String aScope = (String) filterOpVal.getValue();

			if (!aScope.equals(undeployScope)) {
				final PolicyStorageException pse = new PolicyStorageException(1,
				"SCOPE_MISMATCH");
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
		}

		// The cross-array check runs only when both arrays supplied a scope. A single non-empty
		// array only has to agree with itself.
		if (deployScope != null && undeployScope != null && !deployScope.equals(undeployScope)) {
			final PolicyStorageException ex = new PolicyStorageException(1,
					"SCOPE_MISMATCH");
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Converts a PolicyInfo into the matching TemplateInfo.
	 */
	public TemplateInfo convertToTemplateInfo(final PolicyInfo policyInfo) {
		final String methodName = "convertToTemplateInfo";
		logger.entry(CLASSNAME, methodName);

		final TemplateInfo templateInfo = new TemplateInfo(policyInfo.getScope(), policyInfo.getName(), policyInfo
				.getVersion(), policyInfo.getDecisionName(), policyInfo.getDecisionType(), policyInfo.getStatus(),
				policyInfo.getBusinessValue(), policyInfo.getModifiedDate(), policyInfo.getModifiedBy(), policyInfo
				.getLockedDate(), policyInfo.getLockedBy(), policyInfo.getUserName(), policyInfo.getDescription(),
				policyInfo.getSplSyntax(), policyInfo.getUserAttrib1(), policyInfo.getUserAttrib2(), policyInfo
						.getUserAttrib3(),
				policyInfo.getUserAttrib4(), policyInfo.getUserAttrib5(), policyInfo.getUserAttrib6(), policyInfo
						.getUserAttrib7());

		logger.exit(CLASSNAME, methodName, "Returning TemplateInfo");
		return templateInfo;
	}

	/**
	 * This method converts a policy change map into a template change map.
	 * 
	 * @param policyChangeMap -
	 *            The change map to convert.
	 * @return The converted change map
	 */
	@SuppressWarnings("unchecked")
	public HashMap getTemplateChangeMap(final HashMap policyChangeMap) {
		final String methodName = "getTemplateChangeMap";
		logger.entry(CLASSNAME, methodName);

		// Create the template change map and for each entry set the key to be
		// the same then iterate through the policy info array and build the
		// TemplateInfo array.
		final HashMap templateChangeMap = new HashMap();
		String key;
		PolicyInfo policyInfoArr[];
		TemplateInfo templateInfoArr[];

		for (Iterator it = policyChangeMap.keySet().iterator(); it.hasNext();) {
			key = (String) it.next();
			policyInfoArr = (PolicyInfo[]) policyChangeMap.get(key);
			templateInfoArr = new TemplateInfo[policyInfoArr.length];
			for (int i = 0; i < policyInfoArr.length; i++) {
				templateInfoArr[i] = convertToTemplateInfo(policyInfoArr[i]);
			}
			templateChangeMap.put(key, templateInfoArr);
		}
		logger.exit(CLASSNAME, methodName, "Returning TemplateInfo");
		return templateChangeMap;

	}
}
