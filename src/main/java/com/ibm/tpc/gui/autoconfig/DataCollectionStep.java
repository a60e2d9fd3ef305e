/*
 * An information-only wizard page. Its title and description are the localized
 * AUTOCONFIG_PAGE_DATA_COL strings, and it holds no state of its own.
 */
package com.ibm.tpc.gui.autoconfig;

import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TUIWizardPage;

/**
 * A page of the configure-devices wizard that tells the user how the configured devices will be probed.
 */
public class DataCollectionStep extends TUIWizardPage
{
    private static final long serialVersionUID = 1L;

    public DataCollectionStep(AutoConfigWizard wizard)
    {
        super(GuiUtil.getString("AUTOCONFIG_PAGE_DATA_COL_TITLE"), GuiUtil.getString("AUTOCONFIG_PAGE_DATA_COL_DESC"));
    }
}
