/*
 * Builds a plan by hand that places one new volume in pool 1702 of subsystem 1701, stores it in
 * the plan-input table as the planner back end would, saves it as a job with subtype 247 and polls
 * for the run status. The planned size is 1200 * 512 = 614400, and the test expects run status "2"
 * and no volume row in the pool.
 */
package com.ibm.tpc.server.guireq.planner;

import static com.syrerio.itsrm.server.TestServer.query;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Subsystem;
import com.syrerio.itsrm.repository.TPlanInputs;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

/** The PLANNER server job fails when the device server cannot create a planned volume. */
class PlannerJobRunTest {

    /**
     * The caller picks the schedule id, so deploy can look up the run under job.ID without reading
     * the save response.
     */
    private static IntegratedPlannerInvoker plan(int id, String name, long size) {
        PlannerData plan = new PlannerData();
        Planner_Subsystem ss = new Planner_Subsystem(1701);
        ss.setName("DS8000-951-75ABC01");
        ss.setType("DS8000");
        Planner_StoragePool pool = new Planner_StoragePool(1702);
        // The same key layout as in the handler test: 1702+0+1701+0.
        pool.poolDMID = "1702+0+1701+0";
        // A volume with id -1 and state 2, linked to both the pool and the subsystem, is the one
        // the job tries to create.
        Planner_StorageVolume vol = new Planner_StorageVolume(-1);
        vol.setName("new");
        vol.setSize(Long.valueOf(size));
        vol.setState(2);
        plan.add(ss);
        plan.add(pool);
        plan.add(vol);
        plan.add(new Planner_Volume2Pool(vol, pool));
        plan.add(new Planner_Volume2Subsystem(vol, ss));
        IntegratedPlannerInvoker job = new IntegratedPlannerInvoker();
        job.ID = id;
        job.setName(name);
        job.creator = "admin";
        job.advise = plan;
        job.hasAdvise = true;
        job.storage = new StoragePlannerInputs();
        job.storage.userDefinedVolumeLabelPrefix = "pl";
        job.storage.planningTaskType = Integer.valueOf(1);
        return job;
    }

    /** Stores the job's plan (as the planner back end does), saves the job and answers the status of its run. */
    private static String deploy(IntegratedPlannerInvoker job) throws Exception {
        // The inputs are inserted and committed before the save, so they are in the database when
        // the scheduler runs the job; the finally block returns the connection even if insert or
        // commit throws.
        Connection dbc = Server.getConnection();
        try {
            TPlanInputs inputs = new TPlanInputs(dbc);
            inputs.insert(job, job);
            inputs.commit();
        } finally {
            Server.returnConnection(dbc);
        }
        Response saved = TestServer.send((short) 5, (short) 247, job);
        assertEquals(0, saved.status, saved.errorMessage);
        long until = System.currentTimeMillis() + 10000;
        String status;
        // status keeps the last polled value, so a timeout returns "" or "3" and the caller's
        // equality check fails.
        while ((status = query("SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = " + job.ID)).matches("|3")
            && System.currentTimeMillis() < until)
            Thread.sleep(50);
        return status;
    }

    @Test
    void theRunFailsWhenAPlannedVolumeDoesNotFit() throws Exception {
        TestServer.port();
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, TYPE) VALUES (1701, 'DS8000-951-75ABC01', 'DS8000')",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, CAPACITY, FREE_SPACE) VALUES (1702, 1701, 'p0', 1000, 1000)");

        // 1200 * 512 = 614400 is the planned size; the run must end with status "2".
        assertEquals("2", deploy(plan(1703, "deploy-1703", 1200 * 512)));
        assertEquals("", query("SELECT NAME FROM T_RES_STORAGE_VOLUME WHERE POOL_ID = 1702"));
    }
}
