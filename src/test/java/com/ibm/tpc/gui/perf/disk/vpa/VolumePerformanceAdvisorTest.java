/*
 * Runs the volume performance advisor against the test server. The first test writes two subsystem
 * rows, opens the advisor's panel and polls for its list dialog. It then picks from that list,
 * moves the pick across and checks the step's selection. The second runs a create-volume job for
 * an existing volume and polls the repository for its host port mappings. Helpers find components
 * by walking the container tree.
 */
package com.ibm.tpc.gui.perf.disk.vpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static com.syrerio.itsrm.gui.OnEdt.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.planner.storage.AdvisorNodeEss;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.server.TestServer;

/**
 * The volume performance advisor asks the server for the subsystems and for those with performance
 * data; an ESS without performance data is offered in its modal list, a DS8000 is not, and the ESS
 * chosen there can be selected.
 */
class VolumePerformanceAdvisorTest {

    @Test
    void essWithoutPerformanceDataIsOfferedInTheListDialogAndCanBeSelected() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        // Row 1701 has a serial number and row 1702 has none; both are replaced first so the test
        // can run again on the same repository.
        TestServer.execute("DELETE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID IN (1701, 1702)",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DISPLAY_NAME, TYPE, MODEL, SERIAL_NUMBER)"
                + " VALUES (1701, 'ess-1701', 'ESS-2105-1701', 'ESS', '800', '1701')",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DISPLAY_NAME, TYPE, MODEL)"
                + " VALUES (1702, 'ds8k-1702', 'DS8000-1702', 'DS8000', '951')");
        assertEquals(0, GuiClient.signon("admin", "admin"));
        SwingUtilities.invokeAndWait(GuiMain::new);

        VolumePerformanceDDI ddi = new VolumePerformanceDDI();
        SwingUtilities.invokeAndWait(ddi::reDisplay);
        VolumePerformanceSubsystemStep step = ddi.vpaPanel.subsystemStep;

        // the server knows no performance data: the ESS is offered in the list dialog, the DS8000 not
        JDialog dialog = null;
        // Polls the open windows up to 100 times for a showing one whose class's simple name is
        // ListDialog; the sleep follows every try, including the one that finds it, so at least
        // 100 ms pass.
        for (int i = 0; i < 100 && dialog == null; i++) {
            dialog = onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getSimpleName().equals("ListDialog"))
                        return (JDialog) w;
                return null;
            });
            Thread.sleep(100);
        }
        assertTrue(dialog != null, "no list of subsystems without performance data");
        JDialog d = dialog;
        // The first JList found depth-first in the dialog is taken as its list.
        JList list = onEdt(() -> components(d, JList.class, new ArrayList<JList>()).get(0));
        List<Object> ids = onEdt(() -> items(list.getModel()));
        assertTrue(ids.contains("ESS-2105-1701"), ids.toString());
        assertFalse(ids.contains("DS8000-1702"), ids.toString());

        // OK adds the chosen one to the available subsystems; moved across, it is selected by its ESS id
        SwingUtilities.invokeAndWait(() -> list.setSelectedValue("ESS-2105-1701", false));
        // OK is found by its localized label, and click presses every button with that text.
        SwingUtilities.invokeAndWait(() -> click(d, Util.getString("PERF_BUTTON_OK")));
        // The first JList under the step is taken as the source list of available subsystems.
        JList source = onEdt(() -> components(step, JList.class, new ArrayList<JList>()).get(0));
        List<Object> available = onEdt(() -> items(source.getModel()));
        assertTrue(available.contains("ESS-2105-1701"), available.toString());
        SwingUtilities.invokeAndWait(() -> {
            source.setSelectedIndex(available.indexOf("ESS-2105-1701"));
            click(step, ">>");
        });
        assertTrue(onEdt(() -> step.getNextButton().isEnabled()));
        // The selection reads ESS-800-1701, the row's TYPE, MODEL and SERIAL_NUMBER joined by
        // hyphens, while the lists showed its DISPLAY_NAME, ESS-2105-1701.
        assertEquals("[ESS-800-1701]", String.valueOf(onEdt(step::getSelectedList)));
    }

    @Test
    void anExistingVolumeIsAssignedTheHostPortsItLacks() throws Exception {
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        // Volume 1711 sits on subsystem 1701 and starts with one mapping; its mappings and the
        // volume itself are removed first.
        TestServer.execute("DELETE FROM T_RES_VOLUME_MAPPING WHERE SVID = 1711", "DELETE FROM T_RES_STORAGE_VOLUME WHERE SVID = 1711",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, NAME, CAPACITY) VALUES (1711, 1701, 'v1711', 1024)",
            "INSERT INTO T_RES_VOLUME_MAPPING (SVID, HOST_PORT_WWPN) VALUES (1711, '10000000C9001711')");
        assertEquals(0, GuiClient.signon("admin", "admin"));
        AdvisorNodeEss existing = new AdvisorNodeEss((short) 6, new String[7], "1710+ess-1701", "1711", 0, (short) 4,
            (short) 40, (short) 1);
        // Each host port is given as a WWPN followed by the host name in brackets; the first is
        // already mapped and the second is not.
        new VolumePerformanceCreateVolumeRun(new AdvisorNodeEss[] { existing },
            new Vector<String>(Arrays.asList("10000000C9001711(hostA)", "10000000C9001712(hostB)"))).run();
        // The job may finish after run returns, so the test polls up to 100 times, 100 ms apart,
        // while the count is still 1.
        for (int i = 0; i < 100 && TestServer.query("SELECT COUNT(*) FROM T_RES_VOLUME_MAPPING WHERE SVID = 1711").equals("1"); i++)
            Thread.sleep(100);
        assertEquals("10000000C9001711,10000000C9001712",
            TestServer.query("SELECT HOST_PORT_WWPN FROM T_RES_VOLUME_MAPPING WHERE SVID = 1711 ORDER BY 1"));
    }

    private static void click(Container c, String text) {
        for (AbstractButton b : components(c, AbstractButton.class, new ArrayList<AbstractButton>()))
            if (text.equals(b.getText()))
                b.doClick();
    }

    private static List<Object> items(ListModel model) {
        List<Object> l = new ArrayList<Object>();
        for (int i = 0; i < model.getSize(); i++)
            l.add(String.valueOf(model.getElementAt(i)));
        return l;
    }

    /**
     * Adds every component of the given type in depth-first order and keeps descending into
     * matches, so nested matches are found too.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> components(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add((T) child);
            if (child instanceof Container)
                components((Container) child, type, found);
        }
        return found;
    }
}
