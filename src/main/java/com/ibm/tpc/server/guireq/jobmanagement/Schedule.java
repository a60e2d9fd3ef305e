/*
 * Job management's row for one schedule, whose identity is its id alone.
 */
package com.ibm.tpc.server.guireq.jobmanagement;

import java.io.Serializable;

/**
 * A schedule as job management lists it, with its last run.
 */
public class Schedule implements Serializable {

    private static final long serialVersionUID = 1L;

    public long lScheduleID;
    public String sName;
    public String sCreator;
    public String sDescription;
    public String sExternalType;
    public String sInternalType;
    public long lScheduleType;
    public long lNextRun;
    public long lLastRunFinished;
    public int iLastRunStatus;
    public boolean bIndefinitely;

    public Schedule() {
    }

    public Schedule(long scheduleID) {
        lScheduleID = scheduleID;
    }

    /**
     * Only the id is compared. Two copies of a schedule with different run details are equal, so
     * in a set they collapse to one.
     */
    public boolean equals(Object o) {
        return o instanceof Schedule && ((Schedule) o).lScheduleID == lScheduleID;
    }

    public int hashCode() {
        // The hash is the id truncated to int, so equal ids give equal hashes, matching equals.
        return (int) lScheduleID;
    }
}
