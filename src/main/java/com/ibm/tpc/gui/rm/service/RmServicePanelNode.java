/*
 * A tree node labelled with the ADMIN_RM_SERVICE string from GuiUtil, looked up once when the node
 * is built.
 */
package com.ibm.tpc.gui.rm.service;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The replication manager service, for its administrators.
 */
public class RmServicePanelNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public RmServicePanelNode()
    {
        super(GuiUtil.getString("ADMIN_RM_SERVICE"), false);
    }
}
