/*
 * Lists storage subsystems in a table and lets disk administrators start the configure-devices
 * wizard, either to add a subsystem or to change the connection of the selected one. Data arrives
 * through handleResponse, either from getData's blocking request or from reDisplay's request
 * through DiskDataAccessor with this panel as requestor. Each answer replaces the subsystems
 * vector and gives the table a new model built on this panel. The tree node builds the panel on
 * its first selection and only redisplays it afterwards. Both buttons open the wizard in a modal
 * dialog, so the reDisplay after them runs once the dialog is gone.
 */
package com.ibm.tpc.gui.disk.system;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;

import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.SubsystemCredentialStatus;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.gui.autoconfig.AutoConfigWizard;
import com.ibm.tpc.gui.disk.common.model.DiskDataAccessor;
import com.ibm.tpc.gui.disk.common.model.GUIStorageSubsystem;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.request.Response;

/**
 * The disk-systems panel: a table of the subsystems in the repository (or of one of them, as a
 * device node shows it), with Add, which opens the configure-devices wizard for a new subsystem,
 * and Modify, which opens it on the connection of the selected one.
 */
public class SubsystemDDI extends DataDisplayInfo implements GuiRequestor
{
    /** The id of a panel of all subsystems. */
    public static final int ALL = -1;

    /**
     * Either ALL or an internalId; handleResponse keeps only the subsystems whose internalId
     * equals it.
     */
    private final int subsystemId;
    /**
     * Each answer replaces this vector rather than clearing it, so a vector handed out earlier by
     * getSubsystems keeps the old list.
     */
    private Vector<GUIStorageSubsystem> subsystems = new Vector<GUIStorageSubsystem>();
    private final JTable table = new JTable();
    private final JButton add = new JButton(GuiUtil.getString("DISK_SUBSYSTEM_ADD"));
    private final JButton modify = new JButton(GuiUtil.getString("DISK_SUBSYSTEM_MODIFY"));

    /** The navigation tree's node of the panel. */
    public static BaseTreeNode newTreeNode()
    {
        BaseTreeNode node = new BaseTreeNode(GuiUtil.getString("DISK_SUBSYSTEMS_NODE"), false)
        {
            public void select(TreeSelectionEvent event)
            {
                // The constructor sets the node's ddi, so the first selection builds the panel,
                // which displays itself, and later selections only refresh it.
                if (ddi == null)
                    new SubsystemDDI(this);
                else
                    ddi.reDisplay();
            }
        };
        return node;
    }

    public SubsystemDDI(BaseTreeNode node)
    {
        this(ALL);
        treeNode = node;
        // The node's select tests this link to decide between building a panel and redisplaying
        // this one.
        node.ddi = this;
        reDisplay();
    }

    /** The panel of one subsystem (ALL: of every subsystem); its data comes with getData or reDisplay. */
    public SubsystemDDI(int subsystemId)
    {
        super(GuiUtil.getString("DISK_SUBSYSTEMS_TITLE"));
        this.subsystemId = subsystemId;
        panel = new JPanel(new BorderLayout());
        // the status cells are labels: their text and icon
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
        {
            // JLabel values show their own text and icon. Any other value shows as usual with no
            // icon, which also clears an icon left on the reused renderer by an earlier label
            // cell.
            protected void setValue(Object value)
            {
                super.setValue(value instanceof JLabel ? ((JLabel) value).getText() : value);
                setIcon(value instanceof JLabel ? ((JLabel) value).getIcon() : null);
            }
        });
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(modify);
        panel.add(buttons, BorderLayout.SOUTH);
        add.setActionCommand("add");
        add.addActionListener(this);
        modify.setActionCommand("modify");
        modify.addActionListener(this);
        // Decided once, when the panel is built; nothing in this class checks the capabilities
        // again.
        add.setEnabled(GuiMain.capabilities.isDiskAdmin());
        modify.setEnabled(GuiMain.capabilities.isDiskAdmin());
    }

    /** Asks the server for the subsystems and waits for them; show: shows the panel then. */
    public void getData(boolean show)
    {
        // Blocks until the server answers, and shows no error message; a failing answer leaves the
        // table as it was, because handleResponse ignores it.
        Response response = GuiClient.doSynchReqWithoutErrorMsg(DiskDataAccessor.getInstance().newAllSubsystemsRequest());
        handleResponse(response.status, response);
        if (show)
            show();
    }

    /** The subsystem of a one-subsystem panel (asked for and waited on if its data has not come yet); else null. */
    public GUIStorageSubsystem getSubsystem()
    {
        // Asks only when the list is empty. For example, a panel for id 7 whose answer lacks
        // subsystem 7 stays empty, asks again on each call and returns null; an ALL panel never
        // asks here.
        if (subsystems.isEmpty() && subsystemId != ALL)
            getData(false);
        return subsystems.isEmpty() ? null : subsystems.get(0);
    }

    /** The subsystems the table shows. */
    public Vector getSubsystems()
    {
        return subsystems;
    }

    /** Shows the subsystems of the answer. */
    public void handleResponse(short status, Response response)
    {
        // A status above 4, or an answer that is not a HashMap, leaves the previous list and model
        // in place; status 4 still shows its data.
        if (status > 4 || !(response.responseData instanceof HashMap))
            return;
        subsystems = new Vector<GUIStorageSubsystem>();
        // The map's keys are not read, and HashMap iteration follows no fixed order, so the list's
        // order is not that of the server.
        for (GUIStorageSubsystem sys : ((HashMap<?, GUIStorageSubsystem>) response.responseData).values())
        {
            if (subsystemId == ALL || sys.getInternalId() == subsystemId)
                subsystems.add(sys);
        }
        // The model is built on this panel rather than on the vector, so it is rebuilt for each
        // new list.
        table.setModel(new SubsystemTableModel(this));
    }

    /** Lists the subsystems again, as after the wizard has closed. */
    public void reDisplay()
    {
        // The panel shows its current rows at once; the request passes this panel as the requestor
        // that receives the answer.
        show();
        DiskDataAccessor.getInstance().getAllStorageSubsystems(this);
    }

    public void actionPerformed(ActionEvent event)
    {
        if ("add".equals(event.getActionCommand()))
        {
            openWizard(new AutoConfigWizard(AutoConfigWizard.JUMP_TO_ADD_NEW_SUBSYSTEM));
            reDisplay();
        }
        else if ("modify".equals(event.getActionCommand()) && table.getSelectedRow() >= 0)
        {
            // The view row is converted to a model row, so a sorted table still picks the
            // subsystem under the selection, as long as model rows follow the vector's order.
            GUIStorageSubsystem sys = subsystems.get(table.convertRowIndexToModel(table.getSelectedRow()));
            ArrayList<DeviceConnection> devList = new ArrayList<DeviceConnection>();
            devList.add(connectionOf(sys));
            openWizard(new AutoConfigWizard(AutoConfigWizard.JUMP_TO_MOD_SUBSYSTEM, devList));
            reDisplay();
        }
    }

    /** The native interface connection of the subsystem, whose credentials are to be given anew. */
    static NAPI connectionOf(GUIStorageSubsystem sys)
    {
        NAPI napi = new NAPI();
        napi.setName(sys.getName());
        napi.setClusterIpAddress(sys.getIpAddress());
        napi.setNapiIP(sys.getIpAddress());
        // Type 14 gives STORWIZE, while 0 and 99 fall through to OTHER.
        switch (sys.getType())
        {
            case 3: napi.setDeviceType(StorageSubsystemType.DS8K); break;
            case 4: napi.setDeviceType(StorageSubsystemType.SVC); break;
            case 12: napi.setDeviceType(StorageSubsystemType.XIV); break;
            case 14: napi.setDeviceType(StorageSubsystemType.STORWIZE); break;
            case 15: napi.setDeviceType(StorageSubsystemType.IFS); break;
            default: napi.setDeviceType(StorageSubsystemType.OTHER);
        }
        napi.setCredentialStatus(SubsystemCredentialStatus.REQUIRED);
        return napi;
    }

    /** Shows the wizard in a dialog of its own, as it expects to be closed. */
    static JDialog openWizard(AutoConfigWizard wizard)
    {
        // Modal and owned by the main window, so setVisible below blocks until the dialog is
        // hidden.
        JDialog dialog = new JDialog(GuiMain.pGuiMain, GuiUtil.getString("AUTOCONFIG_TITLE"), true);
        // The close button does nothing on its own; the wizard, added as a window listener,
        // receives the closing event and has to end the dialog itself.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(wizard);
        dialog.getContentPane().add(new JScrollPane(wizard));
        // The position comes from AutoConfigWizard and is set before pack, which sizes the dialog
        // but keeps its location.
        int[] location = AutoConfigWizard.getDialogLocation();
        dialog.setLocation(location[0], location[1]);
        dialog.pack();
        dialog.setVisible(true);
        return dialog;
    }
}
