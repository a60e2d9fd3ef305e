/*
 * Shows the wizard's first page, a group of four radio buttons for the kind of device to
 * configure, and reports the chosen type as a numeric code. The buttons start disabled and are
 * enabled and preselected from the user's admin capabilities. The wizard reads
 * getDeviceTypeSelected to build its device-specific pages, and moving on from this page refreshes
 * the wizard's device selection page.
 */
package com.ibm.tpc.gui.autoconfig;

import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TUIWizardPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SelectDeviceTypeStep extends TUIWizardPage implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Type codes returned by getDeviceTypeSelected and stored in the wizard's jumpedToDeviceType;
     * the values 1, 2 and 4 match the cases in the wizard's defineSubSteps.
     */
    public static final short STORAGESUBSYSTEM_SELECTED = 1;
    public static final short FABRIC_SELECTED = 2;

    public static final short COMPUTER_SELECTED = 3;
    public static final short TAPELIBRARY_SELECTED = 4;

    protected JRadioButton subsystemButton = null;

    protected JRadioButton fabricButton = null;
    protected JRadioButton computerButton = null;
    protected JRadioButton tapeButton = null;

    protected JRadioButton newButton = null;
    protected JRadioButton selectButton = null;


    // Handle to Parent Class
    AutoConfigWizard acWiz;

    /**
     * create must run before toggleRadioButtons, which dereferences the buttons that create
     * builds. Previous is disabled because this is the first page, and Next stays disabled until a
     * capability check enables it.
     */
    public SelectDeviceTypeStep(AutoConfigWizard acWiz) {

	super(GuiUtil.getString("AUTOCONFIG_PAGE_SEL_TYPE_TITLE"),GuiUtil.getString("AUTOCONFIG_PAGE_SEL_TYPE_DESC"));
	this.acWiz = acWiz;

	setName(this.getClass().getName());
	getPreviousButton().setEnabled(false);
	getNextButton().setEnabled(false);
	getFinishButton().setEnabled(false);

	setUpHelp("fqz0_t_configure_devices");

	create();

	// Set the radio button states based on admin function
	toggleRadioButtons();
    }

    /**
     * Each capability the user holds enables its button and selects it. Because the buttons share
     * a ButtonGroup, the last selection wins, so the preselected type follows the priority
     * subsystem, fabric, computer, tape. A user with some admin capability but none of these four
     * gets Next enabled with no button selected.
     */
    private void toggleRadioButtons() {
	if (GuiMain.capabilities.isAnyAdmin()) {
	    if (GuiMain.capabilities.isTapeAdmin()) {
		tapeButton.setEnabled(true);
		tapeButton.setSelected(true);
	    }

	    if (GuiMain.capabilities.isDataAdmin()) {
		computerButton.setEnabled(true);
		computerButton.setSelected(true);
	    }

	    if (GuiMain.capabilities.isFabricAdmin()) {
		fabricButton.setEnabled(true);
		fabricButton.setSelected(true);
	    }

	    if (GuiMain.capabilities.isDiskAdmin()) {
		subsystemButton.setEnabled(true);
		subsystemButton.setSelected(true);
	    }

	    getNextButton().setEnabled(true);
	}
	else { // if everything is disabled, disable Next as well
	    subsystemButton.setEnabled(false);
	    fabricButton.setEnabled(false);
	    computerButton.setEnabled(false);
	    tapeButton.setEnabled(false);
	    getNextButton().setEnabled(false);
	}
    }

    /**
     * Create the layout for this page
     */
    private void create() {

        // The content pane stacks its children vertically, and the buttons go into a typePanel
        // with its own vertical BoxLayout.
        Container pane = getContentPane();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

	// Create a panel to let the user pick the type of product for which they'll
	// add connections
	JPanel typePanel = new JPanel();
	typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.Y_AXIS));

	JLabel sel = new JLabel(GuiUtil.getString("AUTOCONFIG_TYPE_SELECT_TITLE"));
	sel.setAlignmentX(Component.LEFT_ALIGNMENT);
	typePanel.add(sel);

	// Radio button to select a storage subsystem
	subsystemButton = new JRadioButton(GuiUtil.getString("AUTOCONFIG_TYPE_BUTTON_SS"));
	typePanel.add(subsystemButton);
	subsystemButton.addActionListener(this);
	subsystemButton.setAlignmentX(Component.LEFT_ALIGNMENT);
	subsystemButton.setEnabled(false);
	typePanel.setBorder(BorderFactory.createEmptyBorder(10,5,10,5));
	typePanel.add(Box.createRigidArea(new Dimension(5, 0)));
	typePanel.add(Box.createHorizontalGlue());
	GuiUtil.setAccessible(subsystemButton, subsystemButton.getText(), subsystemButton.getText());

	// Radio button to select a fabric
	fabricButton = new JRadioButton(GuiUtil.getString("AUTOCONFIG_TYPE_BUTTON_FABRIC"));
	typePanel.add(fabricButton);
	fabricButton.addActionListener(this);
	fabricButton.setAlignmentX(Component.LEFT_ALIGNMENT);
	fabricButton.setEnabled(false);
	typePanel.setBorder(BorderFactory.createEmptyBorder(10,5,10,5));
	typePanel.add(Box.createRigidArea(new Dimension(5, 0)));
	typePanel.add(Box.createHorizontalGlue());
	GuiUtil.setAccessible(fabricButton, fabricButton.getText(), fabricButton.getText());

	// Radio button to select a computer
	computerButton = new JRadioButton(GuiUtil.getString("AUTOCONFIG_TYPE_BUTTON_COMPUTER"));
	typePanel.add(computerButton);
	computerButton.addActionListener(this);
	computerButton.setAlignmentX(Component.LEFT_ALIGNMENT);
	computerButton.setEnabled(false);
	typePanel.setBorder(BorderFactory.createEmptyBorder(10,5,10,5));
	typePanel.add(Box.createRigidArea(new Dimension(5, 0)));
	typePanel.add(Box.createHorizontalGlue());
	GuiUtil.setAccessible(computerButton, computerButton.getText(), computerButton.getText());

	// Radio button to select a tape library
	tapeButton = new JRadioButton(GuiUtil.getString("AUTOCONFIG_TYPE_BUTTON_TAPE"));
	typePanel.add(tapeButton);
	tapeButton.addActionListener(this);
	tapeButton.setAlignmentX(Component.LEFT_ALIGNMENT);
	tapeButton.setEnabled(false);
	GuiUtil.setAccessible(tapeButton, tapeButton.getText(), tapeButton.getText());


	// Group the radio buttons.
	ButtonGroup group = new ButtonGroup();
	group.add(subsystemButton);
	group.add(fabricButton);
	group.add(computerButton);
	group.add(tapeButton);

	pane.add(typePanel);

    }

    /**
     * Always lets the wizard move on. Refreshing first fills the device list on the wizard's
     * selectDeviceStep, which the wizard shows next.
     */
    @Override
    public boolean nextBegin() {
	// ------------------------
	// Make sure devices in select devices list
	// ------------------------
	acWiz.selectDeviceStep.refresh();

	return true;
    }

    /**
     * A jump code set from outside takes precedence over the buttons, so a wizard opened with
     * JUMP_TO_ADD_NEW_FABRIC returns 2 whatever is selected. Without a jump, the first selected
     * button in subsystem, fabric, computer, tape order gives the code, and with none selected the
     * result stays 1.
     */
    public int getDeviceTypeSelected() {
	// Assuming Subsystem type by default
	int ret = STORAGESUBSYSTEM_SELECTED;
	// Check for if user jumps out of wizard first
	if (acWiz.jumpedToDeviceType != -1) {
	    ret = acWiz.jumpedToDeviceType;
	} else
	    if (subsystemButton.isSelected()) {
		ret = STORAGESUBSYSTEM_SELECTED;
	    } else if (fabricButton.isSelected()) {
		ret = FABRIC_SELECTED;
	    } else if (computerButton.isSelected()) {
		ret = COMPUTER_SELECTED;
	    } else if (tapeButton.isSelected()) {
		ret = TAPELIBRARY_SELECTED;
	    }

	return ret;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
