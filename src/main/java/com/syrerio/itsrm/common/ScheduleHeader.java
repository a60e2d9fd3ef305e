package com.syrerio.itsrm.common;

/**
 * The identity of a schedule (job definition) and the id of its alert definition.
 */
public class ScheduleHeader extends CreateHeader {

    private static final long serialVersionUID = 1L;

    public int alertID;
    /** The job type of the schedule. */
    public short jobType;

    public boolean equals(Object o) {
        return super.equals(o) && alertID == ((ScheduleHeader) o).alertID;
    }
}
