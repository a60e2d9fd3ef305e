/*
 * Links one Planner_SVCVdisk to a Planner_SVCNode; both references are fixed at construction and
 * neither is checked for null.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A virtual disk of a plan on its (preferred) SVC node.
 */
public class Planner_SVCVdisk2SVCNode implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_SVCVdisk vdisk;
    private Planner_SVCNode node;

    public Planner_SVCVdisk2SVCNode(Planner_SVCVdisk vdisk, Planner_SVCNode node) {
        this.vdisk = vdisk;
        this.node = node;
    }

    public Planner_SVCVdisk getVdisk() {
        return vdisk;
    }

    public Planner_SVCNode getNode() {
        return node;
    }
}
