/*
 * Runs the file-system policy store through the PolicyStorage factory. ConfigInfo runtime
 * properties choose the local engine, file storage and the JUnit temp directory before the
 * services are created. The first test takes one policy name through add, duplicate refusal,
 * update, deploy, undeploy and delete, while a listener records the deploy notifications. It then
 * stores a non-policy object and runs the FixIniFile and ReadIniFile command-line tools over the
 * store's ini index files, capturing what they print. The second test checks that two different
 * handles added together read back as two separate policies.
 */
package com.ibm.autonomic.policy.pss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.autonomic.policy.common.ConfigInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalPolicyStoreTest {

    /**
     * JUnit creates a fresh directory for each test method, so each store starts empty.
     */
    @TempDir
    Path dir;

    /**
     * Every policy uses scope s1 and name p1, so the only difference between them is the version.
     */
    private static PolicyAndInfo policy(String version, String text) {
        return new PolicyAndInfo(text, new PolicyInfo("s1", "p1", version));
    }

    @Test
    void storesDeploysAndNotifiesOnTheLocalFileStore() throws Exception {
        ConfigInfo config = ConfigInfo.getInstance();
        assertEquals("pmac-test", config.getProperty("NAME")); // read from /acpmconfig.properties
        // These properties must be set before the PolicyStorage factories are called below,
        // because the services are created from the configuration at that point.
        config.setRuntimeProperty("PES_ENGINE", "local");
        config.setRuntimeProperty("PES_STORAGE", "file_system");
        config.setRuntimeProperty("STORAGE_LOCATION", dir.toString());
        config.setRuntimeProperty("POLLING_INTERVAL", "50");

        PolicyManagerService pms = PolicyStorage.createPolicyManagerService();
        PolicyService ps = PolicyStorage.createPolicyService();
        // The queue holds at most four notifications. ArrayBlockingQueue.add throws inside the
        // listener if the queue is full.
        BlockingQueue<Map> changes = new ArrayBlockingQueue<>(4);
        ps.addDeployedPolicyChangeListener("s1", changes::add);

        pms.addPolicies(new PolicyAndInfo[] { policy("1.0", "<a/>"), policy("2.0", "<b/>") });
        // Adding a handle that already exists is refused, even when the text differs. Replacing a
        // stored text goes through updatePolicies instead.
        assertThrows(PolicyStorageException.class, () -> pms.addPolicies(new PolicyAndInfo[] { policy("1.0", "<c/>") }));
        PolicyHandle v1 = new PolicyHandle("s1", "p1", "1.0");
        PolicyHandle v2 = new PolicyHandle("s1", "p1", "2.0");
        pms.updatePolicies(new PolicyAndInfo[] { policy("1.0", "<a2/>") });
        // Texts come back in the order of the handles, and v1 now holds the updated text.
        assertArrayEquals(new String[] { "<a2/>", "<b/>" }, pms.getPolicies(new PolicyHandle[] { v1, v2 }));

        // deploying one version undeploys the other
        pms.deployUndeployPolicies(new PolicyHandle[] { v1 }, null);
        // After v2 is deployed, only one policy is deployed in scope s1, and its text is v2's.
        pms.deployUndeployPolicies(new PolicyHandle[] { v2 }, null);
        DeployedPolicyAndInfo[] deployed = ps.findDeployedPolicyAndInfo("s1");
        assertEquals(1, deployed.length);
        assertEquals("<b/>", deployed[0].getPolicy());
        // The test waits up to five seconds for the listener to receive a change map with a
        // deployed key.
        Map change = changes.poll(5, TimeUnit.SECONDS);
        assertTrue(change != null && change.containsKey("deployed"));
        // A deployed version cannot be deleted. Locking it fails as well, with the message key
        // LOCK_OPERATION_NOT_ALLOWED.
        assertThrows(PolicyStorageException.class, () -> pms.deletePolicies(new PolicyHandle[] { v2 }));
        assertEquals("LOCK_OPERATION_NOT_ALLOWED", assertThrows(PolicyStorageException.class, () -> pms.lockPolicies(new PolicyHandle[] { v2 })).getMessageKey());

        PolicyFilter filter = new PolicyFilter();
        filter.addDeployedState();
        // The filter selects deployed policies only, so it returns v2's info alone.
        PolicyInfo[] found = pms.findPolicyInfo(new PolicyFilter[] { filter }, new HashSet());
        assertEquals(1, found.length);
        assertEquals("2.0", found[0].getVersion());

        // an undeploy filter matches both stored versions of p1
        pms.deployUndeployPolicies((DeployPolicyFilter[]) null, new UndeployPolicyFilter[] { new UndeployPolicyFilter("s1") });
        // Undeploying again, now by any-version handle, finds nothing deployed and is expected to
        // leave the count at zero without throwing.
        assertEquals(0, ps.findDeployedPolicyAndInfo("s1").length);
        pms.deployUndeployPolicies(null, new AnyVersionPolicyHandle[] { new AnyVersionPolicyHandle("s1", "p1") });
        assertEquals(0, ps.findDeployedPolicyAndInfo("s1").length);
        // Once v1 is undeployed it can be deleted, and after that reading it throws.
        pms.deletePolicies(new PolicyHandle[] { v1 });
        assertThrows(PolicyStorageException.class, () -> pms.getPolicies(new PolicyHandle[] { v1 }));

        NonPolicyManagerService npms = PolicyStorage.createNonPolicyManagerService();
        // The object is stored in the same directory as a .npo file, which the file listing below
        // relies on.
        npms.addObjects(new NonPolicyObject[] { new NonPolicyObject("MRP", "s1", "<mrp/>") });
        NonPolicyObjectHandle mrp = new NonPolicyObjectHandle("MRP", "s1");
        assertEquals("<mrp/>", npms.getObjects(new NonPolicyObjectHandle[] { mrp })[0].getData());
        assertArrayEquals(new String[] { "s1" }, npms.getAllScopes());

        // the ini index names files that FixIniFile finds gone and marks unused
        File mrpFile = dir.toFile().listFiles((d, n) -> n.endsWith(".npo"))[0];
        // Deleting the file directly, outside the store, leaves its entry in the ini index
        // pointing at nothing.
        assertTrue(mrpFile.delete());
        // The tool reports the missing file. Afterwards the store returns a null entry for that
        // handle instead of throwing.
        String fixed = run(() -> FixIniFile.main(new String[] { "acpmnonpolicy.ini" }));
        assertTrue(fixed.contains("does NOT exist"), fixed);
        assertNull(npms.getObjects(new NonPolicyObjectHandle[] { mrp })[0]);
        // ReadIniFile is given a full path here and a bare file name below, and is expected to
        // handle both.
        String read = run(() -> ReadIniFile.main(new String[] { dir.resolve("acpmpolicy.ini").toString() }));
        assertTrue(read.contains("name             = p1") || read.contains("p1"), read);
        assertTrue(run(() -> ReadIniFile.main(new String[] { "acpmdeploypolicy.ini" })).contains("Undeployed"));
        // A second fix run finds no missing file, because the first run has already dealt with the
        // gone entry.
        assertFalse(run(() -> FixIniFile.main(new String[] { dir.resolve("acpmpolicy.ini").toString() })).contains("does NOT exist"));
    }

    @Test
    void policiesWithDistinctHandlesAreNoDuplicates() throws Exception {
        ConfigInfo config = ConfigInfo.getInstance();
        config.setRuntimeProperty("PES_ENGINE", "local");
        config.setRuntimeProperty("PES_STORAGE", "file_system");
        config.setRuntimeProperty("STORAGE_LOCATION", dir.toString());
        PolicyManagerService pms = PolicyStorage.createPolicyManagerService();
        // the MD5 digests of these two handles differ only in bytes that are no valid UTF-8
        PolicyAndInfo a = new PolicyAndInfo("<a/>", new PolicyInfo("s1", "policy529442", "1.0"));
        PolicyAndInfo b = new PolicyAndInfo("<b/>", new PolicyInfo("s1", "policy2741182", "1.0"));
        // Both are added in one call without a duplicate error, and each handle reads back its own
        // text.
        pms.addPolicies(new PolicyAndInfo[] { a, b });
        assertArrayEquals(new String[] { "<a/>", "<b/>" }, pms.getPolicies(new PolicyHandle[] {
                new PolicyHandle("s1", "policy529442", "1.0"), new PolicyHandle("s1", "policy2741182", "1.0") }));
    }

    /**
     * Swaps System.out for an auto-flushing buffer while main runs, and restores it in finally
     * even if main throws. The captured bytes are decoded with the platform's default charset.
     */
    private static String run(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }
}
