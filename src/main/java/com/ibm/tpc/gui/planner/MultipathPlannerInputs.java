/*
 * Serializable settings record; numberOfPaths is an Integer and so can be null, while the other
 * fields have primitive defaults.
 */
package com.ibm.tpc.gui.planner;

/**
 * The path part of a SAN planner job: whether and how hosts get multiple paths.
 */
public class MultipathPlannerInputs implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public boolean usePathPlanner;
    public boolean useMultipaths;
    public int multipathOption;
    public boolean fullyRedundantPaths;
    public Integer numberOfPaths;

}
