/*
 * A tree node labelled with the localized text found under labelKey, passing false as
 * BaseTreeNode's second argument.
 */
package com.syrerio.itsrm.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * A group of configuration settings of the server (its type says which).
 */
public class ConfigSettingsNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public ConfigSettingsNode(String labelKey, short settingsType)
    {
        super(GuiUtil.getString(labelKey), false);
    }
}
