/*
 * Modal Swing dialog that lists the CIM user names fetched for a NAPI and lets the caller read
 * back the one the user picked. Showing the dialog starts a background thread running the inner
 * requestor. That requestor sends a request through GuiRequestor with GetSvc5CimUsersHndlr and
 * refills the shared list model from the response. Until then the list holds one marker entry,
 * which the custom renderer draws as a loading text. The OK button is enabled only while a row is
 * selected, and clicking OK stores that row in selectedUser before the dialog hides and disposes
 * itself.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.Request;
import com.ibm.tpc.napi.migration.common.Response;
import com.ibm.tpc.napi.migration.common.ResponseHandler;
import com.ibm.tpc.napi.migration.common.UploadSshKeysInfo;
import com.ibm.tpc.napi.migration.server.GetSvc5CimUsersHndlr;
import com.syrerio.itsrm.common.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectSVC5UserDialog extends JDialog implements ActionListener {
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 2392369146405761528L;

	/** Label for a Cancel button. */
	protected static final String CANCEL_ACTION = Util.getString("LABEL_CANCEL"); //$NON-NLS-1$

	/** Label for an Ok button. */
	protected static final String OK_ACTION = Util.getString("LABEL_OK"); //$NON-NLS-1$

	private JButton 	okButton;
	private JButton		cancelButton;
	private JList 		listUsers;
	/**
	 * Stays null unless OK is clicked with a String row selected, so Cancel, closing the window or
	 * a selected loading row all leave it null.
	 */
	private String		selectedUser = null;
	/**
	 * Created once in the constructor; its run method is started on a new thread each time the
	 * dialog is shown.
	 */
	private final GetSVC5CIMUsersRequestor requestor;
	/**
	 * Placeholder list entry that the renderer recognises by identity; the explicit new Boolean
	 * gives an instance that no other list value shares.
	 */
	private final Boolean showProgressText = new Boolean(true);

	public String getSelectedUser() {
		return this.selectedUser;
	}

	public static void main (String args[]) {
		final JFrame frame = new JFrame("Launcher"); //$NON-NLS-1$
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel panel = new JPanel();
		JButton bLauncher = new JButton("Launch Select user dialog"); //$NON-NLS-1$
		bLauncher.addActionListener (
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						NAPI napi = new NAPI();
						UploadSshKeysInfo info = new UploadSshKeysInfo();
						info.setCimomAddress(System.getProperty("cimom.address", "127.0.0.1")); //$NON-NLS-1$
						info.setUsername("superuser"); //$NON-NLS-1$
						info.setPassword("<password>"); //$NON-NLS-1$
						napi.setSshKeysInfo(info);
								
						SelectSVC5UserDialog dialog = new SelectSVC5UserDialog(frame, napi);
						dialog.setVisible(true);
					}
				}
			);
		panel.add (bLauncher);
		frame.setContentPane(panel);
		frame.pack();
		frame.setVisible(true);
	}

	public SelectSVC5UserDialog(Frame owner, NAPI napi) {
		super(owner,Util.getString("NAPI_SVC5_SELECT_USER_DIALOG_TITLE")); //$NON-NLS-1$
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModal (true);
		buildPanel (getContentPane());
	    pack();
	    this.requestor = new GetSVC5CIMUsersRequestor(napi);
	}
	
	/**
	 * The thread must start before super.setVisible(true), because for this modal dialog that call
	 * blocks until the dialog is hidden; hiding calls the requestor's stop first.
	 */
	public void setVisible (boolean isVisible) {
    	if (isVisible)
    		new Thread(this.requestor).start();
    	else
    		this.requestor.stop();
    	super.setVisible(isVisible);
    }

    public void actionPerformed (ActionEvent e) {
    	String action = e.getActionCommand();

    	// The action command is matched against the localized OK and Cancel label strings; only
    	// the OK label takes this branch.
    	if (!CANCEL_ACTION.equals(action) && OK_ACTION.equals (action)) {
    		// We arrive here only when the user clicked the Ok button.
    		// Retrieve the selected SVC5 CIM user name.
    		Object selectedValue = listUsers.getSelectedValue();
    		// The instanceof check skips the Boolean loading marker, which can be selected before
    		// the real names arrive.
    		if (selectedValue instanceof String)
    			selectedUser = (String)selectedValue;
    	}
    	// Both buttons end here: OK and Cancel alike stop the requestor, hide the dialog and
    	// dispose it.
    	this.requestor.stop();
    	setVisible(false);
    	dispose();
    }

	private void buildPanel (Container contentPane) {
		JPanel listPanel = buildListPanel();
		contentPane.add (listPanel, BorderLayout.CENTER);
		JPanel buttonPanel = buildButtonPanel();
		contentPane.add (buttonPanel, BorderLayout.SOUTH);
	}

	private JPanel buildButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout (new FlowLayout (FlowLayout.TRAILING));
		buttonPanel.setBorder (BorderFactory.createEmptyBorder (10,0,0,0));

		okButton = new JButton (OK_ACTION);
		// Stays disabled until SelectionChangeListener sees a selected row.
		okButton.setEnabled(false);
		okButton.setMnemonic (GuiUtil.getMnemonic ("MNEMONIC_SAVE")); //$NON-NLS-1$
		buttonPanel.add (buildButton (okButton));
		cancelButton = new JButton (CANCEL_ACTION);
		cancelButton.setMnemonic (GuiUtil.getMnemonic ("MNEMONIC_CANCEL")); //$NON-NLS-1$
		buttonPanel.add (buildButton (cancelButton));

		return buttonPanel;
	}

	private JPanel buildListPanel() {
		GridBagPanel listPanel = new GridBagPanel();

	    JLabel label = new JLabel (Util.getString ("NAPI_SVC5_SELECT_USER_CHOOSE_USER_LABEL")); //$NON-NLS-1$
	    listPanel.add (label);
	    listPanel.newRow();

	    listUsers = new JList();
	    DefaultListModel listModel = new DefaultListModel();
	    // The list starts with only the marker, so the renderer shows the loading text until the
	    // response handler replaces the model's contents.
	    listModel.addElement(showProgressText);
	    listUsers.setModel (listModel);
	    listUsers.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
	    // The prototype fixes the cell width and height up front, so the packed dialog keeps its
	    // size when the names are loaded.
	    listUsers.setPrototypeCellValue ("1234567890 ABCDEFGHIJKLMNOPQRSTUVWXYZ"); //$NON-NLS-1$

	    // Show a loading text while the users are being retrieved.
	    listUsers.setCellRenderer (new MyListCellrenderer());
	    listUsers.addListSelectionListener (new SelectionChangeListener());

	    JScrollPane scrollPane = new JScrollPane (listUsers);
	    listPanel.add (scrollPane);
	    listPanel.newRow();
	    listPanel.createStretchBox();

        JPanel decorator = new JPanel();
        decorator.setLayout (new FlowLayout());
        decorator.add (listPanel);

        return decorator;
	}

	private JButton buildButton (JButton button) {
        button.setActionCommand (button.getName());
        // This dialog is the single listener for both buttons.
        button.addActionListener (this);
        return button;
	}

    private final class MyListCellrenderer extends DefaultListCellRenderer {
    	/**
		 * serial version UID
		 */
		private static final long serialVersionUID = -1028389505655816569L;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			// This is an identity check against the marker; every other value falls through to the
			// default rendering.
			if (value == SelectSVC5UserDialog.this.showProgressText) {
            	setText(Util.getString("NAPI_SVC5_LOADING_CIM_USERS_LABEL")); //$NON-NLS-1$
            	setHorizontalTextPosition(11);
            	return this;
            }

            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}

	private final class GetSVC5CIMUsersRequestor implements Runnable {
		private final NAPI napi;

		GetSVC5CIMUsersRequestor(NAPI napi) {
			this.napi = napi;
		}

		void stop() {
		}

		public void run() {
			Request request = new Request();
        	// The NAPI itself travels as the request data for GetSvc5CimUsersHndlr.
        	request.requestData = this.napi;
        	GuiRequestor requestor = new GuiRequestor ( new GetSvc5CimUsersHndlr(),
					new ResponseHandler () {
				public void handle(Response response) {
					// The handler expects a String array. The marker is removed and the names are
					// inserted in array order, so an empty array leaves an empty list.
					String [] cimUsers = (String[])response.responseData;
					DefaultListModel listModel = (DefaultListModel) SelectSVC5UserDialog.this.listUsers.getModel();
			        listModel.removeAllElements();
			        for (int index=0; index<cimUsers.length; index++) {
			        	listModel.add(index, cimUsers[index]);
			        }
				}
				// On failure the marker is also cleared, which leaves an empty list with nothing
				// to select.
				public void handleError(Throwable t) {
					DefaultListModel listModel = (DefaultListModel) SelectSVC5UserDialog.this.listUsers.getModel();
			        listModel.removeAllElements();
				}
			});
        	requestor.handle(request);
		}
	}

	private class SelectionChangeListener implements ListSelectionListener {
		public void valueChanged (ListSelectionEvent e) {
			// Recomputed on every selection change, so clearing the selection disables OK again.
			okButton.setEnabled (!listUsers.isSelectionEmpty());
		}
	}
}
