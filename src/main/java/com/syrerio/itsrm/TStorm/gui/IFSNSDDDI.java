/*
 * Shows a display panel for one NSD. The title is message STG9603L followed by the NSD's string
 * form, and two left-aligned grid rows give its name and its id.
 */
package com.syrerio.itsrm.TStorm.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import com.syrerio.itsrm.San.gui.DiskArrayData;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The panel of an NSD (network shared disk) of an IFS device.
 */
public class IFSNSDDDI extends DataDisplayInfo
{
    public IFSNSDDDI(BaseTreeNode node, NameList nsd)
    {
        super(MessageLog.getMessageNoID("STG9603L") + ": " + nsd);
        // Records the tree node the panel belongs to before the panel is built and shown.
        treeNode = node;
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        // Each row is indented 40 pixels and spaced 10 pixels above.
        c.insets.left = 40;
        c.insets.top = 10;
        DiskArrayData.addItem(p, c, "SAG0514L", nsd.nlName);
        DiskArrayData.addItem(p, c, "SAG0077L", String.valueOf(nsd.nlID));
        GuiMain.completePanel(p);
        // The panel is assigned before show.
        panel = p;
        show();
    }
}
