/*
 * Abstract tree node for one resource id whose subclasses say which resource through getNameList;
 * it can drop its children and always returns a popup menu.
 */
package com.syrerio.itsrm.gui;

import javax.swing.JPopupMenu;

import com.syrerio.itsrm.common.NameList;

/**
 * A tree node for one resource (computer, subsystem, pool...) identified by its id; its NameList
 * says which.
 */
public abstract class AlertableTreeNode extends BaseTreeNode
{
    /** The repository id of the resource. */
    protected int id;
    /** The popup menu last built for the node. */
    protected JPopupMenu menu;

    public AlertableTreeNode(int id)
    {
        super();
        this.id = id;
    }

    /** The resource of this node. */
    protected abstract NameList getNameList();

    /** Drops the children, so that the node lists them anew when it next opens. */
    public void reset()
    {
        removeAllChildren();
        // Keeps the expand handle, because the tree's model checks allowsChildren instead of
        // counting children.
        setAllowsChildren(true);
    }

    public JPopupMenu getPopupMenu()
    {
        // The base menu is null when no branch item is offered, so a fresh empty menu takes its
        // place for subclasses to add items to, and the result is kept in the field.
        menu = super.getPopupMenu();
        if (menu == null)
            menu = new JPopupMenu();
        return menu;
    }
}
