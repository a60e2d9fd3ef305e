/*
 * Adds no fields or behavior; it types a Planner_StoragePool as an MDisk group.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * An MDisk group (a pool of an SVC) of a plan.
 */
public class Planner_Mdiskgroup extends Planner_StoragePool {

    private static final long serialVersionUID = 1L;

    public Planner_Mdiskgroup(int id) {
        super(id);
    }
}
