package com.ibm.autonomic.policy.am.amc;

import com.ibm.autonomic.policy.am.AMComponentException;
import com.ibm.autonomic.policy.am.AMLogger;
import com.ibm.autonomic.policy.am.AMPolicyKey;
import com.ibm.autonomic.policy.am.AutonomicManagerLibrary;
import com.ibm.autonomic.policy.am.ManagedResource;
import com.ibm.autonomic.policy.am.PolicyActuator;
import com.ibm.autonomic.policy.am.ptk.scenario.Policy;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Default actuation component, a simulation: for each policy the autonomic manager selects in an
 * unsolicited evaluation it logs the managed resource and the decision values the policy gives for
 * the gathered sensors (message SIMULATED_ACTUATION), and leaves the resource unchanged.
 */
public class SimPolicyActuator implements PolicyActuator {

    /**
     * One logger shared by all instances.
     */
    private static IPolicyLogger logger = AMLogger.getLogger();

    /**
     * Set by init and cleared by destroy; actuatePolicy reads it, so a call after destroy fails
     * with a NullPointerException.
     */
    private AutonomicManagerLibrary aml;

    public boolean init(AutonomicManagerLibrary aml, String[] initializationParms) {
        this.aml = aml;
        return true;
    }

    public boolean destroy() {
        aml = null;
        return true;
    }

    /**
     * The lifecycle and scope callbacks have nothing to track here, so each one simply returns
     * true.
     */
    public boolean removeManagedResource(ManagedResource resource) {
        return true;
    }

    public boolean compilePolicies(String scope, ACPolicy[] policyObject, AMPolicyKey[] policyKeys) {
        return true;
    }

    public boolean quiesce(String scope) {
        return true;
    }

    public boolean switchPolicies(String scope, AMPolicyKey[] currentPolicies, AMPolicyKey[] newPolicies) {
        return true;
    }

    public boolean resume(String scope) {
        return true;
    }

    public boolean addScopes(String[] scopes) {
        return true;
    }

    public boolean removeScopes(String[] scopes) {
        return true;
    }

    public void actuatePolicy(AMPolicyKey policyDecision, ManagedResource targetResource, SensorLookup sensorLookup)
            throws AMComponentException {
        final String methodName = "actuatePolicy";
        // Asks for exactly one policy: the one keyed by the decision, in the resource's own scope.
        ACPolicy[] policies = aml.getPolicies(targetResource.getScope(), new AMPolicyKey[] { policyDecision });
        // A null array, an empty array or a null first entry all mean the policy could not be
        // read.
        if (policies == null || policies.length == 0 || policies[0] == null) {
            throw new AMComponentException(1, "com.ibm.autonomic.policy.am.ciqam_msg", "ERROR_READING_POLICIES_FOR_SCOPE", new Object[] { targetResource.getScope() });
        }
        // A TreeMap keeps the logged decision values sorted by expression name.
        Map decision = new TreeMap();
        try {
            Policy policy = new Policy(policies[0]);
            // Configuration expressions go in first; a result expression with the same name then
            // replaces it.
            Map expressions = new TreeMap(policy.getConfigurationExpressions());
            expressions.putAll(policy.getResultExpressions());
            for (Iterator it = expressions.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                decision.put(entry.getKey(), ((Expression) entry.getValue()).evaluate(sensorLookup));
            }
        } catch (Exception e) {
            throw new AMComponentException(1, "com.ibm.autonomic.policy.am.ciqam_msg", "ERROR_EVALUATING_POLICY_IN_SCOPE", new Object[] { targetResource.getScope() }, e);
        }
        logger.info(this, methodName, "SIMULATED_ACTUATION", Situation.REQUEST,
                new Object[] { policyDecision, targetResource.getMRID(), decision });
    }
}
