/*
 * Wraps one GraphModel in a serializable holder so it can be carried as a field of
 * IntegratedPlannerInvoker.
 */
package com.ibm.tpc.gui.planner;

import java.io.Serializable;

import com.ibm.tpc.gui.topo.model.GraphModel;

/**
 * The resources selected as the input of a plan or a storage resource group.
 */
public class SelectionGraphModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public GraphModel plannerInputModel;
}
