/*
 * Identifies one node by id and name and links it to its Planner_Iogroup, which in turn leads to
 * the owning Planner_SVC.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A node of an SVC in a plan, in its IO group.
 */
public class Planner_SVCNode implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int tpcId;
    private Planner_Iogroup iogroup;

    public Planner_SVCNode(int id, String name, Planner_Iogroup iogroup) {
        this.id = id;
        this.name = name;
        // tpcId always starts equal to id and no setter changes either field, so the two getters
        // agree.
        this.tpcId = id;
        this.iogroup = iogroup;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTpcId() {
        return tpcId;
    }

    public Planner_Iogroup getIogroup() {
        return iogroup;
    }
}
