/*
 * Two-tree chooser for storage subcomponents: the base TreeSelector supplies the source and
 * selected trees, and this class hangs a ComponentDetailPanel in a scroll pane under each tree.
 * When valueChanged gets a selection event, it picks the panel by the event's source tree, fills
 * it from the selected entries and then hands the event to the base class. The pane builders must
 * have run before any selection event, because valueChanged writes straight into leftDetailPanel
 * or rightDetailPanel. A private renderer gives types 4 and 6 a utilization icon, and
 * getSelectedAdvisorNodeEss walks the selected tree to collect every AdvisorNodeEss in it.
 */
package com.ibm.tpc.gui.perf.disk.vpa;

import com.ibm.tpc.gui.perf.common.PerfConstants;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TreeSelector;
import com.syrerio.itsrm.gui.TreeSelectorNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A reusable 2-tree selector class for subcomponents.
 *
 */

public class ComponentsTreeSelector extends TreeSelector implements
		TreeSelectionListener {
	private ComponentDetailPanel leftDetailPanel, rightDetailPanel;
	/**
	 * Preferred size, 230 by 90 pixels, of the scroll pane holding each detail panel.
	 */
	private static int COMPONENT_TREE_WIDTH = 230;
	private static int COMPONENT_TREE_HEIGHT = 90;

	/**
	 * Two argument constructor.
	 * @param sourceTree source tree
	 * @param selectedTree selected tree
	 */
	public ComponentsTreeSelector(JTree sourceTree, JTree selectedTree) {
		super(sourceTree, selectedTree, null, false);
		leftTitle.setText(Util.getString("PERF_LABEL_AVAILABLE_SUBCOMPONENTS"));
		rightTitle.setText(Util.getString("PERF_LABEL_SELECTED_SUBCOMPONENTS"));
		GuiUtil.setAccessibleLabel(leftTitle, sourceTree, null, leftTitle.getText(), leftTitle.getText());
		GuiUtil.setAccessibleLabel(rightTitle, selectedTree, null, rightTitle.getText(), rightTitle.getText());
		// Each tree gets its own renderer instance, so both show the same utilization icons.
		sourceTree.setCellRenderer(new ComponentNameListTreeCellRenderer());
		selectedTree.setCellRenderer(new ComponentNameListTreeCellRenderer());
	}

	protected JPanel getLeftPane(JComponent component, JLabel title) {
		// The panel starts hidden and is shown by valueChanged on the first selection in this
		// tree.
		leftDetailPanel = new ComponentDetailPanel();
		leftDetailPanel.setVisible(false);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(leftDetailPanel);
		scrollPane.setPreferredSize(new Dimension(COMPONENT_TREE_WIDTH, COMPONENT_TREE_HEIGHT));
		// Adds the detail area below whatever the base class builds, using the BorderLayout south
		// constraint.
		JPanel pane = super.getLeftPane(component, title);
		pane.add(scrollPane, BorderLayout.SOUTH);
		return pane;
	}

	protected JPanel getRightPane(JComponent component, JLabel title) {
		rightDetailPanel = new ComponentDetailPanel();
		rightDetailPanel.setVisible(false);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(rightDetailPanel);
		scrollPane.setPreferredSize(new Dimension(COMPONENT_TREE_WIDTH, COMPONENT_TREE_HEIGHT));
		JPanel pane = super.getRightPane(component, title);
		pane.add(scrollPane, BorderLayout.SOUTH);
		return pane;
	}

	/**
	 *	Obtains the selected child components
	 *  @return a collection of AdvisorNodeEss objects
	 */
	public Collection getSelectedAdvisorNodeEss() {
		return getAdvisorNodeEss(selectedTree);
	}

	/**
	 *	Obtains the advisorNode objects from the supplied tree
	 *	@param tree a JTree
	 *  @return a collection of AdvisorNodeEss objects
	 */
	private Collection getAdvisorNodeEss(JTree tree) {
		// The preorder walk starts at the root itself, so every node, root included, must hold a
		// ComponentNameList, and the result keeps preorder order.
		Vector nodes = new Vector();
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		TreeSelectorNode node = (TreeSelectorNode) model.getRoot();
		Enumeration nodeEnum = node.preorderEnumeration();
		while (nodeEnum.hasMoreElements()) {
			node = (TreeSelectorNode) nodeEnum.nextElement();
			ComponentNameList temp = (ComponentNameList) node
					.getUserObject();
			nodes.add(temp.getAdvisorNodeEss());
		}
		return nodes;
	}

	/**
	 * Implements the ValueChanged method to update the component details
     * of the selected item in the corresponding tree.
	 * @param event the tree selection event
	 */
	public void valueChanged(TreeSelectionEvent event) {
		JTree changedTree = (JTree)event.getSource();
		ComponentDetailPanel currentDetailPanel = new ComponentDetailPanel();
		TreePath[] selectedPaths = changedTree.getSelectionPaths();
		if (changedTree == sourceTree) {
			currentDetailPanel = leftDetailPanel;
		} else {
			currentDetailPanel = rightDetailPanel;
		}
		if (selectedPaths != null) {
			// The panel is shown here but never hidden again: a cleared selection gives null
			// paths, and the panel then keeps its last content.
			if (!currentDetailPanel.isVisible()) currentDetailPanel.setVisible(true);
			// Every selected path populates the same panel, so with several paths selected the
			// last one's details are what remain.
			for (int i=0; i<selectedPaths.length; i++) {
				TreeSelectorNode selectedNode = (TreeSelectorNode)selectedPaths[i].getLastPathComponent();
				String name = selectedNode.getNameList().toString();
				ComponentNameList nl = (ComponentNameList)selectedNode.getUserObject();
				currentDetailPanel.populate(name, nl);
			}
		}
		// The base-class handling runs only after the detail panel has been updated.
		super.valueChanged(event);
	}

	private class ComponentNameListTreeCellRenderer extends DefaultTreeCellRenderer{

		/**
		 *	Implements the getTreeCellRenderCompoent method to customize the
		 *  leaf icons for the nodes in the corresponding tree.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {

			// The base renderer sets the default text and icon first; only types 4 and 6 have
			// their icon replaced below.
			super.getTreeCellRendererComponent(
				tree, value, sel,
				expanded, leaf, row,
				hasFocus);

			TreeSelectorNode node = ( TreeSelectorNode )value;
			ComponentNameList object = ( ComponentNameList )node.getUserObject();
			switch (object.nlID) {
				case 4:
				case 6:
					short perc = object.getAdvisorNodeEss().getUtilization();

					// Same bands as the detail panel: 0 up to the high limit gives the high icon,
					// then moderate, then low. Negative values or values above the low limit keep
					// the default icon.
					if (perc >= 0 && perc <= PerfConstants.UTILIZED_HIGH_LIMIT)
					{
						setIcon(PerfConstants.highIcon);
					}
					else if (perc > PerfConstants.UTILIZED_HIGH_LIMIT && perc <= PerfConstants.UTILIZED_MODERATE_LIMIT)
					{
						setIcon(PerfConstants.moderateIcon);
					}
					else if (perc > PerfConstants.UTILIZED_MODERATE_LIMIT && perc <= PerfConstants.UTILIZED_LOW_LIMIT)
					{
						setIcon(PerfConstants.lowIcon);
					}
					break;
				default:
					break;
			}
			return this;

		}
    }
}
