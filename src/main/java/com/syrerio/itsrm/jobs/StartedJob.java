/*
 * Records a job run the agent has started and, optionally, its log file; the exit code is filled
 * in later. Both constructors copy the run's number into runNumber, or -1 when no run is given.
 */
package com.syrerio.itsrm.jobs;

import java.io.Serializable;

/**
 * A job run that the agent has started, and the log file of its run; when the job has ended, its
 * exit code (and the run number it reports to the scheduler, -1 for none).
 */
public class StartedJob implements Serializable {

    private static final long serialVersionUID = 1L;

    public JobRun jobRun;
    public String logFileName;
    public int exitCode;
    public int runNumber;

    public StartedJob(JobRun jobRun) {
        this.jobRun = jobRun;
        // A null jobRun is accepted and gives runNumber -1 instead of a NullPointerException.
        runNumber = jobRun == null ? -1 : jobRun.runNumber;
    }

    public StartedJob(JobRun jobRun, String logFileName) {
        this.jobRun = jobRun;
        this.logFileName = logFileName;
        runNumber = jobRun == null ? -1 : jobRun.runNumber;
    }
}
