package com.syrerio.itsrm.TStorm.server.svp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.syrerio.itsrm.TStorm.agent.batch.ExecReport;
import com.syrerio.itsrm.TStorm.common.BatchReport;
import com.syrerio.itsrm.TStorm.server.guireq.RespFSspace;
import com.syrerio.itsrm.agent.svp.Agent;
import com.syrerio.itsrm.common.MutableLong;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.jobs.StartedJob;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

class BatchReportHndlrTest {

    @TempDir
    File dir;

    @Test
    void theAgentGetsItsBatchReportAndWritesItAsCsvAndHtml() throws Exception {
        GuiReportHndlrTest.sql(
            "insert into t_agent (computer_id, host_address) values (931, 'hostC')",
            "insert into t_res_filesystem (filesystem_id, computer_id, mount_point, capacity, used_space, free_space)"
                + " values (9311, 931, '/data', 2147483648, 1073741824, 1073741824), (9312, 931, '/log', 1073741824, 0, 1073741824)",
            "insert into t_res_share (computer_id, resource_id, resource_type) values (931, 9311, 3), (931, 9312, 3)",
            "insert into t_batch_report (schedule_id, output_type, file_mask, report_type, report_subtype,"
                + " selected_resources, include_totals, space_units) values (931, 1, '{1}.csv', 3, 10, '9311, 9312', 1, 2),"
                + " (932, 6, '{1}.html', 3, 10, '9311', 0, 3)");
        // the Windows bit above the schedule id
        Response r = TestServer.send((short) 4, (short) 6, new MutableLong(0x100000000L | 931));
        assertEquals(0, r.status, r.errorMessage);
        BatchReport br = (BatchReport) r.responseData;
        assertEquals(1, br.reportType);
        assertTrue(br.includeTotals);
        assertTrue(br.grr.isBatchReport);
        RespFSspace[] rows = (RespFSspace[]) br.data;
        assertEquals(2, rows.length);
        assertEquals("hostC", rows[0].creator);
        assertEquals(12, TestServer.send((short) 4, (short) 6, new MutableLong(939)).status);

        // the agent's job
        Agent.logFileDirectory = dir.getPath();
        Agent.reporter = new Agent.Reporter("localhost", TestServer.port());
        for (int sched : new int[] { 931, 932 }) {
            StartedJob job = new StartedJob(new JobRun(sched, "admin", "fs" + sched, 1), dir + "/fs.log");
            assertEquals(0, new ExecReport(job, new String[0]).main());
        }
        String csv = new String(Files.readAllBytes(new File(dir, "reports/fs931.csv").toPath()));
        assertTrue(csv.startsWith("\"Computer\",\"Mount point\",\"Capacity (MB)\""), csv);
        assertTrue(csv.contains("\"hostC\",\"/data\",2048.00,1024.00,1024.00"), csv);
        assertTrue(csv.contains("\"Total\",,3072.00,1024.00,2048.00"), csv);
        String html = new String(Files.readAllBytes(new File(dir, "reports/fs932.html").toPath()));
        assertTrue(html.contains("<td>/data</td><td align=\"right\">2.00</td>"), html);
        assertFalse(html.contains("/log"), html);
    }
}
