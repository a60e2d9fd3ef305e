/*
 * Pairs a planner input's GraphModel with the PlannerInputModel tree built from it. setModel
 * always builds a new tree, so after changing the model's content a caller must call setModel
 * again for the tree to show the change.
 */
package com.ibm.tpc.gui.planner.treetable;

import com.ibm.tpc.gui.topo.model.GraphModel;

/**
 * The resources chosen as the input of a plan (resource type 165) or of a storage resource
 * group (179): their topology model and the tree that shows it.
 */
public class PlannerInputData {
	private GraphModel model;
	private PlannerInputModel inputModel;
	private final short resourceType;

	public PlannerInputData(GraphModel model, short resourceType) {
		this.resourceType = resourceType;
		// A null model becomes an empty one, so getModel never returns null and the tree holds
		// only its root.
		setModel(model != null ? model : new GraphModel(null));
	}

	public GraphModel getModel() {
		return model;
	}

	/** Shows the given model, and rebuilds the tree after it has changed. */
	public void setModel(GraphModel model) {
		this.model = model;
		this.inputModel = new PlannerInputModel(model);
	}

	public PlannerInputModel getInputModel() {
		return inputModel;
	}

	public short getResourceType() {
		return resourceType;
	}

	/** Takes over the resources of the other input. */
	public void setInputData(PlannerInputData other) {
		this.model = other.model;
		// Shares the other input's model and tree by reference and keeps this input's own resource
		// type.
		this.inputModel = other.inputModel;
	}
}
