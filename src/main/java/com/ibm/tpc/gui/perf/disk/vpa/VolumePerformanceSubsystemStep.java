/*
 * Builds the subsystem-selection page of a wizard: it loads all storage subsystems, keeps those of
 * type 0, then asks the server which components have performance data and splits the kept
 * subsystems between the selector's source list and a set lacking data. Control runs from
 * sendSubsystemListRequest through its anonymous reply handler to
 * sendGetDeviceIdsWithPerfDataRequest and then to handleResponse. handleResponse fills srcModel
 * and may open the modal ListDialog, through which the user can still add subsystems without data
 * to that same model. The maps and vector below are state shared across these steps. Callers read
 * the outcome through getSelectedList and getAvailableSpaceInSelectedList.
 */
package com.ibm.tpc.gui.perf.disk.vpa;

import com.ibm.tpc.common.identifier.TPCComponentId;
import com.ibm.tpc.common.identifier.TPCDeviceId;
import com.ibm.tpc.gui.disk.common.model.DiskDataAccessor;
import com.ibm.tpc.gui.disk.common.model.GUIStorageSubsystem;
import com.ibm.tpc.gui.perf.common.PerfConstants;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.gui.GridBagPanel;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TJCWizardPage;
import com.syrerio.itsrm.gui.TUpDownListSelector;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class VolumePerformanceSubsystemStep extends TJCWizardPage implements GuiRequestor {
    private JLabel titleLabel;
    private SubsystemListSelector subsystemSelector;
    private JList sourceList;
    private JList selectedList;

    // key: subsystem name, value: GUIStorageSubsystem
    // Map systems -- all subsystems of type 0
    private Hashtable systems = new Hashtable();
    // Map systems with no perf data, keyed by device id
    private Hashtable sysWithNoPerfData = new Hashtable();
    // Vector sysWIthPerfData -- subsystems with perf data
    private Vector sysWithPerfData = new Vector();

    /**
     * srcModel is filled by handleResponse and by ListDialog, and selModel is filled by the
     * selector as items are moved. Both models are bound to the JLists in getComponent, so later
     * additions show up without rebuilding the page.
     */
    private DefaultListModel srcModel = new DefaultListModel();
    private DefaultListModel selModel = new DefaultListModel();

    /**
     * Set only after a successful first reply. A failed reply leaves it false so a later call can
     * retry, and a call made before the first reply arrives sends another request.
     */
    private boolean isSubsystemInitialize = false;

    DiskDataAccessor diskAccessor = DiskDataAccessor.getInstance();

    /**
     * Next and Finish start disabled. The lists stay empty until sendSubsystemListRequest is
     * called.
     */
    public VolumePerformanceSubsystemStep()
    {
        setName("Subsystem");
        getContentPane().add(getComponent());
        initButtons();
        setUpHelp(PerfConstants.PERF_VPA_SUBSYSTEM);
    }

    /**
     * Lays out three grid rows: the bold title, the wrapped read-only description, and the
     * dual-list selector working on the two shared models.
     */
    public JComponent getComponent()
    {
        GridBagPanel result = new GridBagPanel();
        result.setPreferredSize(new Dimension(PerfConstants.VPA_WIZARD_WIDTH, PerfConstants.VPA_WIZARD_HEIGHT));
        result.setDefaultInsets(new Insets(5, 12, 5, 8));

        titleLabel = new JLabel(Util.getString("PERF_TITLE_SUBSYSTEM_STEP"));
        JTextArea subTitleText = null;
        Font font = titleLabel.getFont();      
        GuiUtil.setAccessible(titleLabel, titleLabel.getText(), titleLabel.getText());
        titleLabel.setFont(font.deriveFont(Font.BOLD));
        subTitleText = new JTextArea(Util.getString("PERF_TEXT_SUBSYSTEM"));
        subTitleText.setBorder(null);
        subTitleText.setEditable(false);
        subTitleText.setLineWrap(true);
        subTitleText.setWrapStyleWord(GuiUtil.wrapAtWords());
        subTitleText.setFont(font.deriveFont(Font.PLAIN));
        subTitleText.setBackground(result.getBackground());
        GuiUtil.setAccessible(titleLabel, subTitleText.getText(), subTitleText.getText());

        sourceList = new JList(srcModel);
        selectedList = new JList(selModel);

        subsystemSelector = new SubsystemListSelector(sourceList, selectedList,
                Util.getString(Util.getString("PERF_LABEL_AVAILABLE_SUBSYSTEM")),
                Util.getString(Util.getString("PERF_LABEL_SELECTED_SUBSYSTEM")), false);

        result.add(titleLabel, 23);
        result.newRow();
        result.add(subTitleText, 0, 1, 2);
        result.newRow();
        result.add(subsystemSelector, 1);

        return result;
    }

    /**
     * First of two chained server requests. The wait cursor is shown on the main window and on
     * this page until the reply arrives.
     */
    public void sendSubsystemListRequest()
    {
        if (!isSubsystemInitialize)
        {
            GuiMain.pGuiMain
                    .setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            diskAccessor.getAllStorageSubsystems(new GuiRequestor() {
                public void handleResponse(short status, Response response)
                {
                    GuiMain.pGuiMain
                            .setCursor(Cursor
                                    .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    VolumePerformanceSubsystemStep.this.setCursor(Cursor
                            .getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                    // Cursors are reset whatever the status. Statuses of 4 or above leave systems
                    // empty and the flag false.
                    if (status < 4)
                    {
                        isSubsystemInitialize = true;
                        Vector v = new Vector();
                        // A null map gives an empty vector, so the loop adds nothing, but the
                        // second request is still sent.
                        HashMap hmapAllss = (HashMap) response.responseData;
                        if (hmapAllss != null)
                        {
                            v = new Vector(hmapAllss.values());
                        }           
                        
                        for (int i = 0; i < v.size(); i++) {
                            GUIStorageSubsystem sys = (GUIStorageSubsystem) v.elementAt(i);
                            // Only type 0 subsystems are kept, keyed by name. A repeated name
                            // replaces the earlier entry.
                            if (sys.getType() == 0) {
                                systems.put(sys.getName(), sys);
                            }
                        }

                        // Sent only after systems is filled, because handleResponse compares the
                        // reply against its keys.
                        sendGetDeviceIdsWithPerfDataRequest();
                    }
                }
            });
        }
    }

    /**
     * The page itself is passed as requestor, so the reply arrives in handleResponse below.
     */
    public void sendGetDeviceIdsWithPerfDataRequest()
    {
        Request request = GuiRequest.makeComponentSelectionListRequest((short) 77,
                (short) 77);
        GuiClient.doRequest(this, request);
        GuiMain.pGuiMain.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void handleResponse(short status, Response response)
    {
        GuiMain.pGuiMain.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // On a status of 4 or above, nothing is added and neither dialog appears.
        if (status < 4)
        {
            TPCComponentId[] components = (TPCComponentId[]) response.responseData;
            for (int i = 0; i < components.length; i++) {
                TPCDeviceId sysId = components[i].getDeviceId();
                // Only components of device type 1 are recorded. Their internal names are later
                // matched against the subsystem names used as keys of systems.
                if (sysId.getDeviceType() == 1) {
                    sysWithPerfData.add(components[i].getInternalName());
                }
            }

            // Example: systems holds A and B, and only A's name came back with performance data. A
            // becomes an item in srcModel, while B goes into sysWithNoPerfData under B's device
            // id.
            Enumeration e = systems.keys();
            while(e.hasMoreElements()) {
                String key = (String) e.nextElement();
                GUIStorageSubsystem sys = (GUIStorageSubsystem) systems.get(key);
                // Systems without perf data are added to sysWithNoPerfData,
                // the others to the source model of the selector
                if (!sysWithPerfData.contains(key)) {
                    sysWithNoPerfData.put(sys.getDeviceId(), sys);
                } else {
                    srcModel.addElement(new SubsystemListItem(sys));
                }
            }

            // The dialog is modal, so show blocks until OK or Cancel. If the user adds subsystems
            // there, srcModel is no longer empty when the check below runs, and the error is
            // skipped.
            if (sysWithNoPerfData.size() != 0){
            	ListDialog listDialog = new ListDialog();
                GuiUtil.centerDialog(listDialog);
                listDialog.show();
            }

            // The error appears only when neither the reply nor the dialog supplied any subsystem.
            if (srcModel.isEmpty()) {
                JOptionPane.showMessageDialog(GuiMain.pGuiMain, Util.getString("PMSG_VPANoESSWithPerfData"),
                        Util.getString("PERF_TITLE_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Returns the ESS ids of the selected items, or null when nothing is selected.
     */
    public Collection getSelectedList()
    {
        return subsystemSelector.getSelList();
    }

    /**
     * Sum of the unused capacity of the selected subsystems, or 0 when none are selected.
     */
    public long getAvailableSpaceInSelectedList()
    {
        return subsystemSelector.getSelListUnusedCapacity();
    }

    private class SubsystemListSelector extends TUpDownListSelector
    {
        SubsystemListSelector(JList sourceList, JList selectedList, String srcTitle,
                String selTitle, boolean upDown)
        {
            super(sourceList, selectedList, srcTitle, selTitle, upDown);
        }

        /**
         * After the base class moves items, any button press re-checks the selection. Next is
         * enabled exactly when getSelList is non-null, which means the selected list is non-empty.
         */
        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            if (e.getSource() instanceof JButton) {
                ArrayList list = getSelList();
                if (list == null) {
                    VolumePerformanceSubsystemStep.this.getNextButton().setEnabled(false);
                } else {
                    VolumePerformanceSubsystemStep.this.getNextButton().setEnabled(true);
                }
            }
        }

        public ArrayList getSelList()
        {
            return getTheList(selList);
        }

        public ArrayList getSrcList()
        {
            return getTheList(srcList);
        }

        public long getSelListUnusedCapacity()
        {
            return getUnusedCapacity(selList);
        }

        /**
         * Example: two selected items with unused capacity 100 and 250 give 350. An empty model
         * gives 0.
         */
        private long getUnusedCapacity(JList list)
        {
            long unused = 0;
            DefaultListModel model = (DefaultListModel) list.getModel();
            if (model.getSize() != 0)
            {
                SubsystemListItem item = null;
                for (int i = 0; i < model.getSize(); i++)
                {
                    item = (SubsystemListItem) (model.getElementAt(i));
                    unused += item.getUnusedCapacity();
                }
            }
            return unused;
        }

        /**
         * Returns null rather than an empty list for an empty model. actionPerformed and
         * getSelectedList callers depend on this to detect "nothing selected".
         */
        private ArrayList getTheList(JList list)
        {
            ArrayList theList = null;
            DefaultListModel model = (DefaultListModel) list.getModel();
            if (model.getSize() != 0)
            {
                // Capacity is sized to the model, and one ESS id is added per item in list order.
                theList = new ArrayList(model.getSize());
                SubsystemListItem item = null;
                for (int i = 0; i < model.getSize(); i++)
                {
                    item = (SubsystemListItem) (model.getElementAt(i));
                    theList.add(item.getEssId());
                }
            }
            return theList;
        }
    }

    /**
     * Wraps a subsystem for the JLists. toString returns the device id, so that is the text each
     * row shows.
     */
    private class SubsystemListItem {
        GUIStorageSubsystem sys;

        SubsystemListItem(GUIStorageSubsystem sys) {
            this.sys = sys;
        }

        public String toString() {
            return sys.getDeviceId();
        }

        // Returns the unused capacity of the subsystem
        public long getUnusedCapacity()
        {
            return sys.getUnusedCapacity();
        }

        /**
         * Example: model "800" and serial "12345" give the ESS constant followed by "-800-12345".
         */
        public String getEssId() {
            StringBuffer EssIdBuf = new StringBuffer();
            String model    = sys.getModel();
            String serialNum = sys.getSerialNumber();

            EssIdBuf.append(PerfConstants.ESS).append("-").append(model).append("-").append(serialNum);
            return EssIdBuf.toString();
        }
    }

    private void initButtons()
    {
        getFinishButton().setEnabled(false);
        getNextButton().setEnabled(false);
    }

    // Dialog - lists the subsystems without perf data so the user can still add some of them
    private class ListDialog extends JDialog implements ActionListener{
        /**
         * data holds the device-id strings shown in the list. These are also the keys used to look
         * subsystems up again on OK.
         */
        private JList list;
        private JButton cancelButton, okButton;
        private Vector data;

        /**
         * Modal over the main window, so the wizard cannot proceed until the dialog is closed.
         */
        private ListDialog()
        {
            super(GuiMain.pGuiMain, true);
            data = new Vector();
            this.setTitle(Util.getString("PERF_TITLE_SELECT_SUBSYSTEM"));
            this.setSize(PerfConstants.VPA_NO_PERF_DATA_DIALOG_WIDTH, PerfConstants.VPA_NO_PERF_DATA_DIALOG_HEIGHT);

            cancelButton = new JButton(Util.getString("PERF_BUTTON_CANCEL"));
            cancelButton.addActionListener(this);
            okButton = new JButton(Util.getString("PERF_BUTTON_OK"));
            okButton.addActionListener(this);

            JTextArea subTitleText = new JTextArea(Util.getString("PERF_TEXT_VPA_NO_PERF_DATA_WARNING"));
            subTitleText.setBorder(null);
            subTitleText.setEditable(false);
            subTitleText.setLineWrap(true);
            subTitleText.setWrapStyleWord(GuiUtil.wrapAtWords());
            subTitleText.setFont(new JLabel().getFont().deriveFont(Font.PLAIN));
            subTitleText.setBackground(new JPanel().getBackground());
            GuiUtil.setAccessible(VolumePerformanceSubsystemStep.this.titleLabel, subTitleText.getText(), subTitleText.getText());

            // Keys of sysWithNoPerfData are device ids, so the rows read the same as
            // SubsystemListItem text in the selector.
            Enumeration e = sysWithNoPerfData.keys();
            while(e.hasMoreElements())       {
                data.add((String) e.nextElement());
            }

            // Multiple selection is allowed, so several subsystems can be added in one OK. Rows
            // wrap vertically, five to a column.
            list = new JList(data);
            list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            list.setLayoutOrientation(JList.VERTICAL_WRAP);
            list.setVisibleRowCount(5);

            JPanel p = new JPanel();
            JLabel l = new JLabel(Util.getString("PERF_LABEL_STORAGE_SUBSYSTEMS"));
            l.setLabelFor(list);
            // The list is placed in the viewport so that long sets of subsystems scroll instead of
            // growing the dialog.
            JScrollPane s = new JScrollPane();
            s.getViewport().add(list);

            JPanel pane = new JPanel();
            pane.setLayout(new BorderLayout(5,5));
            pane.add(subTitleText, "North");
            pane.add(s, "Center");
            JPanel bPane = new JPanel();
            bPane.add(okButton);
            bPane.add(cancelButton);

            // The cast relies on a JDialog's content pane using BorderLayout by default. The empty
            // labels at North, East and West add only spacing.
            Container cp = this.getContentPane();
            ((BorderLayout)cp.getLayout()).setHgap(10);
            ((BorderLayout)cp.getLayout()).setVgap(10);
            cp.add(pane, "Center");
            cp.add(bPane, "South");
            cp.add(new JLabel(), "North");
            cp.add(new JLabel(), "East");
            cp.add(new JLabel(), "West");
        }

        /**
         * OK adds each selected subsystem to srcModel as a new list item. Both OK and Cancel
         * dispose of the dialog, and Cancel adds nothing.
         */
        public void actionPerformed(ActionEvent e){
            Object source = e.getSource();
            if (source == okButton) {
                Object selected[] = list.getSelectedValues();
                for (int i = 0; i < selected.length; i++) {
                    // Each selected value is a device-id string, which is the key type of
                    // sysWithNoPerfData.
                    GUIStorageSubsystem sys = (GUIStorageSubsystem) sysWithNoPerfData.get(selected[i]);
                    srcModel.addElement(new SubsystemListItem(sys));
                }
            }
            this.dispose();
        }
    }
}
