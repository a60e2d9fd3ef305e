/*
 * Ties a panel to a tree node and tracks, in one static field, which panel the main window
 * currently shows. show tells the previously current panel that it is losing focus, then records
 * itself and asks GuiMain to lay out its panel. remove clears that record and the node's link to
 * the panel. Subclasses fill in panel and override losingFocus, reDisplay and actionPerformed.
 */
package com.syrerio.itsrm.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * The panel of a tree node as the main window's right side shows it. One is current at a time.
 */
public class DataDisplayInfo implements ActionListener
{
    /**
     * Shared by all instances; only show and remove change it.
     */
    private static DataDisplayInfo current;

    /** The panel shown for the node; built by the subclass. */
    public JComponent panel;
    /** The tree node the panel belongs to. */
    public BaseTreeNode treeNode;
    /** The title shown above the panel. */
    protected String description;

    public DataDisplayInfo()
    {
    }

    public DataDisplayInfo(String description)
    {
        this.description = description;
    }

    /** The panel shown now, or null. */
    public static DataDisplayInfo getCurrent()
    {
        return current;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    /** Shows the panel in the main window and makes this the current one. */
    public void show()
    {
        // losingFocus runs before the new panel is recorded, so the old one is still current while
        // it reacts; showing the same panel again does not call it.
        if (current != null && current != this)
            current.losingFocus();
        current = this;
        GuiMain.showPanel(this);
    }

    /** Shows the panel again when its node is selected again. */
    public void reDisplay()
    {
        show();
    }

    /** Another panel is shown in place of this one. */
    public void losingFocus()
    {
    }

    /** Actions of the panel's own components; a plain panel has none. */
    public void actionPerformed(ActionEvent event)
    {
    }

    /** Takes the panel off the main window and unlinks it from its node. */
    public void remove()
    {
        if (current == this)
        {
            current = null;
            // The panel area is emptied only when this panel was the one on screen; removing a
            // panel that is not shown leaves the display alone.
            GuiMain.showNull();
        }
        // The node's link is cleared only while it still points here, so a node that already has a
        // newer panel keeps it.
        if (treeNode != null && treeNode.ddi == this)
            treeNode.ddi = null;
    }
}
