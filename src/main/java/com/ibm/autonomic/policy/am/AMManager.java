/*
 * Answers requests for the active policies that apply to a scope, a decision name, a hierarchical
 * path and optional group names. getApplicablePolicies normalizes and validates the inputs and
 * checks the scope against the controller's scope cache. It then asks the controller for the
 * candidate policy keys, lets the evaluation engine filter them down to the active ones, and looks
 * each of those up in the scope's policy cache. All instances share one static logger, bound when
 * the class loads, and each instance holds the controller it got in its constructor. Invalid
 * input, a missing engine or an evaluation error leaves the result as an empty array.
 */
package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import java.util.Arrays;
import java.util.Set;

public class AMManager
{
	static final String COPYRIGHT_NOTICE_AMManager = "(C) Copyright Example Vendor 2004, 2005";
	static final String CMVC_ID_AMManager = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMManager.java,v 1.2.2.1 2006/05/12 16:19:51 devuser2 Exp $";
	static final String VERSION_AMManager = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/12 16:19:51 $";
	
	private static IPolicyLogger logger = null;
	
	static {
		// Bound once at class load, so every instance and method logs through the package's shared
		// logger.
		logger = AMLogger.getLogger();
	}
	
	/**
	 * Passed instead of this as the log source in some entry and warning calls below.
	 */
	private static final String className = "com.ibm.autonomic.policy.am.AMManager";
	
	/**
	 * Set by the constructor. It supplies the scope cache, the evaluation set, the evaluation
	 * engine and the per-scope policy caches used by the lookup methods.
	 */
	private AMController _amController = null;
	
	public AMManager()
		throws AMInitException
	{
		String methodName = "AMManager";
		logger.entry(this, methodName);
		// An AMInitException thrown here propagates out unhandled, so the matching exit trace is
		// not logged.
		_amController
			= AMController.getInstance();
		logger.exit(this, methodName);
	}
	/**
	 * The getApplicablePolicies retrieves the set of active policies that match the given
	 * scope, decisionName, path, and groupNames.
	 * @param scope the scope for which to retrieve the policies.
	 * Example: The scope could be testdb
	 * @param decisionName the decisionName for which to retrieve the policies.
	 * Example: The decision name could be tuning
	 * @param hierarchicalPath the path for which to retrieve the policies.
	 * Example: The path could be /admin/dept1
	 * @param groupNames the group names for which to retrieve the policies.
	 * Example: The group names array could contain GroupA and GroupB
	 * @return an array of policies
	 */
	public ACPolicy[] getApplicablePolicies(String scope, String decisionName, String hierarchicalPath, String[] groupNames)
	{
		String methodName = "getApplicablePolicies";
		logger.entry(this, methodName, new Object[]{scope, decisionName, hierarchicalPath});
		// A zero-length group array is treated like null. For example, new String[0] is replaced
		// by null before it reaches getPolicyNamesToEvaluate and the controller's evaluation set.
		if( (groupNames != null) && (groupNames.length > 0) )
		{
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "groupNames=" + Arrays.asList(groupNames));
		}
		else
		{
			if (groupNames != null)
			{
				groupNames =  null;
			}
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "groupNames=null");
		}
		// Replace an empty path "" with null.
		if(hierarchicalPath != null && hierarchicalPath.length() < 1)
			hierarchicalPath = null;
		
		//
		// Assume an empty policy array to start. If all the parameters are 
		// valid, then evaluate policy.
		//
		ACPolicy[] policies = new ACPolicy[0];
		boolean isScopeValid = false;
		// PolicyUtility returns null for an invalid name. Only the returned validated form, not
		// the raw argument, is used in every later lookup.
		String validatedScope = PolicyUtility.checkScopeName(scope);
		if (validatedScope == null) {
			logger.warn(this, methodName, "INVALID_SCOPE", Situation.REQUEST, new Object[]{scope});
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scope name was invalid");
		} else {
			isScopeValid = true;
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The scope name was valid");
		}
		boolean isDecisionNameValid = false;
		// Validated separately from the scope, so both problems are logged when both names are
		// bad.
		String validatedDecisionName = PolicyUtility.checkDecisionName(decisionName);
		if(validatedDecisionName == null)
		{
			logger.warn(this, methodName, "INVALID_DECISION_NAME", Situation.REQUEST, new Object[]{decisionName});
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The decision name was invalid");
		}
		else
		{
			isDecisionNameValid = true;
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The decision name was valid");
		}
		
      // Short-circuit order matters. isScopeKnown is only reached with a non-null validated scope,
      // and isDecisionNameKnown only after that scope is found among the configured scopes.
      if(isScopeValid && isScopeKnown(validatedScope) && 
         isDecisionNameValid && isDecisionNameKnown(validatedScope, validatedDecisionName))
		{					
         EvaluationEngine _ee = _amController.getEvaluationEngine();
	      logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Got an instance of the EvaluationEngine");
			// A missing engine is logged as an error, and the empty array built above is returned.
			if (_ee == null) {
				logger.error(this, methodName, "EVALUATOR_IS_NULL", Situation.REQUEST);
				logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The EvaluationEngine was null");
		} else {
	      logger.trace(Severity.TRACE_LEVEL3, this, methodName, "The EvaluationEngine was not null");
		// Candidate keys come from the controller's evaluation set for this scope, decision, path
		// and group filter, and are empty when that set is null.
		AMPolicyKey[] policyNames = 
                     getPolicyNamesToEvaluate(validatedScope, validatedDecisionName, 
                     hierarchicalPath, groupNames);
		logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Policy names to evaluate=" + Arrays.asList(policyNames));
		AMPolicyKey[] activePolicyNames = null;		
			try{				
				// If evaluation throws AMComponentException, activePolicyNames stays null. The
				// exception is only logged, and the empty result array is kept.
				activePolicyNames = _ee.getAllActivePolicies(validatedScope, policyNames);
	 			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Active policy names=" + Arrays.asList(activePolicyNames));
			} catch (AMComponentException amce) {
					logger.error(this, methodName, "ERROR_EVALUATING_POLICY_IN_SCOPE", Situation.REQUEST, new Object[]{scope});
					logger.trace(Severity.TRACE_LEVEL1, this, methodName, "There was an error evaluating policies", amce);
			}
			//Get an array of policies if the list isn't null or empty
			if (activePolicyNames != null && activePolicyNames.length > 0)
			{
				// Call PolicyCache to get the policy objects
				policies = new ACPolicy[activePolicyNames.length];
				for(int i=0; i<activePolicyNames.length; i++)
				{
					// Each active key is looked up in the policy cache for the validated scope, so
					// the result keeps the order of activePolicyNames. For example, three active
					// keys give a three-element array in the same order.
					policies[i] = (ACPolicy)_amController.getPolicyCacheByPolicyName(validatedScope).get(activePolicyNames[i]);
				}
			}
      }
		}
		else
		{
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "One of the parameters on the request was invalid");
		}
		// The same array is returned on every path: either the initial empty array or the one
		// filled from the cache.
		logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Returning policies:" + Arrays.asList(policies));
		logger.exit(this, methodName);
		return policies;
	}
	
	/**
	 * Turns the controller's evaluation set into a key array for the engine. The arguments are
	 * expected to be already validated by the caller.
	 */
	private AMPolicyKey[] getPolicyNamesToEvaluate(String scope, String decisionName, String path, String[] groupNames)
	{
		String methodName = "getPolicyNamesToEvaluate";
		logger.entry(this, methodName, new Object[]{scope, decisionName, path});
		
		if(groupNames != null)
		{
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "groupNames=" + Arrays.asList(groupNames));
		}
		else
		{
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "groupNames=null");
		}
		
		//Assume an empty policy names array to start. If all the parameters are valid,
		//then get the valid set of policies
		AMPolicyKey[] policyNames = new AMPolicyKey[0];
		Set policyNameSet = _amController.getEvaluationSet(scope, decisionName, path, groupNames);
		if(policyNameSet != null)
		{
			// Passing the zero-length typed array makes toArray return an AMPolicyKey[] sized to
			// the set. For example, a set of two keys yields a new two-element array.
			policyNames = (AMPolicyKey[]) policyNameSet.toArray(policyNames);
		}
		logger.exit(this, methodName, Arrays.asList(policyNames));
		return policyNames;
	}
	
	/**
	 * Does a linear search of the controller's configured scopes using exact, case-sensitive
	 * equals. It returns false and logs a warning when nothing matches.
	 */
	private boolean isScopeKnown(String scopeOnRequest)
	{
		String methodName = "isScopeKnown";
		logger.entry(this, methodName, new Object[]{scopeOnRequest});
		boolean isScopeConfigured = false;
		String[] scopes = _amController.getScopeCache();
		for(int i=0; i<scopes.length; i++)
		{
			// Stops at the first match, because duplicates in the scope cache do not change the
			// answer.
			if(scopes[i].equals(scopeOnRequest))
			{
				isScopeConfigured = true;
				break;
			}
		}
		if(!isScopeConfigured)
		{
			logger.warn(this, methodName, "UNKNOWN_SCOPE", Situation.REQUEST, new Object[]{scopeOnRequest});
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scope name was unknown");
		}
		else
		{
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The scope name was known");
		}
		logger.exit(this, methodName, new Boolean(isScopeConfigured));
		return isScopeConfigured;
	}
	
	/**
	 * Reports every decision name as known, because the flag is set to true before it is tested.
	 */
	private boolean isDecisionNameKnown(String scope, String dnameOnRequest)
	{
		String methodName = "isDecisionNameKnown";
		logger.entry(this, methodName, new Object[]{dnameOnRequest});
		boolean isDecisionNameConfigured = false;
		isDecisionNameConfigured = true;
		if(!isDecisionNameConfigured)
		{
			logger.warn(this, methodName, "UNKNOWN_DECISION_NAME", Situation.REQUEST, new Object[]{scope, dnameOnRequest});
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The decision name was unknown");
		}
		else
		{
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The decision name was known");
		}
		logger.exit(this, methodName,new Boolean(isDecisionNameConfigured));
		return isDecisionNameConfigured;
	}
	
	private boolean isPathValid(String path)
	{
		String methodName = "isPathValid";
		logger.entry(className, methodName, new Object[]{path});
		boolean isValid = false;
		
		path = PolicyUtility.checkPath(path);
		if(path == null)
		{
			logger.warn(this, methodName, "INVALID_PATH", Situation.REQUEST, new Object[]{path});
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The path was invalid");
		}
		else
		{
			isValid = true;
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The path was valid");
		}
		logger.exit(this, methodName, new Boolean(isValid));
		return isValid;
	}
	
	private boolean areGroupNamesValid(String[] groupNames)
	{
		String methodName = "areGroupNamesValid";
		logger.entry(className, methodName,
				new Object[]{Arrays.asList(groupNames)});
		boolean isValid = true;
		if(groupNames == null)
		{
			//All groups are implied, so this is ok
		}
		else if(groupNames.length == 0)
		{
			logger.warn(className, methodName, "INVALID_EMPTY_GROUP_NAME_ARRAY", Situation.REQUEST);
			logger.trace(Severity.TRACE_LEVEL1, className, methodName, "The group names was an empty array.");
		}
		else
		{
			for(int i=0; i<groupNames.length; i++)
			{
				groupNames[i] = PolicyUtility.checkSimpleGroupName(groupNames[i]);
				if(groupNames[i] == null)
				{
					logger.warn(className, methodName, "INVALID_GROUP_NAME", Situation.REQUEST, new Object[]{groupNames[i]});
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "The group name, " + groupNames[i] + " was invalid");
					isValid = false;
				}
				else
				{
					logger.trace(Severity.TRACE_LEVEL2, className, methodName, "The group name, " + groupNames[i] + " was valid");
				}
			}
		}
		logger.exit(this, methodName, new Boolean(isValid));
		return isValid;
	}
}
