/*
 * A device-list page for discovery. It inherits the listing of connections that is rebuilt on
 * every showing, and jobArray is a public field that other wizard code fills and reads.
 */
package com.ibm.tpc.gui.autoconfig.subsystem;

import com.ibm.tpc.gui.autoconfig.AutoConfigWizard;
import com.ibm.tpc.gui.autoconfig.DeviceListStep;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The discovery page: the connections whose devices are discovered. jobArray holds the ids of
 * the discovery jobs started, none while no job runs.
 */
public class DiscoverStep extends DeviceListStep
{
    private static final long serialVersionUID = 1L;

    public int[] jobArray;

    public DiscoverStep(AutoConfigWizard wizard, int deviceType)
    {
        super(wizard, GuiUtil.getString("AUTOCONFIG_PAGE_DISCOVER_TITLE"),
            GuiUtil.getString("AUTOCONFIG_PAGE_DISCOVER_DESC"));
    }
}
