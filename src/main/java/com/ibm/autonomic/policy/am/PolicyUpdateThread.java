/*
 * Background worker that waits until the AM controller reports it is initialized, then drains the
 * controller's policy update queue one element at a time. For each element, run() turns the queued
 * deploy and undeploy lists into an ACPolicy array and an AMPolicyKey array, dropping disabled and
 * stale entries; on a PES reconnect it first swaps in sync lists computed by the controller. After
 * a homogeneity check, the arrays go through a fixed sequence of compile, quiesce, switch, cache
 * update and resume. That sequence runs on the event monitor, evaluation engine and actuation
 * manager when unsolicited processing is enabled, or on the evaluation engine alone otherwise. All
 * shared state, including the queue, the components and the policy cache, is reached through the
 * AMController given to the constructor.
 */
package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pss.AnyVersionPolicyHandle;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Performs one drain of the queue: run() returns as soon as it finds the queue empty, and a Java
 * Thread can be started only once, so draining a later batch through start() takes a new instance.
 */
public class PolicyUpdateThread extends Thread {

    static final String COPYRIGHT_NOTICE_PolicyUpdateThread = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_PolicyUpdateThread = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/PolicyUpdateThread.java,v 1.2.2.1 2006/05/11 13:07:03 jdoe Exp $";
    static final String VERSION_PolicyUpdateThread = "File version $"
            + "Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:07:03 $";

    /**
     * Logger shared by every instance and fetched once when the class is loaded; all entry, trace,
     * perf, info and warn calls below go through it.
     */
    private static IPolicyLogger logger = AMLogger.getLogger();

    /**
     * Controller that owns the update queue, the components and the policy cache; it is set only
     * by the constructor and used by every step of run(), so a null controller fails at the first
     * isInitialized() call.
     */
    private AMController _amController = null;

    /**
     * Only stores the controller; the caller must still call start() for run() to execute on a new
     * thread.
     */
    public PolicyUpdateThread(AMController controller) {
        final String methodName = "PolicyUpdateThread";
        logger.entry(this, methodName, new Object[] { controller });

        _amController = controller;

        logger.exit(this, methodName);
    }

    /**
     * Works in two phases: a polling wait for initialization, then a loop that removes and
     * processes queue elements until the queue is seen empty. Each element is carried fully
     * through to resume before the next is removed, so updates are applied in the order
     * removeFromPolicyUpdateQueue returns them.
     */
    public void run() {
        final String methodName = "run";
        logger.entry(this, methodName);

        // Wait here until the Init thread finishes.
        while (_amController.isInitialized() != true) {
            // Sleeps one second between checks; an InterruptedException is only traced and the
            // loop goes on waiting, so an interrupt does not end the wait before initialization
            // completes.
            try {
                logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                        "Waiting for the AM to finish initializing");
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Caught exception waiting for initialization", ie);
            }
        }

        // Step through all the elements in the queue, build the lists of
        // policies to deploy and undeploy, and make the appropriate calls
        // to the AM engines.
        int queueIter = 0;
        // Emptiness is checked before each removal, so an element queued while the previous one is
        // still being processed is picked up on the next check; once a check sees an empty queue,
        // the thread exits.
        while (!_amController.isPolicyUpdateQueueEmpty()) {
            logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                    "Iteration " + ++queueIter
                            + " has started for queue elements");
            // Remove the value returned into an element object
            UpdateQueueElement el = _amController
                    .removeFromPolicyUpdateQueue();
            // scope is passed to every component call. updateTime is the time used in staleness
            // checks on a normal update. updateTimeMap holds per-key times that are used on a
            // reconnect and handed on to the cache.
            String scope = el.scope();
            Map updateTimeMap = el.updateTimeMap();

            List deployedPolicies = el.depPolicies();
            List undeployedPolicies = el.undepPolicies();
            Date updateTime = el.updateTime();
            // source is only passed on: to getHomogeneousSyncLists on a reconnect and to
            // updatePolicyCache after a successful switch.
            char source = el.source();
            boolean isPESReconnect = false;

            // Whether this element is a PES reconnect is decided from updateTimeMap alone. The
            // flag changes three later steps: which time the deploy staleness check uses, whether
            // undeploy entries are checked for staleness at all, and whether the homogeneity check
            // runs.
            isPESReconnect = AMController.isPESReconnect(updateTimeMap);
            if (isPESReconnect) {
                // On a sync, grab the lists of all policies that need to be
                // added/removed to make the components homogeneous with it
                List[] lists = _amController.getHomogeneousSyncLists(scope,
                        deployedPolicies, updateTimeMap, source);
                // The sync lists come back as an array where index 0 replaces the deploy list and
                // index 1 the undeploy list; the queued undeploy list is not passed in and is
                // replaced outright.
                deployedPolicies = lists[0];
                undeployedPolicies = lists[1];
            }

            if (null == el) {
                logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                        "Removed element is null");
                continue;
            }
            // -1 marks "not recorded"; it is only read in the perf block at the end, which is
            // guarded by the same isPerfEnabled() test.
            long beforePolicyUpdateProcess = -1;
            if (logger.isPerfEnabled()) {
                // Performance tracking: record when the policy update
                // process started.
                beforePolicyUpdateProcess = System.currentTimeMillis();
            }
            logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                    "Scope = '" + scope + "', updateTime = " + updateTimeMap);
            // Logged before any filtering, so a start message appears even for an update that is
            // later canceled by the homogeneity check or by a component failure.
            logger.info(this, methodName, "POLICY_UPDATE_START",
                    Situation.CONFIGURE, new Object[] { scope });

            // Convert each of the lists to an "ACPolicy[]" or
            // "AMPolicyKey[]"
            // Process the "deployedPolicies"
            ACPolicy[] policiesToDeploy = new ACPolicy[0]; // Intialize it with a
            // zero length
            // array
            if (!deployedPolicies.isEmpty()) {
                List deployPoliciesList = null;
                // Only the first element's type is tested; the branch taken then casts every
                // element to that type, so the list is expected to hold one element type
                // throughout.
                Object firstDeployedPoliciesElement = deployedPolicies.get(0);

                if (firstDeployedPoliciesElement instanceof ACPolicy) {
                    // Trying to create the local "deployPoliciesList" out of
                    // "deployedPolicies"
                    deployPoliciesList = deployedPolicies;
                    // deployPoliciesList is the same object as deployedPolicies, so it.remove()
                    // below edits the queued or sync list in place, and that list must support
                    // Iterator.remove.
                    Iterator it = deployPoliciesList.iterator();
                    while (it.hasNext()) {
                        ACPolicy policy = (ACPolicy) it.next();
                        // The key is built before the enabled test, so it is computed even for
                        // policies that are then removed as disabled.
                        AMPolicyKey key = AMUtils.getAMPolicyKey(policy);

                        // Filter out the policy if it isn't enabled, or if a
                        // more recent update of it is already deployed.
                        if (!policy.isPolicyEnabled()) {
                            // Remove it if this policy is not enabled
                            it.remove();
                            // A disabled policy leaves the list without a staleness check, because
                            // continue skips straight to the next element.
                            continue;
                        }

                        // On a normal update every policy is checked against the element's single
                        // updateTime. On a reconnect each policy is checked against its own entry
                        // in updateTimeMap, and a key absent from the map passes null.
                        if (_amController
                                .isUpdateStale(
                                        scope,
                                        key,
                                        (!isPESReconnect) ? updateTime
                                                : (Date) updateTimeMap
                                                        .get(key))) {

                            logger
                                    .trace(
                                            Severity.TRACE_LEVEL1,
                                            this,
                                            methodName,
                                            "Policy '"
                                                    + policy.getName()
                                                    + "' is being removed from the deploy list for this update, "
                                                    + "because there is a currently deployed policy with the same name and a more recent update time.");

                            // Stale policies are removed from the same list, so neither the
                            // compile phase nor the switch phase sees them.
                            it.remove();
                        }
                    }
                } else {
                    // "deployedPolicies" has just one type of elements
                    // i.e., "ACPolicy"'s
                    logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                            "Unexpected type "
                                    + firstDeployedPoliciesElement.getClass()
                                            .getName()
                                    + "  in list of policies to deploy");
                }

                // Convert the local List "deployPoliciesList" to
                // "ACPolicy[] policiesToDeploy" aray
                if (deployPoliciesList != null && !deployPoliciesList.isEmpty()) {
                    // toArray uses the zero-length array only as a type hint and returns a new
                    // ACPolicy array of the list's size; for example, 4 queued policies with 1
                    // disabled and 1 stale give a length-2 array. When the list ended up empty, or
                    // the type was unexpected and deployPoliciesList stayed null, policiesToDeploy
                    // keeps its zero-length value.
                    policiesToDeploy = (ACPolicy[]) deployPoliciesList
                            .toArray(policiesToDeploy);
                }
            }

            // Process the "undeployedHandles" or "undeployedPolicies"
            AMPolicyKey[] namesToUndeploy = new AMPolicyKey[0]; // Intialize it
            // with a zero
            // length array
            if (undeployedPolicies.size() > 0) {
                // As with the deploy list, the first element's type picks the branch and later
                // elements are cast to that same type. An unrecognised first type leaves
                // namesToUndeploy as the zero-length array, so the update goes on with nothing to
                // undeploy.
                Object firstUnDeployedHandlesElement = undeployedPolicies
                        .get(0);

                // Handles are converted to keys without being removed from the list, unlike in the
                // deploy branch, so the queued undeploy list is left unchanged.
                if (firstUnDeployedHandlesElement instanceof AnyVersionPolicyHandle) {
                    // Trying to create the local "namesToUndeploy" out of
                    // "undeployedPolicies"
                    List undeployedHandlesList = undeployedPolicies;
                    Iterator it2 = undeployedHandlesList.iterator();
                    // The array is sized to the whole list, but stale entries are skipped without
                    // shifting, so unfilled slots stay null at the end until the array is trimmed
                    // after the loop; for example, 3 handles with the second one stale give
                    // [k1, k3].
                    namesToUndeploy = new AMPolicyKey[undeployedHandlesList
                            .size()];
                    int i = 0;

                    while (it2.hasNext()) {
                        AnyVersionPolicyHandle handle = (AnyVersionPolicyHandle) it2
                                .next();
                        // Uses the same key derivation as for deploy policies, but starts from a
                        // handle rather than from a full ACPolicy.
                        AMPolicyKey key = AMUtils.getAMPolicyKey(handle);

                        // Skip handles whose update is stale, unless this is
                        // a reconnect sync.
                        if (isPESReconnect
                                || !_amController.isUpdateStale(scope, key,
                                        updateTime)) {
                            // On a reconnect the staleness test is skipped entirely, so every
                            // handle from the sync list is kept.
                            namesToUndeploy[i++] = key;
                        } else {
                            logger
                                    .trace(
                                            Severity.TRACE_LEVEL1,
                                            this,
                                            methodName,
                                            "Policy handle '"
                                                    + key
                                                    + "' is being removed from the undeploy list for this update, "
                                                    + "because there is a currently deployed policy with the same name and a more recent update time.");
                        }
                    }
                    // When nothing was skipped, i equals the list size and the copy has the same
                    // length with no trailing nulls.
                    namesToUndeploy = Arrays.copyOf(namesToUndeploy, i);
                } else if (firstUnDeployedHandlesElement instanceof ACPolicy) {
                    // Trying to create the local "namesToUndeploy" out of
                    // "undeployedPolicies"
                    List undeployedPoliciesList = undeployedPolicies;
                    // Applies the same filtering as the handle branch to full ACPolicy objects;
                    // only their keys are kept, because undeploy needs nothing more.
                    Iterator it2 = undeployedPoliciesList.iterator();
                    // Sized to the full list like the handle branch, so keys skipped as stale
                    // leave trailing null slots that are trimmed after the loop.
                    namesToUndeploy = new AMPolicyKey[undeployedPoliciesList
                            .size()];
                    int i = 0;

                    while (it2.hasNext()) {
                        ACPolicy policy = (ACPolicy) it2.next();
                        AMPolicyKey key = AMUtils.getAMPolicyKey(policy);

                        // Skip policies whose update is stale, unless this is
                        // a reconnect sync.
                        if (isPESReconnect
                                || !_amController.isUpdateStale(scope, key,
                                        updateTime)) {
                            namesToUndeploy[i++] = key;
                        } else {
                            logger
                                    .trace(
                                            Severity.TRACE_LEVEL1,
                                            this,
                                            methodName,
                                            "Policy '"
                                                    + policy.getName()
                                                    + "' is being removed from the undeploy list for this update, "
                                                    + "because there is a currently deployed policy with the same name and a more recent update time.");
                        }
                    }
                    namesToUndeploy = Arrays.copyOf(namesToUndeploy, i);
                } else {
                    // "undeployedPolicies" holds either
                    // "AnyVersionPolicyHandle"'s or "ACPolicy"'s
                    logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                            "Unexpected type "
                                    + firstUnDeployedHandlesElement.getClass()
                                            .getName()
                                    + "  in list of policies to undeploy");
                }
            }

            // Verify that the update keeps the decision names homogeneous
            // (not checked on a reconnect sync).
            if (!isPESReconnect
                    && !_amController.verifyHomogeneousUpdate(scope,
                            policiesToDeploy, namesToUndeploy)) {
                // The check is skipped on a reconnect; otherwise the controller judges the
                // filtered arrays, and a false result cancels this element before any component is
                // touched.
                logger
                        .trace(
                                Severity.TRACE_LEVEL1,
                                this,
                                methodName,
                                "Policy update would result in non-homogenous decision name, update canceled");
                logger.warn(this, methodName, "POLICY_UPDATE_CANCELED",
                        Situation.CONFIGURE, new Object[] { scope });
                // The element was already removed from the queue, so a canceled update is dropped
                // rather than retried, and no perf time is logged for it.
                continue;
            }

            // Process an update for all components or just the evaluation
            // engine, based on the configuration of the AM.
            if (_amController.isUnsolicitedEnabled()) {
                // Both processors take the same filtered arrays, updateTimeMap and source; they
                // differ only in which components take part.
                processUpdateForAll(scope, policiesToDeploy, namesToUndeploy,
                        updateTimeMap, source);
            } else {
                processUpdateForSolicited(scope, policiesToDeploy,
                        namesToUndeploy, updateTimeMap, source);
            }
            if (logger.isPerfEnabled()) {
                // Performance tracking: record when the policy update
                // process ended.
                long afterPolicyUpdateProcess = System.currentTimeMillis();
                // For example, a start recorded at 1000 ms and an end at 1250 ms give 250 ms,
                // covering filtering, the component phases and the cache update.
                long totalTime = afterPolicyUpdateProcess
                        - beforePolicyUpdateProcess;
                logger.perf(this, methodName,
                        "Total time of policy update (in milliseconds): "
                                + totalTime);
            }

        }

        // Reached only after an emptiness check finds the queue empty; run() then returns and the
        // thread ends.
        logger.exit(this, methodName);
    }

    /**
     * Runs the update on the event monitor (EMC), evaluation engine (EE) and actuation manager
     * (AMC) in four phases: compile, quiesce, switch, then resume. In each of the first three
     * phases the components are called in EMC, EE, AMC order, and a false result stops the
     * remaining calls; resume runs in the reverse order. The AM cache is updated only after all
     * three components have switched.
     */
    private void processUpdateForAll(String scope,
            ACPolicy[] policiesToDeploy, AMPolicyKey[] namesToUndeploy,
            Map updateTimeMap, char source) {
        final String methodName = "processUpdateForAll";
        logger.entry(this, methodName);

        // The null-to-empty replacement lets the length-based logging and the key loop below run
        // without null checks.
        if (policiesToDeploy == null)
            policiesToDeploy = new ACPolicy[0];

        if (namesToUndeploy == null)
            namesToUndeploy = new AMPolicyKey[0];

        logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                policiesToDeploy.length + " policies to deploy, "
                        + namesToUndeploy.length + " policies to undeploy.");

        // We need to generate the list of names for the switch command
        AMPolicyKey[] namesToDeploy = new AMPolicyKey[policiesToDeploy.length];
        // Compile takes full policies while switch takes only keys, so keys are derived here in
        // the same order: namesToDeploy[i] belongs to policiesToDeploy[i].
        for (int i = 0; i < policiesToDeploy.length; i++) {
            namesToDeploy[i] = AMUtils.getAMPolicyKey(policiesToDeploy[i]);
            logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                    "namesToDeploy[" + i + "] = '" + namesToDeploy[i] + "'");
        }

        // Booleans to keep track of the success/failure of each phase
        // in each component
        boolean isEMCPolicyPrepared = false, isEEPolicyPrepared = false, isAMCPolicyPrepared = false, isAllComponentsPrepared = false;
        // All flags start false and are set as each call returns. The catch handler reads the
        // quiesced and resumed flags to decide which components still need resuming, so a call
        // that throws leaves its flag false.
        boolean isEMCPolicyQuiesced = false, isEEPolicyQuiesced = false, isAMCPolicyQuiesced = false, isAllComponentsQuiesced = false;
        boolean isEMCPolicySwitched = false, isEEPolicySwitched = false, isAMCPolicySwitched = false, isAllComponentsSwitched = false;
        boolean isEMCPolicyResumed = false, isEEPolicyResumed = false, isAMCPolicyResumed = false;
        try {
            // Ask the EMC, EE and AMC in turn to compile the new policies,
            // stopping at the first failure.
            isEMCPolicyPrepared = _amController.getEventMonitor()
                    .compilePolicies(scope, policiesToDeploy,
                            namesToUndeploy);
            // The ternaries give short-circuit behaviour: EE compiles only if EMC did, and AMC
            // only if both did. For example, EMC returning false leaves EE and AMC false without
            // calling them.
            isEEPolicyPrepared = (isEMCPolicyPrepared) ? _amController
                    .getEvaluationEngine().compilePolicies(scope,
                            policiesToDeploy, namesToUndeploy) : false;
            isAMCPolicyPrepared = (isEMCPolicyPrepared && isEEPolicyPrepared) ? _amController
                    .getActuationManager().compilePolicies(scope,
                            policiesToDeploy, namesToUndeploy)
                    : false;
            // A failure here needs no cleanup because nothing has been quiesced yet; the method
            // returns without a DONE message.
            if (!isEMCPolicyPrepared || !isEEPolicyPrepared
                    || !isAMCPolicyPrepared) {
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Error occurred when calling prepareForNewPolicy(), EMC="
                                + isEMCPolicyPrepared + ", EE="
                                + isEEPolicyPrepared + ", AMC="
                                + isAMCPolicyPrepared);
                logger.warn(this, methodName, "POLICY_UPDATE_CANCELED",
                        Situation.CONFIGURE, new Object[] { scope });
                return;
            }
            isAllComponentsPrepared = true;
            logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                    "Successfully called prepareForNewPolicy() on all components");
            // Take care of quiesceForPolicySwitch
            if (isAllComponentsPrepared) {
                // Quiescing runs only after compile success and uses the same chained order, so a
                // failed EMC quiesce means no other component is quiesced.
                isEMCPolicyQuiesced = _amController.getEventMonitor()
                        .quiesce(scope);
                isEEPolicyQuiesced = (isEMCPolicyQuiesced) ? _amController
                        .getEvaluationEngine().quiesce(scope) : false;
                isAMCPolicyQuiesced = (isEMCPolicyQuiesced && isEEPolicyQuiesced) ? _amController
                        .getActuationManager().quiesce(scope)
                        : false;
            }
            // On a partial quiesce, only components whose flag is true are resumed, in AMC, EE,
            // EMC order. For example, EMC true and EE false means AMC was never called, so only
            // the EMC is resumed.
            if (!isEMCPolicyQuiesced || !isEEPolicyQuiesced
                    || !isAMCPolicyQuiesced) {
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Error occurred when calling quiesce(), EMC="
                                + isEMCPolicyQuiesced + ", EE="
                                + isEEPolicyQuiesced + ", AMC="
                                + isAMCPolicyQuiesced);
                logger.warn(this, methodName, "POLICY_UPDATE_CANCELED",
                        Situation.CONFIGURE, new Object[] { scope });
                // Resume whichever components were quiesced
                if (isAMCPolicyQuiesced)
                    _amController.getActuationManager().resume(scope);
                if (isEEPolicyQuiesced)
                    _amController.getEvaluationEngine().resume(scope);
                if (isEMCPolicyQuiesced)
                    _amController.getEventMonitor().resume(scope);
                return;
            }
            isAllComponentsQuiesced = true;
            logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                    "Successfully called quiesceForPolicySwitch() on all components");
            // Take care of switchPolicy
            if (isAllComponentsPrepared && isAllComponentsQuiesced) {
                // The switch passes only the keys of the policies compiled earlier, plus the
                // undeploy keys, and runs in the same chained order.
                isEMCPolicySwitched = _amController.getEventMonitor()
                        .switchPolicies(scope, namesToDeploy,
                                namesToUndeploy);
                isEEPolicySwitched = (isEMCPolicySwitched) ? _amController
                        .getEvaluationEngine().switchPolicies(scope,
                                namesToDeploy, namesToUndeploy)
                        : false;
                isAMCPolicySwitched = (isEMCPolicySwitched && isEEPolicySwitched) ? _amController
                        .getActuationManager().switchPolicies(scope,
                                namesToDeploy, namesToUndeploy)
                        : false;
            }
            if (!isEMCPolicySwitched || !isEEPolicySwitched
                    || !isAMCPolicySwitched) {
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Error occurred when calling switchPolicy(), EMC="
                                + isEMCPolicySwitched + ", EE="
                                + isEEPolicySwitched + ", AMC="
                                + isAMCPolicySwitched);
                logger.warn(this, methodName, "POLICY_UPDATE_CANCELED",
                        Situation.CONFIGURE, new Object[] { scope });
                // Remove this scope from all the components and continue by
                // resuming the components
                String[] scopeList = new String[] { scope };
                // Unlike the chained phases, all three removeScopes calls run even if one returns
                // false, because the results are only combined afterwards. The scope is removed
                // from every component, including those whose switch succeeded or was never
                // called.
                boolean isEMCPolicyDeleted = _amController
                        .getEventMonitor().removeScopes(scopeList);
                boolean isEEPolicyDeleted = _amController
                        .getEvaluationEngine().removeScopes(scopeList);
                boolean isAMCPolicyDeleted = _amController
                        .getActuationManager().removeScopes(scopeList);
                // A failed removal is only traced; the resume calls below still run.
                if (!isEMCPolicyDeleted || !isEEPolicyDeleted
                        || !isAMCPolicyDeleted) {
                    logger.trace(
                            Severity.TRACE_LEVEL1,
                            this,
                            methodName,
                            "Error occurred when calling deletePolicyByScope(), EMC="
                                    + isEMCPolicyDeleted + ", EE="
                                    + isEEPolicyDeleted + ", AMC="
                                    + isAMCPolicyDeleted);
                }
                // resume the components
                isAMCPolicyResumed = _amController.getActuationManager()
                        .resume(scope);
                // All three components had to be quiesced to reach the switch, so all three are
                // resumed here, AMC first, whatever removeScopes returned.
                isEEPolicyResumed = _amController.getEvaluationEngine()
                        .resume(scope);
                isEMCPolicyResumed = _amController.getEventMonitor()
                        .resume(scope);
                if (!isEMCPolicyResumed || !isEEPolicyResumed
                        || !isAMCPolicyResumed) {
                    logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                            "Error occurred when calling resume(), EMC="
                                    + isEMCPolicyResumed + ", EE="
                                    + isEEPolicyResumed + ", AMC="
                                    + isAMCPolicyResumed);
                    // Both outcomes return, so a failed switch never reaches the cache update or
                    // the DONE message.
                    return;
                }
                return;
            }

            isAllComponentsSwitched = true;
            logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                    "Successfully called switchPolicy() on all components");

            // now add the policies to the AM's cache
            if (!_amController.updatePolicyCache(scope, policiesToDeploy,
                    namesToUndeploy, updateTimeMap, source)) {
                // The cache is updated while the components are still quiesced and only after all
                // three have switched; a false result is only traced, and the resume below still
                // runs.
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Error adding policy updates to cache");
            }

            // The policy switch has taken place; resume all the components
            // to enable additional policy processing
            isAMCPolicyResumed = _amController.getActuationManager().resume(
                    scope);
            // Resume mirrors quiesce in reverse order: AMC, then EE, then EMC. Each call is made
            // even if an earlier one returned false.
            isEEPolicyResumed = _amController.getEvaluationEngine()
                    .resume(scope);
            isEMCPolicyResumed = _amController.getEventMonitor().resume(
                    scope);
            if (!isEMCPolicyResumed || !isEEPolicyResumed
                    || !isAMCPolicyResumed) {
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Error occurred when calling resume(), EMC="
                                + isEMCPolicyResumed + ", EE="
                                + isEEPolicyResumed + ", AMC="
                                + isAMCPolicyResumed);
                // A false resume result skips the DONE message; the failed resume is not retried.
                return;
            }
            logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                    "Successfully called resume() on all components");
        } catch (AMComponentException amce) {
            // An AMComponentException from any phase lands here; the handler logs and cancels the
            // update and resumes any component that was quiesced and not yet resumed.
            logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                    "Error compiling the policies for components", amce);
            logger.warn(this, methodName, "POLICY_UPDATE_CANCELED",
                    Situation.CONFIGURE, new Object[] { scope });
            try {
                // Each resume sits in its own try, so an exception from one component still lets
                // the others be resumed; a component that was never quiesced is left alone.
                if (isAMCPolicyQuiesced && !isAMCPolicyResumed)
                    _amController.getActuationManager().resume(scope);
            } catch (Exception e) {
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Error occurred when calling resume() on AMC", e);
            }
            try {
                if (isEEPolicyQuiesced && !isEEPolicyResumed)
                    _amController.getEvaluationEngine().resume(scope);
            } catch (Exception e) {
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Error occurred when calling resume() on EE", e);
            }
            try {
                if (isEMCPolicyQuiesced && !isEMCPolicyResumed)
                    _amController.getEventMonitor().resume(scope);
            } catch (Exception e) {
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Error occurred when calling resume() on EMC", e);
            }
            // Returns without a DONE message; nothing is rolled back for a component whose compile
            // or switch had already succeeded.
            return;
        }

        // Reached only when compile, quiesce, switch and all three resumes succeeded, even if the
        // cache update returned false, because every other failure path returns earlier.
        logger.info(this, methodName, "POLICY_UPDATE_DONE",
                Situation.CONFIGURE, new Object[] { scope });
        logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                "Successfully processed a new policy update for scope="
                        + scope);
    }

    /**
     * Follows the same phase sequence as processUpdateForAll, restricted to the evaluation engine.
     * The event monitor and actuation manager are not called, but the AM cache is still updated
     * after a successful switch.
     */
    private void processUpdateForSolicited(String scope,
            ACPolicy[] policiesToDeploy, AMPolicyKey[] namesToUndeploy,
            Map updateTimeMap, char source) {
        final String methodName = "processUpdateForSolicited";
        logger.entry(this, methodName);

        // Uses the same null-to-empty replacement as the all-components path, so the logging and
        // key loop below need no null checks.
        if (policiesToDeploy == null)
            policiesToDeploy = new ACPolicy[0];

        if (namesToUndeploy == null)
            namesToUndeploy = new AMPolicyKey[0];

        logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                policiesToDeploy.length + " policies to deploy, "
                        + namesToUndeploy.length + " policies to undeploy.");

        // We need to generate the list of names for the switch command
        AMPolicyKey[] namesToDeploy = new AMPolicyKey[policiesToDeploy.length];
        // Keys are built index-for-index from policiesToDeploy for the switch call, as in the
        // all-components path.
        for (int i = 0; i < policiesToDeploy.length; i++) {
            namesToDeploy[i] = AMUtils.getAMPolicyKey(policiesToDeploy[i]);
            logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                    "namesToDeploy[" + i + "] = '" + namesToDeploy[i] + "'");
        }

        // Booleans to keep track of the success/failure of each phase
        boolean isEEPolicyPrepared = false, isAllComponentsPrepared = false;
        // These flags mirror the all-components ones for the single engine; only the quiesced and
        // resumed flags are read by the catch handler.
        boolean isEEPolicyQuiesced = false, isAllComponentsQuiesced = false;
        boolean isEEPolicySwitched = false, isAllComponentsSwitched = false;
        boolean isEEPolicyResumed = false;
        try {
            // Only the evaluation engine takes part in a solicited update;
            // ask it to compile the new policies first.
            isEEPolicyPrepared = _amController.getEvaluationEngine()
                    .compilePolicies(scope, policiesToDeploy,
                            namesToUndeploy);
            // A compile failure returns before any quiesce, so nothing needs resuming.
            if (!isEEPolicyPrepared) {
                logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                        "Error occurred when calling prepareForNewPolicy() EE="
                                + isEEPolicyPrepared);
                logger.warn(this, methodName, "POLICY_UPDATE_CANCELED",
                        Situation.CONFIGURE, new Object[] { scope });
                return;
            }
            isAllComponentsPrepared = true;
            logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                    "Successfully called prepareForNewPolicy() on all components");
            // Take care of quiesceForPolicySwitch
            if (isAllComponentsPrepared) {
                isEEPolicyQuiesced = _amController.getEvaluationEngine()
                        .quiesce(scope);
            }
            // A false quiesce result cancels the update before any switch is attempted.
            if (!isEEPolicyQuiesced) {
                logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                        "Error occurred when calling quiesceForPolicySwitch()  EE="
                                + isEEPolicyQuiesced);
                logger.warn(this, methodName, "POLICY_UPDATE_CANCELED",
                        Situation.CONFIGURE, new Object[] { scope });
                if (isEEPolicyQuiesced)
                    _amController.getEvaluationEngine().resume(scope);
                return;
            }
            isAllComponentsQuiesced = true;
            logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                    "Successfully called quiesceForPolicySwitch() on all components");
            // Take care of switchPolicy
            if (isAllComponentsPrepared && isAllComponentsQuiesced) {
                // Passes the deploy keys built above together with the filtered undeploy keys.
                isEEPolicySwitched = _amController.getEvaluationEngine()
                        .switchPolicies(scope, namesToDeploy,
                                namesToUndeploy);

            }
            if (!isEEPolicySwitched) {
                logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                        "Error occurred when calling switchPolicy() EE="
                                + isEEPolicySwitched);
                logger.warn(this, methodName, "POLICY_UPDATE_CANCELED",
                        Situation.CONFIGURE, new Object[] { scope });
                // Remove this scope from the evaluation engine and continue
                // by resuming it
                String[] scopeList = new String[] { scope };
                // The scope is removed from the engine on any switch failure, and the engine is
                // then resumed whatever the removal returned.
                boolean isEEPolicyDeleted = _amController
                        .getEvaluationEngine().removeScopes(scopeList);

                if (!isEEPolicyDeleted) {
                    logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                            "Error occurred when calling deletePolicyByScope() EE="
                                    + isEEPolicyDeleted);
                }
                // resume the component
                isEEPolicyResumed = _amController.getEvaluationEngine()
                        .resume(scope);

                // Both outcomes return, so a failed switch skips the cache update and the DONE
                // message.
                if (!isEEPolicyResumed) {
                    logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                            "Error occurred when calling resume() EE="
                                    + isEEPolicyResumed);
                    return;
                }
                return;
            }

            isAllComponentsSwitched = true;
            logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                    "Successfully called switchPolicy() on all components");

            // now add the policies to the AM's cache
            if (!_amController.updatePolicyCache(scope, policiesToDeploy,
                    namesToUndeploy, updateTimeMap, source)) {
                // As in the all-components path, the cache is updated while the engine is still
                // quiesced, and a failure is only traced.
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "Error adding policy updates to cache");
            }

            // The policy switch has taken place; resume the component
            // to enable additional policy processing
            isEEPolicyResumed = _amController.getEvaluationEngine().resume(
                    scope);

            // A false resume result skips the DONE message and is not retried.
            if (!isEEPolicyResumed) {
                logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                        "Error occurred when calling resume() EE="
                                + isEEPolicyResumed);
                return;
            }
            logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                    "Successfully called resume() on all components");
        } catch (AMComponentException amce) {
            // An AMComponentException from any phase is logged and the update canceled; the
            // handler resumes the engine if it was quiesced and not yet resumed.
            logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                    "Error compiling the policies for components", amce);
            logger.warn(this, methodName, "POLICY_UPDATE_CANCELED",
                    Situation.CONFIGURE, new Object[] { scope });
            // The resume sits in its own try, so an exception from it is traced rather than
            // propagated out of run().
            try {
                if (isEEPolicyQuiesced && !isEEPolicyResumed)
                    _amController.getEvaluationEngine().resume(scope);
            } catch (Exception e) {
                logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                        "Error occurred when calling resume() EE", e);
            }
            // Returns without a DONE message; a compile or switch that already succeeded is not
            // undone.
            return;
        }

        logger.trace(Severity.TRACE_LEVEL3, this, methodName,
                "Successfully processed a new policy update for scope="
                        + scope);
        // Reached only when compile, quiesce, switch and resume all succeeded on the engine, even
        // if the cache update returned false.
        logger.info(this, methodName, "POLICY_UPDATE_DONE",
                Situation.CONFIGURE, new Object[] { scope });
    }

}
