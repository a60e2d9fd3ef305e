package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.pod.advancedschema.PMACAnalyzerProfile;
import com.ibm.autonomic.policy.pod.advancedschema.PolicyParser;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyException;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyValidationException;
import com.ibm.autonomic.policy.pod.policyobjects.WSPolicy;
import com.ibm.autonomic.policy.pss.AnyVersionPolicyHandle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**Implementation of the AutonomicManagerLibrary interface. 
 * This class is used internally in the Autonomic Manager Core component and
 * gives components access to the methods of the AutonomicManagerLibrary interface.
 * */
public class AutonomicManagerLibraryImpl implements AutonomicManagerLibrary {

    static final String COPYRIGHT_NOTICE_AutonomicManagerLibraryImpl = "(C) Copyright Example Corp. 2004, 2005";

    /** Static version label frozen at check-in */
    static final String CMVC_ID_AutonomicManagerLibraryImpl = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AutonomicManagerLibraryImpl.java,v 1.2.2.2 2006/05/11 13:14:19 jdoe Exp $";

    /** Static version label */
    static final String VERSION_AutonomicManagerLibraryImpl = "File version $Revision: 1.2.2.2 $, "
            + "last changed $Date: 2006/05/11 13:14:19 $";

    /** Static reference to the logging facility */
    private static IPolicyLogger logger = AMLogger.getLogger();

    /** static field containing this Classs name */
    private static final String className = "com.ibm.autonomic.policy.am.AutonomicManagerLibraryImpl";

    /** The controller that backs this library. */
    private AMController amController = null;

    /**
     * Creates the library object on top of the given controller.
     * 
     * @param amContArg
     *            A reference to the AMController object used by this library
     */
    public AutonomicManagerLibraryImpl(AMController amContArg) {

        // Setup the method name.
        final String methodName = "AutonomicManagerLibraryImpl";

        logger.entry(this, methodName, new Object[] { amContArg });

        // Check AMController input parameter.
        if (amContArg == null) {
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "AMController is null");
            logger.exitError(this, methodName, "AMController is null");
            return;
        }

        // Set amController in AutonomicManager
        this.amController = amContArg;
        logger.exit(this, methodName);

    }

    //
    // Methods from AutonomicManagerLibrary interface
    //

    /**
     * This function is used to obtain a list of policies as an array of ACPolicy objects for the PolicyNames given.
     * 
     * @param scope
     *            The scope to retrieve the policies from.
     * @param policyNames
     *            The array of policyKeys that specify the policies within a scope for which details are requested.
     * @return The array of Policies that match the Names (some elements may be null if no matching policy objects were
     *         found; if AMController returns no policy cache, all elements are null).
     */
    public ACPolicy[] getPolicies(String scope, AMPolicyKey[] policyNames) {

        // Set up values that will be useful for logging and tracing messages
        String methodName = "getPolicies";

        // Trace information about the method args
        logger.entry(this, methodName, new Object[] { policyNames });

        // Slots line up with policyNames by index. A name missing from the cache, or a cache that
        // is null, leaves null in that slot. policyNames must not be null.
        ACPolicy[] acPolicies = new ACPolicy[policyNames.length];
        Map policiesByPolicyName = amController.getPolicyCacheByPolicyName(scope);

        if (policiesByPolicyName == null) {

            // Log and trace results
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, "AMController returned Null for Policy cache");
            logger.exitError(this, methodName, "AMController returned Null for Policy cache");

        } else {
            // Initialize the Array with values return by the AMController
            // methods
            for (int i = 0; i < acPolicies.length; i++) {

                // The cache map is looked up by the AMPolicyKey object itself.
                acPolicies[i] = (ACPolicy) policiesByPolicyName.get(policyNames[i]);
            }

        }

        // Trace information about the methods completion
        logger.exit(this, methodName, Arrays.asList(acPolicies));

        // Return result array to caller
        return acPolicies;
    }

    /**
     * Retrieves all the ACPolicy objects for the scope.
     * 
     * @param scope
     *            The scope to retrieve the policies from.
     * @return array of all ACPolicy objects that are available for the scope given. If there are none, or if there is an
     *         error, an array of zero size is returned.
     */

    public ACPolicy[] getAllPolicies(String scope) {

        // Set up values that will be useful for loging and tracing messages
        String methodName = "getAllPolicies";

        logger.entry(this, methodName, new Object[] { scope });

        // A zero-length typed array, so an empty or null collection yields an empty array. Passing
        // it to toArray also makes the result an ACPolicy[], which the cast needs.
        ACPolicy[] acPolicies = new ACPolicy[0];

        Collection allPolicies = amController.getAllPolicies(scope);

        if (allPolicies == null) {

            // Log and trace results
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, "AMController returned Null for Policy cache");
            logger.exitError(this, methodName, "AMController returned Null for Policy cache");

        } else {
            acPolicies = (ACPolicy[]) allPolicies.toArray(acPolicies);

            if (acPolicies != null) {
            	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Returning policies: " + Arrays.asList(acPolicies));
            } else {
            	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Returning null");
            }
        }

        // Trace completion of the method
        logger.exit(this, methodName);

        // Return result to caller
        return acPolicies;
    }

    /**
     * Evaluates the given policies of a scope for every managed resource of that scope. One thread is started per
     * managed resource.
     * 
     * @param scope
     *            The scope the policies belong to.
     * @param policyNames
     *            The list of policyKeys to evaluate.
     */
    public void triggerTimedEvaluation(String scope, AMPolicyKey[] policyNames) {

        // Set up values that will be useful for loging and tracing
        // messages
        String methodName = "triggerTimedEvaluation";

        // Trace information about the method args
        logger.entry(this, methodName, new Object[] { scope, policyNames == null ? null : Arrays.asList(policyNames) });

        if (policyNames == null || policyNames.length == 0) {
            // trace and log no policy names
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, "No policyNames given for method to execute further ");
            logger.exitError(this, methodName, "No policyNames given for method to execute further");
            return;
        }

        // The result always has policyNames.length slots; names with no cached policy give null.
        ACPolicy[] policiesForScope = this.getPolicies(scope, policyNames);

        if (policiesForScope == null || policiesForScope.length == 0) {
            // trace and log no policies for scope
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No policies found for the given scope and Policy names");
            logger.exitError(this, methodName, "No policies found for the given scope and Policy names");
            return;
        }

        // First let us gather the SensorProperties needed by these Policies only
        String[] reqSensorProperties = getSensorProperties(scope, policyNames);

        // Now gather the SensorOperations needed by these Policies.
        SensorOperation[] reqSensorOps = getSensorOperations(scope, policyNames);

        // We will put the list of policies for a given
        // decision-name in the following HashMap
        HashMap dNameToPolicies = new HashMap();

        // Action policies go into the action list, configuration policies are
        // grouped by their decision name.

        String tempDName = null;

        // UnsolTriggerData holds all the data that needs to be passed on to
        // runClient through createThreads.
        UnsolTriggerData objUnsolTriggerData = new UnsolTriggerData();
        objUnsolTriggerData.scope = scope;
        objUnsolTriggerData.requiredSensorProperties = reqSensorProperties;
        objUnsolTriggerData.requiredSensorOperations = reqSensorOps;
        objUnsolTriggerData.actionPolList = new ArrayList();

        String polType = null;

        // getPolicies leaves a null slot for each name with no cached policy, so those are
        // skipped. Policies of any type other than Configuration or Action are dropped. Their
        // sensor needs were still gathered above.
        for (int iPol = 0; iPol < policiesForScope.length; iPol++) {

            // Names without a matching policy leave a null slot
            if (policiesForScope[iPol] == null) {
                continue;
            }

            polType = policiesForScope[iPol].getDecisionType();
            tempDName = policiesForScope[iPol].getDecisionName();

            if (polType == null) {
                // trace and log error
                logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Policy did not have a type, so it should be just discarded");
                logger.error(this, methodName, "Policy did not have a type, so it should be just discarded", Situation.UNKNOWN);
            } else if ("Configuration".equals(polType)) {
                logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Policy was a configuration policy");

                // This is a configuration policy; add it to the list
                // for its decision name, creating the list if needed.
                ArrayList tempAList = new ArrayList();

                // HashMap accepts a null key, so configuration policies without a decision name
                // are grouped together under null.
                if (dNameToPolicies.containsKey(tempDName)) {
                    // get the ArrayList

                    tempAList = (ArrayList) dNameToPolicies.get(tempDName);
                }

                tempAList.add(policiesForScope[iPol]);

                // put the ArrayList back in, cause if it was a new element then it will automatically put
                // that value in. If it was an old element it will overwrite the same thing, so again, fine.
                dNameToPolicies.put(tempDName, tempAList);

            } else if ("Action".equals(polType)) {
                logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Policy was an action policy");

                // add this policy to the action list

                objUnsolTriggerData.actionPolList.add(policiesForScope[iPol]);

            } else {
                logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Policy was neither an action, nor configuration policy, so it will be discarded");
            }
        }

        // Now we just need to get the MRs for this scope and create threads for
        // each one of them.
        ManagedResource[] mrForScope = this.getManagedResources(scope);
        if (mrForScope == null) {
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Could not get the list of MRs for the scope");
            logger.exitError(this, methodName, "Could not get the list of MRs for the scope");
            return;
        }

        ThreadingCallsBackMRImpl threadCBForMR = new ThreadingCallsBackMRImpl();

        // store the MRs into the data.
        if (mrForScope != null) {
            objUnsolTriggerData.mr = new ManagedResource[mrForScope.length];
            for (int i = 0; i < mrForScope.length; i++) {
                objUnsolTriggerData.mr[i] = mrForScope[i];
            }
        }

        // HashMap iteration order is unspecified, so which decision name gets which thread index
        // is arbitrary. It stays consistent because the array is built once and shared by all
        // threads. The loop is bounded by size(), so next() is never called past the end.
        ArrayList[] policiesArrayLists = new ArrayList[dNameToPolicies.size()];

        Iterator iterator = dNameToPolicies.values().iterator();
        for (int j = 0; j < dNameToPolicies.size(); j++) {
            policiesArrayLists[j] = (ArrayList) iterator.next();
        }

        // Now put the array of arraylists into the object that we set up
        // above.

        if (policiesArrayLists != null) {
            objUnsolTriggerData.configPolArrLists = new ArrayList[policiesArrayLists.length];

            for (int i = 0; i < policiesArrayLists.length; i++) {

                objUnsolTriggerData.configPolArrLists[i] = policiesArrayLists[i];
            }
        }

        logger.trace(Severity.TRACE_LEVEL1, className, methodName, "AM is just about to spawn threads for MRs");
        // One thread per MR. runClient reads mr[threadID], so the count must be mr.length.
        createThreads(threadCBForMR, objUnsolTriggerData, mrForScope.length);

        // Trace end of method
        logger.exit(this, methodName);
    }

    /**
     * Collects the sensor property names needed by the given policy keys of the scope, without
     * duplicates. Keys missing from the per-policy cache are traced and skipped, so the result may
     * be empty but is never null. Example: policies needing {cpu, mem} and {mem, disk} give three
     * names, in no fixed order. policyNames must not be null.
     */
    private String[] getSensorProperties(String scope, AMPolicyKey[] policyNames) {

        // Gather the SensorProperties needed by these Policies only
        HashSet hReqSensorProperties = new HashSet();
        for (int i = 0; i < policyNames.length; i++) {
            Set sensorPropsPerPolicy = (Set) amController.getSensorPropertyPerPolicyCache().get(AMUtils.getScopeAndPolicyNameKey(scope, policyNames[i].toString()));
            if (sensorPropsPerPolicy == null) {
                logger.trace(Severity.TRACE_LEVEL1, className, "getSensorProperties", "Error getting sensor properties for policy " + policyNames[i]);
            } else {
                hReqSensorProperties.addAll(sensorPropsPerPolicy);
            }
        }

        String[] reqSensorProperties = new String[hReqSensorProperties.size()];
        int iCount = 0;

        Iterator it3 = hReqSensorProperties.iterator();
        while (it3.hasNext()) {
            reqSensorProperties[iCount] = (String) it3.next();
            iCount++;
        }

        return reqSensorProperties;
    }

    /**
     * Collects the sensor operations needed by the given policy keys of the scope, without
     * duplicates by equals(). Keys missing from the cache are traced and skipped. The result may
     * be empty but is never null, and its order is unspecified.
     */
    private SensorOperation[] getSensorOperations(String scope, AMPolicyKey[] policyNames) {

        // Gather the SensorOperations needed by these Policies only
        HashSet hReqSensorOps = new HashSet();
        for (int i = 0; i < policyNames.length; i++) {
            Set sensorOpsPerPolicy = (Set) (amController.getSensorOperationsPerPolicyCache().get(AMUtils.getScopeAndPolicyNameKey(scope, policyNames[i].toString())));
            if (sensorOpsPerPolicy == null) {
                logger.trace(Severity.TRACE_LEVEL1, className, "getSensorOperations", "Error getting sensor operations for policy " + policyNames[i]);
            } else {
                hReqSensorOps.addAll(sensorOpsPerPolicy);
            }
        }

        SensorOperation[] reqSensorOps = new SensorOperation[hReqSensorOps.size()];
        int iCount = 0;

        Iterator it4 = hReqSensorOps.iterator();
        while (it4.hasNext()) {
            reqSensorOps[iCount] = (SensorOperation) it4.next();
            iCount++;
        }

        return reqSensorOps;
    }

    /**
     * Evaluates all the policies of the scope of a single managed resource, in a single thread.
     * 
     * @param mr The managed resource to evaluate Policy for.
     */
    public void triggerEventEvaluation(ManagedResource mr) {

        // Set up values that will be useful for logging and tracing
        // messages
        final String methodName = "triggerEventEvaluation";

        // trace method entry and input parameters
        logger.entry(this, methodName, new Object[] { mr });

        if (mr == null) {
            // create trace and logs for no mrs

            logger.trace(Severity.TRACE_LEVEL2, className, methodName, "No MR given for method to execute further ");
            logger.exitError(this, methodName, "No MR given for method to execute further");
            return;
        }

        // Now look for the MR in the runtime configuration.
        ManagedResource tempMr;
        boolean mrFound = false;
        Iterator it = amController.getManagedResourcesAsList().iterator();
        while (it.hasNext()) {
            tempMr = (ManagedResource) it.next();
            // The MR must be present in the controller's list by equals(). Any other MR is
            // rejected, even if it has the same scope.
            if (mr.equals(tempMr)) {
                mrFound = true;
                break;
            }
        }
        if (!mrFound) {
            logger.error(this, methodName, "NO_MR_FOUND", Situation.UNKNOWN);
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, "MR not found in the runtime configuration.");
            logger.exitError(this, methodName, "MR not found in the runtime configuration.");
            return;
        }

        // Now retrieve the scope from the MR object
        String scope = mr.getScope();

        // Now we need to retrieve all the policies for this, match the
        // decision-types and find the configuration and action policies
        // for this managed resource.
        Collection policiesByScope = amController.getAllPolicies(scope);
        if (policiesByScope == null || policiesByScope.size() == 0) {
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No policies found for the given scope.");
            logger.exitError(this, methodName, "No policies found for the given scope.");
            return;
        }

        Map policiesByTypeAndDecisionName = new HashMap();
        List policiesList = null;
        List requiredActionPolicyList = new ArrayList();
        ACPolicy acPolicy = null;

        for (Iterator iter = policiesByScope.iterator(); iter.hasNext();) {
            acPolicy = (ACPolicy) iter.next();
            if ("Configuration".equals(acPolicy.getDecisionType())) {

                // The key combines decision type and decision name. Only Configuration policies
                // reach this point, so there is one list per decision name.
                String key = AMUtils.getTypeAndDecisionNameKey(acPolicy.getDecisionType(), acPolicy.getDecisionName());

                if (policiesByTypeAndDecisionName.get(key) == null) {
                    // create the list
                    policiesList = new ArrayList();

                } else {
                    policiesList = (ArrayList) policiesByTypeAndDecisionName.get(key);

                }

                policiesList.add(acPolicy);

                policiesByTypeAndDecisionName.put(key, policiesList);

            } else if ("Action".equals(acPolicy.getDecisionType())) {
                requiredActionPolicyList.add(acPolicy);

            } else {
                logger
                        .trace(Severity.TRACE_LEVEL1, className, methodName,
                                "Policy was neither an action, nor configuration policy, so it will be discarded");
            }
        }
        if (policiesByTypeAndDecisionName.size() == 0) {
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No configuration policies found for the given managed resource.");
        }

        if (requiredActionPolicyList.size() == 0) {
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No action policies found for the given managed resource.");
        }

        // Now convert the policies into policy keys
        AMPolicyKey[] policyNames = new AMPolicyKey[policiesByScope.size()];
        int index = 0;
        for (Iterator iter = policiesByScope.iterator(); iter.hasNext();) {
            acPolicy = (ACPolicy) iter.next();

            policyNames[index++] = AMUtils.getAMPolicyKey(acPolicy);
        }
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Policy names for scope " + scope + " : " + policyNames);

        // Gather the SensorProperties needed by these Policies only
        String[] reqSensorProperties = this.getSensorProperties(scope, policyNames);
        if (reqSensorProperties.length == 0) {

            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "There are no sensor properties for this managed resource : " + mr.toString());

        }

        // Now gather the SensorOperations needed by these Policies.
        SensorOperation[] reqSensorOps = this.getSensorOperations(scope, policyNames);
        if (reqSensorOps.length == 0) {

            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "There are no sensor operations for this managed resource : " + mr.toString());

        }

        // first find the size of the maps and then create the array.
        List[] configListArray = new ArrayList[policiesByTypeAndDecisionName.size()];

        // copy the slots of the map into an array.
        index = 0;

        for (Iterator iter = policiesByTypeAndDecisionName.keySet().iterator(); iter.hasNext();) {
            configListArray[index++] = (ArrayList) policiesByTypeAndDecisionName.get(iter.next());
        }

        // UnsolTriggerData holds all the data that needs to be passed on to
        // runClient through createThreads.
        UnsolTriggerData objUnsolTriggerData = new UnsolTriggerData();
        objUnsolTriggerData.scope = scope;
        objUnsolTriggerData.requiredSensorProperties = reqSensorProperties;
        objUnsolTriggerData.requiredSensorOperations = reqSensorOps;
        objUnsolTriggerData.actionPolList = requiredActionPolicyList;
        // A single MR, so the one thread started below has threadID 0.
        objUnsolTriggerData.mr = new ManagedResource[] { mr };
        objUnsolTriggerData.configPolArrLists = configListArray;

        ThreadingCallsBackMRImpl threadCBForMR = new ThreadingCallsBackMRImpl();

        // kick off a single thread who's behavior is defined by runClient().
        createThreads(threadCBForMR, objUnsolTriggerData, 1);

        // Trace method exit
        logger.exit(this, methodName);
    }

    /**
     * Creates a timer that calls back the given client at the given time.
     */
    public void createTimer(ThreadingCallsBack client, long timerExpiration) {

        // Set up values that will be useful for loging and tracing
        // messages
        final String methodName = "createTimer";

        logger.entry(this, methodName, new Object[] { new Long(timerExpiration) });

        // get instance of ThreadingImpl for this client
        ThreadingImpl thrdImpl = new ThreadingImpl();

        // initialize with the client
        thrdImpl.init(client);

        // make the thread start execution at this point in time
        thrdImpl.tapMeAt(timerExpiration);

        // trace method exit
        logger.exit(this, methodName);
    }

    /**
     * Runs the given client in the given number of threads, passing each the same handle.
     */
    public void createThreads(ThreadingCallsBack client, Serializable handle, int numberOfThreads) {
        // Set up values that will be useful for loging and tracing
        // messages
        final String methodName = "createThreads";

        logger.entry(this, methodName, new Object[] { new Integer(numberOfThreads) });

        logger.trace(Severity.TRACE_LEVEL1, className, methodName, "AM will now create the ThreadingImpl object");

        // get instance of ThreadingImpl for this client and the data that is passed on
        ThreadingImpl thrdImpl = new ThreadingImpl();

        // create the threads
        thrdImpl.giveMeThreads(client, handle, numberOfThreads);

        // trace method exit
        logger.exit(this, methodName);
    }

    /*******************************************************************************************************************
     * Returns an array of the names of all the scopes that are associated with this AutonomicManager.
     * 
     * @return The array of scope names handled by this AutonomicManager.
     ******************************************************************************************************************/

    public String[] getScopes() {
        // Set up values that will be useful for loging and tracing
        // messages
        final String methodName = "getScopes";

        logger.entry(this, methodName);
        String[] scopes = amController.getScopeCache();
        logger.exit(this, methodName, scopes);
        return scopes;
    }

    public String[] getDecisionNames(String scope) {
        return amController.getDecisionNames(scope);
    }

    /*******************************************************************************************************************
     * Updates the list of scopes that are associated with this AutonomicManager.
     * 
     * @param scopesToAdd
     *            The array of scopes to add to the list of scopes.
     * @param scopesToRemove
     *            The array of scopes to remove from the list of scopes.
     * @return always true.
     ******************************************************************************************************************/
    public synchronized boolean setScopes(String[] scopesToAdd, String[] scopesToRemove) {
        // Set up values that will be useful for loging and tracing messages
        final String methodName = "setScopes";

        logger.entry(this, methodName);

        // Trace input information
        if (scopesToAdd != null) {
            logger.trace(Severity.TRACE_LEVEL3, className, methodName, "scopesToAdd=" + Arrays.asList(scopesToAdd));
        }
        if (scopesToRemove != null) {
            logger.trace(Severity.TRACE_LEVEL3, className, methodName, "scopesToRemove=" + Arrays.asList(scopesToRemove));
        }

        // A set, so duplicates collapse. Removals are applied after additions, so a scope in both
        // arrays ends up removed. Example: current {a, b}, add {c, b}, remove {a, c} gives {b}.
        // The order of the resulting array is unspecified.
        Set newScopes = new HashSet();
        // Get the current array of scopes (from the AM Controller)
        String[] currentScopes = amController.getScopeCache();
        // With no current scopes, the new list starts empty and holds only the additions.
        if (currentScopes != null) {
            for (int i = 0; i < currentScopes.length; i++) {
                // Start with the current list of scopes
                newScopes.add(currentScopes[i]);
            }
        } else {
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, "AMController did not returned any scopes.");
        }
        // Update the list using the add and remove arrays
        if (scopesToAdd != null) {
            for (int i = 0; i < scopesToAdd.length; i++) {
                newScopes.add(scopesToAdd[i]);
            }
        }
        if (scopesToRemove != null) {
            for (int i = 0; i < scopesToRemove.length; i++) {
                newScopes.remove(scopesToRemove[i]);
            }
        }
        // Build a new array for the new list of scopes
        String[] scopes = new String[newScopes.size()];
        int i = 0;
        for (Iterator it = newScopes.iterator(); it.hasNext();) {
            scopes[i++] = (String) it.next();
        }

        // Update the AM Controller's cache of Scopes
        amController.setScopes(scopes);

        // Trace method exit
        logger.exit(this, methodName);

        // The AM Controller is assumed to accept the update
        return true;
    }

    /*******************************************************************************************************************
     * Queues policy additions and removals, grouped by scope, with the AM Controller.
     * 
     * @param policiesToAdd
     *            The policy documents to be parsed and added to this AutonomicManager.
     * @param scopesForPoliciesToRemove
     *            The list of scopes for all the policies to be deleted from the AM.
     * @param namesOfPoliciesToRemove
     *            The list of PolicyKeys for all the policies to be deleted from the AM.
     * @return false if there is nothing to update, the remove lists differ in length or a policy could not be created.
     ******************************************************************************************************************/
    public boolean setPolicies(String[] policiesToAdd, String[] scopesForPoliciesToRemove, AMPolicyKey[] namesOfPoliciesToRemove) {

        final String methodName = "setPolicies";
        logger.entry(this, methodName);

        // Initialization
        Date updateTime = new Date();

        // preliminary checks
        boolean noAdds = false;
        boolean noRemoves = false;

        // If both the lists are empty, no update should be done.
        if (policiesToAdd == null || policiesToAdd.length == 0) {

            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "There are no Policies to add.");
            noAdds = true;
        }

        // Removal counts as empty when either remove array is null or empty. Scopes given without
        // names, or names without scopes, are ignored rather than rejected.
        if (scopesForPoliciesToRemove == null || (scopesForPoliciesToRemove.length == 0) || namesOfPoliciesToRemove == null || (namesOfPoliciesToRemove.length == 0)) {

            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "There are no Policies to remove.");
            noRemoves = true;
            if (noAdds) {

                logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Both add and remove lists are empty, no update will be made.");
                return false;
            }
        }

        // If the remove lists are populated but their lengths are not equal,
        // then we return false and make no update.
        if (!noRemoves && (scopesForPoliciesToRemove.length != namesOfPoliciesToRemove.length)) {

            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Number of scopes is not equal to number of policy names to remove.");
            return false;
        }

        // List for adding and removing policies
        Map addPolicyByScope = new HashMap();
        Map removePolicyByScope = new HashMap();

        // A parse or validation failure in the add loop returns false before any scope has been
        // queued. A null entry in policiesToAdd is skipped.
        try {

            // Process all the policies that are to be added.
            if (policiesToAdd != null) {

                for (int i = 0; i < policiesToAdd.length; i++) {

                    // if a string value exists at the index then we will try and process it.
                    if (policiesToAdd[i] != null) {

                        // convert the string to the policy object.
                        WSPolicy wsPolicy = new WSPolicy(policiesToAdd[i], new PolicyParser(new PMACAnalyzerProfile(amController.getExtendedExpressionURIs())));
                        ACPolicy acPolicy = wsPolicy.getACPolicy();

                        // Set readonly attribute of the ACPolicy
                        acPolicy.setIsReadOnly(true);

                        // Retrieve the scope that the policy belongs to
                        String scope = acPolicy.getScopeName();

                        // to create list of policies for those that have the same scope
                        List scopeList;
                        if (addPolicyByScope.get(scope) == null) {
                            scopeList = new LinkedList();
                            addPolicyByScope.put(scope, scopeList);

                        } else {
                            scopeList = (LinkedList) addPolicyByScope.get(scope);
                        }

                        // add the policy to the list
                        scopeList.add(acPolicy);
                    }
                }
            }

            // Process all the policies that are to be removed
            if (!noRemoves) {

                for (int j = 0; j < namesOfPoliciesToRemove.length; j++) {

                    String scope = scopesForPoliciesToRemove[j];
                    AMPolicyKey policyName = namesOfPoliciesToRemove[j];

                    // Pairs with a null scope or a null key are skipped silently.
                    if (scope != null && policyName != null) {
                        List scopeList;
                        if (removePolicyByScope.get(scope) == null) {
                            scopeList = new LinkedList();
                            removePolicyByScope.put(scope, scopeList);

                        } else {
                            scopeList = (LinkedList) removePolicyByScope.get(scope);
                        }

                        // the version is not known, so add a handle that matches any version
                        AnyVersionPolicyHandle handle = AMUtils.getAnyVersionPolicyHandle(scope, policyName);
                        scopeList.add(handle);
                    }
                }
            }

            // For each scope, add the list of policies to add and the list of policies to remove
            // to the update queue.
            Set scopeNames = new HashSet(addPolicyByScope.keySet());
            scopeNames.addAll(removePolicyByScope.keySet());
            for (Iterator it = scopeNames.iterator(); it.hasNext();) {
                String scope = (String) it.next();

                amController.addToPolicyUpdateQueue(scope, updateTime, 'w', (List) addPolicyByScope.get(scope), (List) removePolicyByScope.get(scope));
            }
        } catch (PolicyException pe) {
            logger.error(className, methodName, "ERROR_POLICY", Situation.CREATE);
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Policy Error occurred when creating ACPolicy object.");
            logger.exitError(className, methodName, pe);
            return false;
        } catch (PolicyValidationException pve) {
            logger.error(className, methodName, "ERROR_POLICY_VALIDATION", Situation.CREATE);
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Policy Validation Error occurred when creating ACPolicy object.");
            logger.exitError(className, methodName, pve);
            return false;
        }

        logger.exit(className, methodName);
        return true;
    }

    /*******************************************************************************************************************
     * Updates the list of ManagedResources with which this AutonomicManager will be associated.
     * 
     * @param managedResourcesToAdd
     *            The array of ManagedResources to add to the list of existing ones.
     * @param managedResourcesToRemove
     *            The array of ManagedResources to remove from the list of existing ones.
     * @return boolean indicates whether the managed resources update was a success or failure
     ******************************************************************************************************************/
    public synchronized boolean setManagedResources(ManagedResource[] managedResourcesToAdd, ManagedResource[] managedResourcesToRemove) {

        final String methodName = "setManagedResources";

        logger.entry(this, methodName);

        ManagedResource mr = null;

        // checking preliminary
        if (managedResourcesToAdd == null || managedResourcesToRemove == null) {

            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Managed Resource that are to be added or removed is null.");
            logger.exitError(className, methodName, "Managed Resource that are to be added or removed is null.");
            return false;
        }

        // Get the current list of managed resources
        List listOfManagedResources = amController.getManagedResourcesAsList();
        if (listOfManagedResources == null) {
            // create new list
            listOfManagedResources = new ArrayList();
        }

        // determine if it is new or it is just modifying
        // i.e. whether the MR's MRID already exists or not.
        // if exists .. just modify it
        // if not add it
        boolean isItNew = true;

        // existing MRs to replace, with the index of their replacement in managedResourcesToAdd
        List modifiedMrs = new ArrayList();
        // Kept parallel to modifiedMrs: entry m is the index in managedResourcesToAdd of the MR
        // that replaces modifiedMrs[m].
        List indicesOfModifyMrs = new ArrayList();

        // An MR counts as existing only when both it and the incoming MR have a non-null MRID and
        // the MRIDs are equal. MRs without an MRID are always appended as new, and null entries
        // are skipped. New MRs are appended inside this loop, so a later entry with the same MRID
        // matches the one just added and replaces it.
        for (int i = 0; i < managedResourcesToAdd.length; i++) {

            isItNew = true;
            for (Iterator it = listOfManagedResources.iterator(); it.hasNext();) {
                mr = (ManagedResource) it.next();

                // if the  MR exists, then set is as modify and break
                if (managedResourcesToAdd[i] != null && mr.getMRID() != null && managedResourcesToAdd[i].getMRID() != null && mr.getMRID().equals(managedResourcesToAdd[i].getMRID())) {

                    modifiedMrs.add(mr);
                    indicesOfModifyMrs.add(Integer.valueOf(i));

                    isItNew = false;
                    break;

                }

            }

            // if it is new, then add it
            if (isItNew && managedResourcesToAdd[i] != null) {

                listOfManagedResources.add(managedResourcesToAdd[i]);
            }

        }

        // for the ones that already exists, replace them with the new ones.
        for (int m = 0; m < modifiedMrs.size(); m++) {

            mr = (ManagedResource) modifiedMrs.get(m);

            int index = ((Integer) indicesOfModifyMrs.get(m)).intValue();

            listOfManagedResources.remove(mr);
            // create a new object
            mr = new ManagedResource(managedResourcesToAdd[index].getMRID(), managedResourcesToAdd[index].getScope(), managedResourcesToAdd[index].getEPR(), managedResourcesToAdd[index]
                    .getWsdlUrl());
            listOfManagedResources.add(mr);

        }

        // for the list of elements in the remove, remove them
        List tmpList;
        // Removals run after additions, so an MRID in both arrays ends up removed. Matches are
        // collected first and removed afterwards, because removing while iterating the list would
        // throw ConcurrentModificationException. Every element with a matching MRID is removed.
        for (int j = 0; j < managedResourcesToRemove.length; j++) {

            tmpList = new ArrayList();
            for (Iterator it = listOfManagedResources.iterator(); it.hasNext();) {

                mr = (ManagedResource) it.next();
                if (managedResourcesToRemove[j] != null && mr.getMRID() != null && managedResourcesToRemove[j].getMRID() != null && mr.getMRID().equals(managedResourcesToRemove[j].getMRID())) {

                    tmpList.add(mr);
                }
            }

            for (Iterator it = tmpList.iterator(); it.hasNext();) {

                listOfManagedResources.remove(it.next());
            }

        }

        // set the new value
        amController.setManagedResources(listOfManagedResources);

        logger.exit(this, methodName);
        return true;
    }

    /*******************************************************************************************************************
     * Sets the AM's default schedule.
     * 
     * @param newSchedule
     *            The new schedule
     * @return always true.
     ******************************************************************************************************************/
    public boolean setDefaultSchedule(long newSchedule) {
        final String methodName = "setDefaultSchedule";
        logger.entry(this, methodName);
        amController.setDefaultSchedule(newSchedule);
        logger.exit(this, methodName, new Long(newSchedule));

        return true;
    }

    /*******************************************************************************************************************
     * Data passed to the runClient of the per-MR threads.
     ******************************************************************************************************************/
    private class UnsolTriggerData implements Serializable {

        /** default serial version for serializing object in and out of memory */
        private static final long serialVersionUID = 2426141180472780232L;

        /**
         * One entry per thread; runClient reads mr[threadID].
         */
        ManagedResource[] mr;

        /**
         * One list of configuration policies per decision name, later handed to the decision-name
         * threads.
         */
        List[] configPolArrLists;

        List actionPolList;

        String scope;

        String[] requiredSensorProperties;

        SensorOperation[] requiredSensorOperations;

    }

    /*******************************************************************************************************************
     * Data passed to the runClient of the per-decision-name threads of a given MR.
     ******************************************************************************************************************/
    private class DNameData implements Serializable {

        /**
         * a serialVersionUID as required by all serializable classes.
         */
        private static final long serialVersionUID = 3765213682419269811L;

        ManagedResource mr;

        List[] configPolArrList;

        String scope;

        /**
         * The sensor lookup already fetched for this MR, reused by every decision-name thread.
         */
        SensorLookup lookup;

    }

    /**
     * Thread client that handles the configuration policies of one decision name for a given MR.
     */
    private class ThreadingCallsBackDecNameImpl implements ThreadingCallsBack {

        /**
         * Returns the next tap time (in this case never).
         */
        public long tap() {
            final String methodName = "ThreadingCallsBackDecNameImpl.tap";
            logger.entry(this, methodName);
            long tapTime = Long.MAX_VALUE;
            logger.exit(this, methodName, new Long(tapTime));
            return tapTime;
        }

        /**
         * Selects the highest business value policy with a true condition among the configuration policies of the
         * decision name given by threadID, and actuates it.
         */
        public void runClient(Serializable handle, int threadID) {
            final String methodName = "ThreadingCallsBackDecNameImpl.runClient";
            logger.entry(this, methodName, new Object[] { new Integer(threadID) });

            // threadID is the index of this thread's decision-name list, which matches the number
            // of threads requested in ThreadingCallsBackMRImpl.runClient.
            List policiesArrayList = ((DNameData) handle).configPolArrList[threadID];
            String scope = ((DNameData) handle).scope;

            // Convert policies to AMPolicyKeys and select the policy to actuate
            ArrayList policyNames = new ArrayList();
            for (int j = 0; j < policiesArrayList.size(); j++) {
                policyNames.add(AMUtils.getAMPolicyKey((ACPolicy) (policiesArrayList.get(j))));
            }
            AMPolicyKey[] sPolicyNames = new AMPolicyKey[policyNames.size()];
            for (int k = 0; k < policyNames.size(); k++) {
                sPolicyNames[k] = (AMPolicyKey) policyNames.get(k);
            }
            // null means nothing to actuate: no policy had a true condition, the evaluator was
            // missing, or evaluation failed.
            AMPolicyKey selectedPolicy = this.selectPolicy(sPolicyNames, scope, ((DNameData) handle).lookup);

            if (selectedPolicy != null) {
                PolicyActuator pa = amController.getActuationManager();
                if (pa == null) {
                    logger.error(this, methodName, "AMC_IS_NULL", Situation.REQUEST);
                    logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                            "The Policy actuator was null, so no processing for this Decision name thread");
                    logger.exitError(this, methodName, "The Policy actuator was null, so no processing for this Decision name thread");

                } else {
                    // Actuation errors are logged and swallowed, so the thread ends normally.
                    try {
                        pa.actuatePolicy(selectedPolicy, ((DNameData) handle).mr, ((DNameData) handle).lookup);
                    } catch (AMComponentException dmce) {
                        logger.error(this, methodName, "Error actuating policy", Situation.REQUEST);
                        logger.trace(Severity.TRACE_LEVEL2, this, methodName, "There was an error actuating policies", dmce);
                    }
                    logger.exit(this, methodName);
                }
            } else {
                logger
                        .trace(
                                Severity.TRACE_LEVEL1,
                                this,
                                methodName,
                                "Error selecting the highest BV policies with true condition for this decision name, so no processing for this Decision name thread");
                logger
                        .exitError(
                                this,
                                methodName,
                                "Error selecting the highest BV policies with true condition for this decision name, so no processing for this Decision name thread");

            }
        }

        /**
         * Determines which of the given policies has the highest business value and a true condition.
         */
        AMPolicyKey selectPolicy(AMPolicyKey[] policyNames, String scope, SensorLookup lookup) {
            final String methodName = "selectPolicy";
            logger.entry(this, methodName, new Object[] { policyNames });

            AMPolicyKey selectedPolicy = null;

            EvaluationEngine evalEngine = null;

            evalEngine = amController.getEvaluationEngine();
            logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Got an instance of the evaluator");

            if (evalEngine == null) {
                logger.error(this, methodName, "EVALUATOR_IS_NULL", Situation.REQUEST);
                logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The evaluator object was null");
            } else {
                logger.trace(Severity.TRACE_LEVEL3, this, methodName, "The evaluator object was not null");
                try {
                    selectedPolicy = evalEngine.getHighestBVPolicyWithTrueCondition(scope, policyNames, lookup);

                } catch (AMComponentException dmce) {
                    logger.error(this, methodName, "ERROR_EVALUATING_POLICY_IN_SCOPE", Situation.REQUEST, new Object[] { scope });
                    logger.trace(Severity.TRACE_LEVEL2, this, methodName, "There was an error evaluating policies one of these policies " + policyNames.toString()
                            + " in the scope " + scope, dmce);
                    selectedPolicy = null;
                }
            }

            logger.exit(this, methodName, selectedPolicy);
            return selectedPolicy;
        } // AMPolicyKey selectPolicy

    } // class ThreadingCallsBackDecNameImpl

    /**
     * Thread client that evaluates and actuates the policies for one Managed Resource.
     */
    private class ThreadingCallsBackMRImpl implements ThreadingCallsBack {

        /**
         * Returns Long.MAX_VALUE, so the client is never tapped again by the timer.
         */
        public long tap() {
            final String methodName = "ThreadingCallsBackMRImpl.tap";
            logger.entry(this, methodName);
            long tapTime = Long.MAX_VALUE;
            logger.exit(this, methodName, new Long(tapTime));
            return tapTime;
        }

        /**
         * Gets the sensor lookup for the MR given by threadID, starts one thread per decision name for the
         * configuration policies and then actuates the action policies whose condition is true.
         */
        public void runClient(Serializable handle, int threadID) {
            final String methodName = "ThreadingCallsBackMRImpl$runClient";
            logger.entry(this, methodName, new Object[] { handle, new Integer(threadID) });
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Processing for this MR thread is about to start");

            UnsolTriggerData data = (UnsolTriggerData) handle;

            DataGatherer dgc = amController.getDataGatherer();
            if (dgc == null) {
                logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Data gatherer is null, , so no processing for this thread");
                logger.exitError(this, methodName, "Data gatherer is null, , so no processing for this thread");
                return;

            } else {
                SensorLookup sensorLkup = null;
                // threadID picks this thread's MR, so the thread count passed to createThreads
                // must equal data.mr.length.
                ManagedResource localMR = data.mr[threadID];

                // The sensor lookup is fetched once per MR and shared by every decision-name
                // thread and by the action policies below. A null lookup or an exception ends all
                // processing for this MR.
                try {
                	logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Now we will get the sensorlookup for this MR");
                    // Get the sensor property lookup for this MR
                    sensorLkup = dgc.getSensorLookup(localMR, data.requiredSensorProperties, data.requiredSensorOperations);
                    logger.trace(Severity.TRACE_LEVEL1, className, methodName, "sensorlookup for this MR is : " + sensorLkup);

                    if (sensorLkup == null) {
                        logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Data Gatherer returned null SensorLookup, , so no processing for this thread");
                        logger.exitError(this, methodName, "AMComponentException from getSensorLookup, , so no processing for this thread");
                        return;
                    }

                } catch (AMComponentException ex) {
                    logger.trace(Severity.TRACE_LEVEL2, this, methodName, "AMComponentException thrown from getSensorLookup", ex);
                    logger.exitError(this, methodName, "AMComponentException from getSensorLookup, so no processing for this thread");
                    return;
                }

                // Now invoke a thread for each Decision name
                ThreadingCallsBackDecNameImpl threadCBForDName = new ThreadingCallsBackDecNameImpl();

                DNameData objDNameData = new DNameData();
                objDNameData.mr = localMR;
                objDNameData.configPolArrList = ((UnsolTriggerData) handle).configPolArrLists;
                objDNameData.scope = ((UnsolTriggerData) handle).scope;
                objDNameData.lookup = sensorLkup;

                // One thread per decision name, where threadID indexes configPolArrList. With no
                // configuration policies, zero threads are requested.
                createThreads(threadCBForDName, objDNameData, objDNameData.configPolArrList.length);

                // At the end we just need to actuate all the Action Policies.
                EvaluationEngine ee = amController.getEvaluationEngine();
                if (ee == null) {
                    logger.error(this, methodName, "EE_IS_NULL", Situation.REQUEST);
                    logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The EvaluationEngine was null, so no processing for this thread's action Policies");
                    logger.exitError(this, methodName, "The EvaluationEngine was null, so no processing for this thread's action Policies");
                    return;

                } else {
                    logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The EvaluationEngine was not null");
                    List actPolList = ((UnsolTriggerData) handle).actionPolList;

                    // Get the array of Policy names
                    AMPolicyKey[] policyNames = new AMPolicyKey[actPolList.size()];

                    for (int j = 0; j < policyNames.length; j++) {

                        policyNames[j] = AMUtils.getAMPolicyKey((ACPolicy) actPolList.get(j));

                    }
                    // Ask evaluation engine for the action policies with a true condition
                    AMPolicyKey[] selectedActPolicies = null;
                    PolicyActuator pa = null;

                    try {
                        selectedActPolicies = ee.getAllPoliciesWithTrueCondition(((UnsolTriggerData) handle).scope, policyNames, sensorLkup);
                        pa = amController.getActuationManager();

                        if (pa == null) {
                            logger.error(this, methodName, "AMC_IS_NULL", Situation.REQUEST);
                            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The Policy actuator was null, so no processing for this thread's action Policies");
                            logger.exitError(this, methodName, "The Policy actuator was null, so no processing for this thread's action Policies");
                            return;
                        } else {
                            for (int k = 0; k < selectedActPolicies.length; k++) {
                                AMPolicyKey pKey = selectedActPolicies[k];
                                // A failing actuation is logged and the loop goes on, so one bad
                                // action policy does not stop the rest.
                                try {
                                    pa.actuatePolicy(pKey, localMR, sensorLkup);
                                } catch (AMComponentException dmce) {
                                    logger.error(this, methodName, "ERROR_EVALUATING_POLICY_WITH_ATTRIBUTES", Situation.REPORT, AMPolicyIdentifier
                                            .getFormattedArgument(pKey));
                                    logger.trace(Severity.TRACE_LEVEL2, this, methodName, "There was an error actuating this action policy " + pKey, dmce);
                                }
                            }
                        }

                    } catch (AMComponentException dmce) {
                        logger
                                .error(this, methodName, "ERROR_EVALUATING_POLICY_IN_SCOPE", Situation.REQUEST,
                                        new Object[] { ((UnsolTriggerData) handle).scope });
                        logger.trace(Severity.TRACE_LEVEL2, this, methodName, "There was an error actuating action policies", dmce);
                        logger.exitError(className, methodName, dmce);

                    }
                }
            }

            // trace end of method
            logger.exit(this, methodName);

        }
    }

    /**
     * Returns the health status; always 0.
     * 
     * @return 0
     */
    public int getHealthStatus() {
        return 0;
    }

    /**
     * @return whether unsolicited evaluation is enabled in the controller
     */
    public boolean getEnableUnsolicited() {
        return amController.isUnsolicitedEnabled();
    }

    /**
     * @return whether WSRP is enabled in the controller
     */
    public boolean getEnableWsrp() {
        return amController.isWsrpEnabled();
    }

    /**
     * @return the controller's resource identifier
     */
    public String getResourceIdentifier() {
        return amController.getResourceIdentifier();
    }

    /**
     * @return the controller's name
     */
    public String getName() {
        return amController.getName();
    }

    /**
     * Creates an expression from the given DOM element.
     * 
     * @param element
     *            the element to create the expression from
     * @return the expression, or null if the element is null or no expression could be created
     */
    public Expression createExpression(Element element) throws ExpressionException {
        final String methodName = "createExpression";

        logger.entry(this, methodName, new Object[] { element });

        Expression exp = null;

        // A null element, or a null from ExpressionCreator, gives a null result instead of an
        // exception. ExpressionException from the creator is passed on to the caller.
        if (element == null) {
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Element to create expression is null");
            logger.exitError(this, methodName, element);
            
        } else {
            exp = ExpressionCreator.createExpression(element);

            if (exp == null) {
                logger.trace(Severity.TRACE_LEVEL2, className, methodName, "ExpressionCreator returned null");
                logger.exitError(this, methodName, exp);
            }
        }

        logger.exit(this, methodName, exp);
        return exp;
    }

    /**
     * Returns the Managed Resource from its MRID
     * 
     * @param mrid
     * @return the managed resource, or null if none is found
     */
    public ManagedResource getManagedResource(String mrid) {
        final String methodName = "getManagedResources";

        logger.entry(this, methodName, new Object[] { mrid });

        // null when the controller has no MR with this MRID.
        ManagedResource mr = amController.getManagedResourceByMRID(mrid);

        if (mr != null) {
        	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Returning MR: " + mr);
        } else {
        	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Returning MR: null");
        }

        logger.exit(this, methodName);

        return mr;
    }

    /**
     * Returns the array of managed resources for a scope given.
     * 
     * @param scope
     * @return the managed resources of the scope, an empty array if there are none
     */
    public ManagedResource[] getManagedResources(String scope) {
        final String methodName = "getManagedResources";

        logger.entry(this, methodName, new Object[] { scope });

        // Starts as an empty array, so the result is never null. It stays empty when the
        // controller has no map or the scope has no entry.
        ManagedResource[] mrs = new ManagedResource[0];

        Map allmrs = amController.getManagedResources();

        if (allmrs == null) {

            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "AMController returned null for ManagedResources");
            logger.exitError(this, methodName, "AMController returned null for ManagedResources");

        } else {

            // The controller map holds an ArrayList of MRs per scope name. The result is a new
            // array filled from that list.
            ArrayList mrsByScope = (ArrayList) allmrs.get(scope);

            if (mrsByScope != null) {

                mrs = new ManagedResource[mrsByScope.size()];

                for (int i = 0; i < mrsByScope.size(); i++) {
                    mrs[i] = (ManagedResource) mrsByScope.get(i);
                }
            }

            if (mrs != null) {
            	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Returning list of MRs: " + Arrays.asList(mrs));
            } else {
            	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Returning list of MRs: null");
            }
        }

        logger.exit(this, methodName);

        return mrs;
    }

    /**
     * @return the controller's default interval
     */
    public long getDefaultSchedule() {
        final String methodName = "getDefaultSchedule";

        logger.entry(this, methodName);

        long sched = amController.getDefaultInterval();

        logger.exit(this, methodName, new Long(sched));
        return sched;

    }

}
