/*
 * Tree node for the agent list, labelled with the localized NAS_AGENTS string; it adds nothing to
 * BaseTreeNode.
 */
package com.syrerio.itsrm.Nas.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The agents that scan the NAS filers.
 */
public class NasAgentNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public NasAgentNode()
    {
        super(GuiUtil.getString("NAS_AGENTS"), false);
    }
}
