/*
 * Seeds one schedule with a run and a job, a second schedule that the licence filter must hide,
 * and one resource of each device kind, then sends subtype 193 requests and checks what comes
 * back. The first request asks for schedules, jobs and type 1 devices together, and the loop that
 * follows sends one request per other device type and reads only its device list. The last send
 * shows that request data of another class is refused with status 12.
 */
package com.ibm.tpc.server.guireq.jobmanagement;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** Job management (subType 193): schedules behind the licence filter, their jobs and the devices. */
class JobManagementHndlrTest {

    @Test
    void schedulesJobsAndDevicesWithoutLicence() throws Exception {
        TestServer.port();
        // Each START_TIME is the clock minus one second and each FINISH_TIME is read a moment
        // later, so the run and the job both span about a second that ends now.
        TestServer.execute("INSERT INTO T_SCHEDULE (SCHEDULE_ID, NAME, CREATOR, JOB_TYPE, HIGH_RUN_NUMBER) VALUES (1601, 'nightly', 'ann', 'P', 1)",
            "INSERT INTO T_RUNS (SCHEDULE_ID, RUN_NUMBER, STATUS, START_TIME, FINISH_TIME, TIME_STAMP)"
                + " VALUES (1601, 1, 1, " + (System.currentTimeMillis() - 1000) + ", " + System.currentTimeMillis() + ", 0)",
            "INSERT INTO T_RUN_JOBS (SCHEDULE_ID, SID_RUN_NUMBER, JOB_RUN_NUMBER, RETURN_CODE, START_TIME, FINISH_TIME, LOG_FILE_NAME)"
                + " VALUES (1601, 1, 1, 4, " + (System.currentTimeMillis() - 1000) + ", " + System.currentTimeMillis() + ", 'log/jobs/x.log')",
            // a subsystem probe schedule needs a licence that is not held
            "INSERT INTO T_SCHEDULE (SCHEDULE_ID, NAME, CREATOR, JOB_TYPE) VALUES (1602, 'probe', 'ann', 'S')",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DISPLAY_NAME) VALUES (1603, 'ds16', 'ds16')",
            "INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, NAME) VALUES (2370, '1000000000002370', 'fab23')",
            "INSERT INTO T_RES_HOST (COMPUTER_ID, HOST_NAME) VALUES (2371, 'h23')",
            "INSERT INTO T_STAT_COMPUTER (COMPUTER_ID) VALUES (2371)",
            "INSERT INTO T_GROUP (GROUP_ID, NAME, CREATOR, GROUP_TYPE) VALUES (2372, 'g23', 'ann', 77)",
            "INSERT INTO T_GROUP (GROUP_ID, NAME, CREATOR, GROUP_TYPE) VALUES (2373, 'srg23', 'ann', 179)");

        // Subsystem 1603 must appear under device type 1; the later requests for types 2, 3, 6 and
        // 7 pass false for the first two flags and read only their device lists.
        JobManagementData asked = new JobManagementData(true, true, 1, -1, true);
        Response r = TestServer.send((short) 5, (short) 193, asked);
        assertEquals(0, r.status, r.errorMessage);
        JobManagementData jmd = (JobManagementData) r.responseData;

        Schedule nightly = null;
        for (Schedule s : jmd.getScheduleList()) {
            // The check runs on every listed schedule, so any appearance of 1602 fails the test,
            // not only a missing 1601.
            assertNotEquals(1602, s.lScheduleID);
            if (s.lScheduleID == 1601)
                nightly = s;
        }
        // The job type 'P' inserted for 1601 comes back as PLANNER, and the last run status is the
        // STATUS 1 of its only run.
        assertEquals("PLANNER", nightly.sInternalType);
        assertEquals(1, nightly.iLastRunStatus);

        Job job = null;
        for (Job j : jmd.getJobList())
            if (j.lScheduleID == 1601)
                job = j;
        // The job's status carries the RETURN_CODE 4 of its T_RUN_JOBS row, and its schedule name
        // comes from the T_SCHEDULE row it shares an id with.
        assertEquals(4, job.iStatus);
        assertEquals("nightly", job.sScheduleName);

        Device ds16 = null;
        for (Device d : jmd.getDeviceList())
            if (d.id == 1603)
                ds16 = d;
        assertEquals("ds16", ds16.display_name);
        // No row above sets this limit, so the value 10 comes from the server.
        assertEquals(10, jmd.getSimultaneousLogFileLimit());

        // fabrics, hosts, groups and SRGs (device types 2, 3, 6, 7)
        int[][] devices = { { 2, 2370 }, { 3, 2371 }, { 6, 2372 }, { 7, 2373 } };
        for (int[] d : devices) {
            boolean listed = false;
            // Each device type gets its own request; the |= keeps listed true once the expected id
            // has been seen, whatever follows it.
            for (Device dv : ((JobManagementData) TestServer.send((short) 5, (short) 193,
                new JobManagementData(false, false, d[0], -1, true)).responseData).getDeviceList())
                listed |= dv.id == d[1];
            assertTrue(listed, "device type " + d[0]);
        }

        // any other request data is refused
        assertEquals(12, TestServer.send((short) 5, (short) 193, "x").status);
    }
}
