/*
 * Wraps a script request as an Assignable that runs it through BRScriptRunner's Windows or Unix
 * path and records the return code.
 */
package com.syrerio.itsrm.agent.svp;

import java.io.File;
import java.io.PrintWriter;

import com.syrerio.itsrm.BatchReporting.BRScriptRunner;
import com.syrerio.itsrm.agent.req.RunScriptReq;

/**
 * Runs the scripts that jobs ask for (from the scripts folder, see BRScriptRunner).
 */
public class RunScriptHandler {

    /**
     * A runner of the script of req: its output is appended to logFile and its return code
     * written to log.
     */
    public Assignable makeRunner(final RunScriptReq req, final String logFile, final PrintWriter log, boolean wait) {
        return new Assignable() {
            public void run() {
                BRScriptRunner runner = new BRScriptRunner(req, logFile);
                // Windows is detected from the path separator, as Agent.isWindows is.
                int rc = File.separatorChar == '\\' ? runner.runWindowsScript() : runner.runUnixScript();
                log.println(req.scrArgv[0] + ": " + rc);
                // The runner closes log after writing its one line, so the writer belongs to the
                // runner from then on.
                log.close();
            }
        };
    }
}
