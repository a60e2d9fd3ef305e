package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorLookupImpl;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;
import com.ibm.autonomic.policy.pss.PolicyHandle;
import com.ibm.autonomic.policy.pss.PolicyInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The AutonomicManager is the public entry point in to the Autonomic Manager (or AM). <br>
 * Clients create an instance of the AutonomicManager and then call
 * <code>requestDecision</code>, <code>requestAllDecisions</code> or
 * <code>evaluatePolicy</code> for each request for a decision.
 * 
 * @see EvaluationEngine
 * @see AMDecisionInput
 * @see AMDecisionOutput
 */
public class AutonomicManager 
{
    static final String COPYRIGHT_NOTICE_AutonomicManager = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_AutonomicManager = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AutonomicManager.java,v 1.2.2.5 2007/08/01 13:14:18 devuser Exp $";
    static final String VERSION_AutonomicManager = "File version $Revision: 1.2.2.5 $, last changed $Date: 2007/08/01 13:14:18 $";
   
    private static IPolicyLogger logger = AMLogger.getLogger();
    private static final String className = "com.ibm.autonomic.policy.am.AutonomicManager";
    
    private AMController _amController = null;
    
    /**
     * The constructor for creating an instance of the Autonomic Manager.
     * 
     * @throws AMInitException
     * Thrown if initialization fails.
     */
    public AutonomicManager() throws AMInitException
    {
        this(false);
    }
    
    /**
     * The constructor for starting an instance of the Autonomic Manager.
     * 
     * @param doFast This boolean is passed on when obtaining the AM controller instance.
     * @throws AMInitException
     * Thrown if initialization fails.
     */
    public AutonomicManager(boolean doFast) throws AMInitException
    {
        String methodName = "AutonomicManager";
        logger.entry(this, methodName);
        // Timing start
        long beforeStart = -1;
        // The clock is read only when perf logging is enabled.
        if (logger.isPerfEnabled())
        {
            beforeStart = System.currentTimeMillis();
        }
        
        // All work of this instance goes through the controller obtained here; doFast is only
        // forwarded to it.
        _amController = AMController.getInstance(doFast);
        
        // Timing end
        if (logger.isPerfEnabled())
        {
            long afterStart = System.currentTimeMillis();
            long totalTime = afterStart - beforeStart;
            logger.perf(this, methodName, 
                "Total time for starting AM (in milliseconds): " + totalTime);
        }
        logger.exit(this, methodName);
    }

   
    /**
     * The operation that accepts CBE events for evaluation. The event is ignored
     * if unsolicited events are not enabled.
     * 
     * @param event The CBE (in XML) for evaluation.
     */
    public void sendEvent(String event)
    {
        final String methodName = "sendEvent";
        logger.entry(this, methodName, new Object[] {event});
        
        // If unsolicited events are enabled, pass the event data to the event monitor
        if(_amController.isUnsolicitedEnabled())
        {
            _amController.getEventMonitor().receiveEvent(event);
        }
        else
        {
            // An event received while unsolicited events are disabled is dropped, not queued. Only
            // this level-1 trace records it.
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                "Received a CBE when ENABLE_UNSOLICITED was configured to be false.  "+
                "The CBE is ignored.");
        }
        logger.exit(this, methodName);
    }
    
    /**
     * This operation is used to determine all of the decisions that should be made for a given
     * request for decisions of a specified set of decision input values (<code>AMDecisionInput</code>).<br>         
     *                                                                                          
     * Specifically, this operation will find the attribute names and sensor operations 
     * needed for the decision rules that support the given decision input object.   
     * The type of decision supported by the rule is identified by the Decision Name and is 
     * provided in the input of the AMDecisionInput object. All the matching policies will 
     * be evaluated and the values of all decisions, that have their conditions resolved to
     * <code>true</code>, are provided on the output returned through AMDecisionOutput array.  
     * 
     * Each decision result is stored in a java.util.Map instance as a String, Object 
     * hashtable.  In this Map, the String (or key) is the decision property and the Object 
     * (or value) is the value of the decision made.
     * 
     * @param input The AMDecisionInput object that contains the scope name, 
     *              decision name, mrid or the groupname (if relevant), and 
     *              the input values to be passed to the Expression Engine.
     *                            
     * @return The array of <code>AMDecisionOutput</code> object of all decisions that was made.  
     */
    public AMDecisionOutput[] requestAllDecisions(AMDecisionInput input)
    {
        final String methodName = "requestAllDecisions";
        
        logger.entry(this, methodName, new Object[] { input });
        
        //Initialize the array in case we're returning multiple AMDecisionOutput objects.
        AMDecisionOutput amOutput[] = null;
        AMDecisionOutput amErrorOutput = null;
        
        AMPolicyKey[] policyNamesToEvaluate = getPolicyNamesToEvaluate(input);
        // As in requestDecision, -11 is returned before any sensors are gathered.
        if (policyNamesToEvaluate == null || policyNamesToEvaluate.length == 0 )
        {   
            // There are no decisions available given the request!
            amErrorOutput = new AMDecisionOutput(null, -1, -11);
            
            logger.exitError(this, methodName, amErrorOutput);
            
            return (new AMDecisionOutput[] {amErrorOutput});
        }
        
        //Keep track of the results from the data gatherer so that we can data gather on some
        //and evaluate on others.
        Object[] result = createSensorLookup(input);
        // At most one of these two is non-null. The error output is tested first, so a coded error
        // takes precedence over the -4 fallback.
        SensorLookup sensorLookup = (SensorLookup) result[0];
        amErrorOutput = (AMDecisionOutput)result[1];
        
        if (amErrorOutput != null)
        {
            //There was some error while data gathering 
            logger.exitError(this, methodName, amErrorOutput);
            
            return (new AMDecisionOutput[] {amErrorOutput});
        }
        
        if (sensorLookup == null)
        {
            //There was an unknown error while data gathering.  
            amErrorOutput = new AMDecisionOutput(null, -1, -4);
            
            logger.exitError(this, methodName, amErrorOutput);
            
            return (new AMDecisionOutput[] {amErrorOutput});
        }
        
        // processAllRequest never returns null, so the exit log can wrap the array directly.
        amOutput = processAllRequest(input.getScope(),
                                 policyNamesToEvaluate,
                                 sensorLookup);
        logger.exit(this, methodName, Arrays.asList(amOutput));
        
        return amOutput;
    }
    
    /**
     * This operation is used to determine the best decision that should be made for a given 
     * request for decisions of a specified set of decision input values (<code>AMDecisionInput</code>).<br>         
     *                                                                                          
     * Specifically, this operation will find the attribute names and sensor operations 
     * needed for the decision rules that support the given decision input object.   
     * The type of decision supported by the rule is identified by the Decision Name and is 
     * provided in the input of the AMDecisionInput object. All the matching policies will 
     * be evaluated and the value of the decision of the policy with the highest business
     * value whose condition resolved to <code>true</code> is provided on the output
     * returned through AMDecisionOutput.<br><br>
     * 
     * Each decision result is stored in a java.util.Map instance as a String, Object 
     * hashtable.  In this Map, the String (or key) is the decision property and the Object 
     * (or value) is the value of the decision made.
     * 
     * @param input The AMDecisionInput object that contains the scope name, 
     *              decision name, mrid or the groupname (if relevant), and 
     *              the input values to be passed to the Expression Engine.
     *                            
     * @return The <code>AMDecisionOutput</code> object of the decision that was made.  
     */
    public AMDecisionOutput requestDecision(AMDecisionInput input)
    {
        final String methodName = "requestDecision";
        
        logger.entry(this, methodName, new Object[] { input });
        
        AMDecisionOutput amOutput = null;
        
        // No policies gives -11 before createSensorLookup runs, so nothing is gathered for a
        // request that no policy matches.
        AMPolicyKey[] policyNamesToEvaluate = getPolicyNamesToEvaluate(input);
        
        if (policyNamesToEvaluate == null || policyNamesToEvaluate.length == 0)
        {   
            // There are no decisions available given the request!
            amOutput = new AMDecisionOutput(null, -1, -11);
                    
            logger.exitError(this, methodName, amOutput);
            
            return amOutput;
        }
        //Keep track of the results from the data gatherer so that we can data gather on some
        //and evaluate on others.
        Object[] result = createSensorLookup(input);
        SensorLookup sensorLookup = (SensorLookup)result[0];
        amOutput = (AMDecisionOutput)result[1];
        // A coded error from createSensorLookup is checked before the null lookup, so it is
        // returned as is and is not replaced by -4.
        if (amOutput != null)
        {
            //There was some error while data gathering 
            logger.exitError(this, methodName, amOutput);
            
            return amOutput;
        }
        
        // Status -4 covers a failed or empty result from the data gatherer, where no more specific
        // code was set.
        if (sensorLookup == null)
        {
            //There was an unknown error while data gathering.  
            amOutput = new AMDecisionOutput(null, -1, -4);
            
            logger.exitError(this, methodName, amOutput);
            
            return amOutput;
        }
        
        amOutput = processRequest(input.getScope(),
            policyNamesToEvaluate,
            sensorLookup);
        // processRequest always returns an output, so this call does not see null.
        logger.trace(Severity.TRACE_LEVEL3, this, methodName, "WS-Policy: " + amOutput.getWSPolicy());        
    
        logger.exit(this, methodName, amOutput);
   
        return amOutput;
    }

    /**
     * This operation is used to evaluate the specified policy for the given decision 
     * input values (<code>AMDecisionInput</code>).
     * <br><br>
     * Each decision result is stored in a java.util.Map instance as a String, Object 
     * hashtable.  In this Map, the String (or key) is the decision property and the Object 
     * (or value) is the value of the decision made.
     * 
     * This operation will not data gather. Instead, the sensors supplied by the data 
     * player in the request will be used by the expression engine to evaluate the policy.
     * 
     * @param policyInfo The PolicyInfo object that contains the handle of the policy
     *                   to evaluate.
     * @param input The AMDecisionInput object that contains all sensor 
     *              values supplied by the data player to be passed to 
     *              the Expression Engine.
     *                            
     * @return The AMDecisionOutput object of the decision that was made.  
     */
    public AMDecisionOutput evaluatePolicy(PolicyInfo policyInfo, AMDecisionInput input)
    {
        final String methodName = "evaluatePolicy";
        
        logger.entry(this, methodName, new Object[] { input });
        
        AMDecisionOutput amOutput = null;
        
        //Get the policy handle from the input	
        if (policyInfo == null){
            // Status -10 is returned when no policy is named. The input itself must be non-null,
            // because its scope and decision inputs are read unchecked.
            amOutput = new AMDecisionOutput(null, -1, -10);
            
            logger.exitError(this, methodName, amOutput);
            
            return amOutput;
        }
        // Exactly one policy is evaluated, the one named by the handle. The decision name, MRID
        // and group names on the input take no part, and no data is gathered.
        PolicyHandle pHandle = policyInfo.getPolicyHandle();
        AMPolicyKey policyNamesToEvaluate[] = new AMPolicyKey[1];
        // The scope given to processRequest comes from the input, not from the handle. The two
        // must agree, or the cached policy for the returned key is not found.
        policyNamesToEvaluate[0] = AMUtils.getAMPolicyKey(pHandle);	
        
        //Get the sensors from the input
        Map sensorsSuppliedOnRequest = input.getDecisionInputs();
        
	//The sensors are provided on request by the Data Player. Hence no need to data gather.
	SensorLookup sensorLookup = new SensorLookupImpl(sensorsSuppliedOnRequest);
        
        //Process the request
        amOutput = processRequest(input.getScope(),
                                  policyNamesToEvaluate,
                                  sensorLookup);
        logger.trace(Severity.TRACE_LEVEL3, this, methodName, "WS-Policy: " + amOutput.getWSPolicy());
        
        logger.exit(this, methodName, amOutput);
        
        return amOutput;
    }

    /**
     * This operation is used to retrieve the decision name for the given policy.
     * 
     * @param scope The scope of the policy.
     * @param policyInfo The PolicyInfo object that contains the policy handle.
     * @return The decisionName of the policy in String format
     *                            
     */
    public String getDecisionName(String scope, PolicyInfo policyInfo)
    {
	// The scope argument, not the handle's own scope, selects the cache. The policy must be cached
	// under that scope, or the lookups below throw NullPointerException.
	Map policyKeyToPolicy = this._amController.getPolicyCacheByPolicyName(scope);
        
	PolicyHandle pHandle = policyInfo.getPolicyHandle();
	AMPolicyKey key = AMUtils.getAMPolicyKey(pHandle);
	ACPolicy acPolicy = (ACPolicy) policyKeyToPolicy.get(key);
	String decisionName = acPolicy.getDecisionName();
	
	return decisionName;	
    }

    /**
     * This operation is used to retrieve the list of decision name for a given scope
     * 
     * @param scope The policy scope.
     * @return String[] The string decisionNames of the array will be returned
     *                            
     */
    public String[] getDecisionNamesForScope(String scope)
    {
        String[] resultArray = (_amController).getDecisionNames(scope);
        
        return resultArray;
    }

    /**
     * This operation is used to retrieve the decision name for the given policy.
     * 
     * @param policyInfo The PolicyInfo object that contains the policy handle.
     * @return The decisionName of the policy in String format
     *                            
     */
    public String getDecisionName(PolicyInfo policyInfo)
    { 
	// This overload takes the scope from the handle itself, so it cannot name the wrong cache.
	PolicyHandle pHandle = policyInfo.getPolicyHandle();
        String scope = pHandle.getScope();
        
	AMPolicyKey key = AMUtils.getAMPolicyKey(pHandle);
	Map policyKeyToPolicy = this._amController.getPolicyCacheByPolicyName(scope);
	ACPolicy acPolicy = (ACPolicy) policyKeyToPolicy.get(key);
	String decisionName = acPolicy.getDecisionName();
	
	return decisionName;	
    }

    /**
     * This operation is used to determine the policies to be evaluated for the given 
     * decision request.
     * 
     * @param input The AMDecisionInput object that contains the scope name, 
     *              decision name, mrid or the groupname (if relevant), and 
     *              the input values to be passed to the Expression Engine.
     *                            
     * @return The array of AMPolicyKey objects containing scope name, policy name
     *         and version objects to be used for evaluation.
     */
    private AMPolicyKey[] getPolicyNamesToEvaluate(AMDecisionInput input)
    {

       final String methodName = "getPolicyNamesToEvaluate";
             logger.entry(this, methodName, new Object[] {input});
       
            //Declare an array with empty length for toArray() method 
            AMPolicyKey[] policyNames = new AMPolicyKey[0];
            
            // Get the evaluation policy set from the AM controller
            Set policyNameSet = (_amController).getEvaluationSet(input);
           
            if (policyNameSet != null)
            {
              // toArray with a zero-length typed array returns a new AMPolicyKey[] sized to the
              // set. A null set leaves the empty array, so this method never returns null.
              policyNames = (AMPolicyKey[]) policyNameSet.toArray(policyNames);
            }
            
            logger.exit(this, methodName, Arrays.asList(policyNames));

             return policyNames;
     }
    
    /**
     * This operation is used to create a SensorLookup object either by data gathering
     * or by taking the sensor values from the data player.
     * 
     * @param input The AMDecisionInput object that contains the scope name, 
     *              decision name, mrid or the groupname (if relevant), and 
     *              the input values to be passed to the Expression Engine.
     *                            
     * @return An array of the SensorLookup object to be used for evaluation and an
     *         AMDecisionOutput object (if there was any error).
     */
    private Object[] createSensorLookup(AMDecisionInput input)
    {
        final String methodName = "createSensorLookup";
        
        logger.entry(this, methodName, new Object[] { input });
        
        Object[] result= null;
        SensorLookup sensorLookup = null;
        AMDecisionOutput amdo = null;
        
        //Get the sensors supplied on the request
        Map sensorsSuppliedOnRequest = input.getDecisionInputs();
        
        //Get the sensor properties required in the policies from the AM controller
        String key = AMUtils.getScopeAndDecisionNameKey(input.getScope(), input.getDecisionName());
        
        // Both caches are keyed by scope and decision name together. A missing entry means the
        // policies need nothing of that kind, so an empty set is used in its place. This keeps the
        // iteration and sizing below free of null checks.
        Set requiredSensorProperties = (Set)(_amController.getSensorPropertyPerDecisionNameCache().get(key));
        if (requiredSensorProperties == null)
        {   
            requiredSensorProperties = new HashSet();
        }
        
        //Get the sensor operations required in the policies from the AM controller
        Set requiredSensorOperations = (Set)(_amController.getSensorOperationsPerDecisionNameCache().get(key));
        if (requiredSensorOperations == null)
        {   
            requiredSensorOperations = new HashSet();
        }
        
        logger.trace(Severity.TRACE_LEVEL2, this, methodName, 
                "The required sensor properties are: " + requiredSensorProperties);
        
        logger.trace(Severity.TRACE_LEVEL2, this, methodName, 
            "The required sensor operations are: " + requiredSensorOperations);
       
        
        //This list contains the sensor properties which need to be data gathered,
        //removing from it the sensor properties supplied on request.
        ArrayList aSensorPropertiesToDataGather = new ArrayList();
        //Add only the sensor properties not supplied on request 
        if(sensorsSuppliedOnRequest != null && !sensorsSuppliedOnRequest.isEmpty())
        {
            //Data gather only those sensor properties for which values were not provided on request
            Iterator propertyIterator = requiredSensorProperties.iterator();
            // Only sensor properties are filtered against the supplied values. Example: required
            // properties {a, b, c} with only b supplied gives [a, c] to gather. With no supplied
            // map, or an empty one, all three are gathered.
            while (propertyIterator.hasNext()) 
            {
                String sensorProperty = (String) propertyIterator.next();
                if (!sensorsSuppliedOnRequest.containsKey(sensorProperty))
                {
                    //Data gather only those sensor properties for which values were not provided on request
                    aSensorPropertiesToDataGather.add(sensorProperty);   
                }
            }
        }
        else
        {
	    //No sensors were provided on request
	    if (requiredSensorProperties != null)
            {
	         //Since no sensors were provided on request 
                 //data gather all the sensor properties
                 aSensorPropertiesToDataGather.addAll(requiredSensorProperties);
            }
        }
        
        logger.trace(Severity.TRACE_LEVEL2, this, methodName, 
	                "The sensor properties supplied on the request are: " + sensorsSuppliedOnRequest);
        
        logger.trace(Severity.TRACE_LEVEL2, this, methodName, 
                "The sensor properties to data gather are: " + aSensorPropertiesToDataGather);
        
        //Create the array from these arraylists
        String[] sSensorPropertiesToDataGather = new String[aSensorPropertiesToDataGather.size()];
        int iCount = 0;
        Iterator dataIterator = aSensorPropertiesToDataGather.iterator();
        while (dataIterator.hasNext()) 
        {
            sSensorPropertiesToDataGather[iCount] = (String) dataIterator.next();
            iCount++;
        }
        
        // Sensor operations are never filtered against the supplied values; every required
        // operation is passed to the data gatherer.
        SensorOperation[] sSensorOperationsToDataGather = new SensorOperation[requiredSensorOperations.size()];
        iCount=0;
        Iterator operationIterator = requiredSensorOperations.iterator();
        while(operationIterator.hasNext())
        {
            sSensorOperationsToDataGather[iCount] = (SensorOperation) operationIterator.next();
            iCount++;
        }
        
        //If no sensor properties or sensor operations have to be data gathered then create a
        //sensor lookup object else data gather from the DG
        if(sSensorPropertiesToDataGather.length == 0 && sSensorOperationsToDataGather.length==0)
        {
            //Process request normally
            sensorLookup = new SensorLookupImpl(sensorsSuppliedOnRequest);
            // Here the lookup holds only the supplied values. These may be null or empty when the
            // policies need no sensors.
            logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were no sensors to data gather");
        }
        else
        {
            // Only this branch needs an MRID. A request that supplies every required property and
            // whose policies need no operations is evaluated without one.
            logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were sensors to data gather");
            
            //Always true, so data is always gathered through the managed resource
            boolean areAllSensorsResourceProperties = true;
            
            // Inside this branch a null MRID gives status -14, and an MRID with no configured
            // managed resource gives status -15. In both cases the lookup stays null and the data
            // gatherer is not called.
            if (areAllSensorsResourceProperties)
            { 
                //Data gather using the MRID
		if (input.getMrid() == null)
                {
                    //Return without evaluating
                    amdo = new AMDecisionOutput(null, -1, -14);
                    logger.trace(Severity.TRACE_LEVEL2, this, methodName, "MRID was null");
                }
                else
                {
                    DataGatherer dg = _amController.getDataGatherer();
		    ManagedResource mr = _amController.getManagedResourceByMRID(input.getMrid());
                    logger.trace(Severity.TRACE_LEVEL2, this, methodName, 
                            "Gathering data for this MR: " + mr);    
			
                    if (mr != null)
                    {
                        try
			{	
                            // A supplied map that is non-null but empty still takes this branch.
                            // The four-argument call is used whenever the map exists, even when it
                            // has no entries.
                            if(sensorsSuppliedOnRequest != null)
                            {
                                logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
	                            "The DP did supply some sensors");
                                //Pass the supplied sensors along with the ones to data gather
	                        sensorLookup = dg.getSensorLookup(mr, 
                                    sSensorPropertiesToDataGather, 
                                    sSensorOperationsToDataGather, 
                                    sensorsSuppliedOnRequest);
                                logger.trace(Severity.TRACE_LEVEL2, this, methodName, 
	                            "The sensor lookup object returned by the DG was " + sensorLookup);
	                }
                            else
                            {
                                logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
                                    "The DP did not supply any sensors");
                                    
                                sensorLookup = dg.getSensorLookup(mr, 
                                    sSensorPropertiesToDataGather, 
                                    sSensorOperationsToDataGather); 
                                logger.trace(Severity.TRACE_LEVEL2, this, methodName, 
	                            "The sensor lookup object returned by the DG was " + sensorLookup);
                            }
			}
			catch(AMComponentException amce)
			{
                            // amdo stays null here. That lets callers tell a data-gathering
                            // failure from a coded error: a null lookup with no error output
                            // becomes status -4 in requestDecision and requestAllDecisions.
                            sensorLookup = null; //Indicate failure by setting sensorLookup to be null
                            logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                                "Caught error while data gathering", amce);
                            logger.error(className, methodName, "ERROR_DATA_GATHERING", Situation.REQUEST);
			}
                    }
                    else
                    {
                        amdo = new AMDecisionOutput(null, -1, -15);
                        logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                            "The MR with MRID="+ input.getMrid() + 
                            " is not in the AM's configuration.");
                    }
                }
            }
        }

        // The pair is read by position. Index 0 is the lookup and index 1 is an error output, and
        // at most one of them is non-null. Both null means gathering threw, or the data gatherer
        // returned no lookup.
        result = new Object[] {sensorLookup, amdo};
        logger.exit(this, methodName, Arrays.asList(result));
        
        return result;
    } 
    
    /**
     * This operation is used to verify that the passed in scope name is a valid scope name.
     * 
     * @param input The AMDecisionInput object that contains the scope name.
     *                            
     * @return The AMDecisionOutput object with the appropriate error code if 
     * there was any error. Null otherwise. 
     */
    private AMDecisionOutput isScopeValid(AMDecisionInput input)
    {
        final String methodName = "isScopeValid";
        
        logger.entry(className, methodName, new Object[] {input});
        String scope = input.getScope();
        
        //Check if it's a valid scope name
        AMDecisionOutput amdo = null;
        // The checked scope is written back to the input even when it is null. After a failed
        // check, the input's scope is null.
        scope = PolicyUtility.checkScopeName(scope);
        input.setScope(scope);
        
        // Status -2 means the scope name failed the syntax check. It is separate from -8, which
        // means the name is well formed but not configured.
        if (scope == null)
        {   
            logger.warn(className, methodName, "INVALID_SCOPE", Situation.REQUEST, new Object[] {scope});
            
            // Return without evaluating.  The request contained an invalid scope name.
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                "The scope name was invalid");
            //Change status code in AMDecisionOutput to Invalid
            amdo = new AMDecisionOutput(null, -1, -2);
        }
        else
        {
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, 
                "The scope name was valid");
        }
        
        logger.exit(className, methodName, amdo);
        
        return amdo;
    }
    
    
    /**
     * This operation is used to verify that the scope is one of those that have 
     * decision policies.
     *
     * @param scopes A list of known scopes.
     * @param scopeOnRequest The scope name on the request.
     *                            
     * @return The AMDecisionOutput object with the appropriate error code if 
     * there was any error. Null otherwise. 
     */
    private AMDecisionOutput isScopeKnown(String[] scopes, String scopeOnRequest)
    {

        final String methodName = "isScopeKnown";    
        logger.entry(className, methodName, new Object[] {scopeOnRequest});
        
        boolean isScopeConfigured = false;
        AMDecisionOutput amdo = null;
        for(int i=0; i<scopes.length; i++){
    	    // The match is exact and case-sensitive. A null scopeOnRequest never matches, and
    	    // scopes must hold no null elements.
    	    if(scopes[i].equals(scopeOnRequest)){
    	        isScopeConfigured = true;
    	        break;
    	    }
        }
    	    
        if(!isScopeConfigured){
            logger.warn(className, methodName, 
                "UNKNOWN_SCOPE", Situation.REQUEST, new Object[] {scopeOnRequest});
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                "The scope name was unknown");
            amdo = new AMDecisionOutput(null, -1, -8);
        }
        else
        {
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, 
                "The scope name was known");
        }
        
        logger.exit(className, methodName, amdo);
        return amdo;
    }
    
    /**
     * This operation is used to verify that the passed in decision name is a valid  
     * decision name.
     * 
     * @param input The AMDecisionInput object that contains that decision name.
     *                            
     * @return The AMDecisionOutput object with the appropriate error code if 
     * there was any error. Null otherwise.
     */
    private AMDecisionOutput isDecisionNameValid(AMDecisionInput input)
    {
        final String methodName = "isDecisionNameValid";
        
        logger.entry(className, methodName, new Object[] {input});
        
        //Check if it's a valid decision name
        String dname = input.getDecisionName();
        AMDecisionOutput amdo = null;
        // The checked decision name is written back to the input even when it is null, the same as
        // the scope in isScopeValid.
        dname = PolicyUtility.checkDecisionName(dname);
        input.setDecisionName(dname);
        
        if (dname == null)
        {   
            logger.warn(className, methodName, "INVALID_DECISION_NAME", Situation.REQUEST, new Object[] {dname});
            // Return without evaluating.  The request contained an invalid decision name.
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                "The decision name was invalid");
            // Status -3 means the decision name failed its check.
            amdo = new AMDecisionOutput(null, -1, -3);
        }
        else
        {
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, 
                "The decision name was valid");
        }
        
        logger.exit(className, methodName, amdo);
        
        return amdo;
    }
    
    /**
     * This operation is used to verify that the path is valid.
     * @param input The AMDecisionInput that contains the path (optional).
     * @return The AMDecisionOutput of the appropriate status code if there is an error and
     *         null otherwise.
     */
    private AMDecisionOutput isPathValid(AMDecisionInput input)
    {
        final String methodName = "isPathValid";
        logger.entry(className, methodName, new Object[] {input});
        
        String path = input.getHierarchicalPath();
        AMDecisionOutput amdo = null;
        // A missing path is allowed and gives no error. Only a present path is checked and
        // rewritten, with -16 when it fails.
        if (path != null)
        {
            path = PolicyUtility.checkPath(path);
            input.setHierarchicalPath(path);
        
            if (path == null)
            {   
                logger.warn(className, methodName, "INVALID_PATH", Situation.REQUEST, new Object[] {path});
                logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                    "The path was invalid");
                amdo = new AMDecisionOutput(null, -1, -16);
            }
            else
            {
                logger.trace(Severity.TRACE_LEVEL2, className, methodName, 
                    "The path was valid");
            }
        }
        logger.exit(className, methodName, amdo);
        return amdo;
    }
      
    /**
     * This operation is used to verify that the group names are valid if they exist.
     *
     * @param input The AMDecisionInput object that contains the group name array 
     *              (optional).
     *                            
     * @return The AMDecisionOutput object with the appropriate error code if 
     * there was any error. Null otherwise. 
     */
    private AMDecisionOutput areGroupNamesValid(AMDecisionInput input)
    {
        final String methodName = "areGroupNamesValid";
               
        logger.entry(className, methodName, new Object[] {input});
     
        String[] groupNames = input.getGroupNames();
        AMDecisionOutput amdo = null;
        
        if (groupNames != null)
        {
            // An empty array is rejected with -17, while a null array is accepted as no group
            // names.
            if (groupNames.length == 0)
            {  
                logger.warn(className, methodName, "INVALID_EMPTY_GROUP_NAME_ARRAY", Situation.REQUEST);
                logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                    "The group names was an empty array.");
                
                amdo = new AMDecisionOutput(null, -1, -17);
            }
            else
            {
                for (int i=0; i<groupNames.length; i++)
                {
                    // Each name is replaced in place by its checked form, so an invalid name
                    // becomes null in the array written back to the input.
                    groupNames[i] = PolicyUtility.checkSimpleGroupName(groupNames[i]);
                    if (groupNames[i] == null)
                    {
                        logger.warn(className, methodName, 
                            "INVALID_GROUP_NAME", Situation.REQUEST, new Object[] {groupNames[i]});
                        logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                            "The group name, " + groupNames[i] + " was invalid");
                        //A bad group name makes the request invalid.  The remaining
                        //group names are still checked.
                        amdo = new AMDecisionOutput(null, -1, -17);
                    }
                    else
                    {
                        logger.trace(Severity.TRACE_LEVEL2, className, methodName, 
                            "The group name, " + groupNames[i] + " was valid");
                    }
                }
            }
        }
          // This runs for every input, including a null array, which is set back unchanged.
          input.setGroupNames(groupNames);
        
        logger.exit(className, methodName, amdo);
        
        return amdo;
    }
    
    
    /**
     * This operation is used to process the decision request by asking the Evaluation 
     * Engine for the policy with the highest business value whose condition is true
     * and converting that AMPolicyKey to its decision.  
     *    
     * @param scope This parameter is the scope of the policies to be evaluated.
     * @param policyNames This parameter is the array of policy names to be evaluated.
     * @param sensorLookup This parameter is the SensorLookup object to be used in
     *                     evaluating.
     *                            
     * @return The decision made.
     */
    private AMDecisionOutput processRequest(String scope, 
        AMPolicyKey[] policyNames, 
        SensorLookup sensorLookup)
    {
        // Every path assigns an output with a status code, 0 only on success, so a normal return
        // is never null.
        final String methodName = "processRequest";
        
        logger.entry(this, methodName, new Object[] {scope, Arrays.asList(policyNames), sensorLookup});
        AMDecisionOutput amdo = null;
        
        //Get an instance (or handle to) the custom Evaluation Engine.
        EvaluationEngine evaluationEngine = (_amController).getEvaluationEngine();
        logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
            "Got an instance of the EvaluationEngine");
        // Do a null check on the EvaluationEngine.
        if (evaluationEngine == null)
        {
            //Log the error
            logger.error(this, methodName, "EVALUATOR_IS_NULL", Situation.REQUEST);
            
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                "The EvaluationEngine was null");
            // Return a "generic" error.
            amdo = new AMDecisionOutput(null, -1, -7);
        }
        else
        {
            logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
            	"The EvaluationEngine was not null");
            
            // Timing start
            long beforeEvaluation = -1;
            // The evaluation time is logged only when the engine call returns without an
            // exception.
            if (logger.isPerfEnabled()) 
            {
                beforeEvaluation = System.currentTimeMillis();
            }
            
            AMPolicyKey policyName = null;
            try
            {
                // Get a policy name from the EvaluationEngine.  It can be null and will
                // result in a warning to the caller.
                policyName = evaluationEngine.getHighestBVPolicyWithTrueCondition(scope, policyNames, sensorLookup);
                
                // Timing end
                if (logger.isPerfEnabled()) 
                { 
                    long afterEvaluation = System.currentTimeMillis();
                    long totalTime = afterEvaluation - beforeEvaluation;
                    logger.perf(this, methodName, 
                        "Total time of evaluation (in milliseconds): " + totalTime);
                }

                // A null key is not an engine error. It means no policy's condition held, and it
                // is reported as status -1.
                if (policyName == null)
                {
                    //There was no policy name that resolved to true.
                    amdo = new AMDecisionOutput(null, -1, -1);
                }
                else
                {
                    ACPolicy acPolicy = null;
                    try
                    {
                        // The chosen policy is looked up in the cache for the request's scope. The
                        // key returned by the engine must be present under that scope.
                        acPolicy = (ACPolicy) _amController.getPolicyCacheByPolicyName(scope).get(policyName);
                        String sBusinessValue = (String) acPolicy.getBusinessValue();
                        
                        Map output = evaluationEngine.evaluateResult(scope, policyName, sensorLookup);
                        
                        // The business value must be a decimal integer string. Anything else
                        // throws NumberFormatException, which no catch here handles, so it reaches
                        // the caller.
                        int businessValue = new Integer(sBusinessValue).intValue();

                        //Success
                        amdo = new AMDecisionOutput(output, businessValue, 0);
                        
                        //Construct the policy handle
                        try {
                            // A failure while building the handle is only traced. The output keeps
                            // status 0 and its business value, but has no policy handle.
                            PolicyHandle pHandle = new PolicyHandle(acPolicy.getScopeName(), acPolicy.getName(), acPolicy.getVersion());
                            amdo.setPolicyHandle(pHandle);
                        } catch (Exception e) {
                            logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                                "There was an error while setting policy handle in the decision output: " + acPolicy +
                                "null policy handle is being set.", e);
                        }
                    }  
                    catch (AMComponentException amce)
                    {
                        //Log the error
                        logger.error(this, methodName, 
                            "ERROR_EVALUATING_POLICY_WITH_ATTRIBUTES", Situation.REQUEST, AMPolicyIdentifier.getFormattedArgument(acPolicy));
                        
                        logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                            "There was an error evaluating the policy: " + acPolicy, amce);
                        
                       
                        //Return an error for a bad expression string now
                        amdo = new AMDecisionOutput(null, -1, -12);
                    }    
                }
                
            }
            catch (AMComponentException amce)
            {
                // A failure across the whole set gives the same -12 status as a failure on the
                // chosen policy, so a caller cannot tell the two apart by status.
                logger.error(this, methodName, 
                    "ERROR_EVALUATING_POLICY_IN_SCOPE", Situation.REPORT,
                    new Object[] {scope});
                logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                    "There was an error evaluating policies", amce);
                amdo = new AMDecisionOutput(null, -1, -12);
            }
            
            logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
            	"The evaluation has finished");
            
        } //end else
        
        logger.exit(this, methodName, amdo);
        
        return amdo;
    }
    
    /**
     * This operation is used to process all the decision request by asking the Evaluation 
     * Engine for all the policies whose conditions are true and converting these 
     * AMPolicyKey objects to their respective decisions.  
     *    
     * @param scope This parameter is the scope of the policies to be evaluated.
     * @param policyNames This parameter is the array of policy names to be evaluated.
     * @param sensorLookup This parameter is the SensorLookup object to be used in
     *                     evaluating.
     *                            
     * @return The AMDecisionOutput array containing all the decisions made.
     */
    private AMDecisionOutput[] processAllRequest(String scope, 
            AMPolicyKey[] policyNames, 
            SensorLookup sensorLookup)
        {
            // Never returns null. Every error comes back as a one-element array, just like a
            // single success, so callers must check each element's status rather than the array
            // length.
            final String methodName = "processAllRequest";
            
            logger.entry(this, methodName, new Object[] {scope, Arrays.asList(policyNames), sensorLookup});
            AMDecisionOutput amdo[] = null;
            
            //Get an instance (or handle to) the custom Evaluation Engine.
            EvaluationEngine evaluationEngine = (_amController).getEvaluationEngine();
            logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
                "Got an instance of the EvaluationEngine");
            // Do a null check on the EvaluationEngine.
            if (evaluationEngine == null)
            {
                //Log the error
                logger.error(this, methodName, "EVALUATOR_IS_NULL", Situation.REQUEST);
                
                logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                    "The EvaluationEngine was null");
                // Return a "generic" error.
                amdo = new AMDecisionOutput[] { new AMDecisionOutput(null, -1, -7) };
            }
            else
            {
                logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
                    "The EvaluationEngine was not null");
                
                // Timing start
                long beforeEvaluation = -1;
                if (logger.isPerfEnabled()) 
                {
                    beforeEvaluation = System.currentTimeMillis();
                }
                
                AMPolicyKey[] truePolicyNames = null;
                try
                {
                    // Get all policy names with condition TRUE from the EvaluationEngine.
                    // It can be null and will result in a warning to the caller.
                    truePolicyNames = evaluationEngine.getAllPoliciesWithTrueCondition(scope, policyNames, sensorLookup);
                    
                    // Timing end
                    if (logger.isPerfEnabled()) 
                    { 
                        long afterEvaluation = System.currentTimeMillis();
                        long totalTime = afterEvaluation - beforeEvaluation;
                        logger.perf(this, methodName, 
                            "Total time of evaluation (in milliseconds): " + totalTime);
                    }

                    // Null and empty are treated the same: both give a single -1 output meaning no
                    // condition held.
                    if (truePolicyNames == null || truePolicyNames.length == 0)
                    {
                        //There was no policy names that resolved to true.
                        amdo = new AMDecisionOutput[] { new AMDecisionOutput(null, -1, -1) };
                    }
                    else
                    {
                        //Construct the AM Decsion Outputs to return
                        amdo = new AMDecisionOutput[truePolicyNames.length];
                        
                        //Get Business Value and policy decision name for each returned policies
                        //in order to construct the output.
                        for (int i=0; i < truePolicyNames.length; i++) {
                            ACPolicy acPolicy = null;
                            AMPolicyKey pKey = truePolicyNames[i];
                            try {
                                // Each true key must be cached under the request's scope, because
                                // its business value and handle come from the cached policy.
                                acPolicy = (ACPolicy) _amController.getPolicyCacheByPolicyName(scope).get(pKey);
                                String sBusinessValue = (String) acPolicy.getBusinessValue();
                                Map output = evaluationEngine.evaluateResult(scope, truePolicyNames[i], sensorLookup);
                                // As in processRequest, a business value that is not a decimal
                                // integer string throws NumberFormatException past every catch in
                                // this method.
                                int businessValue = new Integer(sBusinessValue).intValue();
                                
                                //Success
                                amdo[i] = new AMDecisionOutput(output, businessValue, 0);
                                
                                //Construct the policy handle
                                try {
                                    // A failure here only leaves this element without a policy
                                    // handle; its success status and the loop are unaffected.
                                    PolicyHandle pHandle = new PolicyHandle(acPolicy.getScopeName(), acPolicy.getName(), acPolicy.getVersion());
                                    amdo[i].setPolicyHandle(pHandle);
                                } catch (Exception e) {
                                    logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                                        "There was an error while setting policy handle in the decision output: " + acPolicy +
                                        "null policy handle is being set.", e);
                                }                                
                            }
                            catch (AMComponentException amce)
                            {
                                //Log the error
                                logger.error(this, methodName, 
                                    "ERROR_EVALUATING_POLICY_WITH_ATTRIBUTES", Situation.REQUEST, 
                                    AMPolicyIdentifier.getFormattedArgument(scope, pKey));
                                
                                logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                                    "There was an error evaluating the policy " + pKey, amce);
                            
                                
                                //Return an error for a bad expression string now
                                amdo = new AMDecisionOutput[] { new AMDecisionOutput(null, -1, -12) };
                                // One failing policy replaces the whole array with a single -12
                                // output and ends the loop. Decisions already built for earlier
                                // true policies are dropped, and later true policies are never
                                // evaluated.
                                break;
                            }
                        }
                    }
                }
                catch (AMComponentException amce)
                {
                    // The whole set failed to evaluate; the caller gets one -12 output instead of
                    // per-policy results.
                    logger.error(this, methodName, 
                        "ERROR_EVALUATING_POLICY_IN_SCOPE", Situation.REQUEST,
                        new Object[] {scope});
                    logger.trace(Severity.TRACE_LEVEL1, this, methodName, 
                        "There was an error evaluating policies", amce);
                    amdo = new AMDecisionOutput[] { new AMDecisionOutput(null, -1, -12) };
                }
                
                logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
                    "The evaluation has finished");
                
            } //end else
            
            logger.exit(this, methodName, Arrays.asList(amdo));
            
            return amdo;
        }    
        
}
