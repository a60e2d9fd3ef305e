/*
 * Links one Planner_StorageVolume to its Planner_Subsystem; both references are fixed at
 * construction and neither is checked for null.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A volume of a plan on its subsystem.
 */
public class Planner_Volume2Subsystem implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_StorageVolume volume;
    private Planner_Subsystem subsystem;

    public Planner_Volume2Subsystem(Planner_StorageVolume volume, Planner_Subsystem subsystem) {
        this.volume = volume;
        this.subsystem = subsystem;
    }

    public Planner_StorageVolume getVolume() {
        return volume;
    }

    public Planner_Subsystem getSubsystem() {
        return subsystem;
    }
}
