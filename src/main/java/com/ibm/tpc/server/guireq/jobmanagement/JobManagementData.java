/*
 * Carries a job management request to the server and brings the lists back. What is wanted is
 * fixed in the constructor. The job and schedule filters start at defaults with no setters here,
 * and the three result arrays stay null until the handler sets them.
 */
package com.ibm.tpc.server.guireq.jobmanagement;

import java.io.Serializable;

/**
 * A job management request and its answer: which lists are wanted with their filters, and the
 * schedules, jobs and devices found. Filter values -99 (and -98) mean any status.
 */
public class JobManagementData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean needSchedules;
    private final boolean needJobs;
    /** 0 none, 1 subsystems, 2 fabrics, 3 hosts, 4 switches, 5 tape libraries, 6 groups, 7 SRGs. */
    private final int deviceType;
    private final long scheduleIDForUpdate;
    private final boolean refreshOnly;
    /** Jobs of the last jobFilterIntervalNumber units (0 minutes ... 5 years) by start (0) or end time. */
    private int jobFilterIntervalType = 2;
    /**
     * By default the filter covers the last 7 units of interval type 2, measured on start time
     * because jobFilterStartOrEnd starts at 0. Both status filters start at -99.
     */
    private int jobFilterIntervalNumber = 7;
    private int jobFilterStartOrEnd;
    private int jobFilterStatus = -99;
    private int scheduleFilterStatus = -99;
    /**
     * The limit starts at -1. It is the only filter setting that can change after construction.
     */
    private int simultaneousLogFileLimit = -1;
    private Schedule[] scheduleList;
    private Job[] jobList;
    private Device[] deviceList;

    public JobManagementData(boolean needSchedules, boolean needJobs, int deviceType, long scheduleIDForUpdate,
        boolean refreshOnly) {
        this.needSchedules = needSchedules;
        this.needJobs = needJobs;
        this.deviceType = deviceType;
        this.scheduleIDForUpdate = scheduleIDForUpdate;
        this.refreshOnly = refreshOnly;
    }

    public boolean getNeedSchedules() {
        return needSchedules;
    }

    public boolean getNeedJobs() {
        return needJobs;
    }

    public boolean getNeedDevices() {
        // A device type of 0, or any negative value, asks for no device list.
        return deviceType > 0;
    }

    public int getDeviceFilterSelectedDeviceType() {
        return deviceType;
    }

    public long getScheduleIDForUpdate() {
        return scheduleIDForUpdate;
    }

    public boolean getRefreshOnly() {
        return refreshOnly;
    }

    public int getJobFilterIntervalType() {
        return jobFilterIntervalType;
    }

    public int getJobFilterIntervalNumber() {
        return jobFilterIntervalNumber;
    }

    public int getJobFilterStartOrEnd() {
        return jobFilterStartOrEnd;
    }

    public int getJobFilterStatus() {
        return jobFilterStatus;
    }

    public int getScheduleFilterStatus() {
        return scheduleFilterStatus;
    }

    public int getSimultaneousLogFileLimit() {
        return simultaneousLogFileLimit;
    }

    public void setSimultaneousLogFileLimit(int limit) {
        simultaneousLogFileLimit = limit;
    }

    /**
     * The list is null until setScheduleList is called. Both array accessors store and return the
     * array itself, not a copy.
     */
    public Schedule[] getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(Schedule[] list) {
        scheduleList = list;
    }

    public Job[] getJobList() {
        return jobList;
    }

    public void setJobList(Job[] list) {
        jobList = list;
    }

    public Device[] getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(Device[] list) {
        deviceList = list;
    }
}
