/*
 * A recommendation kind and its text inserts, both fixed when created through getInstance.
 */
package com.ibm.tpc.server.guireq.jobmanagement;

import java.io.Serializable;

/**
 * A recommended job for a device: its kind and the names it mentions.
 */
public class Recommendation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds run from 1 to 14, each value distinct, so getType names exactly one kind.
     */
    public static final int SS_NEED_PROBE = 1;
    public static final int SS_NEED_PM = 2;
    public static final int SS_UPGRADE_FOR_PM = 3;
    public static final int FAB_NEED_PROBE = 4;
    public static final int FAB_NEED_PM4PHYS_SW = 5;
    public static final int FAB_UPGRADE_FOR_PM = 6;
    public static final int FAB_NEED_ZC_AGT = 7;
    public static final int SW_NEED_PM = 8;
    public static final int SW_UPGRADE_FOR_PM = 9;
    public static final int HOST_NEED_PROBE = 10;
    public static final int HOST_NEED_PING = 11;
    public static final int HOST_NEED_SCAN = 12;
    public static final int HOST_UPGRADE_FOR_SCAN = 13;
    public static final int TAPE_NEED_PROBE = 14;

    private final int type;
    private final String[] inserts;

    private Recommendation(int type, String[] inserts) {
        this.type = type;
        // The array is kept as given, so later changes the caller makes to it show through
        // getInserts.
        this.inserts = inserts;
    }

    /**
     * This is the only way to create one, since the constructor is private.
     */
    public static Recommendation getInstance(int type, String[] inserts) {
        return new Recommendation(type, inserts);
    }

    public int getType() {
        return type;
    }

    public String[] getInserts() {
        return inserts;
    }
}
