/*
 * Drives the real Swing GUI against a TestServer database seeded with one IFS subsystem, pool and
 * volume. The test walks the tree from the root through Data Manager and Reporting down to the
 * volume. At each step it checks which DataDisplayInfo is current and that collapsing and
 * re-expanding a node does not add its children again. All tree reads and writes go through
 * EventQueue.invokeAndWait, because the tree model belongs to the event thread. Child nodes may
 * appear only after the server answers, so lookups poll instead of reading once.
 */
package com.syrerio.itsrm.TStorm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.disk.system.SubsystemDDI;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.server.TestServer;

/** A NAS (IFS) device of the repository in the reporting branch, with its pools and NSDs. Needs a display. */
class IfsNodeTest {

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), for a child whose toString equals
     * the label. When found, it expands the child so that the child's own children start loading,
     * then returns it. Otherwise it fails with an AssertionError naming the label and the parent.
     */
    private static DefaultMutableTreeNode open(DefaultMutableTreeNode node, String label) throws Exception {
        for (int wait = 0; wait < 100; wait++) {
            // A one-element array acts as a holder, because the lambda run on the event thread
            // cannot assign a local variable.
            DefaultMutableTreeNode[] found = new DefaultMutableTreeNode[1];
            EventQueue.invokeAndWait(() -> {
                for (int i = 0; i < node.getChildCount(); i++)
                    if (node.getChildAt(i).toString().equals(label))
                        found[0] = (DefaultMutableTreeNode) node.getChildAt(i);
            });
            if (found[0] != null) {
                EventQueue.invokeAndWait(() -> GuiMain.tree.expandPath(new TreePath(found[0].getPath())));
                return found[0];
            }
            Thread.sleep(50);
        }
        throw new AssertionError(label + " not under " + node);
    }

    private static void select(DefaultMutableTreeNode node) throws Exception {
        EventQueue.invokeAndWait(() -> GuiMain.tree.setSelectionPath(new TreePath(node.getPath())));
    }

    @Test
    void ifsDeviceOpensToItsPoolsAndNsds() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        // Each fixed ID (7301, 7401, 7501) is deleted before it is inserted, so a rerun against
        // the same database does not collide on keys. The volume row points at both the pool and
        // the subsystem.
        TestServer.execute("DELETE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 7301",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, TYPE) VALUES (7301, 'nas-1', 'IFS')",
            "DELETE FROM T_RES_STORAGE_POOL WHERE POOL_ID = 7401",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME) VALUES (7401, 7301, 'pool-a')",
            "DELETE FROM T_RES_STORAGE_VOLUME WHERE SVID = 7501",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME) VALUES (7501, 7301, 7401, 'nsd-1')");
        // A return of 0 is the signon result the rest of the test depends on.
        assertEquals(0, GuiClient.signon("admin", "admin"));
        EventQueue.invokeAndWait(() -> new GuiMain().setVisible(true));
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) GuiMain.tree.getModel().getRoot();
        DefaultMutableTreeNode reporting = open(open(root, "Data Manager"), "Reporting");
        DefaultMutableTreeNode nas = open(reporting, "nas-1 (file data source)");
        // the first right-click, on the node not yet selected, selects it and shows its launch menu
        EventQueue.invokeAndWait(() -> {
            Rectangle r = GuiMain.tree.getPathBounds(new TreePath(nas.getPath()));
            // A synthetic right-button press, 2 pixels inside the node's row bounds, with click
            // count 1 and the popup-trigger flag set.
            GuiMain.tree.dispatchEvent(new MouseEvent(GuiMain.tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
            MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
            assertTrue(shown.length > 0 && shown[0] instanceof JPopupMenu);
            // Clears the open menu so that it does not capture input in the later steps.
            MenuSelectionManager.defaultManager().clearSelectedPath();
        });
        assertTrue(DataDisplayInfo.getCurrent() instanceof SubsystemDDI);
        // opened again, it shows its children once
        EventQueue.invokeAndWait(() -> {
            GuiMain.tree.collapsePath(new TreePath(nas.getPath()));
            GuiMain.tree.expandPath(new TreePath(nas.getPath()));
            // After collapse and re-expand, the node must still have exactly 2 children, not a
            // repeated set.
            assertEquals(2, nas.getChildCount());
        });
        DefaultMutableTreeNode nsds = open(open(open(nas, "Storage pools"), "pool-a"), "NSDs");
        DefaultMutableTreeNode nsd = open(nsds, "nsd-1");
        select(nsd);
        assertTrue(DataDisplayInfo.getCurrent() instanceof IFSNSDDDI);
        // the NSD opened again shows its file systems label once
        EventQueue.invokeAndWait(() -> {
            GuiMain.tree.collapsePath(new TreePath(nsd.getPath()));
            GuiMain.tree.expandPath(new TreePath(nsd.getPath()));
            // The NSD node must keep a single child after being reopened.
            assertEquals(1, nsd.getChildCount());
        });
        // Disposes the main window so it does not outlive the test.
        EventQueue.invokeAndWait(() -> GuiMain.pGuiMain.dispose());
    }
}
