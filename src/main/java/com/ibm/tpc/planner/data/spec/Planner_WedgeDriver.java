/*
 * Exposes one multipath mode number as read-only, with no setter and no constructor argument.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * The multipath driver of a host in a plan.
 */
public class Planner_WedgeDriver implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int multipathMode;

    public int getMultipathMode() {
        return multipathMode;
    }
}
