package com.syrerio.itsrm.San.repository;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.San.server.guireq.RespStorageSpace;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

class RptStorageSpaceTest {

    @Test
    void storageSpaceWithoutDisksGivesEachLogicalVolumeItsChunksAndFilesystemSpace() throws Exception {
        TestServer.port();
        Connection dbc = Server.getConnection();
        try (Statement st = dbc.createStatement()) {
            st.execute("insert into t_res_host (computer_id, host_name) values (7731, 'hostS')");
            st.execute("insert into t_res_logical_disk (logical_disk_id) values (7741), (7742)");
            // 7741 lies on no disk (disk 0); 7742 has no chunks at all
            st.execute("insert into t_res_chunk (logical_disk_id, disk_id, chunk_size, unit_size) values (7741, 0, 100, 512)");
            st.execute("insert into t_res_filesystem (filesystem_id, computer_id, mount_point, logical_disk_id, used_space,"
                + " free_space) values (7751, 7731, '/data', 7741, 30000, 20000)");
            st.execute("insert into t_res_share (computer_id, resource_id, resource_type, path) values"
                + " (7731, 7741, 11, '/dev/lv1'), (7731, 7742, 11, '/dev/lv2'), (7731, 7751, 3, '/data')");
        } finally {
            Server.returnConnection(dbc);
        }
        GuiReportReq grr = new GuiReportReq();
        grr.reportType = 129;
        grr.reportSubtype = 12;
        grr.selectedResources = new int[] { 7731 };
        Response r = TestServer.send((short) 5, (short) 4, grr);
        assertEquals(0, r.status, r.errorMessage);
        HashMap byLV = new HashMap();
        for (RespStorageSpace rss = (RespStorageSpace) r.responseData; rss != null; rss = rss.rssNext)
            byLV.put(Integer.valueOf(rss.rssLogicalVolID), rss);
        assertEquals(2, byLV.size());
        RespStorageSpace lv1 = (RespStorageSpace) byLV.get(Integer.valueOf(7741));
        assertEquals(7751, lv1.rssFilesystemID);
        assertEquals("hostS", lv1.rssComputer);
        assertEquals(51200, lv1.rssLVSpace);
        assertEquals(30000, lv1.rssFSLVConsumedSpace);
        assertEquals(20000, lv1.rssFSLVAvailableSpace);
        RespStorageSpace lv2 = (RespStorageSpace) byLV.get(Integer.valueOf(7742));
        assertEquals("/dev/lv2", lv2.rssFSLVPath);
        assertEquals(0, lv2.rssLVSpace);
    }
}
