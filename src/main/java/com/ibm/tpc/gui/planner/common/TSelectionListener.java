/*
 * Keeps a button's enabled state tied to a tree's selection. Each selection change rebuilds the
 * list of resources behind the selected leaves, and the button is enabled only when that list is
 * not empty. getSelectedEntities returns the same list, so the button's action sees exactly the
 * resources that enabled it.
 */
package com.ibm.tpc.gui.planner.common;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import com.ibm.tpc.gui.planner.treetable.PlannerInputModel;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;

/**
 * Follows the selection of a planner input tree: the button is enabled while resources are
 * selected (only pools, when the tree offers only pools for removal).
 */
public class TSelectionListener implements TreeSelectionListener {
	private final JTree tree;
	private final JButton button;
	private final boolean poolsOnly;

	public TSelectionListener(JTree tree, JButton button, GraphModel model) {
		this(tree, button, model, false);
	}

	public TSelectionListener(JTree tree, JButton button, GraphModel model, boolean poolsOnly) {
		this.tree = tree;
		this.button = button;
		this.poolsOnly = poolsOnly;
	}

	public void valueChanged(TreeSelectionEvent e) {
		button.setEnabled(!getSelectedEntities().isEmpty());
	}

	public JTree getTree() {
		return tree;
	}

	/** The selected resources (GraphEntity), in selection order. */
	public Vector getSelectedEntities() {
		Vector selected = new Vector();
		TreePath[] paths = tree.getSelectionPaths();
		// getSelectionPaths returns null when nothing is selected; the loop condition then yields
		// an empty Vector and the button is disabled.
		for (int i = 0; paths != null && i < paths.length; i++) {
			Object node = paths[i].getLastPathComponent();
			// The root and the kind nodes are skipped, so selecting only the Pool header leaves
			// the button disabled.
			if (node instanceof PlannerInputModel.EntityNode) {
				PlannerInputModel.EntityNode entityNode = (PlannerInputModel.EntityNode) node;
				// With poolsOnly set, a selected volume is dropped from the list.
				if (!poolsOnly || entityNode.entity instanceof GraphPool)
					selected.add(entityNode.entity);
			}
		}
		return selected;
	}
}
