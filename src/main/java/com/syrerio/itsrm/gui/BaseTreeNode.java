/*
 * Base node of the navigation tree with default hooks that the tree calls: expand to build
 * children, select to show the panel, render to style the cell, and getPopupMenu for the
 * right-click menu. It can offer expand-branch and collapse-branch items and handles their
 * commands itself, reaching the application's tree through GuiMain.tree.
 */
package com.syrerio.itsrm.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A node of the navigation tree. Subclasses build their children in expand(), show their panel
 * (DataDisplayInfo) in select() and may add to the popup menu.
 */
public class BaseTreeNode extends DefaultMutableTreeNode implements ActionListener
{
    /** Popup menu commands of every node. */
    public static final String EXPAND_BRANCH = "EB";
    public static final String COLLAPSE_BRANCH = "CB";

    /** Offer "expand branch" and "collapse branch" in the popup menu. */
    public boolean expandBranchMenu;
    public boolean collapseBranchMenu;
    /** Levels that "expand branch" opens (0: all). */
    public int expandBranch;
    /** The panel of this node, once shown. */
    public DataDisplayInfo ddi;

    public BaseTreeNode()
    {
        // Children are allowed from the start, so the model shows the node as expandable.
        super(null, true);
    }

    public BaseTreeNode(String label)
    {
        super(label, true);
    }

    public BaseTreeNode(String label, boolean allowsChildren)
    {
        super(label, allowsChildren);
    }

    /** Builds the children the first time the node opens; a plain node has none to build. */
    public void expand(TreeExpansionEvent event)
    {
    }

    /** Shows the node's panel; a plain node has none. */
    public void select(TreeSelectionEvent event)
    {
        // A node whose panel was shown before redisplays it; otherwise the main window shows no
        // panel.
        if (ddi != null)
            ddi.reDisplay();
        else
            GuiMain.showNull();
    }

    /** Sets the node's look in the tree; the renderer already holds its text. */
    public void render(DefaultTreeCellRenderer renderer, BaseTree tree, boolean sel, boolean expanded,
        boolean leaf, int row, boolean hasFocus)
    {
    }

    /** The node's popup menu: the branch items it offers, or null when it offers none. */
    public JPopupMenu getPopupMenu()
    {
        // Returns null instead of an empty menu when neither flag is set; AlertableTreeNode swaps
        // that null for an empty menu.
        if (!expandBranchMenu && !collapseBranchMenu)
            return null;
        // A new menu is built on every call, so flag changes take effect on the next right click.
        JPopupMenu menu = new JPopupMenu();
        if (expandBranchMenu)
            addMenuItem(menu, GuiUtil.getString("MENU_EXPAND_BRANCH"), EXPAND_BRANCH);
        if (collapseBranchMenu)
            addMenuItem(menu, GuiUtil.getString("MENU_COLLAPSE_BRANCH"), COLLAPSE_BRANCH);
        return menu;
    }

    /** Adds an item whose command comes back to actionPerformed. */
    protected JMenuItem addMenuItem(JPopupMenu menu, String label, String command)
    {
        JMenuItem item = new JMenuItem(label);
        item.setActionCommand(command);
        // The node listens to its own items, so their command strings come back to actionPerformed
        // below.
        item.addActionListener(this);
        menu.add(item);
        return item;
    }

    public void showPopupMenu(MouseEvent event)
    {
        showPopupMenu(getPopupMenu(), event);
    }

    public void showPopupMenu(JPopupMenu menu, MouseEvent event)
    {
        // An empty menu is not shown, so a node with nothing to offer shows no popup.
        if (menu != null && event != null && menu.getComponentCount() > 0)
            menu.show(event.getComponent(), event.getX(), event.getY());
    }

    public void actionPerformed(ActionEvent event)
    {
        String cmd = event.getActionCommand();
        // The expandBranch field is the level count, where the default 0 opens every level.
        if (EXPAND_BRANCH.equals(cmd))
            GuiMain.tree.expandBranch(this, expandBranch);
        else if (COLLAPSE_BRANCH.equals(cmd))
            GuiMain.tree.collapseBranch(this);
    }
}
