/*
 * Extends DeviceId with an integer device type. The key, internal name and display name are passed
 * to the superclass.
 */
package com.ibm.tpc.common.identifier;

import com.ibm.tpc.perf.identifier.DeviceId;

/**
 * A device as the console's performance panels know it: its device type (1 a storage subsystem),
 * repository key, internal name and display name.
 */
public class TPCDeviceId extends DeviceId
{
    private static final long serialVersionUID = 1L;

    /**
     * Kept only in this subclass; DeviceId never receives it.
     */
    private final int type;

    public TPCDeviceId(int type, long deviceKey, String internalName, String displayName)
    {
        super(deviceKey, internalName, displayName);
        this.type = type;
    }

    public int getDeviceType()
    {
        return type;
    }
}
