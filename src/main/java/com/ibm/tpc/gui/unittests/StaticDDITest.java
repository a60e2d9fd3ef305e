/*
 * Builds a display for a tree node that needs no data model: a panel whose only content is a
 * centred label with the title. It links itself and its node to each other, then calls show() once
 * the panel exists.
 */
package com.ibm.tpc.gui.unittests;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.DataDisplayInfo;

/**
 * The simplest DDI: a fixed panel with no model, shown when its node is selected.
 */
public class StaticDDITest extends DataDisplayInfo
{
    static final String title = "Static DDI Test";

    public StaticDDITest(BaseTreeNode node)
    {
        super(title);
        treeNode = node;
        // The node gets a reference back to this display, so each of the two can reach the other.
        treeNode.ddi = this;
        panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(title), BorderLayout.CENTER);
        show();
    }
}
