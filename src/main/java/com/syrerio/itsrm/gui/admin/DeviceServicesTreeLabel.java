/*
 * A fixed tree node labelled with the localized text found under the ADMIN_DEVICE_SERVICES key.
 */
package com.syrerio.itsrm.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The services of the device server, shown when the server offers device management.
 */
public class DeviceServicesTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public DeviceServicesTreeLabel()
    {
        super(GuiUtil.getString("ADMIN_DEVICE_SERVICES"), false);
    }
}
