package com.syrerio.itsrm.jobs;

/**
 * A job run that the agent has started, and the log file of its run.
 */
public class StartedJob {

    public JobRun jobRun;
    public String logFileName;

    public StartedJob(JobRun jobRun, String logFileName) {
        this.jobRun = jobRun;
        this.logFileName = logFileName;
    }
}
