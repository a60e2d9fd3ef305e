/*
 * A connections page for fabric devices, with the localized AUTOCONFIG_FABPAGE title and
 * description. It keeps connections and finds duplicates only through ConnectionsStep.
 */
package com.ibm.tpc.gui.autoconfig.fabric;

import com.ibm.tpc.gui.autoconfig.AutoConfigWizard;
import com.ibm.tpc.gui.autoconfig.ConnectionsStep;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The connections page of the configure-devices wizard for fabric devices; it shows its title
 * and description.
 */
public class FabricConnectionsStep extends ConnectionsStep
{
    private static final long serialVersionUID = 1L;

    public FabricConnectionsStep(AutoConfigWizard wizard)
    {
        super(GuiUtil.getString("AUTOCONFIG_FABPAGE_CONNECTIONS_TITLE"), GuiUtil.getString("AUTOCONFIG_FABPAGE_CONNECTIONS_DESC"));
    }
}
