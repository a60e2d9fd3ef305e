package com.ibm.tpc.gui.unittests;

import com.ibm.tpc.gui.common.DDIInitialState;
import com.ibm.tpc.gui.common.DDIState;
import com.ibm.tpc.gui.common.DDIStateInterface;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Properties;

/**
 * An editable DDI
 * The save button is connected up to the service provider
 * to make it work
 * There are no change roving facilities; a change is an
 * action on the property panel
 * And this now uses properties instead of strings; so we
 * can have more than one field that belong to a server
 */

public class EditableDDITest2 extends DataDisplayInfo implements DDIStateInterface {

    static final String title = "Editable DDI Test II";
    private DDIState state = DDIInitialState.getInstance();
    EditableDDITest2 selfReference;
    ActionListener saveActionListener;
    ActionListener dirtyActionListener;

/*
 *  BUILD A REQUEST
 */
    private Request newRequest(short subType) {
	Request request = new Request();
	// The service name is looked up by this same typeCode, so both stay consistent.
	request.typeCode = GuiClient.GUI_SERVICE;
	request.subType = subType;
	request.serviceName = RequestCode.serviceNames[request.typeCode];
	request.userName = GuiMain.getUserName();
	request.flags = 4;
	return request;
    }

/*
 * the model data, filled in from the service provider
 */
    Properties model = null;

// inject the model into the object
    private void refreshModel(Serializable smodel) {

	// The response data must be a Properties object, or this cast throws ClassCastException.
	model = (Properties)smodel;
    }

    public void dirtyPanel() {

        GuiMain.fileSave.setEnabled(true);
        GuiMain.saveButton.setEnabled(true);
        GuiMain.saveButton.setToolTipText("Clean the Button");

        // The same listener instance is stored in a field, so that cleanPanel removes exactly what
        // was added here.
        GuiMain.fileSave.addActionListener(saveActionListener);
        GuiMain.saveButton.addActionListener(saveActionListener);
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

        GuiMain.fileSave.removeActionListener(saveActionListener);
        GuiMain.saveButton.removeActionListener(saveActionListener);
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
 * Make a PropertyPanel
 * Connect up the panel's action listener to the
 * dirtyActionListener
 */

    public void buildPanel() {

	// Needs the model fetched first; the fields shown come from it.
	panel = new PropertyPanel(model);
	((PropertyPanel)panel).addActionListener(dirtyActionListener);
    }

/*
 *    D E S T R O Y  P A N E L
 *
 * to tear down the panel:
 * Be careful; clean up anything on the remaining objects
 */
    public void destroyPanel() {

        panel = null;	// park the buildPanel() GUI objects on the GC
        
    }

/*
 *    S A V E  S T A T E
 *
 * suck the state out of the GUI into the model object
 * does not persistState; do that later with persistState()
 */
    public void saveState() {

	// Only keys already in the model are copied from the panel. Replacing values of existing keys
	// does not change the key set, so the iteration stays valid.
	Iterator i = model.keySet().iterator();

	while (i.hasNext()) {
	    String s = (String)i.next();
	    model.put(s, ((PropertyPanel)panel).getProperty(s));
	}

    }

/*
 *    P E R S I S T  S T A T E
 *
 * persist the data now in the model storage, database, etc
 * does not do any servicing of any requestors othen than self
 */
    public void persistState() {

	// Subtype 65 is used to save and 64 to fetch.
	Request request = newRequest((short) 65);
	request.requestData = model;

	GuiClient.doRequest(new GuiRequestor() {

	    public void handleResponse(short status, Response response) {

	        // The reply comes back asynchronously. The state moves to saved only when status is 4
	        // or below; otherwise it stays as it is.
	        if (status <= 4) {

		    // Inside the anonymous requestor, "this" is the requestor, so selfReference supplies
		    // the DDI.
		    state = state.saved(selfReference);
		}
	    }
	}, request);
    }

/*
 *  F E T C H  M O D E L
 *
 * get the model from the service provider through the GuiClient
 */
    public void fetchModel()  {

        Request request = newRequest((short) 64);

        request.requestData = null;

	GuiClient.doRequest(new GuiRequestor() {

	    public void handleResponse(short status, Response response) {

	        if (status <= 4) {

		    // The model is refreshed before show, so the panel is built from the new data.
		    refreshModel(response.responseData);

		    state = state.show(selfReference);
                }
		else {
		    // On failure the node is unlinked, so the next selection creates a fresh DDI.
		    selfReference.treeNode.ddi = null;
		}
            }
        }, request);
    }

/*
 *    E D I T A B L E  D D I  C O N S T R U C T O R
 *
 * must be called with a BaseTreeNode from the Main Gui Tree
 *
 * fetchModel and connect the back link to self for requestors
 */

    public EditableDDITest2(BaseTreeNode node) {
	super(title);
	treeNode = node;
	// Linked before fetching, so selecting the node again while the fetch is pending calls
	// reDisplay and does not create a second DDI.
	treeNode.ddi = this;

	// Must be set before the listeners and fetchModel, because their callbacks pass it to the
	// state machine.
	selfReference = this;

	// two action listeners required, dirty and clean

	saveActionListener = new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		state = state.persist(selfReference);
	    }
	};

	dirtyActionListener = new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		state = state.dirty(selfReference);
	    }
	};

	// Kept last because the response handler needs selfReference and both listeners already set.
	fetchModel();	// sends the state machine to show() when done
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
 * owner, to get at the self reference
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
	treeNode.ddi = null;	// that is not in the GC sphere
    }

}
