/*
 * Holds the agent's process-wide state in static fields and offers a command-line entry point that
 * runs one batch report. main sets reporter and creates the log directory before the report job
 * starts. Work handed to breadLine runs on its own threads, and main joins them before exiting
 * with the report's return code.
 */
package com.syrerio.itsrm.agent.svp;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;

import com.syrerio.itsrm.TStorm.agent.batch.ExecReport;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.jobs.StartedJob;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;

/**
 * The agent side of the batch reports: how a job reaches the data server (reporter), where it
 * writes (logFileDirectory), and the queue that runs the work it hands on (breadLine). The agent
 * program itself is not in this source; main is the shortest start that runs a batch report job
 * against a running data server as the agent would:
 * Agent host port scheduleID creator scheduleName [runNumber].
 */
public class Agent {

    /**
     * True on Windows, detected from the path separator.
     */
    public static boolean isWindows = File.separatorChar == '\\';
    public static String logFileDirectory = "log";
    /**
     * Set by main from its host and port arguments.
     */
    public static Reporter reporter;
    public static BreadLine breadLine = new BreadLine();

    /** The connection to the data server. */
    public static class Reporter {
        private final String host;
        private final int port;

        public Reporter(String host, int port) {
            this.host = host;
            this.port = port;
        }

        /** Sends the request and waits for its response; null when the server cannot be reached. */
        public Response sendRequest(Request request) {
            try {
                // Each request opens a new socket, and the transceiver is closed after the
                // response, so no connection is reused between calls.
                SocketTransceiver t = new SocketTransceiver(new Socket(host, port), host);
                try {
                    return t.transmitRequest(request, null);
                } finally {
                    t.close();
                }
            } catch (Exception e) {
                TraceLogger.exception(Reporter.class.getName(), "sendRequest", e);
                // Connect, send and receive failures are logged and turned into null, so callers
                // check for null instead of catching.
                return null;
            }
        }

        /** Sends the request without waiting for its response; false when it cannot be sent. */
        public boolean sendNoWaitRequest(final Request request) {
            final Socket socket;
            try {
                // Only the connect happens on the caller's thread, so only an unreachable server
                // yields false. Failures while sending happen on the sender thread and do not
                // change the result.
                socket = new Socket(host, port);
            } catch (Exception e) {
                TraceLogger.exception(Reporter.class.getName(), "sendNoWaitRequest", e);
                return false;
            }
            Thread sender = new Thread(new Runnable() {
                public void run() {
                    SocketTransceiver t = new SocketTransceiver(socket, host);
                    t.transmitRequest(request, null);
                    t.close();
                }
            }, "NoWaitRequest");
            // A daemon thread does not keep the JVM alive, and main's System.exit does not wait
            // for it.
            sender.setDaemon(true);
            sender.start();
            return true;
        }
    }

    /** Runs each piece of work handed to it on a thread of its own. */
    public static class BreadLine {
        private final ArrayList<Thread> workers = new ArrayList<Thread>();

        /**
         * Synchronized with finish, so each thread is either in the list finish copies or added
         * after the copy.
         */
        public synchronized void assign(Assignable task) {
            Thread t = new Thread(task, "BreadLine");
            workers.add(t);
            t.start();
        }

        /** Waits until the work handed on so far is done. */
        public void finish() throws InterruptedException {
            ArrayList<Thread> all;
            synchronized (this) {
                // The list is copied and cleared under the lock but joined outside it, so assign
                // can proceed while finish waits. Work assigned after the copy is left for a later
                // finish.
                all = new ArrayList<Thread>(workers);
                workers.clear();
            }
            for (Thread t : all)
                t.join();
        }
    }

    public static void main(String[] args) throws Exception {
        // Five arguments are required; runNumber defaults to 1.
        if (args.length < 5) {
            System.out.println("Usage: Agent host port scheduleID creator scheduleName [runNumber]");
            System.exit(1);
        }
        reporter = new Reporter(args[0], Integer.parseInt(args[1]));
        // The log directory is relative to the working directory and is created when missing.
        new File(logFileDirectory).mkdirs();
        JobRun run = new JobRun(Integer.parseInt(args[2]), args[3], args[4],
            args.length > 5 ? Integer.parseInt(args[5]) : 1);
        // The job log is named scheduleName_runNumber.log; schedule name Nightly with no run
        // number gives Nightly_1.log in log.
        StartedJob job = new StartedJob(run, logFileDirectory + File.separator + args[4] + "_"
            + run.schedRunNumber + ".log");
        int rc = new ExecReport(job, new String[0]).main();
        // Waits for work handed to breadLine, since System.exit would otherwise end its threads.
        breadLine.finish();
        // The report's return code becomes the process exit status.
        System.exit(rc);
    }
}
