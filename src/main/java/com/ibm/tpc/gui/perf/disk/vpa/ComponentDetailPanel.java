package com.ibm.tpc.gui.perf.disk.vpa;

import com.ibm.tpc.gui.common.model.GUIEntityUtil;
import com.ibm.tpc.gui.perf.common.PerfConstants;
import com.ibm.tpc.planner.storage.AdvisorNodeEss;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.gui.GridBagPanel;
import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the title, storage type, available capacity and utilization of one component. It is built
 * once, then refilled by populate on every selection.
 */
public class ComponentDetailPanel extends GridBagPanel {

	private AdvisorNodeEss advisorNode;
	private short type;
	private JLabel titleLabel, typeResultLabel, capResultLabel, perfResultLabel;

	/**
	 * Default constructor
	 */
	ComponentDetailPanel() {
		setDefaultInsets(new Insets(2, 2, 2, 2));
		setBackground(Color.white);
		titleLabel = new JLabel();
		GuiUtil.setAccessible(titleLabel, titleLabel.getText(), titleLabel.getText());
		Font font = titleLabel.getFont();
		// Plain style at the same size. Every label below reuses this font so all rows look alike.
		titleLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		add(titleLabel);
		newRow();
		// Three label/value rows. GridLayout fills cells left to right, so the add order is what
		// pairs each label with its value.
		JPanel infoPanel = new JPanel(new GridLayout(3,2,2,2));
		infoPanel.setBackground(Color.white);
		JLabel typeLabel = new JLabel(Util.getString("PERF_LABEL_STORAGE_TYPE"));
		typeLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		infoPanel.add(typeLabel);
		typeResultLabel = new JLabel();
		typeResultLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		infoPanel.add(typeResultLabel);
		GuiUtil.setAccessibleLabel(typeLabel, typeResultLabel, null, typeLabel.getText(), typeLabel.getText());
		JLabel capLabel = new JLabel(Util.getString("PERF_LABEL_AVAILABLE_CAPACITY"));
		capLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		infoPanel.add(capLabel);
		capResultLabel = new JLabel();
		capResultLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		infoPanel.add(capResultLabel);
		GuiUtil.setAccessibleLabel(capLabel, capResultLabel, null, capLabel.getText(), capLabel.getText());
		JLabel perfLabel = new JLabel(Util.getString("PERF_LABEL_AVAILABLE_PERFORMANCE"));
		perfLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		infoPanel.add(perfLabel);
		perfResultLabel = new JLabel();
		perfResultLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		infoPanel.add(perfResultLabel);
		GuiUtil.setAccessibleLabel(perfLabel, perfResultLabel, null, perfLabel.getText(), perfLabel.getText());
		add(infoPanel);
		newRow();
	}

	/**
	 * Populates details for components identified by the
	 * components name and component name list.
	 * @param name component name
	 * @param nl component name list
	 */
	public void populate(String name, ComponentNameList nl) {
		advisorNode = nl.getAdvisorNodeEss();
		// The component type comes from the name list ID, narrowed to short for the checks below.
		type = (short)nl.nlID;
		setDetailTitle(name);
		// Populate available capacity and type only for component types 6 and 4.
		if ( (type != 6) && (type != 4) ) {
			// Other component types show "not applicable" here and keep no RAID type or capacity
			// from an earlier selection.
			typeResultLabel.setText(Util.getString("PERF_TEXT_NOT_APPLICABLE"));
			capResultLabel.setText(Util.getString("PERF_TEXT_NOT_APPLICABLE"));
		} else {
			setType(advisorNode.getRaidType());
			setCapacity(advisorNode.getFreeSpace());
		}
		// Utilization is refreshed for every type, so the third row always reflects the current
		// selection.
		setUtilized(advisorNode.getUtilization());
	}

	/**
	 * Retrieves the title label string and sets it for the item
	 * identified by the supplied parameter
	 * @param title component name
	 */
	private void setDetailTitle(String title) {
		String titleString = Util.getString("PERF_TITLE_DETAILS", title);
		titleLabel.setText(titleString);
	}

	/**
	 * Retrieves the RAID type label string and sets it for the item
	 * identified by the supplied parameter
	 * @param type the RAID type
	 */
	private void setType(short type) {
		String strType = "";
		// Codes outside -1 to 6 are shown as unknown rather than left blank.
		switch (type) {
		case -1:
			strType = Util.getString("PERF_LABEL_RAID_NONE");
			break;
		case 0:
			strType = Util.getString("PERF_LABEL_RAID_JBOD");
			break;
		case 1:
			strType = Util.getString("PERF_LABEL_RAID_0");
			break;
		case 2:
			strType = Util.getString("PERF_LABEL_RAID_1");
			break;
		case 3:
			strType = Util.getString("PERF_LABEL_RAID_3");
			break;
		case 4:
			strType = Util.getString("PERF_LABEL_RAID_5");
			break;
		case 5:
			strType = Util.getString("PERF_LABEL_RAID_10");
			break;
		case 6:
			strType = Util.getString("PERF_LABEL_RAID_6");
			break;
		default:
			strType = Util.getString("PERF_LABEL_UNKNOWN");
			break;
		}
		typeResultLabel.setText(strType);
	}

	/**
	 * Retrieves the capacity label string and sets it for the item
	 * identified by the supplied parameter
	 * @param cap the free space
	 */
	private void setCapacity(long cap) {
		double capInGB = GUIEntityUtil.convertStorageCapacity(cap, 0, 3, 2);
		// The number is formatted for the default locale, and the GB unit label is appended in
		// setText.
		String value = GUIEntityUtil.getNumberString(new Double(capInGB), Locale.getDefault());
		capResultLabel.setText(value + Util.getString("PERF_LABEL_UNITS_GB"));
	}

	/**
	 * Retrieves the utilized severity icon and string and sets it for the item
	 * identified by the supplied parameter
	 * @param perc the percentage space utilized
	 */
	private void setUtilized(short perc) {
		String strUtilized = "";
		ImageIcon icon  = null;
		// The bands are tested in order: 0 to HIGH_LIMIT, then up to MODERATE_LIMIT, then up to
		// LOW_LIMIT. They only cover the range without gaps if the limits ascend. A negative
		// value, or one above LOW_LIMIT, leaves the text empty and the icon null, which clears the
		// previous display.
		if ( (perc>=0) && (perc<=PerfConstants.UTILIZED_HIGH_LIMIT)) {
			strUtilized = Util.getString("PERF_LABEL_UTILIZED_HIGH",String.valueOf(perc));
			icon = PerfConstants.highIcon;
		} else {
			if ( (perc>PerfConstants.UTILIZED_HIGH_LIMIT) &&
					(perc<=PerfConstants.UTILIZED_MODERATE_LIMIT) ) {
				strUtilized = Util.getString("PERF_LABEL_UTILIZED_MODERATE",String.valueOf(perc));
				icon = PerfConstants.moderateIcon;
			} else {
				if ( (perc>PerfConstants.UTILIZED_MODERATE_LIMIT) &&
						(perc<=PerfConstants.UTILIZED_LOW_LIMIT) ) {
					strUtilized = Util.getString("PERF_LABEL_UTILIZED_LOW",String.valueOf(perc));
					icon = PerfConstants.lowIcon;
				}
			}
		}
		perfResultLabel.setText(strUtilized);
		perfResultLabel.setIcon(icon);
	}
}
