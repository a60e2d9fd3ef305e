/*
 * A reusable wizard page that shows one line per connection held by the wizard's connections page,
 * in a scrolling list. A component listener rebuilds the list every time the page is shown.
 */
package com.ibm.tpc.gui.autoconfig;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.ibm.tpc.common.api.DeviceConnection;
import com.syrerio.itsrm.gui.TUIWizardPage;

/**
 * A wizard page that lists the devices of the wizard's new connections, refreshed each time it
 * is shown.
 */
public class DeviceListStep extends TUIWizardPage
{
    private static final long serialVersionUID = 1L;

    private final AutoConfigWizard wizard;
    private final DefaultListModel devices = new DefaultListModel();

    public DeviceListStep(AutoConfigWizard wizard, String title, String description)
    {
        super(title, description);
        this.wizard = wizard;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(new JList(devices)), BorderLayout.CENTER);
        addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)
            {
                refresh();
            }
        });
    }

    /** Lists the devices of the wizard's connections. */
    public void refresh()
    {
        // Clearing first keeps repeated showings from duplicating entries.
        devices.clear();
        // With no connections page yet, the list stays empty.
        if (wizard.connectionsStep != null)
        {
            for (DeviceConnection c : wizard.connectionsStep.getNewConnections())
                devices.addElement(c.getDeviceType().localize() + "  " + ConnectionsStep.address(c));
        }
    }
}
