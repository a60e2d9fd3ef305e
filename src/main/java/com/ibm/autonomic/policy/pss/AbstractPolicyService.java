package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import java.util.Set;
import java.util.TreeSet;

/**
 * Base for the policy service implementations. Each check logs its entry, then either logs the
 * exit or logs exitError just before it throws, so every call leaves a matched trace pair.
 */
abstract class AbstractPolicyService implements PolicyService {
	// CMVC version meta-info for the file
	final static String COPYRIGHT_NOTICE_AbstractPolicyService = ""
			+ "(C) Copyright Sample Company 2004, 2005";

	final static String CMVC_ID_AbstractPolicyService = ""
			+ "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/AbstractPolicyService.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";

	final static String VERSION_AbstractPolicyService = ""
			+ "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

	private static final String CLASSNAME = AbstractPolicyService.class
			.getName();

	private static IPolicyLogger logger = PSSLogger.getLogger();

	/**
	 * Convenience method to validate a scope.
	 * 
	 * @param inScope The scope.
	 * @return The scope as validated by PolicyUtility.checkScopeName.
	 * @exception PolicyStorageException
	 *                The exception is thrown if the <code>inScope</code>
	 *                parameter is <code>null</code> or the validated scope
	 *                is <code>null</code> or empty.
	 */
	String checkScope(String inScope) throws PolicyStorageException {
		final String methodName = "checkScope";

		logger.entry(CLASSNAME, methodName, new Object[] { inScope });

		String scope = inScope;

		// checkScopeName is called only on a non-null scope. A null input and one that normalizes
		// to an empty string both end in INVALID_SCOPE.
		if (scope != null) {
			scope = PolicyUtility.checkScopeName(scope);
		}

		// Check for an INVALID scope name.
		if (scope == null || scope.length() == 0) {
			// The message argument is the normalized value (null or empty), not the caller's raw
			// input.
			PolicyStorageException ex = new PolicyStorageException(
					1,
					"INVALID_SCOPE", new String[] { scope });

			logger.exitError(CLASSNAME, methodName, ex);

			throw ex;
		}

		logger.exit(CLASSNAME, methodName, scope);

		return scope;
	} // end checkScope

	/**
	 * Convenience method to validate a listener.
	 * 
	 * @param listener The listener.
	 * @exception PolicyStorageException
	 *                The exception is thrown if the <code>listener</code>
	 *                parameter is <code>null</code>.
	 */
	void checkListener(DeployedPolicyChangeListener listener)
			throws PolicyStorageException {
		final String methodName = "checkListener";

		logger.entry(CLASSNAME, methodName, new Object[] { listener });

		// Check for a NULL listener.
		if (listener == null) {
			PolicyStorageException ex = new PolicyStorageException(
					1,
					"LISTENER_NULL");

			logger.exitError(CLASSNAME, methodName, ex);

			throw ex;
		}

		logger.exit(CLASSNAME, methodName);

	} // end checkListener

	/**
	 * Convenience method to validate a policy handle array.
	 * 
	 * @param handles An array of policy handles.
	 * @param doDuplicateCheck Performs duplicate handle test if <code>true</code>.
	 * @exception PolicyStorageException
	 *                The exception is thrown if the <code>handles</code>
	 *                parameter is <code>null</code>,
	 *                <code>handles.length</code> is equal to zero (0), or
	 *                the array contains a <code>null</code> handle.
	 */
	void checkPolicyHandles(PolicyHandle[] handles, boolean doDuplicateCheck)
			throws PolicyStorageException {
		final String methodName = "checkPolicyHandles";

		logger.entry(CLASSNAME, methodName, new Object[] { handles });

		// Check for an INVALID handle array.
		if (handles == null || handles.length == 0) {
			PolicyStorageException se = new PolicyStorageException(
					1,
					"INVALID_HANDLE_ARRAY");

			logger.exitError(CLASSNAME, methodName, se);

			throw se;
		}

		// Check for a NULL policy handle in the array.
		for (int i = 0; i < handles.length; i++) {
			// Null entries are rejected here, before the duplicate check, because that check calls
			// getKey on every element.
			if (handles[i] == null) {
				PolicyStorageException se = new PolicyStorageException(
						1,
						"NULL_HANDLE_IN_ARRAY_EXCEPTION");

				logger.exitError(CLASSNAME, methodName, se);

				throw se;
			}
		}

		// Check for duplicate handles in the array.
		//
		// Only perform this test when requested.
		if (doDuplicateCheck) {
			// checkDuplicateHandles assumes a non-null array with no null entries. Calling it
			// directly on other input throws NullPointerException.
			checkDuplicateHandles(handles);
		}

		logger.exit(CLASSNAME, methodName);

	} // end checkPolicyHandles

	/**
	 * Convenience method to validate a policy handle array.
	 * 
	 * @param handles An array of policy handles.
	 * @exception PolicyStorageException
	 *                The exception is thrown if the <code>handles</code>
	 *                contains any duplicate policy handles.
	 */
	void checkDuplicateHandles(PolicyHandle handles[])
			throws PolicyStorageException {
		final String methodName = "checkDuplicateHandles";

		logger.entry(CLASSNAME, methodName, new Object[] { handles });

		// Check for duplicate entries in the handle list.
		//
		// Each handle has a unique key. If a list has duplicate entries,
		// the
		// key should have already been placed in the TreeSet.
		Set handleKeySet = new TreeSet();

		// Duplicates are judged by key, not by object identity, so two distinct handles with equal
		// keys clash. For keys a, b, a the check fails at index 2 and reports that third handle.
		for (int i = 0; i < handles.length; i++) {
			String key = (handles[i]).getKey();

			if (handleKeySet.contains(key)) {
				PolicyStorageException ex = new PolicyStorageException(
						1,
						"DUPLICATE_HANDLE",
						new Object[] { handles[i] });

				logger.exitError(CLASSNAME, methodName, ex);

				throw ex;
			} // end if

			// Add the key to the set.
			handleKeySet.add(key);
		} // end for

		logger.exit(CLASSNAME, methodName);

	} //end checkDuplicateHandles
} // end class AbstractPolicyService
