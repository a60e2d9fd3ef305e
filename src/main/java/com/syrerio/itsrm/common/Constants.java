/*
 * Shared constants and os_type predicates that let the server and repository code decide what a
 * device or computer is and which kinds of detail it reports. Most predicates compare the os_type
 * against fixed codes or small private arrays, and several build on each other: hasStoragePoolInfo
 * follows isDiskArray, and isNasBox combines the ONTAP code with the SONAS range.
 */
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
        // Calendar.getInstance uses the default time zone, so 0 falls in 1970 in UTC and east of
        // it and in 1969 west of it; both pass the year test, while any later removal time gives a
        // later year and false.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(removedTime);
        return cal.get(Calendar.YEAR) <= 1970;
    }

    /** os_type of the storage subsystems (disk arrays and virtualizers). */
    private static final short[] DISK_ARRAY_OS_TYPES = { 12, 14, 21, 25, 27, 36, 38, 44 };
    /** os_type of the NAS filers reached through a CIM agent and SNMP (Data ONTAP). */
    public static final short OS_TYPE_ONTAP = 16;

    /**
     * A linear scan is enough for this small fixed array.
     */
    public static boolean isDiskArray(short osType) {
        for (int i = 0; i < DISK_ARRAY_OS_TYPES.length; i++)
            if (DISK_ARRAY_OS_TYPES[i] == osType)
                return true;
        return false;
    }

    /** SONAS boxes: the hosts of os_type 41 to 43. */
    public static boolean isSoNasBox(short osType) {
        return osType >= 41 && osType <= 43;
    }

    public static boolean isCimomAndSNMPManaged(short osType) {
        return osType == OS_TYPE_ONTAP;
    }

    /** Storage servers that report disk groups, array sites and ranks (DS8000 kinds). */
    private static final short[] RANK_OS_TYPES = { 25, 27 };

    /**
     * Shared membership test for RANK_OS_TYPES; isDiskArray keeps its own equivalent loop over
     * DISK_ARRAY_OS_TYPES.
     */
    private static boolean in(short[] types, short osType) {
        for (int i = 0; i < types.length; i++)
            if (types[i] == osType)
                return true;
        return false;
    }

    public static boolean hasDiskGroupInfo(short osType) {
        return osType == 12;
    }

    public static boolean hasArraySiteInfo(short osType) {
        return in(RANK_OS_TYPES, osType);
    }

    public static boolean hasRankInfo(short osType) {
        return in(RANK_OS_TYPES, osType);
    }

    public static boolean hasStoragePoolInfo(short osType) {
        return isDiskArray(osType);
    }

    public static boolean hasDiskInfo(short osType) {
        // Codes 25 and 27 come in through RANK_OS_TYPES, so the result is true for 12, 14, 25 and
        // 27 and changes whenever that array changes.
        return osType == 12 || osType == 14 || in(RANK_OS_TYPES, osType);
    }

    /** OS type of a Windows computer. */
    public static final int OS_WINDOWS = 5;

    public static boolean isWindows(int osType) {
        return osType == OS_WINDOWS;
    }

    /** NAS boxes: NetApp filers (Data ONTAP) and SONAS. */
    public static boolean isNasBox(short osType) {
        return osType == OS_TYPE_ONTAP || isSoNasBox(osType);
    }

    /** OS type of an MSCS cluster resource group (the API's OS_TYPES). */
    public static final int OS_CLUSTER_RESOURCE_GROUP = 20;

    /**
     * Takes an int, like isWindows, unlike the short-based storage predicates.
     */
    public static boolean isClusterResourceGroup(int osType) {
        return osType == OS_CLUSTER_RESOURCE_GROUP;
    }
}
