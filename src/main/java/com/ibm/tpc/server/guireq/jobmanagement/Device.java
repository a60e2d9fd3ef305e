/*
 * Job management's view of one device. Identity fields are set once, while callers fill in
 * schedule ids, recommendations and sub-devices as they build the list. Identity is the id
 * together with the type, so two devices with the same id but different types stay distinct.
 */
package com.ibm.tpc.server.guireq.jobmanagement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A device (or group, or SRG) as job management lists it: the schedules that cover it, the
 * recommended jobs and, for an SRG, the devices in it.
 */
public class Device implements Serializable {

    private static final long serialVersionUID = 1L;

    public String device_type;
    public String display_name;
    public long id;
    public String wwn;
    public int osType;
    /**
     * The set keeps insertion order and holds no duplicates, so ids stay in the order they were
     * added and adding one twice has no effect.
     */
    private final Set<Long> scheduleIDs = new LinkedHashSet<Long>();
    private final ArrayList<Recommendation> recommendations = new ArrayList<Recommendation>();
    /**
     * This field is not final because neutralize replaces it.
     */
    private Set<Device> subDevices = new LinkedHashSet<Device>();
    private boolean subSrgsProcessed;

    public Device(String deviceType, String displayName, long id, String wwn, int osType) {
        this.device_type = deviceType;
        this.display_name = displayName;
        this.id = id;
        this.wwn = wwn;
        this.osType = osType;
    }

    public void addScheduleId(long scheduleID) {
        scheduleIDs.add(Long.valueOf(scheduleID));
    }

    public void addAllScheduleIDs(Set<Long> ids) {
        scheduleIDs.addAll(ids);
    }

    public Set<Long> getAllScheduleIDsForDevice() {
        // The live set is returned, so changes the caller makes show in this device.
        return scheduleIDs;
    }

    public void addSubDevice(Device device) {
        subDevices.add(device);
    }

    public void addAllSubDevices(Set<Device> devices) {
        subDevices.addAll(devices);
    }

    public Set<Device> getAllSubDevices() {
        return subDevices;
    }

    public void markSubSrgsProcessed() {
        subSrgsProcessed = true;
    }

    public boolean subSrgsProcessed() {
        return subSrgsProcessed;
    }

    public void addAllRecommendations(ArrayList<Recommendation> list) {
        recommendations.addAll(list);
    }

    /** Drops the devices of an SRG once its recommendations are made, so only the SRG is sent. */
    public void neutralize() {
        // A new empty set replaces the old one. A set obtained earlier from getAllSubDevices keeps
        // its contents.
        subDevices = new LinkedHashSet<Device>();
    }

    public boolean equals(Object o) {
        return o instanceof Device && ((Device) o).id == id && String.valueOf(device_type).equals(((Device) o).device_type);
    }

    public int hashCode() {
        // Only the id is used, truncated to int. This stays consistent with equals, because equal
        // devices share an id.
        return (int) id;
    }

    public String toString() {
        return device_type + " " + display_name + " (" + id + ")";
    }
}
