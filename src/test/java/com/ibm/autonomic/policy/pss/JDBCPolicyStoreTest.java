/*
 * Runs the local engine against database storage in an in-memory H2 database. It stores two
 * versions of one policy name and overwrites one of them. It checks that deploying one version
 * undeploys the other, that a deployed version cannot be deleted, and that undeploying by name
 * covers any version. Non-policy objects such as an MRP are stored per scope. The storage setting
 * is reset to file_system in finally, because ConfigInfo is shared.
 */
package com.ibm.autonomic.policy.pss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.autonomic.policy.common.ConfigInfo;

import java.util.HashSet;

import org.junit.jupiter.api.Test;

class JDBCPolicyStoreTest {

    @Test
    void storesAndDeploysInADatabase() throws Exception {
        ConfigInfo config = ConfigInfo.getInstance();
        config.setRuntimeProperty("PES_ENGINE", "local");
        config.setRuntimeProperty("PES_STORAGE", "database");
        // A name separate from the EJB test's database.
        config.setRuntimeProperty("DATABASE_URL", "jdbc:h2:mem:pmac;DB_CLOSE_DELAY=-1");
        config.setRuntimeProperty("DATABASE_USER", "sa");
        config.setRuntimeProperty("DATABASE_PASSWORD", "");
        try {
            PolicyManagerService pms = PolicyStorage.createPolicyManagerService();
            PolicyService ps = PolicyStorage.createPolicyService();
            // Two versions under one name; the duplicate 1.0 below must be refused.
            pms.addPolicies(new PolicyAndInfo[] { new PolicyAndInfo("<a/>", new PolicyInfo("s1", "p1", "1.0")),
                    new PolicyAndInfo("<b/>", new PolicyInfo("s1", "p1", "2.0")) });
            assertThrows(PolicyStorageException.class,
                    () -> pms.addPolicies(new PolicyAndInfo[] { new PolicyAndInfo("<c/>", new PolicyInfo("s1", "p1", "1.0")) }));
            PolicyHandle v1 = new PolicyHandle("s1", "p1", "1.0");
            PolicyHandle v2 = new PolicyHandle("s1", "p1", "2.0");
            // savePolicies replaces the text of an existing version, whereas addPolicies refuses
            // it.
            pms.savePolicies(new PolicyAndInfo[] { new PolicyAndInfo("<a2/>", new PolicyInfo("s1", "p1", "1.0")) });
            // Results come back in the order the handles were given.
            assertArrayEquals(new String[] { "<a2/>", "<b/>" }, pms.getPolicies(new PolicyHandle[] { v1, v2 }));

            pms.deployUndeployPolicies(new PolicyHandle[] { v1 }, null);
            pms.deployUndeployPolicies(new PolicyHandle[] { v2 }, null); // undeploys v1
            DeployedPolicyAndInfo[] deployed = ps.findDeployedPolicyAndInfo("s1");
            assertEquals(1, deployed.length);
            assertEquals("<b/>", deployed[0].getPolicy());
            // Deleting the deployed version is refused.
            assertThrows(PolicyStorageException.class, () -> pms.deletePolicies(new PolicyHandle[] { v2 }));
            PolicyFilter filter = new PolicyFilter();
            // A filter that matches only deployed policies; the version 2.0 is what it must find.
            filter.addDeployedState();
            assertEquals("2.0", pms.findPolicyInfo(new PolicyFilter[] { filter }, new HashSet())[0].getVersion());

            // Undeploys whichever version of p1 is deployed, without naming it.
            pms.deployUndeployPolicies(null, new AnyVersionPolicyHandle[] { new AnyVersionPolicyHandle("s1", "p1") });
            pms.deployUndeployPolicies(new PolicyHandle[] { v1 }, null);
            pms.deployUndeployPolicies(new PolicyHandle[] { v1, v2 }, null); // all stored versions, v1 deployed
            // With both versions given, v2, the later one, ends up as the only one deployed.
            assertEquals("<b/>", ps.findDeployedPolicyAndInfo("s1")[0].getPolicy());
            assertEquals(1, ps.findDeployedPolicyAndInfo("s1").length);
            pms.deployUndeployPolicies(null, new AnyVersionPolicyHandle[] { new AnyVersionPolicyHandle("s1", "p1") });
            // With nothing deployed, the lookup returns null rather than an empty array.
            assertNull(ps.findDeployedPolicyAndInfo("s1"));
            pms.deletePolicies(new PolicyHandle[] { v1, v2 });
            // After deletion, fetching a deleted handle throws.
            assertThrows(PolicyStorageException.class, () -> pms.getPolicies(new PolicyHandle[] { v1 }));

            NonPolicyManagerService npms = PolicyStorage.createNonPolicyManagerService();
            npms.addObjects(new NonPolicyObject[] { new NonPolicyObject("MRP", "s1", "<mrp/>") });
            // Non-policy objects are addressed by type and scope.
            NonPolicyObjectHandle mrp = new NonPolicyObjectHandle("MRP", "s1");
            assertEquals("<mrp/>", npms.getObjects(new NonPolicyObjectHandle[] { mrp })[0].getData());
            assertArrayEquals(new String[] { "s1" }, npms.getAllScopes());
            npms.deleteObjects(new NonPolicyObjectHandle[] { mrp });
            // Unlike the deployed lookup above, an empty scope gives an empty array.
            assertEquals(0, npms.getObjects("s1").length);
            ((DirectJDBCPolicyManagerService) pms).term();
        } finally {
            // Restores the storage setting that later tests expect.
            config.setRuntimeProperty("PES_STORAGE", "file_system");
        }
    }
}
