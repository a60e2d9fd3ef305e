/*
 * Keeps the input it edits in a field that updateModel can repoint, and asks the shared
 * TSelectionListener for the entities to remove at the moment the button fires. After removing
 * them it redraws the selection's tree and drops the wizard's recommendations.
 */
package com.ibm.tpc.gui.planner.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import com.ibm.tpc.gui.planner.PlannerWizard;
import com.ibm.tpc.gui.planner.treetable.JSelectionTree;
import com.ibm.tpc.gui.planner.treetable.PlannerInputData;
import com.ibm.tpc.gui.planner.treetable.PlannerInputModel;
import com.ibm.tpc.gui.topo.model.GraphEntity;

/**
 * The Remove button of the planner input panel: takes the selected resources out of the input
 * and shows what is left. The wizard's recommendations no longer hold for the changed input.
 */
public class RemoveSelectionListener implements ActionListener {
	private PlannerInputData inputData;
	private final TSelectionListener selection;
	private final PlannerWizard wizard;

	public RemoveSelectionListener(PlannerInputData inputData, PlannerInputModel inputModel,
			TSelectionListener selection, short resourceType, PlannerWizard wizard) {
		this.inputData = inputData;
		this.selection = selection;
		this.wizard = wizard;
	}

	public RemoveSelectionListener(PlannerInputData inputData, PlannerInputModel inputModel,
			TSelectionListener selection, short resourceType, PlannerWizard wizard, boolean removePools) {
		this(inputData, inputModel, selection, resourceType, wizard);
	}

	/** Points the button at the input that the panel shows now. */
	public void updateModel(PlannerInputData inputData) {
		this.inputData = inputData;
	}

	public void actionPerformed(ActionEvent e) {
		Vector entities = selection.getSelectedEntities();
		for (int i = 0; i < entities.size(); i++)
			inputData.getModel().remove(((GraphEntity) entities.get(i)).getEntityID());
		// Sets the model back on the input before the tree is redrawn from it.
		inputData.setModel(inputData.getModel());
		((JSelectionTree) selection.getTree()).show(inputData);
		// A null wizard is allowed; in that case only the input and the tree change.
		if (wizard != null)
			wizard.setRecommResources(null);
	}
}
