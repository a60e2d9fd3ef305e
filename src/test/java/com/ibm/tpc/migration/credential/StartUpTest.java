/*
 * Runs the start-up checks against the shared in-memory repository. It reads the installed version
 * from the upgrade log, repeats the schema upgrade, and counts the subsystems that need
 * credentials. It then lowers the logged release and shows that the version comparison no longer
 * reports the code as newer.
 */
package com.ibm.tpc.migration.credential;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tpc.migration.credential.data.TPCVersion;
import com.ibm.tpc.napi.migration.common.VersionChecker;
import com.ibm.tpc.napi.migration.server.NapiMigrationChecker;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

/** GuiMain's start-up: version check, schema upgrade, migration check. */
class StartUpTest {

    @Test
    void startUpChecksTheRepository() throws Exception {
        // reset reloads the schema and sample data, so the counts below do not depend on earlier
        // tests; the connection closes at the end of the block.
        try (Connection c = TestRepository.reset()) {
            TPCVersion installed = VersionChecker.getInstalledVersion();
            assertEquals("4.1.1.0", installed.toString());
            // The code's version is greater than the sample's logged one when compared at release
            // level.
            assertTrue(VersionChecker.CURRENT.gt(installed, TPCVersion.RELEASE));

            // rerunning the DB2 upgrade on an upgraded repository skips the ignorable errors
            new UpgradeDBHelper().createMigrationDBObjects(c);
            // The second run must also succeed, even though every object already exists.
            new UpgradeDBHelper().createMigrationDBObjects(c);

            // 1, 2, 3 and 5 need credentials (4 has them)
            assertEquals(4, NapiMigrationChecker.INSTANCE.getCount());

            // Every upgrade log row gets the new release, and getInstalledVersion reads that value
            // on its next call.
            c.createStatement().execute("update t_upgrade_log set release = 2");
            TPCVersion current = VersionChecker.getInstalledVersion();
            // Neither a version nor a release comparison now reports the code as newer than the
            // repository.
            assertFalse(VersionChecker.CURRENT.gt(current, TPCVersion.VERSION)
                    || VersionChecker.CURRENT.gt(current, TPCVersion.RELEASE));
        }
    }
}
