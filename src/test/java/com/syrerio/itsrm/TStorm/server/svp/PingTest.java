/*
 * Checks an alert's lifecycle on the server. The test enters an agent whose host cannot be reached
 * and an alert definition with threshold 1. It then sends the same request (type 4, code 1,
 * carrying alert 801 and computer 701) three times and counts rows of the alert log after each
 * send. The count helper borrows a pooled connection and gives it back in finally, even when the
 * query fails.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

class PingTest {

    /**
     * Returns the first column of the first row, so it relies on the query yielding a row, as a
     * COUNT(*) always does.
     */
    private static int count(String sql) throws Exception {
        Connection dbc = Server.getConnection();
        try {
            ResultSet rs = dbc.createStatement().executeQuery(sql);
            rs.next();
            return rs.getInt(1);
        } finally {
            Server.returnConnection(dbc);
        }
    }

    /** The alert is raised once the failed pings pass the threshold, and cleared when the host answers. */
    @Test
    void pingRaisesAndClearsAlert() throws Exception {
        TestServer.port();
        TestServer.execute("INSERT INTO T_AGENT (COMPUTER_ID, HOST_ADDRESS) VALUES (701, 'nohost.invalid')",
            "INSERT INTO T_ALERT_DEFINITION (ALERT_ID, CREATOR, NAME, CONDITION_ID, THRESHOLD_VALUE)"
                + " VALUES (801, 'admin', 'pingjob', 16, 1)");
        String active = "SELECT COUNT(*) FROM T_ALERT_LOG WHERE ALERT_ID = 801 AND COMPUTER_ID = 701 AND ACTIVE = 1";

        Response r = TestServer.send((short) 4, (short) 1, new int[] { 801, 701 });
        assertEquals(0, r.status, r.errorMessage);
        // One failed ping does not yet pass the threshold of 1; the second failed ping below does,
        // and the alert becomes active.
        assertEquals(0, count(active));
        TestServer.send((short) 4, (short) 1, new int[] { 801, 701 });
        assertEquals(1, count(active));

        TestServer.execute("UPDATE T_AGENT SET HOST_ADDRESS = 'localhost' WHERE COMPUTER_ID = 701");
        TestServer.send((short) 4, (short) 1, new int[] { 801, 701 });
        // Once the host answers, the active row is cleared but kept: the log still holds exactly
        // one row for alert 801.
        assertEquals(0, count(active));
        assertEquals(1, count("SELECT COUNT(*) FROM T_ALERT_LOG WHERE ALERT_ID = 801"));

        // A string payload in place of the int array is refused with status 12.
        assertEquals(12, TestServer.send((short) 4, (short) 1, "701").status);
    }
}
