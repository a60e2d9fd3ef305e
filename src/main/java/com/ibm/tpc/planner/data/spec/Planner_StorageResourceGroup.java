/*
 * Holds a group id fixed at construction, plus a name and a core flag that only their setters
 * write; neither has a getter.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A storage resource group of a plan.
 */
public class Planner_StorageResourceGroup implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int groupID;
    private String name;
    private boolean core;

    public Planner_StorageResourceGroup(int groupID) {
        this.groupID = groupID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCore(boolean core) {
        this.core = core;
    }
}
