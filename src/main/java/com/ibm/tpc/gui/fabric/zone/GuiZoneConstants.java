/*
 * Names the string keys under which zoning requests and their answers store values in HashMaps,
 * plus the job id that stands for no device job. Sender and receiver must use the same constant,
 * since a key that differs in even one character simply reads as absent, and HashMap.get then
 * returns null.
 */
package com.ibm.tpc.gui.fabric.zone;

/**
 * Keys of the zoning requests' and answers' HashMaps.
 */
public class GuiZoneConstants {

    /** The job id of a zoning request that started no device job. */
    public static final int INVALID_JOBID = -1;

    /**
     * These are compile-time constants, which Java copies into the classes that use them, so a
     * changed value reaches those classes only when they are compiled again.
     */
    public static final String FLAG = "flag";
    public static final String GET_SANS = "get_sans";
    public static final String GET_ZONESET_DATA_SOURCES = "get_zoneset_data_sources";
    public static final String LOCKED_BY_USER = "locked_by_user";
    public static final String LOCKED_MOMENT = "locked_moment";
    public static final String LOCKING_ERROR = "locking_error";
    public static final String NONSTD_ZONES = "nonstd_zones";
    public static final String POPULATE_ACTIVEZONEDEF = "populate_activezonedef";
    public static final String POPULATE_FABRICZONEDEF = "populate_fabriczonedef";
    public static final String POPULATE_ZONEDEF = "populate_zonedef";
    public static final String RELEASE_TOKEN = "release_token";
    public static final String RESERVE_BY_USER = "reserve_by_user";
    public static final String RESERVE_TOKEN = "reserve_token";
    public static final String ROLLBACK_TOKEN = "rollback_token";
    public static final String SAN_WWN = "san_wwn";
    public static final String SAVE_RESPONSE = "save_response";
    public static final String SAVE_ZONEDEF = "save_zonedef";
    public static final String SAVE_ZONE_DESCRIPTIONS = "save_zone_descriptions";
    public static final String SET_ZONESET_DATA_SOURCE = "set_zoneset_data_source";
    public static final String TOKEN = "token";
    public static final String ZM_DEVICE = "zm_device";
    public static final String ZM_DEVICESP = "zm_devicesp";
    public static final String ZM_NODE = "zm_node";
    public static final String ZM_PORT = "zm_port";
    public static final String ZM_SWITCHES = "zm_switches";
    public static final String ZONE_DEFINITION = "zone_definition";
}
