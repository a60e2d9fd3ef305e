/*
 * A fixed tree node whose label is the localized text under the ADMIN_LICENSE_KEYS key.
 */
package com.syrerio.itsrm.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The licence keys of the server.
 */
public class LicenseKeyNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public LicenseKeyNode()
    {
        super(GuiUtil.getString("ADMIN_LICENSE_KEYS"), false);
    }
}
