/*
 * Navigation tree that passes tree events to its BaseTreeNode nodes: expansion makes a node build
 * its children, selection shows its panel, a popup trigger shows its menu, and rendering lets the
 * node style its cell. Nodes call back through childrenChanged after they load data, while
 * expandBranch and collapseBranch walk a subtree recursively. The fonts are static and shared by
 * all trees.
 */
package com.syrerio.itsrm.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The navigation tree of the main window. Its nodes (BaseTreeNode) build their children when
 * first expanded, show their panel when selected and their menu on a right click.
 */
public class BaseTree extends JTree implements TreeWillExpandListener, TreeSelectionListener
{
    public static Font plainFont = new Font("Dialog", Font.PLAIN, 12);
    public static Font boldFont = plainFont.deriveFont(Font.BOLD);

    public BaseTree(DefaultMutableTreeNode root)
    {
        // The true flag makes the model decide leaves by getAllowsChildren, so a node with no
        // children yet still shows a handle and can be expanded to load them.
        super(new DefaultTreeModel(root, true));
        // The root is hidden, so its children appear as top-level entries with handles.
        setRootVisible(false);
        setShowsRootHandles(true);
        addTreeWillExpandListener(this);
        addTreeSelectionListener(this);
        setCellRenderer(new DefaultTreeCellRenderer()
        {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus)
            {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                // The renderer component is reused for every row, so the font is reset before the
                // node's render can change it; otherwise one node's bold font would carry over to
                // the next row.
                setFont(plainFont);
                if (value instanceof BaseTreeNode)
                    ((BaseTreeNode) value).render(this, BaseTree.this, sel, expanded, leaf, row, hasFocus);
                return this;
            }
        });
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // Both press and release are checked because platforms differ in which of the two
                // is the popup trigger.
                popup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                popup(e);
            }
        });
    }

    private void popup(MouseEvent e)
    {
        if (!e.isPopupTrigger())
            return;
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path != null && path.getLastPathComponent() instanceof BaseTreeNode)
        {
            // Selecting first fires valueChanged, so the node's panel is shown along with its
            // menu.
            setSelectionPath(path);
            ((BaseTreeNode) path.getLastPathComponent()).showPopupMenu(e);
        }
    }

    /** Lets the node build its children before it opens. */
    public void treeWillExpand(TreeExpansionEvent event)
    {
        // Children are built during the will-expand event, and nodeStructureChanged then updates
        // the model so the tree opens onto the new children instead of the old count.
        Object node = event.getPath().getLastPathComponent();
        if (node instanceof BaseTreeNode)
        {
            ((BaseTreeNode) node).expand(event);
            ((DefaultTreeModel) getModel()).nodeStructureChanged((BaseTreeNode) node);
        }
    }

    public void treeWillCollapse(TreeExpansionEvent event)
    {
    }

    public void valueChanged(TreeSelectionEvent event)
    {
        // The path is null when the selection is cleared, and then nothing is shown.
        TreePath path = event.getNewLeadSelectionPath();
        if (path != null && path.getLastPathComponent() instanceof BaseTreeNode)
            ((BaseTreeNode) path.getLastPathComponent()).select(event);
    }

    /**
     * Tells the tree that the children of node have changed (after an answer from the server); an
     * open node shows them.
     */
    public void childrenChanged(BaseTreeNode node)
    {
        ((DefaultTreeModel) getModel()).nodeStructureChanged(node);
    }

    /** Opens node and its descendants down to levels below it (0: all). */
    public void expandBranch(BaseTreeNode node, int levels)
    {
        // Expanding fires treeWillExpand, so the node has built its children before the loop
        // counts them.
        expandPath(new TreePath(node.getPath()));
        // levels drops by one per level, and 0 turns negative and never reaches 1, so the
        // recursion goes to the bottom; with 2 the node and its children open, but not its
        // grandchildren.
        if (levels == 1)
            return;
        for (int i = 0; i < node.getChildCount(); i++)
        {
            // Leaves are skipped, since a node without allowsChildren cannot be expanded.
            if (node.getChildAt(i) instanceof BaseTreeNode && node.getChildAt(i).getAllowsChildren())
                expandBranch((BaseTreeNode) node.getChildAt(i), levels - 1);
        }
    }

    /** Closes node and everything below it. */
    public void collapseBranch(BaseTreeNode node)
    {
        // Descendants are closed before the node itself, so JTree does not keep them expanded and
        // reopen them when the node is next opened.
        for (int i = 0; i < node.getChildCount(); i++)
        {
            if (node.getChildAt(i) instanceof BaseTreeNode)
                collapseBranch((BaseTreeNode) node.getChildAt(i));
        }
        collapsePath(new TreePath(node.getPath()));
    }
}
