package com.syrerio.itsrm.server;

import com.syrerio.itsrm.jobs.JobRun;

/**
 * What a server job is run with: the schedule run it belongs to.
 */
public class VMJobResults {

    private final JobRun jobRun;

    public VMJobResults(JobRun jobRun) {
        this.jobRun = jobRun;
    }

    public JobRun getJobRun() {
        return jobRun;
    }
}
