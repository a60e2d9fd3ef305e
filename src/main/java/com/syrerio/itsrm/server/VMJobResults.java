/*
 * Carries a server job's schedule run and its log. setJobLog opens the log named by jobLogName, at
 * most once and in append mode, and installs it as the calling thread's message log, so it must
 * run on the thread that does the job's work. jobCompleted hands this object and the return code
 * to ScheduleQueue to close the run.
 */
package com.syrerio.itsrm.server;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.scheduler.ScheduleQueue;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * What a server job is run with: the schedule run it belongs to and the job's log.
 */
public class VMJobResults {

    /** The return code of a server job that reports its completion later through jobCompleted. */
    public static final int JOB_PENDING = -4096;

    private final JobRun jobRun;
    /** The job's log file and its writer (open once setJobLog was called). */
    public String jobLogName;
    public PrintWriter jobLogWriter;

    public VMJobResults(JobRun jobRun) {
        this.jobRun = jobRun;
    }

    /** The folder of the server's logs and job logs. */
    public static String getLogDir() {
        return Server.getLogDir();
    }

    public JobRun getJobRun() {
        return jobRun;
    }

    /** Opens the job's log and makes it the message log of the calling thread. */
    public void setJobLog() throws Exception {
        // Opens at most once: an existing writer or a missing name skips the open.
        if (jobLogWriter == null && jobLogName != null) {
            new File(jobLogName).getParentFile().mkdirs();
            // Appends to an existing log and flushes on each println, so the log shows progress
            // while the job runs.
            jobLogWriter = new PrintWriter(new FileWriter(jobLogName, true), true);
        }
        if (jobLogWriter != null)
            MessageLog.setThreadLog(jobLogWriter);
    }

    /** Records the end of the run with the job's return code. */
    public void jobCompleted(int rc) {
        ScheduleQueue.completeRun(this, rc);
    }
}
