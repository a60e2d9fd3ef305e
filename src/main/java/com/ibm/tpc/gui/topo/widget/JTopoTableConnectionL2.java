/*
 * Fills a tree table with one row per connection of each entity selected in the controller view,
 * showing from-device, from-port, to-device and to-port along with match, change and health
 * columns. The constructor defines the columns. reattach clears the root, walks the current
 * selection and calls addLine for each ID; addLine reads the graph data model and reuses row nodes
 * cached in treeTableNodeH, keyed by relation ID. Device selections follow port-to-port links,
 * while disk, virtual disk, pool and volume selections follow their storage relations and leave
 * both port columns empty. Inner classes supply a tree table whose selection model rebuilds the
 * connection action combo box, offering a remove action only when every selected row's relation
 * has missing health status.
 */
package com.ibm.tpc.gui.topo.widget;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.GraphModelUtilities;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphOther;
import com.ibm.tpc.gui.topo.model.bean.GraphOther2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Disk;
import com.ibm.tpc.gui.topo.util.GraphDebug;
import com.ibm.tpc.gui.topo.widget.treetable.DefaultTreeTableColumnModel;
import com.ibm.tpc.gui.topo.widget.treetable.DefaultTreeTableModel;
import com.ibm.tpc.gui.topo.widget.treetable.DefaultTreeTableNode;
import com.ibm.tpc.gui.topo.widget.treetable.JTreeTable;
import com.ibm.tpc.gui.topo.widget.treetable.TreeTableCell;
import com.ibm.tpc.gui.topo.widget.treetable.TreeTableCellCollatoral;
import com.ibm.tpc.gui.topo.widget.treetable.TreeTableColumn;
import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

/**
 * Connection table for the tabular view, built on the shared AbstractJTopoTable fields table,
 * dataModel, tabular and treeTableNodeH; rows are keyed by the ID of a relation entity, not of a
 * device.
 */
public class JTopoTableConnectionL2 extends AbstractJTopoTable {
  /**
   * Registers the columns in display order and sets the default sort. addLine must append cells in
   * exactly this order, including the optional debug cell, or cell values land under the wrong
   * headers.
   */
  public JTopoTableConnectionL2() {
    // add 'Column' entries
    DefaultTreeTableColumnModel columnModel = (DefaultTreeTableColumnModel) table.getColumnModel();
    // Running column index. With debug info hidden, From gets index 3 and To FC port gets index 6;
    // with debug shown, the debug column takes index 3 and every later column moves up by one.
    int count = 0;
    // Each column is created with its resource key as identifier, the localized header text from
    // that key and a preferred width; the identifier is what the sorting record refers to.
    columnModel.addColumn(new TreeTableColumn(count++, "TOPO_LABEL_ATTR_COMMON_MATCH", GuiUtil.getString("TOPO_LABEL_ATTR_COMMON_MATCH"), 10));
    columnModel.addColumn(new TreeTableColumn(count++, "TOPO_LABEL_STATUS_CHANGEROVER_CHANGE", GuiUtil.getString("TOPO_LABEL_STATUS_CHANGEROVER_CHANGE"), 15));
    columnModel.addColumn(new TreeTableColumn(count++, "TOPO_LABEL_ATTR_COMMON_HEALTH", GuiUtil.getString("TOPO_LABEL_ATTR_COMMON_HEALTH"), 10));
    // The debug column exists only while GraphDebug.isInfoVisible() is true at construction time,
    // and addLine checks the same flag on every row so the cell count matches the column count.
    if (GraphDebug.isInfoVisible()) {
      columnModel.addColumn(new TreeTableColumn(count++, "TOPO_LABEL_ATTR_COMMON_DEBUG", GuiUtil.getString("TOPO_LABEL_ATTR_COMMON_DEBUG"), 150));
    }
    // The four endpoint columns hold TreeTableCellCollatoral cells, so sorting on them uses the
    // entities' collation keys rather than the raw display text.
    columnModel.addColumn(new TreeTableColumn(count++, "TOPO_LABEL_ATTR_COMMON_FROM", GuiUtil.getString("TOPO_LABEL_ATTR_COMMON_FROM"), 200));
    columnModel.addColumn(new TreeTableColumn(count++, "TOPO_LABEL_ATTR_COMMON_FROMFCPORT", GuiUtil.getString("TOPO_LABEL_ATTR_COMMON_FROMFCPORT"), 200));
    columnModel.addColumn(new TreeTableColumn(count++, "TOPO_LABEL_ATTR_COMMON_TO", GuiUtil.getString("TOPO_LABEL_ATTR_COMMON_TO"), 200));
    columnModel.addColumn(new TreeTableColumn(count++, "TOPO_LABEL_ATTR_COMMON_TOFCPORT", GuiUtil.getString("TOPO_LABEL_ATTR_COMMON_TOFCPORT"), 200));
    // initial sorting
    table.getSortingRecordForOthers().setIdentifier("TOPO_LABEL_ATTR_COMMON_FROM");
    // Rows start sorted ascending by the From column; reattach's table.sort(null) applies this
    // record after each rebuild.
    table.getSortingRecordForOthers().setAsc(true);
  } 
  // override of AbstractJTopoTable's 'reattach'
  protected void reattach() {
    // Rebuilds every row from scratch: the root's children are removed first, so a detached table
    // (dataModel null) ends up empty rather than showing stale rows.
    DefaultTreeTableModel tableModel = (DefaultTreeTableModel) table.getModel();
    DefaultTreeTableNode root = (DefaultTreeTableNode) tableModel.getRoot();
    // Only the root's child list is cleared; the nodes stay cached in treeTableNodeH, so addLine
    // can refill and re-add the same node objects for relations seen before.
    root.removeAllChildren();

    // the table may have been detached from its data model
    if (dataModel == null)
      return;
    // The rows come from whatever entity IDs the controller view currently reports as selected; an
    // empty selection leaves the table empty after reload.
    ControllerView controllerView = tabular.getControllerView();
    HashSet selectionHS = controllerView.getSelection();
    for (Iterator it = selectionHS.iterator(); it.hasNext();) {
      GraphEntity.ID entityID = (GraphEntity.ID) it.next();
      // A selected ID of a type addLine does not handle adds no row; an ID that yields several
      // connections adds several rows.
      addLine(entityID);
    }
    // Runs after all rows exist, so the change column is set up against the completed row set.
    setChangeColumn();
    // reload is called after the root has been rebuilt so the view picks up the new children, and
    // sorting follows so the rows appear in the order set by the sorting record.
    tableModel.reload();
    table.sort(null);
  } 
  // override of AbstractJTopoTable's 'addLine'
  protected void addLine(GraphEntity.ID entityID) {
    // Appends to the root one row per qualifying relation of the given entity, dispatching on the
    // ID's class. Each row goes through the same steps: skip it when the far end is filterable or
    // its change status counts as inexistent, fetch or create the cached node for the relation ID,
    // clear it, then append the cells in column order.
    DefaultTreeTableModel model = (DefaultTreeTableModel) table.getModel();
    DefaultTreeTableNode root = (DefaultTreeTableNode) model.getRoot();

    // Switch selected: walk every FC port of the switch, then every port-to-port link on that
    // port, and keep only links whose key names this switch as FROM.
    if (entityID instanceof GraphSwitch.ID) {
      GraphSwitch sw = (GraphSwitch) dataModel.get(entityID);
      GraphSwitch.ID swID = (GraphSwitch.ID) sw.getEntityID();
      String swDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SWITCH") + " (" + sw.getDisplayName() + ")";

      // associator gives the FC ports linked to the switch through switch-to-port relations; each
      // element is cast to GraphFCPort.
      Enumeration enu = dataModel.associator(GraphSwitch2FCPort.TYPE, swID);
      while (enu.hasMoreElements()) {
        GraphFCPort fromfcp = (GraphFCPort) enu.nextElement();
        GraphFCPort.ID fromfcpID = (GraphFCPort.ID) fromfcp.getEntityID();
        String fromfcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + fromfcp.getDisplayName() + ")";
        // The port number is optional; when it is present the label becomes the FC port text, the
        // name in parentheses, then ", " and the number, otherwise just the text and name.
        String fromfcpPortNumber = fromfcp.getPortNumber();
        if (fromfcpPortNumber != null) {
          fromfcpDisplayName += ", " + fromfcpPortNumber;
        }

        // reference gives the port-to-port relation entities that refer to this port, whichever
        // end the port is on.
        Enumeration enu2 = dataModel.reference(GraphFCPort2FCPort.TYPE, fromfcpID);
        while (enu2.hasMoreElements()) {
          GraphFCPort2FCPort fromfcp2tofcp = (GraphFCPort2FCPort) enu2.nextElement();
          GraphFCPort2FCPort.ID fromfcp2tofcpID = (GraphFCPort2FCPort.ID) fromfcp2tofcp.getEntityID();
          // The relation ID's string form is parsed, following the key layout [topoName,FROM,TO]
          // given below.
          String port2portKey = fromfcp2tofcpID.toString();

          // key is of the form: [topoName,FROM,TO]
          StringTokenizer tok = new StringTokenizer(port2portKey, ",", false);
          // The first token (topo name, including the opening bracket) is skipped. Example: key
          // "[t,A,B]" splits on commas into "[t", "A" and "B]", so fromString becomes "A".
          tok.nextToken();
          // both are strings, hence do an 'equals' comparison
          String fromString = tok.nextToken();
          // The switch ID's value is cast to String for the comparison; a link whose FROM token
          // differs, for example one stored from the other switch's side, is skipped so each
          // inter-switch link shows only from the side that owns it.
          String fromWidgetString = (String) swID.getID();

          // is the FROM string equal to the switch ID? we only want 'from the point of view of this node'
          if (!fromString.equals(fromWidgetString))
            continue;

          // The far port is whichever end is not the current port. Example: link port1=P, port2=Q;
          // starting from P, port2 is Q, so Q is chosen; starting from Q, port2 equals Q, so port1
          // (P) is chosen.
          GraphFCPort.ID tofcpID = fromfcp2tofcp.getFCPort2ID();
          if (tofcpID.equals(fromfcpID)) {
            tofcpID = fromfcp2tofcp.getFCPort1ID();
          }

          // The far port is looked up again in the data model to read its name, port number,
          // filterable flag and collation key.
          GraphFCPort tofcp = (GraphFCPort) dataModel.get(tofcpID);
          String tofcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + tofcp.getDisplayName() + ")";
          String tofcpPortNumber = tofcp.getPortNumber();
          if (tofcpPortNumber != null) {
            tofcpDisplayName += ", " + tofcpPortNumber;
          }

          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(tofcp.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }

          // toNode and toDisplayName stay null unless one of the lookups below finds a device
          // owning the far port; a null result drops the link.
          GraphEntity toNode = null;
          String toDisplayName = null;

          // Each owner type is tried in turn, and a later match overwrites an earlier one, so if a
          // port were tied to several owners the last type checked (other) wins. Only the first
          // owner of each type is used.
          Enumeration enu3 = dataModel.associator(GraphSwitch2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphSwitch sw2 = (GraphSwitch) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SWITCH") + " (" + sw2.getDisplayName() + ")";
            toNode = sw2;
          }
          enu3 = dataModel.associator(GraphComputer2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphComputer computer = (GraphComputer) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_COMPUTER") + " (" + computer.getDisplayName() + ")";
            toNode = computer;
          }
          enu3 = dataModel.associator(GraphSubsystem2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphSubsystem subsystem = (GraphSubsystem) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SUBSYSTEM") + " (" + subsystem.getDisplayName() + ")";
            toNode = subsystem;
          }
          enu3 = dataModel.associator(GraphTapeLibrary2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphTapeLibrary tapeLibrary = (GraphTapeLibrary) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_TAPELIBRARY") + " (" + tapeLibrary.getDisplayName() + ")";
            toNode = tapeLibrary;
          }
          enu3 = dataModel.associator(GraphOther2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphOther other = (GraphOther) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_OTHER") + " (" + other.getDisplayName() + ")";
            toNode = other;
          }

          // A far port with no recognized owner produces no row, so dangling links are not listed.
          if (toDisplayName != null) {
            // Links whose change-rover status GraphModelUtilities reports as inexistent are
            // skipped here, before a node is fetched or created.
            Integer changeRover = fromfcp2tofcp.getChangeRoverStatus();
            if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
              continue;
            }

            // do not create a new treeTableNode if there is already one...
            DefaultTreeTableNode member = (DefaultTreeTableNode) treeTableNodeH.get(fromfcp2tofcpID);
            // One node per relation ID is kept across rebuilds. A cached node has its old cells
            // and children cleared so the cells below are not appended after stale ones.
            if (member == null) {
              member = new DefaultTreeTableNode();
              treeTableNodeH.put(fromfcp2tofcpID, member);
            }
            else {
              member.removeAllData();
              member.removeAllChildren();
            }
            // New and reused nodes are both marked checked and re-tagged with the relation ID,
            // which the selection model later uses to look the relation back up.
            member.setChecked(true);
            member.setEntityID(fromfcp2tofcpID);
            // The node goes under the root here; if two selected entities share a link (both
            // switches, say), the same cached node is reached twice within one reattach.
            root.add(member);

            // 1. create the nodes of the member (with all the right data!)
            // 2. when adding, do *not* add child nodes as children of this guy (do that again if needed)

            member.addData(new TreeTableCell()); // Match
            // The change cell comes from the shared addChangeOverlayCell helper, given the link's
            // change-rover status.
            addChangeOverlayCell(member, changeRover);
            // The health cell carries the status alias as text, a matching icon, and the raw
            // status value, all taken from the link entity rather than from either port.
            member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(fromfcp2tofcp.getHealthStatus()), TopoResource.getIconHealth(fromfcp2tofcp.getHealthStatus()), fromfcp2tofcp.getHealthStatus())); // Health
            // Same flag test as the constructor, so the ID cell exists exactly when the debug
            // column does.
            if (GraphDebug.isInfoVisible()) {
              member.addData(new TreeTableCell(fromfcp2tofcpID.getID())); // ID
            }

            // Endpoint cells pair the display text with the entity's collation key; the From cell
            // uses the selected switch.
            member.addData(new TreeTableCellCollatoral(swDisplayName, sw.getCollationKey())); // From
            member.addData(new TreeTableCellCollatoral(fromfcpDisplayName, fromfcp.getCollationKey())); // From FC port
            member.addData(new TreeTableCellCollatoral(toDisplayName, toNode.getCollationKey())); // To
            member.addData(new TreeTableCellCollatoral(tofcpDisplayName, tofcp.getCollationKey())); // To FC port
          }
        }
      }
    }

    else if (entityID instanceof GraphComputer.ID) {
      // Computer selected: same port and link walk as for a switch, but with no FROM-key filter,
      // and only a switch or subsystem on the far port yields a row.
      GraphComputer computer = (GraphComputer) dataModel.get(entityID);
      GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
      String computerDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_COMPUTER") + " (" + computer.getDisplayName() + ")";

      Enumeration enu = dataModel.associator(GraphComputer2FCPort.TYPE, computerID);
      while (enu.hasMoreElements()) {
        GraphFCPort fromfcp = (GraphFCPort) enu.nextElement();
        GraphFCPort.ID fromfcpID = (GraphFCPort.ID) fromfcp.getEntityID();
        String fromfcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + fromfcp.getDisplayName() + ")";
        String fromfcpPortNumber = fromfcp.getPortNumber();
        if (fromfcpPortNumber != null) {
          fromfcpDisplayName += ", " + fromfcpPortNumber;
        }

        Enumeration enu2 = dataModel.reference(GraphFCPort2FCPort.TYPE, fromfcpID);
        while (enu2.hasMoreElements()) {
          GraphFCPort2FCPort fromfcp2tofcp = (GraphFCPort2FCPort) enu2.nextElement();
          GraphFCPort2FCPort.ID fromfcp2tofcpID = (GraphFCPort2FCPort.ID) fromfcp2tofcp.getEntityID();

          // port1 is tested first here instead of port2; the result is the same, since the chosen
          // port is always the end that differs from the current one.
          GraphFCPort.ID tofcpID = fromfcp2tofcp.getFCPort1ID();
          if (tofcpID.equals(fromfcpID)) {
            tofcpID = fromfcp2tofcp.getFCPort2ID();
          }

          GraphFCPort tofcp = (GraphFCPort) dataModel.get(tofcpID);
          String tofcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + tofcp.getDisplayName() + ")";
          String tofcpPortNumber = tofcp.getPortNumber();
          if (tofcpPortNumber != null) {
            tofcpDisplayName += ", " + tofcpPortNumber;
          }

          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(tofcp.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }

          GraphEntity toNode = null;
          String toDisplayName = null;

          // A subsystem owner checked after a switch owner replaces it, following the same
          // last-match-wins rule as the switch branch.
          Enumeration enu3 = dataModel.associator(GraphSwitch2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphSwitch sw = (GraphSwitch) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SWITCH") + " (" + sw.getDisplayName() + ")";
            toNode = sw;
          }
          enu3 = dataModel.associator(GraphSubsystem2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphSubsystem subsystem = (GraphSubsystem) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SUBSYSTEM") + " (" + subsystem.getDisplayName() + ")";
            toNode = subsystem;
          }

          // Ports owned by computers, tape libraries or other devices leave toDisplayName null, so
          // computer-to-computer links are not listed.
          if (toDisplayName != null) {
            Integer changeRover = fromfcp2tofcp.getChangeRoverStatus();
            if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
              continue;
            }

            // do not create a new treeTableNode if there is already one...
            DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(fromfcp2tofcpID);
            if (member == null) {
              member = new DefaultTreeTableNode();
              treeTableNodeH.put(fromfcp2tofcpID, member);
            }
            else {
              member.removeAllData();
              member.removeAllChildren();
            }
            member.setChecked(true);
            member.setEntityID(fromfcp2tofcpID);
            root.add(member);

            // 1. create the nodes of the member (with all the right data!)
            // 2. when adding, do *not* add child nodes as children of this guy (do that again if needed)
            member.addData(new TreeTableCell()); // Match
            // Change cell, then health, debug and endpoint cells, in the order the constructor
            // defined.
            addChangeOverlayCell(member, changeRover);
            member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(fromfcp2tofcp.getHealthStatus()), TopoResource.getIconHealth(fromfcp2tofcp.getHealthStatus()), fromfcp2tofcp.getHealthStatus())); // Health
            if (GraphDebug.isInfoVisible()) {
              member.addData(new TreeTableCell(fromfcp2tofcpID.getID())); // ID
            }

            // The From column shows the selected computer and sorts by its collation key.
            member.addData(new TreeTableCellCollatoral(computerDisplayName, computer.getCollationKey())); // From
            member.addData(new TreeTableCellCollatoral(fromfcpDisplayName, fromfcp.getCollationKey())); // From FC port
            member.addData(new TreeTableCellCollatoral(toDisplayName, toNode.getCollationKey())); // To
            member.addData(new TreeTableCellCollatoral(tofcpDisplayName, tofcp.getCollationKey())); // To FC port
          }
        }
      }
    }

    else if (entityID instanceof GraphSubsystem.ID) {
      // Subsystem selected: the walk looks for a switch or computer on the far port; a subsystem
      // on the far end gives no row.
      GraphSubsystem subsystem = (GraphSubsystem) dataModel.get(entityID);
      GraphSubsystem.ID subsystemID = (GraphSubsystem.ID) subsystem.getEntityID();
      String subsystemDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SUBSYSTEM") + " (" + subsystem.getDisplayName() + ")";

      Enumeration enu = dataModel.associator(GraphSubsystem2FCPort.TYPE, subsystemID);
      while (enu.hasMoreElements()) {
        GraphFCPort fromfcp = (GraphFCPort) enu.nextElement();
        GraphFCPort.ID fromfcpID = (GraphFCPort.ID) fromfcp.getEntityID();
        String fromfcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + fromfcp.getDisplayName() + ")";
        String fromfcpPortNumber = fromfcp.getPortNumber();
        if (fromfcpPortNumber != null) {
          fromfcpDisplayName += ", " + fromfcpPortNumber;
        }

        Enumeration enu2 = dataModel.reference(GraphFCPort2FCPort.TYPE, fromfcpID);
        while (enu2.hasMoreElements()) {
          GraphFCPort2FCPort fromfcp2tofcp = (GraphFCPort2FCPort) enu2.nextElement();
          GraphFCPort2FCPort.ID fromfcp2tofcpID = (GraphFCPort2FCPort.ID) fromfcp2tofcp.getEntityID();

          // Far-port choice: port2 unless it is the subsystem's own port, in which case port1.
          GraphFCPort.ID tofcpID = fromfcp2tofcp.getFCPort2ID();
          if (tofcpID.equals(fromfcpID)) {
            tofcpID = fromfcp2tofcp.getFCPort1ID();
          }

          GraphFCPort tofcp = (GraphFCPort) dataModel.get(tofcpID);
          String tofcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + tofcp.getDisplayName() + ")";
          String tofcpPortNumber = tofcp.getPortNumber();
          if (tofcpPortNumber != null) {
            tofcpDisplayName += ", " + tofcpPortNumber;
          }

          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(tofcp.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }

          GraphEntity toNode = null;
          String toDisplayName = null;

          // A computer owner checked after a switch owner replaces it in toNode and toDisplayName.
          Enumeration enu3 = dataModel.associator(GraphSwitch2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphSwitch sw = (GraphSwitch) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SWITCH") + " (" + sw.getDisplayName() + ")";
            toNode = sw;
          }
          enu3 = dataModel.associator(GraphComputer2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphComputer computer = (GraphComputer) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_COMPUTER") + " (" + computer.getDisplayName() + ")";
            toNode = computer;
          }

          // Skipped without a row when neither a switch nor a computer owns the far port.
          if (toDisplayName != null) {
            Integer changeRover = fromfcp2tofcp.getChangeRoverStatus();
            if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
              continue;
            }

            // do not create a new treeTableNode if there is already one...
            DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(fromfcp2tofcpID);
            if (member == null) {
              member = new DefaultTreeTableNode();
              treeTableNodeH.put(fromfcp2tofcpID, member);
            }
            else {
              member.removeAllData();
              member.removeAllChildren();
            }
            // The reused or new node is reattached under the root with its relation ID before its
            // cells are rebuilt.
            member.setChecked(true);
            member.setEntityID(fromfcp2tofcpID);
            root.add(member);

            // 1. create the nodes of the member (with all the right data!)
            // 2. when adding, do *not* add child nodes as children of this guy (do that again if needed)
            member.addData(new TreeTableCell()); // Match
            addChangeOverlayCell(member, changeRover);
            member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(fromfcp2tofcp.getHealthStatus()), TopoResource.getIconHealth(fromfcp2tofcp.getHealthStatus()), fromfcp2tofcp.getHealthStatus())); // Health
            if (GraphDebug.isInfoVisible()) {
              member.addData(new TreeTableCell(fromfcp2tofcpID.getID())); // ID
            }

            // The From cell names the selected subsystem.
            member.addData(new TreeTableCellCollatoral(subsystemDisplayName, subsystem.getCollationKey())); // From
            member.addData(new TreeTableCellCollatoral(fromfcpDisplayName, fromfcp.getCollationKey())); // From FC port
            member.addData(new TreeTableCellCollatoral(toDisplayName, toNode.getCollationKey())); // To
            member.addData(new TreeTableCellCollatoral(tofcpDisplayName, tofcp.getCollationKey())); // To FC port
          }
        }
      }
    }

    else if (entityID instanceof GraphTapeLibrary.ID) {
      // Tape library selected: only links whose far port belongs to a switch produce rows.
      GraphTapeLibrary tapeLibrary = (GraphTapeLibrary) dataModel.get(entityID);
      GraphTapeLibrary.ID tapeLibraryID = (GraphTapeLibrary.ID) tapeLibrary.getEntityID();
      String tapeLibraryDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_TAPELIBRARY") + " (" + tapeLibrary.getDisplayName() + ")";

      Enumeration enu = dataModel.associator(GraphTapeLibrary2FCPort.TYPE, tapeLibraryID);
      while (enu.hasMoreElements()) {
        GraphFCPort fromfcp = (GraphFCPort) enu.nextElement();
        GraphFCPort.ID fromfcpID = (GraphFCPort.ID) fromfcp.getEntityID();
        String fromfcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + fromfcp.getDisplayName() + ")";
        String fromfcpPortNumber = fromfcp.getPortNumber();
        if (fromfcpPortNumber != null) {
          fromfcpDisplayName += ", " + fromfcpPortNumber;
        }

        Enumeration enu2 = dataModel.reference(GraphFCPort2FCPort.TYPE, fromfcpID);
        while (enu2.hasMoreElements()) {
          GraphFCPort2FCPort fromfcp2tofcp = (GraphFCPort2FCPort) enu2.nextElement();
          GraphFCPort2FCPort.ID fromfcp2tofcpID = (GraphFCPort2FCPort.ID) fromfcp2tofcp.getEntityID();

          // Far-port choice as elsewhere: the link end that is not this tape library's port.
          GraphFCPort.ID tofcpID = fromfcp2tofcp.getFCPort2ID();
          if (tofcpID.equals(fromfcpID)) {
            tofcpID = fromfcp2tofcp.getFCPort1ID();
          }

          GraphFCPort tofcp = (GraphFCPort) dataModel.get(tofcpID);
          String tofcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + tofcp.getDisplayName() + ")";
          String tofcpPortNumber = tofcp.getPortNumber();
          if (tofcpPortNumber != null) {
            tofcpDisplayName += ", " + tofcpPortNumber;
          }

          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(tofcp.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }
          GraphEntity toNode = null;
          String toDisplayName = null;

          // Only the switch owner lookup is done, so direct links to other device types are not
          // listed for tape libraries.
          Enumeration enu3 = dataModel.associator(GraphSwitch2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphSwitch sw = (GraphSwitch) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SWITCH") + " (" + sw.getDisplayName() + ")";
            toNode = sw;
          }

          // Without a switch on the far end the link is dropped before any node is touched.
          if (toDisplayName != null) {
            Integer changeRover = fromfcp2tofcp.getChangeRoverStatus();
            if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
              continue;
            }

            // do not create a new treeTableNode if there is already one...
            DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(fromfcp2tofcpID);
            if (member == null) {
              member = new DefaultTreeTableNode();
              treeTableNodeH.put(fromfcp2tofcpID, member);
            }
            else {
              member.removeAllData();
              member.removeAllChildren();
            }
            member.setChecked(true);
            member.setEntityID(fromfcp2tofcpID);
            root.add(member);

            // 1. create the nodes of the member (with all the right data!)
            // 2. when adding, do *not* add child nodes as children of this guy (do that again if needed)

            member.addData(new TreeTableCell()); // Match
            addChangeOverlayCell(member, changeRover);
            member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(fromfcp2tofcp.getHealthStatus()), TopoResource.getIconHealth(fromfcp2tofcp.getHealthStatus()), fromfcp2tofcp.getHealthStatus())); // Health
            if (GraphDebug.isInfoVisible()) {
              member.addData(new TreeTableCell(fromfcp2tofcpID.getID())); // ID
            }

            // The From cell names the selected tape library.
            member.addData(new TreeTableCellCollatoral(tapeLibraryDisplayName, tapeLibrary.getCollationKey())); // From
            member.addData(new TreeTableCellCollatoral(fromfcpDisplayName, fromfcp.getCollationKey())); // From FC port
            member.addData(new TreeTableCellCollatoral(toDisplayName, toNode.getCollationKey())); // To
            member.addData(new TreeTableCellCollatoral(tofcpDisplayName, tofcp.getCollationKey())); // To FC port
          }
        }
      }
    }

    else if (entityID instanceof GraphOther.ID) {
      // Other device selected: like the tape library case, only switch-owned far ports yield rows.
      GraphOther other = (GraphOther) dataModel.get(entityID);
      GraphOther.ID otherID = (GraphOther.ID) other.getEntityID();
      String otherDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_OTHER") + " (" + other.getDisplayName() + ")";

      Enumeration enu = dataModel.associator(GraphOther2FCPort.TYPE, otherID);
      while (enu.hasMoreElements()) {
        GraphFCPort fromfcp = (GraphFCPort) enu.nextElement();
        GraphFCPort.ID fromfcpID = (GraphFCPort.ID) fromfcp.getEntityID();
        String fromfcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + fromfcp.getDisplayName() + ")";
        String fromfcpPortNumber = fromfcp.getPortNumber();
        if (fromfcpPortNumber != null) {
          fromfcpDisplayName += ", " + fromfcpPortNumber;
        }

        Enumeration enu2 = dataModel.reference(GraphFCPort2FCPort.TYPE, fromfcpID);
        while (enu2.hasMoreElements()) {
          GraphFCPort2FCPort fromfcp2tofcp = (GraphFCPort2FCPort) enu2.nextElement();
          GraphFCPort2FCPort.ID fromfcp2tofcpID = (GraphFCPort2FCPort.ID) fromfcp2tofcp.getEntityID();

          // The far port is the end of the link that is not the device's own port.
          GraphFCPort.ID tofcpID = fromfcp2tofcp.getFCPort2ID();
          if (tofcpID.equals(fromfcpID)) {
            tofcpID = fromfcp2tofcp.getFCPort1ID();
          }

          GraphFCPort tofcp = (GraphFCPort) dataModel.get(tofcpID);
          String tofcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + tofcp.getDisplayName() + ")";
          String tofcpPortNumber = tofcp.getPortNumber();
          if (tofcpPortNumber != null) {
            tofcpDisplayName += ", " + tofcpPortNumber;
          }

          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(tofcp.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }

          GraphEntity toNode = null;
          String toDisplayName = null;

          // A single switch lookup; any other owner of the far port leaves the link out.
          Enumeration enu3 = dataModel.associator(GraphSwitch2FCPort.TYPE, tofcpID);
          if (enu3.hasMoreElements()) {
            GraphSwitch sw = (GraphSwitch) enu3.nextElement();
            toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SWITCH") + " (" + sw.getDisplayName() + ")";
            toNode = sw;
          }

          // The change status is read only once a switch owner has been found.
          if (toDisplayName != null) {
            Integer changeRover = fromfcp2tofcp.getChangeRoverStatus();
            if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
              continue;
            }

            // do not create a new treeTableNode if there is already one...
            DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(fromfcp2tofcpID);
            if (member == null) {
              member = new DefaultTreeTableNode();
              treeTableNodeH.put(fromfcp2tofcpID, member);
            }
            else {
              member.removeAllData();
              member.removeAllChildren();
            }
            member.setChecked(true);
            member.setEntityID(fromfcp2tofcpID);
            root.add(member);

            // 1. create the nodes of the member (with all the right data!)
            // 2. when adding, do *not* add child nodes as children of this guy (do that again if needed)

            member.addData(new TreeTableCell()); // Match
            addChangeOverlayCell(member, changeRover);
            member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(fromfcp2tofcp.getHealthStatus()), TopoResource.getIconHealth(fromfcp2tofcp.getHealthStatus()), fromfcp2tofcp.getHealthStatus())); // Health
            if (GraphDebug.isInfoVisible()) {
              member.addData(new TreeTableCell(fromfcp2tofcpID.getID())); // ID
            }

            // The From cell names the selected other device.
            member.addData(new TreeTableCellCollatoral(otherDisplayName, other.getCollationKey())); // From
            member.addData(new TreeTableCellCollatoral(fromfcpDisplayName, fromfcp.getCollationKey())); // From FC port
            member.addData(new TreeTableCellCollatoral(toDisplayName, toNode.getCollationKey())); // To
            member.addData(new TreeTableCellCollatoral(tofcpDisplayName, tofcp.getCollationKey())); // To FC port
          }
        }
      }
    }

    else if (entityID instanceof GraphFCPort.ID) {
      // FC port selected: the From column shows the model's focus entity, not an owner looked up
      // from the port, and every link on the port is examined.
      GraphFCPort fromfcp = (GraphFCPort) dataModel.get(entityID);
      GraphFCPort.ID fromfcpID = (GraphFCPort.ID) fromfcp.getEntityID();
      String fromfcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + fromfcp.getDisplayName() + ")";
      String fromfcpPortNumber = fromfcp.getPortNumber();
      if (fromfcpPortNumber != null) {
        fromfcpDisplayName += ", " + fromfcpPortNumber;
      }

      // The focus entity is read from the data model's model ID; the From cell later needs its
      // collation key.
      GraphEntity fromNode = dataModel.get(dataModel.getModelID().getFocusEntityID());
      String fromDisplayName = null;
      // Picks the device label by type of the focus entity; a focus entity of another type leaves
      // fromDisplayName null, and the From cell is then built with a null label.
      if (fromNode instanceof GraphSwitch) {
        fromDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SWITCH") + " (" + fromNode.getDisplayName() + ")";
      }
      else if (fromNode instanceof GraphComputer) {
        fromDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_COMPUTER") + " (" + fromNode.getDisplayName() + ")";
      }
      else if (fromNode instanceof GraphSubsystem) {
        fromDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SUBSYSTEM") + " (" + fromNode.getDisplayName() + ")";
      }
      else if (fromNode instanceof GraphTapeLibrary) {
        fromDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_TAPELIBRARY") + " (" + fromNode.getDisplayName() + ")";
      }
      else if (fromNode instanceof GraphOther) {
        fromDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_OTHER") + " (" + fromNode.getDisplayName() + ")";
      }

      // All port-to-port links that refer to the selected port, with no FROM-key filter.
      Enumeration enu2 = dataModel.reference(GraphFCPort2FCPort.TYPE, fromfcpID);
      while (enu2.hasMoreElements()) {
        GraphFCPort2FCPort fromfcp2tofcp = (GraphFCPort2FCPort) enu2.nextElement();
        GraphFCPort2FCPort.ID fromfcp2tofcpID = (GraphFCPort2FCPort.ID) fromfcp2tofcp.getEntityID();

        // The far port is the end of the link that differs from the selected port.
        GraphFCPort.ID tofcpID = fromfcp2tofcp.getFCPort2ID();
        if (tofcpID.equals(fromfcpID)) {
          tofcpID = fromfcp2tofcp.getFCPort1ID();
        }

        GraphFCPort tofcp = (GraphFCPort) dataModel.get(tofcpID);
        String tofcpDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_FCPORT") + " (" + tofcp.getDisplayName() + ")";
        String tofcpPortNumber = tofcp.getPortNumber();
        if (tofcpPortNumber != null) {
          tofcpDisplayName += ", " + tofcpPortNumber;
        }

        // Unlike the device branches, this branch tests the filterable flag on the owning device
        // rather than on the far port.
        GraphEntity toNode = null;
        String toDisplayName = null;

        // When a filterable owner is found the link is skipped at once, even if a later lookup
        // would also match; a non-filterable owner can still be replaced by a later match.
        Enumeration enu = dataModel.associator(GraphSwitch2FCPort.TYPE, tofcpID);
        if (enu.hasMoreElements()) {
          GraphSwitch sw = (GraphSwitch) enu.nextElement();
          toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SWITCH") + " (" + sw.getDisplayName() + ")";
          toNode = sw;
          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(sw.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }
        }
        // Computer owner: replaces an earlier switch match unless that switch already caused a
        // skip.
        enu = dataModel.associator(GraphComputer2FCPort.TYPE, tofcpID);
        if (enu.hasMoreElements()) {
          GraphComputer computer = (GraphComputer) enu.nextElement();
          toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_COMPUTER") + " (" + computer.getDisplayName() + ")";
          toNode = computer;
          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(computer.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }
        }
        // Subsystem owner, with the same overwrite-then-filter step.
        enu = dataModel.associator(GraphSubsystem2FCPort.TYPE, tofcpID);
        if (enu.hasMoreElements()) {
          GraphSubsystem subsystem = (GraphSubsystem) enu.nextElement();
          toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_SUBSYSTEM") + " (" + subsystem.getDisplayName() + ")";
          toNode = subsystem;
          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(subsystem.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }
        }
        // Tape library owner, with the same overwrite-then-filter step.
        enu = dataModel.associator(GraphTapeLibrary2FCPort.TYPE, tofcpID);
        if (enu.hasMoreElements()) {
          GraphTapeLibrary tapeLibrary = (GraphTapeLibrary) enu.nextElement();
          toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_TAPELIBRARY") + " (" + tapeLibrary.getDisplayName() + ")";
          toNode = tapeLibrary;
          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(tapeLibrary.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }
        }
        // Other device owner is checked last, so it wins when several owners are found and none is
        // filterable.
        enu = dataModel.associator(GraphOther2FCPort.TYPE, tofcpID);
        if (enu.hasMoreElements()) {
          GraphOther other = (GraphOther) enu.nextElement();
          toDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_OTHER") + " (" + other.getDisplayName() + ")";
          toNode = other;
          // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
          if (Boolean.TRUE.equals(other.getIsFilterable())) {
            // STOP THE DRILL DOWN... (destination not relevant)
            continue;
          }
        }
        // A link with no known owner on the far port, or with inexistent change status, adds no
        // row.
        if (toDisplayName != null) {
          Integer changeRover = fromfcp2tofcp.getChangeRoverStatus();
          if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
            continue;
          }

          // do not create a new treeTableNode if there is already one...
          DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(fromfcp2tofcpID);
          if (member == null) {
            member = new DefaultTreeTableNode();
            treeTableNodeH.put(fromfcp2tofcpID, member);
          }
          else {
            member.removeAllData();
            member.removeAllChildren();
          }
          member.setChecked(true);
          member.setEntityID(fromfcp2tofcpID);
          root.add(member);

          // 1. create the nodes of the member (with all the right data!)
          // 2. when adding, do *not* add child nodes as children of this guy (do that again if needed)
          member.addData(new TreeTableCell()); // Match
          // Cells follow the same column order as the device branches.
          addChangeOverlayCell(member, changeRover);
          member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(fromfcp2tofcp.getHealthStatus()), TopoResource.getIconHealth(fromfcp2tofcp.getHealthStatus()), fromfcp2tofcp.getHealthStatus())); // Health
          if (GraphDebug.isInfoVisible()) {
            member.addData(new TreeTableCell(fromfcp2tofcpID.getID())); // ID
          }
          // The From cell pairs the focus-entity label with the focus entity's collation key.
          member.addData(new TreeTableCellCollatoral(fromDisplayName, fromNode.getCollationKey())); // From
          member.addData(new TreeTableCellCollatoral(fromfcpDisplayName, fromfcp.getCollationKey())); // From FC port
          member.addData(new TreeTableCellCollatoral(toDisplayName, toNode.getCollationKey())); // To
          member.addData(new TreeTableCellCollatoral(tofcpDisplayName, tofcp.getCollationKey())); // To FC port
        }
      }
    }

    else if (entityID instanceof GraphDisk.ID) {
      // Disk selected: rows come from three relation types (pool-disk, volume-disk,
      // virtual-disk-disk). The disk is always From, and both port columns get empty cells.
      GraphDisk disk = (GraphDisk) dataModel.get(entityID);
      GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
      String diskDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_DISK") + " (" + disk.getDisplayName() + ")";
      // reference yields the pool-disk relations that name this disk; the pool is fetched through
      // the relation's pool ID.
      Enumeration enu = dataModel.reference(GraphPool2Disk.TYPE, diskID);
      while (enu.hasMoreElements()) {
        GraphPool2Disk pool2disk = (GraphPool2Disk) enu.nextElement();
        GraphPool2Disk.ID pool2diskID = (GraphPool2Disk.ID) pool2disk.getEntityID();
        GraphPool pool = (GraphPool) dataModel.get(pool2disk.getPoolID());
        String poolDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_POOL") + " (" + pool.getDisplayName() + ")";
        // In the storage branches the change status is tested before the filterable flag on the
        // far entity; either one skips the relation.
        Integer changeRover = pool2disk.getChangeRoverStatus();
        if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
          continue;
        }
        // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
        if (Boolean.TRUE.equals(pool.getIsFilterable())) {
          // STOP THE DRILL DOWN... (destination not relevant)
          continue;
        }

        // do not create a new treeTableNode if there is already one...
        DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(pool2diskID);
        if (member == null) {
          member = new DefaultTreeTableNode();
          treeTableNodeH.put(pool2diskID, member);
        }
        else {
          member.removeAllData();
          member.removeAllChildren();
        }
        member.setChecked(true);
        member.setEntityID(pool2diskID);
        root.add(member);
        // Match, change and health cells, then the optional debug ID, in column order.
        member.addData(new TreeTableCell()); // Match
        addChangeOverlayCell(member, changeRover);
        // Health is read from the pool-disk relation, not from the disk or the pool.
        member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(pool2disk.getHealthStatus()), TopoResource.getIconHealth(pool2disk.getHealthStatus()), pool2disk.getHealthStatus())); // Health
        if (GraphDebug.isInfoVisible()) {
          member.addData(new TreeTableCell(pool2diskID.getID())); // ID
        }
        member.addData(new TreeTableCellCollatoral(diskDisplayName, disk.getCollationKey())); // From
        // An empty cell fills the From FC port column so the To value stays aligned under its
        // header.
        member.addData(new TreeTableCell());
        member.addData(new TreeTableCellCollatoral(poolDisplayName, pool.getCollationKey())); // To
        // Empty cell for the To FC port column; a row must still have as many cells as there are
        // columns.
        member.addData(new TreeTableCell());
      }
      // Second pass over volume-disk relations, reusing enu; the volume is fetched by the
      // relation's volume ID.
      enu = dataModel.reference(GraphVolume2Disk.TYPE, diskID);
      while (enu.hasMoreElements()) {
        GraphVolume2Disk volume2disk = (GraphVolume2Disk) enu.nextElement();
        GraphVolume2Disk.ID volume2diskID = (GraphVolume2Disk.ID) volume2disk.getEntityID();
        GraphVolume volume = (GraphVolume) dataModel.get(volume2disk.getVolumeID());
        String volumeDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_VOLUME") + " (" + volume.getDisplayName() + ")";
        // Skipped when the change status is inexistent or the volume is filterable.
        Integer changeRover = volume2disk.getChangeRoverStatus();
        if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
          continue;
        }
        // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
        if (Boolean.TRUE.equals(volume.getIsFilterable())) {
          // STOP THE DRILL DOWN... (destination not relevant)
          continue;
        }

        // do not create a new treeTableNode if there is already one...
        DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(volume2diskID);
        if (member == null) {
          member = new DefaultTreeTableNode();
          treeTableNodeH.put(volume2diskID, member);
        }
        else {
          member.removeAllData();
          member.removeAllChildren();
        }
        // Checked, tagged with the volume-disk relation ID and added under the root.
        member.setChecked(true);
        member.setEntityID(volume2diskID);
        root.add(member);
        member.addData(new TreeTableCell()); // Match
        addChangeOverlayCell(member, changeRover);
        member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(volume2disk.getHealthStatus()), TopoResource.getIconHealth(volume2disk.getHealthStatus()), volume2disk.getHealthStatus())); // Health
        if (GraphDebug.isInfoVisible()) {
          member.addData(new TreeTableCell(volume2diskID.getID())); // ID
        }
        // The disk is From and the volume is To, with empty port cells between and after them.
        member.addData(new TreeTableCellCollatoral(diskDisplayName, disk.getCollationKey())); // From
        member.addData(new TreeTableCell());
        member.addData(new TreeTableCellCollatoral(volumeDisplayName, volume.getCollationKey())); // To
        member.addData(new TreeTableCell());
      }
      // Third pass over virtual-disk-to-disk relations; the virtual disk is fetched by the
      // relation's VM disk ID.
      enu = dataModel.reference(GraphVMDisk2Disk.TYPE, diskID);
      while (enu.hasMoreElements()) {
        GraphVMDisk2Disk vmDisk2disk = (GraphVMDisk2Disk) enu.nextElement();
        GraphVMDisk2Disk.ID vmDisk2diskID = (GraphVMDisk2Disk.ID) vmDisk2disk.getEntityID();
        GraphVMDisk vmDisk = (GraphVMDisk) dataModel.get(vmDisk2disk.getVMDiskID());
        String vmDiskDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_VMDISK") + " (" + vmDisk.getDisplayName() + ")";
        // Skipped when the change status is inexistent or the virtual disk is filterable.
        Integer changeRover = vmDisk2disk.getChangeRoverStatus();
        if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
          continue;
        }
        // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
        if (Boolean.TRUE.equals(vmDisk.getIsFilterable())) {
          // STOP THE DRILL DOWN... (destination not relevant)
          continue;
        }

        // do not create a new treeTableNode if there is already one...
        DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(vmDisk2diskID);
        if (member == null) {
          member = new DefaultTreeTableNode();
          treeTableNodeH.put(vmDisk2diskID, member);
        }
        else {
          member.removeAllData();
          member.removeAllChildren();
        }
        // Checked, tagged with the relation ID and added under the root like the other storage
        // rows.
        member.setChecked(true);
        member.setEntityID(vmDisk2diskID);
        root.add(member);
        member.addData(new TreeTableCell()); // Match
        addChangeOverlayCell(member, changeRover);
        member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(vmDisk2disk.getHealthStatus()), TopoResource.getIconHealth(vmDisk2disk.getHealthStatus()), vmDisk2disk.getHealthStatus())); // Health
        if (GraphDebug.isInfoVisible()) {
          member.addData(new TreeTableCell(vmDisk2diskID.getID())); // ID
        }
        // The disk is From and the virtual disk is To; both port columns stay empty.
        member.addData(new TreeTableCellCollatoral(diskDisplayName, disk.getCollationKey())); // From
        member.addData(new TreeTableCell());
        member.addData(new TreeTableCellCollatoral(vmDiskDisplayName, vmDisk.getCollationKey())); // To
        member.addData(new TreeTableCell());
      }
    }

    else if (entityID instanceof GraphVMDisk.ID) {
      // Virtual disk selected: one row per virtual-disk-to-disk relation, with the virtual disk as
      // From and the disk as To.
      GraphVMDisk vmDisk = (GraphVMDisk) dataModel.get(entityID);
      GraphVMDisk.ID vmDiskID = (GraphVMDisk.ID) vmDisk.getEntityID();
      String vmDiskDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_VMDISK") + " (" + vmDisk.getDisplayName() + ")";

      Enumeration enu = dataModel.reference(GraphVMDisk2Disk.TYPE, vmDiskID);
      while (enu.hasMoreElements()) {
        GraphVMDisk2Disk vmDisk2Disk = (GraphVMDisk2Disk) enu.nextElement();
        // The relation ID keys the cached node, so the same node object is reused whether the disk
        // or the virtual disk is the one selected.
        GraphVMDisk2Disk.ID vmDiskl2DiskID = (GraphVMDisk2Disk.ID) vmDisk2Disk.getEntityID();
        GraphDisk disk = (GraphDisk) dataModel.get(vmDisk2Disk.getDiskID());
        String diskDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_DISK") + " (" + disk.getDisplayName() + ")";
        // Skipped when the change status is inexistent or the backing disk is filterable.
        Integer changeRover = vmDisk2Disk.getChangeRoverStatus();
        if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
          continue;
        }
        // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
        if (Boolean.TRUE.equals(disk.getIsFilterable())) {
          // STOP THE DRILL DOWN... (destination not relevant)
          continue;
        }

        // do not create a new treeTableNode if there is already one...
        DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(vmDiskl2DiskID);
        if (member == null) {
          member = new DefaultTreeTableNode();
          treeTableNodeH.put(vmDiskl2DiskID, member);
        }
        else {
          member.removeAllData();
          member.removeAllChildren();
        }
        member.setChecked(true);
        member.setEntityID(vmDiskl2DiskID);
        root.add(member);
        // Match, change, health and optional debug cells before the endpoints.
        member.addData(new TreeTableCell()); // Match
        addChangeOverlayCell(member, changeRover);
        member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(vmDisk2Disk.getHealthStatus()), TopoResource.getIconHealth(vmDisk2Disk.getHealthStatus()), vmDisk2Disk.getHealthStatus())); // Health
        if (GraphDebug.isInfoVisible()) {
          member.addData(new TreeTableCell(vmDiskl2DiskID.getID())); // ID
        }
        // Empty cells stand in for both port columns.
        member.addData(new TreeTableCellCollatoral(vmDiskDisplayName, vmDisk.getCollationKey())); // From
        member.addData(new TreeTableCell());
        member.addData(new TreeTableCellCollatoral(diskDisplayName, disk.getCollationKey())); // To
        member.addData(new TreeTableCell());
      }
    }

    else if (entityID instanceof GraphPool.ID) {
      // Pool selected: rows for pool-disk relations and then pool-volume relations, always with
      // the pool as From.
      GraphPool pool = (GraphPool) dataModel.get(entityID);
      GraphPool.ID poolID = (GraphPool.ID) pool.getEntityID();
      String poolDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_POOL") + " (" + pool.getDisplayName() + ")";

      // Disks come from the relation's disk ID.
      Enumeration enu = dataModel.reference(GraphPool2Disk.TYPE, poolID);
      while (enu.hasMoreElements()) {
        GraphPool2Disk pool2disk = (GraphPool2Disk) enu.nextElement();
        GraphPool2Disk.ID pool2diskID = (GraphPool2Disk.ID) pool2disk.getEntityID();
        GraphDisk disk = (GraphDisk) dataModel.get(pool2disk.getDiskID());
        String diskDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_DISK") + " (" + disk.getDisplayName() + ")";
        // Skipped when the change status is inexistent or the disk is filterable.
        Integer changeRover = pool2disk.getChangeRoverStatus();
        if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
          continue;
        }
        // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
        if (Boolean.TRUE.equals(disk.getIsFilterable())) {
          // STOP THE DRILL DOWN... (destination not relevant)
          continue;
        }

        // do not create a new treeTableNode if there is already one...
        DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(pool2diskID);
        if (member == null) {
          member = new DefaultTreeTableNode();
          treeTableNodeH.put(pool2diskID, member);
        }
        else {
          member.removeAllData();
          member.removeAllChildren();
        }
        // Checked, tagged and added under the root under the pool-disk relation ID.
        member.setChecked(true);
        member.setEntityID(pool2diskID);
        root.add(member);
        member.addData(new TreeTableCell()); // Match
        addChangeOverlayCell(member, changeRover);
        member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(pool2disk.getHealthStatus()), TopoResource.getIconHealth(pool2disk.getHealthStatus()), pool2disk.getHealthStatus())); // Health
        if (GraphDebug.isInfoVisible()) {
          member.addData(new TreeTableCell(pool2diskID.getID())); // ID
        }
        // The pool is From, the disk is To, and both port columns are empty.
        member.addData(new TreeTableCellCollatoral(poolDisplayName, pool.getCollationKey())); // From
        member.addData(new TreeTableCell());
        member.addData(new TreeTableCellCollatoral(diskDisplayName, disk.getCollationKey())); // To
        member.addData(new TreeTableCell());
      }
      // Second pass, reusing enu, over pool-volume relations.
      enu = dataModel.reference(GraphPool2Volume.TYPE, poolID);
      while (enu.hasMoreElements()) {
        GraphPool2Volume pool2volume = (GraphPool2Volume) enu.nextElement();
        GraphPool2Volume.ID pool2volumeID = (GraphPool2Volume.ID) pool2volume.getEntityID();
        GraphVolume volume = (GraphVolume) dataModel.get(pool2volume.getVolumeID());
        String volumeDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_VOLUME") + " (" + volume.getDisplayName() + ")";
        // Skipped when the change status is inexistent or the volume is filterable.
        Integer changeRover = pool2volume.getChangeRoverStatus();
        if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
          continue;
        }
        // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
        if (Boolean.TRUE.equals(volume.getIsFilterable())) {
          // STOP THE DRILL DOWN... (destination not relevant)
          continue;
        }

        // do not create a new treeTableNode if there is already one...
        DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(pool2volumeID);
        if (member == null) {
          member = new DefaultTreeTableNode();
          treeTableNodeH.put(pool2volumeID, member);
        }
        else {
          member.removeAllData();
          member.removeAllChildren();
        }
        // Checked, tagged and added under the root under the pool-volume relation ID.
        member.setChecked(true);
        member.setEntityID(pool2volumeID);
        root.add(member);
        member.addData(new TreeTableCell()); // Match
        addChangeOverlayCell(member, changeRover);
        member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(pool2volume.getHealthStatus()), TopoResource.getIconHealth(pool2volume.getHealthStatus()), pool2volume.getHealthStatus())); // Health
        if (GraphDebug.isInfoVisible()) {
          member.addData(new TreeTableCell(pool2volumeID.getID())); // ID
        }
        // The pool is From, the volume is To, with empty port cells.
        member.addData(new TreeTableCellCollatoral(poolDisplayName, pool.getCollationKey())); // From
        member.addData(new TreeTableCell());
        member.addData(new TreeTableCellCollatoral(volumeDisplayName, volume.getCollationKey())); // To
        member.addData(new TreeTableCell());
      }
    }

    else if (entityID instanceof GraphVolume.ID) {
      // Volume selected: rows for pool-volume relations and then volume-disk relations, with the
      // volume as From.
      GraphVolume volume = (GraphVolume) dataModel.get(entityID);
      GraphVolume.ID volumeID = (GraphVolume.ID) volume.getEntityID();
      String volumeDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_VOLUME") + " (" + volume.getDisplayName() + ")";

      // The pool is found through the relation's pool ID.
      Enumeration enu = dataModel.reference(GraphPool2Volume.TYPE, volumeID);
      while (enu.hasMoreElements()) {
        GraphPool2Volume pool2volume = (GraphPool2Volume) enu.nextElement();
        GraphPool2Volume.ID pool2volumeID = (GraphPool2Volume.ID) pool2volume.getEntityID();
        GraphPool pool = (GraphPool) dataModel.get(pool2volume.getPoolID());
        String poolDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_POOL") + " (" + pool.getDisplayName() + ")";
        // Skipped when the change status is inexistent or the pool is filterable.
        Integer changeRover = pool2volume.getChangeRoverStatus();
        if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
          continue;
        }
        // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
        if (Boolean.TRUE.equals(pool.getIsFilterable())) {
          // STOP THE DRILL DOWN... (destination not relevant)
          continue;
        }

        // do not create a new treeTableNode if there is already one...
        DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(pool2volumeID);
        if (member == null) {
          member = new DefaultTreeTableNode();
          treeTableNodeH.put(pool2volumeID, member);
        }
        else {
          member.removeAllData();
          member.removeAllChildren();
        }
        // Same relation ID as in the pool branch, so selecting both the pool and the volume
        // reaches one shared node.
        member.setChecked(true);
        member.setEntityID(pool2volumeID);
        root.add(member);
        member.addData(new TreeTableCell()); // Match
        addChangeOverlayCell(member, changeRover);
        member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(pool2volume.getHealthStatus()), TopoResource.getIconHealth(pool2volume.getHealthStatus()), pool2volume.getHealthStatus())); // Health
        if (GraphDebug.isInfoVisible()) {
          member.addData(new TreeTableCell(pool2volumeID.getID())); // ID
        }
        // The volume is From, the pool is To, and both port columns are empty.
        member.addData(new TreeTableCellCollatoral(volumeDisplayName, volume.getCollationKey())); // From
        member.addData(new TreeTableCell());
        member.addData(new TreeTableCellCollatoral(poolDisplayName, pool.getCollationKey())); // To
        member.addData(new TreeTableCell());
      }
      // Second pass over volume-disk relations; the disk comes from the relation's disk ID.
      enu = dataModel.reference(GraphVolume2Disk.TYPE, volumeID);
      while (enu.hasMoreElements()) {
        GraphVolume2Disk volume2disk = (GraphVolume2Disk) enu.nextElement();
        GraphVolume2Disk.ID volume2diskID = (GraphVolume2Disk.ID) volume2disk.getEntityID();
        GraphDisk disk = (GraphDisk) dataModel.get(volume2disk.getDiskID());
        String diskDisplayName = GuiUtil.getString("TOPO_LABEL_ENTITY_DISK") + " (" + disk.getDisplayName() + ")";
        // Skipped when the change status is inexistent or the disk is filterable.
        Integer changeRover = volume2disk.getChangeRoverStatus();
        if (GraphModelUtilities.isInexistentCRStatus(changeRover)) {
          continue;
        }
        // STOP THE DRILLING DOWN, IsFilterable, ex: if, in the CURRENT linkage, its not relevant, dont listTopoTableGen
        if (Boolean.TRUE.equals(disk.getIsFilterable())) {
          // STOP THE DRILL DOWN... (destination not relevant)
          continue;
        }

        // do not create a new treeTableNode if there is already one...
        DefaultTreeTableNode member = (DefaultTreeTableNode) this.treeTableNodeH.get(volume2diskID);
        if (member == null) {
          member = new DefaultTreeTableNode();
          treeTableNodeH.put(volume2diskID, member);
        }
        else {
          member.removeAllData();
          member.removeAllChildren();
        }
        // Checked, tagged with the volume-disk relation ID and added under the root.
        member.setChecked(true);
        member.setEntityID(volume2diskID);
        root.add(member);
        member.addData(new TreeTableCell()); // Match
        addChangeOverlayCell(member, changeRover);
        member.addData(new TreeTableCell(GraphModelUtilities.getStatusAlias(volume2disk.getHealthStatus()), TopoResource.getIconHealth(volume2disk.getHealthStatus()), volume2disk.getHealthStatus())); // Health
        if (GraphDebug.isInfoVisible()) {
          member.addData(new TreeTableCell(volume2diskID.getID())); // ID
        }
        // The volume is From, the disk is To, with empty port cells.
        member.addData(new TreeTableCellCollatoral(volumeDisplayName, volume.getCollationKey())); // From
        member.addData(new TreeTableCell());
        member.addData(new TreeTableCellCollatoral(diskDisplayName, disk.getCollationKey())); // To
        member.addData(new TreeTableCell());
      }
    }
  } 
  // override of AbstractJTopoTable's 'createDefaultTreeTable'
  protected JTreeTable createDefaultTreeTable() {
    // Supplies the connection-specific tree table, whose selection model drives the connection
    // action combo box.
    return new JTopoTreeTableForConnectionL2(this);
  } 
  // =========================================================================
  // CONNECTION TABLE, RELATED INNER CLASSES
  // =========================================================================
  protected class JTopoTreeTableForConnectionL2 extends AbstractJTopoTable.JTopoTreeTable {
    protected AbstractJTopoTable topoTable;
    /**
     * Passes the owning topo table to the parent tree table; getTopoTable() is later read from the
     * parent class.
     */
    public JTopoTreeTableForConnectionL2(AbstractJTopoTable topoTable) {
      super(topoTable);
    } 
    // override of JTopoTreeTable's 'createDefaultSelectionModel'
    protected ListSelectionModel createDefaultSelectionModel() {
      // Installs the selection model below, so row selection changes rebuild the connection
      // actions.
      return new DefaultTopoTreeTableSelectionModelForConnectionL2(this);
    } 
  } // end of JTopoTreeTableForConnectionL2 inner class
  /**
   * Selection model that turns the selected rows into the entries of the connection action combo
   * box.
   */
  protected class DefaultTopoTreeTableSelectionModelForConnectionL2 extends DefaultTopoTreeTableSelectionModel {
    public DefaultTopoTreeTableSelectionModelForConnectionL2(JTreeTable treeTable) {
      super(treeTable);
    } 
    // override of DefaultTopoTreeTableSelectionModel's 'updateSelectionInControllerView'
    protected void updateSelectionInControllerView() {
      // With no owning topo table there is nothing to update, so the method returns before
      // touching the combo box.
      AbstractJTopoTable topoTable = ((JTopoTreeTable)table).getTopoTable();
      if (topoTable==null)
        return;
      AbstractJTopoTabular tabular = topoTable.getTabular();
      DefaultTreeTableModel tableModel = (DefaultTreeTableModel)table.getModel();
      GraphModel dataModel = topoTable.getDataModel();
      // The combo box model and action map are rebuilt on each selection change; the entries are
      // action names that key into the map.
      JComboBox actionCBConnection = tabular.getActionCBConnection();
      ActionMap actionMap = actionCBConnection.getActionMap();
      DefaultComboBoxModel cbModel = (DefaultComboBoxModel)actionCBConnection.getModel();
      // remove all action listeners, they will be added after the rebuild.
      ActionListener[] ils = actionCBConnection.getActionListeners();
      for(ActionListener il : ils) {
        actionCBConnection.removeActionListener(il);
      }
      try {
        // Entries from the previous selection are dropped before the new set is built.
        cbModel.removeAllElements();
        Vector selectionV = new Vector();
        // decide whether to do it
        boolean doIt = true; // are all elements missing?
        int[] selectedRows = table.getSelectedRows();
        for(int i=0;i<selectedRows.length;i++) {
          int selectedRow = selectedRows[i];
          // A selected row index is used directly as an index into the root's children, which
          // matches the flat, one-level layout addLine builds.
          DefaultTreeTableNode node = tableModel.getChild(selectedRow);
          GraphEntity.ID entityID = node.getEntityID();
          GraphEntity entity = dataModel.get(entityID);
          // The check uses the relation entity behind the row, looked up by the node's entity ID,
          // not the devices on its ends.
          if (! GraphModelConstant.STATUS_MISSING.equals(entity.getHealthStatus())) {
            doIt = false;
            break;
          }
          else {
            selectionV.add(node);
          }
        }
        // With no selected rows, doIt stays true but selectionV is empty, so no remove action is
        // offered.
        if(doIt && selectionV.size()>0) {
          Action action = new Action_RemoveMissingEntity(selectionV, topoTable);
          // The action is stored in the action map under its display name, and the same name is
          // added as the combo box entry.
          actionMap.put(action.getValue(Action.NAME), action);
          cbModel.addElement(action.getValue(Action.NAME));
        }
        // add the relevant global actions in each case.
        tabular.addGlobalActionForConnectionTable();
      } finally {
        // add all the action listeners again
        for(ActionListener il : ils) {
          // Listeners are restored in their original order, after the global connection actions
          // have been added in the try block.
          actionCBConnection.addActionListener(il);
        }
      }
    }
  } // end of DefaultTopoTreeTableSelectionModelForConnectionL2 inner class
  /**
   * Combo box action that asks the controller app to remove the relations behind a fixed set of
   * rows, then refreshes the view.
   */
  protected class Action_RemoveMissingEntity extends AbstractAction {
    /**
     * The node list captured at selection time; the rows are turned into entities only when the
     * action runs.
     */
    private Vector memberV;
    private GraphModel dataModel;
    private AbstractJTopoTabular tabular;
    /**
     * The data model and tabular view are taken from the topo table when the action is created,
     * and the display name comes from a resource string.
     */
    public Action_RemoveMissingEntity(Vector memberV, AbstractJTopoTable topoTable) {
      this.memberV = memberV;
      dataModel = (GraphModel)topoTable.getDataModel();
      tabular = (AbstractJTopoTabular)topoTable.getTabular();
      putValue(NAME, GuiUtil.getString("TOPO_LABEL_MENU_UNIT_REMOVE"));
    } 
    /**
     * Looks each captured node's entity ID up in the data model, passes the resulting entities to
     * removeMissingEntity, then refreshes the view for this model's ID.
     */
    public void actionPerformed(ActionEvent e) {
      // convert nodes to entities, i.e. the dataModel's instances
      Vector nodeV = new Vector();
      System.out.println("dataModel: "+dataModel);
      // Entities are collected in the order the rows were selected.
      for(int i=0;i<memberV.size();i++) {
        DefaultTreeTableNode node = (DefaultTreeTableNode)memberV.elementAt(i);
        GraphEntity.ID entityID = node.getEntityID();
        GraphEntity entity = dataModel.get(entityID);
        System.out.println("Remove, adding: "+entity);
        nodeV.add(entity);
      }
      // The controller app is reached through the tabular view's controller view.
      ControllerApp topoControllerApp = tabular.getControllerView().getControllerApp();
      topoControllerApp.removeMissingEntity(nodeV);
      // The refresh follows the removal, so the redrawn view reflects the removed entities.
      topoControllerApp.refreshView(dataModel.getModelID());
    }
  } // end of Action_RemoveMissingEntity inner class
  // override of AbstractJTopoTable's 'applySelection'
  @Override
  public boolean applySelection(ControllerView.SelectionDelta delta) {
    // Any selection change triggers a full rebuild from the controller view's current selection,
    // and the delta itself is not read; false is always returned.
    reattach();
    return false;
  }
} // end of JTopoTableConnectionL2
