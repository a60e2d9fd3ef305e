/*
 * Pairs a Planner_StoragePool with its Planner_Subsystem; because Planner_Mdiskgroup extends the
 * pool class, the same link can also hold an MDisk group.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A pool of a plan on its subsystem.
 */
public class Planner_Pool2Subsystem implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_StoragePool pool;
    private Planner_Subsystem subsystem;

    public Planner_Pool2Subsystem(Planner_StoragePool pool, Planner_Subsystem subsystem) {
        this.pool = pool;
        this.subsystem = subsystem;
    }

    public Planner_StoragePool getPool() {
        return pool;
    }

    public Planner_Subsystem getSubsystem() {
        return subsystem;
    }
}
