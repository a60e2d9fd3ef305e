/*
 * Builds two JSelectionTree views when constructed. The right one shows a copy of the input's
 * model, so edits stay private until the owner takes getInputData. The left one shows the
 * provider's topology. When the provider returns null, the left side starts empty and
 * topologyArrived replaces it once the tunneling delivers; calling goingAway on the tunneling when
 * closing keeps a late reply from reaching the closed dialog.
 */
package com.ibm.tpc.gui.planner.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import com.ibm.tpc.gui.planner.PlannerTopologyTunneling;
import com.ibm.tpc.gui.planner.PlannerWizard;
import com.ibm.tpc.gui.planner.treetable.JSelectionTree;
import com.ibm.tpc.gui.planner.treetable.PlannerInputData;
import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The content of the planner's selection dialog: on the left the resources of the topology, on
 * the right the resources chosen so far. Add puts the resources selected on the left into the
 * choice; OK hands the choice (getInputData) to the input panel. The topology is the provider's,
 * or, when it has none, the one the tunneling brings from the server.
 */
public class SelectionDialog extends JPanel implements PlannerTopologyTunneling.Receiver {
	private final JSplitPane splitPane;
	private final JSelectionTree chosen;
	private final PlannerInputData inputData;
	private final JButton okButton = new JButton(GuiUtil.getString("LABEL_OK"));
	private final JButton cancelButton = new JButton(GuiUtil.getString("LABEL_CANCEL"));
	final JButton addButton = new JButton(GuiUtil.getString("PLAN_LABEL_ADD"));
	final JSelectionTree available;

	public SelectionDialog(Object owner, ModelInputDataIF input, ModelProviderIF provider,
			PlannerTopologyTunneling tunneling, short resourceType, PlannerWizard wizard) {
		super(new BorderLayout());
		// The chosen side works on a fresh GraphModel with the input's entities appended, so the
		// panel's own model is untouched; a null input starts empty.
		GraphModel current = new GraphModel(null);
		if (input.getInputData() != null)
			current.appendModel(input.getInputData().getModel());
		inputData = new PlannerInputData(current, resourceType);
		chosen = new JSelectionTree(inputData.getInputModel());
		GraphModel topology = provider.getModel();
		PlannerInputData offered = new PlannerInputData(topology, resourceType);
		available = new JSelectionTree(offered.getInputModel());
		// Only a null topology triggers the request; until the reply arrives, the left tree shows
		// a PlannerInputData built over null.
		if (topology == null)
			tunneling.requestTopology(this);

		// Add starts disabled; the TSelectionListener receives the button along with the left
		// tree.
		addButton.setEnabled(false);
		final TSelectionListener selection = new TSelectionListener(available, addButton, topology);
		available.getSelectionModel().addTreeSelectionListener(selection);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vector entities = selection.getSelectedEntities();
				for (int i = 0; i < entities.size(); i++)
					inputData.getModel().put((GraphEntity) entities.get(i));
				inputData.setModel(inputData.getModel());
				chosen.show(inputData);
			}
		});
		JPanel left = new JPanel(new BorderLayout());
		left.add(new JScrollPane(available), BorderLayout.CENTER);
		left.add(addButton, BorderLayout.SOUTH);
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, new JScrollPane(chosen));
		add(splitPane, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		add(buttons, BorderLayout.SOUTH);
		available.show(offered);
		chosen.show(inputData);
	}

	/**
	 * Redraws the left tree from the delivered model, using the dialog's resource type.
	 */
	public void topologyArrived(GraphModel model) {
		available.show(new PlannerInputData(model, inputData.getResourceType()));
	}

	public JSplitPane getSplitPane() {
		return splitPane;
	}

	/**
	 * OK and Cancel get no listeners here; the owner attaches them through these getters.
	 */
	public JButton getOKButton() {
		return okButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	/** The resources chosen. */
	public PlannerInputData getInputData() {
		return inputData;
	}
}
