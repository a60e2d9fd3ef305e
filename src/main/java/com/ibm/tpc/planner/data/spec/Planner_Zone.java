/*
 * Read-only zone record holding an action code and a name, with no setters.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A zone of a plan; action 0 create.
 */
public class Planner_Zone implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int action;
    private String name;

    public int getAction() {
        return action;
    }

    public String getName() {
        return name;
    }
}
