/*
 * Swing form that collects an XIV system's address, user name and password, plus a display name
 * row in edit mode, and turns them into a NAPI record. Both constructors lay out the fields first;
 * the NAPI constructor then fills them from the record and adjusts the address field's state
 * through updateUI. converToNAPI copies whatever text is in the fields without checking it, so a
 * caller that wants checked input runs validateInfo first.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.syrerio.itsrm.common.Util;

import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class XIVConnectionInfoPanel extends ConnectionInfoPanel implements IConnectionInfo {

	private static final long serialVersionUID = 6102898017079397824L;
	
	/**
	 * Address input wrapped in a Toggler; initFields hands it an array of addresses rather than a
	 * single string.
	 */
	private Toggler tDeviceLocation;
    /**
     * Created only when isEdit() is true while the components are built; otherwise it stays null.
     */
    private JTextField tName;
	private JTextField tUsername;
	private JPasswordField tPassword;


    public XIVConnectionInfoPanel() {
        super();
        buildComponents();        
    }

    /**
     * Fields must exist before initFields writes into them, so buildComponents runs first.
     */
    public XIVConnectionInfoPanel(NAPI napi) {
        super(napi);        
        buildComponents();
        initFields(napi);
    }

    /**
     * The panel implements IConnectionInfo itself, so it returns itself.
     */
    public IConnectionInfo getConnectionInfo() {
        return this;
    }

    public NAPI converToNAPI() {
        String deviceLocation = tDeviceLocation.getText();
        String username = tUsername.getText();
        String password = safeString(tPassword.getPassword());


        if (null == thisNapi) {
            thisNapi = new NAPI();
            thisNapi.setDataSourceIpAddress(deviceLocation);
            thisNapi.setClusterIpAddress(deviceLocation);
        }

        // Each call mutates and returns the same thisNapi instance once one exists.
        thisNapi.setDeviceType(StorageSubsystemType.XIV);
        thisNapi.setNapiIP(deviceLocation);
        thisNapi.setUserId(username);
        thisNapi.setPassword(password);

        return thisNapi;
    }

    public StorageSubsystemType getType() {
        return StorageSubsystemType.XIV;
    }

    /**
     * Fields are checked in a fixed order: address, user, password. The first invalid field gets
     * focus and its message, and later fields go unchecked; with both user and password empty,
     * only the user name message is returned.
     */
    public ValidatorResult validateInfo() {
        String deviceLocation = tDeviceLocation.getText();
        if (!isValid(deviceLocation)) {
            tDeviceLocation.requestFocusInWindow();
            return new ValidatorResult(false, Util.getString("NAPI_INVALID_IP_ADDRESS"));
        }

        String user = tUsername.getText();
        if (!isValid(user)) {
            tUsername.requestFocusInWindow();
            return new ValidatorResult(false, Util.getString("NAPI_INVALID_USERNAME"));
        }

        char[] password = tPassword.getPassword();
        if (!isValid(password)) {
            tPassword.requestFocusInWindow();
            return new ValidatorResult(false, Util.getString("NAPI_INVALID_PASSWORD"));
        }

        return ValidatorResult.SUCCESS;
    }


    private void buildComponents() {                
        setLayout(new FlowLayout(FlowLayout.LEFT));
        
        GridBagPanel gbp = new GridBagPanel();

        // The display name row exists only in edit mode.
        if (isEdit()) {
            JLabel lName = new JLabel(Util.getString("NAPI_DISPLAY_NAME_LABEL"));
            gbp.add(lName);
            tName = getInputField(lName.getText());
            lName.setLabelFor(tName);
            gbp.add(new Toggler(tName, false));
            gbp.newRow();
        }

        // The address label is bold only when not editing, while the user and password labels are
        // always bold.
        JLabel lLocation = isEdit()? new JLabel(Util.getString("NAPI_IP_ADDRESS_LABEL")) : new BoldLabel(Util.getString("NAPI_IP_ADDRESS_LABEL"));
        gbp.add(lLocation);
        tDeviceLocation = getIPAddressField(lLocation.getText());
        lLocation.setLabelFor(tDeviceLocation);
        gbp.add(tDeviceLocation);        
        gbp.newRow();
        
        JLabel lUsername = new BoldLabel(Util.getString("NAPI_USERNAME_LABEL"));
        gbp.add(lUsername);
        tUsername = getInputField(lUsername.getText());
        lUsername.setLabelFor(tUsername);
        gbp.add(tUsername);
        gbp.newRow();
        
        JLabel lPassword = new BoldLabel(Util.getString("NAPI_PASSWORD_LABEL"));
        gbp.add(lPassword);
        tPassword = getPasswordField(lPassword.getText());
        lPassword.setLabelFor(tPassword);
        gbp.add(tPassword);
        gbp.newRow();
                
        add(gbp);
    }

    private void initFields(NAPI napi) {
        checkAndSet(tPassword, napi.getPassword());
        checkAndSet(tName, getDisplayName(napi));
        checkAndSet(tUsername, napi.getUserId());
        
        // The cluster address may carry several addresses, so it is split into an array for the
        // Toggler.
        String[] ipAddress = extractMultipleIPAddresses(napi.getClusterIpAddress());
        tDeviceLocation.setText(ipAddress);
        // Runs after the text is set, so the field's enabled state reflects the record's status.
        updateUI(napi);
    }

    /**
     * Builds a frame with this panel
     */
    public static void main(String[] args) {
        // Uses the no-argument constructor, so no NAPI is loaded and the fields start empty.
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame.getContentPane().add(new XIVConnectionInfoPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Update UI controls state on the panel based on NAPI connection info.
     * Makes the device location field enabled and editable when the
     * connection did not succeed, so the user can enter a new value.
     * @param napi should contain all relevant connection info used to setup fields
     */
    public void updateUI(NAPI napi) {
	    // The invalidate/revalidate pair makes Swing recompute the layout after the enabled state
	    // changes.
	    invalidate();

	    SSConnectionInfoStatus connectionStatus = napi.getStatus();
	
	    // Any status other than SUCCESS, including null, unlocks the address field. SUCCESS leaves
	    // the field as it was rather than locking it.
	    if (connectionStatus != SSConnectionInfoStatus.SUCCESS) {
	        tDeviceLocation.setEnabled(true);
	                       
	        tDeviceLocation.setEditable(true);
       }
	    
	    revalidate();
	}
    
}
