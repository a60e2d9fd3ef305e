/*
 * Supplies the tape-specific title and description, looked up by resource key, to the shared
 * connections page; the wizard argument is accepted but is neither passed on nor kept.
 */
package com.ibm.tpc.gui.autoconfig.tape;

import com.ibm.tpc.gui.autoconfig.AutoConfigWizard;
import com.ibm.tpc.gui.autoconfig.ConnectionsStep;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The connections page of the configure-devices wizard for tape devices; it shows its title
 * and description.
 */
public class TapeConnectionsStep extends ConnectionsStep
{
    private static final long serialVersionUID = 1L;

    public TapeConnectionsStep(AutoConfigWizard wizard)
    {
        super(GuiUtil.getString("AUTOCONFIG_TLPAGE_CONNECTIONS_TITLE"), GuiUtil.getString("AUTOCONFIG_TLPAGE_CONNECTIONS_DESC"));
    }
}
