package com.ibm.tpc.gui.autoconfig;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.gui.autoconfig.subsystem.SubsystemData;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TUIWizardPage;

/**
 * The page that chooses the devices to configure. Before the connections page it chooses between
 * new devices and existing ones; after discovery (newDevices) it lists the devices of the added
 * connections, which are all configured.
 */
public class SelectDeviceStep extends TUIWizardPage
{
    private static final long serialVersionUID = 1L;

    /** Tells the wizard that the choice changed since its pages were built. */
    public static class DeviceSelectionSection
    {
        public boolean selectionChanged;
    }

    private final AutoConfigWizard wizard;
    private final DefaultListModel devices = new DefaultListModel();

    public SelectDeviceStep(AutoConfigWizard wizard, boolean newDevices)
    {
        super(GuiUtil.getString(newDevices ? "AUTOCONFIG_SELNEWDEVICE_TITLE" : "AUTOCONFIG_SEL_DEVICE_TITLE"),
            GuiUtil.getString(newDevices ? "AUTOCONFIG_SELNEWDEVICE_DESC" : "AUTOCONFIG_SEL_DEVICE_DESC"));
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
        devices.clear();
        if (wizard.connectionsStep != null)
        {
            for (DeviceConnection c : wizard.connectionsStep.getNewConnections())
                devices.addElement(c.getDeviceType().localize() + "  " + ConnectionsStep.address(c));
        }
    }

    /** The existing devices chosen; new devices only are offered, so none. */
    public Object[] getSelectedDevices()
    {
        return new SubsystemData[0];
    }

    public boolean isExistingSelected()
    {
        return false;
    }

    public boolean connectionUpgradesRequired()
    {
        return false;
    }

    /** The choice of existing devices; none is offered. */
    public DeviceSelectionSection getDeviceSelectionSection()
    {
        return null;
    }
}
