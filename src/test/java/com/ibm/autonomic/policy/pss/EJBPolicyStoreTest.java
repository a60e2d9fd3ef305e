/*
 * Runs the policy storage services with the ejb engine and database storage, reached at a loopback
 * address and backed by an in-memory H2 database. Changes are seen through listeners that push
 * each change map into a bounded queue, which the test polls with a timeout. Adds, a duplicate
 * add, deploys and a repeated deploy are each checked against the queued notifications and the
 * stored data. The shared ConfigInfo is reset to the local file-system settings in finally,
 * because later tests read the same singleton.
 */
package com.ibm.autonomic.policy.pss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.autonomic.policy.common.ConfigInfo;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class EJBPolicyStoreTest {

    @Test
    void reachesTheStorageBeansThroughNamingAndTellsChangeListeners() throws Exception {
        ConfigInfo config = ConfigInfo.getInstance();
        config.setRuntimeProperty("PES_ENGINE", "ejb");
        config.setRuntimeProperty("PES_STORAGE", "database");
        config.setRuntimeProperty("PES_SERVER_IP", "127.0.0.1");
        config.setRuntimeProperty("PES_SERVER_PORT", "2809");
        // DB_CLOSE_DELAY=-1 keeps the H2 in-memory database until the JVM exits; the name differs
        // from the JDBC test's so that the two do not share tables.
        config.setRuntimeProperty("DATABASE_URL", "jdbc:h2:mem:pmacejb;DB_CLOSE_DELAY=-1");
        config.setRuntimeProperty("POLLING_INTERVAL", "20");
        try {
            PolicyManagerService pms = PolicyStorage.createPolicyManagerService();
            PolicyService ps = PolicyStorage.createPolicyService();
            // Capacity 4; if notifications were never polled, a fifth add would throw on the
            // thread that delivers them.
            BlockingQueue<Map> changes = new ArrayBlockingQueue<>(4);
            ps.addDeployedPolicyChangeListener("s1", changes::add);
            BlockingQueue<Map> edits = new ArrayBlockingQueue<>(4);
            pms.addPolicyChangeListener("s1", edits::add);
            Thread.sleep(500); // the listener threads subscribe to the topics on their own

            pms.addPolicies(new PolicyAndInfo[] { new PolicyAndInfo("<a/>", new PolicyInfo("s1", "p1", "1.0")) });
            // The same scope, name and version again is refused.
            assertThrows(PolicyStorageException.class,
                    () -> pms.addPolicies(new PolicyAndInfo[] { new PolicyAndInfo("<b/>", new PolicyInfo("s1", "p1", "1.0")) }));
            PolicyHandle v1 = new PolicyHandle("s1", "p1", "1.0");
            // poll waits up to five seconds and returns null on timeout; the message shows what
            // arrived.
            Map edit = edits.poll(5, TimeUnit.SECONDS);
            assertTrue(edit != null && edit.containsKey(PolicyChangeListener.CHANGE_ADDED), String.valueOf(edit));
            assertArrayEquals(new String[] { "<a/>" }, pms.getPolicies(new PolicyHandle[] { v1 }));
            // A null undeploy list means only the given handles are deployed.
            pms.deployUndeployPolicies(new PolicyHandle[] { v1 }, null);
            assertEquals("<a/>", ps.findDeployedPolicyAndInfo("s1")[0].getPolicy());
            Map change = changes.poll(5, TimeUnit.SECONDS);
            assertTrue(change != null && change.containsKey("deployed"), String.valueOf(change));
            pms.deployUndeployPolicies(new PolicyHandle[] { v1 }, null); // again: told once, no duplicate handle
            // The second deploy of the same version must report a single handle.
            assertEquals(1, ((PolicyHandle[]) changes.poll(5, TimeUnit.SECONDS).get("deployed")).length);

            NonPolicyManagerService npms = PolicyStorage.createNonPolicyManagerService();
            npms.addObjects(new NonPolicyObject[] { new NonPolicyObject("MRP", "s1", "<mrp/>") });
            assertEquals("<mrp/>", npms.getObjects("s1")[0].getData());
        } finally {
            // Restores the settings other tests expect.
            config.setRuntimeProperty("PES_ENGINE", "local");
            config.setRuntimeProperty("PES_STORAGE", "file_system");
        }
    }
}
