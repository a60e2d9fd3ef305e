package com.ibm.tpc.perf.identifier;

import java.io.Serializable;

/**
 * A component of a device (a port, a volume, an array) as performance management knows it: its
 * device and its own name.
 */
public class ComponentId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DeviceId deviceId;
    private final String name;

    public ComponentId(DeviceId deviceId, String name) {
        this.deviceId = deviceId;
        this.name = name;
    }

    public DeviceId getDeviceId() {
        return deviceId;
    }

    public String getInternalName() {
        return name;
    }

    /** A name usable in legends and file names. */
    public String generateName() {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9.-]", "_");
    }
}
