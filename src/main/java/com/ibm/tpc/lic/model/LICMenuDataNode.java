/*
 * Builds menu trees from standard Swing tree nodes holding LICMenuData.
 */
package com.ibm.tpc.lic.model;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a launch-in-context menu tree; its user object is the node's LICMenuData, a node with
 * children is a cascading menu.
 */
public class LICMenuDataNode extends DefaultMutableTreeNode
{
    private static final long serialVersionUID = 1L;

    public LICMenuDataNode(LICMenuData data)
    {
        super(data);
    }

    /**
     * Casts each child, so every child added must be an LICMenuDataNode or this throws
     * ClassCastException.
     */
    public LICMenuDataNode getChildAt(int index)
    {
        return (LICMenuDataNode) super.getChildAt(index);
    }
}
