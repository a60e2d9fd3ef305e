/*
 * Holds a pool's id, which is fixed at construction, plus a display name, a device server id and
 * an input role. Planner_Mdiskgroup extends this class, and the pool is referenced from
 * Planner_Volume2Pool and Planner_Pool2Subsystem.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A storage pool of a plan; poolDMID is its device server id.
 */
public class Planner_StoragePool implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String displayName;
    /**
     * This field is public and has no setter, so it is written by direct field access; getPoolDMID
     * reads the same value.
     */
    public String poolDMID;
    private short inputRole;

    public Planner_StoragePool(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getPoolDMID() {
        return poolDMID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setInputRole(short inputRole) {
        this.inputRole = inputRole;
    }
}
