package com.ibm.tpc.gui.unittests;

import com.ibm.tpc.gui.common.DDIInitialState;
import com.ibm.tpc.gui.common.DDIState;
import com.ibm.tpc.gui.common.DDIStateInterface;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The simplest possible editable DDI
 * The save button is connected up to this DDI
 * to make it work
 * There are no change roving facilities; a change is an
 * action in the text field
 */

public class EditableDDITest extends DataDisplayInfo implements DDIStateInterface {

    /**
     * Used as the DDI title passed to the superclass.
     */
    static final String title = "Editable DDI Test";
    /**
     * Every transition returns the next state, and it must always be stored back here.
     */
    private DDIState state = DDIInitialState.getInstance();

// dummy for test purposes
    static final String CLEAN = "CLEAN";
    String modelText = CLEAN;
    JTextField jtf = null;

    private JTextField buildText() {

	jtf = new JTextField(modelText);
	// A JTextField fires an action on Enter, which actionPerformed treats as an edit.
	jtf.addActionListener(this);
	return jtf;
    }

/*
 *    F E T C H  M O D E L
 *
 * fetches the model data from wherever
 */
    public void fetchModel() {}	// unnecessary for test DDI

/*
 *    D I R T Y  P A N E L
 *
 * For when there are unsaved changes 
 * or when they are postponed and you want
 * to be idle again
 * connect up anything listening to the 
 * state of the panel here
 */
    public void dirtyPanel() {

        GuiMain.fileSave.setEnabled(true);
        GuiMain.saveButton.setEnabled(true);
        GuiMain.saveButton.setToolTipText("Clean the Button");

        // Each dirtyPanel must be matched by a cleanPanel. Adding this listener twice would
        // deliver every save click twice.
        GuiMain.fileSave.addActionListener(this);
        GuiMain.saveButton.addActionListener(this);
    }

/*
 *    C L E A N  P A N E L
 *
 * When there are no changes pending, call this
 * It is the opposite of dirtyPanel
 * Makes *zero* assumptions about what is on it
 * so it can be called whenever
 */
    public void cleanPanel() {

        GuiMain.fileSave.setEnabled(false);
        GuiMain.saveButton.setEnabled(false);
        GuiMain.saveButton.setToolTipText(null);

        // Removes the listener that dirtyPanel added.
        GuiMain.fileSave.removeActionListener(this);
        GuiMain.saveButton.removeActionListener(this);
    }

/*
 *    S H O W  P A N E L
 *
 * To refresh the whole panel (model data has been changed)
 */
    public void showPanel() {

        show();

    }

/*
 *    B U I L D  P A N E L
 *
 * If the panel needs building up, it is done here
 */
    public void buildPanel() {

	panel = new JPanel(new BorderLayout());
	panel.add(buildText(), BorderLayout.CENTER);
    }

/*
 *    D E S T R O Y  P A N E L
 *
 * to tear down the panel:
 * Be careful; clean up anything on the remaining objects
 * jtf is a junkable object here
 */
    public void destroyPanel() {

        panel = null;	// park the buildPanel() GUI objects on the GC
	// After this, saveState cannot be used until buildPanel runs again, because saveState reads
	// jtf.
	jtf = null;
        
    }

/*
 *    S A V E  S T A T E
 *
 * suck the state out of the GUI into the modelText object
 * does not persistState
 */
    public void saveState() {

	// Needs the panel built, since jtf is only set by buildText.
	modelText = jtf.getText();
    }

/*
 *    P E R S I S T  S T A T E
 *
 * persist the data now in modelText to storage, databse, etc
 * does not do any servicing of any requestors
 */
    public void persistState() {}	// unnessesary in test ddi

/*
 *    E D I T A B L E  D D I  C O N S T R U C T O R
 *
 * must be called with a BaseTreeNode from the Main Gui Tree
 */

    public EditableDDITest(BaseTreeNode node) {
	super(title);
	treeNode = node;
	treeNode.ddi = this;

	// There is no model to fetch, so the panel is shown at once.
	state = state.show(this);
    }

/*
 *    A C T I O N  P E R F O R M E D
 *
 * All action performeds from any source should be
 * connected up to here, and dealth with by the state machine
 * to work out the different scenarios
 * This is done by looking at the source and firing the
 * appropriate state transitions
 * Note: this method is not staatic so everything
 * should ne routed to the owning instance of own DDI
 * presumably this
 * @param ae ActionEvent from source
 */
    public void actionPerformed(ActionEvent ae) {

// modelText changes to dirty
        if (ae.getSource()==jtf) state = state.dirty(this);
	else

// GUI save or toolbar save to saved
	state = state.saved(this);

    }

/*
 *    P A N E L  T O  B E  N U L L E D
 *
 * Unless you want your model to go for ever, dont have
 * circular references in your object diagrams
 * E.G if the panel is referenced back to the treeNode
 * to which it is attached, and the treeNode is referenced
 * as the owner of the panel, then when you null the panel
 * its lifetime is controlled; but the circle thus referenced 
 * will never run out
 *
 * When the state machine finally goes to Null, we will
 * have to get rid of the panel, and the reference back to its
 * owner
 */
    public void panelToBeNulled() {
	state = state.nullPanel(this);
    }

/*
 *    C H A N G E S  P E N D I N G
 *
 * This just asks the state machine whether it is dirty
 */
    public boolean changesPending() {
	return state.isDirty();
    }	// request from anything for whether there are any changes pending

/*
 *    I S  E D I T A B L E
 *
 * This DDI is always editable
 */
    public boolean isEditable() {
	return true;
    }

/*
 *    S A V E  A N D  C L O S E
 *
 * GUI request from Tree Label to get off the panel
 * If you go via the state machine it gets moved out of the
 * way
 */
    public void saveAndClose() {
	// Persist goes through the state machine before remove(), so pending edits are handled first.
	state = state.persist(this);
	remove();
    }

/*
 *    L O S I N G  F O C U S
 *
 * There is no GUI action that causes the focus to be lost
 * It is simply what happens when another panel has the focus
 * Note: Suck the state out of the GUI into the persist
 * objects on the hide, ready for a subsequent show
 */
    public void losingFocus() {
	state = state.hide(this);
    }

/*
 *    R E  D I S P L A Y
 *
 * just calls show thru show interface
 */
    public void reDisplay() {
	state = state.show(this);
    }

    public void goingAway() {	// signals to the object to get rid of anything
	// Clearing the node's link makes the next select() on the node build a new DDI.
	treeNode.ddi = null;	// that is not in the GC sphere
    }

}
