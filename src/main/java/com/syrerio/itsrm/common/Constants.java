package com.syrerio.itsrm.common;

import java.util.Calendar;

/**
 * Values shared by the server and its repository accessors.
 */
public class Constants {

    /**
     * The removed_time of a resource that is still in place, as an SQL expression: the repository
     * keeps the start of 1970 there until the resource is found to be gone.
     */
    public static final String INITIAL_DB_REMOVED_TIME = "CAST('1970-01-01 00:00:00' AS TIMESTAMP)";

    /**
     * A filesystem or logical volume is detectable while its removed_time (milliseconds since
     * 1970, 0 for none) is still the initial one: a year of 1970 or earlier.
     */
    public static boolean isFSLVDetectable(long removedTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(removedTime);
        return cal.get(Calendar.YEAR) <= 1970;
    }

    /** OS type of a Windows computer. */
    public static final int OS_WINDOWS = 5;
    /** OS type of a cluster resource group (a virtual server of a cluster, reached at no host of its own). */
    public static final int OS_CLUSTER_RESOURCE_GROUP = 99;

    public static boolean isWindows(int osType) {
        return osType == OS_WINDOWS;
    }

    public static boolean isClusterResourceGroup(int osType) {
        return osType == OS_CLUSTER_RESOURCE_GROUP;
    }
}
