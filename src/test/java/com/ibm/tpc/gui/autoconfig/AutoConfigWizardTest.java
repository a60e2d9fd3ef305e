/*
 * Runs the Swing console against the test server. signOnWith seeds repository rows with SQL, signs
 * on as admin and builds GuiMain. Each test then selects the subsystem tree node, clicks buttons
 * found by their action command and waits for the wizard dialog. All component access goes through
 * invokeAndWait, invokeLater or onEdt. Clicks whose handlers show a dialog are posted with
 * invokeLater, so the test thread stays free to find and close that dialog. The recursive finders
 * search component trees depth-first and return the first match, or null when there is none.
 */
package com.ibm.tpc.gui.autoconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static com.syrerio.itsrm.gui.OnEdt.onEdt;
import static com.syrerio.itsrm.gui.OnEdt.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.autoconfig.subsystem.SubsystemConnectionsStep;
import com.ibm.tpc.gui.disk.system.SubsystemDDI;
import com.ibm.tpc.gui.disk.system.SubsystemTableModel;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.TUIWizardPage;
import com.syrerio.itsrm.server.TestServer;

/**
 * The disk-systems panel lists the repository's subsystems and opens the configure-devices wizard
 * for a new one: a DS8000 form with an empty field is refused, a connection that does not pass the
 * server's test is not added, and Cancel closes the wizard.
 */
class AutoConfigWizardTest {

    @Test
    void diskSystemsPanelOpensTheWizardWhichRefusesAnEmptyFieldAndAFailedTest() throws Exception {
        // The row is deleted before it is inserted, so ID 1501 exists exactly once even if an
        // earlier run left it behind.
        signOnWith("DELETE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 1501",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, IP_ADDRESS, NAME, TYPE, MODEL)"
                + " VALUES (1501, '127.0.0.1', 'ds8k-1501', 'DS8000', '951')");

        // the disk-systems panel lists the subsystem
        BaseTreeNode node = SubsystemDDI.newTreeNode();
        // Selecting the node builds its panel. invokeAndWait makes sure the panel exists before it
        // is read.
        SwingUtilities.invokeAndWait(() -> node.select(null));
        // The table is the view of the scroll pane that is the panel's first child.
        JTable table = onEdt(() -> (JTable) ((JScrollPane) node.ddi.panel.getComponent(0)).getViewport().getView());
        waitFor(() -> table.getRowCount() > 0);
        List<Object> names = onEdt(() -> {
            List<Object> l = new ArrayList<Object>();
            for (int r = 0; r < table.getRowCount(); r++)
                l.add(table.getValueAt(r, SubsystemTableModel.SYS_ID));
            return l;
        });
        assertTrue(names.contains("ds8k-1501"), names.toString());
        // its status cell shows the label's text
        int row = names.indexOf("ds8k-1501");
        // prepareRenderer returns the renderer component already set up for that cell, so its text
        // is what the cell shows.
        assertEquals("Normal", onEdt(() -> ((JLabel) table.prepareRenderer(
            table.getCellRenderer(row, SubsystemTableModel.SYS_STATUS), row, SubsystemTableModel.SYS_STATUS)).getText()));

        // Add opens the wizard at its connections page
        SwingUtilities.invokeLater(onEdt(() -> button(node.ddi.panel, "add"))::doClick);
        AutoConfigWizard wizard = waitForWizard();
        SubsystemConnectionsStep step = (SubsystemConnectionsStep) wizard.connectionsStep;
        assertTrue(onEdt(() -> wizard.getCurrentPage() == step));
        AbstractButton add = onEdt(() -> button(step, "add"));

        // the DS8000 form (the first choice) with nothing filled in
        SwingUtilities.invokeLater(add::doClick);
        // Passing null disposes the message dialog without pressing a button. The refusal must
        // name the invalid address key or HMC.
        String refused = closeMessage(null);
        assertTrue(refused.contains("NAPI_DS8K_INVALID_HMC_ADDRESS") || refused.contains("HMC"), refused);
        // The refusal leaves Add enabled, so the same button is clicked again below.
        assertTrue(onEdt(add::isEnabled));

        // filled in: the server does not pass the connection test; nothing is added
        SwingUtilities.invokeAndWait(() -> {
            // Only editable fields that are showing are collected, in depth-first order, so
            // indices 0 to 2 are the first three visible fields of the current form.
            List<JTextField> fields = textFields(step, new ArrayList<JTextField>());
            fields.get(0).setText("127.0.0.1");
            fields.get(1).setText("admin");
            fields.get(2).setText("secret");
        });
        SwingUtilities.invokeLater(add::doClick);
        assertNotNull(closeMessage(null));
        // The test server fails the connection, so no connection is kept and Next stays disabled.
        assertEquals(0, (int) onEdt(() -> step.getNewConnections().size()));
        assertTrue(onEdt(() -> !step.getNextButton().isEnabled()));

        // the page's Cancel button, confirmed, closes the wizard
        SwingUtilities.invokeLater(step.getCancelButton()::doClick);
        // The confirmation is answered by clicking its Yes button, and then the wizard must
        // disappear.
        closeMessage("Yes");
        waitFor(() -> !wizard.isShowing());
    }

    @Test
    void wizardButtonsGoThroughThePagesWithTheAddedConnection() throws Exception {
        signOnWith();
        BaseTreeNode node = SubsystemDDI.newTreeNode();
        SwingUtilities.invokeAndWait(() -> node.select(null));
        SwingUtilities.invokeLater(onEdt(() -> button(node.ddi.panel, "add"))::doClick);
        AutoConfigWizard wizard = waitForWizard();
        SubsystemConnectionsStep step = (SubsystemConnectionsStep) wizard.connectionsStep;

        // a CIM agent at the data server's port passes the connection test
        SwingUtilities.invokeAndWait(() -> {
            // Index 4 of the first combo box selects another form, which changes the fields that
            // are showing. Field 2 is left as it is.
            combo(step).setSelectedIndex(4);
            List<JTextField> fields = textFields(step, new ArrayList<JTextField>());
            fields.get(0).setText("localhost");
            fields.get(1).setText(String.valueOf(TestServer.port()));
            fields.get(3).setText("cim");
        });
        SwingUtilities.invokeLater(onEdt(() -> button(step, "add"))::doClick);
        // The connection test runs in the background, so the test waits until one connection has
        // been added and Next is enabled.
        waitFor(() -> step.getNewConnections().size() == 1 && step.getNextButton().isEnabled());
        // The added connection is expected to be listed under this URL, built from the host and
        // the test server's port.
        String url = "https://localhost:" + TestServer.port();

        // Next hands the connection on to the discover page, Back returns
        press(wizard, "next");
        assertTrue(onEdt(() -> wizard.getCurrentPage() == wizard.discoverStep));
        assertTrue(onEdt(() -> listed(wizard.discoverStep).contains(url)), url);
        press(wizard, "previous");
        assertTrue(onEdt(() -> wizard.getCurrentPage() == step));
        // Five presses of Next from the connections page are expected to end on the results page.
        // The summary page's lists must still hold the URL.
        for (int i = 0; i < 5; i++)
            press(wizard, "next");
        assertTrue(onEdt(() -> wizard.getCurrentPage() == wizard.resultsStep));
        assertTrue(onEdt(() -> listed(wizard.summaryStep).contains(url)));
        press(wizard, "finish");
        waitFor(() -> !wizard.isShowing());
    }

    @Test
    void modifyKeepsTheTypeOfAnIfsSubsystem() throws Exception {
        // The modified connection must keep StorageSubsystemType.IFS as its device type.
        AutoConfigWizard wizard = modifyIfs(1502, "127.0.0.2");
        assertEquals(com.ibm.tpc.napi.migration.common.StorageSubsystemType.IFS,
            onEdt(() -> wizard.connectionsStep.getNewConnections().get(0).getDeviceType()));
        // The dialog is disposed so that waitForWizard in a later test cannot find this wizard
        // still showing.
        SwingUtilities.invokeAndWait(() -> ((JDialog) SwingUtilities.getWindowAncestor(wizard)).dispose());
    }

    @Test
    void updatingAnIfsRowKeepsBothTestedNodes() throws Exception {
        AutoConfigWizard wizard = modifyIfs(1503, "127.0.0.3");
        SubsystemConnectionsStep step = (SubsystemConnectionsStep) wizard.connectionsStep;
        // The update button appears only once Modify has loaded the selected row.
        waitFor(() -> button(step, "update") != null);

        // the connection test of the row answers both nodes of the IFS as passed
        java.util.HashMap<Object, Object> statuses = new java.util.HashMap<Object, Object>();
        for (String ip : new String[] { "127.0.0.3", "127.0.0.4" }) {
            com.ibm.tpc.napi.migration.common.NAPI napi = new com.ibm.tpc.napi.migration.common.NAPI();
            napi.setNapiIP(ip);
            statuses.put(napi, com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus.SUCCESS);
        }
        SwingUtilities.invokeAndWait(() -> step.handleResponse((short) 0, new com.syrerio.itsrm.request.Response((short) 0, statuses)));
        press(wizard, "next");
        // The count is read and the dialog closed before the assertion, so a failed assertion does
        // not leave the wizard open.
        int handedOn = onEdt(() -> step.getNewConnections().size());
        SwingUtilities.invokeAndWait(() -> ((JDialog) SwingUtilities.getWindowAncestor(wizard)).dispose());
        assertEquals(2, handedOn);
    }

    /** Opens Modify on a new IFS subsystem of the ID and address, signed on as admin. */
    private static AutoConfigWizard modifyIfs(int id, String ip) throws Exception {
        // The given ID and address are pasted into the SQL, and the name ifs-<id> is what the row
        // search below matches.
        signOnWith("DELETE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = " + id,
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, IP_ADDRESS, NAME, TYPE) VALUES (" + id + ", '" + ip + "', 'ifs-" + id + "', 'IFS')");
        BaseTreeNode node = SubsystemDDI.newTreeNode();
        SwingUtilities.invokeAndWait(() -> node.select(null));
        JTable table = onEdt(() -> (JTable) ((JScrollPane) node.ddi.panel.getComponent(0)).getViewport().getView());
        waitFor(() -> table.getRowCount() > 0);
        // Only the row with the matching name is selected. If no row matches, nothing is selected
        // and Modify acts on no row.
        SwingUtilities.invokeAndWait(() -> {
            for (int r = 0; r < table.getRowCount(); r++)
                if (("ifs-" + id).equals(table.getValueAt(r, SubsystemTableModel.SYS_ID)))
                    table.setRowSelectionInterval(r, r);
        });
        SwingUtilities.invokeLater(onEdt(() -> button(node.ddi.panel, "modify"))::doClick);
        return waitForWizard();
    }

    /** Puts the rows in the repository and opens the console signed on as admin. */
    private static void signOnWith(String... sql) throws Exception {
        // Without a display the test is skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // The static client settings must point at the test server before signon is called.
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        TestServer.execute(sql);
        assertEquals(0, GuiClient.signon("admin", "admin"));
        SwingUtilities.invokeAndWait(GuiMain::new);
    }

    /** Presses a navigation button of the page shown. */
    private static void press(AutoConfigWizard wizard, String which) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Any value other than next or previous presses Finish.
            TUIWizardPage page = (TUIWizardPage) wizard.getCurrentPage();
            ("next".equals(which) ? page.getNextButton() : "previous".equals(which) ? page.getPreviousButton()
                : page.getFinishButton()).doClick();
        });
    }

    /**
     * Joins the text of every element of every JList in the tree, one element per line. It returns
     * the empty string when there is none.
     */
    private static String listed(Container c) {
        String found = "";
        for (Component child : c.getComponents()) {
            if (child instanceof JList)
                for (int i = 0; i < ((JList<?>) child).getModel().getSize(); i++)
                    found += ((JList<?>) child).getModel().getElementAt(i) + "\n";
            else if (child instanceof Container)
                found += listed((Container) child);
        }
        return found;
    }

    /**
     * Returns the first combo box found depth-first, or null.
     */
    private static JComboBox<?> combo(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JComboBox)
                return (JComboBox<?>) child;
            if (child instanceof Container && combo((Container) child) != null)
                return combo((Container) child);
        }
        return null;
    }

    /**
     * Polls up to 100 times, 100 ms apart, which is about ten seconds. It looks for a showing
     * dialog whose content pane's first child is a scroll pane viewing the wizard.
     */
    private static AutoConfigWizard waitForWizard() throws Exception {
        for (int i = 0; i < 100; i++) {
            AutoConfigWizard w = onEdt(() -> {
                for (Window win : Window.getWindows())
                    if (win instanceof JDialog && win.isShowing()) {
                        Component c = ((JDialog) win).getContentPane().getComponent(0);
                        if (c instanceof JScrollPane && ((JScrollPane) c).getViewport().getView() instanceof AutoConfigWizard)
                            return (AutoConfigWizard) ((JScrollPane) c).getViewport().getView();
                    }
                return null;
            });
            if (w != null)
                return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no wizard shown");
    }

    /**
     * Matches on the action command, not the visible label, so the lookup works whatever text the
     * button shows.
     */
    private static AbstractButton button(Container c, String command) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && command.equals(((AbstractButton) child).getActionCommand()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, command);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    private static List<JTextField> textFields(Container c, List<JTextField> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField && ((JTextField) child).isEditable() && child.isShowing())
                found.add((JTextField) child);
            else if (child instanceof Container)
                textFields((Container) child, found);
        }
        return found;
    }

    /** Waits for the message dialog, closes it (with the button, if named) and returns its message. */
    private static String closeMessage(String buttonText) throws Exception {
        for (int i = 0; i < 100; i++) {
            String msg = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = pane((JDialog) w);
                        if (pane != null) {
                            AbstractButton b = buttonText == null ? null : buttonLabelled(pane, buttonText);
                            if (b != null)
                                b.doClick();
                            else
                                w.dispose();
                            return String.valueOf(pane.getMessage() instanceof JScrollPane
                                ? ((javax.swing.JTextArea) ((JScrollPane) pane.getMessage()).getViewport().getView()).getText()
                                : pane.getMessage());
                        }
                    }
                }
                return null;
            });
            if (msg != null)
                return msg;
            Thread.sleep(100);
        }
        throw new AssertionError("no message shown");
    }

    /**
     * Matches on the visible text, unlike button, which matches the action command.
     */
    private static AbstractButton buttonLabelled(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = buttonLabelled((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /**
     * Returns the first option pane found depth-first, or null.
     */
    private static JOptionPane pane(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane)
                return (JOptionPane) child;
            if (child instanceof Container) {
                JOptionPane p = pane((Container) child);
                if (p != null)
                    return p;
            }
        }
        return null;
    }
}
