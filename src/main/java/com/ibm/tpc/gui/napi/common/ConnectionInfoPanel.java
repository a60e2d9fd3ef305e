/*
 * Wraps the migration tool's connection form in a BorderLayout panel and translates between its
 * NAPI and the console's. validateInfo delegates to the wrapped form and maps its result onto this
 * class's ValidatorResult. getConnectionInfo returns a view that reads the form again on every
 * converToNAPI call, so it reflects the fields as they stand at that moment. toConsole and
 * toMigration copy fields one by one and stamp the device type the panel was built with.
 */
package com.ibm.tpc.gui.napi.common;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.ui.swing.IConnectionInfo;
import com.ibm.tpc.napi.migration.common.NAPI;

/**
 * The console's connection form of a subsystem with a native interface: the form of the
 * migration tool for the same device type (DS8000, XIV, SVC; IFS uses the SVC form), whose input
 * it hands on as the console's NAPI.
 */
public class ConnectionInfoPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    /** The outcome of checking the form: SUCCESS, or the message that says what is wrong. */
    public static class ValidatorResult
    {
        /**
         * Shared instance with a null message; validateInfo returns this same object whenever the
         * wrapped check passes, so a reference comparison detects success.
         */
        public static final ValidatorResult SUCCESS = new ValidatorResult(null);

        public final String msg;

        public ValidatorResult(String msg)
        {
            this.msg = msg;
        }
    }

    private final com.ibm.tpc.napi.migration.ui.swing.ConnectionInfoPanel form;
    private final StorageSubsystemType type;

    /**
     * Package-private so that ConnectionInfoPanelFactory builds the instances; it passes the
     * console's own device type, not the type used to pick the form.
     */
    ConnectionInfoPanel(com.ibm.tpc.napi.migration.ui.swing.ConnectionInfoPanel form, StorageSubsystemType type)
    {
        super(new BorderLayout());
        this.form = form;
        this.type = type;
        add(form, BorderLayout.CENTER);
    }

    /** Checks that the fields the device needs are filled in and well formed. */
    public ValidatorResult validateInfo()
    {
        // A failed check keeps the form's message; every success collapses to the shared SUCCESS.
        com.ibm.tpc.napi.migration.ui.swing.ConnectionInfoPanel.ValidatorResult r = form.validateInfo();
        return r.result ? ValidatorResult.SUCCESS : new ValidatorResult(r.msg);
    }

    public IConnectionInfo getConnectionInfo()
    {
        return new IConnectionInfo()
        {
            public StorageSubsystemType getType()
            {
                return type;
            }

            public NAPI converToNAPI()
            {
                // Each call builds a new NAPI from the form's current input and then converts it,
                // so two calls can differ if the user edits in between.
                return toConsole(form.getConnectionInfo().converToNAPI(), type);
            }
        };
    }

    /** The migration tool's connection as the console's, of the given device type. */
    static NAPI toConsole(NAPI m, StorageSubsystemType type)
    {
        NAPI napi = new NAPI();
        napi.setName(m.getName());
        // The NAPI IP wins when set: with NAPI IP A and cluster address B, both fields become A;
        // with a null NAPI IP, the cluster address stays B and the NAPI IP stays null.
        napi.setClusterIpAddress(m.getNapiIP() != null ? m.getNapiIP() : m.getClusterIpAddress());
        napi.setNapiIP(m.getNapiIP());
        napi.setUserId(m.getUserId());
        napi.setPassword(m.getPassword());
        napi.setTrustStoreLocation(m.getTrustStoreLocation());
        napi.setTrustStorePassphrase(m.getTrustStorePassphrase());
        napi.setDeviceType(type);
        napi.setSshKeysInfo(m.getSshKeysInfo());
        napi.setSecondaryNapi(m.getSecondaryNapi());
        return napi;
    }

    /** The console's connection as the migration tool's, for its form. */
    static NAPI toMigration(NAPI napi, StorageSubsystemType type)
    {
        NAPI m = new NAPI();
        m.setName(napi.getName());
        m.setClusterIpAddress(napi.getClusterIpAddress());
        // Mirrors toConsole in the other direction: the NAPI IP falls back to the cluster address,
        // so the form's NAPI IP field is filled whenever the console has a cluster address.
        m.setNapiIP(napi.getNapiIP() != null ? napi.getNapiIP() : napi.getClusterIpAddress());
        m.setUserId(napi.getUserId());
        m.setTrustStoreLocation(napi.getTrustStoreLocation());
        m.setDeviceType(type);
        m.setSshKeysInfo(napi.getSshKeysInfo());
        m.setSecondaryNapi(napi.getSecondaryNapi());
        return m;
    }
}
