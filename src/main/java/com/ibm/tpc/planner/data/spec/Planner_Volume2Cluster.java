/*
 * Read-only holder of one volume reference; no cluster field is stored here.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A volume of a plan placed on a cluster of its subsystem.
 */
public class Planner_Volume2Cluster implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_StorageVolume volume;

    public Planner_StorageVolume getVolume() {
        return volume;
    }
}
