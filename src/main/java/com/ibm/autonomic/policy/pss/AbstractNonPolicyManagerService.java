/*
 * Validation helpers shared by non-policy manager services: one checks arrays of non-policy
 * objects, one checks arrays of handles, and one normalizes a scope name. Each logs its entry, and
 * on the first problem it finds it builds a PolicyStorageException with code 1 and a message key,
 * logs that exception as the exit and throws it. Otherwise it logs a normal exit.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

/**
 * Common functionality among various implementations of NonPolicyManagerService.
 */

abstract class AbstractNonPolicyManagerService implements NonPolicyManagerService 
{
	final static String COPYRIGHT_NOTICE_AbstractNonPolicyManagerService =
		"(C) Copyright IBM Corp. 2004, 2005";
	final static String CMVC_ID_AbstractNonPolicyManagerService =
    	"$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/AbstractNonPolicyManagerService.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
	final static String VERSION_AbstractNonPolicyManagerService =
    	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

	private final static String CLASSNAME = AbstractNonPolicyManagerService.class.getName();

	private static IPolicyLogger logger = PSSLogger.getLogger();

	/**
	 * Rejects, in this order of tests per element: a null or empty array, a null element, and null
	 * or empty data. It also rejects two objects whose types match ignoring case and whose scopes
	 * match exactly.
	 */
	void checkNonPolicyObjects(NonPolicyObject[] nonPolicies)
			throws PolicyStorageException {
		String methodName = "checkNullNonPolicyObject";
		logger.entry(CLASSNAME, methodName, new Object[] { nonPolicies });

		if (nonPolicies == null || nonPolicies.length == 0) {
			// Null input array passed in
			PolicyStorageException pse = new PolicyStorageException(
					1, "INVALID_NONPOLICY_OBJECT_ARRAY");

			logger.exitError(CLASSNAME, methodName, pse);

			throw pse;
		}
		
		for (int i = 0; i < nonPolicies.length; i++) {
			if (nonPolicies[i] == null) {
				// Null input NonPolicyObject in the NonPolicyObject array
				PolicyStorageException pse = new PolicyStorageException(
						1, "INVALID_NONPOLICY_OBJECT");

				logger.exitError(CLASSNAME, methodName, pse);

				throw pse;
			} else if ((nonPolicies[i].getData()==null) || (nonPolicies[i].getData().length()==0)) {
				// The content of the NonPolicyObject is null or empty
				PolicyStorageException pse = new PolicyStorageException(
						1, "INVALID_NONPOLICY_DATA");

				logger.exitError(CLASSNAME, methodName, pse);

				throw pse;
			} else {
				// Check input NonPolicyObject array for duplicate NonPolicyObjects.
				for (int j = (i - 1); j >= 0; j--) {
					if (nonPolicies[j].getType()
							.equalsIgnoreCase(nonPolicies[i].getType())
							&& nonPolicies[j].getScope().equals(
									nonPolicies[i].getScope())) {
						PolicyStorageException pse = new PolicyStorageException(
								1, "DUPLICATE_NONPOLICY_OBJECT",
								new Object[] {nonPolicies[j].getType(), nonPolicies[j].getScope()});

						logger.exitError(CLASSNAME, methodName, pse);

						throw pse;
					}
				}
			}
		}

		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * When doDuplicateCheck is false, repeated handles pass and only null or empty input is
	 * rejected.
	 */
	void checkNonPolicyObjectHandles(NonPolicyObjectHandle[] handles, boolean doDuplicateCheck) throws PolicyStorageException {
		String methodName = "checkNonPolicyObjectArray";
		logger.entry(CLASSNAME, methodName, new Object[] { handles });

		if (handles == null || handles.length == 0) {
			// Null input array passed in
			PolicyStorageException pse = new PolicyStorageException(
					1, "INVALID_NONPOLICY_HANDLE_ARRAY");

			logger.exitError(CLASSNAME, methodName, pse);

			throw pse;
		}
		
		for (int i = 0; i < handles.length; i++) {
			if (handles[i] == null) {
				// Null input NonPolicyHandle in the NonPolicyHandle array
				PolicyStorageException pse = new PolicyStorageException(
						1, "INVALID_NONPOLICY_HANDLE");

				logger.exitError(CLASSNAME, methodName, pse);

				throw pse;
			} else {
				if (doDuplicateCheck) {
					// Check for duplicates NonPolicyObjectHandles.
					for (int j = (i - 1); j >= 0; j--) {
						// Duplicates are judged by the handle's own equals, not by identity.
						if (handles[j].equals(handles[i])) {
							PolicyStorageException pse = new PolicyStorageException(
									1, "DUPLICATE_NONPOLICY_OBJECT_HANDLE",
									new Object[] {handles[j]});

							logger.exitError(CLASSNAME, methodName, pse);

							throw pse;
						}
					}
				}
			}
		}

		logger.exit(CLASSNAME, methodName);
	}

	String checkScope(String sc) throws PolicyStorageException {
		String methodName = "checkScope";
		logger.entry(CLASSNAME, methodName, new Object[] { sc });

		String scope = sc;
		
		// A null scope skips normalization and is rejected by the check below.
		if (scope != null) {
			scope = PolicyUtility.checkScopeName(scope);
		}
		
		// The test runs on the normalized value, so input that checkScopeName reduces to null or
		// empty is rejected too. The exception carries that normalized value.
		if (scope == null || scope.length() == 0) {
			PolicyStorageException ex = new PolicyStorageException(
					1, "INVALID_SCOPE", new String[] { scope });

			logger.exitError(CLASSNAME, methodName, ex);

			throw ex;
		}

		logger.exit(CLASSNAME, methodName, scope);

		// Callers get the normalized scope, not the string they passed in.
		return scope;
	}
}
