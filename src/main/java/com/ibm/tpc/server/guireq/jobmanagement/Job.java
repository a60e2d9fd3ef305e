/*
 * Job management's row for one job, with a derived status that lets all jobs of a run be folded
 * into one run status.
 */
package com.ibm.tpc.server.guireq.jobmanagement;

import java.io.Serializable;

/**
 * A job (of a schedule run, or a device job started through the CLI/API) as job management lists
 * it. iStatus is its return code (-1, -2: not submitted).
 */
public class Job implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Run status: 0 ok, 1 warnings, 2 failed, 3 running. */
    private static final int RUNNING = 3;

    public long lJobId;
    public long lScheduleID;
    public String sScheduleName;
    public String sJobType;
    public long lRunNumber;
    public int iRunStatus;
    public long lRunStartTime;
    public long lDeviceServerRunId;
    public int iStatus;
    public long lStartTime;
    public long lFinishTime;
    public long lComputerID;
    public String sComputer;
    public long lDeviceId;
    public String sDevice;
    public short shResourceType;
    public String sLogFileName;

    /** The status of the job's run as told by the job alone. */
    public Integer getPseudoRunStatus() {
        // A finish time of zero or less means the job has not ended, so it counts as running.
        if (lFinishTime <= 0)
            return Integer.valueOf(RUNNING);
        // Return code 0 gives 0, and 1 to 7 give 1. Anything else, including -1, -2 and 8 or more,
        // gives 2; for example, iStatus 4 gives 1.
        return Integer.valueOf(iStatus == 0 ? 0 : iStatus > 0 && iStatus < 8 ? 1 : 2);
    }

    /** The status of a run with this job and jobs of the other status: the graver of the two. */
    public Integer mergePseudoRunStatus(Integer other) {
        int mine = getPseudoRunStatus().intValue();
        // The larger number wins, so running (3) outranks failed (2). A null other means nothing
        // is merged yet. For example, mine 1 against 2 keeps 2.
        return other == null || mine > other.intValue() ? Integer.valueOf(mine) : other;
    }
}
