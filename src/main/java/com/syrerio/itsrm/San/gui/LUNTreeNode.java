/*
 * Tree node for one LUN that builds its detail panel lazily on first selection.
 */
package com.syrerio.itsrm.San.gui;

import javax.swing.event.TreeSelectionEvent;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;

/**
 * One LUN of a storage server; selecting it shows the LUN panel.
 */
public class LUNTreeNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    private final int lunID;
    private final NameList computer;

    /** @param name the LUN's name, name2 its other name (shown when there is no name) */
    public LUNTreeNode(int lunID, String name, String name2, NameList computer)
    {
        // A null or empty name falls back to name2.
        super(name != null && name.length() > 0 ? name : name2, false);
        this.lunID = lunID;
        this.computer = computer;
    }

    public void select(TreeSelectionEvent event)
    {
        // The first selection builds a LogicalUnitDDI, which stores itself in ddi. Later
        // selections redisplay that same panel.
        if (ddi == null)
            new LogicalUnitDDI(this, lunID, computer);
        else
            ddi.reDisplay();
    }
}
