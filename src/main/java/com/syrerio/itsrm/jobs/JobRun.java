/*
 * Holds the identity of one run of a schedule: its ID, creator, name and run number, in a form
 * that can be serialized.
 */
package com.syrerio.itsrm.jobs;

import java.io.Serializable;

/**
 * One run of a schedule (job definition).
 */
public class JobRun implements Serializable {

    private static final long serialVersionUID = 1L;

    public int schedID;
    public String schedCreator;
    public int schedRunNumber;
    public int runNumber;
    private String schedName;

    public JobRun(int schedID, String schedCreator, String schedName, int schedRunNumber) {
        this.schedID = schedID;
        this.schedCreator = schedCreator;
        this.schedName = schedName;
        this.schedRunNumber = schedRunNumber;
        // runNumber starts equal to schedRunNumber but is a separate public field, so a caller can
        // change it later without touching the schedule's own count.
        this.runNumber = schedRunNumber;
    }

    public String getSchedName() {
        return schedName;
    }
}
