/*
 * Offers a single static method that updates the input's GraphModel in place and then redraws the
 * given tree.
 */
package com.ibm.tpc.gui.planner.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import com.ibm.tpc.gui.planner.PlannerWizard;
import com.ibm.tpc.gui.planner.treetable.JSelectionTree;
import com.ibm.tpc.gui.planner.treetable.PlannerInputData;
import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;

/**
 * Adds resources chosen in a topology view to a planner input.
 */
public class AddSelectionListener {
	/**
	 * Puts each selected entity (GraphEntity.ID), found in the topology model or its pin list,
	 * into the input and shows the new input in the tree.
	 */
	public static void processPlannerInput(Set selection, PlannerInputData inputData, GraphModel topoModel,
			GraphModel pinList, ModelInputDataIF panel, JSelectionTree tree, HashMap provProfiles,
			PlannerWizard wizard) {
		GraphModel model = inputData.getModel();
		for (Iterator i = selection.iterator(); i.hasNext();) {
			GraphEntity.ID id = (GraphEntity.ID) i.next();
			// A null topology model skips straight to the pin list. An id found in neither is
			// dropped without notice, so a stale selection adds nothing.
			GraphEntity entity = topoModel == null ? null : topoModel.get(id);
			if (entity == null && pinList != null)
				entity = pinList.get(id);
			if (entity != null)
				model.put(entity);
		}
		// Stores the model back on the input before showing it, so the tree is drawn from the
		// updated input.
		inputData.setModel(model);
		tree.show(inputData);
	}
}
