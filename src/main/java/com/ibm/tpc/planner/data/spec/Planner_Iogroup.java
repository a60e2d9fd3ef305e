/*
 * Identifies an IO group by id and name and links it to its owning Planner_SVC; Planner_SVCNode
 * objects point back to it.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * An IO group of an SVC in a plan.
 */
public class Planner_Iogroup implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int tpcId;
    private Planner_SVC svc;

    /** The IO group of the repository's id (the device server's too) on its SVC. */
    public Planner_Iogroup(int id, String name, Planner_SVC svc) {
        this.id = id;
        this.name = name;
        // tpcId always starts equal to id and nothing here changes either field, so getId and
        // getTpcId return the same value.
        this.tpcId = id;
        this.svc = svc;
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

    public Planner_SVC getSvc() {
        return svc;
    }
}
