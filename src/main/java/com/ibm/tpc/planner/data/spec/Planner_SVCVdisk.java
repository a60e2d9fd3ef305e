/*
 * Extends Planner_StorageVolume with read-only settings: grain size, rsize and warning percents,
 * an autoexpand flag, and a mirrored flag. The constructor sets only the id and the class has no
 * setters, so on an object built that way these fields read 0 and false.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A virtual disk of a plan (a volume of an SVC), with its thin provisioning settings.
 */
public class Planner_SVCVdisk extends Planner_StorageVolume {

    private static final long serialVersionUID = 1L;

    private int grainsize;
    private int rsizePercent;
    private int warningPercent;
    private boolean autoexpand;
    private boolean mirrored;

    public Planner_SVCVdisk(int id) {
        super(id);
    }

    public int getGrainsize() {
        return grainsize;
    }

    public int getRsizePercent() {
        return rsizePercent;
    }

    public int getWarningPercent() {
        return warningPercent;
    }

    public boolean isAutoexpand() {
        return autoexpand;
    }

    public boolean isMirrored() {
        return mirrored;
    }
}
