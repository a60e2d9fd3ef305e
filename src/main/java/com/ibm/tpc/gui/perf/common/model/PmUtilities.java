/*
 * Joins the device's generated name and the component's with a colon; with no device the key
 * begins with the colon, as in ":vol1".
 */
package com.ibm.tpc.gui.perf.common.model;

import com.ibm.tpc.perf.identifier.ComponentId;

/**
 * Helpers of the performance reports.
 */
public class PmUtilities {

    /** An id of the component that is unique among all devices: its device's name and its own. */
    public static String getUniqueComponentId(ComponentId id) {
        return (id.getDeviceId() == null ? "" : id.getDeviceId().generateName()) + ":" + id.generateName();
    }
}
