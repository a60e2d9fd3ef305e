/*
 * Detail window of one LUN; LUNData builds its component from the LUN id and computer.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The panel of a LUN (LUNData); it keeps the tab last chosen.
 */
public class LogicalUnitDDI extends DataDisplayInfo
{
    /** The tab of the LUN panel shown first. */
    public int tabIndex;

    public LogicalUnitDDI(BaseTreeNode node, int lunID, NameList computer)
    {
        super(MessageLog.getMessageNoID("STG7621L") + ": " + node);
        treeNode = node;
        // Registers this panel on the node, so LUNTreeNode reuses it on later selections.
        node.ddi = this;
        panel = new LUNData(lunID, computer, this).getComponent();
        show();
    }
}
