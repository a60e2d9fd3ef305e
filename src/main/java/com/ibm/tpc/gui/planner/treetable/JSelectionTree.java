/*
 * Shows a planner input's resource tree and lets several unconnected nodes be selected together.
 * Its own valueChanged does nothing, so selection changes are handled only by listeners added from
 * outside, such as TSelectionListener. show swaps in another input's tree and opens it fully.
 */
package com.ibm.tpc.gui.planner.treetable;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import com.syrerio.itsrm.gui.BaseTree;
import com.syrerio.itsrm.gui.BaseTreeNode;

/**
 * The tree of the resources of a planner input. It is the console's tree, but choosing a node
 * only selects it: the planner's listeners act on the selection, no console panel is shown.
 */
public class JSelectionTree extends BaseTree {
	public JSelectionTree(PlannerInputModel model) {
		super((DefaultMutableTreeNode) model.getRoot());
		setModel(model);
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	}

	public void valueChanged(TreeSelectionEvent event) {
	}

	/** Opens the node and everything below it. */
	public void expandBranch(BaseTreeNode node) {
		expandBranch(node, 0);
	}

	/** Shows the resources of the input, opened. */
	public void show(PlannerInputData input) {
		setModel(input.getInputModel());
		// The root is read from the model just set, so the new input's tree is the one opened.
		expandBranch((BaseTreeNode) getModel().getRoot());
	}
}
