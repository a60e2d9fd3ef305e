/*
 * Runs volume and subsystem actions through subTypes 242 and 243 against one DS8000 subsystem with
 * two pools, and checks the database after each step. The first test runs a full life cycle in
 * order: create volumes, a create that overflows the pool, assign, unassign, delete, a delete that
 * is refused, a virtual disk in an IO group, volumes in two pools, and finally removal of the
 * subsystem. Each step relies on the rows left by the one before it. The second test sends a job
 * without waiting and checks that its id continues past ids already in T_RUN_JOBS.
 */
package com.ibm.tpc.server.guireq.disk;

import static com.syrerio.itsrm.server.TestServer.query;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.server.guireq.jobmanagement.Job;
import com.ibm.tpc.server.guireq.jobmanagement.JobManagementData;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

/** Volume and subsystem actions (subTypes 242, 243) through the device server stand-in. */
class SubsystemActionHandlerTest {

    /**
     * The helper sets the wait flag on the request data it is given, so every request it sends
     * returns the finished job rather than just an id.
     */
    private static Response send(int subType, GUIRequestData data) throws Exception {
        data.setWillWaitForComplete(true);
        return TestServer.send((short) 5, (short) subType, data);
    }

    @Test
    void createAssignUnassignAndDeleteVolumesThenTheSubsystem() throws Exception {
        TestServer.port();
        // Pool 1210 starts with 1000 units free. The port, IO group and second pool are used by
        // the later assign, virtual disk and two-pool steps.
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, TYPE) VALUES (1201, 'ds1', 'DS8000')",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, CAPACITY, FREE_SPACE) VALUES (1210, 1201, 'p0', 1000, 1000),"
                + " (1211, 1201, 'p1', 1000, 1000)",
            "INSERT INTO T_RES_PORT (PORT_ID, WWPN, SUBSYSTEM_ID) VALUES (1220, '5005000000001220', 1201)",
            "INSERT INTO T_RES_IO_GROUP (IO_GROUP_ID, SUBSYSTEM_ID, NAME) VALUES (1240, 1201, 'io_grp0')");

        GUIRequestData create = new GUIRequestData(0);
        // The size is given in bytes, and the pool is counted in 512-byte units. Two volumes of
        // 300 * 512 bytes take 2 * 300 = 600 units, so the free space goes from 1000 to 400, as
        // checked below.
        create.setParameter("volume.size", Long.valueOf(300 * 512));
        create.setParameter("storagepool.id", "1210");
        create.setParameter("num.of.volumes", Long.valueOf(2));
        create.setParameter("volume.names", new String[] { "a", "b" });
        Response created = send(242, create);
        assertEquals(0, created.status, created.errorMessage);
        // Each volume is its own sub-job, in the order of volume.names. The first result of each
        // sub-job is the new VolumeID, whose id is used by the steps that follow.
        TPCAsyncResult[] subs = ((TPCAsyncResult) created.responseData).getSubJobResults();
        String volA = ((VolumeID) subs[0].getResults()[0]).getStorageVolumeID();
        String volB = ((VolumeID) subs[1].getResults()[0]).getStorageVolumeID();
        assertEquals("a,b", query("SELECT NAME FROM T_RES_STORAGE_VOLUME WHERE POOL_ID = 1210 ORDER BY NAME"));
        assertEquals("400", query("SELECT FREE_SPACE FROM T_RES_STORAGE_POOL WHERE POOL_ID = 1210"));

        // more than the pool holds: the job fails, with its message (no time stamp)
        create.setParameter("num.of.volumes", Long.valueOf(1));
        // One volume of 500 * 512 bytes needs 500 units while only 400 are free, so the job fails.
        // The names are cleared because there is now a single volume.
        create.setParameter("volume.size", Long.valueOf(500 * 512));
        create.setParameter("volume.names", null);
        Response failed = send(242, create);
        assertEquals(12, failed.status);
        assertTrue(failed.errorMessage.startsWith("SCH0006E"), failed.errorMessage);

        GUIRequestData assign = new GUIRequestData(4);
        assign.setParameter("volume.ids", new String[] { volA, volB });
        assign.setParameter("system.ports", new String[] { "5005000000001220" });
        assign.setParameter("host.ports", new String[] { "2100000000001230" });
        assign.setParameter("host.type", Integer.valueOf(3));
        assertEquals(0, send(242, assign).status);
        // Both volumes are mapped to the one host port, so two mapping rows are expected.
        assertEquals("2", query("SELECT COUNT(*) FROM T_RES_VOLUME_MAPPING WHERE HOST_PORT_WWPN = '2100000000001230'"));

        GUIRequestData unassign = new GUIRequestData(5);
        unassign.setParameter("volume.ids", new String[] { volB });
        unassign.setParameter("host.ports", new String[] { "2100000000001230" });
        assertEquals(0, send(242, unassign).status);
        // After volB is unassigned, only volume a still has a mapping to the host port.
        assertEquals("a", query("SELECT NAME FROM T_RES_STORAGE_VOLUME WHERE SVID IN (SELECT SVID FROM T_RES_VOLUME_MAPPING"
            + " WHERE HOST_PORT_WWPN = '2100000000001230')"));

        GUIRequestData delete = new GUIRequestData(3);
        delete.setParameter("force.delete.replication.involved.vols", Boolean.FALSE);
        delete.setParameter("volume.ids", new String[] { volB });
        Response deleted = send(242, delete);
        assertEquals(0, deleted.status);
        // Only volB was deleted, so a is the last volume left in pool 1210.
        assertEquals("a", query("SELECT NAME FROM T_RES_STORAGE_VOLUME WHERE POOL_ID = 1210"));
        // the delete is recorded on the subsystem the volume was on
        assertEquals("1201", query("SELECT DEVICE_ID FROM T_RUN_JOBS WHERE DEVICE_SERVER_RUN_ID = "
            + ((TPCAsyncResult) deleted.responseData).getJobId()));

        // a delete without its force flag is refused with the action's cause
        delete.setParameter("force.delete.replication.involved.vols", null);
        // The same request is reused with the force flag set to null. Leaving the flag out is
        // enough to refuse the delete before it runs.
        Response refused = send(242, delete);
        assertEquals(12, refused.status);
        assertEquals("SRV085400E", ((GuiTranslatableMessage) refused.responseData).getMsgId());

        // a virtual disk goes into the IO group asked for
        GUIRequestData vdisks = new GUIRequestData(1);
        vdisks.setParameter("vdisk.size", Long.valueOf(512));
        vdisks.setParameter("mdiskgroup.id", "1210");
        vdisks.setParameter("vdisk.format.oncreate", Boolean.FALSE);
        vdisks.setParameter("vdisk.type", Integer.valueOf(0));
        vdisks.setParameter("iogroup.id", Integer.valueOf(1240));
        vdisks.setParameter("num.of.vdisks", Integer.valueOf(1));
        assertEquals(0, send(242, vdisks).status);
        assertEquals("1", query("SELECT COUNT(*) FROM T_RES_STORAGE_VOLUME WHERE IO_GROUP_ID = 1240"));

        // volumes in two pools, as the console sends them, are recorded on the subsystem of the pools
        GUIRequestData inPools = new GUIRequestData(6);
        inPools.setParameter("volume.sizes", new long[] { 512, 512 });
        inPools.setParameter("storagepool.ids", new String[] { "1210", "1211" });
        // The names array holds two nulls, matching the two sizes and the two pools by position.
        inPools.setParameter("volume.names", new String[2]);
        Response createdInPools = send(242, inPools);
        assertEquals(0, createdInPools.status, createdInPools.errorMessage);
        assertEquals("1201", query("SELECT DEVICE_ID FROM T_RUN_JOBS WHERE DEVICE_SERVER_RUN_ID = "
            + ((TPCAsyncResult) createdInPools.responseData).getJobId()));

        // the subsystem leaves its groups; a computer of the same id stays in its own
        TestServer.execute("INSERT INTO T_GROUP2RES (GROUP_ID, RESOURCE_ID, RESOURCE_TYPE) VALUES (1250, 1201, 117), (1251, 1201, 1)");
        GUIRequestData deleteSubsystem = new GUIRequestData(11);
        deleteSubsystem.setParameter("subsystem.ids", new String[] { "1201" });
        assertEquals(0, send(243, deleteSubsystem).status);
        // The two group rows differ only in resource type. Removing the subsystem deletes group
        // 1250 and keeps 1251, so the removal matches on type as well as on id.
        assertEquals("1251", query("SELECT GROUP_ID FROM T_GROUP2RES WHERE RESOURCE_ID = 1201"));
        // The subsystem row is kept with DETECTABLE set to 0, while its volumes are removed.
        assertEquals("0", query("SELECT DETECTABLE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 1201"));
        assertEquals("0", query("SELECT COUNT(*) FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = 1201"));
    }

    @Test
    void aJobThatIsNotWaitedForAnswersItsIdUniqueOverARestart() throws Exception {
        TestServer.port();
        // The inserts here use a plain JDBC statement, so the connection must be handed back with
        // Server.returnConnection in the finally block.
        Connection dbc = Server.getConnection();
        Statement st = dbc.createStatement();
        st.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, TYPE) VALUES (2360, 'ds23', 'DS8000')");
        st.execute("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, CAPACITY, FREE_SPACE) VALUES (2361, 2360, 'p0', 1000, 1000)");
        // a job of the device server before its restart, and the restarted device server
        st.execute("INSERT INTO T_RUN_JOBS (SCHEDULE_ID, SID_RUN_NUMBER, JOB_RUN_NUMBER, DEVICE_SERVER_RUN_ID) VALUES (0, 2362, 2362, 2362)");
        // The server row with id -2363 is deleted again in finally. The subsystem, pool and job
        // rows inserted above are left in place.
        st.execute("INSERT INTO T_RES_SERVER (SERVER_ID, SERVER_NAME, SERVER_TYPE, PORT_NUMBER) VALUES (-2363, 'restarted', 'D', 9550)");
        try {
            GUIRequestData create = new GUIRequestData(0);
            create.setParameter("volume.size", Long.valueOf(512));
            create.setParameter("storagepool.id", "2361");
            create.setParameter("num.of.volumes", Long.valueOf(1));
            // The request is not waited for, so the response holds the job id as an Integer
            // instead of a TPCAsyncResult.
            Response r = TestServer.send((short) 5, (short) 242, create);
            assertEquals(0, r.status, r.errorMessage);
            // A run id of 2362 already exists in T_RUN_JOBS, so the new id must be larger for job
            // ids to stay unique.
            assertTrue(((Integer) r.responseData).intValue() > 2362, String.valueOf(r.responseData));
            // job management names the job's subsystem
            boolean named = false;
            for (Job j : ((JobManagementData) TestServer.send((short) 5, (short) 193, new JobManagementData(false, true, 1, -1,
                true)).responseData).getJobList())
                named |= j.lDeviceServerRunId == ((Integer) r.responseData).intValue() && "ds23".equals(j.sDevice);
            assertTrue(named);
        } finally {
            st.execute("DELETE FROM T_RES_SERVER WHERE SERVER_ID = -2363");
            st.close();
            Server.returnConnection(dbc);
        }
    }
}
