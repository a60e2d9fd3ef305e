/*
 * Runs an autonomic manager against one policy from end to end. The policy is stored and deployed
 * on the file system, decisions are requested at several load values, a policy cache must leave
 * out a mixed-type update, and an event for a managed resource must lead to a logged simulated
 * actuation. Settings pass through the ConfigInfo singleton, and the controller is destroyed
 * around each test so that each one builds its own manager.
 */
package com.ibm.autonomic.policy.am;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pss.PolicyAndInfo;
import com.ibm.autonomic.policy.pss.PolicyHandle;
import com.ibm.autonomic.policy.pss.PolicyInfo;
import com.ibm.autonomic.policy.pss.PolicyManagerService;
import com.ibm.autonomic.policy.pss.PolicyStorage;

import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorLookupImpl;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutonomicManagerTest {

    /**
     * Policy "throttle" for scope s1 and decision "limit": when sensor load exceeds 80, it
     * configures maxLoad as 100 minus load, with importance 7, so a load of 90 gives maxLoad 10.
     */
    static final String POLICY = "<wsp:Policy xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/02/policy\"><wsp:All>"
            + "<acpl:Policy xmlns:acpl=\"http://www.ibm.com/namespaces/autonomic/policy/language/1.2\""
            + " xmlns:exp=\"http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2\""
            + " policyName=\"throttle\" version=\"1.0\" decisionName=\"limit\" policyEnabled=\"true\">"
            + "<acpl:Scope><acpl:StringScope><Value>s1</Value></acpl:StringScope></acpl:Scope>"
            + "<acpl:Condition><exp:Greater><exp:PropertySensor propertyName=\"load\"/>"
            + "<exp:IntConstant><Value>80</Value></exp:IntConstant></exp:Greater></acpl:Condition>"
            + "<acpl:BusinessValue><Importance>7</Importance></acpl:BusinessValue>"
            + "<acpl:Decision><acpl:Configuration><acpl:Property propertyName=\"maxLoad\"><exp:Minus>"
            + "<exp:IntConstant><Value>100</Value></exp:IntConstant><exp:PropertySensor propertyName=\"load\"/>"
            + "</exp:Minus></acpl:Property></acpl:Configuration></acpl:Decision></acpl:Policy></wsp:All></wsp:Policy>";

    /** Gathers the load of a managed resource as 90. */
    public static class LoadGatherer implements DataGatherer {
        public boolean init(AutonomicManagerLibrary aml, String[] scopes) {
            return true;
        }

        public boolean destroy() {
            return true;
        }

        public boolean removeManagedResource(ManagedResource resource) {
            return true;
        }

        public SensorLookup getSensorLookup(ManagedResource resource, String[] names, SensorOperation[] operations) {
            // Ignores the names and operations asked for and always reports load 90, which meets
            // the condition and yields maxLoad 10.
            return new SensorLookupImpl(Map.of("load", 90));
        }

        public SensorLookup getSensorLookup(ManagedResource resource, String[] names, SensorOperation[] operations, Map parms) {
            return getSensorLookup(resource, names, operations);
        }
    }

    @TempDir
    Path dir;

    @AfterEach
    void stopManager() {
        // Shuts the controller down after each test, so the next test starts a fresh manager with
        // its own settings.
        AMController.destroyInstance();
    }

    @Test
    void decidesOverAStoredAndDeployedPolicy() throws Exception {
        // Cleared first as well, so no manager left from earlier in the run keeps old settings.
        AMController.destroyInstance();
        ConfigInfo config = ConfigInfo.getInstance();
        // Local engine and file-system policy storage rooted at the temporary directory, serving
        // scope s1.
        config.setRuntimeProperty("PES_ENGINE", "local");
        config.setRuntimeProperty("PES_STORAGE", "file_system");
        config.setRuntimeProperty("STORAGE_LOCATION", dir.toString());
        config.setRuntimeProperty("SCOPES", "s1");
        // Scope, name and version match the policy document, and the decision name matches its
        // decisionName.
        PolicyInfo info = new PolicyInfo("s1", "throttle", "1.0");
        info.setDecisionName("limit");
        PolicyManagerService pms = PolicyStorage.createPolicyManagerService();
        pms.addPolicies(new PolicyAndInfo[] { new PolicyAndInfo(POLICY, info) });
        pms.deployUndeployPolicies(new PolicyHandle[] { info.getPolicyHandle() }, null);

        AutonomicManager am = new AutonomicManager(); // parses the stored policies with schema validation
        // Load 90 is above 80, which gives return code 0, maxLoad 100 - 90 = 10 and business value
        // 7 from the Importance element.
        AMDecisionOutput high = am.requestDecision(new AMDecisionInput("mr1", "s1", "limit", Map.of("load", 90)));
        assertEquals(0, high.getReturnCode());
        assertEquals(Map.of("maxLoad", 10), high.getDecision());
        assertEquals(7, high.getBusinessValue());
        // Load 50 fails the condition, so no policy applies: return code -1 and no decision.
        AMDecisionOutput low = am.requestDecision(new AMDecisionInput("mr1", "s1", "limit", Map.of("load", 50)));
        assertEquals(-1, low.getReturnCode());
        assertNull(low.getDecision());
        // At load 95 exactly one decision comes back, from the one deployed policy.
        assertEquals(1, am.requestAllDecisions(new AMDecisionInput("mr1", "s1", "limit", Map.of("load", 95))).length);
        assertArrayEquals(new String[] { "limit" }, am.getDecisionNamesForScope("s1"));
        assertEquals(0, am.evaluatePolicy(info, new AMDecisionInput("mr1", "s1", "limit", Map.of("load", 99))).getReturnCode());
    }

    @Test
    void leavesOutAnUpdateThatGivesADecisionNameASecondType() throws Exception {
        // Cuts out the inner acpl:Policy element, leaving off the wsp wrapper.
        String acpl = POLICY.substring(POLICY.indexOf("<acpl:Policy"), POLICY.indexOf("</wsp:All>"));
        ACPolicy configuration = new ACPolicy(acpl);
        // A second policy named "cap" for the same decision name whose decision is a Result
        // instead of a Configuration.
        ACPolicy result = new ACPolicy(acpl.replace("throttle", "cap").replace("acpl:Configuration", "acpl:Result"));
        Date time = new Date();
        AMPolicyKey configurationKey = AMUtils.getAMPolicyKey(configuration);
        // The cache starts with only the configuration policy and its time stamp.
        AMPolicyCache cache = new AMPolicyCache("s1", List.of(configuration), Map.of(configurationKey, time),
                AMController.POLICY_SOURCE_PES);
        List[] lists = cache.getHomogeneousSyncLists(List.of(configuration, result),
                Map.of(configurationKey, time, AMUtils.getAMPolicyKey(result), time), AMController.POLICY_SOURCE_PES);
        // With both policies offered, the first list comes back empty: the update that would give
        // "limit" a second decision type is not taken.
        assertEquals(List.of(), lists[0]);
    }

    @Test
    void actuatesTheSelectedPolicyForAnEventOfAManagedResource() throws Exception {
        // Stores and deploys the policy through the first test, then destroys the controller so
        // that a new one is built with the settings below.
        decidesOverAStoredAndDeployedPolicy();
        AMController.destroyInstance();
        ConfigInfo config = ConfigInfo.getInstance();
        // Turns on ENABLE_UNSOLICITED with EVALUATION_INTERVAL 0, gathers data through
        // LoadGatherer and declares managed resource mr1 in scope s1.
        config.setRuntimeProperty("ENABLE_UNSOLICITED", "true");
        config.setRuntimeProperty("EVALUATION_INTERVAL", "0");
        config.setRuntimeProperty("DATA_GATHERING", LoadGatherer.class.getName());
        config.setRuntimeProperty("MANAGED_RESOURCES", "<managedResources><managedResource><scope>s1</scope>"
                + "<managedResourceID>mr1</managedResourceID><managedResourceWSDL>file:/mr1.wsdl</managedResourceWSDL>"
                + "</managedResource></managedResources>");
        // Collects matching log messages from whatever thread logs them; the test waits on it
        // below.
        BlockingQueue<String> actuations = new ArrayBlockingQueue<>(4);
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                if (r.getMessage().startsWith("Simulated actuation")) {
                    actuations.add(r.getMessage());
                }
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // Listens on the manager's message logger, where the simulated actuation is expected.
        Logger.getLogger("message.com.ibm.autonomic.policy.am").addHandler(handler);
        try {
            new AutonomicManager(true).sendEvent("mr1");
            // Waits up to five seconds, which allows the actuation to be logged on another thread.
            String actuation = actuations.poll(5, TimeUnit.SECONDS);
            // The message must name mr1 and maxLoad=10, the decision for the gatherer's load of
            // 90.
            assertTrue(actuation != null && actuation.contains("mr1") && actuation.contains("maxLoad=10"), actuation);
        } finally {
            // Removes the handler and resets ENABLE_UNSOLICITED and DATA_GATHERING, so the shared
            // configuration does not carry into other tests.
            Logger.getLogger("message.com.ibm.autonomic.policy.am").removeHandler(handler);
            config.setRuntimeProperty("ENABLE_UNSOLICITED", "false");
            config.setRuntimeProperty("DATA_GATHERING", "");
        }
    }
}
