/*
 * Read-only zone set record holding an action code, the WWN of its fabric, a name, and whether it
 * is the active set; there are no setters.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A zone set of a plan; action 0 create.
 */
public class Planner_ZoneSet implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int action;
    private String fabricWWN;
    private String name;
    private boolean active;

    public int getAction() {
        return action;
    }

    public String getFabricWWN() {
        return fabricWWN;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }
}
