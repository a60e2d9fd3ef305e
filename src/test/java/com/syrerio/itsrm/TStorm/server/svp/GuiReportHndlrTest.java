/*
 * Checks the space reports served with request codes 5 and 4 against repository rows. @BeforeAll
 * seeds two agents, one of them a virtual machine, and four filesystems, one of them removed.
 * Individual tests add disk, group and subsystem rows with their own IDs. req() builds a
 * GuiReportReq, disksOf() narrows the by-disk report to one computer, and rows() sends it and
 * asserts success. sql() is also used by BatchReportHndlrTest to seed rows through the same
 * server.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.TStorm.server.guireq.RespFSspace;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

class GuiReportHndlrTest {

    /**
     * Obtaining the port first makes sure the server is running before any statement is executed.
     */
    static void sql(String... stmts) throws Exception {
        TestServer.port();
        TestServer.execute(stmts);
    }

    @BeforeAll
    static void rows() throws Exception {
        // Filesystem 9004's share has a removed_time, so the reports below leave it out.
        sql("insert into t_agent (computer_id, host_address) values (901, 'hostA'), (902, 'hostB')",
            "insert into t_stat_computer (computer_id, is_vm) values (901, 0), (902, 1)",
            "insert into t_res_filesystem (filesystem_id, computer_id, mount_point, capacity, used_space, free_space, file_count)"
                + " values (9001, 901, '/a', 1000, 600, 300, 10), (9002, 901, '/b', 500, 100, 400, 5),"
                + " (9003, 902, '/c', 200, 50, 150, 1), (9004, 902, '/gone', 700, 0, 700, 0)",
            "insert into t_res_share (computer_id, resource_id, resource_type, removed_time) values (901, 9001, 3, default),"
                + " (901, 9002, 3, default), (902, 9003, 3, default), (902, 9004, 3, timestamp '2020-01-01 00:00:00')");
    }

    static GuiReportReq req(int type, int subtype, int... resources) {
        GuiReportReq grr = new GuiReportReq();
        grr.reportType = type;
        grr.reportSubtype = subtype;
        grr.selectedResources = resources;
        return grr;
    }

    /** The disk capacity report by disk (5/27) of one computer. */
    static GuiReportReq disksOf(int computerId) {
        // idSubtype 1 together with grrID1 narrows the by-disk report to the disks of that
        // computer.
        GuiReportReq grr = req(5, 27);
        grr.idSubtype = 1;
        grr.grrID1 = computerId;
        return grr;
    }

    /**
     * Fails the calling test unless the status is 0, using the server's message as the failure
     * text.
     */
    static RespFSspace[] rows(GuiReportReq grr) throws Exception {
        Response r = TestServer.send((short) 5, (short) 4, grr);
        assertEquals(0, r.status, r.errorMessage);
        return (RespFSspace[]) r.responseData;
    }

    @Test
    void filesystemSpaceByComputerSumsItsFilesystemsAndMarksVirtualOnes() throws Exception {
        GuiReportReq grr = req(3, 12, 901, 902);
        // the GUI names the computers itself; a batch report gets their names
        grr.isBatchReport = true;
        RespFSspace[] rows = rows(grr);
        assertEquals(2, rows.length);
        assertEquals(901, rows[0].id);
        assertEquals("hostA", rows[0].getName());
        // 1000 + 500 for /a and /b on 901.
        assertEquals(1500, rows[0].capacity);
        // 600 + 100 = 700.
        assertEquals(700, rows[0].usedSpace);
        // 10 + 5 = 15 files.
        assertEquals(15, rows[0].fileCount);
        // a removed filesystem no longer counts; a virtual machine's capacity is negated
        assertEquals(-200, rows[1].capacity);
    }

    @Test
    void filesystemRowsNameTheirComputer() throws Exception {
        GuiReportReq grr = req(3, 10, 9002);
        grr.isBatchReport = true;
        RespFSspace[] rows = rows(grr);
        assertEquals(1, rows.length);
        assertEquals("/b", rows[0].getName());
        assertEquals("hostA", rows[0].creator);
        // FSDetectable is a String, not a boolean.
        assertEquals("true", rows[0].FSDetectable);
    }

    @Test
    void columnFiltersKeepOnlyTheMatchingRows() throws Exception {
        GuiReportReq grr = req(3, 12, 901, 902);
        // Each filter is a column, an operator and a value, and all must hold. 901's free space is
        // 300 + 400 = 700, so it passes >= 700. 902's is 150 (9004 being removed), so it fails.
        grr.columnFilters = new String[][] { { "name", "like", "HOST%" }, { "freeSpace", ">=", "700" } };
        RespFSspace[] rows = rows(grr);
        assertEquals(1, rows.length);
        assertEquals(901, rows[0].id);
        // Without isBatchReport the row does not carry the host name; the name here is "2" even
        // though the filter on name matched.
        assertEquals("2", rows[0].getName());
        // A filter that matches nothing gives an empty array, not an error.
        grr.columnFilters = new String[][] { { "capacity", ">", "999999" } };
        assertEquals(0, rows(grr).length);
        grr.columnFilters = new String[][] { { "nosuchcolumn", "=", "1" } };
        // A filter on an unknown column fails the whole request with status 12.
        assertEquals(12, TestServer.send((short) 5, (short) 4, grr).status);
    }

    @Test
    void filesystemGroupReportSumsTheGroupsTheConsoleListsAsFilesystemGroups() throws Exception {
        // a filesystem group is a t_group of group type 2, as the console lists and creates it
        sql("insert into t_group (group_id, creator, name, group_type) values (9110, 'admin', 'fsgroup', 2)",
            "insert into t_view_group2res values (9110, 9001), (9110, 9002)");
        // The sum of 9001 and 9002: capacity 1000 + 500, free 300 + 400.
        RespFSspace[] rows = rows(req(3, 11, 9110));
        assertEquals(1, rows.length);
        assertEquals("fsgroup", rows[0].getName());
        assertEquals(1500, rows[0].capacity);
        assertEquals(700, rows[0].freeSpace);
    }

    @Test
    void diskCapacityByComputerSplitsScsiAndFibreChannelDisks() throws Exception {
        sql("insert into t_res_physical_volume (physical_volume_id, display_name) values (801, 'sda'), (802, 'sdb'), (803, 'sdc')",
            "insert into t_stat_disk_hist (disk_id, statistic_type, capacity, free_space) values (801, '3', 1000, 100),"
                + " (802, '3', 2000, 0), (803, '3', 400, 400), (801, '1', 900, 200)",
            "insert into t_res_share (computer_id, resource_id, resource_type) values (901, 801, 10), (901, 802, 10), (902, 803, 10)",
            "insert into t_res_controller (controller_id, computer_id, controller_type) values (8101, 901, 5)",
            "insert into t_res_host (computer_id, host_name) values (901, 'hostA')",
            "insert into t_res_dev_access (device_id, controller_id, path) values (802, 8101, '/dev/sdb')");
        // Only 901 is selected, so disk 803 (shared to 902) is not counted. Capacities are 1000 +
        // 2000 from the '3' samples; disk 801's '1' sample (900) is not used.
        RespFSspace[] rows = rows(req(5, 12, 901));
        assertEquals(1, rows.length);
        assertEquals(3000, rows[0].capacity);
        assertEquals(100, rows[0].freeSpace);
        assertEquals(3000, rows[0].owned_capacity);
        // 802 reaches computer 901 through controller 8101 (controller_type 5) in
        // t_res_dev_access, so its 2000 is counted as FC. 801 has no such path and counts as SCSI
        // with its 1000 and 100 free.
        assertEquals(1000, rows[0].SCSI_capacity);
        assertEquals(100, rows[0].SCSI_freespace);
        assertEquals(2000, rows[0].FC_capacity);
        // the disks of one computer, named by their path
        GuiReportReq byDisk = disksOf(901);
        byDisk.isBatchReport = true;
        RespFSspace[] disks = rows(byDisk);
        assertEquals(2, disks.length);
        // The rows come back as 801 then 802, so index 1 is the disk with the access path and
        // takes its name from it.
        assertEquals(802, disks[1].fs_id);
        assertEquals("/dev/sdb", disks[1].getName());
        assertTrue(disks[1].FC_Connected);
        assertFalse(disks[0].FC_Connected);
        // the history of a disk: the samples before the most recent one, named by the disk
        RespFSspace[] hist = rows(req(5, 28, 801));
        // Disk 801 has a '3' and a '1' sample, and the history returns only the earlier '1' sample
        // with capacity 900.
        assertEquals(1, hist.length);
        assertEquals(900, hist[0].capacity);
        assertEquals("sda", hist[0].getName());
    }

    @Test
    void aSonasHostsDisksAreNamedByTheirNsd() throws Exception {
        sql("insert into t_res_host (computer_id, host_name, os_type) values (960, 'sonas1', 41)",
            "insert into t_res_storage_subsystem (subsystem_id, name, os_type) values (9600, 'sonas', 41)",
            "insert into t_res_device_personality values (960, 9600)",
            "insert into t_res_volgroup (volgroup_id, computer_id, name) values (961, 960, 'gpfs1')",
            "insert into t_res_logical_disk (logical_disk_id, volgroup_id, logical_disk_type, name) values (9610, 961, 'N', 'nsd1')",
            "insert into t_stat_disk_hist (disk_id, statistic_type, capacity, free_space) values (9610, '3', 1000, 100), (9610, '1', 900, 200)",
            "insert into t_res_share (computer_id, resource_id, resource_type) values (960, 9610, 10)");
        GuiReportReq byDisk = disksOf(960);
        // Disk 9610 is a logical disk of type 'N' named nsd1, in a volume group of host 960. Host
        // 960 is tied through t_res_device_personality to a subsystem of the same os_type. The
        // disk row takes that logical disk's name.
        RespFSspace[] disks = rows(byDisk);
        assertEquals(1, disks.length);
        assertEquals("nsd1", disks[0].getName());
        // its history names it the same way
        assertEquals("nsd1", rows(req(5, 28, 9610))[0].getName());
    }

    @Test
    void aDiskRowTheFilterLeavesOutPassesNothingOnToTheNextRow() throws Exception {
        sql("insert into t_res_host (computer_id, host_name) values (951, 'hostF')",
            "insert into t_res_physical_volume (physical_volume_id, display_name, is_solid_state) values (9511, 'ssd', 1), (9512, 'hdd', 0)",
            "insert into t_stat_disk_hist (disk_id, statistic_type, capacity, free_space) values (9511, '3', 100, 0), (9512, '3', 200, 0)",
            "insert into t_res_share (computer_id, resource_id, resource_type) values (951, 9511, 10), (951, 9512, 10)");
        GuiReportReq byDisk = disksOf(951);
        // The filter drops 9511, the solid-state disk, and the row that stays must not take that
        // disk's values.
        byDisk.columnFilters = new String[][] { { "fs_id", "!=", "9511" } };
        RespFSspace[] disks = rows(byDisk);
        assertEquals(1, disks.length);
        assertEquals(9512, disks[0].fs_id);
        // 9512 has is_solid_state 0. A flag left over from the filtered row would make this true.
        assertFalse(disks[0].isSolidState);
    }

    @Test
    void diskCapacityBySubsystemGroupSumsItsSubsystemsAndTheirVolumes() throws Exception {
        sql("insert into t_res_storage_subsystem (subsystem_id, name, display_name, vg_capacity, vg_freespace, cache)"
                + " values (9461, 'ss1', 'ss1', 1000, 400, 2147483648), (9462, 'ss2', 'ss2', 3000, 1000, 0)",
            "insert into t_view_ss_aggrinfo (subsystem_id, n_disks, disk_capacity, n_luns, lun_capacity, lgldisk_assigned_capacity)"
                + " values (9461, 4, 2000, 2, 700, 500), (9462, 1, 500, 2, 600, 300)",
            "insert into t_group (group_id, creator, name, group_type) values (9460, 'admin', 'ssgroup', 77)",
            "insert into t_view_group2res values (9460, 9461), (9460, 9462)",
            "insert into t_group2res (group_id, resource_id) values (9460, 9461), (9460, 9462)",
            // a FlashCopy target (copy relationship 2) is not usable space
            "insert into t_res_storage_volume (svid, subsystem_id, capacity, snap_source_id, copy_relationship) values"
                + " (94611, 9461, 500, -1, 0), (94612, 9461, 200, -1, 2), (94621, 9462, 300, -1, 0), (94622, 9462, 300, -1, 0)");
        // disks 4 + 1 = 5 and capacity 2000 + 500 = 2500 come from t_view_ss_aggrinfo. vs_capacity
        // 1000 + 3000 = 4000 comes from vg_capacity. Unassigned is lun_capacity minus assigned,
        // (700 + 600) − (500 + 300) = 500. fs_capacity 500 + 300 + 300 = 1100 leaves out the 200
        // volume with copy_relationship 2, which is reported as fs_FCTargetCapacity.
        RespFSspace[] rows = rows(req(5, 146, 9460));
        assertEquals(1, rows.length);
        assertEquals("ssgroup", rows[0].getName());
        assertEquals(5, rows[0].disks);
        assertEquals(2500, rows[0].capacity);
        assertEquals(4000, rows[0].vs_capacity);
        assertEquals(500, rows[0].disk_unassigned_capacity);
        assertEquals(1100, rows[0].fs_capacity);
        assertEquals(200, rows[0].fs_FCTargetCapacity);
    }

    @Test
    void diskCapacityBySubsystemNamesItByTheUserProvidedNameUnlessEmpty() throws Exception {
        sql("insert into t_res_vendor values (9470, 'IBM')", "insert into t_res_model values (9470, '2107')",
            "insert into t_res_storage_subsystem (subsystem_id, name, display_name, user_provided_name, os_type, vendor_id, model_id,"
                + " vg_capacity, vg_freespace) values (9471, 'ss71', 'ss71', 'prod', 15, 9470, 9470, 800, 50),"
                + " (9472, 'ss72', 'ss72', '', 12, 9470, 9470, 900, 0)",
            "insert into t_view_ss_aggrinfo (subsystem_id, n_disks, disk_capacity, n_luns, lun_capacity, lgldisk_assigned_capacity,"
                + " lun_capacity_zos) values (9471, 2, 1000, 1, 500, 300, 100), (9472, 1, 400, 1, 300, 0, -1)",
            "insert into t_res_storage_volume (svid, subsystem_id, capacity, snap_source_id, copy_relationship) values"
                + " (94711, 9471, 300, -1, 0), (94712, 9471, 200, -1, 3)");
        // For 9471: unassigned 500 − 300 = 200. Open-system LUN capacity is 500 − 100 z/OS = 400.
        // fs_capacity 300 comes from the volume with copy_relationship 0. The 200 volume with
        // copy_relationship 3 is also counted in fs_FCTargetCapacity.
        RespFSspace[] rows = rows(req(5, 77, 9471, 9472));
        assertEquals(2, rows.length);
        assertEquals("prod", rows[0].getName());
        assertEquals("IBM", rows[0].manufacturer);
        assertEquals(200, rows[0].disk_unassigned_capacity);
        assertEquals(250, rows[0].disk_total_formatted_free_space);
        assertEquals(400, rows[0].open_sys_lun_capacity);
        assertEquals(300, rows[0].fs_capacity);
        assertEquals(200, rows[0].fs_FCTargetCapacity);
        // an empty user-provided name falls back to the display name; a z/OS subsystem without z/OS LUNs has all open
        assertEquals("ss72", rows[1].getName());
        assertEquals(300, rows[1].open_sys_lun_capacity);
        // report type 72 is the same per-subsystem report
        RespFSspace[] type72 = rows(req(72, 0, 9472));
        assertEquals(1, type72.length);
        assertEquals("ss72", type72[0].getName());
    }

    @Test
    void anUnknownReportIsAnError() throws Exception {
        // A report type the server does not serve gets status 12 and a GEN0125E message instead of
        // rows.
        Response r = TestServer.send((short) 5, (short) 4, req(99, 12));
        assertEquals(12, r.status);
        assertTrue(r.errorMessage.contains("GEN0125E"), r.errorMessage);
    }
}
