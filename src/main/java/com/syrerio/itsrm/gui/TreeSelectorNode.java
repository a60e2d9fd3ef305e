/*
 * Holds one resource's NameList as the node's user object, or no NameList for a label, and decides
 * how the node reads, sorts and matches. A sorted node puts each TreeSelectorNode child in order
 * through add. key gives the identity that TreeSelector uses to match copies with originals, and
 * toString builds the text the tree shows.
 */
package com.syrerio.itsrm.gui;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import com.syrerio.itsrm.common.NameList;

/**
 * A node of the trees of a TreeSelector: one resource (its NameList), or a label over resources.
 */
public class TreeSelectorNode extends DefaultMutableTreeNode
{
    private static final long serialVersionUID = 1L;

    /** Whether the node may be moved between the trees. */
    private final boolean selectable;
    /** Whether the children are kept in order (sort key, then name). */
    private final boolean sorted;
    /**
     * When set, it orders children by their user objects in place of the sort key and name.
     */
    private final Comparator comparator;
    /** Whether the label shows the cluster (and its domain) of the resource. */
    private boolean clustered;
    private final boolean showDomain;
    /**
     * Starts true, so isSelectable follows selectable until setButtonFlag turns it off.
     */
    private boolean buttonFlag = true;
    /** Set once the children have been fetched from the server. */
    public boolean childrenFetched;
    /** Sorts before the name; labels use their id, "all" entries -1. */
    public int hiOrderSortKey;
    /** The node a copy in the selected tree was taken from, and its parent there. */
    TreeSelectorNode source;
    TreeSelectorNode sourceParent;

    public TreeSelectorNode(NameList nameList, boolean selectable, boolean selected, boolean expandable)
    {
        this(nameList, selectable, selected, expandable, false, null, false, false);
    }

    public TreeSelectorNode(NameList nameList, boolean selectable, boolean selected, boolean expandable,
        boolean sorted, Comparator comparator)
    {
        this(nameList, selectable, selected, expandable, sorted, comparator, false, false);
    }

    /**
     * @param selected   whether the node starts out selected in its tree
     * @param expandable whether the node has (or may fetch) children
     * @param comparator the order of the children when sorted (null: sort key, then name)
     */
    public TreeSelectorNode(NameList nameList, boolean selectable, boolean selected, boolean expandable,
        boolean sorted, Comparator comparator, boolean clustered, boolean showDomain)
    {
        // expandable becomes allowsChildren, which isLeaf reads.
        super(nameList, expandable);
        this.selectable = selectable;
        this.sorted = sorted;
        this.comparator = comparator;
        this.clustered = clustered;
        this.showDomain = showDomain;
    }

    public NameList getNameList()
    {
        return (NameList) getUserObject();
    }

    public boolean isSelectable()
    {
        return selectable && buttonFlag;
    }

    /** Whether the Add and Remove buttons act on the node. */
    public void setButtonFlag(boolean flag)
    {
        buttonFlag = flag;
    }

    public void setSortKey(int key)
    {
        hiOrderSortKey = key;
    }

    /** Shows the resource without its cluster. */
    public void setNonClusteredLabel()
    {
        clustered = false;
    }

    public boolean isLeaf()
    {
        // Uses allowsChildren rather than the child count, so an expandable node with no children
        // yet still draws as expandable.
        return !getAllowsChildren();
    }

    public void add(MutableTreeNode child)
    {
        // Unsorted nodes, and children of other types, are appended at the end.
        if (!sorted || !(child instanceof TreeSelectorNode))
        {
            super.add(child);
            return;
        }
        int i = 0;
        // Steps past every child that compares less or equal, so equal children keep their
        // insertion order. With sort keys [-1, 2, 2], a new child with key 2 goes to index 3.
        while (i < getChildCount() && compare((TreeSelectorNode) getChildAt(i), (TreeSelectorNode) child) <= 0)
            i++;
        insert(child, i);
    }

    private int compare(TreeSelectorNode a, TreeSelectorNode b)
    {
        if (comparator != null)
            return comparator.compare(a.getUserObject(), b.getUserObject());
        // A lower key comes first; only equal keys fall through to the name.
        if (a.hiOrderSortKey != b.hiOrderSortKey)
            return a.hiOrderSortKey < b.hiOrderSortKey ? -1 : 1;
        // Compares the shown text without regard to case, so a cluster suffix takes part in the
        // order.
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }

    /** Identity of the resource: its type and id. */
    String key()
    {
        NameList nl = getNameList();
        // Every node without a NameList gets the same key, so such nodes match each other wherever
        // keys are compared.
        return nl == null ? "" : nl.nlInfo + ":" + nl.nlID;
    }

    public String toString()
    {
        NameList nl = getNameList();
        if (nl == null)
            return "";
        // displayString takes the place of the name; a null name becomes the text "null" through
        // String.valueOf.
        String text = nl.displayString != null ? nl.displayString : String.valueOf(nl.nlName);
        if (clustered && nl.nlClusterName != null && nl.nlClusterName.length() > 0)
        {
            String cluster = nl.nlClusterName;
            // The domain is added only with showDomain set and a cluster shown: name db1, cluster
            // c1 and domain d give "db1 (c1.d)".
            if (showDomain && nl.nlClusterDomain != null && nl.nlClusterDomain.length() > 0)
                cluster += "." + nl.nlClusterDomain;
            text += " (" + cluster + ")";
        }
        return text;
    }
}
