/*
 * Exercises the LUN requests and the LUN panel against a storage server, pool, two volumes and one
 * host mapping inserted into the test server's repository. The first test sends list and
 * logical-unit requests through GuiClient and checks the answers. The second opens the main
 * window, expands the navigation tree down to the LUN, and waits for its tabbed panel. Both share
 * the GuiClient host and port set once before all tests.
 */
package com.syrerio.itsrm.San.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;

import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.TStorm.common.LogicalDisk;
import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** A storage server added to the repository, its LUNs and the LUN panel. */
class LunPanelTest {

    @BeforeAll
    static void addStorageServer() throws Exception {
        // GuiClient keeps its host and port in static fields, so every request in this class
        // reaches the test server.
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        // Each row is deleted before it is inserted, so a rerun against the same repository does
        // not hit duplicate keys. vol-b belongs to subsystem 7003, has no pool and no mapping, and
        // carries an overhead.
        TestServer.execute("DELETE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 7001",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, OS_TYPE) VALUES (7001, 'ds8k-lab', 25)",
            "DELETE FROM T_RES_STORAGE_POOL WHERE POOL_ID = 7101",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, RAID_LEVEL) VALUES (7101, 7001, 'p0', 'RAID5')",
            "DELETE FROM T_RES_STORAGE_VOLUME WHERE SVID = 7201",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, CAPACITY) VALUES (7201, 7001, 7101, 'vol-a', 1048576)",
            "DELETE FROM T_RES_VOLUME_MAPPING WHERE SVID = 7201",
            "INSERT INTO T_RES_VOLUME_MAPPING (SVID, HOST_PORT_WWPN, SUBSYSTEM_PORT_WWPN) VALUES (7201, '10000000C9000001', '5005076300000001')",
            "DELETE FROM T_RES_STORAGE_VOLUME WHERE SVID = 7202",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, NAME, CAPACITY, OVERHEAD) VALUES (7202, 7003, 'vol-b', 1048576, 4096)");
    }

    /**
     * Sends a LIST request for the given list kind and computer ID. Errors come back only in the
     * Response's status, with no message dialog.
     */
    private static Response list(int which, int computerID) {
        GuiListReq glr = new GuiListReq();
        glr.listRequested = which;
        glr.computerID = computerID;
        return GuiClient.doSynchReqWithoutErrorMsg(GuiRequest.newRequest(GuiRequest.LIST, glr));
    }

    @Test
    void lunOfTheStorageServerIsListedWithItsDetails() {
        NameList server = null;
        // Scans every storage server for ID 7001. If it is missing, server stays null and the next
        // line fails.
        for (NameList nl : (NameList[]) list(GuiRequest.LIST_STORAGE_SERVERS, -1).responseData)
            if (nl.nlID == 7001)
                server = nl;
        assertEquals("ds8k-lab", server.nlName);
        assertEquals(25, server.nlID2);
        // Only vol-a is listed: vol-b belongs to subsystem 7003.
        NameList[] luns = (NameList[]) list(GuiRequest.LIST_LOGICAL_VOLUMES, 7001).responseData;
        assertEquals(1, luns.length);
        assertEquals("vol-a", luns[0].nlName);

        // the pools of the storage server, and the volumes of one pool
        assertEquals("p0", ((NameList[]) list(GuiRequest.LIST_STORAGE_POOLS, 7001).responseData)[0].nlName);
        GuiListReq glr = new GuiListReq();
        glr.listRequested = GuiRequest.LIST_LOGICAL_VOLUMES;
        glr.computerID = 7001;
        // groupID selects a pool, and no pool 7102 exists, since p0 is 7101, so the list is empty.
        glr.groupID = 7102;
        assertEquals(0, ((NameList[]) GuiClient.doSynchReqWithoutErrorMsg(
            GuiRequest.newRequest(GuiRequest.LIST, glr)).responseData).length);

        LogicalDisk ld = (LogicalDisk) GuiClient.doSynchReqWithoutErrorMsg(
            GuiRequest.makeLogicalUnitRequest(7001, 7201)).responseData;
        // The capacity comes back as the stored value divided by 512: 1048576 gives 2048.
        assertEquals(2048, ld.ldCapacity);
        assertEquals("RAID 5", com.syrerio.itsrm.TStorm.common.VolGroup.CONFIGS[ld.ldRaid]);
        // The first host path's second element is the subsystem port WWPN from the mapping row.
        assertEquals("5005076300000001", ld.ldHostPaths[0][1]);
        assertFalse(ld.notExposed());
        // a LUN with no host mapping is not exposed; its overhead is read
        ld = (LogicalDisk) GuiClient.doSynchReqWithoutErrorMsg(GuiRequest.makeLogicalUnitRequest(7003, 7202)).responseData;
        assertTrue(ld.notExposed());
        // The same division applies to overhead: 4096 gives 8.
        assertEquals(8, ld.ldOverhead);
        // a LUN of another storage server is not this one's
        assertEquals(12, GuiClient.doSynchReqWithoutErrorMsg(GuiRequest.makeLogicalUnitRequest(7002, 7201)).status);
    }

    /**
     * Tree nodes load in the background, so this retries up to 100 times, 50 ms apart, about 5
     * seconds. Each search runs on the event thread through invokeAndWait, with a one-element
     * array carrying the match out of the lambda. It throws AssertionError if the label never
     * appears.
     */
    private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, String label) throws Exception {
        for (int wait = 0; wait < 100; wait++) {
            DefaultMutableTreeNode[] found = new DefaultMutableTreeNode[1];
            EventQueue.invokeAndWait(() -> {
                for (int i = 0; i < node.getChildCount(); i++)
                    if (node.getChildAt(i).toString().equals(label))
                        found[0] = (DefaultMutableTreeNode) node.getChildAt(i);
            });
            if (found[0] != null)
                return found[0];
            Thread.sleep(50);
        }
        throw new AssertionError(label + " not under " + node);
    }

    /**
     * Expands on the event thread, which makes the tree fetch that node's children.
     */
    private static void open(DefaultMutableTreeNode node) throws Exception {
        EventQueue.invokeAndWait(() -> GuiMain.tree.expandPath(new TreePath(node.getPath())));
    }

    @Test
    void lunPanelOpensFromTheReportingBranch() throws Exception {
        // Needs a display for the main window, so the test is skipped when the environment is
        // headless.
        assumeFalse(GraphicsEnvironment.isHeadless());
        assertEquals(0, GuiClient.signon("operator", "operator"));
        EventQueue.invokeAndWait(() -> new GuiMain().setVisible(true));
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) GuiMain.tree.getModel().getRoot();
        DefaultMutableTreeNode dm = child(root, "Data Manager");
        open(dm);
        DefaultMutableTreeNode reporting = child(dm, "Reporting");
        open(reporting);
        DefaultMutableTreeNode server = child(reporting, "ds8k-lab");
        open(server);
        DefaultMutableTreeNode lunLabel = child(server, "LUNs");
        open(lunLabel);
        DefaultMutableTreeNode lun = child(lunLabel, "vol-a");
        // Selecting the LUN node makes the window show that LUN's panel in DataDisplayInfo.
        EventQueue.invokeAndWait(() -> GuiMain.tree.setSelectionPath(new TreePath(lun.getPath())));
        JTabbedPane[] tabs = new JTabbedPane[1];
        // Polls about 5 seconds until the current panel is a tabbed pane with at least two tabs,
        // reading it on the event thread each time.
        for (int wait = 0; wait < 100 && (tabs[0] == null || tabs[0].getTabCount() < 2); wait++) {
            Thread.sleep(50);
            EventQueue.invokeAndWait(() -> tabs[0] = (JTabbedPane) DataDisplayInfo.getCurrent().panel);
        }
        assertTrue(DataDisplayInfo.getCurrent() instanceof LogicalUnitDDI);
        EventQueue.invokeAndWait(() -> {
            assertEquals("LUN", tabs[0].getTitleAt(0));
            assertTrue(tabs[0].isEnabledAt(1), "host path tab");
            // The window is disposed on the event thread once the tabs have been checked.
            GuiMain.pGuiMain.dispose();
        });
    }
}
