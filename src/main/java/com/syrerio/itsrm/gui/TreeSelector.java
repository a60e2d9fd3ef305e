/*
 * Keeps the Add and Remove buttons enabled only while their tree has a selectable node chosen. Add
 * copies each chosen node under the node the Reparenter names, rebuilding as many levels of its
 * source path as asked and reusing copies already there. With move set, the original leaves the
 * source tree and Remove restores it. The excludes set and the two prune methods let callers trim
 * freshly fetched children against what the user has already moved, and getNameList reads the
 * result.
 */
package com.syrerio.itsrm.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.syrerio.itsrm.common.MutableInteger;
import com.syrerio.itsrm.common.NameList;

/**
 * Picks resources from a source tree into a selected tree (both of TreeSelectorNodes): the Add
 * button copies the chosen nodes across, Remove takes them out again.
 */
public class TreeSelector extends JPanel implements TreeSelectionListener, ActionListener
{
    private static final long serialVersionUID = 1L;

    /** Finds where in the selected tree a resource goes. */
    public interface Reparenter
    {
        /**
         * The node under excludeRoot that the resource goes under; levels is set to how many
         * levels of the resource's source path are copied (1: the resource alone).
         */
        TreeSelectorNode reparent(TreeSelectorNode excludeRoot, NameList name, MutableInteger levels);
    }

    protected JTree sourceTree;
    protected JTree selectedTree;
    protected JLabel leftTitle = new JLabel(GuiUtil.getString("LABEL_AVAILABLE"));
    protected JLabel rightTitle = new JLabel(GuiUtil.getString("LABEL_SELECTED"));
    /**
     * May be null; every resource then goes straight under the selected root.
     */
    private final Reparenter reparenter;
    /** Whether a selected resource leaves the source tree. */
    private final boolean move;
    /** Resources taken out of the selection; lists fetched for the selected tree leave them out. */
    private final HashSet<String> excludes = new HashSet<String>();
    private final JButton addButton = new JButton(GuiUtil.getString("LABEL_ADD"));
    private final JButton removeButton = new JButton(GuiUtil.getString("LABEL_REMOVE"));

    public TreeSelector(JTree sourceTree, JTree selectedTree, Reparenter reparenter)
    {
        this(sourceTree, selectedTree, reparenter, true);
    }

    /** @param move whether a selected resource leaves the source tree */
    public TreeSelector(JTree sourceTree, JTree selectedTree, Reparenter reparenter, boolean move)
    {
        super(new GridLayout(1, 3, 5, 5));
        this.sourceTree = sourceTree;
        this.selectedTree = selectedTree;
        this.reparenter = reparenter;
        this.move = move;
        // Both trees report selection changes here, so the buttons follow either tree.
        sourceTree.addTreeSelectionListener(this);
        selectedTree.addTreeSelectionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        // Disabled until a selectable node is chosen.
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        add(getLeftPane(new JScrollPane(sourceTree), leftTitle));
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
        buttons.add(Box.createVerticalGlue());
        buttons.add(addButton);
        buttons.add(removeButton);
        buttons.add(Box.createVerticalGlue());
        add(buttons);
        add(getRightPane(new JScrollPane(selectedTree), rightTitle));
        // Starts the selection with no excludes.
        setUpExcludes();
    }

    protected JPanel getLeftPane(JComponent component, JLabel title)
    {
        JPanel pane = new JPanel(new BorderLayout());
        pane.add(title, BorderLayout.NORTH);
        pane.add(component, BorderLayout.CENTER);
        return pane;
    }

    /**
     * Builds the same title-above-content pane as the left side; a subclass may override either
     * side on its own.
     */
    protected JPanel getRightPane(JComponent component, JLabel title)
    {
        return getLeftPane(component, title);
    }

    public void valueChanged(TreeSelectionEvent event)
    {
        updateButtons();
    }

    private void updateButtons()
    {
        addButton.setEnabled(hasSelectable(sourceTree));
        removeButton.setEnabled(hasSelectable(selectedTree));
    }

    private static boolean hasSelectable(JTree tree)
    {
        // getSelectionPaths gives null when nothing is chosen, and the loop condition covers that.
        // One selectable node among the chosen ones is enough. Every node in either tree must be a
        // TreeSelectorNode, because of the cast.
        TreePath[] paths = tree.getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            if (((TreeSelectorNode) paths[i].getLastPathComponent()).isSelectable())
                return true;
        }
        return false;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == addButton)
            addSelection();
        else if (e.getSource() == removeButton)
            removeSelection();
    }

    private void addSelection()
    {
        TreePath[] paths = sourceTree.getSelectionPaths();
        DefaultTreeModel srcModel = (DefaultTreeModel) sourceTree.getModel();
        DefaultTreeModel selModel = (DefaultTreeModel) selectedTree.getModel();
        TreeSelectorNode selRoot = (TreeSelectorNode) selModel.getRoot();
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            TreeSelectorNode node = (TreeSelectorNode) paths[i].getLastPathComponent();
            if (!node.isSelectable())
                continue;
            // Defaults to 1, so with no reparenter, or one that leaves the value alone, only the
            // resource itself is copied.
            MutableInteger levels = new MutableInteger(1);
            TreeSelectorNode parent = reparenter == null ? null
                : reparenter.reparent(selRoot, node.getNameList(), levels);
            // A null answer from the reparenter also puts the resource under the selected root.
            if (parent == null)
                parent = selRoot;
            // copy the source path of the resource, the given number of levels, reusing copies
            TreeNode[] path = node.getPath();
            // Copies the last levels entries of the source path but never index 0, the source
            // root. For path [root, host, disk] with levels 2, k starts at 1: host is copied under
            // parent and disk under that copy. Levels 5 would still start at 1.
            for (int k = Math.max(1, path.length - levels.value); k < path.length; k++)
                parent = copyInto(parent, (TreeSelectorNode) path[k]);
            // A resource added again no longer counts as taken out, so later fetches for the
            // selected tree keep it.
            excludes.remove(node.key());
            // Only the resource node leaves the source tree; its ancestors stay there.
            if (move)
                srcModel.removeNodeFromParent(node);
        }
        // One reload after all inserts, because copyInto adds children straight to the nodes
        // without model events. Every level is then expanded so the new copies show.
        selModel.reload();
        expandAll(selectedTree, new TreePath(selRoot), true);
        updateButtons();
    }

    private static TreeSelectorNode copyInto(TreeSelectorNode parent, TreeSelectorNode node)
    {
        // Matching children by key means that adding a resource twice, or two resources with a
        // shared ancestor, reuses the copy already there. The returned node becomes the parent for
        // the next level.
        for (Enumeration e = parent.children(); e.hasMoreElements();)
        {
            TreeSelectorNode child = (TreeSelectorNode) e.nextElement();
            if (child.key().equals(node.key()))
                return child;
        }
        // The copy keeps the original's selectable flag and whether it allows children. The
        // four-argument constructor makes it unsorted and unclustered.
        TreeSelectorNode copy = new TreeSelectorNode(node.getNameList(), node.isSelectable(), true, node.getAllowsChildren());
        // Set because the copy's children come only from copying.
        copy.childrenFetched = true;
        // Records the original and its parent before Add may detach it, so Remove can put it back
        // later.
        copy.source = node;
        copy.sourceParent = (TreeSelectorNode) node.getParent();
        // Keeps the copy in the same place as its original among sorted siblings.
        copy.hiOrderSortKey = node.hiOrderSortKey;
        parent.add(copy);
        return copy;
    }

    private void removeSelection()
    {
        TreePath[] paths = selectedTree.getSelectionPaths();
        DefaultTreeModel srcModel = (DefaultTreeModel) sourceTree.getModel();
        DefaultTreeModel selModel = (DefaultTreeModel) selectedTree.getModel();
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            TreeSelectorNode node = (TreeSelectorNode) paths[i].getLastPathComponent();
            // Unselectable nodes and the root (which has no parent) stay; removeNodeFromParent
            // rejects a node without a parent.
            if (!node.isSelectable() || node.getParent() == null)
                continue;
            // Recorded so that later fetches for the selected tree leave the resource out. The
            // original comes back only with move set and only while it is still detached. It is
            // appended after its former siblings rather than at its old index.
            excludes.add(node.key());
            // a resource back from the selection returns under its source parent
            if (move && node.source != null && node.source.getParent() == null && node.sourceParent != null)
                srcModel.insertNodeInto(node.source, node.sourceParent, node.sourceParent.getChildCount());
            // Going through the model tells the tree at once, so no reload is needed.
            selModel.removeNodeFromParent(node);
        }
        updateButtons();
    }

    /** Starts a new selection: no resource counts as taken out of it. */
    public void setUpExcludes()
    {
        excludes.clear();
    }

    /** Takes the children of node (just fetched for the selected tree) that were taken out. */
    public void pruneExcluded(TreeSelectorNode node)
    {
        // Walks from the last child down, so a removal never shifts children still to be checked.
        // A single structure-changed event afterwards redraws the node.
        for (int i = node.getChildCount() - 1; i >= 0; i--)
        {
            if (excludes.contains(((TreeSelectorNode) node.getChildAt(i)).key()))
                node.remove(i);
        }
        ((DefaultTreeModel) selectedTree.getModel()).nodeStructureChanged(node);
    }

    /**
     * Takes the children of node (just fetched for the source tree) that are selected already,
     * looking under the selected tree's label with the sort key (or in the whole tree).
     */
    public void pruneSelected(TreeSelectorNode node, int sortKey)
    {
        // Without move the source tree keeps every resource, so there is nothing to prune.
        if (!move)
            return;
        TreeSelectorNode within = (TreeSelectorNode) selectedTree.getModel().getRoot();
        // Narrows the search to the top-level label of the selected tree whose sort key matches. A
        // sortKey of 0 never matches, so the whole tree is searched. If several labels share the
        // key, the last one wins.
        for (Enumeration e = within.children(); e.hasMoreElements();)
        {
            TreeSelectorNode label = (TreeSelectorNode) e.nextElement();
            if (label.hiOrderSortKey == sortKey && sortKey != 0)
                within = label;
        }
        HashSet<String> selected = new HashSet<String>();
        // The preorder walk covers every depth below the scope, including the scope node itself.
        for (Enumeration e = within.preorderEnumeration(); e.hasMoreElements();)
        {
            TreeSelectorNode n = (TreeSelectorNode) e.nextElement();
            if (n.isSelectable())
                selected.add(n.key());
        }
        // Backwards for the same reason as in pruneExcluded.
        for (int i = node.getChildCount() - 1; i >= 0; i--)
        {
            if (selected.contains(((TreeSelectorNode) node.getChildAt(i)).key()))
                node.remove(i);
        }
        ((DefaultTreeModel) sourceTree.getModel()).nodeStructureChanged(node);
    }

    /** The resources of the selected tree, as a list of copies linked through nlNext. */
    public NameList getNameList()
    {
        // head and tail build the chain in preorder in one pass. The result is null when the
        // selected tree holds nothing selectable.
        NameList head = null, tail = null;
        TreeSelectorNode root = (TreeSelectorNode) selectedTree.getModel().getRoot();
        for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();)
        {
            TreeSelectorNode n = (TreeSelectorNode) e.nextElement();
            // Labels without a NameList are skipped. The selectable check also drops nodes whose
            // button flag is off.
            if (!n.isSelectable() || n.getNameList() == null)
                continue;
            NameList copy = NameList.cloneNameList(n.getNameList());
            // Cleared before linking, so each entry ends the chain until the next one is appended.
            copy.nlNext = null;
            if (tail == null)
                head = copy;
            else
                tail.nlNext = copy;
            tail = copy;
        }
        return head;
    }

    /** Opens (or closes) every node below parent. */
    public static void expandAll(JTree tree, TreePath parent, boolean expand)
    {
        // Recurses into the children before acting on parent, so the work goes bottom-up.
        // Collapsing therefore leaves every level closed, not only the top one.
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        for (Enumeration e = node.children(); e.hasMoreElements();)
            expandAll(tree, parent.pathByAddingChild(e.nextElement()), expand);
        if (expand)
            tree.expandPath(parent);
        else
            tree.collapsePath(parent);
    }
}
