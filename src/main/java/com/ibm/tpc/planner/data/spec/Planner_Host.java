/*
 * Holds a host's numeric id, which is fixed at construction, and a name that stays null until
 * setName is called.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A host computer of a plan.
 */
public class Planner_Host implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int hostID;
    private String name;

    public Planner_Host(int hostID) {
        this.hostID = hostID;
    }

    public int getHostID() {
        return hostID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
