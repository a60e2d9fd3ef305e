/*
 * Checks the launch-in-context lookups against the test server, whose static setup writes one
 * subsystem row and two launch points. The first test builds a popup menu for that subsystem and
 * for an unknown id, then reads the labels of the menu items. The second replaces the signed-on
 * token and expects the server, the token check and the launch point lookup all to refuse it. Both
 * tests sign on first, using the shared static GuiClient settings made in the setup.
 */
package com.ibm.tpc.gui.lic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.disk.system.SubsystemDDI;
import com.ibm.tpc.lic.launcher.LICTokenExpiredException;
import com.syrerio.itsrm.gui.CMSTokenVault;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** The launch-in-context menu of a subsystem, as the IFS node of the console opens it. */
class LICRequestHandlerTest {

    @BeforeAll
    static void repository() throws Exception {
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        // The table is created only if missing, and row 7 and every launch point are replaced, so
        // each run starts from these rows; lp1 names subsystem 7, while lp2 has an empty device id
        // and the type ExternalTool.
        TestServer.execute("CREATE TABLE IF NOT EXISTS T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID INTEGER NOT NULL PRIMARY KEY, "
                + "IP_ADDRESS VARCHAR(255), NAME VARCHAR(255), DISPLAY_NAME VARCHAR(255), USER_PROVIDED_NAME VARCHAR(255), TYPE VARCHAR(64))",
            "DELETE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 7",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, IP_ADDRESS, NAME, TYPE) VALUES (7, '127.0.0.1', 'DS8K-7', 'DS8000')",
            "DELETE FROM T_LIC_LAUNCH_POINT",
            "INSERT INTO T_LIC_LAUNCH_POINT VALUES ('lp1', '7', 'Subsystem', 'Storage manager', 'https://127.0.0.1/ds8k', 1)",
            "INSERT INTO T_LIC_LAUNCH_POINT VALUES ('lp2', '', 'ExternalTool', 'Monitor', 'https://127.0.0.1/monitor', 0)");
    }

    @Test
    void menuOfASubsystemHoldsItsLaunchPointsAndTheExternalTools() {
        assertEquals(0, GuiClient.signon("admin", "admin"));
        // as the IFS node does: the subsystem of its panel, then the menu of the subsystem's id
        SubsystemDDI ddi = new SubsystemDDI(7);
        ddi.getData(false);
        assertEquals("DS8K-7", ddi.getSubsystem().getName());
        JPopupMenu menu = new JPopupMenu();
        // The menu is asked for by the subsystem's internal id as a string, which getData(false)
        // loaded from row 7.
        new LICRequestHandler(menu).getMergedGraphEntity(String.valueOf(ddi.getSubsystem().getInternalId()),
            "storagesystem", "Subsystem");
        List<String> labels = labels(menu, new ArrayList<String>());
        assertTrue(labels.contains("Storage manager"), labels.toString());
        assertTrue(labels.contains("Monitor"), labels.toString());
        // the default element manager of the subsystem's entity
        assertTrue(labels.contains("Element manager"), labels.toString());

        // a device without launch points (and unknown to the repository) says so
        JPopupMenu other = new JPopupMenu();
        // Id 99 has neither a repository row nor a launch point, and the menu then holds the
        // no-managers item.
        new LICRequestHandler(other).getMergedGraphEntity("99", "storagesystem", "Subsystem");
        assertTrue(labels(other, new ArrayList<String>()).contains("No element managers found"));
    }

    @Test
    void tokenTheServerDoesNotKnowIsRefused() {
        assertEquals(0, GuiClient.signon("admin", "admin"));
        CMSTokenVault vault = CMSTokenVault.getInstance();
        // Keeps the signed-on user id and password but swaps the token for one the server never
        // issued.
        vault.setCredentials(vault.getUserId(), vault.getPwd(), "forged");
        assertThrows(LICTokenExpiredException.class,
            () -> LICGUIHelper.getInstance().doesValidTokenExist(Calendar.getInstance()));
        // the server gives no launch points for it
        Response answer = GuiClient.doSynchReqWithoutErrorMsg(
            GuiRequest.newRequest((short) 169, new String[] { "7", "Subsystem", "forged", "en" }));
        assertEquals(null, answer.responseData);
        assertTrue(answer.getErrorMessage().contains("GUI8331E"), answer.getErrorMessage());

        // nor does the launch point lookup, once the refusal (a message dialog) is closed
        if (GraphicsEnvironment.isHeadless())
            return;
        // getLDFLaunchPoints does not return until the refusal dialog is closed, so a thread
        // started beforehand polls up to 100 times, 100 ms apart, and disposes the first showing
        // JDialog it finds.
        Thread closer = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing()) {
                        w.dispose();
                        return;
                    }
                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            }
        });
        closer.start();
        assertNull(new LICRequestHandler().getLDFLaunchPoints("7", "Subsystem"));
    }

    /**
     * Records the text of every JMenuItem, a JMenu included, and descends into submenus through
     * getMenuComponents and into a popup through getComponents; other components are ignored.
     */
    private static List<String> labels(Component c, List<String> found) {
        if (c instanceof JMenuItem)
            found.add(((JMenuItem) c).getText());
        if (c instanceof JMenu)
            for (Component child : ((JMenu) c).getMenuComponents())
                labels(child, found);
        else if (c instanceof JPopupMenu)
            for (Component child : ((JPopupMenu) c).getComponents())
                labels(child, found);
        return found;
    }
}
