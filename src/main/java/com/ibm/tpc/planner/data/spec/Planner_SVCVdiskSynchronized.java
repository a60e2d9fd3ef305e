/*
 * Read-only link between two Planner_SVCVdisk objects, with a sync rate stored as a short; only
 * the default constructor exists and the fields have no setters.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A mirror of a plan: the dependent virtual disk copies the antecedent.
 */
public class Planner_SVCVdiskSynchronized implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_SVCVdisk antecedent;
    private Planner_SVCVdisk dependent;
    private short syncRate;

    public Planner_SVCVdisk getAntecedent() {
        return antecedent;
    }

    public Planner_SVCVdisk getDependent() {
        return dependent;
    }

    public short getSyncRate() {
        return syncRate;
    }
}
