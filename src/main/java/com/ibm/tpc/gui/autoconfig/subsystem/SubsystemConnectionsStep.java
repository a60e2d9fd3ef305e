/*
 * Drives one wizard page where storage-system connections are entered, tested against the server
 * and collected before discovery. In add mode the user picks a device type, fills the matching
 * connection panel and presses Add. In upgrade mode the rows come from the systems chosen on an
 * earlier step, and each row that lacks credentials is selected, edited and tested with Update.
 * Each Add or Update validates the panel and sends the connections in one request; handleResponse
 * then either reports failures or records the connections and rebuilds the table and form. refresh
 * builds formPanel, the table and the combo box that the event handlers read, so it must run
 * first.
 */
package com.ibm.tpc.gui.autoconfig.subsystem;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.SubsystemCredentialStatus;
import com.ibm.tpc.napi.migration.ui.swing.IConnectionInfo;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.gui.agent.CimomAgentListPanel;
import com.ibm.tpc.gui.autoconfig.AutoConfigWizard;
import com.ibm.tpc.gui.autoconfig.ConnectionsStep;
import com.ibm.tpc.gui.common.CIMOMMgmtAddCIMOMDialog;
import com.ibm.tpc.gui.common.model.GUIEntityUtil;
import com.ibm.tpc.gui.napi.common.ConnectionInfoPanel;
import com.ibm.tpc.gui.napi.common.ConnectionInfoPanelFactory;
import com.ibm.tpc.server.guireq.common.CIMOMConnectionMessage;
import com.ibm.tpc.server.guireq.common.NAPIConnectionMessage;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.gui.GridBagPanel;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Acts as the listener for the remove, Add/Update and Clear buttons and for the combo box,
 * dispatching on the action command. It is also the requestor that receives the connection-test
 * replies.
 */
public class SubsystemConnectionsStep extends ConnectionsStep implements ActionListener, GuiRequestor {
  private static final long serialVersionUID = 1L;
  private AutoConfigWizard acWiz;
  /**
   * Set only from the constructor argument and never changed afterwards. It decides the table
   * columns, the button labels, the focus order and which branch of setConnectionPanel runs.
   */
  private boolean upgradingConnections = false; //Flag used to indicate that we are upgrading connections

  private JButton removeButton;
  
  private JTable table = null; // Table for display of device connections      
  private ConnectionsTableModel tableModel = null; // model for the connections table    
  
  private GridBagPanel connPanel;              // GridBagPanel for displaying the connection data
  private JPanel formPanel;                // main panel for display of all controls
  
  private DeviceComboBox cbDeviceType;           

  /**
   * Labelled Add or Update by setConnectionPanel. It is disabled while a test is in flight and
   * re-enabled by the reply handler, by a failed validation or by a duplicate match.
   */
  private JButton btnAddUpdate = new JButton();
  private JButton btnClear = new JButton();
  
  /**
   * Null unless upgrading. Maps each table row that passed a test to all connections tested for
   * it, and nextBegin hands these values on instead of the rows themselves.
   */
  private HashMap<DeviceConnection, ArrayList<DeviceConnection>> upgradedConnections = null;
  private CIMOMMgmtAddCIMOMDialog cimomDialog;
 
  /**
   * Each of these panels is recreated whenever its type is shown. The getDataFrom methods and the
   * Add/Update handlers read whichever instance was built last, so a panel must have been shown
   * before its data is read.
   */
  private ConnectionInfoPanel connectionDS8KInfoPanel;
  private ConnectionInfoPanel connectionXIVInfoPanel;
  private ConnectionInfoPanel connectionSVCInfoPanel;
  private ConnectionInfoPanel connectionIFSInfoPanel;
  /**
   * Holds the panel currently placed in formPanel. The focus policy built in create delegates to
   * this panel's own policy.
   */
  private JPanel deviceTypeSpecificFormPanel = null;
  private DeviceConnection shownConnection = null; // row whose panel is currently shown when upgrading
  
  /**
   * The order is fixed: getSelectedType maps positions 0 to 4 to DS8K, XIV, SVC, IFS and OTHER,
   * and deviceTypeConstants must stay aligned position by position with this array.
   */
  protected String[] deviceTypeChoices = {
      GuiUtil.getString("AUTOCONFIG_SSCONN_CHOICE_DS8K"),
      GuiUtil.getString("AUTOCONFIG_SSCONN_CHOICE_XIV"),
      GuiUtil.getString("AUTOCONFIG_SSCONN_CHOICE_SVC"),
      GuiUtil.getString("AUTOCONFIG_SSCONN_CHOICE_IFS"),
      GuiUtil.getString("AUTOCONFIG_SSCONN_CHOICE_OTHER") };

  // choices offered for SVC-family and IFS devices
  protected String[] StorwizeDeviceTypeChoices = {
      GuiUtil.getString("AUTOCONFIG_SSCONN_CHOICE_SVC"),
      GuiUtil.getString("AUTOCONFIG_SSCONN_CHOICE_IFS") };
  
  /**
   * Hidden together with the combo box in upgrade mode, except while an SVC-family or IFS row is
   * shown.
   */
  JLabel deviceTypeLabel = null;
  // device type codes, in the same order as deviceTypeChoices
  protected int[] deviceTypeConstants = { 25, 36, 21, 44, 99 };

  /**
   * Filled by the console-IP requestor thread from its reply.
   */
  private String consoleIP;
  /**
   * Rebuilt for each test reply. The console-IP requestor appends to the same list later, so the
   * message it shows includes the failures already gathered.
   */
  private ArrayList<String> failureMsgs;

  /**
   * Constructor
   * 
   * @param acWiz
   *          the wizard this step belongs to
   * @param isExistingDeviceSelected
   *          true if the connections of existing devices are being upgraded
   */
  
  public SubsystemConnectionsStep(AutoConfigWizard acWiz, boolean isExistingDeviceSelected) {
    
    super(GuiUtil.getString("AUTOCONFIG_SSPAGE_CONNECTIONS_TITLE"), GuiUtil.getString("AUTOCONFIG_SSPAGE_CONNECTIONS_DESC")); 
    
    // In upgrade mode each subsystem chosen on the earlier step becomes a NAPI row carrying its
    // address, name, type and credential status. When the wizard was started for an external
    // modify, no rows are added here.
    if (isExistingDeviceSelected) {
      upgradedConnections = new HashMap<DeviceConnection, ArrayList<DeviceConnection>>();
      setHeader(GuiUtil.getString("AUTOCONFIG_SSPAGE_CONNECTIONS_TITLE"), GuiUtil.getString("AUTOCONFIG_SSPAGE_CONNECTIONS_DESC"));  
      if (!acWiz.isExternalModify) {
        SubsystemData[] selectedSubsystems = (SubsystemData[]) acWiz.selectDeviceStep.getSelectedDevices();      
        for (SubsystemData ss : selectedSubsystems) {
          NAPI dvcCon = new NAPI();
          dvcCon.setClusterIpAddress(ss.getipAddr());
          dvcCon.setName(ss.getName());
          // Any type text containing SVC is recorded as SVC5, so every SVC variant later shows the
          // SVC panel. Other text goes through StorageSubsystemType.getType.
          if (ss.getType().contains("SVC")) {
            dvcCon.setDeviceType(StorageSubsystemType.SVC5);
          } else {
            dvcCon.setDeviceType(StorageSubsystemType.getType(ss.getType()));
          }
          dvcCon.setCredentialStatus(ss.getCredentialStatus());   
          addConnection(dvcCon);
        }
      }
    }    
    
    this.upgradingConnections = isExistingDeviceSelected;
    this.acWiz = acWiz;
    setName(this.getClass().getName());
    getPreviousButton().setEnabled(true);
    // Next stays off until toggleNextButton finds acceptable rows after a test reply or a removal.
    getNextButton().setEnabled(false);
    getFinishButton().setEnabled(false);
  }

 

  /**
   * Build the GUI controls; called from refresh the first time the page is shown
   */
  private void create() {
    // Lays the page out top to bottom: the device type row, the form, a separator, the connections
    // table and the remove button.
    Container pane = getContentPane();
    pane.setLayout(new BorderLayout());
    GridBagPanel gridbag = new GridBagPanel();    
    setUpHelp("fqz0_t_configure_devices_storagesystems");

    // construct the remove button
    String removeStr = GuiUtil.getString("AUTOCONFIG_CONN_BUTTON_REMOVE");
    // The remove button must exist before addTable runs, because addTable disables it at its
    // start.
    removeButton = new JButton(removeStr);
    removeButton.setAlignmentX(0.0f);
    removeButton.setActionCommand("remove");
    removeButton.addActionListener(this);
    
    // Filling the combo box can fire comboBoxChanged. actionPerformed ignores these events because
    // formPanel is still null at this point.
    createDeviceTypeComboBox(gridbag, deviceTypeChoices);

    formPanel = new JPanel();
    formPanel.setLayout(new BorderLayout());

    formPanel.setFocusTraversalPolicyProvider(true);
    // Joins the device-specific fields and the Add/Update and Clear buttons into one tab cycle.
    // Adding: fields, then Add, then Clear, then back to the first field. Upgrading: fields, then
    // Update, then back to the first field. From any other component, Clear included, focus jumps
    // to the first field when the inner panel has a policy; otherwise traversal stops.
    formPanel.setFocusTraversalPolicy(new FocusTraversalPolicy() {

      @Override
      public Component getComponentAfter(Container container,
          Component component) {
        Component afterComp = null;
        if (deviceTypeSpecificFormPanel.isAncestorOf(component) &&  deviceTypeSpecificFormPanel.getFocusTraversalPolicy() != null) {
          if (component.equals(deviceTypeSpecificFormPanel.getFocusTraversalPolicy()
              .getLastComponent(deviceTypeSpecificFormPanel))) {
            // if at the end of device specific fields go to the
            // add/update btn
            afterComp = btnAddUpdate;
          } else {
            afterComp = deviceTypeSpecificFormPanel.getFocusTraversalPolicy()
                .getComponentAfter(deviceTypeSpecificFormPanel, component);
          }
        } else {
          if (component.equals(btnAddUpdate)) {
            if (upgradingConnections && deviceTypeSpecificFormPanel.getFocusTraversalPolicy() != null) {
              // loop back to start of device specific fields
              afterComp = deviceTypeSpecificFormPanel.getFocusTraversalPolicy()
                  .getFirstComponent(deviceTypeSpecificFormPanel); 
            } else {                
                afterComp = btnClear;
            }
          } else {
            if (deviceTypeSpecificFormPanel.getFocusTraversalPolicy() != null) {
              // loop back to start of device specific fields
              afterComp = deviceTypeSpecificFormPanel.getFocusTraversalPolicy()
                  .getFirstComponent(deviceTypeSpecificFormPanel); 
            } else {
              // stop traversal
              afterComp = null;
            }
          }          
        }
        return afterComp;
      }

      @Override
      public Component getComponentBefore(Container container,
          Component component) {
        // Reverse order: Clear goes to Add, and Add goes to the last field. The first field goes
        // to Update when upgrading, or to Clear when adding. Components outside these cases get
        // null.
        Component beforeComp = null;
        if (component.equals(btnClear)) {
          beforeComp = btnAddUpdate;
        } else if (component.equals(btnAddUpdate)) {
          // at end
          beforeComp = deviceTypeSpecificFormPanel
              .getFocusTraversalPolicy().getLastComponent(deviceTypeSpecificFormPanel);
        } else if (deviceTypeSpecificFormPanel.isAncestorOf(component) && deviceTypeSpecificFormPanel.getFocusTraversalPolicy() != null) {
          Component compare = deviceTypeSpecificFormPanel.getFocusTraversalPolicy()
              .getFirstComponent(deviceTypeSpecificFormPanel);
          if (component.equals(compare)) {
            // boundary of device specific components
            if (upgradingConnections) {
              // before is add/update btn
              beforeComp = btnAddUpdate;
            } else {
              beforeComp = btnClear;
            }
          } else {
            beforeComp = deviceTypeSpecificFormPanel
                .getFocusTraversalPolicy().getComponentBefore(deviceTypeSpecificFormPanel,
                    component);
          }
        }
        return beforeComp;
      }

      @Override
      public Component getDefaultComponent(Container container) {
        Component component = null;
        // The panel is null until one is shown, and it may lack its own policy, so both checks are
        // needed before delegating.
        if (deviceTypeSpecificFormPanel != null && deviceTypeSpecificFormPanel.getFocusTraversalPolicy() != null) {
          component = deviceTypeSpecificFormPanel.getFocusTraversalPolicy()
              .getDefaultComponent(deviceTypeSpecificFormPanel);
        }
        return component;
      }

      @Override
      public Component getFirstComponent(Container container) {
        Component component = null;
        if (deviceTypeSpecificFormPanel != null && deviceTypeSpecificFormPanel.getFocusTraversalPolicy() != null) {
          component = deviceTypeSpecificFormPanel.getFocusTraversalPolicy()
              .getFirstComponent(deviceTypeSpecificFormPanel);
        }
        return component;
      }

      @Override
      public Component getLastComponent(Container container) {
        // Matches the final button in the cycle, because only Update exists when upgrading.
        Component component = null;
        if (upgradingConnections) {
          component = btnAddUpdate;
        } else {
          component = btnClear;
        }
        return component;
      }
    });

    // if we are upgrading connections build the UI accordingly
    if (upgradingConnections) {
      // Upgrading builds the table first, because addTable selects the first row needing
      // credentials and then draws the form for that row.
      connPanel = new GridBagPanel();
      addTable();
    } else {
      // show the proper device data fields depending on user's choice
      // of device type
      setConnectionPanel();
    }
    
    // add the connection data edits into the top row
    gridbag.add(formPanel, GridBagConstraints.WEST, GridBagConstraints.BOTH);
    gridbag.newRow();
    JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);    
    gridbag.add(separator, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ,
           new java.awt.Insets(0, 10, 0, 10)); 
    gridbag.newRow();

    // add device connection table if not upgrading connections
    if (!upgradingConnections) {
      // When adding, setConnectionPanel has already drawn the form above, so the table can be
      // added after it.
      connPanel = new GridBagPanel();
      addTable();
    }
    
    gridbag.add(connPanel, GridBagConstraints.WEST, GridBagConstraints.BOTH);

    // add the remove button to the last row
    gridbag.newRow();
    gridbag.add(removeButton, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new java.awt.Insets(0, 2, 0, 0));

    pane.add(gridbag, BorderLayout.CENTER);
  }

  /**
   * Build the page the first time it is shown
   */
  @Override
  public void refresh() {
    
    // formPanel serves as the built flag, so later refreshes keep the existing page and what the
    // user has typed.
    if (formPanel == null)
      create();
  }

  /**
   * Hand the connections over to the discover step before moving on
   * 
   * @return always true
   *  
   */
  @Override
  public boolean nextBegin() {
    // The connection list is replaced with the connections stored for each updated row, so for an
    // IFS row both tested node connections are passed on. A row that was never tested on this page
    // contributes nothing.
    if (upgradingConnections) {
      // clear all connections from connections List so we know that we are
      // refreshing it
      // from the Upgraded Connections.
      clearConnections();
      for (DeviceConnection dvcCon : upgradedConnections.keySet()) {
        for (DeviceConnection tested : upgradedConnections.get(dvcCon)) {
          addConnection(tested);
        }
      }
    }
    // The discover step reads the connections set here, so it must refresh after the list is
    // rebuilt.
    acWiz.discoverStep.refresh();
    return true;
  }

 
 
  
  /**
   * Fills the combo box, preselects a choice from the first existing connection and adds the
   * labelled row to the top of the layout.
   */
  private void createDeviceTypeComboBox(GridBagPanel gridbag, String[] deviceTypeSelections) {
    
    // The field must be assigned before updateModel runs, because updateModel reads the model
    // through cbDeviceType.
    cbDeviceType = new DeviceComboBox();
    cbDeviceType.addActionListener(this);
    cbDeviceType.updateModel(deviceTypeSelections);
    
    // set the device type to match the first DeviceConnection object
    // if possible
    if (super.getNewConnections().size() > 0) {
      String temp = super.getNewConnections().get(0).getDeviceType().toString();
      if (temp != null) {
        int index = -1;
        // Every choice is scanned, and the last one whose text contains the type text wins. With
        // no match, the current selection stays.
        for (int i = 0; i < deviceTypeSelections.length; i++) {
          if (deviceTypeSelections[i].contains(temp)) {
            index = i;
          }
        }
        if (index > -1) {
          cbDeviceType.setSelectedIndex(index);
        }
      }
    }      
    
    deviceTypeLabel = new JLabel(
        GuiUtil.getString("AUTOCONFIG_CONN_LABEL_DEVTYPE"));
    JPanel devicePanel = new JPanel();
    devicePanel.setLayout(new BoxLayout(devicePanel, BoxLayout.LINE_AXIS));
    devicePanel.add(deviceTypeLabel);
    devicePanel.add(Box.createRigidArea(new Dimension(5, 0)));
    devicePanel.add(cbDeviceType, new Insets(4,6,0,0));
    devicePanel.add(Box.createRigidArea(new Dimension(20, 0)));
    gridbag.add(devicePanel, GridBagConstraints.WEST,
        GridBagConstraints.NONE);
    gridbag.newRow();
  }


  /**
   * Add a scrolling table with the list of connections
   */
  private void addTable() {
    // Remove starts disabled on every rebuild, and connectionSelected turns it on again for a
    // removable row.
    removeButton.setEnabled(false);
    connPanel.removeAll();
    // construct the list of connections and data model
    tableModel = new ConnectionsTableModel(getNewConnections(), upgradingConnections);
    // With no connections only a label is shown and the table field keeps its old value.
    // toggleNextButton still disables Next through its size check.
    if (getNewConnections().size() == 0 || tableModel == null) {
      // display a no data label
      JLabel noData = new JLabel(GuiUtil
          .getString("AUTOCONFIG_CONN_LABEL_NODATA"));
      connPanel.add(noData, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL);
      return;
    }
    if (table != null) {      //assume old table displayed; can be replaced with no loss of information
      table.removeAll();
    }
    table = new JTable(tableModel);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    // Only the final event of a selection change is handled, so dragging across rows does not
    // redraw the form repeatedly.
    table.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
          public void valueChanged(
              ListSelectionEvent event) {
            if (!event.getValueIsAdjusting()) {
              connectionSelected();
            }
          }
        }
    );

    JScrollPane connectionTableScrollPane = new JScrollPane();
    connectionTableScrollPane.setViewportView(table);
    connectionTableScrollPane.setMinimumSize(new Dimension(200, 55));
    connPanel.add(connectionTableScrollPane, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new java.awt.Insets(0,6,0,0));

    // Selecting a row here fires the listener, which schedules setConnectionPanel for later.
    // setConnectionPanel is also called directly below, so the form shows the chosen row at once.
    if (upgradingConnections) {
      // set table selection to a row to be upgraded when it is first displayed:
      // select the first subsystem that needs credentials
      ArrayList<DeviceConnection> conns = getNewConnections();
      for (int i = 0; i < conns.size(); i++) {
        if (conns.get(i).getCredentialStatus().equals(SubsystemCredentialStatus.REQUIRED) ||
            conns.get(i).getCredentialStatus().equals(SubsystemCredentialStatus.MISSING)) {
          table.getSelectionModel().setSelectionInterval(i, i);
          break;
        }
      }    
      DeviceConnection[] dvcCon = new DeviceConnection[1];
      dvcCon[0] = getSelectedTableRow();
      // limit the choices to SVC and IFS when an SVC-family or IFS device is selected
      if (dvcCon != null && dvcCon[0] != null) {        
        StorageSubsystemType type = dvcCon[0].getDeviceType();
        // For an SVC-family or IFS row, the combo offers only SVC and IFS, so the user can switch
        // the row between those two. Other types keep the full list, but setConnectionPanel hides
        // the combo for them.
        if (type.equals(StorageSubsystemType.SVC4)
            || type.equals(StorageSubsystemType.SVC5)
            || type.equals(StorageSubsystemType.SVC6)
            || type.equals(StorageSubsystemType.STORWIZE)
            || type.equals(StorageSubsystemType.IFS)
            || type.equals(StorageSubsystemType.SVC)) {
          cbDeviceType.updateModel(StorwizeDeviceTypeChoices);
          // the reloaded model selects its first choice (SVC); an IFS row keeps its own
          if (type.equals(StorageSubsystemType.IFS)) {
            cbDeviceType.setSelectedItem(StorwizeDeviceTypeChoices[1]);
          }
        }           
      }      
      
      // show the proper data fields depending on user's choice of device
      // type
      setConnectionPanel();

      return;
    }
  }

  
  /**
   * based on the device type selected by user, show the appropriate connection
   * info panel
   */
  private void setConnectionPanel() {  
    
    if (formPanel == null) {   //if this panel is in the process of being canceled, just return
      return;
    }
    // The form is emptied and rebuilt on every call. This discards typed values and creates a new
    // type panel.
    formPanel.removeAll();
    invalidate();
    boolean showButton = true;
    
    // determine device type selected
    if (upgradingConnections) {
      // Read before the combo is hidden. It is null when the combo text matches no choice.
      StorageSubsystemType userSelection = cbDeviceType.getSelectedType();
      
      cbDeviceType.setVisible(false);
      deviceTypeLabel.setVisible(false);
      
      DeviceConnection[] dvcCon = new DeviceConnection[1];
      dvcCon[0] = getSelectedTableRow();
      if (dvcCon != null && dvcCon[0] != null) {
        // apply the device type chosen by the user to the selected subsystem;
        // a newly selected row keeps its own type, as the combo box still shows the previous choice
        if (dvcCon[0] != shownConnection) {
          userSelection = null;
          shownConnection = dvcCon[0];
        }
        // Example: an SVC5 row is shown and the user picks IFS. The row is unchanged, so its type
        // becomes IFS and the IFS branch below builds the IFS panel. Picking SVC instead stores
        // SVC, not SVC5.
        if (userSelection != null) {
          dvcCon[0].setDeviceType(userSelection);
        }
        StorageSubsystemType type = dvcCon[0].getDeviceType();
        // Each known type builds its panel from the row's own data. Any other type gets the CIMOM
        // panel.
        if (type.equals(StorageSubsystemType.DS8K)) {
          addDS8KPanel(dvcCon[0]);
        } else if (type.equals(StorageSubsystemType.XIV)) {
          addXIVPanel(dvcCon[0]);
        }
        else if (type.equals(StorageSubsystemType.SVC4)
          || type.equals(StorageSubsystemType.SVC5)
          || type.equals(StorageSubsystemType.SVC6)
          || type.equals(StorageSubsystemType.STORWIZE)
          || type.equals(StorageSubsystemType.SVC)) {
          cbDeviceType.setVisible(true);
          deviceTypeLabel.setVisible(true); 
          if (userSelection != null && userSelection.equals(StorageSubsystemType.IFS)) {
            addIFSPanel(dvcCon);
          } else {       
            addSVCPanel(dvcCon[0]);
          }
        }
        else if (type.equals(StorageSubsystemType.IFS)) {
          cbDeviceType.setVisible(true);
          deviceTypeLabel.setVisible(true);           
          addIFSPanel(dvcCon);
        }
        else {
          addcimomPanel();
        }
      } else {
        // With no selected row only a message is shown, and no Update button is added.
        formPanel.add(
            new JLabel(GuiUtil
                .getString("AUTOCONFIG_CONN_LABEL_NODEVICESELECTED")), BorderLayout.CENTER);
        showButton = false;
      }
    }
    else {
      // In add mode the selected index picks a code from deviceTypeConstants, and the switch
      // builds an empty panel for it. Any code not listed falls to the CIMOM panel.
      int i = cbDeviceType.getSelectedIndex();
      switch (deviceTypeConstants[i]) {
      case 21:
        addSVCPanel();
        break;
      case 25:
        addDS8KPanel();
        break;
      case 36:
        addXIVPanel();
        break;
      case 44:
        addIFSPanel();
        break;
      default:
        addcimomPanel();
      }
    }
    if (showButton) {
      // ADD and CLEAR buttons, or only the UPDATE button when upgrading
      JPanel pnlAddUpdateBtn = new JPanel();
      pnlAddUpdateBtn.setLayout(new BoxLayout(pnlAddUpdateBtn,
          BoxLayout.X_AXIS));
      pnlAddUpdateBtn.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
      String str = GuiUtil.getString("AUTOCONFIG_CONN_BUTTON_ADD");
      if (upgradingConnections) {
        str = GuiUtil.getString("AUTOCONFIG_CONN_BUTTON_UPDATE");
      }
      btnAddUpdate.setText(str);
      btnAddUpdate.setAlignmentX(0.0f);
      btnAddUpdate.setActionCommand("add");
      if (upgradingConnections) {
        btnAddUpdate.setActionCommand("update");
      }
      // Removing the listener before adding it keeps exactly one registration on the reused
      // buttons across rebuilds, so one click sends one test.
      btnAddUpdate.removeActionListener(this);
      btnAddUpdate.addActionListener(this);
      pnlAddUpdateBtn.add(btnAddUpdate);

      if (!upgradingConnections) {
        btnClear.setText(GuiUtil.getString("AUTOCONFIG_CONN_BUTTON_CLEAR"));
        btnClear.setActionCommand("clear");
        btnClear.removeActionListener(this);
        btnClear.addActionListener(this);
        pnlAddUpdateBtn.add(Box.createRigidArea(new Dimension(5, 5)));          
        pnlAddUpdateBtn.add(btnClear);
      }
      formPanel.add(pnlAddUpdateBtn, BorderLayout.SOUTH);
    }
    // The invalidate call at the start marked the page stale, and validate now lays out the new
    // children.
    validate();
  }

  
  private void addDS8KPanel() {
    addDS8KPanel(null);

  }
  
  /**
   * With a NAPI row, the factory builds a panel filled from that row; otherwise it builds an empty
   * DS8K panel. The panel becomes the focus delegate and the source that getDataFromDS8KPanel
   * reads.
   */
  private void addDS8KPanel(DeviceConnection devcon) {
    if (devcon != null && devcon instanceof NAPI) {
      NAPI napidata = new NAPI();
      napidata = (NAPI)devcon;
      connectionDS8KInfoPanel = ConnectionInfoPanelFactory.create(napidata);
    } else {
      connectionDS8KInfoPanel = ConnectionInfoPanelFactory.create(StorageSubsystemType.DS8K);
    }
    formPanel.add(connectionDS8KInfoPanel, BorderLayout.NORTH);
    deviceTypeSpecificFormPanel = connectionDS8KInfoPanel;
    deviceTypeSpecificFormPanel.setFocusTraversalPolicyProvider(true);
  }

  
  private void addXIVPanel() {
    addXIVPanel(null);
  }
  
  /**
   * Same pattern as the DS8K builder: a NAPI row fills the panel, otherwise an empty XIV panel is
   * built.
   */
  private void addXIVPanel(DeviceConnection devcon) {
    if (devcon != null && devcon instanceof NAPI) {
      NAPI napidata = new NAPI();
      napidata = (NAPI)devcon;
      connectionXIVInfoPanel = ConnectionInfoPanelFactory.create(napidata);
    } else {
      connectionXIVInfoPanel = ConnectionInfoPanelFactory.create(StorageSubsystemType.XIV);
    }
    formPanel.add(connectionXIVInfoPanel, BorderLayout.NORTH);
    deviceTypeSpecificFormPanel = connectionXIVInfoPanel;
    deviceTypeSpecificFormPanel.setFocusTraversalPolicyProvider(true);
  }

  
  private void addSVCPanel() {
    addSVCPanel(null);
  }
  
  /**
   * Same pattern: a NAPI row fills the panel, otherwise an empty SVC panel is built. In upgrade
   * mode this one panel serves every SVC variant.
   */
  private void addSVCPanel(DeviceConnection devcon) {
    if (devcon != null && devcon instanceof NAPI) {
      NAPI napidata = new NAPI();
      napidata = (NAPI)devcon;
      connectionSVCInfoPanel = ConnectionInfoPanelFactory.create(napidata);
    } else {
      connectionSVCInfoPanel = ConnectionInfoPanelFactory.create(StorageSubsystemType.SVC);
    }
    formPanel.add(connectionSVCInfoPanel, BorderLayout.NORTH);
    deviceTypeSpecificFormPanel = connectionSVCInfoPanel;
    deviceTypeSpecificFormPanel.setFocusTraversalPolicyProvider(true);
  }
  
  private void addIFSPanel() {
    addIFSPanel(null);
  }
  
  /**
   * Callers here pass either null or a one-element array. Each element is cast to NAPI, and only
   * the first is handed to the factory.
   */
  private void addIFSPanel(DeviceConnection[] devcon) {    
    if (devcon != null && devcon[0] instanceof NAPI) {
      NAPI[] napidata = new NAPI[2];
      for (int i = 0; i < devcon.length; i++) {
        napidata[i] = (NAPI)devcon[i];
      }
      connectionIFSInfoPanel = ConnectionInfoPanelFactory.create(napidata[0]);
    } else {
      connectionIFSInfoPanel = ConnectionInfoPanelFactory.create(StorageSubsystemType.IFS);
    }
    formPanel.add(connectionIFSInfoPanel, BorderLayout.NORTH);
    deviceTypeSpecificFormPanel = connectionIFSInfoPanel;
    deviceTypeSpecificFormPanel.setFocusTraversalPolicyProvider(true);
  }
  
  private void addcimomPanel() {
    addcimomPanel(null);
  }
  
  /**
   * A fresh dialog object is kept only to build its panel and read from it. getDataFromCimomPanel
   * and the default Add branch both read the latest one. The Interop namespace field is prefilled.
   */
  private void addcimomPanel(DeviceConnection devcon) {
    cimomDialog = new CIMOMMgmtAddCIMOMDialog(GuiMain.pGuiMain, GuiUtil.getString("CIMOM_MGMT_ADD_TITLE"));
    JPanel cimomPanel = cimomDialog.buildCimomPanel();
    
    // hardcode the Interop namespace
    cimomDialog.setTextForField(CIMOMMgmtAddCIMOMDialog.INTEROP_SCHEMA_NAMESPACE, "/interop");
       
    formPanel.add(cimomPanel, BorderLayout.NORTH);
    deviceTypeSpecificFormPanel = cimomPanel;
    deviceTypeSpecificFormPanel.setFocusTraversalPolicyProvider(true);

  }

  /**
   * Receives the test result as a map from each tested connection to its status. The cursor and
   * the button are restored first, whatever the outcome.
   */
  @SuppressWarnings("unchecked")
  public void handleResponse(short status, Response response) {
    
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    btnAddUpdate.setEnabled(true);
        
    // Statuses up to 4 go down the result path; anything higher shows the response's error
    // message.
    if (status <= 4) {
      if (response != null && response.responseData != null && response.responseData instanceof HashMap) {
        HashMap<DeviceConnection, Object> dvcConnStatus = (HashMap) response.responseData;
                 
        failureMsgs = new ArrayList<String>();
        boolean allGood = true;
        for (DeviceConnection dvcConn : dvcConnStatus.keySet()) {          
          // CIMOM entries carry a CIMOMConnectionStatus, and a missing status also counts as a
          // failure. NAPI entries carry an SSConnectionInfoStatus, and a secondary node is checked
          // only once the primary has succeeded.
          if (dvcConn instanceof CIMOM) {
            CIMOMConnectionStatus stat = (CIMOMConnectionStatus)dvcConnStatus.get(dvcConn);
            if (stat == null || !stat.isSuccess()) {
              allGood = false;
              Object[] oa = CIMOMConnectionMessage.getLocalizedStatus(CimomAgentListPanel.getBestDisplayName((CIMOM)dvcConn), stat);             
              String[] s = {oa[0].toString(), oa[1].toString(), oa[2].toString()};              
              failureMsgs.add(GuiUtil.getString("CNFG_CIMTESTCONN_FAILED", s));
            }           
          } else {
            if (dvcConn instanceof NAPI) {
              SSConnectionInfoStatus napiStatus = (SSConnectionInfoStatus) dvcConnStatus.get(dvcConn);
              if (!napiStatus.isSuccess()) {
                allGood = false;
                String s = NAPIConnectionMessage.getLocalizedStatus(napiStatus, dvcConn.getClusterIpAddress());
                failureMsgs.add(GuiUtil.getString("CNFG_TESTCONN_FAILED", s));
              } else {
                // if an IFS -- check for secondary node connectivity as well
                NAPI secondNAPI = ((NAPI) dvcConn).getSecondaryNapi();
                if (secondNAPI != null) {
                  SSConnectionInfoStatus napiStatus2 = secondNAPI.getStatus();
                  if (!napiStatus2.isSuccess()) {
                    allGood = false;
                    String napiIP = secondNAPI.getNapiIP();
                    // Without the secondary address the message cannot be built yet, so a worker
                    // thread fetches it and then shows the combined messages. Example: if this is
                    // the only failure, failureMsgs is still empty below, so nothing is shown
                    // until that reply arrives.
                    if (napiIP == null) {
                      // Try to get the console IP now
                      GetConsoleIPRequestor requestor = new GetConsoleIPRequestor((NAPI) dvcConn);
                      new Thread(requestor).start();
                    } else {
                      String s = NAPIConnectionMessage.getLocalizedStatus(napiStatus2, napiIP);
                      failureMsgs.add(GuiUtil.getString("CNFG_TESTCONN_FAILED", s));
                    }
                  }                  
                }
              }
            }
          }
        }
                       
        // A single failing connection holds back the whole batch: nothing is added or stored, and
        // the form keeps what the user typed.
        if (!allGood) {
          StringBuffer sb = new StringBuffer();
          for (String msg : failureMsgs) {
            sb.append(msg + " \n\n");
          }
          if (sb.length() > 0) {
            GuiMain.displayMessage(null, sb.toString(), null, 0, true);
          }
        } else {
          if (upgradingConnections) {
            // mark the selected row as having credentials and remember the
            // tested connection for it
            DeviceConnection tmp = getSelectedTableRow();
            tmp.setCredentialStatus(SubsystemCredentialStatus.PRESENT);
            
            // All tested connections are kept for the row (both nodes of an IFS); a later
            // update of the same row replaces them.
            upgradedConnections.put(tmp, new ArrayList<DeviceConnection>(dvcConnStatus.keySet()));
            
          } else {            
            // Every key of the reply is added as a connection, so each node returned for an IFS
            // becomes its own row.
            for (DeviceConnection dvcConn : dvcConnStatus.keySet()) {
              addConnection(dvcConn);
            }            
          }          
          // The rebuild gives fresh empty panels in add mode. In upgrade mode it reselects the
          // first row that still needs credentials.
          refreshConnectionsPanel();
        }
      } else {
        GuiMain.displayMessage(this, response.getErrorMessage(), GuiUtil.getString("GUI0168T"), 0, false);
      }
            
    } else {
      GuiMain.displayMessage(this, response.getErrorMessage(), GuiUtil.getString("GUI0168T"), 0, false);
    }
    
    // Runs on every reply, so Next tracks the credential status of the rows.
    toggleNextButton();       
  }

  
  /**
   * Each reader converts the last panel built for its type, so that type must have been shown
   * before.
   */
  private DeviceConnection getDataFromDS8KPanel() {
    
    IConnectionInfo ds8kPanelData = connectionDS8KInfoPanel.getConnectionInfo();
    return ds8kPanelData.converToNAPI();
  }


  private DeviceConnection getDataFromXIVPanel() {
    IConnectionInfo xivPanelData = connectionXIVInfoPanel.getConnectionInfo();
    return xivPanelData.converToNAPI();
  }


  private DeviceConnection getDataFromSVCPanel() {
    IConnectionInfo svcPanelData = connectionSVCInfoPanel.getConnectionInfo();
    return svcPanelData.converToNAPI();
  }

  /**
   * IFS yields an array, with one connection per entry the panel reports.
   */
  private DeviceConnection[] getDataFromIFSPanel() {
    IConnectionInfo ifsPanelData = connectionIFSInfoPanel.getConnectionInfo();
    return ifsPanelData.converToNAPIArray();
  }
  
  private DeviceConnection getDataFromCimomPanel() {
    return cimomDialog.getCIMOMFromPanel().getCimom();
  }
  
  /**
   * All connections in the array go in one request, so the IFS entries are tested together and
   * answered in one map, which arrives in handleResponse.
   */
  private void sendConnTestReq(DeviceConnection[] dvcConns) {
        
    DeviceRequest request = new DeviceRequest();
    request.typeCode = GuiClient.GUI_SERVICE;
    request.serviceName = RequestCode.serviceNames[request.typeCode];
    request.deviceManager = DeviceRequest.DR_PM;
    request.subType = 213;
    request.flags = 4;
    request.requestData = dvcConns;
       
    GuiClient.doRequest(this, request);
    // handleResponse clears the wait cursor when the reply arrives.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }
    
  
  
  /**
   * Removes only the first connection whose key matches: a NAPI by its NAPI IP, a CIMOM by its
   * service URL, and others by cluster IP. Returning right after the removal keeps the loop from
   * continuing over the changed list. A null key removes nothing.
   */
  private void removeDeviceConnection(String sIP, ArrayList<DeviceConnection> conns) {
    if (sIP != null) {
      for (DeviceConnection dvcCon : conns) {
        // a NAPI or CIMOM remove based on the sIP
        if (dvcCon != null) {
          if (dvcCon instanceof NAPI) {
            if (sIP.equals(((NAPI)dvcCon).getNapiIP())) {              
              conns.remove(dvcCon);
              return;
            }
          } else if (dvcCon instanceof CIMOM) {
            if (sIP.equals(((CIMOM)dvcCon).getServiceUrl())) {              
              conns.remove(dvcCon);
              return;
            }
          } else {
            if (sIP.equals(dvcCon.getClusterIpAddress())) {
              conns.remove(dvcCon);
              return;
            }
          }
        }
      }
    }
  }
  
    
  /**
   * Next needs a built table and at least one connection. When upgrading, no row may still be
   * REQUIRED or MISSING either. Example: rows marked PRESENT and MISSING keep Next off until the
   * second one is updated.
   */
  private void toggleNextButton() {
    
    // enable-disable the Next button as appropriate
    if (table == null || (getNewConnections().size() <= 0)) {
      
      // if there are no connections disable the next button      
      getNextButton().setEnabled(false);
      
    } else {
      
      if (upgradingConnections) {
        // allow the Next button only if none of the connections
        // still need credentials
        boolean atLeastOneStillNeedsUpgrade = false;
        ArrayList<DeviceConnection> conns = getNewConnections();
        for (int i = 0; i < conns.size(); i++) {
          if (conns.get(i).getCredentialStatus().equals(SubsystemCredentialStatus.REQUIRED) ||
              conns.get(i).getCredentialStatus().equals(SubsystemCredentialStatus.MISSING)) {
            atLeastOneStillNeedsUpgrade = true;
            break;
          }
        }
        getNextButton().setEnabled(!atLeastOneStillNeedsUpgrade);
        
      } else {
        // if connections have been added then enable the next button
        getNextButton().setEnabled(true);
      }   
    }
  }

  /**
   * The first selected view index is used directly as the model index. This holds because the
   * table is created without a row sorter. Returns null when nothing is selected.
   */
  private DeviceConnection getSelectedTableRow() {
    DeviceConnection ret = null;
    // get the currently selected row in the device list
    int[] i = table.getSelectedRows();
    if (i != null && i.length > 0) {
      ret = tableModel.connections.get(i[0]);
    }
    return ret;
  }

  public void actionPerformed(ActionEvent e) {
    // comboBoxChanged also fires when the combo is filled or reselected in code. Until create sets
    // formPanel, these events are ignored.
    if (e.getActionCommand().equals("comboBoxChanged")) {
      // device type changed: show the matching connection fields
      if (formPanel != null) {
        setConnectionPanel();
        formPanel.revalidate();
      }
    } else if (e.getActionCommand().equals("remove")) {
      // The row's key is picked by the same type rules that removeDeviceConnection matches on. The
      // table is then rebuilt from the shortened list.
      DeviceConnection dvcCon = getSelectedTableRow();
      if (dvcCon instanceof CIMOM) {
        removeDeviceConnection(((CIMOM) dvcCon).getServiceUrl(), getNewConnections());
      } else if (dvcCon instanceof NAPI) {
        removeDeviceConnection(((NAPI) dvcCon).getNapiIP(), getNewConnections());
      } else {
        removeDeviceConnection(dvcCon.getClusterIpAddress(), getNewConnections());
      }
      connPanel.remove(table);
      addTable();
      connPanel.revalidate();
      toggleNextButton();
    } else if (e.getActionCommand().equals("add")) {
      // The button stays disabled until the reply, a failed validation or a duplicate match
      // re-enables it, so only one test is in flight.
      btnAddUpdate.setEnabled(false);
      DeviceConnection[] dvcCon = new DeviceConnection[1];
      int i = cbDeviceType.getSelectedIndex();
      ConnectionInfoPanel.ValidatorResult vr = null;
      // The panel data is read even when validation fails. Only a SUCCESS result lets it go
      // further.
      switch (deviceTypeConstants[i]) {
      case 21:
        vr = connectionSVCInfoPanel.validateInfo();
        dvcCon[0] = getDataFromSVCPanel();
        break;
      case 25:
        vr = connectionDS8KInfoPanel.validateInfo();
        dvcCon[0] = getDataFromDS8KPanel();
        break;
      case 36:
        vr = connectionXIVInfoPanel.validateInfo();
        dvcCon[0] = getDataFromXIVPanel();
        break;
      case 44:
        vr = connectionIFSInfoPanel.validateInfo();
        dvcCon = getDataFromIFSPanel();
        break;
      default:
        vr = cimomDialog.validateForWizard();
        dvcCon[0] = getDataFromCimomPanel();
      }
      // Only the first connection is checked against those already known to the wizard. A
      // duplicate sends nothing.
      if (vr != ConnectionInfoPanel.ValidatorResult.SUCCESS) {
        GuiMain.displayMessage(this, vr.msg, 0);
        btnAddUpdate.setEnabled(true);
      } else if (dvcCon != null && !matchingConnection(dvcCon[0])) {
        // only test connections that are not already defined
        sendConnTestReq(dvcCon);
      }
    } else if (e.getActionCommand().equals("update")) {
      // The panel is chosen from the selected row's type, which setConnectionPanel may have
      // changed through the combo. Unlike Add, no duplicate check is made before sending.
      btnAddUpdate.setEnabled(false);
      DeviceConnection dvcCon = getSelectedTableRow();
      DeviceConnection[] newCon = new DeviceConnection[1];
      ConnectionInfoPanel.ValidatorResult vr = null;
      StorageSubsystemType type = dvcCon.getDeviceType();
      if (type.equals(StorageSubsystemType.DS8K)) {
        vr = connectionDS8KInfoPanel.validateInfo();
        newCon[0] = getDataFromDS8KPanel();
      } else if (type.equals(StorageSubsystemType.XIV)) {
        vr = connectionXIVInfoPanel.validateInfo();
        newCon[0] = getDataFromXIVPanel();
      }
      else if (type.equals(StorageSubsystemType.SVC4)
        || type.equals(StorageSubsystemType.SVC5)
        || type.equals(StorageSubsystemType.SVC6)
        || type.equals(StorageSubsystemType.STORWIZE)
        || type.equals(StorageSubsystemType.SVC)) {
        vr = connectionSVCInfoPanel.validateInfo();
        newCon[0] = getDataFromSVCPanel();
      }
      else if (type.equals(StorageSubsystemType.IFS)) {
        vr = connectionIFSInfoPanel.validateInfo();
        newCon = getDataFromIFSPanel();
      }
      else {
        vr = cimomDialog.validateForWizard();
        newCon[0] = getDataFromCimomPanel();
      }
      if (vr != ConnectionInfoPanel.ValidatorResult.SUCCESS) {
        GuiMain.displayMessage(this, vr.msg, 0);
        btnAddUpdate.setEnabled(true);
      } else {
        sendConnTestReq(newCon);
      }
    } else if (e.getActionCommand().equals("clear")) {
      // Clear rebuilds both the table and the form, so typed values are discarded and the fields
      // start empty.
      refreshConnectionsPanel();
    }
  }

  /**
   * Checks the connection against those held by the wizard. When it matches, no request follows,
   * so the button is re-enabled here.
   */
  private boolean matchingConnection(DeviceConnection dvcCon) {
    boolean retCheck = false;
    retCheck = matchingConnectionSearch(acWiz, dvcCon);
    if (retCheck) {
      // nothing will be sent, so allow another attempt
      btnAddUpdate.setEnabled(true);
    }
    return retCheck;
  }

  /**
   * The table is built before the form, because in upgrade mode the form depends on the row that
   * addTable selects.
   */
  private void refreshConnectionsPanel() {
    connPanel.removeAll();
    addTable();
    formPanel.removeAll();
    setConnectionPanel();
    revalidate();
  }
  
  /**
   * Shows two columns when adding (address and type) and four when upgrading (address, name, type
   * and credential status). The column constants index these heading arrays.
   */
  public class ConnectionsTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;
    private boolean upgradingConnections = false;
    
    public ArrayList<DeviceConnection> connections; // connections shown in the table
    private static final int SYS_IP = 0;
    private static final int SYS_DEVICE_TYPE = 1;

    /** column headings */
    public final String[] COL_NAMES = {
        GuiUtil.getString("AUTOCONFIG_CONN_LABEL_IPADDR"),
        GuiUtil.getString("AUTOCONFIG_CONN_LABEL_DEVTYPE") };

    private static final int UPGRADE_SYS_IP = 0;
    private static final int UPGRADE_SYS_NAME = 1;
    private static final int UPGRADE_SYS_DEVICE_TYPE = 2;
    private static final int UPGRADE_SYS_CRED_STATUS = 3;

    /** column headings for connections being upgraded */
    public final String[] COL_NAMES_UPGRADE = {
        GuiUtil.getString("AUTOCONFIG_CONN_LABEL_IPADDR"),
        GuiUtil.getString("AUTOCONFIG_CONN_LABEL_NAME"),
        GuiUtil.getString("AUTOCONFIG_CONN_LABEL_DEVTYPE"),
        GuiUtil.getString("AUTOCONFIG_SSCONN_LABEL_CREDENTIAL_STATUS") };

    /**
     * Reads the list it is given. addTable builds a new model on each call, so the flag cannot
     * change during a model's life.
     */
    ConnectionsTableModel(ArrayList<DeviceConnection> connections, boolean upgradingConnections) {
      this.connections = connections;
      this.upgradingConnections = upgradingConnections;
    }

    public int getColumnCount() {
      int ret = 0;
      if (upgradingConnections) {
        ret = COL_NAMES_UPGRADE.length;
      } else {
        ret = COL_NAMES.length;
      }
      return ret;
    }

    public int getRowCount() {
      if (connections == null) {
        return 0;
      } else {
        return connections.size();
      }
    }

    @Override
    public String getColumnName(int col) {
      if (upgradingConnections) {
        return COL_NAMES_UPGRADE[col];
      } else {
        return COL_NAMES[col];
      }
    }

    /**
     * Is the specified cell editable
     */
    @Override
    public boolean isCellEditable(int row, int col) {
      return false;
    }

    /**
     * When upgrading, every value is read before the column is chosen. When adding, a CIMOM shows
     * its service URL with type OTHER, and a NAPI shows its NAPI address with all SVC variants
     * under the SVC label. Other connection kinds and unlisted NAPI types leave the text empty
     * before getDisplayText formats it.
     */
    public Object getValueAt(int row, int col) {
      try {
        
        DeviceConnection dvc = connections.get(row);

        String ip = "";
        String type = "";
        String name = "";
        String status = "";
        if (upgradingConnections) {
          // for SS with credentials to be upgraded
          ip = dvc.getClusterIpAddress();
          type = dvc.getDeviceType().localize();
          name = dvc.getName();
          status = dvc.getCredentialStatus().localize();
          
          switch (col) {
          case UPGRADE_SYS_IP:
            return ip;
          case UPGRADE_SYS_NAME:
            return name;
          case UPGRADE_SYS_DEVICE_TYPE:
            return type;
          case UPGRADE_SYS_CRED_STATUS:
            return status;
          default:
            return "";
          }
        } else {
          
          //for connections defined to be added
          if (dvc instanceof CIMOM) {
            ip = ((CIMOM) dvc).getServiceUrl();
            type = StorageSubsystemType.OTHER.localize();
          } else if (dvc instanceof NAPI) {
            ip = ((NAPI) dvc).getNapiIP();
            StorageSubsystemType ssdevtype = ((NAPI) dvc).getDeviceType();
            if (ssdevtype.equals(StorageSubsystemType.DS8K)) {
              type = StorageSubsystemType.DS8K.localize();
            } else if (ssdevtype.equals(StorageSubsystemType.XIV)) {
              type = StorageSubsystemType.XIV.localize();
            } else if (ssdevtype.equals(StorageSubsystemType.SVC)
                || ssdevtype.equals(StorageSubsystemType.SVC4)
                || ssdevtype.equals(StorageSubsystemType.SVC5)
                || ssdevtype.equals(StorageSubsystemType.STORWIZE)
                || ssdevtype.equals(StorageSubsystemType.SVC6)) {
              type = StorageSubsystemType.SVC.localize();
            } else if (ssdevtype.equals(StorageSubsystemType.SONAS)) {
              type = StorageSubsystemType.SONAS.localize();
            } else if (ssdevtype.equals(StorageSubsystemType.IFS)) {
              type = StorageSubsystemType.IFS.localize();
            }
          }
          String displayText;
          switch (col) {
          case SYS_IP:
            return GUIEntityUtil.getDisplayText(ip);
          case SYS_DEVICE_TYPE:
            displayText = GUIEntityUtil.getDisplayText(type);
            return displayText;
          default:
            return "";
          }
        }        
      } catch (ArrayIndexOutOfBoundsException arrayex) {
        return "";
      }
    }
  }
  
  
  /**
   * With single selection the count is 0 or 1. An empty selection disables Remove and, when
   * upgrading, redraws the form with the no-device message. invokeLater defers each redraw until
   * the selection event has finished.
   */
  public void connectionSelected() {

    if (table.getSelectedRowCount() != 1) {
      removeButton.setEnabled(false);
      if (upgradingConnections) {
        // refresh the connection panel for the new selection
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            setConnectionPanel();
          }
        });
      }
    } else {
      removeButton.setEnabled(true);
      
      // when upgrading connections, rows that already have credentials
      // cannot be removed
      int viewRow = table.getSelectedRow();
      if (upgradingConnections) {
        DeviceConnection dvcCon = tableModel.connections.get(viewRow);
        // When upgrading, a row with PRESENT credentials cannot be removed and keeps the current
        // form. Any other row can be removed and gets an update form.
        if (dvcCon.getCredentialStatus().equals(SubsystemCredentialStatus.PRESENT)) {
          removeButton.setEnabled(false);
        } else {
          // display update panel
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              setConnectionPanel();
            }
          });
          removeButton.setEnabled(true);
        }
      } else {
        removeButton.setEnabled(true);
      }
      
    }
  }

  private class DeviceComboBox extends JComboBox {
   
    private int maxsz;
    
    public DeviceComboBox()  {
      
    }
    
    /**
     * Each text is added once, even if it repeats. maxsz is never reset, so the minimum width only
     * grows. Example: a widest text of 120 pixels gives 160 by 20, and a later, shorter list keeps
     * that width.
     */
    public void updateModel(String[] deviceTypeSelections) {
      Font font = this.getFont();
      FontMetrics metrics = getFontMetrics(font);
      DefaultComboBoxModel cmodel = (DefaultComboBoxModel) cbDeviceType.getModel();
      cmodel.removeAllElements();
      // load selections into combo box model
      for (int i = 0 ; i < deviceTypeSelections.length; i++) {
        if (cmodel.getIndexOf(deviceTypeSelections[i]) < 0) {
          cmodel.addElement(deviceTypeSelections[i]);
        }
        maxsz = Math.max(maxsz, metrics.stringWidth(deviceTypeSelections[i]));
      }
      this.setMinimumSize(new Dimension(maxsz + 40, 20));

    }
    
    
    /**
     * Looks the text up in the full deviceTypeChoices even when the shorter list is loaded. The
     * shorter list reuses the SVC and IFS strings, so those still map to SVC and IFS. Text found
     * nowhere gives null.
     */
    public StorageSubsystemType getSelectedType() {
      StorageSubsystemType ssType = null;
      String userSelection = new String();
      
      Object dObject = getSelectedItem();
      if (dObject != null) {
        userSelection = dObject.toString();
      }
      
      // the choices are in display order, not sorted, so search linearly
      int ind = Arrays.asList(deviceTypeChoices).indexOf(userSelection);
      switch (ind) {
        case 0:
          ssType = StorageSubsystemType.DS8K;
          break;
        case 1:
          ssType = StorageSubsystemType.XIV;
          break;
        case 2:
          ssType = StorageSubsystemType.SVC;
          break;
        case 3:
          ssType = StorageSubsystemType.IFS;
          break;
        case 4:
          ssType = StorageSubsystemType.OTHER;
          break;
      }
      
      return ssType;
    }

  }
  /**
   * The GetConsoleIPRequestor requests the console IP and updates the AutoConfig 
   * GUI.
   * 
   */
  private final class GetConsoleIPRequestor implements GuiRequestor, Runnable {

    final Request request;
    /**
     * Set once by stop, either from the reply or from the finally block in run. The monitor on
     * this object wakes the waiting run thread.
     */
    final AtomicBoolean isRequestComplete = new AtomicBoolean(false);

    GetConsoleIPRequestor(
        NAPI napi) {

      this.request = GuiUtil.newGUIDeviceRequest((short) 226);
      request.requestData = napi;
    }

    /**
     * compareAndSet makes only the first call notify, so both the reply and the finally block in
     * run may call stop.
     */
    void stop() {
      synchronized (isRequestComplete) {
        if (isRequestComplete.compareAndSet(false, true)) {
          isRequestComplete.notify();
        }
      }
    }


    /**
     * A reply that arrives after completion is dropped. Otherwise the management address line is
     * appended to the message list shared with the outer handler, and the whole list is shown at
     * once.
     */
    public void handleResponse(short status, Response response) {
      if (isRequestComplete.get() == true) {
        return;
      }

      consoleIP = (String) response.responseData;
      failureMsgs.add(GuiUtil.getString("CNFG_NAPI_IFS_CONN_MANAGEMENT_IP", consoleIP));
      
      btnAddUpdate.setEnabled(true);   
            
      if (failureMsgs.size() > 0) {
        StringBuffer sb = new StringBuffer();
        for (String msg : failureMsgs) {
          sb.append(msg + " \n\n");
        }
        GuiMain.displayMessage(
            null, sb.toString(),
            null, 0, true);
      }
      stop();
    }

    /**
     * Runs on its own thread. It disables the button, sends the request, then blocks until the
     * reply calls stop. An interrupt ends the wait early, and the finally block still marks the
     * request complete.
     */
    public void run() {

      // ensure we can't click ADD button before the console IP comes back
      btnAddUpdate.setEnabled(false);
      
      GuiClient.doRequest(this, request);
      try {
        waitUntilRequestComplete();

      } catch (InterruptedException e) {
        e.printStackTrace();
        return;
      } finally {
        stop();
      }
    }

    /**
     * Loops on the flag, so a spurious wakeup, or a notify that comes before the wait starts, does
     * not leave the thread waiting forever.
     */
    private void waitUntilRequestComplete() throws InterruptedException {
      synchronized (isRequestComplete) {
        while (!isRequestComplete.get()) {
          isRequestComplete.wait();
        }
      }
    }
  }
}
