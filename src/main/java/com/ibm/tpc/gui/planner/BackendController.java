/*
 * Plain serializable record of one subsystem, with public fields for its id, the name to display
 * and its type.
 */
package com.ibm.tpc.gui.planner;

/**
 * A back-end subsystem of an SVC, as the planner wizard lists it.
 */
public class BackendController implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public Integer subsystem_id;
    public String displayName;
    public String type;

}
