/*
 * Builds the wizard's planner input panel: an optional wrapped explanation, a tree table of
 * selected resources, Add and Remove buttons, and labels for the effective provisioning profile
 * and candidate SRG. Each constructor records the wizard, passes its graph model to
 * setFabric2EntityMap unless read-only, and then runs PlannerInputPanelSub, which does all the
 * building. In editable mode Add is wired to a PlannerWizInputDialogLauncher and Remove to a
 * RemoveSelectionListener, both sharing this panel's input data and tree. The panel also acts as
 * input data holder and model provider for the launcher. Read-only mode either disables both
 * buttons or offers only pool removal.
 */
package com.ibm.tpc.gui.planner.common;

import com.ibm.tpc.gui.planner.PlannerTopologyTunneling;
import com.ibm.tpc.gui.planner.PlannerWizard;
import com.ibm.tpc.gui.planner.SelectionGraphModel;
import com.ibm.tpc.gui.planner.treetable.JSelectionTree;
import com.ibm.tpc.gui.planner.treetable.PlannerInputData;
import com.ibm.tpc.gui.planner.treetable.PlannerInputModel;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GridBagPanel;
import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Purpose - <br>
 * The PlannerWizInputPanel is a panel used to display explanatory text along
 * with add and remove buttons and a tree table for the selected/deselected
 * resources involved in the planner input. <br>
 */
public class PlannerWizInputPanel implements ModelInputDataIF, ModelProviderIF {
	/**
	 * Read once when the class is initialised, so these static strings are shared by all panels.
	 */
	static final String planningInputString = GuiUtil.getString("PLAN_LABEL_PLANNER_SELECTION");
	static final String planningInputExplain = GuiUtil.getString("PLAN_LABEL_INPUT_EXPLAIN");        
	static final String selectedSourceText = GuiUtil.getString("PLAN_SELECTED_SOURCES_TEXT");
	static final String selectResourceText = GuiUtil.getString("PLAN_SELECT_RESOURCES_TEXT");
	static final String removeLabel = GuiUtil.getString("PLAN_LABEL_REMOVE");
	static final String addString = GuiUtil.getString("PLAN_LABEL_ADD");
	String effectiveWorkloadProfile = GuiUtil.getString("PLAN_LABEL_EFFECTIVE_WORKLOAD_PROFILE");
	/**
	 * The two trailing spaces keep a gap between the label and the profile name placed beside it.
	 */
	String effectiveProvisioningProfile = GuiUtil.getString("PLAN_LABEL_EFFECTIVE_PROVISIONING_PROFILE") + "  ";
	static final String none = GuiUtil.getString("DISK_NONE_LABEL");
	String candidateSRGLabel = GuiUtil.getString("PLAN_SELECT_RESOURCES_CANDIDATE_SRG_COMBO") + "  "; 

	protected JButton addButton, removeButton;
	protected JLabel provisioningProfile, candidateSRG;
	protected JSelectionTree treeTable = null;
	protected RemoveSelectionListener removeSelection = null;
	protected PlannerTopologyTunneling tunneling;
	GridBagPanel inputPanel;
	SelectionGraphModel selectionGraphModel;
	public PlannerInputData inputData;
	JPanel addRemovePanel;
	GraphModel fabric2entityMap;
	HashMap hmProvisioningProfiles;
	PlannerWizard plannerPanels;
	/**
	 * Stays -1 until PlannerInputPanelSub runs; every constructor passes 165. The launcher reads
	 * this field to pick the dialog title and help ID.
	 */
	public short resourceType = -1;
	private PlannerWizInputDialogLauncher selectionDialog = null;
	
	public PlannerWizInputPanel(SelectionGraphModel input, PlannerWizard planner) {
	    plannerPanels = planner;
	    setFabric2EntityMap(plannerPanels.getFabric2EntityMap());
	    PlannerInputPanelSub(input, (short) 165, false, false);
    }

	/**
	 * Read-only panels skip setFabric2EntityMap, so getModel returns null for them.
	 */
	public PlannerWizInputPanel(SelectionGraphModel input, PlannerWizard planner, boolean readOnly) {
	    plannerPanels = planner;
	    if (!readOnly)
	        setFabric2EntityMap(plannerPanels.getFabric2EntityMap());
	    PlannerInputPanelSub(input, (short) 165, readOnly, false);
	}
	
    /**
     * removePools only matters when readOnly is true; it then keeps an active Remove button for
     * pool removal.
     */
    public PlannerWizInputPanel(SelectionGraphModel input, PlannerWizard planner, boolean readOnly, boolean removePools) {
        plannerPanels = planner;
        if (!readOnly)
            setFabric2EntityMap(plannerPanels.getFabric2EntityMap());
        PlannerInputPanelSub(input, (short) 165, readOnly, removePools);
    }	    	    

	/**
	 * Builds the panel contents for the given resource type.
	 */
	public void PlannerInputPanelSub(SelectionGraphModel input,
			short resourceTypeValue, boolean readOnly, boolean removePools) {
	    resourceType = resourceTypeValue;
	    int rowPos = 0;
	    
		inputPanel = new GridBagPanel();
		inputPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		// The explanation row is built only for resourceType 165; the read-only text, the
		// pathing-or-zoning text and the normal selection text are chosen in that order.
		if (resourceType == 165) {
		    JLabel planningInput = new JLabel(planningInputString);                       		
		    // add explanatory text
		    JTextArea inputDescribe;
		    if (readOnly) 
                inputDescribe = new JTextArea(selectedSourceText);                	    
		    else if (plannerPanels.getProvPathingOrZoning())
		        inputDescribe = new JTextArea(GuiUtil.getString("PLAN_SELECT_RESOURCES_PATHING_OR_ZONING_TEXT"));
		    else 
		        inputDescribe = new JTextArea(selectResourceText);

            inputDescribe.setOpaque(false);
            inputDescribe.setBorder (null);
            inputDescribe.setFont(planningInput.getFont().deriveFont(Font.PLAIN));
			inputDescribe.setEditable(false);
			inputDescribe.setLineWrap(true);
			inputDescribe.setWrapStyleWord(GuiUtil.wrapAtWords());
			inputDescribe.setBackground(inputPanel.getBackground());
			inputDescribe.setRequestFocusEnabled(false);
			inputDescribe.setFocusable( false );

			// fixed width for wrapping
			inputDescribe.setColumns(65);

			// The text sits in its own panel with a stretch box after it and takes row 0 of the
			// outer grid across all columns.
			GridBagPanel textPanel = new GridBagPanel();
			textPanel.add(inputDescribe, 0, 1, 2, new Insets(0, 0, 0, 0));
			textPanel.createStretchBox();
			textPanel.newRow();

			//  row with wrapped text
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(10, 13, 0, 0);
			inputPanel.add(textPanel, gbc);
			inputPanel.newRow();			
		}

		// Get model from the wizard
		PlannerInputModel inputModel = plannerPanels.getInputModel();
		// On the call from a constructor inputData is still null, so a fresh PlannerInputData is
		// built from the caller's model there; the wizard's model is used only when this method
		// runs again with inputData already set.
		if (inputModel==null || this.inputData == null ) {
		    this.inputData = new PlannerInputData(input.plannerInputModel, resourceType);				    
		    inputModel = this.inputData.getInputModel();
		}
		
		treeTable = new JSelectionTree(inputModel);		

		JScrollPane scrollpane = new JScrollPane(treeTable);
		// Read-only panels get a shorter tree area, 130 pixels high instead of 200, with minimum
		// heights of 130 and 160 respectively.
		if (readOnly) {
		    scrollpane.setPreferredSize(new Dimension(460, 130));
            scrollpane.setMinimumSize(new Dimension(400, 130));		    
		}
		else {
		    scrollpane.setPreferredSize(new Dimension(460, 200));
		    scrollpane.setMinimumSize(new Dimension(400, 160));
		}
		
		scrollpane.revalidate();

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(0, 13, 0, 0);
		inputPanel.add(scrollpane, gbc);
				
        // add and remove buttons
        addButton = new JButton(addString);
        removeButton = new JButton(removeLabel);
		removeButton.setEnabled(false);
		// Fills an empty caller model from inputData, so the selection listeners below and getData
		// work on the same model as inputData.
		if (input.plannerInputModel==null) input.plannerInputModel = inputData.getModel();
		if (!readOnly) {
		    // The tree selection listener is given the Remove button, which starts disabled
		    // because nothing is selected yet.
		    TSelectionListener listener = new TSelectionListener(treeTable, removeButton, input.plannerInputModel);
		    treeTable.getSelectionModel().addTreeSelectionListener(listener);
		    // remove button
		    removeSelection = new RemoveSelectionListener(inputData, inputModel, listener, resourceType, plannerPanels);
		    removeButton.addActionListener(removeSelection);

		    // add button.
		    tunneling = null;
		    // tunneling is null here, so the launcher creates its own tunneler each time the
		    // dialog opens.
		    selectionDialog = new PlannerWizInputDialogLauncher(tunneling, inputData, treeTable, removeSelection, this, plannerPanels);
		    addButton.addActionListener(selectionDialog);

		    // process any current topology selections
		    if (plannerPanels.getTopoSelection() != null) {
		        AddSelectionListener.processPlannerInput(plannerPanels.getTopoSelection(), inputData,
		            plannerPanels.getTopoModel(), plannerPanels.getTopoModelPinList(),
		            this, this.getTreeTable(), plannerPanels.getProvProfilesHM(), plannerPanels);
		        plannerPanels.resetTopoSettings();
		    }
		} else if (removePools) {
		    String removeLabel;
		    // The button text depends on whether the wizard is doing volume planning; the
		    // listeners get removePools so they run in pool-removal mode.
		    if (plannerPanels.isVolPlanning())
		        removeLabel = GuiUtil.getString("PLAN_ADV_REMOVE_POOLS_BUTTON");
		    else
                removeLabel = GuiUtil.getString("PLAN_REMOVE_MDISK_GROUPS_BUTTON");
		    // handle pool selections
		    TSelectionListener listener = new TSelectionListener(treeTable, removeButton, input.plannerInputModel, removePools);
            treeTable.getSelectionModel().addTreeSelectionListener(listener);
            removeSelection = new RemoveSelectionListener(inputData, inputModel, listener, resourceType, plannerPanels, removePools);
            removeButton.addActionListener(removeSelection);            
            removeButton.setText(removeLabel);

            removeButton.setEnabled(false);
		} else {
		    // Plain read-only: both buttons stay disabled and neither is placed on the button
		    // panel below.
		    addButton.setEnabled(false);
		    removeButton.setEnabled(false);			    
		}
				
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		// gbc is reused; inside the button panel Add goes to row 2 and Remove to row 4, so they
		// stack with Add on top.
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 0.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(15, 0, 0, 5);
		if (!readOnly)
		    buttonPanel.add(addButton, gbc);
		gbc.gridx = 0;
		gbc.gridy = 4;
		if (!readOnly || (readOnly && removePools))
		    buttonPanel.add(removeButton, gbc);

		// Adding a component that is already in a container moves it, so the second add below
		// decides where the button panel ends up: column 1, row 1, beside the tree. The weighty of
		// 1.0 and the insets of 15, 0, 0, 5 set above carry over into that placement.
		inputPanel.add(buttonPanel, gbc);
		
		// put button panel on the right hand side
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		inputPanel.add(buttonPanel, gbc);
		inputPanel.newRow();
		
		// Only for resourceType 165: row 2 shows the effective provisioning profile and candidate
		// SRG names from the wizard, each falling back to the none label when null or empty.
		if (resourceType == 165) {			
		    GridBagPanel profilePanel = new GridBagPanel(new Insets(0, 0, 0, 0));
		    profilePanel.setAlignmentX(0.0f);
		    profilePanel.setDefaultAnchor( GridBagConstraints.LINE_START );

			JLabel jlabel = new JLabel(effectiveProvisioningProfile);
			profilePanel.add(jlabel, 21, 0, new 
		            Insets(0, 0, 0, 0));

		    String ppDispName = plannerPanels.getEffectiveProvisioningProfileName();
		    if (ppDispName != null && !ppDispName.equals(""))
		        provisioningProfile = new JLabel(ppDispName);
		    else
		        provisioningProfile = new JLabel(none);
			profilePanel.add(provisioningProfile, 21, 2, new 
		            Insets(0, 4, 0, 0));

			profilePanel.newRow();
			profilePanel.newRow();

			JLabel srglabel = new JLabel(candidateSRGLabel);
			
			String candSRGName = plannerPanels.getCandidateSRGName();
			if (candSRGName != null && !candSRGName.equals(""))
				candidateSRG = new JLabel(candSRGName);
			else
				candidateSRG = new JLabel(none);

			profilePanel.add(srglabel, 21, 0, new Insets(0,0,0,8) );
			profilePanel.add(candidateSRG, 21, 2, new Insets(0, 4, 0, 0));			

			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.weightx = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridwidth = 1;
			gbc.insets = new Insets(0, 13, 0, 0);
			inputPanel.add(profilePanel, gbc);
		}		
	}

	public JSelectionTree getTreeTable() {
		return this.treeTable;
	}

	/**
	 * Returns a new SelectionGraphModel that holds a reference to the current input data's model.
	 */
	public SelectionGraphModel getData() {
		SelectionGraphModel input = new SelectionGraphModel();
		input.plannerInputModel = this.inputData.getModel();
		return input;
	}
	
	/**
	 * The launcher calls this after OK so the panel holds the data the dialog produced.
	 */
	public void setInputData ( PlannerInputData newInputData ) {
	    this.inputData = newInputData;
	}

	public JPanel getPanel() {
		return this.inputPanel;
	}

	public PlannerInputData getInputData() {
		return this.inputData;
	}

	public void setFabric2EntityMap(GraphModel fabric2entityMap) {
		this.fabric2entityMap = fabric2entityMap;
	}

	public void setProvisioningProfiles(HashMap hmProvProfs) {
		this.hmProvisioningProfiles = hmProvProfs;
	}

	/**
	 * provisioningProfile and candidateSRG are created only when resourceType is 165, so both
	 * setters need a panel built for that type.
	 */
	public void SetProfileDisplayName(String Name) {
		provisioningProfile.setText(Name);

	}

	public void SetSRGDisplayName(String Name) {
		candidateSRG.setText(Name);

	}

	public void SetInputHandlers() {

	}
	/**
	 * Returns the graph model passed to setFabric2EntityMap, which is null for read-only panels
	 * unless it is set later.
	 */
	public GraphModel getModel() {
		return this.fabric2entityMap;
	}
	
	/**
	 * Expands the tree from its root; the launcher calls this after each selection dialog closes.
	 */
	public void expandTree() {
		treeTable
				.expandBranch((BaseTreeNode) treeTable
						.getModel().getRoot());
	}
	
	public void enableRemoveButton( boolean enable ) {
	    removeButton.setEnabled( enable );
	}
	
	public RemoveSelectionListener getRemoveSelectionListener() {
	    return this.removeSelection;
	}
	
	/**
	 * Acts only while tunneling is non-null and then clears it, so the launcher is not asked
	 * twice.
	 */
	public void shutdownTunneler() {
		if (tunneling != null) {
			this.selectionDialog.shutdownTunneler();
			tunneling = null;
		}
	}
}
