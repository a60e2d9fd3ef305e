/*
 * A review page built on DeviceListStep, so it lists each new connection's device type and address
 * again whenever it is shown.
 */
package com.ibm.tpc.gui.autoconfig;

import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The review page: the devices that the wizard configures.
 */
public class SummaryStep extends DeviceListStep
{
    private static final long serialVersionUID = 1L;

    public SummaryStep(AutoConfigWizard wizard)
    {
        super(wizard, GuiUtil.getString("AUTOCONFIG_PAGE_REVIEW_TITLE"),
            GuiUtil.getString("AUTOCONFIG_PAGE_REVIEW_DESC"));
    }
}
