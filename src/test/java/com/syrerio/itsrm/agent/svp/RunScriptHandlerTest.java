/*
 * Runs shell scripts through the agent's script runner in three cases. The first script echoes its
 * argument, writes to stderr and exits 3. The second name has no script in the folder. The third
 * script writes far more than a pipe buffer to both streams. Each run appends the script's output
 * to a log file in a temporary folder and reports "name: code" to the given writer.
 */
package com.syrerio.itsrm.agent.svp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;
import org.junit.jupiter.api.io.TempDir;

import com.syrerio.itsrm.agent.req.RunScriptReq;

class RunScriptHandlerTest {

    @TempDir
    File dir;

    @Test
    @DisabledOnOs(OS.WINDOWS)
    void runsTheScriptOfAReportWithTheReportFileAndLogsItsOutput() throws Exception {
        // the scripts folder of the data server's folder (the working folder)
        File scripts = new File("scripts");
        // mkdir returns false when the folder already exists, so made records whether the finally
        // block may remove it.
        boolean made = scripts.mkdir();
        File script = new File(scripts, "rsh_test_notify.sh");
        try {
            Files.write(script.toPath(), "echo \"report $1\"\necho oops >&2\nexit 3\n".getBytes());
            RunScriptReq req = new RunScriptReq();
            // The first element names the script without its .sh suffix; the rest are passed on as
            // arguments, so $1 becomes /tmp/r.csv.
            req.scrArgv = new String[] { "rsh_test_notify", "/tmp/r.csv" };
            File log = new File(dir, "job.log");
            StringWriter rc = new StringWriter();
            Router.runScriptHandler.makeRunner(req, log.getPath(), new PrintWriter(rc), false).run();
            String text = new String(Files.readAllBytes(log.toPath()));
            // stdout and stderr both land in the one log, in the order they were written.
            assertTrue(text.contains("report /tmp/r.csv\noops\n"), text);
            assertEquals("rsh_test_notify: 3", rc.toString().trim());

            // a script that is not in the folder does not run
            req.scrArgv = new String[] { "rsh_no_such_script", "x" };
            rc = new StringWriter();
            Router.runScriptHandler.makeRunner(req, log.getPath(), new PrintWriter(rc), false).run();
            // A name with no script file is reported with code 8 instead of running.
            assertEquals("rsh_no_such_script: 8", rc.toString().trim());

            // a script that writes more than a pipe holds ends too
            Files.write(script.toPath(), "seq 1 50000\nseq 1 50000 >&2\n".getBytes());
            req.scrArgv = new String[] { "rsh_test_notify", "/tmp/r.csv" };
            final StringWriter rcLong = new StringWriter();
            // The preemptive timeout turns a runner that blocks on a full pipe into a failure
            // after 20 seconds instead of a hung build; rcLong is final so the lambda can capture
            // it.
            assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> Router.runScriptHandler
                .makeRunner(req, log.getPath(), new PrintWriter(rcLong), false).run());
            assertEquals("rsh_test_notify: 0", rcLong.toString().trim());
        } finally {
            script.delete();
            if (made)
                scripts.delete();
        }
    }
}
