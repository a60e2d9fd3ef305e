/*
 * Links one Planner_SVCVdisk to the Planner_Mdiskgroup it belongs to; both references are fixed at
 * construction and neither is checked for null.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A virtual disk of a plan in its MDisk group.
 */
public class Planner_SVCVdisk2Mdiskgroup implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_SVCVdisk vdisk;
    private Planner_Mdiskgroup mdiskgroup;

    public Planner_SVCVdisk2Mdiskgroup(Planner_SVCVdisk vdisk, Planner_Mdiskgroup mdiskgroup) {
        this.vdisk = vdisk;
        this.mdiskgroup = mdiskgroup;
    }

    public Planner_SVCVdisk getVdisk() {
        return vdisk;
    }

    public Planner_Mdiskgroup getMdiskgroup() {
        return mdiskgroup;
    }
}
