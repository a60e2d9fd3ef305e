package com.ibm.autonomic.policy.am.ptk.scenario;

import com.ibm.autonomic.policy.am.AMComponentException;
import com.ibm.autonomic.policy.am.AMPolicyKey;
import com.ibm.autonomic.policy.am.AutonomicManagerLibrary;
import com.ibm.autonomic.policy.am.EvaluationEngine;
import com.ibm.autonomic.policy.am.ManagedResource;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * <p>Implementation of the Evaluation Engine interface backed by a policy cache.</p>
 */
public class PolicyEvaluationEngineImpl implements EvaluationEngine {
	final static String COPYRIGHT_NOTICE_PolicyEvaluationEngineImpl = "(C) Copyright IBM Corp. 2004, 2005";
	final static String CMVC_ID_PolicyEvaluationEngineImpl = "$Header: /cvsroot/pmac/am-ptk/src/com/ibm/autonomic/policy/am/ptk/scenario/PolicyEvaluationEngineImpl.java,v 1.2 2005/05/13 18:17:24 jdoe Exp $";
	final static String VERSION_PolicyEvaluationEngineImpl = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:17:24 $";

    /** stores the class name to be used in all the logging calls */
    private static final String className = "com.ibm.autonomic.policy.am.ptk.scenario.PolicyEvaluationEngineImpl";

    /** logger used by this class */
    private static IPolicyLogger logger = PTKLogger.getLogger();
    
    // Caches the policies of all the scopes of the managed resource
    PolicyCacheImpl policyCache;
      
    
    // Autonomic manager library passed to init
    AutonomicManagerLibrary aml;

	/* (non-Javadoc)
	 * Stores the library and asks the cache to load the policies for the given scopes
	 * @param autnomicManagerLibrary
	 * @param scopes
	 * @return
	 */
	public boolean init(AutonomicManagerLibrary autnomicManagerLibrary,String scopes[]) {
		final String METHODNAME = "init(AutonomicManagerLibrary autnomicManagerLibrary,String scopes[])";
		logger.entry(className, METHODNAME, new Object[] {autnomicManagerLibrary, scopes});      		

		// A null scopes array throws at scopes.length below, and the catch turns that into a false
		// return.
		try {
			
	        // Validate the passed autnomicManagerLibrary
	        if (autnomicManagerLibrary==null) {
	            logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"init() for policy evaluation engine called with null decision maker library. Returning immediately, later calls to this evaluation engine may not work as expected.");
	            logger.exit(className, METHODNAME);
	            return false;
	        }

	        // Store the passed AMLibrary
	        this.aml = autnomicManagerLibrary;

			StringScope sarray[] = new StringScope[scopes.length];
			
			for (int i=0; i<scopes.length;++i) {
				sarray[i]=new StringScope(scopes[i]);
			}
			
			// Now ask the Policy Cache to go populate itself for all these scopes
			policyCache = new PolicyCacheImpl(autnomicManagerLibrary,sarray);
			logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"Policy cache has been loaded with the policies for all scopes");		

		}
        catch (Exception e) {
        	
        	logger.error(className,"init","EE_INTERNAL_ERROR", Situation.CREATE, new Object[0], e);
        	logger.exit(className, METHODNAME);
        	return false;
        }

		logger.exit(className, METHODNAME);
		return true;
		
	}

	/* (non-Javadoc)
	 * For now this just sets policyCache to null and aml to null
	 * 
	 * @return
	 */
	public boolean destroy()  {
		final String METHODNAME = "destroy";
		logger.entry(className, METHODNAME);      		
		
		// After this, every method that reads policyCache fails until init succeeds again. Methods
		// with a try block throw AMComponentException; the others throw NullPointerException.
		policyCache=null;
		aml=null;
		logger.exit(className, METHODNAME);
		return true;
	}
	
	/* (non-Javadoc)
	 * This finds the highest business value true policy given some sensordata 
	 * @param scope
	 * @param policyNames
	 * @param sensorData
	 * @return
	 * @throws AMComponentException
	 */
	public AMPolicyKey getHighestBVPolicyWithTrueCondition(String scope, AMPolicyKey[] policyNames, SensorLookup sensorData) throws AMComponentException {
		final String METHODNAME = "getHighestBVPolicyWithTrueCondition";
		
		logger.entry(className, METHODNAME, new Object[] {scope, policyNames,sensorData});      		

		try {

			// A null scope or policyCache lands in the catch below and is rethrown as
			// AMComponentException.
			Policy[] policyArray = policyCache.getPolicies(new StringScope(scope),policyNames);
			
			logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"Policies have been taken from the cache");

			// Now sort this array. 

			Policy[] resultPolicyArray=BusinessValueBasedPolicyConflictResolver.resolve(policyArray);
			
			logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"Policies have been sorted on Business value");

			// Policies are sorted before evaluation, so the loop returns the first true policy in
			// resolver order. Policies ranked after it are never evaluated.
			for (int i=0;i<resultPolicyArray.length;++i){
				// The condition must yield a Boolean. Any other type, a null, or a failed
				// evaluation reaches the catch.
				if ((Boolean)resultPolicyArray[i].evaluate(sensorData)) {
					logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,resultPolicyArray[i].getKey().toString());
					logger.exit(className, METHODNAME);
					return resultPolicyArray[i].getKey();
				}
			}

		} 
		catch (Exception e) {
			logger.error(className, METHODNAME, "EE_INTERNAL_ERROR", Situation.CREATE);
			logger.trace(Severity.TRACE_LEVEL2, className, METHODNAME, "Could not compute highest business value true policy.", e);
			throw new AMComponentException(1, "com.ibm.autonomic.policy.ee1.ciqee1_msg", "EE_INTERNAL_ERROR", e);
		}
		logger.exit(className, METHODNAME);
		// Null, not an exception, when no condition is true or the cache returned no policies.
		return null;
	}

	/* This finds the all the policies that have a condition=true given the set of input poilcies and a set of sensor data
	 * The main work of doing the sort on business value is done by the BusinessValueBasedPolicyConflictResolver 
	 * */
	public AMPolicyKey[] getAllPoliciesWithTrueCondition(String scope, AMPolicyKey[] policyNames, SensorLookup sensorData) throws AMComponentException{
		
		final String METHODNAME = "getAllPoliciesWithTrueCondition";
		logger.entry(className, METHODNAME, new Object[] {scope, policyNames, sensorData});
		
        AMPolicyKey resultantPolicies[] = null;

        try {
        	Policy[] policyArray = policyCache.getPolicies(new StringScope(scope), policyNames);
			logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"Policies have been taken from the cache");

			Vector resultPoliciesVector=new Vector();

			// Here filtering comes before sorting, so every condition is evaluated and the
			// resolver only ranks the true ones.
			for (int i=0;i<policyArray.length;++i) if ((Boolean)policyArray[i].evaluate(sensorData)) resultPoliciesVector.add(policyArray[i]);
			
			// Now sort this array. 
			Policy[] resultPolicy=BusinessValueBasedPolicyConflictResolver.resolve(resultPoliciesVector);
			
			logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"Policies have been sorted on Business value");

			
			
			// Keys keep the resolver's order, so index 0 is the first-ranked true policy.
			resultantPolicies = new AMPolicyKey[resultPolicy.length];
			for (int i=0;i<resultPolicy.length;++i) {
				resultantPolicies[i]=resultPolicy[i].getKey();
				logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"Result policy #"+i+" : "+resultantPolicies[i]);
			}
			
		} 
        catch (Exception e) {
			logger.error(className, METHODNAME, "EE_INTERNAL_ERROR", Situation.CREATE);
			logger.trace(Severity.TRACE_LEVEL2, className, METHODNAME, "Could not all true policies.");
			throw new AMComponentException(1, "com.ibm.autonomic.policy.ee1.ciqee1_msg", "EE_INTERNAL_ERROR", e);
		}
		logger.exit(className, METHODNAME);
		return resultantPolicies;
	}

	
	/* (non-Javadoc)
	 * This evaluates the result and configuration expressions of a given policy
	 * @param scope
	 * @param policyName
	 * @param sensorData
	 * @return
	 * @throws AMComponentException
	 */
	public Map evaluateResult(String scope, AMPolicyKey policyName, SensorLookup sensorData) throws AMComponentException {
		
		final String METHODNAME = "evaluateResult";

		logger.entry(className, METHODNAME, new Object[] {scope, policyName, sensorData});	

		HashMap evalOutput=new HashMap();

        try {
        	Policy policy = policyCache.getPolicy(new StringScope(scope), policyName);			
			logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"The policy has been taken from the cache");

			// Configuration expressions are added after result expressions, so when both use a
			// name, the configuration expression is the one evaluated.
			Map acActionExpr = policy.getResultExpressions();
			acActionExpr.putAll(policy.getConfigurationExpressions());
			
			Iterator it = acActionExpr.keySet().iterator();
			while(it.hasNext())
			{
			    String name = (String)it.next();
			    // A value may be null; HashMap stores it as is.
			    Object value = ((Expression)acActionExpr.get(name)).evaluate(sensorData);
					logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"name : "+ name + "value : " + value);
				evalOutput.put(name,value);
			}
			logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"result or configuration expressions have been evaluated");
			return evalOutput;

		} 
        
		catch (Exception e){
			logger.error(className, METHODNAME, "EE_INTERNAL_ERROR", Situation.CREATE);
			logger.trace(Severity.TRACE_LEVEL2, className, METHODNAME, "Could not evaluate result or configuration.");
			throw new AMComponentException(1, "com.ibm.autonomic.policy.ee1.ciqee1_msg", "EE_INTERNAL_ERROR", e);
		}
    }

	/* (non-Javadoc)
	 * Pass on the policies to add and the names of the policies to delete to the cache
	 * @param scope
	 * @param policiesToAdd
	 * @param namesOfPoliciesToDelete
	 * @return
	 * @throws AMComponentException
	 */
	public boolean compilePolicies(String scope, ACPolicy [] policiesToAdd, AMPolicyKey [] namesOfPoliciesToDelete)
			throws AMComponentException {
        // There is no try block here, so cache exceptions pass through unwrapped.
        return(policyCache.compilePolicies((new StringScope(scope)),policiesToAdd,namesOfPoliciesToDelete));
	}


	/* (non-Javadoc)
	 * @param scope
	 * @return
	 */
	public boolean quiesce(String scope) {
        return(policyCache.quiesceForPolicySwitch(new StringScope(scope)));
	}	

	/* (non-Javadoc)
	 * @param scope
	 * @param policyNamesToAdd
	 * @param policyNamesToRemove
	 * @return
	 */
	public boolean switchPolicies(String scope,AMPolicyKey[] policyNamesToAdd,AMPolicyKey[] policyNamesToRemove) {
		return(policyCache.switchPolicies(new StringScope(scope)));
	}


	/* (non-Javadoc)
	 * @param scope
	 * @return
	 */
	public boolean resume(String scope) {
        return(policyCache.resume(new StringScope(scope)));
	}

	/* (non-Javadoc)
	 * @param scopesToAdd
	 * @return
	 */
	public boolean addScopes(String scopesToAdd[]) {
		// A null array returns false without touching the cache; an empty array is still passed
		// on.
		if (scopesToAdd!=null) {
			StringScope[] scopes=new StringScope[scopesToAdd.length];

			for (int i=0;i<scopesToAdd.length;++i) {
				scopes[i]=new StringScope(scopesToAdd[i]);
			}
	        return(policyCache.addScopes(scopes));
		}
		return false;
	}
    
	/* (non-Javadoc)
	 * @param scopesToRemove
	 * @return
	 */
	public boolean removeScopes(String[] scopesToRemove) {
		boolean result=true;
		// The && short-circuits. Once one removal returns false, the remaining scopes are not
		// attempted. An empty array gives true, and a null array throws NullPointerException.
		for (int i=0;i<scopesToRemove.length;++i) result = result && policyCache.removeScope(new StringScope(scopesToRemove[i]));
		return result;
	}
	
	/**
	 * Currently always returns true.
	 * @param mr
	 * @return
	 */
	public boolean removeManagedResource(ManagedResource mr) throws AMComponentException
	{
	    return true;
	}

	/* (non-Javadoc)
	 * 
	 * @param scope
	 * @param policyNames
	 * @return AMPolicyKey[] - array of policies that are PATP-active in the given scope
	 * @throws AMComponentException if any internal problem occurs
	 */
	public AMPolicyKey[] getAllActivePolicies(String scope, AMPolicyKey[] policyNames) throws AMComponentException {
		final String METHODNAME = "getAllActivePolicies";
		logger.entry(className, METHODNAME, new Object[] {scope, policyNames});		
		// This call is outside the try, so a cache failure here propagates unwrapped instead of as
		// AMComponentException.
		Policy[] policyArray = policyCache.getPolicies(new StringScope(scope),policyNames);
		logger.trace(Severity.TRACE_LEVEL1,className,METHODNAME,"Policies have been taken from the cache");
		Vector activePolicyNames = new Vector();
		for (int i = 0; i < policyArray.length; i++) {
			try {
				// The result keeps cache order and is not sorted by business value. The first
				// failing PATP evaluation aborts the whole call.
				if (policyArray[i].evaluatePATP()) {
					activePolicyNames.add(policyArray[i].getKey());
				}
			} catch (Exception e) {
				logger.error(className, METHODNAME, "EE_INTERNAL_ERROR", Situation.CREATE);
				logger.trace(Severity.TRACE_LEVEL2, className, METHODNAME, "Could not find all PATP-active policies.");
				throw new AMComponentException(1, "com.ibm.autonomic.policy.ee1.ciqee1_msg", "EE_INTERNAL_ERROR", e);
			}
		}
		// The typed array argument lets the cast to AMPolicyKey[] succeed; a plain toArray()
		// returns Object[].
		return (AMPolicyKey[]) activePolicyNames.toArray(new AMPolicyKey[activePolicyNames.size()]);
	}
	
}
