/*
 * Opens a modal resource selection dialog when the input panel's Add button fires. On OK it copies
 * the chosen resources into the panel's input data, swaps the tree table's model and refreshes the
 * remove listener. It also gathers the provisioning profiles named by the selected SRG nodes,
 * merges them through a ProfileMerge kept in a static field, and passes the result to the wizard
 * and the panel label. After the dialog closes, actionPerformed expands the tree and sets the
 * wizard's Next button from resiliency mode, the selected volume count and whether the tree root
 * has children. A topology tunneler is created on demand for each dialog and shut down by OK,
 * Cancel and the window close box.
 */
package com.ibm.tpc.gui.planner.common;

import com.ibm.tpc.gui.planner.PlannerTopologyTunneling;
import com.ibm.tpc.gui.planner.PlannerWizard;
import com.ibm.tpc.gui.planner.treetable.PlannerInputData;
import com.ibm.tpc.gui.provisioning.ProvisioningProfileData;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.Help;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;

/**
 * Purpose - <br>
 * The PlannerWizInputDialogLauncher is an implementation of ActionListener. It
 * contains the implementation of the Add button used on the planner input
 * panel. <br>
 * 
 * Runtime flow - <br>
 * 
 * When the Add button is pressed it brings up the SelectionDialog allowing the
 * user to select resources involved in the planning.
 * 
 * When the SelectionDialog is confirmed the PlannerInput data is updated and
 * reflected in the input panel's tree table.
 * 
 */
public class PlannerWizInputDialogLauncher implements ActionListener {
	PlannerWizInputPanel parentPanel;
	PlannerTopologyTunneling topoTunneling;
	PlannerWizard planWizard;
	PlannerInputData inputData;
	SelectionDialog selectionPanel;
	JDialog plannerDialog;
	private static Integer profileID; // Provisioning Profile ID
	private static Integer tempProfileID; // Provisioning Profile ID
	ProvisioningProfileData ppData, pptempData;
	public Object[] profileDataList;
	JDialog selectionDialog;
	/**
	 * Static, so each constructor replaces it for all instances; applyPlannerDefaults uses the
	 * ProfileMerge made by the most recently built launcher.
	 */
	private static ProfileMerge mergeProfile;

	JTree treeTable;
	RemoveSelectionListener removeListener;
	ModelInputDataIF inputPanel;
	ModelProviderIF fabric2entityMap;

	/**
	 * parentPanel is set only when the input panel is a PlannerWizInputPanel, because
	 * launchSelectionPanel reads its resourceType and actionPerformed calls its expandTree. The
	 * wizard's dialog becomes the owner of the modal selection dialog.
	 */
	public PlannerWizInputDialogLauncher(
			PlannerTopologyTunneling topologyTunneling,
			PlannerInputData inputData, JTree treeTable,
			RemoveSelectionListener removeListener,
			ModelProviderIF fabric2entityMap, ModelInputDataIF inputPanel,
			PlannerWizard planner) {
		this.topoTunneling = topologyTunneling;
		this.inputData = inputData;
		this.treeTable = treeTable;
		this.removeListener = removeListener;
		this.inputPanel = inputPanel;
		if (inputPanel instanceof PlannerWizInputPanel) {
			this.parentPanel = (PlannerWizInputPanel) inputPanel;
		}
		this.fabric2entityMap = fabric2entityMap;
		this.planWizard = planner;
		this.plannerDialog = planner.getWizardDialog();
		mergeProfile = new ProfileMerge();		
	}

	/**
	 * Uses one PlannerWizInputPanel for all three roles: parent panel, model provider and input
	 * data holder.
	 */
	public PlannerWizInputDialogLauncher(
			PlannerTopologyTunneling topologyTunneling,
			PlannerInputData inputData, JTree treeTable,
			RemoveSelectionListener removeListener,
			PlannerWizInputPanel parentPanel, PlannerWizard planner) {
		this.topoTunneling = topologyTunneling;
		this.inputData = inputData;
		this.treeTable = treeTable;
		this.removeListener = removeListener;
		this.parentPanel = parentPanel;
		this.fabric2entityMap = parentPanel;
		this.inputPanel = parentPanel;
		this.planWizard = planner;
		this.plannerDialog = planner.getWizardDialog();
		mergeProfile = new ProfileMerge();
	}

	public void actionPerformed(ActionEvent e) {
		if (planWizard != null) {
			planWizard.setRecommResources(null);
		}
		// The selection dialog is modal, so this call returns only after OK, Cancel or the close
		// box has closed it, and the checks below see the updated tree.
		launchSelectionPanel();
		parentPanel.expandTree();
		// In resiliency provisioning at least one volume must be chosen; with zero the user gets
		// an error message and Next is disabled.
		if (planWizard.isProvisionResiliency()
				&& planWizard.getNumOfVolumeSelected() < 1) {
			JOptionPane.showMessageDialog(planWizard.getInputSelectStep(),
					GuiUtil.getString("PLAN_MSG_SELECT_AT_LEAST_ONE_VOLUME"),
					GuiUtil.getString("PLAN_TITLE_PLANNER_SELECTION_ERROR"),
					JOptionPane.ERROR_MESSAGE);			
			planWizard.getInputSelectStep().getNextButton().setEnabled(false);
		} else {
			// Next is enabled only when the tree root has at least one child; an empty tree leaves
			// the button as it was.
			if (((BaseTreeNode) treeTable.getModel().getRoot()).getChildCount() > 0) {
				planWizard.getInputSelStep().getNextButton().setEnabled(true);
			}
		}
	}

	/**
	 * Clearing the field makes repeated calls harmless and lets launchSelectionPanel build a fresh
	 * tunneler for the next dialog.
	 */
	public void shutdownTunneler() {
		if (topoTunneling != null) {
			topoTunneling.goingAway();
			topoTunneling = null;
		}
	}

	public void launchSelectionPanel() {
		try {
			if (topoTunneling == null) {
				topoTunneling = new PlannerTopologyTunneling();
			}
			selectionPanel = new SelectionDialog(null, 
					inputPanel, 
					fabric2entityMap, 
					topoTunneling, 
					parentPanel.resourceType,
					planWizard);
			String dialogTitle = null;

			// The title depends on resourceType: 165 and 179 each have their own string, and any
			// other value leaves the title null.
			if (parentPanel.resourceType == 165) {
				dialogTitle = GuiUtil.getString("PLAN_LABEL_PLANNER_SELECTION");
			}

			else

			if (parentPanel.resourceType == 179) {
				dialogTitle = GuiUtil.getString("PLAN_TITLE_SRG_SELECTION");
			}

			// Modal and owned by the wizard dialog, so show() at the end blocks until one of the
			// handlers below calls dispose.
			selectionDialog = new JDialog(plannerDialog, dialogTitle, true);

		} catch (Exception err) {
			System.out.println("err: " + err.getMessage());
		}

		if (parentPanel.resourceType == 165) {
			Help.setHelpID(selectionDialog.getRootPane(), "fqz0_r_analytics_sanplanner_select_ovw");
		} else if (parentPanel.resourceType == 179) {
			Help.setHelpID(selectionDialog.getRootPane(), "fqz0_r_srg_element_selection");
		}

		// Both the Help key and F1 open the help for the ID set on the root pane just above.
		selectionDialog.getRootPane().registerKeyboardAction(Help.getDisplayHelpFromSource(), KeyStroke
				.getKeyStroke(KeyEvent.VK_HELP, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		selectionDialog.getRootPane().registerKeyboardAction(Help.getDisplayHelpFromSource(), KeyStroke
				.getKeyStroke(KeyEvent.VK_F1, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		selectionDialog.getContentPane().add(selectionPanel);
		selectionDialog.setResizable(true);
		selectionDialog.pack();
		GuiUtil.centerDialog(selectionDialog);
		// Closing is left to the window listener below, so the tunneler is shut down together with
		// the dispose.
		selectionDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		selectionDialog.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// Set once the dialog is visible and the split pane has its real size; 0.67 gives
				// the first pane about two thirds of the space.
				selectionPanel.getSplitPane().setDividerLocation(0.67);
			}

			public void windowClosing(WindowEvent event) {
				selectionDialog.dispose();
				shutdownTunneler();
			}
		});

		selectionPanel.getCancelButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					selectionDialog.dispose();
					shutdownTunneler();
				} catch (Exception err) {
					err.printStackTrace();
				}
			}
		});

		selectionPanel.getOKButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				List provisioningProfileList = new ArrayList();
				GraphModel gModel = new GraphModel(null);
				GraphSRG graphSRG = new GraphSRG();
				
				// The panel's current data object is updated in place from the dialog, so the
				// tree, the remove listener and the panel all end up on the same data.
				inputData = inputPanel.getInputData();
				inputData.setInputData( selectionPanel.getInputData() );
				treeTable.setModel(selectionPanel.getInputData().getInputModel());
				removeListener.updateModel(inputData);
				gModel = inputData.getModel();
				// Each SRG node carries a provisioning profile ID, which is looked up in the
				// wizard's profile map.
				Enumeration srgEnumeration = gModel.enumerate(GraphSRG.TYPE);
				while (srgEnumeration.hasMoreElements()) {
					graphSRG = (GraphSRG) srgEnumeration.nextElement();
					tempProfileID = graphSRG.getProvisioningProfileID();
					HashMap hashProfilesData = planWizard
							.getProvProfilesHM();
					if (hashProfilesData != null) {
						ppData = (ProvisioningProfileData) hashProfilesData
								.get(tempProfileID);
					}
					if (ppData != null) {
						provisioningProfileList.add(ppData);
					}
				}
				
				//Remove duplicate entries from provisioning profile list
				ArrayList uniqueProvisioningProfileList = new ArrayList(new HashSet(provisioningProfileList));
				
				// The HashSet drops duplicates by equals and hashCode and does not keep the
				// enumeration order. For example, three SRGs using profiles A, A and B give two
				// profiles to merge; with no SRGs the wizard's profile and the label stay
				// unchanged.
				if (uniqueProvisioningProfileList.size() > 0) {
					ppData = mergeProfile.mergeProfiles(uniqueProvisioningProfileList.toArray());
					planWizard.setProvisioningProfiles(ppData);
					planWizard.setEffectiveProvisioningProfileName(ppData
							.getName());
					((PlannerWizInputPanel) inputPanel)
							.SetProfileDisplayName(ppData.getName());
					
					planWizard.setEffectiveProvisioningProfileName(ppData
							.getName());
				}
				
				// Hands the updated data back to the panel, then disposes the dialog, which lets
				// the blocked show() call return.
				inputPanel.setInputData(inputData);
				selectionDialog.dispose();
				shutdownTunneler();
			}
		});
		selectionDialog.show();
	}

	/**
	 * Delegates to the static ProfileMerge, so at least one launcher must have been constructed
	 * first.
	 */
	public static ProvisioningProfileData applyPlannerDefaults() {
		return mergeProfile.applyPlannerDefaults();
	}	
}
