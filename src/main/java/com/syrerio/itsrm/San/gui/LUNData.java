/*
 * Shows one logical unit of a storage server as a tabbed pane. getComponent sends one request and
 * returns an empty JTabbedPane; handleResponse later fills that same pane with a summary tab
 * (attribute panel plus volume tree) and a host path tab. makeTopPanel chooses which attributes to
 * show and how to word them from the server type in nlID2, and calls buildTable when tiering data
 * exists. The selected tab index lives on the DDI: handleResponse restores it and stateChanged
 * writes it back, so getComponent must run before the response arrives.
 */
package com.syrerio.itsrm.San.gui;

import com.ibm.tpc.gui.disk.common.DiskGuiTable;
import com.ibm.tpc.gui.disk.common.TableCapacityRenderer;
import com.ibm.tpc.gui.disk.common.TieringInfoTableModel;
import com.klg.jclass.cell.JCCellRenderer;
import com.syrerio.itsrm.TStorm.common.LogicalDisk;
import com.syrerio.itsrm.TStorm.common.TieringInfo;
import com.syrerio.itsrm.TStorm.common.VolGroup;
import com.syrerio.itsrm.TStorm.gui.LogicalVolumeData;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.gui.BaseTree;
import com.syrerio.itsrm.gui.BoldLabel;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A container for the data on a logical volume.
 */
public class LUNData implements GuiRequestor, ChangeListener {
    private static String MB = MessageLog.getMessageNoID("GEN0189T");
    
    /**
     * Owns the tabIndex field shared with handleResponse and stateChanged.
     */
    private LogicalUnitDDI ddi;
    private NameList computer;
    private int lunID;
    /**
     * Stays null until the first getComponent call; handleResponse adds its tabs to this pane.
     */
    private JTabbedPane tabs;

    /**
     * One tiering table per instance, configured by buildTable and placed in the summary panel.
     */
    public DiskGuiTable table = new DiskGuiTable();
    public TieringInfoTableModel tableModel;
    private JPanel tablePanel = new JPanel();
    /**
     * Static, so one renderer instance serves the Double cells of every LUNData table.
     */
    private static JCCellRenderer capacityRenderer = new TableCapacityRenderer();
    /**
     * Localized yes/no texts for the encryptable and encrypted rows.
     */
    private String TRUE = MessageLog.getMessageNoID("GUI0119T");
    private String FALSE = MessageLog.getMessageNoID("GUI0120T");

  
    /** Constructor.
     */
    public LUNData(int pLUNID, NameList pComputer, LogicalUnitDDI pDDI) {
        lunID = pLUNID;
	computer = pComputer;
	ddi = pDDI;
    } // end constructor
    
    
    /** Get the panel that displays the logical volume data.
     * @return the volume panel
     */
    public JComponent getComponent() {
	if (tabs == null) {
	    // Send request only if tab has not already been made.
	    Request request = GuiRequest.makeLogicalUnitRequest(computer.nlID, lunID);
	    GuiClient.doRequest(this, request);
	    
	    // Created empty here; it gets its tabs only when handleResponse runs.
	    tabs = new JTabbedPane();
	}
	
	return tabs;
    }
    

    /**
     * A null optionalParm passes null parameters to the message lookup; otherwise it becomes the
     * only substitution parameter.
     */
    private static void addAttribute(Container panel, GridBagConstraints c, String msgID, String optionalParm) {
	Object[] parms;
	if (optionalParm == null) {
	    parms = null;
	} else {
	    parms = new Object[1];
	    parms[0] = optionalParm;
	}

	String s = MessageLog.getMessageNoID(msgID, parms);
	addAttributeX(panel, c, s);
    }


    /**
     * Placed with the caller's current constraints, so its spacing follows whatever insets and
     * gridwidth c holds at that moment.
     */
    private static void addAttributeX(Container panel, GridBagConstraints c, String attribute) {
	JLabel label = new JLabel(attribute);
	label.setForeground(Color.black);
	label.setFont(BaseTree.plainFont);
	panel.add(label, c);
    }

  
    /** Make the top panel with the identification of the volume.
     * @param ld the logical disk
     * @return a panel
     */
    private Component makeTopPanel(LogicalDisk ld) {
        // Becomes true only for type 12 when the path starts with "0", or for types 25 and 27 from
        // the storage type; it adds a final "CKD" line.
        boolean isCKD = false;
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // These insets apply to the first row only; each branch sets top to 0 after its first
        // item.
        c.insets.left = 40;
        c.insets.top = 30;
        c.anchor = GridBagConstraints.WEST;

        String ldType;
        if (computer.nlID2 == 21 || computer.nlID2 == 38
                || computer.nlID2 == 44) {
            String devID = ld.ldPath;

            // Only print the number portion of the DeviceID (strip off the title).
            int index = ld.ldPath.indexOf(":"); //$NON-NLS-1$
            // Example: a path "1234:abc" gives index 4 and devID "1234"; with no colon, or a colon
            // at position 0, the whole path is kept.
            if (index > 0) {
                devID = ld.ldPath.substring(0, index);
            }
            DiskArrayData.addItem(panel, c, "SAG0077L", devID); //$NON-NLS-1$

            c.insets.top = 0;
            c.insets.bottom = 12;
            DiskArrayData.addItem(panel, c, "STG4500L", computer.nlName); //$NON-NLS-1$

            c.insets.bottom = 0;
            // Sizes are multiplied by 512 before formatting, e.g. an ldCapacity of 2048 gives
            // 1,048,576 bytes.
            DiskArrayData.addItem(panel, c, "STG3356L", Util.formatPrefBytes(ld.ldCapacity * 512L)); //$NON-NLS-1$
            DiskArrayData.addItem(panel, c, "STG3355L", Util.formatPrefBytes(ld.ldOverhead * 512L)); //$NON-NLS-1$
            // ldType must be a valid index into VDISK_TYPES, which this branch uses instead of
            // TYPES.
            ldType = LogicalDisk.VDISK_TYPES[ld.ldType];
        } else {
            if (computer.nlID2 == 15 || computer.nlID2 == 37
                    || computer.nlID2 == 18) {
                DiskArrayData.addItem(panel, c, "SAG0514L", ld.ldPath); //$NON-NLS-1$
                c.insets.top = 0;
                DiskArrayData.addItem(panel, c, "SAG0619L", ld.ldName); //$NON-NLS-1$
            } else {
                if (computer.nlID2 == 12 || computer.nlID2 == 25
                        || computer.nlID2 == 27) {
                    String lunName = ld.ldPath;
                    if (computer.nlID2 == 12 && lunName.startsWith("0")) //$NON-NLS-1$
                    {
                        isCKD = true;
                    }

                    if (computer.nlID2 == 25 || computer.nlID2 == 27) {
                        isCKD = LogicalDisk.isCKD(ld.ldStorageType);
                        //put the deviceID in parenthesis after the name
                        if (!Util.isEmpty(lunName)) {
                            // Example: name "vol1" with device ID "A" gives "vol1 (A)"; an empty
                            // name gives "(A)".
                            lunName = lunName + " (" + ld.ldDeviceId + ")"; //$NON-NLS-1$ //$NON-NLS-2$
                        } else {
                            lunName = "(" + ld.ldDeviceId + ")"; //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        if (ld.ldSpaceEfficient) {
                            // Don't show overhead if space efficient volume
                            ld.ldOverhead = -1L;
                        }
                    }

                    DiskArrayData.addItem(panel, c, "SAG0514L", lunName); //$NON-NLS-1$
                } else {
                    if (computer.nlID2 == 14) {
                        DiskArrayData.addItem(panel, c, "SAG0514L", ld.ldPath); //$NON-NLS-1$
                    } else if (computer.nlID2 == 36) {
                        // Type 36 shows no identifier row; changing ldOverhead alters the
                        // LogicalDisk object passed in, not a copy.
                        ld.ldOverhead = -1L;
                    } else {
                        DiskArrayData.addItem(panel, c, "SAG0514L", ld.ldPath); //$NON-NLS-1$
                    }
                }
            }

            // Shared tail for every type outside 21, 38 and 44: the server name, then capacity,
            // real capacity and overhead, with shifts by 9 scaling each value by 512.
            c.insets.top = 0;
            c.insets.bottom = 12;
            DiskArrayData.addItem(panel, c, "STG4201L", computer.nlName); //$NON-NLS-1$

            c.insets.bottom = 0;
            DiskArrayData.addItem(panel, c, "STG3336L", Util.formatPrefBytes(ld.ldCapacity << 9)); //$NON-NLS-1$

            DiskArrayData.addItem(panel, c, "SAG0647L", Util.formatPrefBytes(ld.ldRealCapacity << 9)); //$NON-NLS-1$
            DiskArrayData.addItem(panel, c, "STG3354L", Util.formatPrefBytes(ld.ldOverhead << 9)); //$NON-NLS-1$

            ldType = LogicalDisk.TYPES[ld.ldType];
        }

        c.insets.bottom = 0;
        DiskArrayData.addItem(panel, c, "STG1132L", ldType); //$NON-NLS-1$

        // -1 marks an unknown RAID level; any other value indexes VolGroup.CONFIGS.
        if (ld.ldRaid != -1) {
            // Show the RAID if we know it.
            DiskArrayData.addItem(panel, c, "STG7568L", VolGroup.CONFIGS[ld.ldRaid]); //$NON-NLS-1$
        }

        c.insets.bottom = 0;
        DiskArrayData.addItem(panel, c, "STG9223L", ld.ldIsEncryptable ? TRUE : FALSE); //$NON-NLS-1$

        // The 12-pixel bottom gap separates the encryption rows from the tiering or copy services
        // rows that follow.
        c.insets.bottom = 12;
        DiskArrayData.addItem(panel, c, "STG9224L", ld.ldIsEncrypted ? TRUE : FALSE); //$NON-NLS-1$

        // Put the Tiering Report data below the encrypted.
        c.insets.bottom = 12;
        TieringInfo ti = ld.ldTieringInfo;
        // The tiering rows, the tiers heading and the table appear only when the disk carries
        // tiering info.
        if (null != ti) {            
            c.insets.bottom = 0;
            DiskArrayData.addItem(panel, c, "STG9226L", ti.easyTier); //$NON-NLS-1$
            c.insets.bottom = 12;
            DiskArrayData.addItem(panel, c, "STG9227L", ti.easyTierStatus); //$NON-NLS-1$                

            // The heading takes one cell and the table finishes the row with REMAINDER; the left
            // inset drops to 24 for the table and is restored from leftMargin afterwards.
            c.gridwidth = 1;
            panel.add(new BoldLabel(GuiUtil.getString("DISK_SUBSYSTEMS_TIERS_LABEL")), c); //$NON-NLS-1$
            c.gridwidth = GridBagConstraints.REMAINDER;
            int leftMargin = c.insets.left;
            c.insets.left = 24;
            

            GridBagConstraints tgbc = new GridBagConstraints();
            tgbc.gridheight = GridBagConstraints.REMAINDER;
            tgbc.insets.bottom = 0;
            tgbc.insets.top = 10;
            tgbc.gridwidth = 1;
            tgbc.anchor = GridBagConstraints.CENTER;
            tgbc.fill = GridBagConstraints.BOTH;
            tgbc.weighty = 1.0;
            tgbc.weightx = .5;
            tgbc.insets = new Insets(3,3,3,3);

            tablePanel.setLayout(new javax.swing.BoxLayout(tablePanel, javax.swing.BoxLayout.X_AXIS));
            tablePanel.add(table, tgbc); 
            
            buildTable(ti);
            c.insets.bottom = 12;
            panel.add(table, c);
            c.insets.left = leftMargin;
            c.insets.bottom = 0;              
        
        }
        
        // Copy services role of the volume
        c.insets.bottom = 0;
        // 1 maps to source, 2 to target, 3 to both, and any other value, including 0, keeps the
        // "none" text.
        short copyServices = ld.ldCopyServices;
        String copyServicesString = GuiUtil.getString("DISK_FLASHCOPY_NONE_LABEL");
        if (copyServices == 3)
            copyServicesString = GuiUtil.getString("DISK_FLASHCOPY_BOTH_LABEL");
        else if (copyServices == 2)
            copyServicesString = GuiUtil.getString("DISK_FLASHCOPY_TARGET_LABEL");
        else if (copyServices == 1)
            copyServicesString = GuiUtil.getString("DISK_FLASHCOPY_SOURCE_LABEL");
        DiskArrayData.addItem(panel, c, "STG1225L", copyServicesString);         

        
        String s = MessageLog.getMessageNoID("STG3257L"); //$NON-NLS-1$
        JLabel label = new JLabel(s);
        label.setForeground(Color.black);
        label.setFont(BaseTree.boldFont);
        // The bold heading spans the row, and the left inset of 60 indents every attribute line
        // added below it.
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(label, c);
        c.insets.left = 60;

        if (ld.isSnapshot()) {
            // Need to identify the snapshot "parent"
            String parm;
            // With a known source path the message takes it as a parameter (SAG0013L); otherwise
            // SAG0012L is shown without one.
            if (ld.ldSnapSource != null) {
              parm = ld.ldSnapSource.ldPath;
            } else {
              parm = null;
            }
            String msgID;
            if (parm != null) {
              // Specifies snapshot's source
              msgID = "SAG0013L";
            } else {
              // Don't know the source
              msgID = "SAG0012L";
            }
            addAttribute(panel, c, msgID, parm);
          }
      
        if (ld.isVCMDB()) {
            // VCM database
            addAttribute(panel, c, "SAG0014L", null); //$NON-NLS-1$
        }
        
        byte replicationMode = ld.getReplicationMode();
        // Mode 0 adds nothing; mode 1 selects SAG0015L and any other nonzero mode selects
        // SAG0016L.
        if (replicationMode != 0) {
          // Part of replication
          String msgID;
          if (replicationMode == 1) {
            msgID = "SAG0015L";
          } else {
            msgID = "SAG0016L";
          }
          addAttribute(panel, c, msgID, null);
        }

        // Exactly one of the two exposure messages is always added.
        if (ld.notExposed()) {
            // Not exposed.
            addAttribute(panel, c, "SAG0017L", null); //$NON-NLS-1$
        } else {
            // Exposed.
            addAttribute(panel, c, "SAG0201L", null); //$NON-NLS-1$
        }

        if (isCKD) {
        	// Literal text, not looked up through MessageLog.
        	addAttributeX(panel, c, "CKD");
        }

        // Make the panel look nice.
        panel.add(Box.createVerticalStrut(14), c);
        // Called after all rows are added, as the last step before the panel is returned.
        GuiUtil.completePanel(panel);
        return panel;
    }
    
    
    /** Handle the response from the server and make the trees on each tab.
     * @param response the response from the server
     */
    public void handleResponse(short errmsgID, Response response) {
        // Codes above 4 leave the pane with no tabs; codes 0 to 4 go on to build them.
        if (errmsgID > 4)
	        return;
        
	LogicalDisk ld = (LogicalDisk)response.responseData;
	
	// Add a panel tab.
	Component topPanel = makeTopPanel(ld);
	Container mainTab = new JPanel(new BorderLayout());
	mainTab.add(topPanel, BorderLayout.NORTH);
	// The volume tree fills the center, under the attribute panel placed at the north.
	mainTab.add(LogicalVolumeData.getLvTree(ld, (short)computer.nlID2), BorderLayout.CENTER);
	String s = MessageLog.getMessageNoID("STG7620L");
        // The same three types that use volume groups get a different summary tab title.
        if (computer.nlID2 == 21 
                || computer.nlID2 == 38 
                || computer.nlID2 == 44) {
            s = MessageLog.getMessageNoID("STG3357L");
        }
	tabs.addTab(s, mainTab);

        // Panel for host path information
        boolean isEnabled = ld.ldHostPaths != null;
        Container container;
        if (isEnabled) {
            container = new HostPathTable(ld.ldHostPaths);
        } else {
            // No information
            s = MessageLog.getMessageNoID("STG0020M");
            JLabel label = new JLabel(s);
            label.setForeground(Color.black);
            label.setFont(BaseTree.boldFont);
            container = new JPanel(new GridBagLayout());
            container.add(label, new GridBagConstraints());
        }

        // Add a panel tab
        s = MessageLog.getMessageNoID("SAG0019L");
        tabs.addTab(s, container);
        // Index 1 is the host path tab, because the summary tab was added first at index 0.
        tabs.setEnabledAt(1, isEnabled);
        
        // Display tabs
        tabs.setSelectedIndex(ddi.tabIndex);
        // Registered only after the restore: adding the first tab to the empty pane selects index
        // 0, and a listener already in place would write that 0 back into ddi.tabIndex before it
        // could be read.
        tabs.addChangeListener(this);
        
    } // end handleResponse
    

    /**
     * Keeps ddi.tabIndex in step with the user's choice, so a later handleResponse opens the same
     * tab.
     */
    public void stateChanged(ChangeEvent e) {
	ddi.tabIndex = tabs.getSelectedIndex();
    }
        

    /**
     * Helper to build up the tiering table and its table model.
     */
    private void buildTable(TieringInfo gti){

       // Each call builds a new model and replaces the public tableModel field.
       tableModel = new TieringInfoTableModel(gti, false);              

       table.setName("TIER");
       table.setDataSource(tableModel);
       table.setCellRenderer(Double.class, capacityRenderer);
       // One column is frozen and columns 1 and 3 are hidden; three visible columns (the frozen
       // one included) and five rows bound the table's size.
       table.setFrozenColumns(1);    // Always freeze the the first column
       table.setColumnHidden(1, true);

       table.setColumnHidden(3, true);           
       table.setSelectionPolicy(0);
       table.setAllowCellResize(0);

       table.updateUI();
       table.setVertSBDisplay(0);
       table.setHorizSBDisplay(0);
       table.setHorizSBAttachment(0);
       table.setHorizSBAttachment(0);
       table.setVisibleColumns(3); // set number of columns (frozen included) to show
       table.setVisibleRows(5);
       table.setTopRow(0);

   }


} // end LUNData
