/*
 * Identifies a component by its TPCDeviceId and internal name, and returns that device id already
 * typed.
 */
package com.ibm.tpc.common.identifier;

import com.ibm.tpc.perf.identifier.ComponentId;

/**
 * A component of a device as the console's performance panels know it: its device and internal
 * name.
 */
public class TPCComponentId extends ComponentId
{
    private static final long serialVersionUID = 1L;

    public TPCComponentId(TPCDeviceId deviceId, String internalName)
    {
        super(deviceId, internalName);
    }

    public TPCDeviceId getDeviceId()
    {
        // The cast holds because the constructor passes only a TPCDeviceId to the superclass.
        return (TPCDeviceId) super.getDeviceId();
    }
}
