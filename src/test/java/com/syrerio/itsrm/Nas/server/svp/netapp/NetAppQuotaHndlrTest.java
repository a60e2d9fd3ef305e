/*
 * Works against the test server's repository. The first test schedules a job of type 75 for one
 * host, polls T_RUNS until the run settles, then checks the return code and log and that no
 * T_GROUNDSKEEPER row was written. The second deletes one attribute row through TResAttr and
 * checks that the rows sharing its ID remain. value returns the first column of the first row, or
 * null when there is no row, and always hands its pooled connection back in finally.
 */
package com.syrerio.itsrm.Nas.server.svp.netapp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.common.ScheduleHeader;
import com.syrerio.itsrm.repository.TResAttr;
import com.syrerio.itsrm.scheduler.ScheduleQueue;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

class NetAppQuotaHndlrTest {

    private static String value(String sql) throws Exception {
        Connection dbc = Server.getConnection();
        try {
            ResultSet rs = dbc.createStatement().executeQuery(sql);
            return rs.next() ? rs.getString(1) : null;
        } finally {
            Server.returnConnection(dbc);
        }
    }

    /** A NetApp quota schedule (job type 75) of one filer runs and ends at the licence check. */
    @Test
    void quotaJobStopsAtLicenceCheck() throws Exception {
        // Called only for its side effect; the returned port is not used.
        TestServer.port();
        Connection dbc = Server.getConnection();
        try {
            // With auto-commit on, each insert is committed at once and so becomes visible to
            // other connections, including the scheduler's.
            dbc.setAutoCommit(true);
            dbc.createStatement().executeUpdate("INSERT INTO T_SCHEDULE (SCHEDULE_ID, NAME, CREATOR, JOB_TYPE)"
                + " VALUES (7531, 'filer quotas', 'admin', '75')");
            dbc.createStatement().executeUpdate("INSERT INTO T_RES_HOST (COMPUTER_ID, HOST_NAME, OS_TYPE)"
                + " VALUES (7532, 'filer1', 16)");
            dbc.createStatement().executeUpdate("INSERT INTO T_RES_ATTRIBUTE (ATTRIBUTE_ID, ATTRIBUTE_TYPE, RESOURCE_ID,"
                + " RESOURCE_TYPE) VALUES (7531, '75', 7532, 1)");
        } finally {
            Server.returnConnection(dbc);
        }
        ScheduleHeader sched = new ScheduleHeader();
        // Only the ID is set on the header that is queued.
        sched.ID = 7531;
        ScheduleQueue.routine.addCreate(sched);

        String status = null;
        // The loop stops after 100 polls of 100 ms, or as soon as a run row exists with a status
        // other than 3.
        for (int i = 0; i < 100 && (status == null || status.equals("3")); i++) {
            Thread.sleep(100);
            status = value("SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = 7531");
        }
        assertEquals("2", status);
        assertEquals("32", value("SELECT RETURN_CODE FROM T_RUN_JOBS WHERE SCHEDULE_ID = 7531"));
        // The log is read from the file path stored on the job's run row.
        String log = new String(Files.readAllBytes(Paths.get(value("SELECT LOG_FILE_NAME FROM T_RUN_JOBS WHERE SCHEDULE_ID = 7531"))));
        assertTrue(log.contains("SCH0003I"), log);
        assertTrue(log.contains("return code 32"), log);
        // nothing behind the check ran: the filer was not recorded for the schedule
        assertNull(value("SELECT COMPUTER_ID FROM T_GROUNDSKEEPER WHERE SCHEDULE_ID = 7531"));
    }

    /** A user taken from a quota leaves a volume of the quota and a schedule of the same ID that name the same ID. */
    @Test
    void aUserTakenFromAQuotaLeavesTheOtherRowsOfThatId() throws Exception {
        TestServer.port();
        // All three rows share attribute ID 7541 and resource 7542, as the pairs 19/7, 19/3 and
        // 75/7 of attribute type and resource type.
        TestServer.execute("INSERT INTO T_RES_ATTRIBUTE (ATTRIBUTE_ID, ATTRIBUTE_TYPE, RESOURCE_ID, RESOURCE_TYPE)"
            + " VALUES (7541, '19', 7542, 7), (7541, '19', 7542, 3), (7541, '75', 7542, 7)");
        Connection dbc = Server.getConnection();
        try {
            TResAttr accessor = new TResAttr(dbc);
            // The delete is prepared for attribute type 19, so the call below removes only the
            // 19/7 row. The statement is closed and then committed.
            accessor.prepDeleteByResAttr((short) 19);
            accessor.delete(7541, 7542, (short) 7, false);
            accessor.closeDelete();
            accessor.commit();
        } finally {
            Server.returnConnection(dbc);
        }
        // The expected text lists the two surviving rows, ordered by the joined value.
        assertEquals("19/3,75/7", TestServer.query("SELECT TRIM(ATTRIBUTE_TYPE) || '/' || RESOURCE_TYPE FROM T_RES_ATTRIBUTE"
            + " WHERE ATTRIBUTE_ID = 7541 ORDER BY 1"));
    }
}
