package com.syrerio.itsrm.sql.exposedviews;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.Db.validate.TestAlterVersion;

class TPCExposedViewsTestTest {

    @Test
    void queriesEachReportingViewAndNamesTheColumnsHoldingMinusOne() throws Exception {
        TestAlterVersion.main(new String[] { "install", "db2jcc.jar", "TPC", "evdb", "u", "p" });
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:evdb;MODE=DB2;DB_CLOSE_DELAY=-1", "u", "p");
             Statement st = c.createStatement()) {
            st.execute("insert into TPC.T_RES_FILESYSTEM (filesystem_id, computer_id, mount_point, capacity, used_space)"
                + " values (1, 10, '/home', 1000, -1), (2, 10, '/var', 20, 5), (3, 10, '/opt', 30, 6)");
            st.execute("insert into TPC.T_STAT_FS_HIST values (1, timestamp '2026-01-02 03:00:00', 900, 300, 600)");
        }
        File out = new File("TPCExposedViewsTest.txt");
        try {
            TPCExposedViewsTest.main(new String[] { "evdb", "u", "p", "TPC", "true", "2" });
            String text = new String(Files.readAllBytes(out.toPath()));
            assertTrue(text.contains("   1   10   /home   0   1000   -1"), text);
            // two rows a view at most
            assertFalse(text.contains("/opt"), text);
            assertTrue(text.contains("2026-01-02 03:00:00   2026-01-02   3   1   10   /home   0   900   300   600"), text);
            assertTrue(text.contains("Total number of tested views: 2"), text);
            assertTrue(text.contains("Total number of broken views: 0"), text);
            assertTrue(text.contains("\tFILESYSTEM.USED_SPACE"), text);
        } finally {
            out.delete();
        }
    }
}
