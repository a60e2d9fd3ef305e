/*
 * Adds nothing to Planner_Subsystem; it only marks a subsystem by class as a Planner_SVC.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * An SVC (a virtualizing subsystem) of a plan.
 */
public class Planner_SVC extends Planner_Subsystem {

    private static final long serialVersionUID = 1L;

    public Planner_SVC(int id) {
        super(id);
    }
}
