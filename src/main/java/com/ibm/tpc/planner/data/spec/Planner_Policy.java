/*
 * Holds one policy as plain settings: the type, which is fixed at construction, plus a multipath
 * flag and mode, a redundancy flag, a preferred path count, an optional start and end date, and
 * free-form string parameters. Each setting has its own setter, and nothing here checks a value or
 * relates one field to another, so an end date before the start date is accepted here.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A multipath or zoning policy of a plan (its type: 0-3 zoning guidance, 1 multipath, 51-54 zone checks).
 */
public class Planner_Policy implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private boolean multiPath;
    private int multiPathMode;
    private boolean redPath;
    private int prefPaths;
    private java.util.Date startDate;
    private java.util.Date endDate;
    private String[] parameters;

    public Planner_Policy(int type) {
        this.type = type;
    }

    public void setMultiPath(boolean multiPath) {
        this.multiPath = multiPath;
    }

    public void setMultiPathMode(int multiPathMode) {
        this.multiPathMode = multiPathMode;
    }

    public void setRedPath(boolean redPath) {
        this.redPath = redPath;
    }

    public void setPrefPaths(int prefPaths) {
        this.prefPaths = prefPaths;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The array is stored by reference, so later changes by the caller show up in the policy.
     */
    public void setParameters(String[] parameters) {
        this.parameters = parameters;
    }
}
