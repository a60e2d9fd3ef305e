/*
 * Builds the read-only detail panel of one storage server from a name list and shows it at once.
 */
package com.syrerio.itsrm.San.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The panel of a storage server: its name, id and type.
 */
public class DiskArrayDDI extends DataDisplayInfo
{
    public DiskArrayDDI(BaseTreeNode node, NameList element)
    {
        // The title is the label followed by the string form of element.
        super(MessageLog.getMessageNoID("STG4201L") + ": " + element);
        treeNode = node;
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        // These insets apply to every row; addItem restores insets.left after each call.
        c.insets.left = 40;
        c.insets.top = 10;
        // Rows come in this order: nlName, then nlID, then nlID2.
        DiskArrayData.addItem(p, c, "STG4201L", element.nlName);
        DiskArrayData.addItem(p, c, "SAG0077L", String.valueOf(element.nlID));
        DiskArrayData.addItem(p, c, "STG1132L", String.valueOf(element.nlID2));
        // Finishing the panel before assigning it lets show display the completed layout.
        GuiMain.completePanel(p);
        panel = p;
        show();
    }
}
