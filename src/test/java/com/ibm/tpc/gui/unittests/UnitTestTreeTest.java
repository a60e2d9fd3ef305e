/*
 * Exercises the console's unit-test tree end to end against the test server. Each test signs on,
 * builds GuiMain on the event thread, expands a UnitTestMgrTreeLabel and selects its children. One
 * test edits a text field, saves through GuiMain's save button and reads the stored properties
 * back from the server. The other checks that an unsaved edit survives switching to another node
 * and back.
 */
package com.ibm.tpc.gui.unittests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static com.syrerio.itsrm.gui.OnEdt.onEdt;
import static com.syrerio.itsrm.gui.OnEdt.waitFor;

import java.awt.GraphicsEnvironment;
import java.util.Properties;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.server.TestServer;

/** The unit-test tree of the console: its editable panel loads and saves properties on the server. */
class UnitTestTreeTest {

    @Test
    void editablePanelSavesAndLoadsPropertiesThroughTheServer() throws Exception {
        // GuiMain and the panels are real Swing components, so the test is skipped on a headless
        // machine.
        assumeFalse(GraphicsEnvironment.isHeadless());
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        // The property table is reset to a single colour entry, so the panel has a known value to
        // show.
        TestServer.execute("DELETE FROM T_GUI_TEST_PROPERTY", "INSERT INTO T_GUI_TEST_PROPERTY VALUES ('colour', 'red')");
        assertEquals(0, GuiClient.signon("admin", "admin"));
        // GuiMain must exist before any node is selected, because the test drives saving through
        // its static saveButton.
        SwingUtilities.invokeAndWait(GuiMain::new);

        UnitTestMgrTreeLabel label = new UnitTestMgrTreeLabel();
        // Expanding with null creates three child nodes, and the third one's panel edits the
        // server-side properties.
        label.expand(null);
        assertEquals(3, label.getChildCount());
        BaseTreeNode node = (BaseTreeNode) label.getChildAt(2);
        // The node's display item and panel appear after selection, so the test polls until both
        // are set.
        SwingUtilities.invokeAndWait(() -> node.select(null));
        waitFor(() -> node.ddi != null && node.ddi.panel != null);
        // Component 1 of that panel is the text field holding the colour value loaded from the
        // server.
        JTextField colour = onEdt(() -> (JTextField) node.ddi.panel.getComponent(1));
        assertEquals("red", colour.getText());

        SwingUtilities.invokeAndWait(() -> {
            colour.setText("blue");
            // postActionEvent fires the field's action listeners as pressing Enter would, and that
            // is what enables Save.
            colour.postActionEvent();
        });
        assertTrue(onEdt(() -> GuiMain.saveButton.isEnabled()));
        SwingUtilities.invokeAndWait(() -> GuiMain.saveButton.doClick());
        // The save finishes off the event thread. Save turning disabled again is the signal that
        // it is done, after which no changes remain pending.
        waitFor(() -> !GuiMain.saveButton.isEnabled());
        assertFalse(((EditableDDITest2) node.ddi).changesPending());

        // Reads the stored properties straight from the server, so the new value is checked where
        // it was saved and not only in the panel.
        Properties stored = (Properties) TestServer.send((short) 5, (short) 64, null).responseData;
        assertEquals("blue", stored.getProperty("colour"));
    }

    @Test
    void editedPanelKeepsItsChangesAndSaveWhenShownAgain() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        assertEquals(0, GuiClient.signon("admin", "admin"));
        SwingUtilities.invokeAndWait(GuiMain::new);
        UnitTestMgrTreeLabel label = new UnitTestMgrTreeLabel();
        label.expand(null);
        // Child 0 is only a node to switch to. Child 1's panel has its text field as component 0.
        BaseTreeNode other = (BaseTreeNode) label.getChildAt(0);
        BaseTreeNode node = (BaseTreeNode) label.getChildAt(1);
        // The panel is read right after select inside one event-thread task, so for this node
        // selection builds the panel before returning.
        SwingUtilities.invokeAndWait(() -> {
            node.select(null);
            JTextField text = (JTextField) node.ddi.panel.getComponent(0);
            text.setText("edited");
            text.postActionEvent();
            other.select(null);
            // Save follows the selected node: switching away disables it, and coming back to the
            // edited node enables it again with the edit kept.
            assertFalse(GuiMain.saveButton.isEnabled());
            node.select(null);
            assertEquals("edited", ((JTextField) node.ddi.panel.getComponent(0)).getText());
            assertTrue(GuiMain.saveButton.isEnabled());
        });
    }
}
