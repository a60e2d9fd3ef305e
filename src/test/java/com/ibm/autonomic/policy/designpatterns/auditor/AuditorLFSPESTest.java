/*
 * Runs an auditor end to end against the local policy editor storage on the file system, then
 * drives that storage directly. A scan buddy hands the auditor two readings, and the auditor's
 * report is captured from System.out and searched for the decision. ConfigInfo, AMController and
 * PolicyEditorStorage are process-wide singletons. The storage still holds what the first audit
 * saved, so the second audit, which loads no documents, and the direct storage checks both rely on
 * it. AMController is destroyed before and after the test so that no manager carries over into
 * another test.
 */
package com.ibm.autonomic.policy.designpatterns.auditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.autonomic.policy.am.AMController;
import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyValidationException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AuditorLFSPESTest {

    /**
     * One WS-Policy wrapping a single policy for scope s1 with importance 7: when sensor load
     * exceeds 80, decision limit sets maxLoad to 100 minus load.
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

    /** A reading of the managed resource, seen by the analyzer through its fields. */
    public static class Reading {
        public final int load;

        Reading(int load) {
            this.load = load;
        }
    }

    /** Hands the auditor two readings of the managed resource. */
    public static class LoadBuddy implements ScanBuddy {
        /**
         * The parameter map is accepted and ignored; the auditor is given only this class's name
         * through ScanBuddyClasses.
         */
        public LoadBuddy(Map parameters) {
        }

        /**
         * Returns the same two readings on every call, whatever names are asked for, under the
         * decision name "limit". Load 90 passes the policy's load > 80 test and load 50 does not,
         * so one reading should get a decision and the other none.
         */
        public Map getData(Vector decisionNames) {
            Map data = new HashMap();
            data.put("limit", List.of(new Reading(90), new Reading(50)).iterator());
            return data;
        }

        /**
         * Only "limit" is offered, which matches the policy's decisionName.
         */
        public Vector getDecisionNames() {
            return new Vector(List.of("limit"));
        }

        public void setUp(Map moreInfo) {
        }

        public void cleanUp() {
        }
    }

    @TempDir
    Path dir;

    @AfterEach
    void stopManager() {
        AMController.destroyInstance();
    }

    @Test
    void auditsReadingsAgainstPoliciesLoadedThroughTheEditorStorage() throws Exception {
        // Clears any manager an earlier test left running, so this audit starts one with the
        // settings below.
        AMController.destroyInstance();
        ConfigInfo config = ConfigInfo.getInstance();
        // These runtime properties stay set on the shared ConfigInfo after the test; the store
        // location is under the per-test temporary directory.
        config.setRuntimeProperty("PES_ENGINE", "local");
        config.setRuntimeProperty("PES_STORAGE", "file_system");
        config.setRuntimeProperty("STORAGE_LOCATION", dir.resolve("store").toString());
        config.setRuntimeProperty("SCOPES", "s1");
        // The policy document and an MRP stub that the properties below point the auditor at.
        Files.writeString(dir.resolve("policy.xml"), POLICY);
        Files.writeString(dir.resolve("mrp.xml"), "<mrp/>");
        Properties p = new Properties();
        p.setProperty("Scope", "s1");
        p.setProperty("AnalyzerClass", SimpleAnalyzer.class.getName());
        p.setProperty("ExecutorClass", SimpleExecutor.class.getName());
        p.setProperty("ScannerClass", Scanner.class.getName());
        p.setProperty("ScanBuddyClasses", LoadBuddy.class.getName());
        p.setProperty("PolicyPath", dir.toString());
        p.setProperty("PolicyDocuments", "policy.xml");
        p.setProperty("MRPPathname", dir.resolve("mrp.xml").toString());

        AuditorLFSPES auditor = new AuditorLFSPES(p);
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The auditor reports on System.out, so output is redirected into a buffer with autoflush
        // on.
        System.setOut(new PrintStream(bytes, true));
        try {
            auditor.runAudit(new Vector(List.of("limit")));
        } finally {
            // Restored in finally, so a failing audit cannot leave System.out redirected for later
            // tests.
            System.setOut(out);
        }
        String report = bytes.toString();
        // Reading 90 is over 80, so maxLoad = 100 - 90 = 10.
        assertTrue(report.contains("Decision={maxLoad=10}"), report);
        assertTrue(report.contains("Successful:") && !report.contains("Failed:"), report);
        // Reading 50 is not over 80, so the report must say that no policy was selected.
        assertTrue(report.contains("No policy was selected"), report);

        // an auditor of policies already stored loads no documents
        Properties stored = new Properties();
        // Copies every setting, then drops the three that locate documents, so the second auditor
        // has only the policies the first one stored.
        stored.putAll(p);
        stored.keySet().removeAll(List.of("PolicyPath", "PolicyDocuments", "MRPPathname"));
        stored.setProperty("NoDocLoading", "true");
        // A fresh buffer, so text left from the first report cannot satisfy the next assertion.
        System.setOut(new PrintStream(bytes = new ByteArrayOutputStream(), true));
        try {
            new AuditorLFSPES(stored).runAudit(new Vector(List.of("limit")));
        } finally {
            System.setOut(out);
        }
        assertTrue(bytes.toString().contains("Decision={maxLoad=10}"), bytes.toString());

        PolicyEditorStorage pes = PolicyEditorStorage.getInstance();
        // Both audits ran, yet scope s1 holds exactly one policy.
        assertEquals(1, pes.getPoliciesByScope("s1").length);
        assertTrue(pes.getPolicyAndInfoByScope("s1")[0].getPolicyInfo().isDeployedState());
        pes.undeployPoliciesByScope("s1");
        assertTrue(!pes.getPolicyAndInfoByScope("s1")[0].getPolicyInfo().isDeployedState());
        // An unknown element placed before Scope must make saving fail validation.
        assertThrows(PolicyValidationException.class, () -> pes.saveXMLPolicies(POLICY.replace("<acpl:Scope>", "<acpl:Bogus/><acpl:Scope>")));
        // one document may hold policies of several scopes
        pes.saveXMLPolicies(POLICY.replace("</wsp:All>", POLICY.substring(POLICY.indexOf("<acpl:Policy"), POLICY.indexOf("</wsp:All>")).replace("s1", "s2") + "</wsp:All>"));
        assertEquals(1, pes.getPoliciesByScope("s2").length);
        // Clearing s1 leaves s2's policy in place and s1 empty.
        pes.clearAllByScope("s1");
        assertEquals(0, pes.getPoliciesByScope("s1").length);
    }
}
