/*
 * Makes DeviceListStep into the device-choice page. The newDevices flag only picks which localized
 * title and description keys are used. The selection methods report that no existing devices are
 * chosen and none need connection upgrades.
 */
package com.ibm.tpc.gui.autoconfig;

import com.ibm.tpc.gui.autoconfig.subsystem.SubsystemData;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The page that chooses the devices to configure. Before the connections page it chooses between
 * new devices and existing ones; after discovery (newDevices) it lists the devices of the added
 * connections, which are all configured.
 */
public class SelectDeviceStep extends DeviceListStep
{
    private static final long serialVersionUID = 1L;

    /** Tells the wizard that the choice changed since its pages were built. */
    public static class DeviceSelectionSection
    {
        /**
         * A public flag with no logic here; callers set and read it directly.
         */
        public boolean selectionChanged;
    }

    public SelectDeviceStep(AutoConfigWizard wizard, boolean newDevices)
    {
        super(wizard, GuiUtil.getString(newDevices ? "AUTOCONFIG_SELNEWDEVICE_TITLE" : "AUTOCONFIG_SEL_DEVICE_TITLE"),
            GuiUtil.getString(newDevices ? "AUTOCONFIG_SELNEWDEVICE_DESC" : "AUTOCONFIG_SEL_DEVICE_DESC"));
    }

    /** The existing devices chosen; new devices only are offered, so none. */
    public Object[] getSelectedDevices()
    {
        // Returns an empty SubsystemData array, never null, so callers can loop over the result
        // without a check.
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
        // Returns null, so callers must check the result before reading selectionChanged.
        return null;
    }
}
