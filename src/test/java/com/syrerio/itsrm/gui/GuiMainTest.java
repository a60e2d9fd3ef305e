/*
 * Signs on as admin or operator, opens the main window on the Swing event thread and walks its
 * navigation tree by label. The tests check which branches each role sees without a licence, that
 * the ping and alert labels fill with rows from the database, and that help for an unknown topic
 * falls back to a start page. All tree and window work runs inside EventQueue.invokeAndWait. Each
 * block disposes the window it opened before the next sign-on. Every test is skipped when the
 * graphics environment is headless.
 */
package com.syrerio.itsrm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.TStorm.gui.EditableObjectLabel;
import com.syrerio.itsrm.TStorm.gui.SraMigrationCreateOrEdit;
import com.syrerio.itsrm.server.TestServer;

/** The main window's tree after sign-on. Needs a display: run the build under xvfb-run. */
class GuiMainTest {

    /**
     * Expands the node's path, then returns the labels of the children it holds at that moment, in
     * tree order; children that arrive later are not waited for, which is why the ping test polls
     * with waitFor.
     */
    private static List<String> open(DefaultMutableTreeNode node) {
        GuiMain.tree.expandPath(new TreePath(node.getPath()));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++)
            labels.add(node.getChildAt(i).toString());
        return labels;
    }

    /**
     * Takes the first child whose label equals the given one exactly, and fails the test, naming
     * both the label and the node, when there is none.
     */
    private static DefaultMutableTreeNode child(TreeNode node, String label) {
        for (int i = 0; i < node.getChildCount(); i++)
            if (node.getChildAt(i).toString().equals(label))
                return (DefaultMutableTreeNode) node.getChildAt(i);
        throw new AssertionError(label + " not under " + node);
    }

    /**
     * The test accounts use the user name as the password; invokeAndWait ensures the window is
     * built and shown before its tree's root is read.
     */
    private static DefaultMutableTreeNode showTree(String user) throws Exception {
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        assertEquals(0, GuiClient.signon(user, user));
        EventQueue.invokeAndWait(() -> new GuiMain().setVisible(true));
        return (DefaultMutableTreeNode) GuiMain.tree.getModel().getRoot();
    }

    @Test
    void branchesFollowRoleAndLicence() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        // A one-element array lets the lambdas see the root, which is reassigned for the second
        // user.
        DefaultMutableTreeNode[] root = new DefaultMutableTreeNode[1];
        root[0] = showTree("admin");
        EventQueue.invokeAndWait(() -> {
            // no licence: the policy branch of the Data Manager stays hidden
            assertEquals(List.of("Monitoring", "Alerting", "Reporting"), open(child(root[0], "Data Manager")));
            DefaultMutableTreeNode admin = child(root[0], "Administrative Services");
            assertEquals(List.of("Production Environment Configuration", "Agent Configuration",
                "Job Configuration", "Server Configuration"), open(admin));
            List<String> server = open(child(admin, "Server Configuration"));
            assertTrue(server.contains("Role-to-Group Mappings"));
            assertFalse(server.contains("License Keys"));
            EditableObjectLabel sra = (EditableObjectLabel) child(child(admin, "Server Configuration"),
                "Storage Resource Agent Migrations");
            // Opening the migrations label's editor makes it the current data display and enables
            // the save button.
            sra.openEditor(null);
            assertTrue(DataDisplayInfo.getCurrent() instanceof SraMigrationCreateOrEdit);
            assertTrue(GuiMain.saveButton.isEnabled());
            GuiMain.pGuiMain.dispose();
        });
        // The admin window was disposed above, so GuiMain.tree now belongs to the operator's new
        // window.
        root[0] = showTree("operator");
        EventQueue.invokeAndWait(() -> {
            DefaultMutableTreeNode admin = child(root[0], "Administrative Services");
            // Expanded only for its effect, as in the admin case, before its Server Configuration
            // child is opened.
            open(admin);
            List<String> server = open(child(admin, "Server Configuration"));
            assertFalse(server.contains("Role-to-Group Mappings"));
            assertFalse(server.contains("Storage Resource Agent Migrations"));
            GuiMain.pGuiMain.dispose();
        });
    }

    @Test
    void pingsAndAlertsOpenToTheirRows() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        GuiClient.port = TestServer.port();
        // Each row is deleted before it is inserted so the test can run again on the same
        // database; schedule 8801 and alert 8802 should appear in the lists, while alert 8803, of
        // alert type 7, should not.
        TestServer.execute("DELETE FROM T_SCHEDULE WHERE SCHEDULE_ID = 8801",
            "INSERT INTO T_SCHEDULE (SCHEDULE_ID, NAME, CREATOR, JOB_TYPE) VALUES (8801, 'lab ping', 'admin', '2')",
            "DELETE FROM T_ALERT_DEFINITION WHERE ALERT_ID IN (8802, 8803)",
            "INSERT INTO T_ALERT_DEFINITION (ALERT_ID, NAME, ALERT_TYPE, CONDITION_ID) VALUES (8802, 'lab host alert', 6, 1)",
            "INSERT INTO T_ALERT_DEFINITION (ALERT_ID, NAME, ALERT_TYPE, CONDITION_ID) VALUES (8803, 'lab fs alert', 7, 1)");
        DefaultMutableTreeNode root = showTree("admin");
        // Filled inside the first invokeAndWait block, then read by the wait condition and by the
        // second block.
        DefaultMutableTreeNode[] labels = new DefaultMutableTreeNode[2];
        EventQueue.invokeAndWait(() -> {
            DefaultMutableTreeNode dm = child(root, "Data Manager");
            open(dm);
            open(labels[0] = child(child(dm, "Monitoring"), "Pings"));
            open(labels[1] = child(child(dm, "Alerting"), "Computer Alerts"));
        });
        // The rows arrive after expansion, so the test polls for up to ten seconds until both
        // labels have children.
        OnEdt.waitFor(() -> labels[0].getChildCount() > 0 && labels[1].getChildCount() > 0);
        EventQueue.invokeAndWait(() -> {
            assertTrue(open(labels[0]).contains("lab ping"));
            List<String> alerts = open(labels[1]);
            // The alert of type 6 shows under Computer Alerts and the one of type 7 does not.
            assertTrue(alerts.contains("lab host alert") && !alerts.contains("lab fs alert"), alerts.toString());
            GuiMain.pGuiMain.dispose();
        });
    }

    /**
     * Depth-first search for the first showing component of the type; a match that is not showing
     * is passed over, but its children are still searched. Returns null when none is found.
     */
    private static java.awt.Component find(java.awt.Container c, Class<?> type) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child) && child.isShowing())
                return child;
            if (child instanceof java.awt.Container) {
                java.awt.Component found = find((java.awt.Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    void helpOfATopicOpensBesideThePanel() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        showTree("operator");
        EventQueue.invokeAndWait(() -> {
            javax.swing.JButton source = new javax.swing.JButton();
            // A fresh button carries the help ID and serves as the event's source.
            javax.help.CSH.setHelpIDString(source, "fqz0_t_configure_devices");
            // a topic the help set does not hold shows the start page
            Help.getDisplayHelpFromSource().actionPerformed(new java.awt.event.ActionEvent(source, 0, ""));
            com.ibm.ps.ua.swing.UaHelpView view = (com.ibm.ps.ua.swing.UaHelpView) find(
                GuiMain.pGuiMain.getContentPane(), com.ibm.ps.ua.swing.UaHelpView.class);
            assertEquals("overview", view.getCurrentID());
            GuiMain.pGuiMain.dispose();
        });
    }
}
