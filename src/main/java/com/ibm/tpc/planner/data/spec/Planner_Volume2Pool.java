/*
 * Links one Planner_StorageVolume to the Planner_StoragePool it sits in; both references are fixed
 * at construction and neither is checked for null.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A volume of a plan in its pool.
 */
public class Planner_Volume2Pool implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_StorageVolume volume;
    private Planner_StoragePool pool;

    public Planner_Volume2Pool(Planner_StorageVolume volume, Planner_StoragePool pool) {
        this.volume = volume;
        this.pool = pool;
    }

    public Planner_StorageVolume getVolume() {
        return volume;
    }

    public Planner_StoragePool getPool() {
        return pool;
    }
}
