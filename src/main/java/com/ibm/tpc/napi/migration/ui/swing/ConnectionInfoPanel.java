/*
 * Base for panels that collect a storage subsystem's connection details, with shared helpers to
 * build fields, normalise input and validate it. A panel has one of three modes: new when built
 * without a NAPI, edit when the given NAPI's credential status is PRESENT, and migration
 * otherwise. Subclasses use the mode to decide which fields can be edited. Each field built by the
 * helpers registers this panel as its document listener and tags its document with the label text,
 * and all three listener callbacks pass that label to talkDirty.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SubsystemCredentialStatus;

import java.awt.Dimension;
import java.lang.reflect.Array;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class ConnectionInfoPanel extends GridBagPanel
                                          implements DocumentListener {

    private static final long serialVersionUID = 6054461088178644234L;

    static final int TEXT_FIELD_WIDTH = 50;

    protected final String NAPI_FIELD = "NAPI_FIELD";

    protected NAPI thisNapi;
    private final boolean isNew;

    /**
     * Result of validateInfo: a pass flag and a message; SUCCESS is one shared instance with no
     * message.
     */
    public static class ValidatorResult {

        public boolean result;
        public String msg;

        public static final ValidatorResult SUCCESS = new ValidatorResult(true, null);

        public ValidatorResult(boolean result, String msg) {
            this.result = result;
            this.msg    = msg;
        }
    }

    public abstract IConnectionInfo getConnectionInfo();

    public abstract ValidatorResult validateInfo();

    public abstract void updateUI(NAPI napi);


    protected ConnectionInfoPanel() {

        thisNapi = null;
        isNew = true;
    }

    /**
     * A null NAPI is rejected because isEdit and isMigration read thisNapi whenever isNew is
     * false.
     */
    protected ConnectionInfoPanel(NAPI napi) {

        // for edit or migration

        if (napi == null) {
            throw new IllegalArgumentException("napi is null.");
        }

        thisNapi = napi;
        isNew = false;
    }

    /**
     * Only a non-empty value replaces the text, so null or empty leaves the field as it was; a
     * null field is ignored, so optional fields can be passed unbuilt.
     */
    protected static void checkAndSet(JTextField comp, String value) {
        if (comp != null) {
            if ((value != null) && !"".equals(value)) {
                comp.setText(value);
            }
        }
    }

    public void changedUpdate(DocumentEvent e) {
        talkDirty((String)e.getDocument().getProperty(NAPI_FIELD));
    }

    public void insertUpdate(DocumentEvent e) {
        talkDirty((String)e.getDocument().getProperty(NAPI_FIELD));
    }

    public void removeUpdate(DocumentEvent e) {
        talkDirty((String)e.getDocument().getProperty(NAPI_FIELD));
    }

    /**
     * Receives the NAPI_FIELD label of the document that changed; it is final, so subclasses
     * cannot override it.
     */
    protected final void talkDirty(String label) {
        // empty
    }

    /**
     * If this is the panel for new NAPI...
     */
    public boolean isNew() {
        return isNew;
    }

    /**
     * Edit and migration exclude each other, and both are false for a new panel.
     */
    public boolean isEdit() {
        return !isNew && (thisNapi.getCredentialStatus() == SubsystemCredentialStatus.PRESENT);
    }

    public boolean isMigration() {
        return !isNew && (thisNapi.getCredentialStatus() != SubsystemCredentialStatus.PRESENT);
    }




    /**
     * The field is wired to this panel before it is returned, so every text change reaches
     * talkDirty with the given label.
     */
    protected JTextField getInputField(String label) {
        JTextField inputField = new JTextField();

        Dimension dim = new Dimension(TEXT_FIELD_WIDTH, 20);

        inputField.setMinimumSize(dim);
        inputField.setMaximumSize(dim);
        inputField.setColumns(20);

        inputField.getDocument().addDocumentListener(this);
        inputField.getDocument().putProperty(NAPI_FIELD, label);

        return inputField;
    }

    protected JPasswordField getPasswordField(String label) {
        JPasswordField passwordField = new JPasswordField();

        Dimension dim = new Dimension(TEXT_FIELD_WIDTH, 20);

        passwordField.setMinimumSize(dim);
        passwordField.setMaximumSize(dim);
        passwordField.setColumns(20);

        passwordField.getDocument().addDocumentListener(this);
        passwordField.getDocument().putProperty(NAPI_FIELD, label);

        return passwordField;
    }

    /**
     * Empty input becomes null, so callers store null rather than an empty value; for example, an
     * empty password array gives null.
     */
    protected static String safeString(char[] ca) {

        return (ca == null || ca.length == 0) ? null : new String(ca);
    }

    protected static String safeString(String str) {
        return (str == null || "".equals(str)) ? null : str;
    }

    /**
     * False for null, the empty string and zero-length arrays of any element type; everything else
     * is valid, including a string of spaces.
     */
    protected static boolean isValid(Object o) {

        if (o == null) {
            return false;
        }

        if (o instanceof String) {
            if ("".equals(o)) {
                return false;
            }
        }

        if (o.getClass().isArray()) {
            if (Array.getLength(o) == 0) {
                return false;
            }
        }

        return true;
    }

    protected static String getDisplayName(NAPI napi) {

        if (napi == null) {
            throw new IllegalArgumentException("[napi] is null.");
        }

        // fall back to the name when no display name is set
        String displayName = napi.getDisplayName();

        if (null == displayName || "".equals(displayName)) {
            displayName = napi.getName();
        }

        return displayName;
    }

    /**
     * Identify subclass by status: [NEW | EDIT | MIGRATION]
     */
    protected Toggler getIPAddressField(String field) {

        // Edit mode disables the address. Migration swaps in a combo box when the cluster address
        // lists several IPs and disables the field when it lists exactly one. New mode, and
        // migration with no address, keep an enabled text field.
        boolean enabled = true;

        JComponent comp = getInputField(field);

        if (isEdit()) {
            enabled = false;

        } else if (isMigration()) {

            // extract multiple IP addresses from ClusterIpAddress.
            String clusterIpAddress = (thisNapi != null) ? thisNapi.getClusterIpAddress() : null;
            String[] ipAddresses = extractMultipleIPAddresses(clusterIpAddress);

            if (ipAddresses.length > 1) {
                // The combo box replaces the text field, so it is not registered with this panel
                // as a document listener, and it starts with no entries.
                comp = new JComboBox<String>();
            } else if (ipAddresses.length == 1) {
                enabled = false;
            }
        }

        return new Toggler(comp, enabled);
    }

    //
    // package private
    //

    /**
     * Splits a comma-separated list of IP addresses and trims each entry.
     */
    static final String[] extractMultipleIPAddresses(String s) {

        String[] ipAddresses = new String[0];

        if (s != null) {
            s = s.trim();
            if (!"".equals(s)) {
                ipAddresses = s.split(",");
                for (int i = 0; i < ipAddresses.length; i++) {
                    ipAddresses[i] = ipAddresses[i].trim();
                }
            }
        }

        return ipAddresses;
    }
}
