package com.syrerio.itsrm.TStorm.gui;

import javax.swing.event.TreeExpansionEvent;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The reporting branch of the Data Manager.
 */
public class ReportingTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    /** @param dataManager whether the branch belongs to the Data Manager */
    public ReportingTreeLabel(boolean dataManager)
    {
        super(GuiUtil.getString("REPORTING_LABEL"));
        collapseBranchMenu = true;
        expandBranchMenu = true;
    }

    public void expand(TreeExpansionEvent event)
    {
    }
}
