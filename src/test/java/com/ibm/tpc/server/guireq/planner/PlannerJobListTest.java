/*
 * Saves a bare planner invoker with subtype 247, waits for the scheduler to run it, saves it again
 * under its id to trigger a second run, reads it back and deletes it with subtype 248. Progress is
 * tracked through T_SCHEDULE.HIGH_RUN_NUMBER and T_RUNS via query, which returns an empty string
 * when no row matches. The test also checks that asking for a deleted id, or sending data of the
 * wrong class, gets status 12.
 */
package com.ibm.tpc.server.guireq.planner;

import static com.syrerio.itsrm.server.TestServer.query;
import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** SAN planner jobs: saved (247) as a "PLANNER" schedule that the scheduler runs, listed, deleted (248). */
class PlannerJobListTest {

    @Test
    void saveRunListAndDeleteAPlannerJob() throws Exception {
        IntegratedPlannerInvoker job = new IntegratedPlannerInvoker();
        job.setName("deploy-plan");
        job.creator = "admin";
        // The ID is unset, so the save creates a schedule and its id is read from the returned
        // copy.
        Response saved = TestServer.send((short) 5, (short) 247, job);
        assertEquals(0, saved.status, saved.errorMessage);
        int id = ((IntegratedPlannerInvoker) saved.responseData).ID;
        assertTrue(id > 0);

        // the scheduler runs the schedule's server job: one run with its job record and log
        long until = System.currentTimeMillis() + 10000;
        // Empty or "3" means keep waiting, up to 10 seconds.
        while (query("SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = " + id).matches("|3") && System.currentTimeMillis() < until)
            Thread.sleep(50);
        assertEquals("1", query("SELECT HIGH_RUN_NUMBER FROM T_SCHEDULE WHERE SCHEDULE_ID = " + id));
        assertFalse(query("SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = " + id + " AND RUN_NUMBER = 1").matches("|3"));
        // The log name is built from PLANNER, the schedule id and run number 1.
        assertTrue(query("SELECT LOG_FILE_NAME FROM T_RUN_JOBS WHERE SCHEDULE_ID = " + id).endsWith("PLANNER_" + id + "_1.log"));

        // an edit keeps the run number and runs the job again
        job.ID = id;
        job.setName("deploy-plan-2");
        assertEquals(0, TestServer.send((short) 5, (short) 247, job).status);
        until = System.currentTimeMillis() + 10000;
        // This loop waits on HIGH_RUN_NUMBER reaching 2, because the run 1 row already exists and
        // a status poll would stop at once.
        while (!query("SELECT HIGH_RUN_NUMBER FROM T_SCHEDULE WHERE SCHEDULE_ID = " + id).equals("2") && System.currentTimeMillis() < until)
            Thread.sleep(50);
        assertEquals("2", query("SELECT HIGH_RUN_NUMBER FROM T_SCHEDULE WHERE SCHEDULE_ID = " + id));

        // An invoker that holds only an ID asks for that saved job instead of saving one.
        IntegratedPlannerInvoker ask = new IntegratedPlannerInvoker();
        ask.ID = id;
        IntegratedPlannerInvoker listed = (IntegratedPlannerInvoker) TestServer.send((short) 5, (short) 247, ask).responseData;
        assertEquals("deploy-plan-2", listed.getName());
        assertEquals("admin", listed.creator);

        NameList delete = new NameList();
        delete.nlID = id;
        assertEquals(0, TestServer.send((short) 5, (short) 248, delete).status);
        // Deleting removes the schedule row and its run rows; empty strings mean no rows.
        assertEquals("", query("SELECT NAME FROM T_SCHEDULE WHERE SCHEDULE_ID = " + id));
        assertEquals("", query("SELECT RUN_NUMBER FROM T_RUNS WHERE SCHEDULE_ID = " + id));

        // the job is gone: asking for it fails; a request of the wrong type is refused
        assertEquals(12, TestServer.send((short) 5, (short) 247, ask).status);
        assertEquals(12, TestServer.send((short) 5, (short) 248, "x").status);
    }
}
