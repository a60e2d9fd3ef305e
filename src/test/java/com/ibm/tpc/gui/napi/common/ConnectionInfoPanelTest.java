/*
 * On the EDT, builds a connection form for type SVC5 and converts it to a NAPI once with one
 * address, then again after changing the address. The second result must carry the new address and
 * have SSH key information.
 */
package com.ibm.tpc.gui.napi.common;

import static com.syrerio.itsrm.gui.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;

/** The console's connection form hands on what was entered last. */
class ConnectionInfoPanelTest {

    /**
     * Returns the first non-password text field found depth-first, or null; a subtree that holds
     * one is searched twice.
     */
    private static JTextField firstTextField(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField && !(child instanceof JPasswordField))
                return (JTextField) child;
            if (child instanceof Container && firstTextField((Container) child) != null)
                return firstTextField((Container) child);
        }
        return null;
    }

    @Test
    void aRetriedSvcConnectionNamesItsNewAddressAndKeepsItsKeyInfo() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        NAPI napi = onEdt(() -> {
            ConnectionInfoPanel panel = ConnectionInfoPanelFactory.create(StorageSubsystemType.SVC5);
            JTextField address = firstTextField(panel);
            address.setText("127.0.0.2");
            // Only the second conversion's result is checked; the first only has to run with the
            // old address.
            panel.getConnectionInfo().converToNAPI();
            address.setText("127.0.0.1");
            return panel.getConnectionInfo().converToNAPI();
        });
        assertEquals("127.0.0.1", napi.getClusterIpAddress());
        assertNotNull(napi.getSshKeysInfo());
    }
}
