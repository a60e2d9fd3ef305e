package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionMessage;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.napi.migration.server.connection.NapiConnectionTester;
import com.ibm.tpc.napi.migration.server.connection.NapiConnectionTesterFactory;
import com.syrerio.itsrm.common.Util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Class that provides the user a way to modify the NAPI details like username,password and cimom address.
 */
public class UpdateNapiCredentialsDialog extends JDialog implements ActionListener{
	
	/**
			 * Serial version UID
	 * 
	 */
	private static final long serialVersionUID = -8414257642266033298L;
	
	/** Label for a Cancel button. */
	protected static final String 
		CANCEL_ACTION = Util.getString ("LABEL_CANCEL");	//$NON-NLS-1$
	
	/** Label for a save button. */
	protected static final String 
		SAVE_ACTION = Util.getString ("LABEL_SAVE");	//$NON-NLS-1$
	
	/** Options set when the details were saved successfully, or when the user cancelled. */
	static final int 
		OK = 1,
		CANCEL = -1;	
	
	/* The option that the user selected. */
	private int selectedOption;
	
	/**
	 * Each button's action command falls back to its label, which actionPerformed compares
	 * against.
	 */
	JButton saveButton, cancelButton;
	
	/**
	 * The NAPI for which the connection details need to be changed.
	 */
	NAPI napi;
	
	ConnectionInfoPanel connectionInfoPanel;
	
	/**
	 * Returned by getHelpID().
	 */
	private static final String MODIFY_SUBSYSTEM_HELP_ID ="fqz0_r_mod_cimom";
	
	/**
	 * Gets the NAPI; it is replaced by the modified copy when valid details are saved.
	 */
	public synchronized NAPI getNapi(){
		return napi;
	}
	
	
	/**
	 * The dialog is modal and shown here, so the constructor returns only after it closes. Callers
	 * then read getSelectedOption() and getNapi().
	 */
	public UpdateNapiCredentialsDialog(Frame owner, String title, NAPI napi)throws HeadlessException{
		super (owner,title);
		this.napi = napi;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModal (true);
		buildPanel (getContentPane());
	    pack();
	    GuiUtil.centerDialog(this);
	    setVisible(true);
	}
	
	/**
	 * Builds the user interface of the dialog.
	 * @param contentPane - The pane where this dialog is displayed.
	 */
	private void buildPanel(Container contentPane) {
		
        GridBagPanel gbp = new GridBagPanel();
        gbp.add (buildConnectionInfoPanel());
        gbp.newRow();

        gbp.add (buildButtonPanel());
        gbp.newRow();

        gbp.createStretchBox();
        contentPane.add (gbp, BorderLayout.NORTH);		
	}
	
	/**
	 * Builds a user interface panel that lets the user modify the connection details of a NAPI.
	 */
	private JPanel buildConnectionInfoPanel (){
		connectionInfoPanel = ConnectionInfoPanelFactory.create(napi);
		return connectionInfoPanel;
	}	
	
	public void actionPerformed (ActionEvent e) {
		String action = e.getActionCommand();
		// Only the Save and Cancel labels are handled; any other command does nothing.
		if(action.equals(SAVE_ACTION)){
			ConnectionInfoPanel.ValidatorResult vr = connectionInfoPanel.validateInfo();
			if(vr.result){
				//Update the Napi and test connection
				napi = connectionInfoPanel.getConnectionInfo().converToNAPI();
				// The test runs on the event thread, so the dialog does not respond until it
				// finishes.
				SSConnectionInfoStatus status = testConnection(napi);
				connectionInfoPanel.updateUI(napi);
				if(status == SSConnectionInfoStatus.SUCCESS){
					setSelectedOption(UpdateNapiCredentialsDialog.OK);
					setVisible(false);
					dispose();
				}
				else{
					String msg = NAPIConnectionMessage.getLocalizedStatus(status);
					GuiUtil.displayMessage(this, msg, null, JOptionPane.ERROR_MESSAGE, false);
				}
			}
			else{
				GuiUtil.displayMessage(this, vr.msg, null, JOptionPane.ERROR_MESSAGE, false);
			}
		}
		else if (action.equals(CANCEL_ACTION)){
			// Closing through the window frame skips this, leaving selectedOption at 0, which is
			// neither OK nor CANCEL.
			setSelectedOption(UpdateNapiCredentialsDialog.CANCEL);
			setVisible(false);
			dispose();	
			
		}
		
	}
	
	private JPanel buildButtonPanel(){
		GridBagPanel buttonPanel = new GridBagPanel();
		buttonPanel.setBorder (BorderFactory.createEmptyBorder (10,0,0,0));
		
		saveButton = new JButton (SAVE_ACTION);
		saveButton.setEnabled(true);
		saveButton.setMnemonic (GuiUtil.getMnemonic ("MNEMONIC_SAVE")); //$NON-NLS-1$
		buttonPanel.add (buildButton (saveButton));
		
		cancelButton = new JButton (CANCEL_ACTION);
		cancelButton.setMnemonic (GuiUtil.getMnemonic ("MNEMONIC_CANCEL")); //$NON-NLS-1$
		buttonPanel.add (buildButton (cancelButton));
		
		buttonPanel.newRow();
	    buttonPanel.createStretchBox();

	    return buttonPanel;
	}
	
	private JButton buildButton (JButton button) {
        button.setActionCommand (button.getName());
        button.addActionListener (this);
        button.setEnabled (true);
        return button;
	}
	
	
	/** 
	 * @return The ID From the help file for the Modify Subsystem Panel 
	 */	
	public String getHelpID() {
	    return MODIFY_SUBSYSTEM_HELP_ID;
	}
	
	public int getSelectedOption() {return selectedOption;}

	public synchronized void setSelectedOption(int selectedOption){
		this.selectedOption = selectedOption;
	}
	
	/**
	 * Attempts to establish a connection to the Subsystem represented by the specified NAPI.
	 * @param napi - The NAPI for which the connection has to be established.
	 * @return SUCCESS - If the connection attempt is successful.
	 * Any Status code of the constant data member fields of {@link SSConnectionInfoStatus} - 
	 * For any issue that causes  connection attempt to fail and to which a status code is mapped.
	 * SSConnectionInfoStatus.UNKNOWN - For any issue that causes the connection attempt to fail,
	 * but to which a status code is not mapped.
	 */
	private SSConnectionInfoStatus testConnection(NAPI napi) {		
		// Stays UNKNOWN if anything other than NAPIConnectionException is thrown. The finally
		// block records it and the exception then propagates.
		SSConnectionInfoStatus status = SSConnectionInfoStatus.UNKNOWN;
		try{
			NapiConnectionTester tester = NapiConnectionTesterFactory.createTester(napi);
			tester.test();
			status = SSConnectionInfoStatus.SUCCESS;
		}catch(NAPIConnectionException nce){
			status = SSConnectionInfoStatus.getStatus(nce.getRc());
		}finally{
			// The status is stored on the NAPI on every path, success or failure.
			napi.setStatus(status);
		}
		return status;
	}		
}
