/*
 * Runs a device configuration wizard in a dialog. It picks which pages appear, and in what order,
 * from either a starting jump code or the user's device type and device choices. The constructors
 * build the shared pages first and then add them. Forward and back moves are decided in nextBegin
 * and previousBegin, which read the public step fields and jumpedToDeviceType that the pages share
 * with this class. Connection, discovery and new-device pages are built per device type by
 * defineSubSteps and dropped again when the user goes back to device selection. Finishing, a
 * confirmed cancel and a confirmed window close all end in closeWizard, which disposes the
 * enclosing dialog.
 */
package com.ibm.tpc.gui.autoconfig;

import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.gui.autoconfig.fabric.FabricConnectionsStep;
import com.ibm.tpc.gui.autoconfig.subsystem.DiscoverStep;
import com.ibm.tpc.gui.autoconfig.subsystem.SubsystemConnectionsStep;
import com.ibm.tpc.gui.autoconfig.tape.TapeConnectionsStep;
import com.klg.jclass.swing.JCWizardEvent;
import com.klg.jclass.swing.JCWizardListener;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TUIWizard;
import com.syrerio.itsrm.gui.TUIWizardPage;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JDialog;

/**
 * The wizard registers itself as its own wizard listener in each constructor, so every Next, Back,
 * Finish and Cancel press comes back to the methods below.
 */
public class AutoConfigWizard extends TUIWizard implements JCWizardListener,
	WindowListener {

    private static final long serialVersionUID = 1L;

    public SelectDeviceTypeStep selectDeviceTypeStep = null;

    public SelectDeviceStep selectDeviceStep = null;

    public DataCollectionStep dataCollectionStep = null;

    public SummaryStep summaryStep = null;

    public ResultsStep resultsStep = null;

    // Based on the selection in the SelectDeviceTypeStep
    // Only ONE of the following three sets of panels will be used in any one
    // instantiation of the wizard.
    // The proper panels are set in defineSubSteps
    public ConnectionsStep connectionsStep = null;

    /**
     * Built on first use by defineSubSteps with the device type given at that time. It is set back
     * to null when the user returns to device selection, or skips the sub-steps for an existing
     * device, so the next forward pass builds a fresh one.
     */
    public DiscoverStep discoverStep = null;

    public SelectDeviceStep selectNewDeviceStep = null;

    /**
     * Jump codes accepted by the constructors; -1 instead gives the full flow that starts at
     * device type selection. The three add codes map to the device type codes 1, 2 and 4 used by
     * SelectDeviceTypeStep, and the modify code reuses subsystem type 1.
     */
    public static final int JUMP_TO_ADD_NEW_SUBSYSTEM = 0;

    public static final int JUMP_TO_ADD_NEW_FABRIC = 1;

    public static final int JUMP_TO_ADD_NEW_TAPELIBRARY = 2;

    public static final int JUMP_TO_MOD_SUBSYSTEM = 3;

    // When user jumps, we need this to get taken care of in methods next/previous
    public int jumpedToDeviceType = -1;

    // Have these wizards been called externally ?
    // Used to signify the differences between an external modify and an tree modify
    public boolean isExternalModify = false;

    /**
     * Starts at the device type page with the full five-page flow.
     */
    public AutoConfigWizard() {
	this(-1);
    }

    /**
     * prepareSteps must run before addSteps, because the jump paths call defineSubSteps, which
     * reads selectDeviceStep.
     */
    public AutoConfigWizard(int whereToJump) {
	this.addWizardListener(this);
	prepareSteps();
	addSteps(whereToJump, null);
    }

    /**
     * devList is used only for JUMP_TO_MOD_SUBSYSTEM, where it fills the connections page; other
     * codes ignore it.
     */
    public AutoConfigWizard(int whereToJump, ArrayList<DeviceConnection> devList) {
	this.addWizardListener(this);
	prepareSteps();
	addSteps(whereToJump, devList);
    }

    /**
     * Height grows for Chinese, Korean and Japanese default locales, and more so on AIX. For
     * example, AIX with Japanese gives 930, another OS with Chinese gives 800, and any other
     * language gives 690 on every OS.
     */
    public static int getAcWizHeight() {
	int height = 0;
	Locale locale = Locale.getDefault();
	if(System.getProperty("os.name").toUpperCase().startsWith("AIX")) {
	    if (locale.getLanguage().equalsIgnoreCase("zh") ||
		locale.getLanguage().equalsIgnoreCase("ko") ||
		locale.getLanguage().equalsIgnoreCase("ja")) {
		    height = 930;
		} else {
		    height = 690;
		}
	} else {
	    if (locale.getLanguage().equalsIgnoreCase("zh") ||
		    locale.getLanguage().equalsIgnoreCase("ko") ||
		    locale.getLanguage().equalsIgnoreCase("ja")) {
		height = 800;
	    } else {
		height = 690;
	    }
	}       
	return height;
    }
    
    /**
     * Same rule as getAcWizHeight, applied to width: 920 on AIX and 900 elsewhere for zh, ko or
     * ja, otherwise 850.
     */
    public static int getAcWizWidth() {
	int width = 0;
	Locale locale = Locale.getDefault();
	if(System.getProperty("os.name").toUpperCase().startsWith("AIX")) {
	    if (locale.getLanguage().equalsIgnoreCase("zh") ||
		locale.getLanguage().equalsIgnoreCase("ko") ||
		locale.getLanguage().equalsIgnoreCase("ja")) {
		    width = 920;
		} else {
		    width = 850;
		}
	} else {
	    if (locale.getLanguage().equalsIgnoreCase("zh") ||
		    locale.getLanguage().equalsIgnoreCase("ko") ||
		    locale.getLanguage().equalsIgnoreCase("ja")) {
		width = 900;
	    } else {
		width = 850;
	    }
	}       
	return width;   
    }
    
    /**
     * Returns the top-left corner as {x, y}. On screens wider than 1024 pixels the wizard is
     * centred across and placed a third of the spare height down; otherwise it sits at the origin.
     * For example, a 1280 by 1024 screen with a non-CJK locale off AIX gives x = (1280 - 850) / 2
     * = 215 and y = (1024 - 690) / 3 = 111 after integer division.
     */
    public static int[] getDialogLocation() {
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	int x = 0;
	int y = 0;
	if (screenSize.width > 1024) {
	    x = (screenSize.width - getAcWizWidth())/2;
	    y = (screenSize.height - getAcWizHeight())/3;
	} else {
	    x = 0;
	    y = 0;
	}
	int[] ret = new int[2];
	ret[0] = x;
	ret[1] = y;
	return ret;
    }

    /**
     * Creates the pages that every flow shares, each holding this wizard as its parent, and gives
     * them their table-of-contents labels; nothing is added to the wizard here.
     */
    private void prepareSteps() {
	setWorkAreaSize(getAcWizWidth(), getAcWizHeight());

	selectDeviceTypeStep = new SelectDeviceTypeStep(this);
	selectDeviceTypeStep.setTocLabel(GuiUtil.getString("AUTOCONFIG_PAGE_SEL_TYPE_TOC"));

	selectDeviceStep = new SelectDeviceStep(this, false);
	selectDeviceStep.setTocLabel(GuiUtil.getString("AUTOCONFIG_SEL_DEVICE_TOC"));
	selectDeviceStep.setName("SelectDeviceStep");

	dataCollectionStep = new DataCollectionStep(this);
	dataCollectionStep.setTocLabel(GuiUtil.getString("AUTOCONFIG_PAGE_DATA_COL_TOC"));

	summaryStep = new SummaryStep(this);
	summaryStep.setTocLabel(GuiUtil.getString("AUTOCONFIG_PAGE_REVIEW_TOC"));


	// The results page will be the last page for all wizard scenarios
	resultsStep = new ResultsStep(this);
	resultsStep.setTocLabel(GuiUtil.getString("AUTOCONFIG_PAGE_RESULTS_TOC"));
    }


    /**
     * With -1 the full flow is added in order. A jump code instead fixes jumpedToDeviceType,
     * builds that type's sub-steps and starts at the connections page, so both selection pages are
     * left out.
     */
    private void addSteps(int whereToJump, ArrayList<DeviceConnection> devList) {
	if (whereToJump == -1) {
	    add(selectDeviceTypeStep);
	    add(selectDeviceStep);
	    add(dataCollectionStep);
	    add(summaryStep);
	    add(resultsStep);
	    updateToc();
	} else if (whereToJump == JUMP_TO_ADD_NEW_SUBSYSTEM) {
	    jumpedToDeviceType = 1;
	    defineSubSteps(1, false);
	} else if (whereToJump == JUMP_TO_ADD_NEW_FABRIC) {
	    jumpedToDeviceType = 2;
	    defineSubSteps(2, false);
	} else if (whereToJump == JUMP_TO_ADD_NEW_TAPELIBRARY) {
	    jumpedToDeviceType = 4;
	    defineSubSteps(4, false);
	} else if (whereToJump == JUMP_TO_MOD_SUBSYSTEM) {
	    jumpedToDeviceType = 1;
	    isExternalModify = true;
	    defineSubSteps(jumpedToDeviceType, true);
	    // connectionsStep was just built by defineSubSteps, so the list goes into the page that
	    // will be shown first.
	    connectionsStep.setConnections(devList);
	}

	// Coming from outside of wizard
	switch(whereToJump) {
	    case JUMP_TO_ADD_NEW_SUBSYSTEM:
	    case JUMP_TO_ADD_NEW_FABRIC:
	    case JUMP_TO_ADD_NEW_TAPELIBRARY:
	    case JUMP_TO_MOD_SUBSYSTEM:
		// The connections page is the first page on a jump path, so Back is turned off.
		connectionsStep.getPreviousButton().setEnabled(false);
		add(connectionsStep);
		add(discoverStep);
		add(selectNewDeviceStep);
		add(dataCollectionStep);
		add(summaryStep);
		add(resultsStep);
		updateToc();
		connectionsStep.refresh();
		break;
	    default:
		break;
	}

	validate();
    }

    /**
     * Builds or reuses the connections, discovery and new-device pages for a type code (1
     * subsystem, 2 fabric, 4 tape) and sets their TOC labels. discoverStep and selectNewDeviceStep
     * are created only when null, so they keep their first type until a caller nulls them.
     * connectionsStep is rebuilt when it is null or the selection section reports a changed
     * selection; that flag is then cleared, so the next call reuses the page. Any other code
     * builds no connections page and sets no labels.
     */
    private void defineSubSteps(int deviceType,
	    boolean isExistingDeviceSelected) {

	if (discoverStep == null) {
	    discoverStep = new DiscoverStep(this, deviceType);
	}

	if (selectNewDeviceStep == null) {
	    selectNewDeviceStep = new SelectDeviceStep(this, true);
	}
	selectNewDeviceStep.setName("SelectNewDeviceStep");

	// If user changes device type or selects a differnt device
	// we need to recreate this step.
	//
	switch (deviceType) {
	    case 1: // STORAGESUBSYSTEM

		if (((selectDeviceStep.getDeviceSelectionSection() != null) &&
			selectDeviceStep.getDeviceSelectionSection().selectionChanged) ||
		    connectionsStep == null) {

		    // isExistingDeviceSelected is handed only to the subsystem page; the fabric and tape
		    // pages take no such flag.
		    connectionsStep = new SubsystemConnectionsStep(
			    this, isExistingDeviceSelected);

		    if (selectDeviceStep.getDeviceSelectionSection() != null) {
			selectDeviceStep.getDeviceSelectionSection().selectionChanged = false;
		    }
		}

		connectionsStep.setTocLabel(
		    GuiUtil.getString("AUTOCONFIG_SSPAGE_CONNECTIONS_TOC"));
		discoverStep.setTocLabel(
		    GuiUtil.getString("AUTOCONFIG_SSPAGE_DISCOVER_TOC"));
		selectNewDeviceStep.setTocLabel(
		    GuiUtil.getString("AUTOCONFIG_SSPAGE_SS_SEL_NEW_DEVICE_TITLE"));
		break;
	    case 2: // FABRIC
		if (((selectDeviceStep.getDeviceSelectionSection() != null) &&
			selectDeviceStep.getDeviceSelectionSection().selectionChanged) ||
			connectionsStep == null) {

		    connectionsStep = new FabricConnectionsStep(this);

		    if (selectDeviceStep.getDeviceSelectionSection() != null) {
			selectDeviceStep.getDeviceSelectionSection().selectionChanged = false;
		    }
		}

		connectionsStep.setTocLabel(
		    GuiUtil.getString("AUTOCONFIG_FABPAGE_CONNECTIONS_TOC"));
		discoverStep.setTocLabel(
		    GuiUtil.getString("AUTOCONFIG_FABPAGE_DISCOVER_TOC"));
		selectNewDeviceStep.setTocLabel(
		    GuiUtil.getString("AUTOCONFIG_FABPAGE_SEL_NEW_DEVICE_TITLE"));
		break;

	    case 4:  // TAPE
		if (((selectDeviceStep.getDeviceSelectionSection() != null) &&
			    selectDeviceStep.getDeviceSelectionSection().selectionChanged) ||
		    connectionsStep == null) {

		    connectionsStep = new TapeConnectionsStep(this);

		    if (selectDeviceStep.getDeviceSelectionSection() != null) {
			selectDeviceStep.getDeviceSelectionSection().selectionChanged = false;
		    }
		}

		connectionsStep.setTocLabel(
		    GuiUtil.getString("AUTOCONFIG_TLPAGE_CONNECTIONS_TOC"));
		discoverStep.setTocLabel(
		    GuiUtil.getString("AUTOCONFIG_TAPEPAGE_DISCOVER_TOC"));
		selectNewDeviceStep.setTocLabel(
		    GuiUtil.getString("AUTOCONFIG_SELNEWDEVICE_TITLE","AUTOCONFIG_DEV_TAPE"));
		break;
	}
    }

    /**
     * Asks the current page whether it may move on and picks the next page only if it agrees. From
     * selectDeviceStep, an existing device that needs no connection upgrades goes straight to data
     * collection. Otherwise the type's sub-steps are built, refreshed and inserted after
     * selectDeviceStep in the order connections, discovery, new device.
     */
    @Override
    public void nextBegin(JCWizardEvent e) {
	TUIWizardPage currPage = (TUIWizardPage) e.getCurrentPage();
	boolean stepForward = currPage.nextBegin();

	e.setAllowChange(stepForward);

	if (stepForward) {
	    if (currPage == selectDeviceTypeStep) {
		e.setNewPage(selectDeviceStep);
	    } else if (currPage == selectDeviceStep) {
		if (selectDeviceStep.isExistingSelected() &&
			!selectDeviceStep.connectionUpgradesRequired()) {

		    // If user goes back and makes a different selection
		    // we don't want old steps hanging around
		    discoverStep = null;
		    selectNewDeviceStep = null;
		    connectionsStep = null;

		    // No connection panel should be shown
		    e.setNewPage(dataCollectionStep);
		} else {
		    defineSubSteps(
			selectDeviceTypeStep.getDeviceTypeSelected(),
			selectDeviceStep.isExistingSelected());
		    connectionsStep.refresh();
		    // Each insert is anchored on the page inserted just before it, so the three pages land
		    // in sequence after selectDeviceStep.
		    insertAfter(connectionsStep,true,selectDeviceStep);
		    insertAfter(discoverStep,true,connectionsStep);
		    insertAfter(selectNewDeviceStep,true,discoverStep);
		    e.setNewPage(connectionsStep);
		}
	    } else if (currPage == connectionsStep) {
		e.setNewPage(discoverStep);
	    } else if (currPage == discoverStep) {
		e.setNewPage(selectNewDeviceStep);
	    } else if (currPage == selectNewDeviceStep) {
		e.setNewPage(dataCollectionStep);
	    } else if (currPage == dataCollectionStep) {
		e.setNewPage(summaryStep);
	    } else if (currPage == summaryStep) {
		e.setNewPage(resultsStep);
	    }
	    // Update the TOC for the new page
	    updateToc((TUIWizardPage) e.getNewPage());
	}

    }

    /**
     * The current page's previousBegin decides whether the move is allowed, while the target page
     * is chosen here in every case.
     */
    @Override
    public void previousBegin(JCWizardEvent e) {

	TUIWizardPage currPage = (TUIWizardPage) e.getCurrentPage();
	e.setAllowChange(currPage.previousBegin());

	if (currPage == selectDeviceStep) {
	    // If user goes back and makes a different selection
	    // we don't want old steps hanging around
	    discoverStep = null;
	    selectNewDeviceStep = null;
	    connectionsStep = null;
	    e.setNewPage(selectDeviceTypeStep);
	} else if (currPage == dataCollectionStep) {
	    // With no jump and no sub-steps, as for an existing device that needed no upgrades, data
	    // collection follows selectDeviceStep directly, so Back returns there; otherwise it
	    // returns to the new-device page.
	    if (jumpedToDeviceType == -1 && selectNewDeviceStep == null) {
		e.setNewPage(selectDeviceStep);
	    } else {
		e.setNewPage(selectNewDeviceStep);
	    }
	} else if (currPage == summaryStep) {
	    e.setNewPage(dataCollectionStep);
	} else if (currPage == resultsStep) {
	    e.setNewPage(summaryStep);
	} else if (currPage == connectionsStep) {
	    e.setNewPage(selectDeviceStep);
	} else if (currPage == discoverStep) {
	    e.setNewPage(connectionsStep);
	} else if (currPage == selectNewDeviceStep) {
	    e.setNewPage(discoverStep);
	}
	updatePreviousToc((TUIWizardPage) e.getNewPage());
    }

    @Override
    public void finished(JCWizardEvent e) {
	// Finishing closes the dialog without any prompt.
	super.finished(e);
	closeWizard();
    }

    /**
     * The warning text is chosen in rising priority: the default, then pending new connections,
     * then discovery jobs, so discovery jobs win when both are present. On the results page no
     * prompt is shown and super.canceled is not called.
     */
    @Override
    public void canceled(JCWizardEvent e) {
	String message = GuiUtil.getString("AUTOCONFIG_CANCEL_MESSAGE");

	if (connectionsStep != null
		&& connectionsStep.getNewConnections() != null
		&& connectionsStep.getNewConnections().size() > 0) {
	    message = GuiUtil.getString("AUTOCONFIG_CANCEL_CONNECTIONS_MESSAGE");
	}

	if (discoverStep != null && discoverStep.jobArray != null
		&& discoverStep.jobArray.length > 0) {
	    message = GuiUtil.getString("AUTOCONFIG_CANCEL_DISCOVERED_MESSAGE");
	}

	TUIWizardPage currPage = (TUIWizardPage) e.getCurrentPage();
	if (currPage != resultsStep) {
	    int action = GuiMain.displayConfirmMessage(this, message,
			    0, false);
		switch (action) {
		// A return of 0 is taken as confirmation; any other answer keeps the wizard open.
		case 0:
		    super.canceled(e);
		    closeWizard();
		    break;
		default:
		    break;
		}
	}
    }

    // Close the dialog ...
    private void closeWizard() {
	// The dialog is found six parents up from this wizard; the cast fails if the component at that
	// level is not a JDialog.
	JDialog wizardDialog = (JDialog) this.getParent().getParent()
		.getParent().getParent().getParent().getParent();
	wizardDialog.dispose();

	// re-focus to appropriate panel.
	DataDisplayInfo prev = DataDisplayInfo.getCurrent();
	// Returns focus to the data panel recorded as current before the wizard opened, or calls
	// GuiMain.showNull when none is recorded.
	if (prev != null) {
	    prev.reDisplay();
	} else {
	    GuiMain.showNull();
	}

    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * Closing the window is routed through canceled with the current page, so it shows the same
     * confirmation prompt, and none on the results page.
     */
    public void windowClosing(WindowEvent e) {
	JCWizardEvent we = new JCWizardEvent(this, getCurrentPage(), null, false, true);
	canceled(we);
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

}
