/*
 * Read-only port record holding a WWN and a numeric port id; it has no setter and no constructor
 * argument.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A host or subsystem port of a plan.
 */
public class Planner_Port implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String WWN;
    private int portID;

    public String getWWN() {
        return WWN;
    }

    public int getPortID() {
        return portID;
    }
}
