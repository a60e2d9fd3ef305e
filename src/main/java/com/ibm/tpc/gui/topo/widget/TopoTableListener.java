package com.ibm.tpc.gui.topo.widget;

import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.widget.treetable.JTreeTable;
import com.ibm.tpc.gui.topo.widget.treetable.TreeTableCell;
import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * Listen to mouse events over the table
 */

public class TopoTableListener extends MouseMotionAdapter {

	private JTreeTable topoTable;
	private ArrayList changedCells = new ArrayList();
	private HashMap removedCells = new HashMap();
	private int changeStatusColNoInModel;

	/* Change Rover Column */
	private static final String COLUMN_LABEL_CHANGEROVER = GuiUtil
			.getString("TOPO_LABEL_STATUS_CHANGEROVER_CHANGE");
	/* Change Summary Label */
	private static final String LABEL_CHANGE_SUMMARY = GuiUtil
			.getString("TOPO_LABEL_CHANGE_SUMMARY");
	/* Removed text */
	private static final String LABEL_REMOVED = GuiUtil
			.getString("TOPO_VALUE_ATTR_CHANGEROVER_STATUS_REMOVED");

	
	/**
	 * Scans view columns by header text; if several match, the last one wins. With no match, -1 is
	 * passed on, and JTable returns a negative index unchanged, so -1 means "no status column".
	 */
	protected int getChangeStatusColumn() {
		int col = -1; //only get the status column in the model
		for(int i=0;i<topoTable.getColumnCount();i++) {
			if(topoTable.getColumnName(i).equals(COLUMN_LABEL_CHANGEROVER)) {
				col=i;
			}
		}
		return topoTable.convertColumnIndexToModel(col);
	}
	
	/**
	 * Constructor
	 * 
	 * @param table
	 *            the table to listen to
	 */
	public TopoTableListener(JTreeTable table) {
		topoTable = table;
		// Looked up once and kept as a model index, so the column can be moved in the view later;
		// mouseMoved maps it back to a view index on each move.
		changeStatusColNoInModel = getChangeStatusColumn();		
	}

	/**
	 * Get the cell underneath the mouse and display different tool tip text
	 * according to the status of the cell
	 * 
	 * @param e
	 *            -MouseEvent
	 */
	public void mouseMoved(MouseEvent e) {
		Point p = e.getPoint();
		int numRows = topoTable.rowAtPoint(p);
		int numCol = topoTable.columnAtPoint(p);
		if (changeStatusColNoInModel != -1) {
			int changeStatusColNoInView = topoTable
					.convertColumnIndexToView(changeStatusColNoInModel);
			TreeTableCell changeCell = (TreeTableCell) topoTable.getValueAt(
					numRows, changeStatusColNoInView);
			// Rows with a null cell anywhere are group rows and leave the tooltip as it is.
			if (!isGroupRow(numRows) && !isNonExistent(new Integer(numRows))) {
				// The && order matters: getValueChanges only runs for modified rows, and it fills
				// changedCells as a side effect that the tooltip below reads.
				if (isChanged(changeCell.getMode()) && getValueChanges(numRows)) {
					((DefaultTableCellRenderer) topoTable.getCellRenderer(
							numRows, numCol))
							.setToolTipText(getChangeRoverToolTip(true));
					// Cleared only after the tooltip text is built, so the next hover starts from
					// an empty list.
					changedCells.clear();
				} else if (isRemoved(changeCell.getMode())) {
					// The map is replaced before the tooltip is built, because
					// getChangeRoverToolTip(false) reads the field rather than a parameter.
					removedCells = getRemovedRowPreviosValues(numRows);
					((DefaultTableCellRenderer) topoTable.getCellRenderer(
							numRows, numCol))
							.setToolTipText(getChangeRoverToolTip(false));
					removedCells.clear();
				} else {
					((DefaultTableCellRenderer) topoTable.getCellRenderer(
							numRows, numCol)).setToolTipText(null);
					
				}
			}
		}
	}
	
	/**
	 * Check to see if the row clicked is a group row
	 * @param row - the row clicked
	 * @return true - if it is a group row
	 * 		   false otherwise
	 */
	protected boolean isGroupRow(int row) {
		boolean isGroup = false;
		// One null value in any column is enough to mark the row as a group row.
		for (int i=0;i<topoTable.getColumnCount();i++) {
			if (null == topoTable.getValueAt(row, i))
				isGroup = true;
		}
		return isGroup;
		
		
	}

	/**
	 * Determines if the hovered row is set to be removed
	 * 
	 * @param value the change status of the hovered row
	 * @return true if removed, false if otherwise
	 */
	protected boolean isRemoved(Integer value) {
		boolean isRemoved = false;
		if (value != null && value.equals(GraphModelConstant.STATUS_REMOVED)) {
			isRemoved = true;
		} 
		return isRemoved;
	}

	/**
	 * Determines if the hovered row has been changed
	 * 
	 * @param value the change status of the hovered row
	 * @return true if changed, false if otherwise
	 */
	protected boolean isChanged(Integer value) {
		boolean isChanged = false;
		if (value != null && value.equals(GraphModelConstant.STATUS_MODIFIED)) {
			
			isChanged = true;
		} 
		return isChanged;
	}

	/**
	 * Determines if the attribute doesn't exist
	 * 
	 * @param hoveredRow the row that is hovered over
	 * @return true if doesn't exist, otherwise false
	 */
	protected boolean isNonExistent(Integer hoveredRow) {
		boolean isNonExistent = false;
		if (hoveredRow != null && hoveredRow.equals(GraphModelConstant.STATUS_INEXISTENT )) {
			isNonExistent = true;
		} 
		return isNonExistent;
	}

	/**
	 * Checks all values in the selected row to see if they have been changed
	 * 
	 * @param row row that is selected
	 * @return true if a value has changed, otherwise false
	 */
	protected boolean getValueChanges(int row) {
		boolean displayToolTip = false;
		for(int i=0;i<topoTable.getColumnCount();i++) {
			TreeTableCell cell = (TreeTableCell) topoTable.getValueAt(row, i);
			
			String value = (String) cell.getValue();
			// Cell text has the form "old->new". The old value is taken up to the first '-' and
			// the new value after the first '>', so "10->20" gives "10" and "20".
			if (null != value && cell.hasChanged() && value.indexOf("->") > -1) {
				displayToolTip = true;
				ChangedCellData data = new ChangedCellData(
						topoTable.getColumnName(i), value.substring(0, value.indexOf('-')), 
						value.substring(value.indexOf('>') + 1));
				// Appends without clearing; the caller must clear the list after each use.
				changedCells.add(data);
			} 
		} 
		
		return displayToolTip;
	}

	/**
	 * Collects the cells of a removed row, keyed by column name
	 * 
	 * @param row row that is selected
	 * @return the cells with a value
	 */
	protected HashMap getRemovedRowPreviosValues(int row) {
		HashMap cells = new HashMap();
		for (int i=0;i<topoTable.getColumnCount();i++) {
			
			TreeTableCell towerTableCell = (TreeTableCell) topoTable.getValueAt(row, i);
			String value = null;
			Object cellValue = towerTableCell.getValue();
			// Only non-null String values are collected.
			if (cellValue instanceof String) {
				value = cellValue.toString();
			}
			if (null != value) {
				// Stores the cell itself, not its text, keyed by column name; if two columns share
				// a name, the later column replaces the earlier.
				cells.put(topoTable.getColumnName(i), topoTable.getValueAt(row, i));
			}
		}
		
		return cells;
	}

	/**
	 * Builds the tooltip along with its format
	 * 
	 * @return the HTML tooltip text
	 */
	public String getChangeRoverToolTip(boolean isChanged) {
		StringBuffer sb = new StringBuffer();
		// Swing renders tooltip text that starts with <HTML> as HTML.
		sb.append("<HTML>");
		sb.append(LABEL_CHANGE_SUMMARY);
		sb.append(": ");
		sb.append("<HR width=120 align=left>");
		if (isChanged) {
			sb.append("<TABLE>");
			for (int i=0;i<changedCells.size();i++) {
				ChangedCellData data = (ChangedCellData) changedCells.get(i);
				if (null != data) {
					sb.append("<TR>");
					sb.append("<TD><B>" + data.getCellHeader() + "</B>"
							+ "</TD>");
					sb.append("<TD>" + data.getOldValue() + " -> "
							+ data.getNewValue() + "</TD>");
					sb.append("</TR>");
				} 
			} 
			sb.append("</TABLE>");
		} else {
			sb.append("<TABLE>");
			// HashMap order is unspecified, so the removed-value lines come out in no fixed order.
			Iterator iter = removedCells.keySet().iterator();
			while (iter.hasNext()) {
				String header = (String)iter.next();
				TreeTableCell cell = (TreeTableCell)removedCells.get(header);
				String value = (String)cell.getValue();
				// Only cells flagged as changed, with a header and a value, get a line.
				if (cell.hasChanged() && null != header && null != value) {
					sb.append("<TR>");
					sb.append("<TD><B>" + header + "</B>"
							+ "</TD>");
					sb.append("<TD>" + value + " -> " +
							"<I>" + LABEL_REMOVED + "</I>" + "</TD>");
					sb.append("</TR>");
				}
			}
			sb.append("</TABLE>");
		} 
		sb.append("</HTML>");
		
		return sb.toString();
	}

	/**
	 * Class to get the String Data for the Change Rover Tool tip
	 * 
	 */
	protected class ChangedCellData {

		private String cellHeader = new String();
		private String oldValue = new String();
		private String newValue = new String();

		/**
		 * Constructor
		 * 
		 * @param header
		 *            Tool tip header
		 * @param oldVal
		 *            last value
		 * @param newVal
		 *            current value
		 */
		public ChangedCellData(String header, String oldVal, String newVal) {
			cellHeader = header;
			oldValue = oldVal;
			newValue = newVal;
		}

		/**
		 * Gets the Tool Tip Header
		 * 
		 * @return the string description
		 */
		public String getCellHeader() {
			return cellHeader;
		}

		/**
		 * Gets the newest Value
		 * 
		 * @return the value
		 */
		public String getNewValue() {
			return newValue;
		}

		/**
		 * Gets the last value
		 * 
		 * @return the value
		 */
		public String getOldValue() {
			return oldValue;
		}
	}

}
