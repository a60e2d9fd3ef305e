/*
 * Builds filesystem space report rows by choosing one SQL query from the request's report subtype,
 * running it, and turning each result row into a RespFSspace node. Subtype 28 is handed to
 * RptFsHist instead, and a subtype with no case raises an error. For subtype 10, three queries
 * first fill lvMap with logical volume details keyed by logical disk id, and the main row loop
 * copies those details onto matching filesystem rows. Rows pass an optional column filter and are
 * chained onto a linked list behind a dummy head, and packItUp copies the list into an array sized
 * by the counted rows. The request, the query buffer and lvMap are instance state shared by these
 * methods, so getReportData must store the request before the helpers run.
 */
package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.TStorm.server.guireq.RespFSspace;
import com.syrerio.itsrm.TStorm.server.svp.ReportFilter;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Group2ResSqlUtil;
import com.syrerio.itsrm.common.MutableInteger;
import com.syrerio.itsrm.common.VMWareRptUtilities;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Statement, result set and column cursor fields such as selectStmt, updateStmt, resultSet and
 * colIndex come from RepositoryAccess and are shared by every query method below.
 */
public class RptFilesystemSpc extends RepositoryAccess implements GuiDataProvider {

    /**
     * Per logical disk details for subtype 10: lvVolname keeps the default message text unless
     * getVolGroup finds a volume group name, lvCapacity holds capacity plus overhead, and
     * lvDiskDetectable is set only by getDiskDetectable.
     */
    private class LvDetail {
        public String lvVolname = new String (MessageLog.getMessageNoID("GEN0185T"));
        public long lvCapacity = 0;
        public boolean lvDiskDetectable = false;
    }
    /**
     * LV details keyed by logical disk id
     */
    private HashMap lvMap = new HashMap();

    /**
     * Main report query text; getReportData appends the chosen SELECT and its clauses here before
     * preparing it.
     */
    private StringBuffer buf = new StringBuffer(2000);

    /**
     * Holds the parms of the original request
     */
    private GuiReportReq grr;

    private static final short LD = 11;

    /**
     * Display name given to the single network row by getComputerNames.
     */
    private static final String NETWORK = MessageLog.getMessageNoID("STG5048L");

public RptFilesystemSpc(Connection dbc) {
    super(dbc);
    if (TraceLogger.enableTrace) TraceLogger.entry(RptFilesystemSpc.class.getName(), "RptFilesystemSpc", "dbc");
    // tableName names the base filesystem table for the inherited access code.
    tableName = "t_res_filesystem";
    if (TraceLogger.enableTrace) TraceLogger.exit(RptFilesystemSpc.class.getName(), "RptFilesystemSpc");
}
    /**
     * The first part of a SELECT statement to obtain filesystem data.
     */
    private static final String FS_SELECT =  "select f.computer_id, f.filesystem_id, f.mount_point, "
        + "f.used_inodes, f.free_inodes, f.used_space, f.free_space, f.capacity, "
        + "f.capacity, f.file_count, f.directory_count, f.logical_disk_id, s.removed_time, "
        + VMWareRptUtilities.isVirtualQuery("f.computer_id");


    /**
     * The FROM and WHERE clauses joining filesystems to their shares.
     */
    private static final String FROM_FS_AND_SHARE = " from t_res_filesystem f, t_res_share s";
    /**
     * Joins each filesystem to its share row on both resource id and computer id and drops
     * filesystem types 10 and 16; callers append " and " before adding more conditions.
     */
    private static final String WHERE_FS_AND_SHARE = " where f.filesystem_id = s.resource_id " +
                             "and f.computer_id = s.computer_id and f.filesystem_type not in (10, 16) ";
    /**
     * Written without a leading where or and so it can follow NO_REMOTE inside the per-computer
     * subqueries; it keeps share rows of resource_type 3 whose removed_time falls in 1970 or
     * earlier and skips filesystem type 10.
     */
    private static final String EXCLUDE_REMOVED_FS = " f.filesystem_id = s.resource_id "
                            + " and s.resource_type = 3 and year(s.removed_time) <= 1970 and f.filesystem_type != 10 ";

    private static final String NO_REMOTE = " f.REMOTE_MOUNT = 0 ";

    private static final String FS_GROUP_FROM =  " from t_res_filesystem f, t_group g, ";

    private static final String FS_GROUP_WHERE = " where f.filesystem_id = gr.resource_id and gr.group_id = g.group_id "
    								+ "and f.filesystem_type != 10 ";

    /**
     * Leading group columns, read by the row loop as id, creator and name.
     */
    private static final String GROUP_LIST = " g.group_id, g.creator, g.name";

    /**
     * Filesystem group report: the first capacity sum is the full total, read as totalCapacity,
     * while the second counts only filesystems on computers with is_vm 0 and is read as capacity;
     * the caller appends the group criteria and the group by.
     */
    private static final String FS_GROUP_SELECT = " select distinct "  +
    GROUP_LIST + ", sum(f.used_inodes), sum(f.free_inodes), "
    + " sum (f.used_space), sum(f.free_space), sum(f.capacity), "
    + " sum (case when (sc.is_vm = 0) then f.capacity else 0 end), sum(f.file_count), sum(f.directory_count) " +
    " from t_res_filesystem f, t_group g, " +
    " t_view_group2res gr, t_stat_computer sc " +
    " where f.filesystem_id = gr.resource_id and gr.group_id = g.group_id and f.filesystem_type != 10 " +
    " and  f.REMOTE_MOUNT = 0 " + " and sc.computer_id = f.computer_id";

    /**
     * Computer rows carry a blank creator and the literal name '2'; getComputerNames replaces the
     * name with the agent name when names are resolved.
     */
    private static final String COMPUTER_LIST = " c.computer_id, ' ', '2'";

    /**
     * The inner query totals each computer and sets virtual to 1 when the virtualization check is
     * nonzero; the outer query re-sums those totals and ends with c.virtual, which the row loop
     * reads as the VM flag, so the caller must group by both computer id and virtual.
     */
    private static final String COMPUTER_SELECT = " select distinct "  +
    COMPUTER_LIST + ", sum(c.used_inodes), sum(c.free_inodes), "
    + " sum (c.used_space), sum(c.free_space), sum(c.capacity), "
    + "sum(c.capacity), "
    + " sum(c.file_count), sum(c.directory_count), c.virtual " +
    " from " +
    " (select f.computer_id, sum(f.used_inodes) used_inodes, sum(f.free_inodes) free_inodes,  "+
    " sum(f.used_space) used_space, sum(f.free_space) free_space, sum(f.capacity) capacity,  "+
    " sum(f.file_count) file_count, sum(f.directory_count) directory_count,  "+
    " case when " + VMWareRptUtilities.isVirtualQuery("f.computer_id") + " = 0 then 0 else 1 end virtual " +
    " from t_res_filesystem f, t_res_share s" + " where " +
    NO_REMOTE  + " and " + EXCLUDE_REMOVED_FS +
    " group by f.computer_id) c";


    /**
     * Cluster rows sum the per-computer totals over every computer linked to a group through
     * t_view_group2res; both capacity columns hold the full total, and the caller limits it to
     * group type 99.
     */
    private static final String CLUSTER_SELECT =
        " select  "
        + "g.group_id, g.creator, g.name, sum(d.used_inodes), sum(d.free_inodes), "
        + " sum (d.used_space), sum(d.free_space), sum(d.capacity), "
        + " sum(d.capacity), "
        + " sum(d.file_count), sum(d.directory_count) " +
        " from " +
        " (select f.computer_id, sum(f.used_inodes) used_inodes, sum(f.free_inodes) free_inodes,  "+
        " sum(f.used_space) used_space, sum(f.free_space) free_space, sum(f.capacity) capacity,  "+
        " sum(f.file_count) file_count, sum(f.directory_count) directory_count,  "+
        " case when " + VMWareRptUtilities.isVirtualQuery("f.computer_id") + " = 0 then 0 else 1 end virtual " +
        " from t_res_filesystem f, t_res_share s" + " where " +
        NO_REMOTE  + " and " + EXCLUDE_REMOVED_FS +
        " group by f.computer_id) d, " +
        "t_group g, t_view_group2res gr " +
        " where d.computer_id = gr.resource_id "  +
        " and gr.group_id = g.group_id";

    // Computer group report query; the caller adds the group type criteria.
    private static final String COMPUTER_GROUP_SELECT =
        " select  "
        + "g.group_id, g.creator, g.name, sum(d.used_inodes), sum(d.free_inodes), "
        + " sum (d.used_space), sum(d.free_space), sum(d.capacity), "
        + " sum(case d.virtual when 0 then d.capacity else 0 end), " 
        + " sum(d.file_count), sum(d.directory_count) " +
        " from " +
        " (select f.computer_id, sum(f.used_inodes) used_inodes, sum(f.free_inodes) free_inodes,  "+
        " sum(f.used_space) used_space, sum(f.free_space) free_space, sum(f.capacity) capacity,  "+
        " sum(f.file_count) file_count, sum(f.directory_count) directory_count,  "+
        " case when " + VMWareRptUtilities.isVirtualQuery("f.computer_id") + " = 0 then 0 else 1 end virtual " +
        " from t_res_filesystem f, t_res_share s" + " where " +
        NO_REMOTE  + " and " + EXCLUDE_REMOVED_FS +
        " group by f.computer_id) d, " +
        "t_group g, t_view_group2res gr " +
        " where d.computer_id = gr.resource_id "  +
        " and gr.group_id = g.group_id";


    /**
     * Domain rows sum per-computer totals over each domain, reached through
     * t_stat_computer.domain_id; both capacity columns hold the full total.
     */
    private static final String DOMAIN_SELECT =
        " select domain.domain_id, ' ', domain.name, sum(d.used_inodes), sum(d.free_inodes), "
        + "sum (d.used_space),  sum(d.free_space), sum(d.capacity), "
        + "sum(d.capacity), "
        + " sum(d.file_count), sum(d.directory_count) " +
        " from " +
        " (select f.computer_id, sum(f.used_inodes) used_inodes, sum(f.free_inodes) free_inodes,  "+
        " sum(f.used_space) used_space, sum(f.free_space) free_space, sum(f.capacity) capacity,  "+
        " sum(f.file_count) file_count, sum(f.directory_count) directory_count,  "+
        " case when " + VMWareRptUtilities.isVirtualQuery("f.computer_id") + " = 0 then 0 else 1 end virtual " +
        " from t_res_filesystem f, t_res_share s" + " where " +
        NO_REMOTE +  " and " + EXCLUDE_REMOVED_FS +
         " group by f.computer_id) d, " +
        "t_res_domain domain, t_stat_computer c " +
        " where d." + "computer_id = c.computer_id " +
        " and c.domain_id = domain.domain_id";


    private static final String GROUP_BY_DOMAIN = " group by domain.domain_id, domain.name";

    /**
     * Produces a single row with id -3 and the literal creator '1' and name '2'; the second
     * capacity sum leaves out computers whose virtual flag is 1, and getComputerNames supplies the
     * display name.
     */
    private static final String NETWORK_SELECT =
        "select -3, '1', '2', sum(c.used_inodes), sum(c.free_inodes), sum(c.used_space), sum(c.free_space), sum(c.capacity), "
        + "sum(case c.virtual when 0 then c.capacity else 0 end), " 
        + "sum(c.file_count), sum(c.directory_count) from ( "
        + "select "
        + " sum(f.used_inodes) used_inodes, sum(f.free_inodes) free_inodes, sum(f.used_space) used_space, "
        + "sum(f.free_space) free_space, sum(f.capacity) capacity, sum(f.file_count) file_count, "
        + "sum(f.directory_count) directory_count, " 
        + " case when " + VMWareRptUtilities.isVirtualQuery("f.computer_id") + " > 0 then 1 else 0 end  virtual "
        + " from t_res_filesystem f, t_res_share s" + " where " +
        NO_REMOTE +  " and " + EXCLUDE_REMOVED_FS +
        "group by f.computer_id " +
    ") c";

    /**
     * Volume group name plus capacity and overhead of each logical disk behind the selected
     * filesystems, read in that order by getVolGroup.
     */
    private static final String FS_VOLGRP_SELECT =
    	"select distinct l.logical_disk_id, v.name, l.capacity, l.overhead ";
    
    private static final String FS_VOLGRP_TABLES = " , t_res_logical_disk l, t_res_volgroup v ";
    
    /**
     * Appended after the selection filter, it joins the filesystem's logical disk to its volume
     * group.
     */
    private static final String FS_VOLGRP_CHOICE = " and f.logical_disk_id = l.logical_disk_id "
		+ " and l.volgroup_id = v.volgroup_id ";
    
    /**
     * Logical disks with volgroup_id 0 or less have no volume group to join, so getlvCap reads
     * only id, capacity and overhead.
     */
    private static final String LV_PATH_SELECT =
    	" select distinct l.logical_disk_id, l.capacity, l.overhead ";
    
    private static final String LV_PATH_TABLES = " , t_res_logical_disk l ";
    
    private static final String LV_PATH_CHOICE = " and f.logical_disk_id = l.logical_disk_id "
		+ " and l.volgroup_id <= 0 ";
    
    private static final String LV_DISK_DETECT =
    	"select distinct f.logical_disk_id ";
   
    private static final String LV_DISK_TABLES = " , t_res_share s1, t_res_logical_disk ld, t_res_chunk ch ";
    
    /**
     * First half of the detectability query: a filesystem's logical disk id is returned when that
     * disk, or a child whose parent_logdisk_id points to it, is a resource_type 11 share with rows
     * in t_res_chunk.
     */
    private static final String LV_DISK_CHOICE = " and ld.logical_disk_id = s1.resource_id "
    	+ " and s1.resource_id = ch.logical_disk_id "
        + " and s1.resource_type = 11 and f.logical_disk_id > 0 "
        + " and (ld.logical_disk_id = f.logical_disk_id " 
        + " or ld.parent_logdisk_id = f.logical_disk_id) ";
     
    private static final String UNION_ALL = " union all ";
    
    private static final String FROM_FS_LD_AND_SHARE = " from t_res_filesystem f, "
        + " t_res_logical_disk ld, t_res_logical_disk l, t_res_share s ";
    
    /**
     * Second half: logical disks of type 'S' qualify when the smallest detectable value among
     * their child disks equals 1; a disk with no children gives a null minimum and is not
     * returned.
     */
    private static final String WHERE_FS_LD_AND_SHARE = " where f.filesystem_id = s.resource_id and "
        + " f.computer_id = s.computer_id and f.filesystem_type != 16 "
        + " and f.logical_disk_id = l.logical_disk_id "
        + " and l.logical_disk_type = 'S' "
        + " and (select min(ld1.detectable) from t_res_logical_disk l1, t_res_logical_disk ld1 "
        + " where ld1.parent_logdisk_id = l1.logical_disk_id and l1.logical_disk_id = f.logical_disk_id)"
        + " = 1";
/**
 * Builds the filesystem space report for the requested report subtype.
 *
 * @return java.io.Serializable()
 */
public Serializable getReportData(GuiReportReq grr) throws GeneralException {
     if (TraceLogger.enableTrace) TraceLogger.entry(RptFilesystemSpc.class.getName(), "getReportData", "grr");
     // Stored for getComputerNames and the three LV loaders, which read idSubtype,
     // selectedResources and reportSubtype from it.
     this.grr = grr;
     Serializable rv;
     if (grr.reportSubtype == 28) {
         // The history report is delegated wholesale; productCode is set on the caller's request
         // before it is handed over.
         grr.productCode = 1;
         RptFsHist histRtn = new RptFsHist(dbc);
         rv = histRtn.getReportData(grr);
         if (TraceLogger.enableTrace) TraceLogger.exit(RptFilesystemSpc.class.getName(), "getReportData", rv);
         return rv;
     }
     // head is a dummy node that is never returned; rows are linked after it through last, and the
     // result starts at head.next.
     RespFSspace head = new RespFSspace();
     RespFSspace currNode = new RespFSspace();
     RespFSspace last = head;
 	int totalRows = 0;
 	boolean rowSelected = true;
 	ReportFilter filter = null;

    if (grr.columnFilters != null) {
        // The filter is built once here; each row is later tested on a clone of its node.
        filter = new ReportFilter(grr, currNode);
    }
    
    // Order matters: the two capacity loaders only create entries that are absent, so
    // getDiskDetectable runs last and sets its flag on entries they already made.
    if (grr.reportSubtype  == 10) {
         // Collect the LV details for the selected filesystems
         getVolGroup();
         getlvCap();
         getDiskDetectable();
     }
    try {
 		switch (grr.reportSubtype) {
 		    case 10:    		    
    			buf.append(FS_SELECT);
 			   buf.append (FROM_FS_AND_SHARE);
 			   // Group selection (idSubtype 11) needs the group-to-resource view in the FROM list
 			   // before the WHERE clause is started.
 			   if (grr.idSubtype == 11) {
                buf.append (", t_view_group2res gr ");
             }
 			   buf.append (WHERE_FS_AND_SHARE+ " and ");
 			   buf.append(NO_REMOTE);
          // With no selected resources and no group selection, every non-remote filesystem is
          // reported.
          if (grr.selectedResources != null || grr.idSubtype == 11) {
             buf.append(" and ");
                TResFS.appendInClause(buf, "f.filesystem_id", "gr.group_id", grr, false);
                if (grr.idSubtype == 11) {
                    buf.append (" and f.filesystem_id = gr.resource_id");
                }
             }
 		       break;
 		    case 11:
 		        buf.append(FS_GROUP_SELECT);
 		        Group2ResSqlUtil.appendG2RWhere(buf, grr.selectedResources, grr.isResourceInList, true, grr.reportSubtype, "gr");
 		        buf.append(" group by");
 				buf.append(" g.group_id, g.creator, g.name");
 			    break;
 	        case 12:
 	            	buf.append(COMPUTER_SELECT );
 	     	        // Without selected resources the outer query has no WHERE and covers all
 	     	        // computers.
 	     	        if (grr.selectedResources != null) {
 	     	           buf.append (" where ");
 	     	           SQLUtil.appendInClause(buf, "c.computer_id", grr.selectedResources, grr.isResourceInList, false);
 	     	        }
 	     	        // c.virtual is grouped because it is selected without a sum and read last as
 	     	        // the VM flag.
 	     	        buf.append(" group by c.computer_id");
 	    	     	buf.append(" ,c.virtual ");
 			    break;
 			case 13:
                buf.append(COMPUTER_GROUP_SELECT);
                // Excludes group type 99, the type that case 82 selects.
                buf.append(" and g.group_type <> 99");
                Group2ResSqlUtil.appendG2RWhere(buf, grr.selectedResources, grr.isResourceInList, true, grr.reportSubtype, "gr");
                buf.append(" group by");
                buf.append(" g.group_id, g.creator, g.name");
 			    break;
 			case 14:
                buf.append(DOMAIN_SELECT );
                SQLUtil.appendInClause(buf, "domain.domain_id", grr.selectedResources, grr.isResourceInList, true);
                buf.append(GROUP_BY_DOMAIN);
 				break;
 			case 15:
                buf.append(NETWORK_SELECT );
 			    break;
 		    case 82:
                // Cluster report
                buf.append(CLUSTER_SELECT);
                buf.append(" and g.group_type = 99");
                Group2ResSqlUtil.appendG2RWhere(buf, grr.selectedResources, grr.isResourceInList, true, grr.reportSubtype, "gr");
                buf.append(" group by");
                buf.append(" g.group_id, g.creator, g.name");
                break;
 			default:
 			   // Unknown subtypes produce a GEN0125E message carrying the report type and subtype.
 			   Object[] args = {new Integer(grr.reportType), new Integer(grr.reportSubtype)};
 			   String errmsg = MessageLog.getMessage("GEN0125E", args);
 			   if (TraceLogger.enableTrace) TraceLogger.exit(RptFilesystemSpc.class.getName(), "getReportData");
 			   throw new GeneralException(errmsg);
            }
 		selectStmt = prepareStmt(buf.toString());  // exception
 		// stmtPhase records the stage: 3 while the statement executes, 1 once rows are being read.
 		stmtPhase = 3;
 		resultSet = selectStmt.executeQuery();                      // exception
 		stmtPhase = 1;
 		while (nextResult()) {
 		    // colIndex restarts at 1 for each row and each getter reads the next column, so the
 		    // reads below must follow the SELECT column order exactly.
 		    colIndex = 1;
 		    currNode = new RespFSspace();

            // id is the computer id for subtypes 10 and 12, the group or domain id for group,
            // cluster and domain rows, and -3 for the network row.
            currNode.id = getInt(resultSet);
 		    // Filesystem rows have an extra filesystem id column and no creator column; their
 		    // creator is filled from the agent name later.
 		    if (grr.reportSubtype == 10) {
 		        currNode.fs_id = getInt(resultSet);
                currNode.creator = " ";
 		    } else {
                currNode.creator = getString(resultSet);
 		    }

            currNode.setName(getString(resultSet));
            currNode.usedInodes = getLong(resultSet);
            currNode.freeInodes = getLong(resultSet);
            currNode.usedSpace = getLong(resultSet);
            currNode.freeSpace = getLong(resultSet);
 		    // The first capacity column is the overall total, used only for the overhead below;
 		    // the second, stored as capacity, is the non-virtual total for subtypes 11, 13 and 15
 		    // and a plain repeat for the others.
 		    long totalCapacity = getLong(resultSet);
            currNode.capacity = getLong(resultSet);
            currNode.fileCount = getLong(resultSet);
            currNode.directoryCount = getLong(resultSet);
		    if (grr.reportSubtype  == 10) {
                // Subtype 10 rows then carry the logical disk id and the share removal time, in
                // that order.
                long longID = getLong(resultSet);
                // Detectability is derived from the share's removed_time by
                // Constants.isFSLVDetectable and stored as the text true or false.
                currNode.FSDetectable = Constants.isFSLVDetectable(getTimestamp(resultSet)) ? "true" : "false";
                // The id is narrowed to int and wrapped the same way the loaders built their keys
                // so the lookup can match; filesystems with no lvMap entry keep the node defaults.
                MutableInteger mlid = new MutableInteger((int)longID);
                LvDetail lvDetail = (LvDetail) lvMap.get(mlid);
                if (lvDetail != null) {
                    currNode.serialNumber = lvDetail.lvVolname;
                    currNode.unknown = lvDetail.lvCapacity;
                    currNode.disk_detected = lvDetail.lvDiskDetectable;
                }
 		    }

 		    // The VM flag column is read only for these subtype combinations; a positive flag
 		    // makes capacity negative, so 500 becomes -500.
 		    if ((grr.reportSubtype  == 10 && grr.idSubtype != 12 && grr.idSubtype != 82) 
 		        || (grr.reportSubtype  == 12 && grr.idSubtype != 14)) {
                int vmFlag = getInt(resultSet);
                if ( vmFlag > 0 ) {
                    currNode.capacity = currNode.capacity * -1;
                }
            }
 	    	// For network and group reports, derive the overhead and recompute
 	    	// the used space to reflect it
            if (grr.reportSubtype  == 15
                || grr.reportSubtype  == 13
                || grr.reportSubtype  == 11) {
 	    	    // Worked example: totalCapacity 1000, free 300 and used 600 give overhead 100;
 	    	    // with capacity 800 the check value is 500, so usedSpace becomes 800 - 300 - 100 =
 	    	    // 400, while a capacity of 200 gives -100 and clamps usedSpace to 0.
 	    	    currNode.overhead = totalCapacity - currNode.freeSpace - currNode.usedSpace;
 	    	    currNode.usedSpace = currNode.capacity - currNode.freeSpace;
                if (currNode.usedSpace < 0) {
                    currNode.usedSpace = 0;
                }
                else {
                    currNode.usedSpace = currNode.capacity - currNode.freeSpace - currNode.overhead;
                }
            }
            if ( filter != null ) {
        	    // The clone has its names resolved so the filter can match on display names while
        	    // the node that is kept still holds the query values.
        	    RespFSspace clone = (RespFSspace)currNode.clone();
                getComputerNames(clone);
        		rowSelected = filter.isSelected( clone );
        	}
 			// add to linked list
        	if ( rowSelected == true ) {
 			   // Without a filter every row is kept, since rowSelected stays true.
 			   last.next = currNode;
 			   last = currNode;
 			   currNode = null;
 			   totalRows++;
        	}
         }
     } catch (SQLException se) {
         if (TraceLogger.enableTrace) TraceLogger.exception(RptFilesystemSpc.class.getName(), "getReportData", se);
         // stmtType 0 marks the main select when sqlError handles the failure; the LV loaders use
         // 2.
         stmtType = 0; // exception
         sqlError(se);
         } finally {
             // Both closes run whether the loop ends normally or through sqlError.
             closeResultSet();  // exception
             closeSelect();            // exception
         }

     // Batch reports resolve names on the whole kept list here; otherwise the nodes keep the names
     // the query returned.
     if ( grr.isBatchReport ) {
         getComputerNames(head.next);
     }
 	// totalRows counts exactly the linked nodes, which packItUp relies on to size its array.
 	rv = packItUp(head.next, totalRows);
 	if (TraceLogger.enableTrace) TraceLogger.exit(RptFilesystemSpc.class.getName(), "getReportData", rv);
 	return rv;
}


        /**
         * Fills lvMap with the volume group name and capacity plus overhead of the logical disks
         * behind the filesystems the main subtype 10 query will select, reusing its FROM, join and
         * selection clauses so the two sets match.
         */
        private void getVolGroup() throws GeneralException {
            ResultSet resultSet2 = null;

            StringBuffer volbuf = new StringBuffer(2000);
            volbuf.append(FS_VOLGRP_SELECT);
            volbuf.append(FROM_FS_AND_SHARE);
            if (grr.idSubtype == 11) {
             volbuf.append(", t_view_group2res gr ");
            }
            volbuf.append(FS_VOLGRP_TABLES);
            volbuf.append(WHERE_FS_AND_SHARE + " and ");
            volbuf.append(NO_REMOTE);     
            if (grr.selectedResources != null || grr.idSubtype == 11) {
                volbuf.append(" and ");
                TResFS.appendInClause(volbuf, "f.filesystem_id", "gr.group_id", grr, false);
                if (grr.idSubtype == 11) {
                        volbuf.append (" and f.filesystem_id = gr.resource_id");
                    }
            }
            volbuf.append(FS_VOLGRP_CHOICE);
            try {
                // Uses the inherited updateStmt rather than selectStmt; closeUpdate below releases
                // it.
                updateStmt = prepareStmt(volbuf.toString());  // exception
                stmtPhase = 3;
                resultSet2 = updateStmt.executeQuery();  // exception
                stmtPhase = 1;
                while (nextResult(resultSet2)) {
                    long capacity = 0;
                    long overhead = 0;
                    LvDetail lvDetail = null;
                    colIndex = 1;
                    // Keys are logical disk ids narrowed to int; only the first row for an id is
                    // stored and later rows with the same id are skipped.
                    MutableInteger mlid = new MutableInteger((int)getLong(resultSet2));  
                    lvDetail = (LvDetail) lvMap.get(mlid);
                    if (lvDetail == null) {
                        lvDetail = new LvDetail();
                        lvDetail.lvVolname = getString(resultSet2);     
                        capacity = getLong(resultSet2);  
                        overhead = getLong(resultSet2);  
                        // Example: capacity 900 and overhead 100 store an lvCapacity of 1000.
                        lvDetail.lvCapacity = capacity + overhead;
                        lvMap.put(mlid, lvDetail);
                    }
                }
            } catch (SQLException se) {
                stmtType = 2; // exception
                sqlError(se);
            } finally {
                // Nested finally blocks make the result set close run even if closeUpdate throws;
                // an error while closing it is ignored.
                try {
                    closeUpdate();   
                } finally {
                    try {
                        if (resultSet2 != null) resultSet2.close(); 
                    } catch (SQLException e) {
                        // ignored
                    }
                }
            }
        }

        /**
         * Adds capacity plus overhead for logical disks with volgroup_id 0 or less behind the
         * selected filesystems; these entries keep the default name text from LvDetail.
         */
        private void getlvCap() throws GeneralException {
            ResultSet resultSet2 = null;

            StringBuffer volbuf = new StringBuffer(2000);
            volbuf.append(LV_PATH_SELECT);
            volbuf.append(FROM_FS_AND_SHARE);
            if (grr.idSubtype == 11) {
             volbuf.append(", t_view_group2res gr ");
            }
            volbuf.append(LV_PATH_TABLES);
            volbuf.append(WHERE_FS_AND_SHARE + " and ");
           volbuf.append(NO_REMOTE);
           if (grr.selectedResources != null || grr.idSubtype == 11) {
               volbuf.append(" and ");
               TResFS.appendInClause(volbuf, "f.filesystem_id", "gr.group_id", grr, false);
               if (grr.idSubtype == 11) {
                    volbuf.append (" and f.filesystem_id = gr.resource_id");
                }
            }
            volbuf.append(LV_PATH_CHOICE);
            try {
                updateStmt = prepareStmt(volbuf.toString());  // exception
                stmtPhase = 3;
                resultSet2 = updateStmt.executeQuery();  // exception
                stmtPhase = 1;
                while (nextResult(resultSet2)) {
                    long capacity = 0;
                    long overhead = 0;
                    LvDetail lvDetail = null;
                    colIndex = 1;
                    // Read with getInt here, while the other loaders narrow a long; both yield the
                    // int key used for lookups.
                    MutableInteger mlid = new MutableInteger(getInt(resultSet2));  
                    lvDetail = (LvDetail) lvMap.get(mlid);
                    // Entries already made by getVolGroup are left unchanged.
                    if (lvDetail == null) {
                       lvDetail = new LvDetail();
                       capacity = getLong(resultSet2);  
                       overhead = getLong(resultSet2);  
                       lvDetail.lvCapacity = capacity + overhead;
                       lvMap.put(mlid, lvDetail);
                       
                    }
                }
            } catch (SQLException se) {
                stmtType = 2; // exception
                sqlError(se);
            } finally {
                try {
                    closeUpdate();   
                } finally {
                    try {
                        if (resultSet2 != null) resultSet2.close(); 
                    } catch (SQLException e) {
                        // ignored
                    }
                }
            }
        }
        
        
        /**
         * Sets lvDiskDetectable for every logical disk id returned by either half of a union all
         * query over the same filesystem selection.
         */
        private void getDiskDetectable() throws GeneralException {
            ResultSet resultSet2 = null;

            StringBuffer volbuf = new StringBuffer(2000);
            volbuf.append(LV_DISK_DETECT);
            volbuf.append(FROM_FS_AND_SHARE);
            if (grr.idSubtype == 11) {
             volbuf.append(", t_view_group2res gr ");
            }
            volbuf.append(LV_DISK_TABLES);
            volbuf.append(WHERE_FS_AND_SHARE + " and ");
            volbuf.append(NO_REMOTE);
            if (grr.selectedResources != null || grr.idSubtype == 11) {
                volbuf.append(" and ");
                TResFS.appendInClause(volbuf, "f.filesystem_id", "gr.group_id", grr, false);
                if (grr.idSubtype == 11) {
                     volbuf.append (" and f.filesystem_id = gr.resource_id");
                 }
            }
            volbuf.append(LV_DISK_CHOICE);
            // union all keeps duplicate ids, and a repeated id only sets the same flag to true
            // again.
            volbuf.append(UNION_ALL);
            // also count LVs of type 'S' whose child logical disks are all detectable
            volbuf.append(LV_DISK_DETECT);
            volbuf.append(FROM_FS_LD_AND_SHARE);
            // The second half repeats the group view and selection filter because each side of the
            // union has its own FROM and WHERE.
            if (grr.idSubtype == 11) {
                volbuf.append(", t_view_group2res gr ");
               }
            volbuf.append(WHERE_FS_LD_AND_SHARE);
            if (grr.selectedResources != null || grr.idSubtype == 11) {
                volbuf.append(" and ");
                TResFS.appendInClause(volbuf, "f.filesystem_id", "gr.group_id", grr, false);
                if (grr.idSubtype == 11) {
                        volbuf.append (" and f.filesystem_id = gr.resource_id");
                    }
            } 
             
                try {
                updateStmt = prepareStmt(volbuf.toString());  // exception
                stmtPhase = 3;
                resultSet2 = updateStmt.executeQuery();  // exception
                stmtPhase = 1;
                while (nextResult(resultSet2)) {
                    colIndex = 1;
                    LvDetail lvDetail = null;
                    MutableInteger mlid = new MutableInteger((int)getLong(resultSet2));
                    lvDetail = (LvDetail) lvMap.get(mlid);
                    // Ids with no capacity entry still get one, with zero capacity and the default
                    // name, so the row loop copies a detectable flag for them.
                    if (lvDetail == null) {
                       lvDetail = new LvDetail();
                       lvDetail.lvDiskDetectable = true;
                       lvMap.put(mlid, lvDetail);
                       
                    }
                    else {
                        // Just update the existing object
                        lvDetail.lvDiskDetectable = true;
                    }
                }
            } catch (SQLException se) {
                stmtType = 2; // exception
                sqlError(se);
            } finally {
                try {
                    closeUpdate();   
                } finally {
                    try {
                        if (resultSet2 != null) resultSet2.close(); 
                    } catch (SQLException e) {
                        // ignored
                    }
                }
            }
        }


/**
 * Fills in the computer names and creators of each node in the list.
 */
private void getComputerNames(RespFSspace node) {
    // Walks from node along next, so passing a list head resolves every node after it.
    if (TraceLogger.enableTrace) TraceLogger.entry(RptFilesystemSpc.class.getName(), "getComputerNames", "node");
    AgentManager agentManager = Server.getAgentManager();
    
    for (; node != null; node = node.next) {
		   switch (grr.reportSubtype) {
       case 10:
		      // For filesystem rows id is the computer id, whose agent name becomes the creator.
		      node.creator = agentManager.getAgentName(node.id);
    	   	   break;
		   case 12:
				 // Computer rows replace the literal name '2' with the agent name.
				 node.setName(agentManager.getAgentName(node.id));
				 node.creator = " ";
				 break;
			case 14:
				 node.creator = " ";
				 break;
		   case 15:
				 // The network row gets the NETWORK display text.
				 node.setName(NETWORK);
				 node.creator = " ";
		         default:
		           break;
		   }
    }
    if (TraceLogger.enableTrace) TraceLogger.exit(RptFilesystemSpc.class.getName(), "getComputerNames");
}

/**
 * Package up the linked list result into an array
 *
 * @param head linked list
 * @param totalRows total rows in list
 */
public static RespFSspace[] packItUp(RespFSspace head, int totalRows) {
    if (TraceLogger.enableTrace) TraceLogger.entry(RptFilesystemSpc.class.getName(), "packItUp", "head, totalRows");

    // Precondition: totalRows must equal the list length; more nodes would overrun the array and
    // fewer would leave null slots at the end.
    RespFSspace result[] = new RespFSspace[totalRows];
    // totalRows is reused as the write index.
    totalRows = 0;
    while (head != null) {
       RespFSspace next = head.next;
       // Each node's next link is cleared so the array elements are no longer chained to one
       // another.
       head.next = null;
       result[totalRows++] = head;
       head = next;
    }
    if (TraceLogger.enableTrace) TraceLogger.exit(RptFilesystemSpc.class.getName(), "packItUp", result);
    return result;
}
}
