/*
 * Builds a source tree whose unselectable root holds one selectable array node, and a selected
 * tree with only a root. It points a ComponentsTreeSelector at both, selects the array and presses
 * Add. The array must then appear under the selected root and among the selector's advisor nodes.
 */
package com.ibm.tpc.gui.perf.disk.vpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.planner.storage.AdvisorNodeEss;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TreeSelectorNode;

/** The advisor's picker of subcomponents: a chosen array is added to the selected tree. */
class ComponentsTreeSelectorTest {

    /**
     * Every node gets the same names, key string and numbers and differs only in its type;
     * selectable is passed as given, and its negation as the last TreeSelectorNode argument.
     */
    private static TreeSelectorNode node(short type, boolean selectable) {
        AdvisorNodeEss a = new AdvisorNodeEss(type, new String[] { "all", null, null, "DA1", "A7" }, "P0+ess", null,
            1L << 30, (short) 4, (short) 70, (short) 0);
        return new TreeSelectorNode(new ComponentNameList(a), selectable, false, !selectable);
    }

    @Test
    void addMovesTheChosenArrayToTheSelectedTree() {
        TreeSelectorNode root = node((short) 0, false), array = node((short) 4, true);
        root.add(array);
        JTree source = new JTree(new DefaultTreeModel(root));
        JTree selected = new JTree(new DefaultTreeModel(node((short) 0, false)));
        ComponentsTreeSelector selector = new ComponentsTreeSelector(source, selected);
        source.setSelectionPath(new TreePath(array.getPath()));
        // The button is found by its localized LABEL_ADD text, so the lookup works in any
        // language.
        button(selector, GuiUtil.getString("LABEL_ADD")).doClick();
        assertEquals(1, ((TreeSelectorNode) selected.getModel().getRoot()).getChildCount());
        assertTrue(selector.getSelectedAdvisorNodeEss().contains(((ComponentNameList) array.getUserObject()).getAdvisorNodeEss()));
    }

    /**
     * Depth-first search by button text; returns null when no button matches.
     */
    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText()))
                return (JButton) child;
            if (child instanceof Container && button((Container) child, text) != null)
                return button((Container) child, text);
        }
        return null;
    }
}
