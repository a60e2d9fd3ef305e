/*
 * Links one Planner_Mdiskgroup to its Planner_SVC; both ends are fixed at construction and neither
 * is checked for null.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * An MDisk group of a plan on its SVC.
 */
public class Planner_Mdiskgroup2SVC implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_Mdiskgroup mdiskgroup;
    private Planner_SVC svc;

    public Planner_Mdiskgroup2SVC(Planner_Mdiskgroup mdiskgroup, Planner_SVC svc) {
        this.mdiskgroup = mdiskgroup;
        this.svc = svc;
    }

    public Planner_Mdiskgroup getMdiskgroup() {
        return mdiskgroup;
    }

    public Planner_SVC getSvc() {
        return svc;
    }
}
