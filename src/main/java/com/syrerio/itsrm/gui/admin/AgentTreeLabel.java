/*
 * A fixed tree node whose label is the localized text under the ADMIN_AGENTS key.
 */
package com.syrerio.itsrm.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The agents of the server.
 */
public class AgentTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public AgentTreeLabel()
    {
        super(GuiUtil.getString("ADMIN_AGENTS"), false);
    }
}
