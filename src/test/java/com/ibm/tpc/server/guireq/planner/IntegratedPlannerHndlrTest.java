/*
 * Drives the planner handler under subtype 129: a request built from a small graph of one
 * subsystem, one pool and its volumes is sent with type 2 for advice, the advised invoker is sent
 * back with type 1 to save it, and the scheduler then runs the saved plan. The tests then read the
 * created volumes, mappings, device job rows and log from the database. request builds the input
 * graph, saveAndRun saves and waits for the run, and with sets private fields by reflection where
 * a plan is assembled by hand. Other tests cover the back-end listing (Metadata type 14) and a
 * candidate storage resource group.
 */
package com.ibm.tpc.server.guireq.planner;

import static com.syrerio.itsrm.server.TestServer.query;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.ibm.tpc.gui.planner.Metadata;
import com.ibm.tpc.gui.planner.SelectionGraphModel;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Pool;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_DataPath;
import com.ibm.tpc.planner.data.spec.Planner_Port;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Subsystem;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** SAN planner back end (129): advise through the planner stand-in, save the plan, and the PLANNER job deploys it. */
class IntegratedPlannerHndlrTest {

    /** A request of the type for a DS8000 with one pool whose volumes have the given sizes. */
    private static IntegratedPlannerInvoker request(int type, long... sizes) {
        // Uses subsystem id 1711, so the pool gets 1712 and the volumes 1713 upward, matching the
        // rows the first test inserts.
        return request(type, "DS8000", 1711, sizes);
    }

    /** The same for a subsystem of the type and id, with one pool of the next id. */
    private static IntegratedPlannerInvoker request(int type, String ssType, int id, long... sizes) {
        // Every entity id is a "kind:number" string derived from id: for 1711 the pool is
        // pool:1712 and the volumes start at volume:1713. The link objects name those same
        // strings, and that is how the pool and volumes are tied to the subsystem.
        GraphModel model = new GraphModel(new GraphModel.ID("input", null));
        GraphSubsystem ss = new GraphSubsystem("subsystem:" + id);
        ss.setType(ssType);
        ss.setModel("951");
        ss.setSerialNumber("75ABC11");
        GraphPool pool = new GraphPool("pool:" + (id + 1));
        GraphSubsystem2Pool s2p = new GraphSubsystem2Pool("s2p:" + (id + 1));
        s2p.setSubsystemID(new GraphSubsystem.ID("subsystem:" + id));
        s2p.setPoolID(new GraphPool.ID("pool:" + (id + 1)));
        model.put(ss);
        model.put(pool);
        model.put(s2p);
        // With no sizes the pool has no volumes, the case the first test uses to get no advice.
        for (int i = 0; i < sizes.length; i++) {
            GraphVolume v = new GraphVolume("volume:" + (id + 2 + i));
            v.setCapacity(Long.valueOf(sizes[i]));
            GraphPool2Volume p2v = new GraphPool2Volume("p2v:" + (id + 2 + i));
            p2v.setPoolID(new GraphPool.ID("pool:" + (id + 1)));
            p2v.setVolumeID(new GraphVolume.ID("volume:" + (id + 2 + i)));
            model.put(v);
            model.put(p2v);
        }
        // Only type, creator, the input graph and the label prefix are set here; callers change
        // the type, the graph or storage fields afterwards as each test needs.
        IntegratedPlannerInvoker job = new IntegratedPlannerInvoker();
        job.type = type;
        job.creator = "admin";
        job.plannerInputs = new SelectionGraphModel();
        job.plannerInputs.plannerInputModel = model;
        job.storage = new StoragePlannerInputs();
        job.storage.userDefinedVolumeLabelPrefix = "pv";
        return job;
    }

    /** Saves the plan under the name, and answers its schedule id once the scheduler has run its PLANNER job. */
    private static int saveAndRun(IntegratedPlannerInvoker plan, String name) throws Exception {
        // Type 1 turns the send into a save, whatever type the plan had when it came back from
        // advice.
        plan.type = 1;
        plan.setName(name);
        Response saved = TestServer.send((short) 5, (short) 129, plan);
        assertEquals(0, saved.status, saved.errorMessage);
        // The schedule id is read from the returned copy, not from the plan that was sent.
        int id = ((IntegratedPlannerInvoker) saved.responseData).ID;
        long until = System.currentTimeMillis() + 10000;
        // query returns the STATUS column as a string, empty when there is no row. The regex "|3"
        // matches only an empty string or exactly "3", so polling every 50 ms goes on until the
        // run shows another status or 10 seconds pass. On timeout the id is still returned and the
        // caller's own status check fails.
        while (query("SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = " + id).matches("|3") && System.currentTimeMillis() < until)
            Thread.sleep(50);
        return id;
    }

    @Test
    void adviseSaveAndDeployAPlan() throws Exception {
        TestServer.port();
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, TYPE) VALUES (1711, 'DS8000-951-75ABC11', 'DS8000')",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, CAPACITY, FREE_SPACE) VALUES (1712, 1711, 'p0', 1000, 1000)");

        // the planner advises one new volume in the pool, of the mean size of its volumes
        Response advised = TestServer.send((short) 5, (short) 129, request(2, 100 * 512, 300 * 512));
        assertEquals(0, advised.status, advised.errorMessage);
        IntegratedPlannerInvoker plan = (IntegratedPlannerInvoker) advised.responseData;
        assertTrue(plan.hasAdvise, plan.errorMsgID);
        Planner_StorageVolume[] vols = plan.advise.getAllStorageVolumes();
        assertEquals(1, vols.length);
        // The two volume sizes, 51200 and 153600, average to 102400, which is 200 * 512, the size
        // of the one advised volume.
        assertEquals(Long.valueOf(200 * 512), vols[0].getSize());
        // The advised volume links back to a subsystem whose type is the one set in the input
        // graph.
        assertEquals("DS8000", plan.advise.getAssociatedSubsystems(vols[0])[0].getType());

        // saved under a name, the scheduler runs the PLANNER job, which creates the volume
        int id = saveAndRun(plan, "plan-1711");
        // After the poll, only "0" passes; a timed-out wait leaves "" or "3" and fails here.
        assertEquals("0", query("SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = " + id));
        // The pool was seeded without volumes and now holds exactly one, of 102400; a second row
        // would be joined with a comma and fail the check.
        assertEquals(String.valueOf(200 * 512), query("SELECT CAPACITY FROM T_RES_STORAGE_VOLUME WHERE POOL_ID = 1712"));
        // its device job is recorded on the subsystem
        assertEquals("1711", query("SELECT DEVICE_ID FROM T_RUN_JOBS WHERE RESOURCE_TYPE = 117 AND SCHEDULE_ID = " + id));
        // The log path is taken from the job row that has one; Paths.get resolves a relative name
        // against the working directory.
        String log = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
            query("SELECT LOG_FILE_NAME FROM T_RUN_JOBS WHERE LOG_FILE_NAME IS NOT NULL AND SCHEDULE_ID = " + id))));
        assertTrue(log.contains("HWNLM0003I The SAN planner deployment job completed successfully."), log);

        // a pool without volumes gives the planner nothing to go by: the planner's message comes back
        advised = TestServer.send((short) 5, (short) 129, request(2));
        // request(2) passes no sizes, so the pool has no volumes; the advice flag stays false and
        // errorMsgID names the reason.
        plan = (IntegratedPlannerInvoker) advised.responseData;
        assertFalse(plan.hasAdvise);
        assertEquals("PLNMSG_NoCandidatePools", plan.errorMsgID);
    }

    @Test
    void theBackEndsOfAnSvcAreAllListed() throws Exception {
        TestServer.port();
        // Subsystem 1791 owns two extents, and each backs a volume on a different subsystem (1792,
        // 1793) through MDISK_ID, so two back ends are expected.
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DISPLAY_NAME, TYPE) VALUES"
                + " (1791, 'svc', 'svc', 'SVC'), (1792, 'ds1', 'ds1', 'DS8000'), (1793, 'ds2', 'ds2', 'DS8000')",
            "INSERT INTO T_RES_STORAGE_EXTENT (STORAGE_EXTENT_ID, SUBSYSTEM_ID) VALUES (1794, 1791), (1795, 1791)",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, MDISK_ID) VALUES (1796, 1792, 1794), (1797, 1793, 1795)");
        // Type 14 asks for back-end information on the subsystems placed in selectionSVC.
        Metadata meta = new Metadata();
        meta.type = 14;
        meta.selectionSVC = new java.util.Vector();
        meta.selectionSVC.add(new GraphSubsystem("subsystem:1791"));
        meta = (Metadata) TestServer.send((short) 5, (short) 129, meta).responseData;
        // Only the first map value is read, so the check relies on the map holding the one
        // selected subsystem; its Vector has one entry per back end.
        assertEquals(2, ((java.util.Vector) meta.hmSVCBackendInfo.values().iterator().next()).size());
    }

    @Test
    void adviseAndDeployAVirtualDiskInAnIoGroupOfItsSvc() throws Exception {
        TestServer.port();
        // IO group 3330 belongs to subsystem 3329, which has no row, and 3335 to 3331. Both are
        // named io_grp0, so the later check for 3335 shows the group is picked by its subsystem
        // and not by name.
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, TYPE) VALUES (3331, 'svc3331', 'SVC')",
            "INSERT INTO T_RES_IO_GROUP (IO_GROUP_ID, SUBSYSTEM_ID, NAME) VALUES (3330, 3329, 'io_grp0')",
            "INSERT INTO T_RES_IO_GROUP (IO_GROUP_ID, SUBSYSTEM_ID, NAME) VALUES (3335, 3331, 'io_grp0')",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, CAPACITY, FREE_SPACE) VALUES (3332, 3331, 'mdg0', 1000, 1000)");

        // the planner advises a virtual disk in the SVC's MDisk group; saved, the PLANNER job creates it
        IntegratedPlannerInvoker job = request(2, "SVC", 3331, 100 * 512);
        // request never sets this flag, so the test turns it on after building the inputs.
        job.storage.virtualizedStorage = true;
        IntegratedPlannerInvoker plan = (IntegratedPlannerInvoker) TestServer.send((short) 5, (short) 129, job).responseData;
        assertTrue(plan.hasAdvise, plan.errorMsgID);
        int id = saveAndRun(plan, "plan-3331");
        assertEquals("0", query("SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = " + id));
        // in the IO group of its SVC (not another SVC's), by a device job recorded on the SVC
        assertEquals("3335", query("SELECT IO_GROUP_ID FROM T_RES_STORAGE_VOLUME WHERE POOL_ID = 3332"));
        // The device job row must name subsystem 3331 itself.
        assertEquals("3331", query("SELECT DEVICE_ID FROM T_RUN_JOBS WHERE RESOURCE_TYPE = 117 AND SCHEDULE_ID = " + id));
    }

    @Test
    void aNewVirtualDiskGetsANameItsSvcDoesNotHold() throws Exception {
        TestServer.port();
        // The pool already holds volumes named pvA1 and pva_0, and the new name must differ from
        // both.
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, TYPE) VALUES (3341, 'svc3341', 'SVC')",
            "INSERT INTO T_RES_IO_GROUP (IO_GROUP_ID, SUBSYSTEM_ID, NAME) VALUES (3345, 3341, 'io_grp0')",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, CAPACITY, FREE_SPACE) VALUES (3342, 3341, 'mdg0', 1000, 1000)",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, DISPLAY_NAME, CAPACITY) VALUES (3343, 3341, 3342, 'pvA1', 'pvA1', 51200)",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, DISPLAY_NAME, CAPACITY) VALUES (3344, 3341, 3342, 'pva_0', 'pva_0', 51200)");

        // the planner names the virtual disk pvA1, which the SVC holds, as it does pva_0
        IntegratedPlannerInvoker job = request(2, "SVC", 3341, 100 * 512);
        job.storage.virtualizedStorage = true;
        // The prefix pvA differs only in case from the held name pva_0; the assertion expects
        // pva_1, which matches neither pvA1 nor pva_0.
        job.storage.userDefinedVolumeLabelPrefix = "pvA";
        IntegratedPlannerInvoker plan = (IntegratedPlannerInvoker) TestServer.send((short) 5, (short) 129, job).responseData;
        int id = saveAndRun(plan, "plan-3341");
        assertEquals("0", query("SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = " + id));
        // NOT IN excludes the two seeded volumes, so only the new volume's name is read.
        assertEquals("pva_1", query("SELECT NAME FROM T_RES_STORAGE_VOLUME WHERE POOL_ID = 3342 AND SVID NOT IN (3343, 3344)"));
    }

    @Test
    void adviseWithACandidateSrg() throws Exception {
        TestServer.port();
        // The only route from group 2383 to a pool is its member volume v0, which lies in pool
        // 2381 of subsystem 2380.
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, TYPE) VALUES (2380, 'ds2380', 'DS8000')",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, CAPACITY, FREE_SPACE) VALUES (2381, 2380, 'p0', 1000, 800)",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, CAPACITY) VALUES (2382, 2380, 2381, 'v0', 102400)",
            "INSERT INTO T_GROUP (GROUP_ID, CREATOR, NAME, GROUP_TYPE) VALUES (2383, 'admin', 'gold', 179)",
            "INSERT INTO T_GROUP2RES (GROUP_ID, RESOURCE_ID, RESOURCE_TYPE) VALUES (2383, 2382, 119)");

        // the pool of the SRG's volume, with its subsystem from the repository, gets the new volume
        IntegratedPlannerInvoker job = request(2);
        // The graph that request built is replaced by an empty one, so the pool and subsystem can
        // only come from the group's volume in the repository.
        job.plannerInputs.plannerInputModel = new GraphModel(new GraphModel.ID("input", null));
        job.candidateSRG = new com.syrerio.itsrm.common.Group();
        job.candidateSRG.grpGroupID = 2383;
        Response advised = TestServer.send((short) 5, (short) 129, job);
        assertEquals(0, advised.status, advised.errorMessage);
        IntegratedPlannerInvoker plan = (IntegratedPlannerInvoker) advised.responseData;
        assertTrue(plan.hasAdvise, plan.errorMsgID);
        // The expected size equals v0's 102400, just as in the first test, where the advice
        // matched the mean size of the pool's volumes.
        assertEquals(Long.valueOf(200 * 512), plan.advise.getAllStorageVolumes()[0].getSize());
    }

    /**
     * Sets a field declared in the object's own class, private or not, and returns the object so
     * that calls can nest; getDeclaredField does not look in superclasses and throws
     * NoSuchFieldException for a field declared only there.
     */
    private static Object with(Object o, String field, Object value) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
        return o;
    }

    @Test
    void deployAPlanThatAssignsAVolumeToAHost() throws Exception {
        TestServer.port();
        // Subsystem port 2904 and host port 2907, which belongs to HBA 2906 of host 2905, are the
        // two ends of the data path the plan gives.
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, TYPE) VALUES (2901, 'ds+2901', 'DS8000')",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, CAPACITY, FREE_SPACE) VALUES (2902, 2901, 'p0', 1000, 800)",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, CAPACITY) VALUES (2903, 2901, 2902, 'v0', 102400)",
            "INSERT INTO T_RES_PORT (PORT_ID, WWPN, SUBSYSTEM_ID) VALUES (2904, '5005000000002904', 2901)",
            "INSERT INTO T_RES_HOST (COMPUTER_ID, HOST_NAME) VALUES (2905, 'h2905')",
            "INSERT INTO T_RES_HBA (HBA_ID, HOST_ID) VALUES (2906, 2905)",
            "INSERT INTO T_RES_PORT (PORT_ID, WWPN, HBA_ID) VALUES (2907, '2100000000002907', 2906)");

        // a plan of the existing volume and a new one, with the path a planner advises from the host's port to the
        // subsystem's (whose name the device server's keys hold escaped)
        PlannerData plan = new PlannerData();
        // The existing volume 2903 has state 1. The new volume has id -1 and state 2, as does the
        // volume the run test has the job create.
        Planner_StorageVolume vol = new Planner_StorageVolume(2903);
        vol.setState(1);
        Planner_StorageVolume added = new Planner_StorageVolume(-1);
        added.setSize(Long.valueOf(100 * 512));
        added.setState(2);
        Planner_StoragePool pool = new Planner_StoragePool(2902);
        // The key joins pool id and subsystem id with '+' and zeros: 2902+0+2901+0.
        pool.poolDMID = "2902+0+2901+0";
        Planner_Subsystem ss = new Planner_Subsystem(2901);
        ss.setType("DS8000");
        plan.add(vol);
        plan.add(added);
        plan.add(pool);
        plan.add(ss);
        // Both volumes link to the pool, but only the new one links to the subsystem.
        plan.add(new Planner_Volume2Pool(vol, pool));
        plan.add(new Planner_Volume2Pool(added, pool));
        plan.add(new Planner_Volume2Subsystem(added, ss));
        Object hostPort = with(with(new Planner_Port(), "WWN", "2100000000002907"), "portID", 2907);
        Object ssPort = with(with(new Planner_Port(), "WWN", "5005000000002904"), "portID", 2904);
        // The data path names only the existing volume, yet the assertion below expects two
        // mappings, so the new volume gets the same host assignment.
        plan.add(with(with(with(new Planner_DataPath(), "volume", vol), "hostPort", hostPort), "ssPort", ssPort));
        // request(1) supplies the creator and storage inputs; its graph describes subsystem 1711,
        // which has no row here, and the deployed content is the hand-built advise set next.
        IntegratedPlannerInvoker job = request(1);
        job.advise = plan;
        int id = saveAndRun(job, "plan-2901");

        // the volumes, the new one created, are assigned to the host's port, by device jobs recorded on the subsystem
        assertEquals("5005000000002904,5005000000002904", query("SELECT M.SUBSYSTEM_PORT_WWPN FROM T_RES_VOLUME_MAPPING M,"
            + " T_RES_STORAGE_VOLUME V WHERE V.SVID = M.SVID AND V.POOL_ID = 2902 AND M.HOST_PORT_WWPN = '2100000000002907'"));
        // Two device job rows, one per volume, both on subsystem 2901, come back joined with a
        // comma.
        assertEquals("2901,2901", query("SELECT DEVICE_ID FROM T_RUN_JOBS WHERE RESOURCE_TYPE = 117 AND SCHEDULE_ID = " + id));
    }
}
