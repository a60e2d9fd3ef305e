/*
 * Builds a Swing panel for volume provisioning settings: capacity, the number of volumes or
 * virtual disks, RAID level, name prefix, workload and thin provisioning profiles, SSD use,
 * encryption group, unassigned volumes and PM collection days. The constructor builds the controls
 * from StoragePlannerInputs, lays them out, and sends asynchronous server requests whose callbacks
 * fill the profile and group combo boxes. It then wires listeners so the capacity checkbox and the
 * volumes/virtual disks buttons enable or disable controls. populateValues loads a
 * ProvisioningProfileData into the controls, and getData validates them and copies them back. The
 * group, workload and tpProfile fields hold the server lists and also work as cache flags, so
 * sendRequest skips lists already held.
 */
package com.ibm.tpc.gui.provisioning;

import com.ibm.tpc.gui.planner.Metadata;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.gui.planner.common.DisablableButton;
import com.ibm.tpc.gui.planner.common.Item;
import com.ibm.tpc.gui.thinprovisioning.ThinProvisioningProfileRequestData;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.gui.TTextField;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * New Volume GUI
 */

public class ProvisioningVolumes extends JPanel {

	private boolean ENTRY_CREATE = true;

	private boolean ENTRY_DETAIL = false;

	private boolean entryMode; // create or view details

	// labels

	private JLabel descLabel;

	private JLabel totalCapLabel;
	private JLabel gbUnitsLabel1;
	private JLabel raidLevelLabel;
	private JLabel thinProvisionLabel;
	private JLabel ssdLabel;

	private JLabel pmCollectLabel;
	private JLabel encrytionGroupLabel;

	private JLabel numberVdisksLabel;

	private JLabel workloadProfileLabel;
	private JLabel daysLabel;
	protected JLabel volNamePrefix;

	/**
	 * Names used to preselect entries when the server lists arrive; the response callbacks read
	 * them at that time, so values set by populateValues before a response still take effect.
	 */
	protected String EncryptionGroupName;
	protected String WorkloadProfileName;
	protected String ThinProvisioningProfileName;

	private String descString = GuiUtil.getString("PLAN_SELECT_DETAILS_STORAGE_TYPE_LABEL");

	private String gbUnitsStr = GuiUtil.getString("PLAN_LABEL_GB");

	private String workloadProfileLabelStr = GuiUtil.getString("PLAN_LABEL_WORKLOAD_PROFILE");

	private String raidLevelStr = GuiUtil.getString("PLAN_LABEL_RAID_LEVEL");
	private String raid1 = GuiUtil.getString("PLAN_LABEL_RAID1");
	private String raid5 = GuiUtil.getString("PLAN_LABEL_RAID5");
	private String raid6 = GuiUtil.getString("PLAN_LABEL_RAID6");
	private String raid10 = GuiUtil.getString("PLAN_LABEL_RAID10");
	
	private String volNamePrefixLabel = GuiUtil.getString("PLAN_VOLUME_VDISK_NAME_PREFIX_LABE");

	private String systemDefinedLabel = GuiUtil.getString("PLAN_LABEL_SYSTEM_SELECTED");

	private String provisionVolumesLabel = GuiUtil.getString("PLAN_PROVISION_VOLUMES_LABEL");

	private String provisionVdisksLabel = GuiUtil.getString("PLAN_PROVISION_VIRTUAL_DISKS_LABEL");

	private String distributeNumberLabel = GuiUtil.getString("PLAN_DISTRIBUTE_BY_NUMBER_LABEL");

	private String distributeSizeLabel = GuiUtil.getString("PLAN_DISTRIBUTE_BY_SIZE_LABEL");

	private String numberVdisksLabelStr = GuiUtil.getString("PLAN_NUMBER_VOLUME_VDISK_LABEL");

	private String thinProvisionProfileStr = GuiUtil.getString("PLAN_THIN_PROVISIONING_PROFILE_LABEL");

	private String ssdLabelStr = GuiUtil.getString("PLAN_SSD_LABEL");

	private String encrytionGroupLabelStr = GuiUtil.getString("PLAN_ENCRYPTION_GROUP_LABEL");

	private String useUnassignVolLabel = GuiUtil.getString("PLAN_USE_UNASSIGN_VOLUMES_LABEL");

	private String basePMCollectLabelStr = GuiUtil.getString("PLAN_BASE_PM_COLLECT_LABEL");

	private String ignoreThinProvLabel = GuiUtil.getString("PLAN_IGNORE_THIN_PROVISIONING_LABEL");

	private String excludeSSDLabel = GuiUtil.getString("PLAN_SDD_DONT_USE");

	private String useSSDLabel = GuiUtil.getString("PLAN_SDD_USE");

	private String daysLabelStr = GuiUtil.getString("PLAN_DAYS_LABEL");

	private String noneSelectedLabel = GuiUtil.getString("PLAN_LABEL_NONE_SELECTED");

	/**
	 * Master switch: while it is cleared the controls listed in setUpEnableElement are disabled,
	 * and getActivateVolumeSettings returns 0.
	 */
	public JCheckBox useCapacityPlannerCB;

	public JTextField capacityTF;

	public JRadioButton volumesRB;

	public JRadioButton vdisksRB;

	public JRadioButton useSSDRB;

	public JRadioButton excludeSSDRB;

	public JTextField vdiskNumVolTF;

	public JCheckBox perfProfileCoB;

	public JComboBox perfProfileCB;

	public JComboBox raidLevelCB;

	public JComboBox thinProvisionProfileCB;

	public JComboBox encrytionGroupCB;

	public JCheckBox useUnassignedVolCB;

	// advanced controls
	public JTextField volNamePrefixTF;

	public JTextField pmCollectDaysTF;

	/**
	 * Encryption group table from the server, keyed by resource key; once non-null it also marks
	 * the list as cached for sendRequest.
	 */
	Hashtable group = null;

	/**
	 * Workload profile table from the same response as group, keyed by resource key.
	 */
	Hashtable workload = null;

	/**
	 * ThinProvisioningProfile list from the server, with names already translated in place;
	 * non-null marks it cached.
	 */
	ArrayList tpProfile = null;

	private static final int allowedPrefixLength = 63;

	private static final int displayPrefixLength = 30;

	/**
	 * Builds the panel from the given planner inputs and requests the
	 * selectable lists from the server.
	 */
	public ProvisioningVolumes(StoragePlannerInputs input, boolean entry, final String workloadProfile) {

		// The held names must be set before sendRequest, because the response callbacks use them
		// to choose the initial selection.
		entryMode = entry;

		// A default input lets the field reads below and in buildControls run without null checks
		// on input itself.
		if (input == null) {
			input = new StoragePlannerInputs();
		}

		WorkloadProfileName = input.perfProfileName;
		ThinProvisioningProfileName = input.thinProvisioningProfileName;
		EncryptionGroupName = input.encryptionGroup;

		buildControls(input);

		// Controls must exist before layout and requests; setUpEnableElement runs last so the
		// first enable state matches useCapacityPlannerCB.
		buildLayout();
		sendRequest();

		setUpEnableElement();
	}

	/**
	 * create the widgets
	 */

	public void buildControls(StoragePlannerInputs input) {
		NumberFormat nf = NumberFormat.getInstance();
		// no grouping marks: getTotalCapacity and getVDiskNum parse the text back as an Integer
		nf.setGroupingUsed(false);

		// check box "use capacity planner"
		useCapacityPlannerCB = new JCheckBox(GuiUtil.getString("PLAN_LABEL_STORAGE_EXPLAIN"));
		// The starting checkbox state comes from the input and drives the enable state applied in
		// setUpEnableElement.
		useCapacityPlannerCB.setSelected(input.useCapacityPlanner);

		descLabel = new JLabel(descString);

		// create volumes radio button
		volumesRB = new JRadioButton(provisionVolumesLabel);
		// Volumes is the default type; the ButtonGroup below makes virtual disks its only
		// alternative.
		volumesRB.setSelected(true);

		// provision virtual disks radio button
		vdisksRB = new JRadioButton(provisionVdisksLabel);

		// capacity text
		capacityTF = new JTextField();
		capacityTF.setColumns(5);
		// The default locale formats the value, so 1 shows as "1". A fractional capacity shows
		// decimal marks that getTotalCapacity cannot parse back.
		capacityTF.setText(nf.format(input.capacity != null ? input.capacity : new Double(1)));

		// A null input capacity shows as the default of 1 GB.
		totalCapLabel = new JLabel(GuiUtil.getString("PLAN_LABEL_CAPACITY"));
		gbUnitsLabel1 = new JLabel(gbUnitsStr);

		// divide by text
		vdiskNumVolTF = new JTextField();
		vdiskNumVolTF.setColumns(3);
		numberVdisksLabel = new JLabel(numberVdisksLabelStr);
		// A stored volume count is shown with toString; without one the field starts at 1.
		if (input != null && input.lowEndNumVol != null) {
			vdiskNumVolTF.setText(input.lowEndNumVol.toString());
		} else {
			vdiskNumVolTF.setText(nf.format(new Integer(1)));
		}

		ButtonGroup volumeTypeGroup = new ButtonGroup();
		volumeTypeGroup.add(volumesRB);
		volumeTypeGroup.add(vdisksRB);

		workloadProfileLabel = new JLabel(workloadProfileLabelStr);
		perfProfileCB = new JComboBox();

		raidLevelLabel = new JLabel(raidLevelStr);
		raidLevelCB = new JComboBox();

		// Item order defines the RAID codes: getRaidLevel returns the selected index, so
		// system-selected is 0, RAID1 1, RAID5 2, RAID6 3 and RAID10 4, and populateValues selects
		// by that same index. Reordering these changes the stored values.
		raidLevelCB.addItem(systemDefinedLabel);

		raidLevelCB.addItem(raid1);
		raidLevelCB.addItem(raid5);
		raidLevelCB.addItem(raid6);
		raidLevelCB.addItem(raid10);
		
		volNamePrefix = new JLabel(volNamePrefixLabel);
		// The 30 and 63 literals equal displayPrefixLength and allowedPrefixLength; the prefix
		// field starts empty.
		volNamePrefixTF = TTextField.newTTextField("", 30, 63, false);
		volNamePrefixTF.setColumns(30);

		thinProvisionLabel = new JLabel(thinProvisionProfileStr);
		thinProvisionProfileCB = new JComboBox();
		// The ignore label is kept as item 0; populateThinProvisioningProfile adds it first again,
		// and getThinProvisionProfileName maps it to an empty string.
		thinProvisionProfileCB.addItem(ignoreThinProvLabel);
		thinProvisionProfileCB.setSelectedItem(ignoreThinProvLabel);

		// SSD
		ssdLabel = new JLabel(ssdLabelStr);
		useSSDRB = new JRadioButton(useSSDLabel);
		excludeSSDRB = new JRadioButton(excludeSSDLabel);
		// SSDs are excluded by default; getExcludeSolidStateDisks reads this button.
		excludeSSDRB.setSelected(true);
		ButtonGroup ssdGroup = new ButtonGroup();
		ssdGroup.add(useSSDRB);
		ssdGroup.add(excludeSSDRB);

		// Encryption Group
		encrytionGroupLabel = new JLabel(encrytionGroupLabelStr);
		encrytionGroupCB = new JComboBox();
		// The none label sits at index 0, so getEncryptionGroup returns null for it, and the
		// server groups are appended after it.
		encrytionGroupCB.addItem(noneSelectedLabel);

		// use unassigned volumes.
		useUnassignedVolCB = new JCheckBox(useUnassignVolLabel);

		pmCollectLabel = new JLabel(basePMCollectLabelStr);

		pmCollectDaysTF = TTextField.newTTextField(5, 3, true);
		// Seven days is the starting PM collection period; getPMCollectDays parses this text.
		pmCollectDaysTF.setText("7");
		daysLabel = new JLabel(daysLabelStr);
	}

	/**
	 * build this object inside the panel.
	 */
	private void buildLayout() {
		// Each add uses gridwidth REMAINDER, so every component or subpanel gets its own row; the
		// left inset gives the indent, 20 for settings and 40 for the nested radio buttons.
		setLayout(new GridBagLayout());

		// One constraints object is reused; GridBagLayout copies it on each add, so changing its
		// insets later does not move rows already added.
		GridBagConstraints c = new GridBagConstraints();

		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.insets = new Insets(0, 0, 0, 0); // spacing around component
		c.gridwidth = GridBagConstraints.REMAINDER;

		add(useCapacityPlannerCB, c);

		// description panel
		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(descLabel, c);

		c.insets = new Insets(0, 40, 0, 0); // spacing around component

		// radio button panel
		add(volumesRB, c);

		c.insets = new Insets(0, 40, 0, 0); // spacing around component
		add(vdisksRB, c);

		// capacity panel
		JPanel capacityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		capacityPanel.add(totalCapLabel);
		capacityPanel.add(capacityTF);
		capacityPanel.add(gbUnitsLabel1);

		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(capacityPanel, c);

		// number vdisk
		JPanel vdiskPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		vdiskPanel.add(numberVdisksLabel);
		vdiskPanel.add(vdiskNumVolTF);
		c.insets = new Insets(0, 20, 0, 0); // spacing around component

		add(vdiskPanel, c);

		// raid level
		JPanel raidPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		raidPanel.add(raidLevelLabel);
		raidPanel.add(raidLevelCB);
		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(raidPanel, c);

		// Volume prefix panel
		JPanel prefixPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		prefixPanel.add(volNamePrefix);
		prefixPanel.add(volNamePrefixTF);
		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(prefixPanel, c);

		// Workload Profile Name
		JPanel workloadPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		workloadPanel.add(workloadProfileLabel);
		workloadPanel.add(perfProfileCB);
		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(workloadPanel, c);

		// Thin Provisioning Profile Name
		JPanel thinProvPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		thinProvPanel.add(thinProvisionLabel);
		thinProvPanel.add(thinProvisionProfileCB);
		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(thinProvPanel, c);

		// SSD
		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(ssdLabel, c);

		c.insets = new Insets(2, 40, 0, 0); // spacing around component
		add(excludeSSDRB, c);

		c.insets = new Insets(2, 40, 0, 0); // spacing around component
		add(useSSDRB, c);

		// Encryption Group Name
		JPanel groupPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		groupPanel.add(encrytionGroupLabel);
		groupPanel.add(encrytionGroupCB);
		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(groupPanel, c);

		// use unassigned volumes
		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(useUnassignedVolCB, c);

		// Base PM Collection
		JPanel pmPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		pmPanel.add(pmCollectLabel);
		pmPanel.add(pmCollectDaysTF);
		pmPanel.add(daysLabel);
		c.insets = new Insets(2, 20, 0, 0); // spacing around component
		add(pmPanel, c);

	}

	/**
	 * Requests the encryption group, workload profile and thin provisioning
	 * profile lists unless they are already cached.
	 */
	public void sendRequest() {
		// One request returns both tables, so it is sent only when neither is held; if either one
		// is already set, no request goes out.
		if (!isEncryptionGroupCache() && !isWorkloadProfileCache()) {
			sendEncryptionGroupAndWorkloadListRequest();
		}

		if (!isThinProvisioningCache()) { // send request if not in cache
			sendThinProvisioningListRequest();
		}

	}

	private void setUpEnableElement() {
		// disablableElements stays empty, so the capacity checkbox only switches the enablable
		// list.
		Vector enablableElements = new Vector();
		Vector disablableElements = new Vector();

		enablableElements.add(descLabel);
		enablableElements.add(capacityTF);
		enablableElements.add(vdiskNumVolTF);
		enablableElements.add(volumesRB);
		enablableElements.add(vdisksRB);

		enablableElements.add(perfProfileCB);
		enablableElements.add(raidLevelCB);
		enablableElements.add(thinProvisionProfileCB);
		enablableElements.add(useSSDRB);
		enablableElements.add(excludeSSDRB);
		enablableElements.add(encrytionGroupCB);
		enablableElements.add(useUnassignedVolCB);
		enablableElements.add(volNamePrefixTF);
		enablableElements.add(pmCollectDaysTF);
		// labels are enabled and disabled together with their controls
		enablableElements.add(totalCapLabel);
		enablableElements.add(gbUnitsLabel1);
		enablableElements.add(raidLevelLabel);
		enablableElements.add(thinProvisionLabel);
		enablableElements.add(ssdLabel);
		enablableElements.add(pmCollectLabel);
		enablableElements.add(encrytionGroupLabel);
		enablableElements.add(numberVdisksLabel);
		enablableElements.add(workloadProfileLabel);
		enablableElements.add(daysLabel);
		enablableElements.add(volNamePrefix);

		// Applies the checkbox's current state before the listener is attached, so the starting
		// state matches input.useCapacityPlanner.
		DisablableButton.setEnabled(enablableElements, useCapacityPlannerCB.isSelected());

		// The listener is a MyDisablableButton, so turning the checkbox on while virtual disks is
		// selected enables everything and then disables the encryption combo again.
		useCapacityPlannerCB.addActionListener(new MyDisablableButton(useCapacityPlannerCB,
				disablableElements, enablableElements));

		Vector encryptionEnablableElements = new Vector();
		Vector encryptionDisablableElements = new Vector();

		// the encryption group only applies to volumes, not to virtual disks
		encryptionDisablableElements.add(encrytionGroupCB);

		DisablableButton.setEnabled(encryptionEnablableElements, vdisksRB.isSelected());
		// Runs after the call at 428, so for the encryption combo this value is the one left in
		// place; it follows the volumes button.
		DisablableButton.setEnabled(encryptionDisablableElements, volumesRB.isSelected());

		// The two buttons receive the same lists in swapped order, so they drive the encryption
		// combo in opposite directions.
		vdisksRB.addActionListener(new MyDisablableButton(vdisksRB, encryptionEnablableElements,
				encryptionDisablableElements));

		volumesRB.addActionListener(new MyDisablableButton(volumesRB,
				encryptionDisablableElements, encryptionEnablableElements));

	}

	/**
	 * Fills the combo box with the sorted, translated keys of the given table
	 * and selects the given key, or the first entry if it is not found.
	 */
	public void populateComboBox(Hashtable data, JComboBox cb, String selected) {

		// Items are appended to whatever the combo already holds; nothing is cleared first.
		Vector labels = new Vector();
		Item selectedItem = null;
		if (data != null) {
			Enumeration keysEnum = data.keys();

			while (keysEnum.hasMoreElements()) {

				String key = (String) keysEnum.nextElement();
				String label = null;
				try {
					// A key without a translation, signalled by an exception, shows as the key
					// itself.
					label = GuiUtil.getString(key);
				} catch (Exception e) {
					label = key;
				}

				Item newItem = new Item(key, label);
				// Matching is on the resource key, not the label, so selected must be a key such
				// as a value held in WorkloadProfileName.
				if (key.equals(selected)) {
					selectedItem = newItem;
				}

				labels.add(newItem);
			}

			Object[] labelA = labels.toArray();

			// Entries are ordered with Item.compareTo before they are added.
			Arrays.sort(labelA, new Comparator() {
				public int compare(Object o1, Object o2) {

					return ((Item) o1).compareTo(o2);
				}

				boolean equals(Object o1, Object o2) {
					return o1.equals(o2);
				}
			});

			for (int i = 0; i < labelA.length; i++) {
				cb.addItem(labelA[i]);
			}

			if (selectedItem != null) {
				cb.setSelectedItem(selectedItem);
			} else {
				// Falls back to index 0, the first item in the box: for the encryption combo that
				// is the none label, for the empty workload combo the first sorted profile. With
				// an empty table and an empty combo, setSelectedIndex(0) throws
				// IllegalArgumentException.
				cb.setSelectedIndex(0);
			}

		}
	}

	/**
	 * Fills the thin provisioning combo box with the given profile names.
	 */
	public void populateThinProvisioningProfile(ThinProvisioningProfile[] tpps, String selected) {

		// remove all the elements and add the first item which is
		// ignore-thinprovisioning.
		thinProvisionProfileCB.removeAllItems();
		thinProvisionProfileCB.addItem(ignoreThinProvLabel);

		if (tpps != null) {
			for (int i = 0; i < tpps.length; i++) {

				String name = tpps[i].getName();

				thinProvisionProfileCB.addItem(name);
			}

		}

		if (selected != null) {
			// selected is passed through GuiUtil.getString so a resource key selects its
			// translated name, matching the names translated in the response callback. If no item
			// matches, JComboBox keeps the current selection, which is the ignore label added
			// first.
			thinProvisionProfileCB.setSelectedItem(GuiUtil.getString(selected));
		} else {
			thinProvisionProfileCB.setSelectedIndex(0);
		}

	}

	/**
	 * Requests the encryption group and workload profile lists from the server
	 */
	public void sendEncryptionGroupAndWorkloadListRequest() {

		// sending metadata
		Metadata reqData = new Metadata();
		// The response arrives later in handleResponse; the panel keeps working with its default
		// items until then.
		reqData.type = 15;

		Request request = GuiRequest.newRequest((short) 129, reqData);

		GuiClient.doRequest(new GuiRequestor() {
			public void handleResponse(short status, Response response) {

				// Only a status below 4 is handled; any other status leaves the combos with their
				// default items and the cache fields null, so a later sendRequest asks again.
				if (status < 4) {

					Metadata responseData = (Metadata) response.responseData;

					if (responseData != null) {

						// Storing the tables also marks both lists as cached.
						group = responseData.encryptionGroup;
						workload = responseData.wrkldProfile;

						// Uses the names held when the response arrives, so values loaded through
						// populateValues before then are preselected.
						populateComboBox(group, encrytionGroupCB, EncryptionGroupName);
						populateComboBox(workload, perfProfileCB, WorkloadProfileName);

					}
				}
			}
		}, request);

	}

	/**
	 * Requests the thin provisioning profile list from the server
	 */
	public void sendThinProvisioningListRequest() {

		ThinProvisioningProfileRequestData reqData = new ThinProvisioningProfileRequestData();

		Request request = GuiRequest.newRequest((short) 212, reqData);

		request.flags = 4;

		GuiClient.doRequest(new GuiRequestor() {
			public void handleResponse(short status, Response response) {

				if (status < 4) {

					// The list is stored before the null check; a null list leaves the field null,
					// so the list stays uncached.
					tpProfile = (ArrayList) response.responseData;
					// populate the combo box w/ thin provisioning Profile Names
					if (tpProfile != null) {

						// toArray copies references, so the translation below changes the objects
						// inside the cached tpProfile list as well.
						ThinProvisioningProfile[] tpps = new ThinProvisioningProfile[tpProfile.size()];
						tpProfile.toArray(tpps);
						// translating the profile name(s) and desc to make it
						// more user friendly
						for (int i = 0; i < tpps.length; i++) {
							ThinProvisioningProfile tblObj = tpps[i];

							String originalName = tblObj.getName();
							String translatedName = Util
									.getTranslatedName(tblObj.getName());
							// A name that translation changes is treated as a resource key, and
							// the profile is marked system-defined.
							if (!originalName.equals(translatedName)) {
								tblObj.setSystemDefined(true);
							}
							tblObj.setName(translatedName);
							tblObj.setDesc(Util
									.getTranslatedName(tblObj.getDesc()));
							tpps[i] = tblObj;
						}

						populateThinProvisioningProfile(tpps, ThinProvisioningProfileName);

					}

				}
			}
		}, request);

	}

	/**
	 * return the view of the GUI
	 */
	public JPanel getPanel() {
		return this;
	}

	// keeps the encryption group disabled while virtual disks are selected

	class MyDisablableButton extends DisablableButton {

		public MyDisablableButton(JToggleButton radioButton, Vector enablableElements,
				Vector disablableElements) {
			super(radioButton, enablableElements, disablableElements);
		}

		/**
		 * After the base handling, this re-applies the rule that the encryption combo is enabled
		 * only for volumes, but only while the capacity checkbox is selected.
		 */
		public void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
			if (useCapacityPlannerCB.isSelected()) {
				if (vdisksRB.isSelected()) {
					setEnabled(encrytionGroupCB, false);
				} else {
					setEnabled(encrytionGroupCB, true);
				}
			}
		}
	}

	/**
	 * Loads saved settings into the controls. The workload and thin provisioning names only update
	 * the held names; combo boxes that are already filled keep their current selection.
	 */
	public void populateValues(ProvisioningProfileData ppData) {

		Short shortVal = ppData.getActivateUseExistingVols();
		// Only the value 1 selects the checkbox; null or any other value clears it.
		if (shortVal != null && shortVal.intValue() == 1)
			useUnassignedVolCB.setSelected(true);
		else
			useUnassignedVolCB.setSelected(false);

		shortVal = ppData.getRaidLevel();
		// The stored RAID code is used directly as the combo index (see buildControls); null gives
		// -1, which clears the selection.
		if (shortVal != null)
			raidLevelCB.setSelectedIndex(shortVal.intValue());
		else
			raidLevelCB.setSelectedIndex(-1);

		String namePrefix = ppData.getVolumeNamePrefix();
		volNamePrefixTF.setText(namePrefix);

		WorkloadProfileName = ppData.getWorkloadProfileName();
		ThinProvisioningProfileName = ppData.getThinProvisionProfileName();

		Integer intVal = ppData.getPMCollectionDays();

		if (intVal != null)
			pmCollectDaysTF.setText(intVal.toString());
		else
			pmCollectDaysTF.setText("");

		intVal = ppData.getTotalCapacity();

		if (intVal != null)
			capacityTF.setText(intVal.toString());
		else
			capacityTF.setText("");

		if (ppData.getExcludeSolidStateDisks()) {
			// doClick fires the action listeners, so the enable rules run as though the user had
			// clicked.
			excludeSSDRB.doClick();
		} else {
			useSSDRB.doClick();
		}

		// The encryption group is taken only for volumes; for virtual disks the held name stays
		// unchanged.
		if (ppData.getVirtualizedStorage()) {
			vdisksRB.doClick();
		} else {
			volumesRB.doClick();
			EncryptionGroupName = ppData.getEncryptionGroup();
		}

		intVal = ppData.getCapacityDivisionEnd();

		if (intVal != null)
			vdiskNumVolTF.setText(intVal.toString());
		else
			vdiskNumVolTF.setText("");
	}

	/**
	 * Encodes the capacity checkbox as 1 or 0.
	 */
	public Short getActivateVolumeSettings() {

		boolean select = useCapacityPlannerCB.isSelected();

		if (select) {
			return new Short("1");
		} else
			return new Short("0");

	}

	/**
	 * get the capacity from the entry field, or null if it is empty
	 * 
	 * @throws NumberFormatException
	 */
	public Integer getTotalCapacity() throws NumberFormatException {

		if (capacityTF.getText() != null && !"".equals(capacityTF.getText())) {

			// Parses as a plain integer: "100" gives 100, while "1.5" or "1,000" throws
			// NumberFormatException.
			return new Integer(capacityTF.getText());
		}
		return null;

	}

	/**
	 * An empty field gives null; any other text that is not an integer throws
	 * NumberFormatException.
	 */
	public Integer getVDiskNum() throws NumberFormatException {
		Integer value = null;
		if (!"".equals(vdiskNumVolTF.getText()))
			value = new Integer(vdiskNumVolTF.getText());
		return (value);
	}

	// maps a translated profile name back to its resource key
	public String getWorkloadProfileName() {
		String profileName = "";
		// Before the workload list is filled nothing is selected, so the held name is kept.
		if (perfProfileCB.getSelectedItem() == null) {
			return WorkloadProfileName;
		}
		String searchProfileName = perfProfileCB.getSelectedItem().toString();

		// The selected item's string is compared with the translations of six known keys, and a
		// match returns the key. For example, the translation of PERF_PROF3_NAME gives
		// "PERF_PROF3_NAME"; any other name is returned unchanged.
		if (searchProfileName.equals(GuiUtil.getString("PERF_PROF1_NAME"))) {
			profileName = "PERF_PROF1_NAME";

		} else if (searchProfileName.equals(GuiUtil.getString("PERF_PROF2_NAME"))) {

			profileName = "PERF_PROF2_NAME";
		} else if (searchProfileName.equals(GuiUtil.getString("PERF_PROF3_NAME"))) {
			profileName = "PERF_PROF3_NAME";
		} else if (searchProfileName.equals(GuiUtil.getString("PERF_PROF4_NAME"))) {
			profileName = "PERF_PROF4_NAME";
		} else if (searchProfileName.equals(GuiUtil.getString("PERF_PROF5_NAME"))) {
			profileName = "PERF_PROF5_NAME";
		} else if (searchProfileName.equals(GuiUtil.getString("PERF_PROF6_NAME"))) {
			profileName = "PERF_PROF6_NAME";
		} else

			profileName = searchProfileName;

		return profileName;
	}

	// maps a translated profile name back to its resource key
	public String getThinProvisionProfileName() {
		// The combo always holds at least the ignore label, so a selection is expected here.
		String searchProfileName = thinProvisionProfileCB.getSelectedItem().toString();
		String profileName = null;

		if (searchProfileName.equals(GuiUtil.getString("PLAN_THIN_PROV_PROF_NAME1"))) {

			profileName = "PLAN_THIN_PROV_PROF_NAME1";
		} else if (searchProfileName.equals(GuiUtil.getString("PLAN_THIN_PROV_PROF_NAME2"))) {

			profileName = "PLAN_THIN_PROV_PROF_NAME2";
		} else if (searchProfileName.equals(GuiUtil.getString("PLAN_THIN_PROV_PROF_NAME3"))) {

			profileName = "PLAN_THIN_PROV_PROF_NAME3";

		} else if (searchProfileName.equals(ignoreThinProvLabel)) {

			profileName = "";
		} else
			profileName = searchProfileName;

		return profileName;
	}

	public Short getRaidLevel() {
		// getSelectedIndex gives -1 when nothing is selected, which passes through unchanged.
		int select = raidLevelCB.getSelectedIndex();
		short selectShort = (short) select;

		// An index that does not fit in a short also becomes -1.
		if (selectShort != select)
			selectShort = -1;

		return (new Short(selectShort));
	}

	public String getVolumeNamePrefix() {
		return (volNamePrefixTF.getText());
	}

	public Short getActivateUseExistingVols() {
		boolean select = useUnassignedVolCB.isSelected();

		if (select) {
			return new Short("1");
		} else
			return new Short("0");
	}

	public boolean getExcludeSolidStateDisks() {
		return excludeSSDRB.isSelected();
	}

	// get current Encryption Group
	public String getEncryptionGroup() {
		// Index 0 is the none label added in buildControls, which maps to null.
		if (encrytionGroupCB.getSelectedIndex() == 0) {
			return null;
		} else
			return (encrytionGroupCB.getSelectedItem().toString());
	}

	public Integer getPMCollectDays() throws NumberFormatException {

		// Empty text gives null; "7" gives 7, and non-numeric text throws NumberFormatException.
		if (pmCollectDaysTF.getText() != null && !"".equals(pmCollectDaysTF.getText())) {

			return new Integer(pmCollectDaysTF.getText());
		}

		else
			return null;
	}

	public boolean isEncryptionGroupCache() {
		return group != null;
	}

	public boolean isWorkloadProfileCache() {
		return workload != null;
	}

	public boolean isThinProvisioningCache() {
		return tpProfile != null;
	}

	/**
	 * Copies the panel values into the given data object; throws an Exception
	 * with a translated message when the input is invalid.
	 */
	public ProvisioningProfileData getData(ProvisioningProfileData data) throws Exception {
		// These setters run before any validation, so data is partly updated even when an
		// exception is thrown below; getPMCollectDays can also throw NumberFormatException here,
		// before capacity is checked.
		data.setActivateVolumeSettings(getActivateVolumeSettings());
		data.setWorkloadProfileName(getWorkloadProfileName());
		data.setRaidLevel(getRaidLevel());
		data.setVolumeNamePrefix(getVolumeNamePrefix());
		data.setActivateUseExistingVols(getActivateUseExistingVols());
		data.setThinProvisionProfileName(getThinProvisionProfileName());
		data.setPMCollectionDays(getPMCollectDays());

		Integer capacity = null;
		capacity = getTotalCapacity();
		// Null capacity is treated as 0, so an empty field, "0" or "-5" all end with
		// PERF_TOTALCAPACITY_ERROR.
		int compare = capacity == null ? 0 : capacity.compareTo(new Integer("0"));

		if (compare > 0) {
			data.setTotalCapacity(getTotalCapacity());

			boolean exclude = getExcludeSolidStateDisks();
			if (exclude) {
				data.setExcludeSolidStateDisks(true);
			} else {
				data.setExcludeSolidStateDisks(false);
			}

			if (volumesRB.isSelected()) {
				data.setVirtualizedStorage(false);
				// The encryption group is set only for volumes; for virtual disks, whatever data
				// already held is left as is.
				data.setEncryptionGroup(getEncryptionGroup());
			} else {
				data.setVirtualizedStorage(true);
			}

			data.setCapacityDivision(new Short("0"));

			String sNumVdisksVols = vdiskNumVolTF.getText();
			// An empty count gets a "required" message chosen by the selected type.
			if (sNumVdisksVols.trim().length() == 0) {
				if (volumesRB.isSelected()) {
					throw new Exception(GuiUtil.getString("PLAN_MSG_NUM_VOLS_REQUIRED"));
				}
				throw new Exception(GuiUtil.getString("PLAN_MSG_NUM_VDISKS_REQUIRED"));
			}

			// This catch also catches the exceptions thrown inside the try, so a count of 0 and
			// text such as "abc" both end with the same PLAN_NUM_VOLS_ERROR or
			// PLAN_NUM_VDISKS_ERROR message.
			try {
				Integer numVdisksVols = new Integer(sNumVdisksVols);
				if (numVdisksVols.intValue() <= 0) {
					if (volumesRB.isSelected()) {
						throw new Exception(GuiUtil.getString("PLAN_NUM_VOLS_ERROR"));
					}
					throw new Exception(GuiUtil.getString("PLAN_NUM_VDISKS_ERROR"));
				}
				// Start and end of the division range get the same value, such as 4 and 4 for a
				// count of 4.
				data.setCapacityDivisionStart(numVdisksVols);
				data.setCapacityDivisionEnd(numVdisksVols);
				return data;
			} catch (Exception e) {
				if (volumesRB.isSelected()) {
					throw new Exception(GuiUtil.getString("PLAN_NUM_VOLS_ERROR"));
				}
				throw new Exception(GuiUtil.getString("PLAN_NUM_VDISKS_ERROR"));
			}
		}
		throw new Exception(GuiUtil.getString("PERF_TOTALCAPACITY_ERROR"));
	}

}
