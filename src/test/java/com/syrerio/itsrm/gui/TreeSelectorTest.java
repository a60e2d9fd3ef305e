/*
 * Builds a small source tree (root, cluster 1, member 11) and a selection tree that holds one
 * label. It then drives TreeSelector through its add and remove buttons and checks where the
 * member ends up. The lambda given to the constructor always returns the label and sets levels to
 * 2, so an added member is copied under the label together with its parent cluster. pruneSelected
 * and pruneExcluded are then checked against freshly built nodes that repeat the moved member.
 */
package com.syrerio.itsrm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.common.NameList;

/** The two-tree picker that NASSelector and the performance advisor rest on. */
class TreeSelectorTest {

    /**
     * Node for a NameList with the given id, type and the name "n" followed by the id; the last
     * flag is the opposite of selectable.
     */
    private static TreeSelectorNode node(int id, int type, boolean selectable) {
        NameList nl = new NameList();
        nl.nlID = id;
        nl.nlInfo = type;
        nl.nlName = "n" + id;
        return new TreeSelectorNode(nl, selectable, false, !selectable);
    }

    /**
     * Depth-first search by exact button text; returns null when no button has that text.
     */
    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText()))
                return (JButton) child;
            if (child instanceof Container) {
                JButton b = button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    private static void press(TreeSelector s, String text) {
        // The button is found by the text GuiUtil.getString gives for the key, so the key must
        // match the shown label; if no button matches, the event's source is null.
        s.actionPerformed(new ActionEvent(button(s, GuiUtil.getString(text)), 0, ""));
    }

    @Test
    void selectionMovesUnderTheReparentedLabelAndBack() {
        TreeSelectorNode srcRoot = node(-9, -1, false);
        TreeSelectorNode cluster = node(1, 205, false);
        TreeSelectorNode member = node(11, 206, true);
        cluster.add(member);
        srcRoot.add(cluster);
        TreeSelectorNode selRoot = node(-9, -1, false);
        TreeSelectorNode label = node(-7, -1, false);
        label.setSortKey(-7);
        selRoot.add(label);
        JTree source = new JTree(new DefaultTreeModel(srcRoot));
        JTree selected = new JTree(new DefaultTreeModel(selRoot));
        TreeSelector s = new TreeSelector(source, selected, (root, name, levels) -> {
            levels.value = 2;
            return label;
        });

        // Only the leaf member is selected; the levels set by the lambda bring its cluster along.
        source.setSelectionPath(new TreePath(member.getPath()));
        press(s, "LABEL_ADD");
        // the member went under the label with its cluster, and left the source tree
        assertEquals(1, label.getChildCount());
        TreeSelectorNode copiedCluster = (TreeSelectorNode) label.getChildAt(0);
        assertEquals(1, copiedCluster.getNameList().nlID);
        assertEquals(0, cluster.getChildCount());
        NameList chosen = s.getNameList();
        assertEquals(11, chosen.nlID);
        // getNameList yields the member alone, with no next entry.
        assertNull(chosen.nlNext);

        // the same member fetched again for the source tree is left out
        cluster.add(node(11, 206, true));
        cluster.add(node(12, 206, true));
        // Drops the cluster's children that are already in the selection: the duplicate 11 goes
        // and 12 stays.
        s.pruneSelected(cluster, 0);
        assertEquals(1, cluster.getChildCount());
        assertEquals(12, ((TreeSelectorNode) cluster.getChildAt(0)).getNameList().nlID);

        // taken out again: back under its source parent, and left out of lists fetched for the selection
        TreeSelectorNode copied = (TreeSelectorNode) copiedCluster.getChildAt(0);
        selected.setSelectionPath(new TreePath(copied.getPath()));
        press(s, "LABEL_REMOVE");
        assertNull(s.getNameList());
        // The original member object returns, not a copy, and sits after 12 at index 1.
        assertSame(member, cluster.getChildAt(1));
        TreeSelectorNode fetched = node(-7, -1, false);
        fetched.add(node(11, 206, true));
        // Once removed, member 11 is left out of lists fetched for the selection tree, so the
        // fetched label ends up empty.
        s.pruneExcluded(fetched);
        assertEquals(0, fetched.getChildCount());
    }
}
