/*
 * A tree node whose label is the localized string for "AGENT_LIST_" plus the type number, so type
 * 2 reads the key AGENT_LIST_2.
 */
package com.ibm.tpc.gui.agent;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The agents of one type (data, fabric, CIM, storage resource... agents).
 */
public class AgentListTreeNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public AgentListTreeNode(int agentType)
    {
        super(GuiUtil.getString("AGENT_LIST_" + agentType), false);
    }
}
