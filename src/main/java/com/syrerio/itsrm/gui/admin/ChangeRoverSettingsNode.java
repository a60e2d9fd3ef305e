/*
 * A fixed tree node labelled with the localized text found under the ADMIN_CHANGE_ROVER key.
 */
package com.syrerio.itsrm.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The change rover settings, with the SE licence.
 */
public class ChangeRoverSettingsNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public ChangeRoverSettingsNode()
    {
        super(GuiUtil.getString("ADMIN_CHANGE_ROVER"), false);
    }
}
