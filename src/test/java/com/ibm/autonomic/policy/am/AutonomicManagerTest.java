package com.ibm.autonomic.policy.am;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.pss.PolicyAndInfo;
import com.ibm.autonomic.policy.pss.PolicyHandle;
import com.ibm.autonomic.policy.pss.PolicyInfo;
import com.ibm.autonomic.policy.pss.PolicyManagerService;
import com.ibm.autonomic.policy.pss.PolicyStorage;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutonomicManagerTest {

    static final String POLICY = "<acpl:Policy xmlns:acpl=\"http://www.ibm.com/namespaces/autonomic/policy/language/1.2\""
            + " xmlns:exp=\"http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2\""
            + " policyName=\"throttle\" version=\"1.0\" decisionName=\"limit\" policyEnabled=\"true\">"
            + "<acpl:Scope><acpl:StringScope><Value>s1</Value></acpl:StringScope></acpl:Scope>"
            + "<acpl:Condition><exp:Greater><exp:PropertySensor propertyName=\"load\"/>"
            + "<exp:IntConstant><Value>80</Value></exp:IntConstant></exp:Greater></acpl:Condition>"
            + "<acpl:BusinessValue><Importance>7</Importance></acpl:BusinessValue>"
            + "<acpl:Decision><acpl:Configuration><acpl:Property propertyName=\"maxLoad\"><exp:Minus>"
            + "<exp:IntConstant><Value>100</Value></exp:IntConstant><exp:PropertySensor propertyName=\"load\"/>"
            + "</exp:Minus></acpl:Property></acpl:Configuration></acpl:Decision></acpl:Policy>";

    @TempDir
    Path dir;

    @AfterEach
    void stopManager() {
        AMController.destroyInstance();
    }

    @Test
    void decidesOverAStoredAndDeployedPolicy() throws Exception {
        AMController.destroyInstance();
        ConfigInfo config = ConfigInfo.getInstance();
        config.setRuntimeProperty("PES_ENGINE", "local");
        config.setRuntimeProperty("PES_STORAGE", "file_system");
        config.setRuntimeProperty("STORAGE_LOCATION", dir.toString());
        config.setRuntimeProperty("SCOPES", "s1");
        PolicyInfo info = new PolicyInfo("s1", "throttle", "1.0");
        info.setDecisionName("limit");
        PolicyManagerService pms = PolicyStorage.createPolicyManagerService();
        pms.addPolicies(new PolicyAndInfo[] { new PolicyAndInfo(POLICY, info) });
        pms.deployUndeployPolicies(new PolicyHandle[] { info.getPolicyHandle() }, null);

        AutonomicManager am = new AutonomicManager(true);
        AMDecisionOutput high = am.requestDecision(new AMDecisionInput("mr1", "s1", "limit", Map.of("load", 90)));
        assertEquals(0, high.getReturnCode());
        assertEquals(Map.of("maxLoad", 10), high.getDecision());
        assertEquals(7, high.getBusinessValue());
        AMDecisionOutput low = am.requestDecision(new AMDecisionInput("mr1", "s1", "limit", Map.of("load", 50)));
        assertEquals(-1, low.getReturnCode());
        assertNull(low.getDecision());
        assertEquals(1, am.requestAllDecisions(new AMDecisionInput("mr1", "s1", "limit", Map.of("load", 95))).length);
        assertArrayEquals(new String[] { "limit" }, am.getDecisionNamesForScope("s1"));
        assertEquals(0, am.evaluatePolicy(info, new AMDecisionInput("mr1", "s1", "limit", Map.of("load", 99))).getReturnCode());
    }
}
