package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps each scope to a PolicyResolver named by the POLICY_RESOLUTION_CLASS.<scope> configuration
 * key. A scope with no key gets no entry, and a scope whose class fails to load goes into
 * scopesWithErrors instead.
 */
public class PolicyResolverWrapper {

	static final String COPYRIGHT_NOTICE_PolicyResolverWrapper =
		"(C) Copyright IBM Corp. 2004, 2005";
	/** Unique version identifier */
	static final String CMVC_ID_PolicyResolverWrapper =
		"$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/PolicyResolverWrapper.java,v 1.2.2.1 2006/05/11 13:07:03 devuser2 Exp $";
	static final String VERSION_PolicyResolverWrapper = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:07:03 $";
	private static IPolicyLogger logger = AMLogger.getLogger();
	private final static String className = "com.ibm.autonomic.policy.am.PolicyResolverWrapper";
	/**
	 * Holds only resolvers that loaded and instantiated, so a lookup for any other scope returns
	 * null.
	 */
	private Map policyResolversByScope = null;
	/**
	 * Scopes whose configured class could not be found, instantiated or cast. getEvaluationSet
	 * checks this set before the resolver map.
	 */
	private Set scopesWithErrors = null;

	
	public PolicyResolverWrapper(String[] scopes) {
		// This accepts an array of scope names
		//
		// For each scope name passed, this constructor will
		// 1. See if there is an entry in the config file
		// specifying an alternative policy resolver.
		// If no entry can be found, the default policy resolver
		// is used.
		// 2. If a mapping exists, the specified policy resolver
		// is loaded.  If it can be loaded, it is added to the resolver
		// map for this scope.

		final String methodName = "PolicyResolverWrapper";
		logger.entry(className, methodName, scopes);

		policyResolversByScope = new HashMap();
		scopesWithErrors = new HashSet();

		// For each scope, attempt to load any user-supplied policy resolver 
		for (int i = 0; i < scopes.length; i++) {
			// Obtain the scope name
			String scope = scopes[i];

			// Now see if the config file identifies an alternative policy resolver to be used for this scope
			String policyResolverClassName = null;
			PolicyResolver pr = null;

			try {
				// A configuration read failure is logged and leaves the class name null. The scope
				// then takes the default path, not scopesWithErrors.
				policyResolverClassName = (ConfigInfo.getInstance()).getProperty("POLICY_RESOLUTION_CLASS." + scope);
			} catch (ConfigInfoException cie) {
				logger.trace(Severity.TRACE_LEVEL1, className, methodName, "The acpmconfig.properties file couldn't be found. PolicyResolutionWrapper cannot be created.");
				logger.error(className, methodName, "NO_CONFIG_POLICY_RESOLUTION", Situation.CONFIGURE);
			}

			// A blank or whitespace-only value counts as unset.
			if ((policyResolverClassName != null) && !(policyResolverClassName.trim().equals(""))) {
				try {
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Policy resolver class '" + policyResolverClassName + "' was specified in configuration information, attempting to load the class...");
					// Load the class specified by the user in the acpmconfig.properties file
					Class resolverClass = Class.forName(policyResolverClassName);
					// newInstance needs an accessible no-argument constructor. An
					// IllegalAccessException from it falls to the Throwable branch.
					logger.trace(Severity.TRACE_LEVEL2, className, methodName, "User-specified policy resolution class '" + policyResolverClassName + "' successfully loaded, attempting to instantiate...");

					// Instantiate an object of the class specified by the user
					pr = (PolicyResolver) resolverClass.newInstance();
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "User-specified policy resolution class '" + policyResolverClassName + "' successfully instantiated");

					// If we made it this far, we must be ok
					logger.info(className, methodName, "SUCCESS_POLICY_RESOLUTION_CLASS_LOADED", Situation.CONFIGURE, new Object[] { policyResolverClassName, scope });

					// So, place the resolver into the resolverByScope map
					policyResolversByScope.put(scope, pr);
				} catch (ClassNotFoundException cnf) {
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "ClassNotFoundException thrown trying to load user-specified policy resolution class '" + policyResolverClassName + "'");
					logger.error(className, methodName, "ERROR_FINDING_POLICY_RESOLUTION_CLASS", Situation.CONFIGURE, new Object[] { policyResolverClassName });
					scopesWithErrors.add(scope);
				} catch (ClassFormatError cfe) {
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "ClassFormatError thrown trying to load user-specified policy resolution class '" + policyResolverClassName + "'. The .class file may be damaged or incomplete. Error = " + cfe);
					logger.error(className, methodName, "ERROR_FORMAT_POLICY_RESOLUTION_CLASS", Situation.CONFIGURE, new Object[] { policyResolverClassName, cfe.toString()});
					scopesWithErrors.add(scope);
				} catch (InstantiationException ie) {
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "InstantiationException thrown trying to load user-specified policy resolution class '" + policyResolverClassName + "'. Class must be a valid, instantiable Java class. Exception = " + ie);
					logger.error(className, methodName, "ERROR_INSTANTIATING_POLICY_RESOLUTION_CLASS", Situation.CONFIGURE, new Object[] { policyResolverClassName, ie.toString() });
					scopesWithErrors.add(scope);
				} catch (ClassCastException cce) {
					// Reached when the class loads and instantiates but does not implement
					// PolicyResolver.
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "ClassCastException thrown trying to cast user-specified policy resolution class '" + policyResolverClassName + "'. User-provided class must implement the interface com.ibm.autonomic.policy.common.PolicyResolver. Exception says user class was of type " + cce.getMessage());
					logger.error(className, methodName, "ERROR_CASTING_POLICY_RESOLUTION_CLASS", Situation.CONFIGURE, new Object[] { policyResolverClassName });
					scopesWithErrors.add(scope);
				} catch (Throwable t) {
					// Catch generic 'Throwable', and log an error that the class specified couldn't be loaded
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Throwable thrown trying to load user-specified policy resolution class '" + policyResolverClassName + "'. Throwable = " + t.toString());
					logger.error(className, methodName, "ERROR_LOADING_POLICY_RESOLUTION_CLASS", Situation.CONFIGURE, new Object[] { policyResolverClassName, t.toString() });
					scopesWithErrors.add(scope);
				}
			} else {
				logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No value found for configuration key 'POLICY_RESOLUTION_CLASS." + scope + "', the default policy resolver will be used for scope=" + scope);
				logger.info(className, methodName, "DEFAULT_POLICY_RESOLUTION", Situation.CONFIGURE, new Object[] { "POLICY_RESOLUTION_CLASS." + scope, scope });
			}
		}

		logger.exit(className, methodName);
	}

	/**
	 * Returns PMAC_ALL for every scope without a loaded resolver, including scopes in
	 * scopesWithErrors. A resolver's answer is returned as is, even outside 0 to 3.
	 */
	int getAMResolutionType(String scope, String decisionName) {
		final String methodName = "getAMResolutionType";
		logger.entry(className, methodName, new Object[] { scope, decisionName });

		int resolutionType = PolicyResolver.PMAC_ALL;

		PolicyResolver pr = (PolicyResolver) policyResolversByScope.get(scope);
		if (pr != null) {
			resolutionType = pr.getAMResolutionType(scope, decisionName);
		}

		// The switch only feeds trace output. An unknown value is returned with no message.
		if (logger.isTraceLevel2Enabled()) {
			switch (resolutionType) {
				case PolicyResolver.PMAC_NONE :
					logger.trace(Severity.TRACE_LEVEL2, className, methodName, "The AM resolution type is PMAC_NONE.");
					break;
				case PolicyResolver.PMAC_SPAN :
					logger.trace(Severity.TRACE_LEVEL2, className, methodName, "The AM resolution type is PMAC_SPAN.");
					break;
				case PolicyResolver.PMAC_SPAN_AND_PRECEDENCE :
					logger.trace(Severity.TRACE_LEVEL2, className, methodName, "The AM resolution type is PMAC_SPAN_AND_PRECEDENCE.");
					break;
				case PolicyResolver.PMAC_ALL :
					logger.trace(Severity.TRACE_LEVEL2, className, methodName, "The AM resolution type is PMAC_ALL.");
					break;
				default :
					break;
			}
		}
		logger.exit(className, methodName, new Integer(resolutionType));
		return resolutionType;
	}

	/**
	 * Get and return the evaluation set using the policy
	 * resolver associated with this scope.
	 */
	List getEvaluationSet(String scope, String decisionName, String targetNode, String[] targetGroups, List policies) {
		final String methodName = "getEvaluationSet";
		logger.entry(className, methodName, new Object[] { scope, decisionName, targetNode, targetGroups, policies });

		List evaluationSet = null;

		// A scope whose resolver failed to load yields no policies
		if (scopesWithErrors.contains(scope)) {
			// create an empty list
			evaluationSet = new ArrayList();
		} else { // ok to obtain the set of policies
			// locate the resolver to call
			PolicyResolver pr = (PolicyResolver) policyResolversByScope.get(scope);
			// With no loaded resolver and no recorded error, null is returned. Callers must tell
			// null (no custom resolver) apart from an empty list (resolver failed to load).
			if (pr != null) {
				// The policy resolver is found, get the set of applicable policies from it
				evaluationSet = pr.getEvaluationSet(scope, decisionName, targetNode, targetGroups, policies);
			}
		}
		logger.exit(className, methodName, evaluationSet);
		return evaluationSet;
	}

}
