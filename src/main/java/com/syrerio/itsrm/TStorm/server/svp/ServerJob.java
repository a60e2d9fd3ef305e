/*
 * The contract between the schedule queue and the code that runs as a data-server job.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.server.VMJobResults;

/**
 * A job that runs in the data server for one run of a schedule. The scheduler (ScheduleQueue)
 * creates the job with its (Connection) constructor and calls run; the return code is the run's
 * completion code: 0 ok, below 8 warnings, 8 and above failed. A job that finishes later returns
 * VMJobResults.JOB_PENDING and reports its code through VMJobResults.jobCompleted.
 */
public interface ServerJob
{
	/**
	 * The return value is read as the run's completion code, so a job that finishes asynchronously
	 * must return JOB_PENDING rather than 0.
	 */
	int run(VMJobResults job, String[] parms);
}
