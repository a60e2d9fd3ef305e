package com.ibm.tpc.perf.identifier;

import java.io.Serializable;

import com.ibm.tpc.perf.PmConstants;

/**
 * A device as performance management knows it: its repository key, internal name (WWN or
 * serial number) and display name, or, for a performance collection, its type (see
 * PmConstants.DEVTYPE_TAGS) and name.
 */
public class DeviceId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long deviceKey;
    private final String internalName;
    private final String displayName;
    private final int deviceType;

    public DeviceId(long deviceKey, String internalName, String displayName) {
        this.deviceKey = deviceKey;
        this.internalName = internalName;
        this.displayName = displayName;
        this.deviceType = -1;
    }

    public DeviceId(int deviceType, String name) {
        this.deviceKey = -1;
        this.internalName = name;
        this.displayName = name;
        this.deviceType = deviceType;
    }

    public long getDeviceKey() {
        return deviceKey;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /** The name used in traces, for example "SVC cluster1". */
    public String getTraceName() {
        return (deviceType >= 0 && deviceType < PmConstants.DEVTYPE_TAGS.length ? PmConstants.DEVTYPE_TAGS[deviceType]
                : String.valueOf(deviceType)) + " " + displayName;
    }

    /** A name usable in thread and file names, for example "SVC_cluster1". */
    public String generateName() {
        return getTraceName().replaceAll("[^A-Za-z0-9.-]", "_");
    }
}
