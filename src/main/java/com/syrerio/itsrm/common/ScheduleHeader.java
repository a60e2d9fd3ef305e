/*
 * CreateHeader for schedules that adds the alert id, the last run number, the arguments and the
 * job type.
 */
package com.syrerio.itsrm.common;

/**
 * The identity of a schedule (job definition), the id of its alert definition and the number of
 * its last run.
 */
public class ScheduleHeader extends CreateHeader {

    private static final long serialVersionUID = 1L;

    public int alertID;
    public int highRunNumber;
    /** The schedule's arguments, handed to its job. */
    public String arguments;
    /** The job type of the schedule. */
    public short jobType;

    public boolean equals(Object o) {
        // The cast holds because super.equals has already required the same class; arguments,
        // jobType and highRunNumber are not compared, and the hash is still the inherited ID.
        return super.equals(o) && alertID == ((ScheduleHeader) o).alertID;
    }
}
