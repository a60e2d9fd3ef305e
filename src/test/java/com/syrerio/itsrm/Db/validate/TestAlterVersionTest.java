/*
 * Runs TestAlterVersion's install with schema tav on database tavdb as user inst. It checks that
 * the report view in TPCREPORT reads a table that install created in that schema.
 */
package com.syrerio.itsrm.Db.validate;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class TestAlterVersionTest {

    @Test
    void installsTheRepositoryInTheNamedSchema() throws Exception {
        TestAlterVersion.main(new String[] { "install", "db2jcc.jar", "tav", "tavdb", "inst", "pw1" });
        // H2 runs in DB2 mode, and DB_CLOSE_DELAY=-1 keeps the in-memory database alive between
        // connections, so the schema built by main is still there. The unquoted name tav is stored
        // as TAV.
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:tavdb;MODE=DB2;DB_CLOSE_DELAY=-1", "inst", "pw1");
             Statement st = c.createStatement()) {
            st.execute("insert into TAV.T_RES_FILESYSTEM (filesystem_id, computer_id, mount_point) values (1, 2, '/x')");
            ResultSet rs = st.executeQuery("select mount_point from TPCREPORT.FILESYSTEM");
            assertTrue(rs.next());
            assertEquals("/x", rs.getString(1));
        }
    }
}
