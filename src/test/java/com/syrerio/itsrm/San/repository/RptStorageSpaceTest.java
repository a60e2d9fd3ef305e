/*
 * Checks the storage-space report (report type 129, sent with request codes 5 and 4) against rows
 * written straight into the repository tables. Each test seeds hosts, logical disks, chunks,
 * filesystems and shares through TestServer.execute. It sends a GuiReportReq for those resources
 * and walks the RespStorageSpace rows the server returns as a list linked through rssNext. Rows
 * are keyed by ID so the assertions do not depend on row order. The IDs are distinct per test so
 * the two tests' rows can share one repository.
 */
package com.syrerio.itsrm.San.repository;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.San.server.guireq.RespStorageSpace;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

class RptStorageSpaceTest {

    @Test
    void storageSpaceWithoutDisksGivesEachLogicalVolumeItsChunksAndFilesystemSpace() throws Exception {
        // Both tests call TestServer.port() before running any SQL; its return value is not used
        // here.
        TestServer.port();
        TestServer.execute("insert into t_res_host (computer_id, host_name) values (7731, 'hostS')",
            "insert into t_res_logical_disk (logical_disk_id) values (7741), (7742)",
            // 7741 lies on no disk (disk 0); 7742 has no chunks at all
            "insert into t_res_chunk (logical_disk_id, disk_id, chunk_size, unit_size) values (7741, 0, 100, 512)",
            "insert into t_res_filesystem (filesystem_id, computer_id, mount_point, logical_disk_id, used_space,"
                + " free_space) values (7751, 7731, '/data', 7741, 30000, 20000), (7752, 7731, '/log', 7742, 40, 60)",
            "insert into t_res_share (computer_id, resource_id, resource_type, path) values"
                + " (7731, 7741, 11, '/dev/lv1'), (7731, 7742, 11, '/dev/lv2'), (7731, 7751, 3, '/data'), (7731, 7752, 3, '/log')");
        GuiReportReq grr = new GuiReportReq();
        grr.reportType = 129;
        grr.reportSubtype = 12;
        grr.selectedResources = new int[] { 7731 };
        Response r = TestServer.send((short) 5, (short) 4, grr);
        assertEquals(0, r.status, r.errorMessage);
        HashMap byLV = new HashMap();
        // The list ends at a null rssNext. If two rows share a logical volume ID, the later one
        // replaces the earlier in the map.
        for (RespStorageSpace rss = (RespStorageSpace) r.responseData; rss != null; rss = rss.rssNext)
            byLV.put(Integer.valueOf(rss.rssLogicalVolID), rss);
        assertEquals(2, byLV.size());
        RespStorageSpace lv1 = (RespStorageSpace) byLV.get(Integer.valueOf(7741));
        assertEquals(7751, lv1.rssFilesystemID);
        assertEquals("hostS", lv1.rssComputer);
        // 51200 is 7741's single chunk, chunk_size 100 × unit_size 512. It is counted even though
        // the chunk lies on disk 0.
        assertEquals(51200, lv1.rssLVSpace);
        assertEquals(30000, lv1.rssFSLVConsumedSpace);
        assertEquals(20000, lv1.rssFSLVAvailableSpace);
        RespStorageSpace lv2 = (RespStorageSpace) byLV.get(Integer.valueOf(7742));
        // The path comes from the t_res_share row of resource_type 11 for 7742.
        assertEquals("/dev/lv2", lv2.rssFSLVPath);
        // 7742 has no chunk rows, so its volume space is 0. Its filesystem's used and free space
        // (40 and 60) still come through.
        assertEquals(0, lv2.rssLVSpace);
        assertEquals(40, lv2.rssFSLVConsumedSpace);
        assertEquals(60, lv2.rssFSLVAvailableSpace);
    }

    /**
     * Sends the same report as the first test, with the given subtype, bySubtype and resources.
     * Rows with a positive logical volume ID are keyed by it. Otherwise they are keyed by
     * filesystem ID, so a filesystem with logical_disk_id 0 appears under its own ID.
     */
    static HashMap rows(int subtype, int bySubtype, int... resources) throws Exception {
        GuiReportReq grr = new GuiReportReq();
        grr.reportType = 129;
        grr.reportSubtype = subtype;
        grr.bySubtype = bySubtype;
        grr.selectedResources = resources;
        Response r = TestServer.send((short) 5, (short) 4, grr);
        assertEquals(0, r.status, r.errorMessage);
        HashMap byID = new HashMap();
        for (RespStorageSpace rss = (RespStorageSpace) r.responseData; rss != null; rss = rss.rssNext)
            byID.put(Integer.valueOf(rss.rssLogicalVolID > 0 ? rss.rssLogicalVolID : rss.rssFilesystemID), rss);
        return byID;
    }

    @Test
    void filesystemsOnNoLogicalVolumeAndLogicalVolumeGroupsKeepTheirOwnRowsAndSpace() throws Exception {
        TestServer.port();
        TestServer.execute("insert into t_res_host (computer_id, host_name) values (7761, 'hostT')",
            "insert into t_res_logical_disk (logical_disk_id) values (7771), (7772)",
            "insert into t_res_chunk (logical_disk_id, disk_id, chunk_size, unit_size) values (7771, 0, 10, 512), (7771, -1, 6, 512)",
            "insert into t_res_filesystem (filesystem_id, computer_id, mount_point, logical_disk_id, used_space,"
                + " free_space) values (7783, 7761, '/x', 0, 300, 700), (7784, 7761, '/y', 0, 100, 50)",
            "insert into t_res_share (computer_id, resource_id, resource_type, path) values"
                + " (7761, 7771, 11, '/dev/lv71'), (7761, 7772, 11, '/dev/lv72'), (7761, 7783, 3, '/x'), (7761, 7784, 3, '/y')",
            "insert into t_group (group_id, creator, name, group_type) values (7790, 'admin', 'lvgroup', 0)",
            "insert into t_view_group2res values (7790, 7772)");
        // a filesystem on no logical volume shows its used and free space
        RespStorageSpace x = (RespStorageSpace) rows(12, 0, 7761).get(Integer.valueOf(7783));
        // 7783 has logical_disk_id 0, so it is keyed by filesystem ID 7783 and keeps its own 300
        // used and 700 free.
        assertEquals(300, x.rssFSLVConsumedSpace);
        assertEquals(700, x.rssFSLVAvailableSpace);
        // space distribution (153): each such filesystem once, and the chunks on no disk (0 or below) counted
        HashMap distributed = rows(12, 153, 7761);
        // The four keys are 7771, 7772, 7783 and 7784: two logical volumes plus the two
        // filesystems on none.
        assertEquals(4, distributed.size());
        assertEquals(50, ((RespStorageSpace) distributed.get(Integer.valueOf(7784))).rssFSLVAvailableSpace);
        // (10 + 6) × 512 = 8192, so the chunk on disk -1 is added to the one on disk 0.
        assertEquals(8192, ((RespStorageSpace) distributed.get(Integer.valueOf(7771))).rssLVSpace);
        // a logical volume group (155) keeps only its own logical volume
        assertEquals(java.util.Collections.singleton(Integer.valueOf(7772)), rows(155, 0, 7790).keySet());
    }
}
