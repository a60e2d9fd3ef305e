package com.ibm.tpc.perf.identifier;

import java.io.Serializable;

/**
 * A device as performance management knows it: its repository key, internal name (WWN or
 * serial number) and display name.
 */
public class DeviceId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long deviceKey;
    private final String internalName;
    private final String displayName;

    public DeviceId(long deviceKey, String internalName, String displayName) {
        this.deviceKey = deviceKey;
        this.internalName = internalName;
        this.displayName = displayName;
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
}
