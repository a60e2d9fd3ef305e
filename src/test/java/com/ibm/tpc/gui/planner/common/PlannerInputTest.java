/*
 * Drives the storage planner's Swing pieces against a running test server. A one-time sign-on
 * first seeds workload profiles, a thin-provisioning profile, an encrypted pool and a small fabric
 * topology through SQL. Each test then builds its component on the event dispatch thread with
 * onEdt and polls with waitFor until the state loaded from the server arrives. The first test
 * checks that the new-volume settings fill their combo boxes from the server and keep the values
 * passed in. The second removes a resource from the input panel's tree, then adds one back through
 * the selection dialog, which lists the server's topology.
 */
package com.ibm.tpc.gui.planner.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static com.syrerio.itsrm.gui.OnEdt.onEdt;
import static com.syrerio.itsrm.gui.OnEdt.waitFor;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.planner.PlannerWizard;
import com.ibm.tpc.gui.planner.SelectionGraphModel;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.gui.planner.treetable.PlannerInputModel;
import com.ibm.tpc.gui.provisioning.ProvisioningProfileData;
import com.ibm.tpc.gui.provisioning.ProvisioningVolumes;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.server.TestServer;

/** The SAN planner wizard's input panel and its new-volume settings, signed on to the server. */
class PlannerInputTest {

    @BeforeAll
    static void signOn() throws Exception {
        // The tests build real windows and dialogs, so on a headless machine the whole class is
        // skipped instead of failing.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // The client connection settings are static, so they must be set before signon and then
        // apply to every test in the class.
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        // Most seeds delete their rows before inserting them, so reruns start from the same data.
        // The workload profile table is emptied outright, so the combo box later lists exactly the
        // two names inserted here.
        TestServer.execute("DELETE FROM T_PMM_WORKLOAD_PROFILE_CMP",
            "INSERT INTO T_PMM_WORKLOAD_PROFILE_CMP VALUES ('oltp-heavy', 'random i/o'), ('batch-seq', 'sequential i/o')",
            "DELETE FROM T_THIN_PROV_PROFILE WHERE NAME = 'thin-lab'",
            "INSERT INTO T_THIN_PROV_PROFILE (NAME, DESCRIPTION, SYSTEM_DEFINED) VALUES ('thin-lab', 'lab pools', 0)",
            "DELETE FROM T_RES_STORAGE_POOL WHERE POOL_ID = 7301",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, IS_ENCRYPTED, ENCRYPTION_GROUP_ID) VALUES (7301, 7301, 'enc0', 1, 'eg-7')",
            // subsystem 7601 has a port on switch 7612 of fabric 7611
            "INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, NAME, ACTIVE, IS_PHYSICAL, DETECTABLE) VALUES (7611, '1000000000007611', 'fab-lab', 1, 1, 1)",
            "INSERT INTO T_RES_SWITCH (SWITCH_ID, SWITCH_WWN, FABRIC_ID) VALUES (7612, '1000000000007612', 7611)",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DETECTABLE) VALUES (7601, 'ds-plan', 1)",
            "INSERT INTO T_RES_PORT (PORT_ID, WWPN, SUBSYSTEM_ID, SWITCH_ID) VALUES (7613, '5000000000007613', 7601, 7612)");
        // A return code of zero means the sign-on succeeded, and every test after this relies on
        // that session.
        assertEquals(0, GuiClient.signon("admin", "admin"));
    }

    @Test
    void newVolumeSettingsOfferTheProfilesTheServerAnswers() throws Exception {
        // The inputs carry the values the settings panel should preselect, and each one names a
        // row seeded in signOn.
        StoragePlannerInputs input = new StoragePlannerInputs();
        input.perfProfileName = "oltp-heavy";
        input.thinProvisioningProfileName = "thin-lab";
        input.encryptionGroup = "eg-7";
        // Capacity is given as a Double but getTotalCapacity answers an Integer, so 1500.0 must
        // come back as 1500.
        input.capacity = Double.valueOf(1500);
        // The panel loads its profile lists from the server after construction. The test therefore
        // waits until both caches report loaded before reading any combo box.
        ProvisioningVolumes volumes = onEdt(() -> new ProvisioningVolumes(input, true, null));
        waitFor(() -> volumes.isWorkloadProfileCache() && volumes.isThinProvisioningCache());

        // Only the two seeded workload profiles appear, listed as batch-seq then oltp-heavy, which
        // is the reverse of their insert order.
        assertEquals("[batch-seq, oltp-heavy]", onEdt(() -> items(volumes.perfProfileCB)));
        assertEquals("oltp-heavy", onEdt(volumes::getWorkloadProfileName));
        // signOn deletes only the thin-lab row from the thin-provisioning table, so other profiles
        // may remain; only containment is checked.
        assertTrue(onEdt(() -> items(volumes.thinProvisionProfileCB)).contains("thin-lab"));
        assertEquals("thin-lab", onEdt(volumes::getThinProvisionProfileName));
        assertEquals("eg-7", onEdt(volumes::getEncryptionGroup));
        // getData is handed a new ProvisioningProfileData, and its result must carry the capacity
        // taken from the inputs.
        assertEquals(Integer.valueOf(1500), onEdt(() -> volumes.getData(new ProvisioningProfileData(null))).getTotalCapacity());
    }

    @Test
    void inputPanelShowsAndRemovesTheSelectedResources() throws Exception {
        // The panel starts from this in-memory model of one subsystem and one pool. The
        // subsystem's ID string matches server subsystem 7601, which the selection dialog later
        // offers back.
        GraphModel model = new GraphModel(null);
        GraphSubsystem subsystem = new GraphSubsystem("subsystem:7601");
        subsystem.setDisplayName("ds8k-lab");
        model.put(subsystem);
        GraphPool pool = new GraphPool("pool:7101");
        pool.setDisplayName("p0");
        model.put(pool);
        SelectionGraphModel selection = new SelectionGraphModel();
        selection.plannerInputModel = model;

        // The panel groups entities under one node per type, so the root's first child is the
        // Subsystem group and the second holds the pool.
        PlannerWizInputPanel panel = onEdt(() -> new PlannerWizInputPanel(selection, new PlannerWizard(null)));
        TreeNode root = (TreeNode) panel.getTreeTable().getModel().getRoot();
        assertEquals("Subsystem", root.getChildAt(0).toString());
        assertEquals("ds8k-lab", root.getChildAt(0).getChildAt(0).toString());
        assertEquals("p0", root.getChildAt(1).getChildAt(0).toString());
        // Remove starts disabled because nothing is selected yet.
        assertFalse(panel.removeButton.isEnabled());

        // Selection and click run in one event-thread task, so no other event can change the
        // selection between them.
        SwingUtilities.invokeAndWait(() -> {
            panel.expandTree();
            // The entity under the Subsystem group is selected by its full path from the root.
            PlannerInputModel.EntityNode node = (PlannerInputModel.EntityNode) root.getChildAt(0).getChildAt(0);
            panel.getTreeTable().setSelectionPath(new TreePath(node.getPath()));
            assertTrue(panel.removeButton.isEnabled());
            panel.removeButton.doClick();
        });
        TreeNode left = (TreeNode) panel.getTreeTable().getModel().getRoot();
        // Removing the only subsystem also drops its empty group, which leaves just the pool's
        // group.
        assertEquals(1, left.getChildCount());
        // Removal reaches the panel's data model, not just the tree. The subsystem's ID no longer
        // maps to an entity, while the pool still maps to the same object.
        assertNull(panel.getData().plannerInputModel.get(subsystem.getEntityID()));
        assertEquals(pool, panel.getData().plannerInputModel.get(pool.getEntityID()));

        // Add: the selection dialog offers the server's topology (fabric and the subsystem on it); the subsystem comes back
        SwingUtilities.invokeLater(() -> panel.addButton.doClick());
        // The click was posted with invokeLater so this thread stays free to look for the dialog.
        // It checks every 100 ms, for up to about ten seconds, for a showing JDialog whose first
        // content component is a SelectionDialog.
        SelectionDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof SelectionDialog)
                    dialog = (SelectionDialog) ((JDialog) w).getContentPane().getComponent(0);
        }
        // The loop variable is not effectively final, so it is copied for use inside the lambda.
        SelectionDialog shown = dialog;
        SwingUtilities.invokeAndWait(() -> {
            // The dialog's available tree also groups by type, with Fabric first. Its second group
            // must hold the seeded subsystem, with the same ID that was removed above.
            TreeNode offered = (TreeNode) shown.available.getModel().getRoot();
            assertEquals("Fabric", offered.getChildAt(0).toString());
            PlannerInputModel.EntityNode offeredSubsystem = (PlannerInputModel.EntityNode) offered.getChildAt(1).getChildAt(0);
            assertEquals(subsystem.getEntityID(), offeredSubsystem.entity.getEntityID());
            shown.available.setSelectionPath(new TreePath(offeredSubsystem.getPath()));
            // The subsystem is added to the dialog's chosen side before OK confirms the dialog.
            shown.addButton.doClick();
            shown.getOKButton().doClick();
        });
        // The panel's model is updated after the dialog closes, so the test polls until the
        // subsystem's ID maps to an entity again. It then expects both type groups back.
        waitFor(() -> panel.getData().plannerInputModel.get(subsystem.getEntityID()) != null);
        assertEquals(2, onEdt(() -> ((TreeNode) panel.getTreeTable().getModel().getRoot()).getChildCount()));
    }

    /**
     * Renders a combo box's items as [a, b] so a whole list compares to one literal string. An
     * empty box yields [], and callers run it through onEdt.
     */
    private static String items(JComboBox box) {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < box.getItemCount(); i++)
            s.append(i == 0 ? "" : ", ").append(box.getItemAt(i));
        return s.append("]").toString();
    }
}
