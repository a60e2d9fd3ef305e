/*
 * Collects a DS8K's console connection details: primary address, optional secondary address,
 * username and password. When built from an existing NAPI, buildComponents lays out the fields for
 * the mode, and initFields then fills them and calls updateUI. validateInfo checks the required
 * fields in screen order and focuses the first one that fails. converToNAPI then writes the field
 * values into the held NAPI, creating one if there is none. The panel is returned as its own
 * IConnectionInfo.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.syrerio.itsrm.common.Util;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class DS8KConnectionInfoPanel extends ConnectionInfoPanel
                                     implements IConnectionInfo {

    private static final long serialVersionUID = 7318387034853507297L;

    private JTextField tName;
    private Toggler tHMCAddress;
    private JTextField tHMCUsername;
    private JPasswordField tHMCPassword;
    private JTextField tHMC2Address;

    public DS8KConnectionInfoPanel() {
        buildComponents();
    }

    public DS8KConnectionInfoPanel(NAPI napi) {
        // super must run first, because buildComponents calls isEdit, which reads thisNapi;
        // initFields then needs the fields that were just built.
        super(napi);
        buildComponents();
        initFields(napi);
    }

    @Override
    public IConnectionInfo getConnectionInfo() {
        return this;
    }

    @Override
    public NAPI converToNAPI() {

        // safeString turns empty fields into null, so an unset secondary address or password is
        // stored as null.
        String hmcAddress  = safeString(tHMCAddress.getText());
        String hmcUsername = safeString(tHMCUsername.getText());
        String hmcPassword = safeString(tHMCPassword.getPassword());

        String hmc2Address = safeString(tHMC2Address.getText());

        // Only a new NAPI gets its data source and cluster addresses from the field; an existing
        // NAPI keeps both, and only the console addresses and credentials are overwritten.
        if (null == thisNapi) {
            thisNapi = new NAPI();

            // for a new NAPI, use the HMC address as data source and cluster address
            thisNapi.setDataSourceIpAddress(hmcAddress);
            thisNapi.setClusterIpAddress(hmcAddress);
        }

        thisNapi.setDeviceType(StorageSubsystemType.DS8K);
        thisNapi.setNapiIP(hmcAddress);
        thisNapi.setSecondaryIP(hmc2Address);

        thisNapi.setUserId(hmcUsername);
        thisNapi.setPassword(hmcPassword);

        return thisNapi;
    }

    @Override
    public StorageSubsystemType getType() {
        return StorageSubsystemType.DS8K;
    }

    @Override
    public final ValidatorResult validateInfo() {

        // Checks run address, username, then password, and stop at the first failure, so one
        // message is shown and focus lands on that field; the secondary address is never checked.
        String hmcAddress = tHMCAddress.getText();

        if (!isValid(hmcAddress)) {
            tHMCAddress.requestFocusInWindow();
            return new ValidatorResult(false,
                    Util.getString("NAPI_DS8K_INVALID_HMC_ADDRESS"));
        }

        String hmcUsername = tHMCUsername.getText();

        if (!isValid(hmcUsername)) {
            tHMCUsername.requestFocusInWindow();
            return new ValidatorResult(false,
                    Util.getString("NAPI_INVALID_USERNAME"));
        }

        char[] hmcPassword = tHMCPassword.getPassword();

        if (!isValid(hmcPassword)) {
            tHMCPassword.requestFocusInWindow();
            return new ValidatorResult(false,
                    Util.getString("NAPI_INVALID_PASSWORD"));
        }

        return ValidatorResult.SUCCESS;
    }

    private void buildComponents() {

        setLayout(new FlowLayout(FlowLayout.LEFT));

        // general info
        GridBagPanel gbp = new GridBagPanel();

        // Name
        if (isEdit()) {

            // The display-name row exists only in edit mode and is read-only; in other modes tName
            // stays null, which checkAndSet accepts.
            JLabel lName = new JLabel(Util.getString("NAPI_DISPLAY_NAME_LABEL"));
            gbp.add(lName);

            tName = getInputField(lName.getText());

            lName.setLabelFor(tName);
            gbp.add(new Toggler(tName, false));

            gbp.createBox();
            gbp.createBox();
            gbp.newRow();
        }

        // HMC Address
        JLabel lHMCAddress;

        // Bold labels mark the three fields validateInfo requires; in edit mode the address cannot
        // be edited, so its label is plain.
        if (isEdit()) {
            lHMCAddress = new JLabel(Util.getString("NAPI_DS8K_HMC_ADDRESS_LABEL"));
        } else {
            lHMCAddress = new BoldLabel(Util.getString("NAPI_DS8K_HMC_ADDRESS_LABEL"));
        }

        gbp.add(lHMCAddress);

        tHMCAddress = getIPAddressField(lHMCAddress.getText());

        lHMCAddress.setLabelFor(tHMCAddress);

        gbp.add(tHMCAddress);

        // HMC2 Address
        JLabel lHMC2Address = new JLabel(Util.getString("NAPI_DS8K_HMC2_ADDRESS_LABEL"));

        gbp.add(lHMC2Address);

        tHMC2Address = getInputField(lHMC2Address.getText());
        lHMC2Address.setLabelFor(tHMC2Address);
        // The secondary address can be typed in new and migration modes, but in edit mode it stays
        // read-only unless updateUI enables it.
        gbp.add(new Toggler(tHMC2Address, !isEdit()));

        gbp.newRow();

        // Username
        JLabel lHMCUsername = new BoldLabel(Util.getString("NAPI_USERNAME_LABEL"));
        gbp.add(lHMCUsername);

        tHMCUsername = getInputField(lHMCUsername.getText());

        lHMCUsername.setLabelFor(tHMCUsername);

        gbp.add(tHMCUsername);

        gbp.createBox();
        gbp.createBox();
        gbp.newRow();

        // Password
        JLabel lHMCPassword = new BoldLabel(Util.getString("NAPI_PASSWORD_LABEL"));
        gbp.add(lHMCPassword);

        tHMCPassword = getPasswordField(lHMCPassword.getText());
        lHMCPassword.setLabelFor(tHMCPassword);
        gbp.add(tHMCPassword);

        gbp.createBox();
        gbp.createBox();
        gbp.newRow();

        add(gbp);

        NAPIPanelFocusTraversalPolicy ftp = new NAPIPanelFocusTraversalPolicy(this);

        // Focus order differs from the layout: primary address, username, password, then secondary
        // address; the Toggler's first child is the input it wraps.
        ftp.add(new Component[] { tHMCAddress.getComponent(0), tHMCUsername, tHMCPassword, tHMC2Address });
    }

    private void initFields(NAPI napi) {

        // Stored values go in only when non-empty, so a blank stored value leaves the field empty.
        checkAndSet(tName, getDisplayName(napi));

        checkAndSet(tHMCUsername, napi.getUserId());
        checkAndSet(tHMCPassword, napi.getPassword());

        checkAndSet(tHMC2Address, napi.getSecondaryIP());

        // The primary address is filled from the split cluster address list, not from the NAPI IP,
        // and all entries go to the Toggler.
        String[] ipAddress = extractMultipleIPAddresses(napi.getClusterIpAddress());
        tHMCAddress.setText(ipAddress);

        // updateUI runs last so it can enable fields that buildComponents disabled.
        updateUI(napi);
    }

    /**
     * Shows an empty new-mode panel in a frame that ends the program when closed.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        DS8KConnectionInfoPanel panel = new DS8KConnectionInfoPanel();

        frame.getContentPane().add(panel);

        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Re-enables the address fields when the connection status is not SUCCESS.
     */
    @Override
    public void updateUI(NAPI napi) {

        invalidate();

        SSConnectionInfoStatus connectionStatus = napi.getStatus();

        // Any status other than SUCCESS, null included, makes both addresses editable so the user
        // can correct them; on SUCCESS the states set by buildComponents stay.
        if (connectionStatus != SSConnectionInfoStatus.SUCCESS) {

            tHMCAddress.setEnabled(true);
            tHMCAddress.setEditable(true);

            tHMC2Address.setEnabled(true);
        }

        revalidate();
    }
}
