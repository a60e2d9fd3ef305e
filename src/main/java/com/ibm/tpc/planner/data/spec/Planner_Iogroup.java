package com.ibm.tpc.planner.data.spec;

/**
 * An IO group of an SVC in a plan.
 */
public class Planner_Iogroup implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int tpcId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTpcId() {
        return tpcId;
    }
}
