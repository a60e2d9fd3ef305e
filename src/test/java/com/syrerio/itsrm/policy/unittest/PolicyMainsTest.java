/*
 * Runs GuiRequestHndlrTest.main against the test server and checks that it saved a config check
 * schedule named "ConfigCheck Schedule 21" of job type K. While main runs, the db2.h2.url property
 * points at the test server's in-memory database. A server row carrying the test port lets main
 * reach the server.
 */
package com.syrerio.itsrm.policy.unittest;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

class PolicyMainsTest {

    /** The main finds the data server in the repository's server table and saves a config check there. */
    @Test
    void configCheckMainSavesThroughTheServerOfTheRepository() throws Exception {
        int port = TestServer.port();
        // Creates the user and a server row for localhost on the test server's port.
        TestServer.execute("CREATE USER IF NOT EXISTS DB2ADMIN PASSWORD '<DB_PASSWORD>' ADMIN",
            "INSERT INTO T_RES_SERVER (SERVER_ID, SERVER_NAME, SERVER_TYPE, PORT_NUMBER) VALUES (7301, 'localhost', '0', " + port + ")");
        // The earlier value is kept and restored in finally, or cleared if there was none, so
        // later tests see the property unchanged even when main throws.
        String before = System.getProperty("db2.h2.url");
        System.setProperty("db2.h2.url", "jdbc:h2:mem:srvtest;MODE=DB2;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1");
        try {
            GuiRequestHndlrTest.main(new String[0]);
        } finally {
            if (before == null)
                System.clearProperty("db2.h2.url");
            else
                System.setProperty("db2.h2.url", before);
        }
        Connection dbc = Server.getConnection();
        try {
            ResultSet rs = dbc.createStatement().executeQuery("SELECT JOB_TYPE FROM T_SCHEDULE WHERE NAME = 'ConfigCheck Schedule 21'");
            assertTrue(rs.next());
            assertEquals("K", rs.getString(1));
        } finally {
            Server.returnConnection(dbc);
        }
    }
}
