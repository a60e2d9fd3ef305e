/*
 * Runs the DS8000 handler classes through EPLauncher against one EssniHmc server that lives for
 * the whole class, and checks status numbers, sub-results and output. run writes a sub-job file
 * with the HMC address, user and an encrypted password chosen per call, then returns the first
 * number of the status file. task and join build the numbered task lines: task adds the index
 * suffix to every key and names the subsystem, and join puts the count line and the task blocks
 * into one array. HMC state is shared, so volumes and groups made in one test stay for the rest.
 */
package com.ibm.tpc.ep.ds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tpc.ep.base.EPLauncher;
import com.syrerio.srm.util.SRMCrypto;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.device.EssniHmc;

/** The DS8000 handlers, run by the launcher on sub-job files against the ESSNI HMC stand-in. */
class DsHandlersTest {

    /**
     * Every task built by task() targets this subsystem id.
     */
    private static final String ESS = "IBM.2107-75ABCD1";

    @TempDir
    static Path dir;

    private static EssniHmc hmc;

    @BeforeAll
    static void startHmc() throws IOException {
        hmc = new EssniHmc(0, "admin:passw0rd");
        // The HMC is started on port 0, and the port start() returns is published as essni.port
        // for the handlers.
        System.setProperty("essni.port", String.valueOf(hmc.start()));
    }

    @AfterAll
    static void stopHmc() throws Exception {
        hmc.stop();
    }

    /**
     * The password is taken per call, so testConnection can sign on with a wrong one while the
     * other tests use the right one.
     */
    private static int run(String name, String handler, String password, String... lines) throws Exception {
        Files.writeString(dir.resolve(name + ".properties"), "ep_handler=" + handler + "\nep_outputfile=" + name
                + ".out\nep_statusfile=" + name + ".status\nep_subresultsfile=" + name
                + ".results\nDEVICE_HMC=127.0.0.1\nDEVICE_USERNAME=admin\nep_password=" + SRMCrypto.encrypt(password) + "\n"
                + String.join("\n", lines) + "\n");
        new EPLauncher().launch(new String[] {dir.toString(), name + ".properties"});
        return Integer.parseInt(read(name + ".status").split(" ")[0]);
    }

    private static String read(String file) throws IOException {
        // Carriage returns are stripped here, so every comparison in this class works with plain
        // line feeds.
        return Files.readString(dir.resolve(file)).replace("\r", "");
    }

    /**
     * For task(3, "create_volume", "task_pool=0") the lines are DEVICE_TASK_3=create_volume,
     * task_subsystem_id_3=IBM.2107-75ABCD1 and task_pool_3=0.
     */
    private static String[] task(int i, String name, String... props) {
        String[] lines = new String[props.length + 2];
        lines[0] = "DEVICE_TASK_" + i + "=" + name;
        lines[1] = "task_subsystem_id_" + i + "=" + ESS;
        for (int j = 0; j < props.length; j++) {
            // The split limit of 2 keeps any later '=' inside the value; a prop with no '=' throws
            // ArrayIndexOutOfBoundsException.
            String[] kv = props[j].split("=", 2);
            lines[j + 2] = kv[0] + "_" + i + "=" + kv[1];
        }
        return lines;
    }

    /**
     * The arrays are flattened in argument order, so the count line comes first and tasks follow
     * in their numbered order.
     */
    private static String[] join(String[]... parts) {
        return java.util.Arrays.stream(parts).flatMap(java.util.Arrays::stream).toArray(String[]::new);
    }

    @Test
    void testConnection() throws Exception {
        assertEquals(Integer.MAX_VALUE, run("good", EP_DS_Test_Connection.class.getName(), "passw0rd"));
        assertEquals(EP_DS_Constants.CONNECTION_PASSWORD_WRONG, run("bad", EP_DS_Test_Connection.class.getName(), "nope"));
        // Adding a second HMC address, DEVICE_HMC2, changes the result to CONNECTION_REFUSED while
        // the password is still right.
        assertEquals(EP_DS_Constants.CONNECTION_REFUSED,
                run("peer", EP_DS_Test_Connection.class.getName(), "passw0rd", "DEVICE_HMC2=127.0.0.2"));
    }

    @Test
    void provisioningCreatesAndMapsThenRemoves() throws Exception {
        String wwpn = "task_host_port_wwpn=10000000C9000001";
        // The six tasks build on each other: host port, volume group, volume, volume added to the
        // group, host assigned to the group, then a raise of pool 0's virtual capacity.
        assertEquals(Integer.MAX_VALUE, run("prov", EP_DS_CLI.class.getName(), "passw0rd", join(new String[] {"task_total_count=6"},
                task(1, "create_host", wwpn, "task_host_port_profile=IBM pSeries - AIX", "task_host_port_name=host2"),
                task(2, "create_volume_group", wwpn, "task_volume_group_name=vg_host2", "task_volume_group_type=NIVolumeGroupTypeSCSIMask"),
                task(3, "create_volume", "task_pool=0", "task_size=2097152", "task_name=vol_1001", "task_lss=10",
                        "task_volume_number=1", "task_data_type=NIDataTypeBlock512", "task_volume_type=NIVolumeTypeFixedBlockBase",
                        "task_storage_alloc_method=STORAGE_ALLOC_METHOD_STANDARD", "task_extent_alloc_method=EAM_ROTATE_EXTENTS",
                        "task_tpc_volume_id=1001"),
                task(4, "add_to_volume_group", wwpn, "task_volume_group_number=-100", "task_host_port_number=-100",
                        "task_tpc_volume_id=1001", "task_lss=10", "task_volume_number=1"),
                task(5, "assign_host_to_volume_group", wwpn, "task_host_port_number=-100", "task_volume_group_number=-100",
                        "task_tpc_volume_id=1001"),
                task(6, "increase_pool_vcap", "task_pool=0", "task_pool_virtual_capacity=4398046511104"))));
        // One sub-result line appears, with the TPC volume id, 0, and the host port WWPN given
        // twice, joined by a colon.
        assertEquals("1001,0,10000000C9000001:10000000C9000001\n", read("prov.results"));
        String out = read("prov.out");
        assertTrue(out.contains("vol_1001%1001%DS%2097152%2097152%P0"));
        assertTrue(out.contains("10000000C9000001%host2%0001%IBM pSeries - AIX%V1"));
        assertTrue(out.contains("name%vg_host2\nid%V1\nvols%1001\nlunids%00"));

        // Removal runs in reverse: the volume leaves group 1, then it is deleted, then the empty
        // group is deleted.
        assertEquals(Integer.MAX_VALUE, run("unprov", EP_DS_CLI.class.getName(), "passw0rd", join(new String[] {"task_total_count=3"},
                task(1, "remove_from_volume_group", wwpn, "task_volume_group_number=1", "task_tpc_volume_id=1001",
                        "task_lss=10", "task_volume_number=1"),
                task(2, "delete_volume", "task_lss=10", "task_volume_number=1", "task_tpc_volume_id=1001"),
                task(3, "delete_volume_group", "task_volume_group_number=1"))));
        assertEquals("1001,0,10000000C9000001\n1001,0,\n", read("unprov.results"));
        // After the removal the output shows vg_host2 with an empty vols field.
        assertTrue(read("unprov.out").contains("name%vg_host2\nid%V1\nvols%\n"));
    }

    @Test
    void volumeTasksWriteThePoolAndLssAsTheHmcHasThemAfterwards() throws Exception {
        // The volume is created in pool 1 and LSS 11, so the output can be checked for the pool
        // and the LSS as the HMC reports them after the task.
        assertEquals(Integer.MAX_VALUE, run("mk11", EP_DS_CLI.class.getName(), "passw0rd", join(new String[] {"task_total_count=1"},
                task(1, "create_volume", "task_pool=1", "task_size=4194304", "task_name=vol_1105", "task_lss=11",
                        "task_volume_number=5", "task_data_type=NIDataTypeBlock512", "task_volume_type=NIVolumeTypeFixedBlockBase",
                        "task_storage_alloc_method=STORAGE_ALLOC_METHOD_STANDARD", "task_extent_alloc_method=EAM_ROTATE_EXTENTS",
                        "task_tpc_volume_id=1105"))));
        // Pool 1 shows 2046 available and one volume after the create; after the delete below it
        // shows 2048 and none again.
        assertTrue(read("mk11.out").contains("availstor (2^30B)%2046\nrankgrp%1\nnumvols%1\n"));
        assertTrue(read("mk11.out").contains("\n11%fb%1%1105\n"));
        assertEquals(Integer.MAX_VALUE, run("rm11", EP_DS_CLI.class.getName(), "passw0rd", join(new String[] {"task_total_count=1"},
                task(1, "delete_volume", "task_lss=11", "task_volume_number=5", "task_tpc_volume_id=1105"))));
        assertTrue(read("rm11.out").contains("availstor (2^30B)%2048\nrankgrp%1\nnumvols%0\n"));
        // After the delete, LSS 11 lists no volumes and '-' in place of the volume id.
        assertTrue(read("rm11.out").contains("\n11%fb%0%-\n"));
    }

    @Test
    void failedTaskStopsTheJobAndFailsTheRest() throws Exception {
        // Volume 77 does not exist, so task 1 fails and the job ends with -1.
        assertEquals(-1, run("fail", EP_DS_CLI.class.getName(), "passw0rd", join(new String[] {"task_total_count=2"},
                task(1, "delete_volume", "task_lss=10", "task_volume_number=77", "task_tpc_volume_id=1077"),
                task(2, "delete_volume", "task_lss=10", "task_volume_number=0", "task_tpc_volume_id=1000"))));
        // Task 2, which names an existing volume, also gets -1, which shows that the job stopped
        // after the first failure.
        assertEquals("1077,-1,\n1000,-1,\n", read("fail.results"));
    }
}
