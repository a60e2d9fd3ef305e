/*
 * A closing wizard page with a localized title and description. Its constructor enables Finish, so
 * the user can end the wizard from this page.
 */
package com.ibm.tpc.gui.autoconfig;

import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TUIWizardPage;

/**
 * A page of the configure-devices wizard that tells the user the wizard is done; Finish closes it.
 */
public class ResultsStep extends TUIWizardPage
{
    private static final long serialVersionUID = 1L;

    public ResultsStep(AutoConfigWizard wizard)
    {
        super(GuiUtil.getString("AUTOCONFIG_PAGE_RESULTS_TITLE"), GuiUtil.getString("AUTOCONFIG_PAGE_RESULTS_DESC"));
        getFinishButton().setEnabled(true);
    }
}
