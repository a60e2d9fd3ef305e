/*
 * Makes a tree node whose text is the localised string SETTINGS_NODE_ followed by the settings
 * type; for example, type 2 uses SETTINGS_NODE_2.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * A settings panel of the server; its type says which (0 to 4).
 */
public class SettingsNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public SettingsNode(int settingsType)
    {
        super(GuiUtil.getString("SETTINGS_NODE_" + settingsType), false);
    }
}
