/*
 * Tests the batch report path end to end. A t_batch_report row, keyed by schedule ID, is fetched
 * with request codes 4 and 6 as a BatchReport wrapping the report rows. ExecReport then runs as an
 * agent job, fetches the same report through Agent.reporter, and writes it under the log
 * directory's reports folder. The file name comes from the file_mask with {1} replaced by the job
 * name. Agent.logFileDirectory and Agent.reporter are static, so each test sets them before
 * running its jobs.
 */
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
        // sql() obtains the test server port before executing, so the server is up before these
        // inserts.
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
        // reportType holds the row's output_type (1), not its report_type (3).
        assertEquals(1, br.reportType);
        assertTrue(br.includeTotals);
        assertTrue(br.grr.isBatchReport);
        RespFSspace[] rows = (RespFSspace[]) br.data;
        // There are two rows, one for each ID in selected_resources '9311, 9312'.
        assertEquals(2, rows.length);
        assertEquals("hostC", rows[0].creator);
        // Schedule 939 has no batch report row, so the request gets status 12.
        assertEquals(12, TestServer.send((short) 4, (short) 6, new MutableLong(939)).status);

        // the agent's job
        Agent.logFileDirectory = dir.getPath();
        Agent.reporter = new Agent.Reporter("localhost", TestServer.port());
        for (int sched : new int[] { 931, 932 }) {
            // Job name "fs931" fills {1} in the mask '{1}.csv', which gives reports/fs931.csv.
            // main() returns 0 when the file was written.
            StartedJob job = new StartedJob(new JobRun(sched, "admin", "fs" + sched, 1), dir + "/fs.log");
            assertEquals(0, new ExecReport(job, new String[0]).main());
        }
        String csv = new String(Files.readAllBytes(new File(dir, "reports/fs931.csv").toPath()));
        assertTrue(csv.startsWith("\"Computer\",\"Mount point\",\"Capacity (MB)\""), csv);
        // Schedule 931's header says MB, and 2147483648 / 1048576 = 2048.00, 1073741824 / 1048576
        // = 1024.00.
        assertTrue(csv.contains("\"hostC\",\"/data\",2048.00,1024.00,1024.00"), csv);
        // This line is present because include_totals is 1. Capacity 2048 + 1024 = 3072, used 1024
        // + 0 = 1024, free 1024 + 1024 = 2048.
        assertTrue(csv.contains("\"Total\",,3072.00,1024.00,2048.00"), csv);
        String html = new String(Files.readAllBytes(new File(dir, "reports/fs932.html").toPath()));
        // 2147483648 / 1024³ = 2.00.
        assertTrue(html.contains("<td>/data</td><td align=\"right\">2.00</td>"), html);
        // Schedule 932 selects only 9311, so the /log filesystem is absent.
        assertFalse(html.contains("/log"), html);
    }

    @Test
    void batchReportsNameTheComputersWriteTheHistoryHeaderAndLeaveVirtualCapacityOutOfTotals() throws Exception {
        GuiReportHndlrTest.sql(
            "insert into t_agent (computer_id, host_address) values (941, 'hostD'), (942, 'hostE')",
            "insert into t_stat_computer (computer_id, is_vm) values (941, 0), (942, 1)",
            "insert into t_res_filesystem (filesystem_id, computer_id, mount_point, capacity, used_space, free_space)"
                + " values (9411, 941, '/d', 1000, 600, 400), (9421, 942, '/e', 200, 50, 150)",
            "insert into t_res_share (computer_id, resource_id, resource_type) values (941, 9411, 3), (942, 9421, 3)",
            "insert into t_stat_fs_hist (filesystem_id, statistic_time, capacity, used_space, free_space)"
                + " values (9411, timestamp '2026-01-01 00:00:00', 1000, 500, 500)",
            "insert into t_res_physical_volume (physical_volume_id, display_name) values (9412, 'sdd')",
            "insert into t_stat_disk_hist (disk_id, statistic_type, capacity, free_space) values (9412, '3', 3000, 0)",
            "insert into t_res_share (computer_id, resource_id, resource_type) values (941, 9412, 10)",
            "insert into t_batch_report (schedule_id, output_type, file_mask, report_type, report_subtype,"
                + " selected_resources, include_totals) values (941, 1, '{1}.csv', 5, 12, '941', 0),"
                + " (942, 1, '{1}.csv', 3, 12, '941, 942', 1), (943, 7, '{1}.csv', 3, 10, '9411', 0)");
        // disk capacity by computer: the rows of a batch report name their computer
        RespFSspace[] disks = (RespFSspace[]) ((BatchReport) TestServer.send((short) 4, (short) 6,
            new MutableLong(941)).responseData).data;
        // Schedule 941 is the disk capacity by computer report (5/12). Its row carries the
        // computer's host name.
        assertEquals("hostD", disks[0].getName());

        Agent.logFileDirectory = dir.getPath();
        Agent.reporter = new Agent.Reporter("localhost", TestServer.port());
        for (int sched : new int[] { 942, 943 }) {
            StartedJob job = new StartedJob(new JobRun(sched, "admin", "r" + sched, 1), dir + "/r.log");
            assertEquals(0, new ExecReport(job, new String[0]).main());
        }
        // a virtual machine's capacity is written negative, as the report gives it, and not added to the total
        String csv = new String(Files.readAllBytes(new File(dir, "reports/r942.csv").toPath()));
        // Host 942 is a virtual machine (is_vm 1), so its 200 is written as -200.
        assertTrue(csv.contains("\"hostE\",-200,"), csv);
        // The total is 1000, only hostD's capacity, with the virtual machine's -200 left out.
        assertTrue(csv.contains("\"Total\",1000,"), csv);
        String hist = new String(Files.readAllBytes(new File(dir, "reports/r943.csv").toPath()));
        // Schedule 943 has output_type 7, and its file opens with the history header in bytes.
        assertTrue(hist.startsWith("\"Name\",\"Time\",\"Capacity (B)\""), hist);
    }

    @Test
    void aDiskHistoryBatchWithNothingSelectedWritesEveryDiskWithHistoryAndItsUsedSpace() throws Exception {
        GuiReportHndlrTest.sql(
            "insert into t_res_physical_volume (physical_volume_id, display_name) values (34511, 'sdh')",
            "insert into t_stat_disk_hist (disk_id, statistic_type, statistic_time, capacity, free_space) values"
                + " (34511, '1', timestamp '2026-02-01 00:00:00', 400000, 250000), (34511, '3', current_timestamp, 400000, 200000)",
            "insert into t_batch_report (schedule_id, output_type, file_mask, report_type, report_subtype) values (3451, 7, '{1}.csv', 5, 28)");
        Agent.logFileDirectory = dir.getPath();
        Agent.reporter = new Agent.Reporter("localhost", TestServer.port());
        StartedJob job = new StartedJob(new JobRun(3451, "admin", "h3451", 1), dir + "/h.log");
        assertEquals(0, new ExecReport(job, new String[0]).main());
        String hist = new String(Files.readAllBytes(new File(dir, "reports/h3451.csv").toPath()));
        // The line comes from the statistic_type '1' sample: used 400000 − 250000 = 150000, free
        // 250000. The '3' sample taken at the current time is the most recent one, and history
        // rows leave it out.
        assertTrue(hist.contains("\"sdh\",\"2026-02-01 00:00:00\",400000,150000,250000"), hist);
    }
}
