package com.ibm.tpc.gui.autoconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.autoconfig.subsystem.SubsystemConnectionsStep;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.server.TestServer;

/**
 * The configure-devices wizard opened for a new subsystem: a DS8000 form with an empty field is
 * refused, and a connection the server cannot reach is not added.
 */
class AutoConfigWizardTest {

    @Test
    void emptyFieldIsRefusedAndFailedConnectionTestAddsNothing() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        assertEquals(0, GuiClient.signon("admin", "admin"));
        SwingUtilities.invokeAndWait(GuiMain::new);

        AutoConfigWizard wizard = onEdt(() -> {
            AutoConfigWizard w = new AutoConfigWizard(AutoConfigWizard.JUMP_TO_ADD_NEW_SUBSYSTEM);
            JDialog dialog = new JDialog(GuiMain.pGuiMain, false);
            dialog.getContentPane().add(new JScrollPane(w));
            dialog.pack();
            dialog.setVisible(true);
            return w;
        });
        SubsystemConnectionsStep step = (SubsystemConnectionsStep) wizard.connectionsStep;
        assertTrue(onEdt(() -> wizard.getCurrentPage() == step));
        AbstractButton add = onEdt(() -> button(step, "add"));

        // the DS8000 form (the first choice) with nothing filled in
        SwingUtilities.invokeLater(add::doClick);
        String refused = closeMessage();
        assertTrue(refused.contains("NAPI_DS8K_INVALID_HMC_ADDRESS") || refused.contains("HMC"), refused);
        assertTrue(onEdt(add::isEnabled));

        // filled in: the server tests the connection, which fails; nothing is added
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = textFields(step, new ArrayList<JTextField>());
            fields.get(0).setText("127.0.0.1");
            fields.get(1).setText("admin");
            fields.get(2).setText("secret");
        });
        SwingUtilities.invokeLater(add::doClick);
        assertNotNull(closeMessage());
        assertEquals(0, (int) onEdt(() -> step.getNewConnections().size()));
        assertTrue(onEdt(() -> !step.getNextButton().isEnabled()));
    }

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

    /** Waits for the message dialog, closes it and returns its message. */
    private static String closeMessage() throws Exception {
        for (int i = 0; i < 100; i++) {
            String msg = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = pane((JDialog) w);
                        if (pane != null) {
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

    private static <T> T onEdt(Callable<T> c) throws Exception {
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = c.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }
}
