/*
 * Shows a display panel for one storage pool. The title is message STG4506L followed by the pool
 * name, and two left-aligned grid rows give the name and the id.
 */
package com.syrerio.itsrm.TStorm.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import com.syrerio.itsrm.San.gui.DiskArrayData;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The panel of a storage pool of an IFS device.
 */
public class IFSPoolsDDI extends DataDisplayInfo
{
    public IFSPoolsDDI(BaseTreeNode node, int poolID, String name)
    {
        super(MessageLog.getMessageNoID("STG4506L") + ": " + name);
        // Records the owning tree node before the panel is built and shown.
        treeNode = node;
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        // Each row is indented 40 pixels and spaced 10 pixels above.
        c.insets.left = 40;
        c.insets.top = 10;
        DiskArrayData.addItem(p, c, "SAG0514L", name);
        // The numeric id is shown as decimal text.
        DiskArrayData.addItem(p, c, "SAG0077L", String.valueOf(poolID));
        GuiMain.completePanel(p);
        panel = p;
        show();
    }
}
