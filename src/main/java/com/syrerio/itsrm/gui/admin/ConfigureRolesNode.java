/*
 * A fixed tree node whose label is the localized text found under the ADMIN_ROLES key.
 */
package com.syrerio.itsrm.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The roles of the console users, for administrators.
 */
public class ConfigureRolesNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public ConfigureRolesNode()
    {
        super(GuiUtil.getString("ADMIN_ROLES"), false);
    }
}
