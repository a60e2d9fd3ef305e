/*
 * Builds and runs SQL queries that report disk and storage-subsystem capacity, and returns the
 * rows to the GUI as a linked list of RespFSspace nodes. getReportData first lets setResources
 * rewrite the request's resource list. It then either hands subtype 28 to RptDiskHist or picks a
 * statement by reportType and reportSubtype, assembling it from the string constants in the shared
 * buffer. Each result row becomes a new node that gets tiering info and is kept if the optional
 * ReportFilter accepts it. Subsystem reports also run three prepared per-row statements through
 * getUseable, getFCTargetTotal and getSRMKnown. The network report gets its single row's totals
 * from getNetworkValues after the main result set is closed.
 */
package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.San.repository.TResDiskArray;
import com.syrerio.itsrm.TStorm.common.Disk;
import com.syrerio.itsrm.TStorm.common.Share;
import com.syrerio.itsrm.TStorm.common.TieringInfo;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.TStorm.server.guireq.RespFSspace;
import com.syrerio.itsrm.TStorm.server.svp.ReportFilter;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Group2ResSqlUtil;
import com.syrerio.itsrm.common.VMWareRptUtilities;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.repository.TResComputer;
import com.syrerio.itsrm.repository.TResVendorModel;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Supplies the disk-capacity report to the GUI through GuiDataProvider, using the connection,
 * statement and column-reading helpers inherited from RepositoryAccess.
 */
public class RptDiskCapacity extends RepositoryAccess implements GuiDataProvider 
{

	/**
	 * Collects the main query text; getReportData, createByDiskQuery and
	 * createByDiskDrillDownQuery append to it, and getReportData reads it back with toString
	 * before preparing the statement.
	 */
	private StringBuffer buf = new StringBuffer(2000);
	/**
	 * Request of the current getReportData call; getComputerNames, createByDiskQuery and
	 * createByDiskDrillDownQuery read reportSubtype, reportType, grrID1 and the resource list from
	 * it, so it must be set before they run.
	 */
	private GuiReportReq grr;
	/**
	 * Per-subsystem statements for reports 72, 77 and 146, prepared in getReportData and executed
	 * once per result row by getUseable, getFCTargetTotal and getSRMKnown; other reports do not
	 * prepare them.
	 */
	private PreparedStatement subsysUseable;
	private PreparedStatement subsysSRM;
	private PreparedStatement subsysFCTarget;
	/**
	 * Localized label looked up once when the class loads; getComputerNames uses it as the name of
	 * subtype 15 rows.
	 */
	private static final String NETWORK = MessageLog.getMessageNoID("STG5048L");
	
	private TResVendorModel vmAccessor = null;
	
	// profiling
	private long countTimeReportStart = 0;
	
    /**
     * Millisecond timings for the filter work, summed across rows in getReportData and written to
     * the trace log at the end; they never feed into the report data.
     */
    private long countTimeFilterStart = 0;
	private long countTimeFilterTotal = 0;

    private long countTimeInitFilterStart = 0;
	private long countTimeInitFilterTotal = 0;

    private long countTimeInFilterStart = 0;
	private long countTimeInFilterTotal = 0;

	/**
	 * Binds the accessor to the caller's connection; the vendor/model accessor created here shares
	 * that same connection.
	 */
	public RptDiskCapacity(Connection dbc)
	{
		super(dbc);
		if (TraceLogger.enableTrace)
		{ TraceLogger.entry(RptDiskCapacity.class.getName(),"RptDiskCapacity","dbc");}

		tableName = "t_stat_disk+";
		
		vmAccessor = new TResVendorModel(dbc);
		
		if (TraceLogger.enableTrace)
		{ TraceLogger.exit(RptDiskCapacity.class.getName(),"RptDiskCapacity"); }
	}

	/**
	 * Quoted so it can be dropped straight into SQL text: MOST_RECENT becomes '3' and IN_ACTIVE
	 * becomes '1', compared with statistic_type and in_active as string literals.
	 */
	private static final String MOST_RECENT = "'"+
	Integer.toString(3)+"'";
	private static final String IN_ACTIVE = "'"+
	Integer.toString(1)+"'";
	/**
	 * Left unquoted because it is compared with the numeric resource_type, giving for example
	 * "s.resource_type = 11".
	 */
	private static final String LOGICAL_DISK = Integer.toString(11);
	
	/**
	 * Host-side disk rows: each disk shared to a host as resource_type 10, with its most recent
	 * history row and physical-volume device_type 0. isfc is 1 when any access path of the disk
	 * runs through a controller of type 5 or 6. A null detectable becomes 999 so getReportData can
	 * fall back to the removed time. The 22 columns keep one order with SONAS_NSD_SELECT,
	 * SS_DISK_SELECT, SVC_DISK_SELECT and INTERNAL_DISK_SELECT, because the query builders union
	 * them and getReportData reads them by position.
	 */
	private static final String DISK_SELECT =
		" s.computer_id, h.disk_id, CAST(NULL AS CHARACTER), h.capacity, h.free_space, h.primary_defects, "+
		"h.grown_defects, (select vendor_name from t_res_vendor where vendor_id = dev.vendor_id), " +
		"(select model_name from t_res_model where model_id = dev.model_id), "+
		"dev.serial_number, dev.subsystem_serial_number, dev.flags, r.os_type, "+
		VMWareRptUtilities.isVirtualQuery("r.computer_id")+
		", (case when (select count(*) from t_res_dev_access da, t_res_controller ctlr "+
				"  where da.device_id = h.disk_id "+
				"  and da.controller_id = ctlr.controller_id "+
				"  and (ctlr.controller_type = 5"+
				"       or ctlr.controller_type = 6"+
				"  )) > 0 then 1 else 0 end) isfc, dev.storage_system_type, " +
		" case when dev.detectable is not null "+
		" then dev.detectable else 999 end detectable, "+
		" s.removed_time, 0, " +
		" dev.is_solid_state, dev.is_encryptable, dev.is_encrypted "+
		" from t_res_share s, t_stat_disk_hist h, t_res_physical_volume dev, t_res_host r"+
		" where s.computer_id = r.computer_id"+
		" and h.disk_id = dev.physical_volume_id"+
		" and h.statistic_type = "+MOST_RECENT+
		" and dev.device_type = 0"+
		" and s.resource_id = h.disk_id"+
		" and s.resource_type = 10";

	
	/**
	 * Logical disks of type 'N' that sit in a volume group of the sharing host, in the same 22
	 * columns as DISK_SELECT. Vendor and model are looked up with id 0. The flags column becomes
	 * -3 when the subsystem behind the host has os_type 44. The fibre flag, the subsystem type,
	 * the virtual column and the three drive-property columns are fixed at 0.
	 */
	private static final String SONAS_NSD_SELECT = 
		" s.computer_id, h.disk_id, CAST(NULL AS CHARACTER), h.capacity, h.free_space, h.primary_defects, "+
		"h.grown_defects, (select vendor_name from t_res_vendor where vendor_id = 0), " +
		"(select model_name from t_res_model where model_id = 0), "+
		"ld.UID, '', case when ss.os_type = 44 then -3 else 0 end, r.os_type, "+
		VMWareRptUtilities.isVirtualQuery("r.computer_id")+
		", (0) isfc, 0"+
		", case when ld.detectable is not null "+
		" then ld.detectable else 999 end detectable, "+
		" s.removed_time, 0, " +
		" 0, 0, 0 "+
		" from t_res_share s, t_stat_disk_hist h, t_res_logical_disk ld, t_res_host r,"+
		" t_res_volgroup vg, t_res_device_personality p, t_res_storage_subsystem ss"+
		" where s.computer_id = r.computer_id"+
		" and r.computer_id = p.computer_id"+
		" and p.subsystem_id = ss.subsystem_id"+
		" and h.disk_id = ld.logical_disk_id "+
		" and h.statistic_type = "+MOST_RECENT+
		" and s.resource_id = h.disk_id"+
		" and s.resource_type = 10"+
		" and ld.volgroup_id = vg.volgroup_id and vg.computer_id = r.computer_id"+
		" and ld.logical_disk_type = 'N'";
		
	/**
	 * Subsystem-side rows: physical volumes owned by a storage subsystem, keyed by subsystem_id in
	 * place of computer_id, with the display name as the name column. There is no share join, so
	 * the removed-time column carries Constants.INITIAL_DB_REMOVED_TIME. The fibre column is -1,
	 * which getReportData reads as not fibre connected because it counts only values above 0.
	 */
	private static final String SS_DISK_SELECT =
		" dev.subsystem_id, h.disk_id, dev.display_name, h.capacity, h.free_space, h.primary_defects, "+
		"h.grown_defects, (select vendor_name from t_res_vendor where vendor_id = dev.vendor_id), " +
		"(select model_name from t_res_model where model_id = dev.model_id), "+
		"dev.serial_number, dev.subsystem_serial_number, dev.flags, r.os_type, "+
		"0, -1, 0, dev.detectable, "+Constants.INITIAL_DB_REMOVED_TIME+","+
		" 0, " +
		" dev.is_solid_state, dev.is_encryptable, dev.is_encrypted "+
		" from t_stat_disk_hist h, "+
		" t_res_physical_volume dev,"+
		" t_res_storage_subsystem r"+
		" where h.disk_id = dev.physical_volume_id"+
		" and r.subsystem_id = dev.subsystem_id"+
		" and h.statistic_type = "+MOST_RECENT;
	// SVC private disks
	private static final String INTERNAL_DISK_SELECT =
		" dev.subsystem_id, dev.physical_volume_id, dev.display_name, dev.capacity, -1, -1, -1, "+
		"(select vendor_name from t_res_vendor where vendor_id = dev.vendor_id), " +
		"(select model_name from t_res_model where model_id = dev.model_id), "+
		"dev.serial_number, dev.subsystem_serial_number,"+
		"-2, "+
		"r.os_type, 0, -1, "+
		"26, 1, "+
		Constants.INITIAL_DB_REMOVED_TIME+","+
		"0 , dev.is_solid_state, dev.is_encryptable, dev.is_encrypted "+
		" from t_res_physical_volume dev,"+
		" t_res_storage_subsystem r"+
		" where r.subsystem_id = dev.subsystem_id and " +
		"(r.type like '%SVC%' or r.type like '%Storwize%')";

	/**
	 * Storage extents with is_virtual = 1, named by element_name, with vendor and model from the
	 * owning subsystem and flags and drive properties from physical volumes mapped to the extent.
	 * The joins are outer joins, but the statistic_type test in the where clause keeps only
	 * extents that have a most-recent history row. Column 19 carries dev.is_virtual, which
	 * getReportData turns into isVirtualized.
	 */
	private static final String SVC_DISK_SELECT =
		" dev.subsystem_id, h.disk_id, dev.element_name, h.capacity, "
		+ "h.free_space, h.primary_defects, "
		+ "h.grown_defects, (select vendor_name from t_res_vendor where vendor_id = r.vendor_id),"
		+ "(select model_name from t_res_model where model_id = r.model_id),"
		+ "dev.serial_number, '', pv.flags,"
		+ "r.os_type, "
		+ "0, -1, 26, "
		+ "1, "
		+ Constants.INITIAL_DB_REMOVED_TIME + ", dev.is_virtual "
		+ ", pv.is_solid_state, pv.is_encryptable, pv.is_encrypted"
		+ " from t_res_storage_extent dev LEFT OUTER JOIN "
		+ " t_stat_disk_hist h ON h.disk_id = dev.storage_extent_id LEFT OUTER JOIN "
		+ " t_res_storage_subsystem r ON dev.subsystem_id = r.subsystem_id LEFT OUTER JOIN "
		+ " (select DISTINCT pv2e.storage_extent_id, is_encrypted, is_encryptable, is_solid_state, flags "
		+ " \t\tfrom t_res_physical_volume pv, t_res_physicalvolume2extent pv2e "
		+ " \t\twhere pv.physical_volume_id = pv2e.physical_volume_id ) "
		+ " pv on dev.storage_extent_id = pv.storage_extent_id "
		+ " where  dev.is_virtual = 1"
		+ " and h.statistic_type = " + MOST_RECENT;

		
	/**
	 * One row per subsystem from t_view_ss_aggrinfo with its vendor and model names, in the
	 * 23-column order that the subsystem branch of getReportData reads. The user-provided name
	 * replaces display_name when it is set. The where clause is left open so the caller can append
	 * the subsystem id restriction.
	 */
	private static final String SUBSYSTEM_PROBED_SELECT = 
		" d.subsystem_id,  case when d.user_provided_name is not null  and d.user_provided_name not in ''  then d.user_provided_name else d.display_name end display_name, d.os_type,  "+ 
		"v.n_disks, v.disk_capacity, v.physical_disk_capacity, "+
		"v.disk_freespace, v.n_luns, v.lun_capacity, "+			
		"v.backend_capacity, v.overhead, d.vg_capacity, "+
		"d.vg_freespace, d.dg_freespace, "+
		"d.cache, vendor.vendor_name, model.model_name, "+
		"d.name, d.code_level, v.lgldisk_assigned_capacity, v.lun_capacity_zos,  "+
		"d.vg_real_configured_space, d.vg_real_free_space  from t_res_storage_subsystem d, t_view_ss_aggrinfo v,  "+
		"t_res_vendor vendor, t_res_model model  where d.subsystem_id = v.subsystem_id  "+
		"and d.vendor_id = vendor.vendor_id and d.model_id = model.model_id ";

	/**
	 * Group form of the subsystem columns: group id, creator and name, then 16 sums in the order
	 * of SUBSYSTEM_PROBED_SELECT without os_type and the four text columns, which is why
	 * getReportData skips those reads for subtype 146. The from list ends in a comma because case
	 * 146 appends a derived table aliased tmp.
	 */
	private static final String SUBSYSTEM_GROUP_SELECT = 
		" tmp.group_id, tmp.creator, tmp.name, "+
		"sum(v.n_disks),  sum(v.disk_capacity), sum(v.physical_disk_capacity),  "+		
		"sum(v.disk_freespace), sum(v.n_luns), sum(v.lun_capacity),  "+			
		"sum(v.backend_capacity), sum(v.overhead),  "+
		"sum(tmp.vg_capacity), sum(tmp.vg_freespace), sum(tmp.dg_freespace), "+ 
		"sum(tmp.cache),  "+
		"sum(v.lgldisk_assigned_capacity), sum(v.lun_capacity_zos),  "+
		"sum(tmp.vg_real_configured_space), sum(tmp.vg_real_free_space)  "+
		"from t_view_ss_aggrinfo v,";
	
	/**
	 * Sums capacity over detectable volumes of one subsystem that have non-negative capacity,
	 * snap_source_id below 0, is_vcmdb '0' and copy_relationship 2 or 3; getFCTargetTotal stores
	 * the result in fs_FCTargetCapacity.
	 */
	private static final String SUBSYS_FCTARGET = 
	" select sum(l.capacity) from t_res_storage_volume l where l.snap_source_id < 0 " +
	" and l.is_vcmdb = '0' and l.detectable = 1 and l.capacity >= 0 " +
	"and (l.copy_relationship = 2 or l.copy_relationship = 3 ) "+	
	"and l.subsystem_id = ?";
	
	/**
	 * Same sum over every subsystem that t_group2res lists for the group id bound to the single
	 * placeholder; case 146 uses it in place of SUBSYS_FCTARGET.
	 */
	private static final String SUBSYS_FCTARGET_FOR_GROUP = 
	" select sum(l.capacity) from t_res_storage_volume l where l.snap_source_id < 0 " +
	" and l.is_vcmdb = '0' and l.detectable = 1 and l.capacity >= 0 " +
	"and ( l.copy_relationship = 2 or l.copy_relationship = 3 ) " +
	"and l.subsystem_id in ( select distinct g2r.resource_id from t_group2res g2r "+ 
	" where g2r.group_id = ?)";

	
	/**
	 * Complement of SUBSYS_FCTARGET under the same base filter: volumes whose copy_relationship is
	 * neither 2 nor 3 and whose replication_mode is not '2'. getUseable stores the sum in
	 * fs_capacity.
	 */
	private static final String SUBSYS_USABLE = 
	" select sum(l.capacity) from t_res_storage_volume l where l.snap_source_id < 0 " +
	" and l.is_vcmdb = '0' and l.detectable = 1 and l.capacity >= 0 " +
	"and l.replication_mode <> '2' and l.copy_relationship <> 2 and l.copy_relationship <> 3 "+	
	"and l.subsystem_id = ?";
	
	/**
	 * Group form of SUBSYS_USABLE, taking a group id that t_group2res expands to its subsystems.
	 */
	private static final String SUBSYS_USABLE_FOR_GROUP = 
	" select sum(l.capacity) from t_res_storage_volume l where l.snap_source_id < 0 " +
	" and l.is_vcmdb = '0' and l.detectable = 1 and l.capacity >= 0 " +
	"and l.replication_mode <> '2' and l.copy_relationship <> 2 and l.copy_relationship <> 3 "+
	"and l.subsystem_id in ( select distinct g2r.resource_id from t_group2res g2r "+ 
	" where g2r.group_id = ?)";

	
	/**
	 * Capacity known from the host side for one subsystem: disks that t_res_view_ssluncmp
	 * correlates with its volumes, united with its detectable volumes that have a positive
	 * mdisk_id. UNION drops repeated (id, capacity) pairs before the outer sum, so a pair produced
	 * by both branches counts once. Each branch has its own placeholder, so the subsystem id is
	 * bound twice.
	 */
	private static final String SUBSYS_SRM = 
	" select sum(l.capacity) from  "+
	"(select distinct d.disk_id, d.capacity  "+
	"from t_res_storage_volume l, t_res_view_ssluncmp corr, t_stat_disk d  where "+
	"l.svid = corr.svid  and d.disk_id = corr.physical_volume_id  and d.capacity >= 0  and l.subsystem_id = ? "+
	" union "+ 
	"  select distinct svid as disk_id, capacity  from t_res_storage_volume"+
	"  where detectable = 1 and capacity >=0  and mdisk_id is not null and mdisk_id > 0 "+ 
	" and subsystem_id = ?) l";
	
	/**
	 * Group form of SUBSYS_SRM; each union branch resolves the group id through t_group2res, so
	 * the group id is likewise bound twice.
	 */
	private static final String SUBSYS_SRM_FOR_GROUP = 
		" select sum(l.capacity) from  "+
		"(select distinct d.disk_id, d.capacity  "+
		"from t_res_storage_volume l, t_res_view_ssluncmp corr, t_stat_disk d  where "+
		"l.svid = corr.svid  and d.disk_id = corr.physical_volume_id  and d.capacity >= 0 "+ 
		" and l.subsystem_id in ( "+
		" select distinct g2r.resource_id from t_group2res g2r  "+ 
		" where g2r.group_id = ?) "+
		" union "+ 
		"  select distinct svid as disk_id, capacity  from t_res_storage_volume"+
		"  where detectable = 1 and capacity >=0  and mdisk_id is not null and mdisk_id > 0 "+ 
		" and subsystem_id in ( "+
		" select distinct g2r.resource_id from t_group2res g2r  "+ 
		" where g2r.group_id = ?)) l";
	
	
	/**
	 * Leading id, creator and name columns for subtype 12; the name column is the literal '2',
	 * which getComputerNames replaces with the agent name when it runs.
	 */
	private static final String COMPUTER_LIST = 
			" g.computer_id, ' ', '2'";

	/**
	 * Leading columns for the group-based sums, taken from the derived table's group fields.
	 */
	private static final String COMPUTER_GROUP_LIST =
		" g.group_id, g.creator, g.name";

	private static final String DOMAIN_LIST = 
			" d.domain_id, ' ', d.name";

	/**
	 * Fixed id -3, blank creator and literal name for the single row NETWORK_SELECT returns.
	 */
	private static final String NETWORK_LIST = 
			" -3, ' ', 'network wide'";
	
	/**
	 * Eight sums over a derived table g of distinct (computer, disk) pairs with their latest
	 * capacity and free space, with negative values clamped to 0. The pairs are split twice: owned
	 * against not owned, and isfc 0 (stored as SCSI) against isfc 1 (stored as FC). owned is 0
	 * when the device has type 5, or when the sharing computer reaches the disk through its own
	 * controller on an access row with in_active '1'. The text stops inside the derived table so
	 * callers can add a restriction, a union and the closing ") g group by".
	 */
	private static final String SELECT_COMPSUM_FROM = 
			", sum(case when g.capacity > 0 then g.capacity else 0 end) "+
			", sum(case when g.free_space >= 0 then g.free_space else 0 end) "+
			", sum(case when owned > 0 then (case when g.capacity > 0 then g.capacity else 0 end) else 0 end) "+
			", sum(case when owned > 0 then (case when g.free_space > 0 then g.free_space else 0 end) else 0 end) "+
			", sum(case when isfc = 0 then (case when g.capacity > 0 then g.capacity else 0 end) else 0 end) "+
			", sum(case when isfc = 0 then (case when g.free_space > 0 then g.free_space else 0 end) else 0 end) "+
			", sum(case when isfc > 0 then (case when g.capacity > 0 then g.capacity else 0 end) else 0 end) "+
			", sum(case when isfc > 0 then (case when g.free_space > 0 then g.free_space else 0 end) else 0 end) "+
			" from  "+
			"(select distinct sh.computer_id, d.disk_id, d.capacity, d.free_space,  "+
			"(case when (select count(*) from t_res_dev_access da, t_res_controller ctlr  "+
					" where da.device_id = d.disk_id  "+
					" and da.controller_id = ctlr.controller_id  "+
					" and (ctlr.controller_type = 5"+
					"       or ctlr.controller_type = 6"+
					"  )) > 0 then 1 else 0 end) isfc,  "+
			"(case when ((dev.device_type = 5  ) or (select count(*) from t_res_dev_access da, t_res_controller ctlr  "+
					" where da.device_id = d.disk_id  "+
					" and da.controller_id = ctlr.controller_id  "+
					" and ctlr.computer_id = sh.computer_id  "+
					" and da.in_active = "+IN_ACTIVE+
					"  ) > 0) then 0 else 1 end) owned "+
			" from t_res_share sh, t_stat_disk_hist d, t_res_physical_volume dev "+
			" where  year(sh.removed_time) <= 1970 "+
			" and sh.resource_id = d.disk_id "+
			" and dev.physical_volume_id = d.disk_id "+
			" and sh.resource_type = 10"+
			" and d.statistic_type = "+MOST_RECENT;

	/**
	 * Union branch that adds the host's type 'N' logical disks to the derived table; they count as
	 * owned and not fibre attached.
	 */
	private static final String SELECT_SONAS =
			" union "+
			" select distinct sh.computer_id, d.disk_id, d.capacity, d.free_space,  "+
			" (0) isfc,  "+
			"(1) owned  "+
			" from t_res_share sh, t_res_logical_disk ld, t_stat_disk_hist d, "+ 
			" t_res_host cmp, t_res_volgroup vg "+
			" where sh.resource_id = ld.logical_disk_id "+
			" and ld.logical_disk_id = d.disk_id and ld.volgroup_id = vg.volgroup_id "+
			" and vg.computer_id = cmp.computer_id and d.statistic_type = "+MOST_RECENT+
			" and ld.logical_disk_type = 'N'";

	/**
	 * Cluster form of the computer sums: the derived table carries group id, creator and name in
	 * place of the computer, pairs each disk with groups of type 99 through t_view_group2res, and
	 * case 82 groups it by group.
	 */
	private static final String SELECT_CLUSTER_FROM = 
			", sum(case when g.capacity > 0 then g.capacity else 0 end) "+
			", sum(case when g.free_space >= 0 then g.free_space else 0 end) "+
			", sum(case when owned > 0 then (case when g.capacity > 0 then g.capacity else 0 end) else 0 end) "+
			", sum(case when owned > 0 then (case when g.free_space > 0 then g.free_space else 0 end) else 0 end) "+
			", sum(case when isfc = 0 then (case when g.capacity > 0 then g.capacity else 0 end) else 0 end) "+
			", sum(case when isfc = 0 then (case when g.free_space > 0 then g.free_space else 0 end) else 0 end) "+
			", sum(case when isfc > 0 then (case when g.capacity > 0 then g.capacity else 0 end) else 0 end) "+
			", sum(case when isfc > 0 then (case when g.free_space > 0 then g.free_space else 0 end) else 0 end) "+
			" from  "+
			"(select distinct g.group_id, g.creator, g.name, d.disk_id, d.capacity, d.free_space,  "+
			"(case when (select count(*) from t_res_dev_access da, t_res_controller ctlr  "+
					" where da.device_id = d.disk_id  "+
					" and da.controller_id = ctlr.controller_id  "+
					" and (ctlr.controller_type = 5"+
					"       or ctlr.controller_type = 6"+
					"  )) > 0 then 1 else 0 end) isfc,  "+
			"(case when ((dev.device_type = 5  ) or (select count(*) from t_res_dev_access da, t_res_controller ctlr  "+
					" where da.device_id = d.disk_id  "+
					" and da.controller_id = ctlr.controller_id  "+
					" and ctlr.computer_id = sh.computer_id  "+
					" and sh.computer_id = gr.resource_id  "+
					" and da.in_active = "+IN_ACTIVE+
					"  ) > 0) then 0 else 1 end) owned "+
			" from t_res_share sh, t_stat_disk_hist d, t_group g, t_view_group2res gr, t_res_physical_volume dev "+
			" where  year(sh.removed_time) <= 1970 "+
			" and sh.resource_id = d.disk_id "+
			" and dev.physical_volume_id = d.disk_id "+
			" and sh.resource_type = 10"+
			" and d.statistic_type = "+MOST_RECENT+
			" and gr.group_id = g.group_id "+
			" and sh.computer_id = gr.resource_id "+
			" and g.group_type = 99";

/**
 * Sums for computer groups whose group_type is not 99. Every capacity sum here counts 0 for disks
 * on computers flagged virtual, while the free-space sums still include them: a virtual host's
 * disk with capacity 100 and free space 40 adds 0 to capacity and 40 to free space.
 */
private static final String SELECT_COMPGROUPSUM_FROM = 
			", sum(case when g.virtual > 0 then 0 else "+
			"(case when g.capacity > 0 then g.capacity else 0 end) end) "+
			", sum(case when g.free_space >= 0 then g.free_space else 0 end) "+
			", sum(case when g.virtual > 0 then 0 else  "+
			" (case when owned > 0 then (case when g.capacity > 0 then g.capacity else 0 end) else 0 end) end) "+
			", sum(case when owned > 0 then (case when g.free_space > 0 then g.free_space else 0 end) else 0 end) "+
			", sum(case when g.virtual > 0 then 0 else  "+
			" (case when isfc = 0 then (case when g.capacity > 0 then g.capacity else 0 end) else 0 end) end) "+
			", sum(case when isfc = 0 then (case when g.free_space > 0 then g.free_space else 0 end) else 0 end) "+
			", sum(case when g.virtual > 0 then 0 else  "+
			" (case when isfc > 0 then (case when g.capacity > 0 then g.capacity else 0 end) else 0 end) end) "+
			", sum(case when isfc > 0 then (case when g.free_space > 0 then g.free_space else 0 end) else 0 end) "+
			" from  "+
			"(select distinct g.group_id, g.creator, g.name, d.disk_id, d.capacity, d.free_space,  "+
			"(case when (select count(*) from t_res_dev_access da, t_res_controller ctlr  "+
					" where da.device_id = d.disk_id  "+
					" and da.controller_id = ctlr.controller_id  "+
					" and (ctlr.controller_type = 5"+
					"       or ctlr.controller_type = 6"+
					"  )) > 0 then 1 else 0 end) isfc,  "+
			"(case when ((dev.device_type = 5  ) or (select count(*) from t_res_dev_access da, t_res_controller ctlr  "+
					" where da.device_id = d.disk_id  "+
					" and da.controller_id = ctlr.controller_id  "+
					" and ctlr.computer_id = sh.computer_id  "+
					" and sh.computer_id = gr.resource_id  "+
					" and da.in_active = "+IN_ACTIVE+
					"  ) > 0) then 0 else 1 end) owned "+
					", "+VMWareRptUtilities.isVirtualQuery("sh.computer_id")+" virtual "+
			" from t_res_share sh, t_stat_disk_hist d, t_group g, t_view_group2res gr, t_res_physical_volume dev "+
			" where  year(sh.removed_time) <= 1970 "+
			" and sh.resource_id = d.disk_id "+
			" and dev.physical_volume_id = d.disk_id "+
			" and sh.resource_type = 10"+
			" and d.statistic_type = "+MOST_RECENT+
			" and gr.group_id = g.group_id "+
			" and sh.computer_id = gr.resource_id "+
			" and g.group_type <> 99";

	/**
	 * Per-domain totals over distinct (domain, disk) rows, linking each current disk share to its
	 * computer's domain through t_stat_computer. The text ends at the derived table alias d, so
	 * case 14 supplies its own where clause and group by.
	 */
	private static final String DOMAIN_SELECT =
		"select "+
		" d.domain_id, ' ', d.name,sum(d.capacity), "+
		" sum(d.free_space) "+
		" from (select distinct o.domain_id, o.name, d.disk_id, c.is_vm, d.capacity, h.free_space "+
		" from t_stat_disk d, t_stat_disk_hist h, t_stat_computer c, t_res_share sh, t_res_domain o "+
		"where "+
		" d.disk_id = h.disk_id and h.statistic_type = "+MOST_RECENT+
		" and sh.resource_id = d.disk_id "+
		" and sh.resource_type = 10"+
		" and year(sh.removed_time) <= 1970"+
		" and c.computer_id = sh.computer_id "+
		" and c.domain_id = o.domain_id) d ";

	/**
	 * Network total as one row over a union of three sources: distinct host disks not found in
	 * t_res_view_ssluncmp, detectable physical volumes, and detectable type 'N' logical disks.
	 * Capacity counts only rows whose is_vm is 0. The last two branches set is_vm to 0, so all
	 * their capacity is counted.
	 */
	private static final String NETWORK_SELECT =
		"select "+
		NETWORK_LIST +
		",sum(case d.is_vm when 0 then d.capacity else 0 end), "+
		"sum(d.free_space) "+
		" from (select distinct d.disk_id, c.is_vm, d.capacity, h.free_space "+
		" from  t_stat_disk d, t_stat_disk_hist h, t_stat_computer c, t_res_share sh where "+
		"d.disk_id = h.disk_id "+ 
		" and sh.resource_id = d.disk_id "+ 
		" and sh.resource_type = 10 and year(sh.removed_time) <= 1970 "+
		" and h.statistic_type = "+MOST_RECENT+
		" and sh.computer_id = c.computer_id "+
		" and h.disk_id not in "+
		" (select distinct (physical_volume_id) from t_res_view_ssluncmp) "+
		" union "+
		" select distinct d.disk_id, 0 is_vm, d.capacity, h.free_space "+
		" from "+
		" t_stat_disk d, t_stat_disk_hist h"+
		" where d.disk_id = h.disk_id "+
		" and h.disk_id in "+
		" (select distinct (physical_volume_id) from t_res_physical_volume where detectable = 1) "+
		" union "+
		"select distinct d.disk_id, 0 is_vm, d.capacity, h.free_space "+
		" from t_stat_disk d, t_stat_disk_hist h, t_res_share sh, t_res_logical_disk ld,"+
		" t_res_volgroup vg "+ 
		" where sh.resource_id = ld.logical_disk_id "+
		" and ld.logical_disk_id = d.disk_id and ld.volgroup_id = vg.volgroup_id "+
		" and  d.disk_id = h.disk_id  and ld.detectable = 1 "+
		" and h.statistic_type = "+MOST_RECENT+
		" and ld.logical_disk_type = 'N') d";
	
	//Get total resources of subsystem groups
	private static final String GET_SS_RESOURCES=
		" select distinct ss.subsystem_id "+ 
		" from t_res_storage_subsystem ss, t_group g, t_view_group2res gr "+
		" where ss.subsystem_id = gr.resource_id ";
	
	/**
	 * Appended to DISK_SELECT in createByDiskQuery to leave out host disks listed in
	 * t_res_view_ssluncmp.
	 */
	private static final String REMOVE_LUNS = 
		" and dev.physical_volume_id not in "+
		" (select physical_volume_id from t_res_view_ssluncmp) ";
	
	/**
	 * Appended to SVC_DISK_SELECT to leave out extents that any volume names as its mdisk_id.
	 */
	private static final String REMOVE_BACKEND_LUNS=
		" and dev.storage_extent_id not in "+
		" (select distinct (mdisk_id) from t_res_storage_volume where mdisk_id > 0)";	
	
	/**
	 * Access paths of one disk on one computer. The first placeholder is the computer id and the
	 * second the disk id. Each row starts with the controller type that getPathName checks.
	 */
	private static final String DISK_PATH_NAME=
		" select "+			 
		" t_res_controller.controller_type, "+
		"       t_res_dev_access.path "+
		" from t_res_controller t_res_controller, "+
		"      t_res_dev_access t_res_dev_access "+
		" where t_res_controller.controller_id = t_res_dev_access.controller_id "+
		"      and t_res_controller.computer_id = ? "+
		"      and t_res_dev_access.device_id = ?";
	
	/**
	 * Logical-disk name lookup with the same two placeholders as DISK_PATH_NAME; its first column
	 * is fixed at -1, so getPathName never stops early and returns the last name read.
	 */
	private static final String SONAS_NSD_NAME=
		" select -1, ld.name from t_res_logical_disk ld, t_res_volgroup vg where ld.volgroup_id = vg.volgroup_id " +
		"and vg.computer_id = ? and logical_disk_id = ?";
	
	/**
	 * Returns the packed report rows, or RptDiskHist's data for subtype 28. A SQLException while
	 * building or reading goes to sqlError, and the finally block closes the statements, the
	 * result set and the main select. A subtype outside the switch is rejected with GEN0125E
	 * unless reportType is 72.
	 */
	public java.io.Serializable getReportData(GuiReportReq grr) throws GeneralException
	{
		countTimeReportStart = System.currentTimeMillis();

		if (TraceLogger.enableTrace)
		{ TraceLogger.entry(RptDiskCapacity.class.getName(),"getReportData","grr"); }

		// Stored in the field so the helper methods can read the request.
		this.grr = grr;
		// Runs before any query is built: a subtype 77 request that came from subtype 146 gets its
		// selectedResources replaced by the group's subsystem ids.
		setResources(grr);
		
		// get disk history if requested
		if (grr.reportSubtype == 28)
		{
			// Subtype 28 is answered entirely by RptDiskHist; none of the code below runs for it.
			RptDiskHist histRtn = new RptDiskHist(dbc);
			java.io.Serializable rc = histRtn.getReportData(grr);
			if (TraceLogger.enableTrace)
			{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getReportData",rc); }
			return rc;
		}

		// last tracks the tail, so each kept row is appended without walking the list and rows
		// stay in result-set order.
		RespFSspace head = new RespFSspace();
		RespFSspace curr = null;
		RespFSspace last = head;
		int totalRows = 0;

		// entityId is the second key of the tiering lookup. It holds fs_id for subtype 27 and the
		// subsystem or group id for subsystem reports. Other subtypes never set it, so it stays 0.
		int entityId = 0;
		int ssID = 0;

		// Stays true when no filter is built, so every row is kept.
		boolean rowSelected = true;
		ReportFilter filter = null;

		countTimeInitFilterStart = System.currentTimeMillis();
		countTimeInitFilterTotal=0L;

		// Subtype 15 is filtered later, after getNetworkValues has filled in its single row.
		if (grr.columnFilters != null && grr.reportSubtype != 15)
		{
			filter = new ReportFilter(grr, head);
		}

		countTimeInitFilterTotal += (System.currentTimeMillis() - countTimeInitFilterStart);

		try
		{
			// reportType 72 uses the same per-subsystem query as subtype 77, whatever the subtype
			// is.
			if(grr.reportType == 72)
			{
				buf.append("select");
				buf.append(SUBSYSTEM_PROBED_SELECT);
				SQLUtil.appendInClause(buf, "d.subsystem_id", grr.selectedResources, grr.isResourceInList, true);				
				// Prepared before the main query runs because the row loop executes them once for
				// every subsystem row.
				subsysUseable = prepareStmt(SUBSYS_USABLE);
				subsysFCTarget = prepareStmt(SUBSYS_FCTARGET);
				subsysSRM = prepareStmt(SUBSYS_SRM);
			}
			else
			{
				switch (grr.reportSubtype)
				{
					case 12:
						//By Computer
						buf.append("select distinct");
						buf.append(COMPUTER_LIST);
						buf.append(SELECT_COMPSUM_FROM);
						// The same restriction goes into both union branches, so the logical disks
						// of SELECT_SONAS are filtered like the physical disks.
						SQLUtil.appendInClause(buf, "sh.computer_id", grr.selectedResources, grr.isResourceInList, true);
						buf.append(SELECT_SONAS);
						SQLUtil.appendInClause(buf, "sh.computer_id", grr.selectedResources, grr.isResourceInList, true);
						// Closes the derived table opened in SELECT_COMPSUM_FROM and collapses it
						// to one row per computer.
						buf.append(") g group by g.computer_id order by g.computer_id");
						break;
					case 13:
						//By Computer Group grr.selectedResources is actually an array of groupids
						buf.append("select distinct");
						buf.append(COMPUTER_GROUP_LIST);	
						buf.append(SELECT_COMPGROUPSUM_FROM);
						// Group-membership restriction on alias gr, added inside the derived table
						// before the table is closed.
						Group2ResSqlUtil.appendG2RWhere(buf, grr.selectedResources, grr.isResourceInList, true, grr.reportSubtype, "gr");
						buf.append(") g group by ");
						buf.append(" g.name, g.creator, g.group_id ");
						break;
					case 14:
						//By Domain
						buf.append(DOMAIN_SELECT);
						// With no resource list, every domain is reported. Otherwise a where
						// keyword is needed, because DOMAIN_SELECT ends at its derived table
						// alias, and this one call passes false as the last argument.
						if(grr.selectedResources != null)
						{
							buf.append(" where ");
							SQLUtil.appendInClause(buf, "d.domain_id", grr.selectedResources, grr.isResourceInList, false);
						}
						buf.append(" group by d.domain_id, d.name");
						break;
					// No restriction is added: an aggregate without group by returns exactly one
					// row.
					case 15:
						buf.append(NETWORK_SELECT);
						break;
					case 27:
						// An idSubtype of 0 or less lists disks across the selection; a positive
						// value drills into the single computer or subsystem in grrID1.
						if (grr.idSubtype<=0)
						{
							createByDiskQuery(buf);
						}
						else
						{
							createByDiskDrillDownQuery(buf);
						}
						break;
					case 77:
						//By Subsytem Report
						buf.append("select");
						buf.append(SUBSYSTEM_PROBED_SELECT);
						SQLUtil.appendInClause(buf, "d.subsystem_id", grr.selectedResources, grr.isResourceInList, true);
						subsysUseable = prepareStmt(SUBSYS_USABLE);
						subsysFCTarget = prepareStmt(SUBSYS_FCTARGET);
						subsysSRM = prepareStmt(SUBSYS_SRM);	
						break;
					case 82:
						buf.append("select distinct");		
						buf.append(" g.group_id, g.creator, g.name");					
						buf.append(SELECT_CLUSTER_FROM);
						Group2ResSqlUtil.appendG2RWhere(buf, grr.selectedResources, grr.isResourceInList, true, grr.reportSubtype, "gr");
						buf.append(") g group by ");
						buf.append(" g.name, g.creator, g.group_id ");
						break;	
												
					// The derived table tmp lists each subsystem of the selected groups whose
					// group_type is 168 or 77, with its own capacity columns. It is joined to
					// t_view_ss_aggrinfo by subsystem id and then summed per group. The per-row
					// statements are the group forms, so they bind the group id in place of a
					// subsystem id.
					case 146:
						
						buf.append("select distinct");		
						buf.append(SUBSYSTEM_GROUP_SELECT);
						buf.append(" ( SELECT distinct g.group_id, d.subsystem_id, g.creator, g.name, d.vg_capacity, d.vg_freespace, d.dg_freespace, d.cache, d.vg_real_configured_space, d.vg_real_free_space from t_res_storage_subsystem d, t_group g, t_view_group2res gr where d.subsystem_id = gr.resource_id AND gr.group_id = g.group_id");
						buf.append(" and g.group_type in (168, 77)");
						Group2ResSqlUtil.appendG2RWhere(buf, grr.selectedResources, grr.isResourceInList, true, grr.reportSubtype, "gr");
						buf.append(" ) as tmp");
						buf.append(" where tmp.subsystem_id = v.subsystem_id");
						buf.append(" group by ");
						buf.append(" tmp.name, tmp.creator, tmp.group_id ");
						subsysUseable = prepareStmt(SUBSYS_USABLE_FOR_GROUP);
						subsysFCTarget = prepareStmt(SUBSYS_FCTARGET_FOR_GROUP);
						subsysSRM = prepareStmt(SUBSYS_SRM_FOR_GROUP);								
						break;		
					// Any other subtype is rejected with GEN0125E, which carries both reportType
					// and reportSubtype.
					default:
						Object[] args = {new Integer(grr.reportType), new Integer(grr.reportSubtype)};
						String errmsg = MessageLog.getMessage("GEN0125E",args);
						if (TraceLogger.enableTrace)
						{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getReportData"); }
						throw new GeneralException(errmsg);
				}
			}

			String sqlText = buf.toString();
			selectStmt = prepareStmt(sqlText);
			stmtPhase = 3;

			resultSet = selectStmt.executeQuery();
			stmtPhase = 1;
			while (nextResult())
			{
				// Only rows that are kept are linked after head. head itself is an empty sentinel,
				// and packItUp receives head.next.
				// Each row gets a new node, so nothing of a row the filter rejected carries over.
				curr = new RespFSspace();

				// colIndex is reset for each row, and the get helpers read the next column and
				// advance it, so the reads below must follow the column order of the chosen
				// select.
				colIndex = 1;
				// Subsystem reports read the SUBSYSTEM_PROBED_SELECT or SUBSYSTEM_GROUP_SELECT
				// layout; every other subtype reads an id, creator-or-disk-id, name layout.
				if (grr.reportSubtype == 77 || grr.reportSubtype == 146
					|| grr.reportType == 72)
				{
					curr.id = getInt(resultSet);
					entityId = curr.id;
					// Only the group select has a creator column between the id and the name.
					if(grr.reportSubtype == 146)
					{  curr.creator = getString(resultSet);  }
					curr.setName(getString(resultSet));

					if(grr.reportSubtype != 146)
					{  curr.osType = getShort(resultSet);}
					curr.disks = getInt(resultSet);
					curr.capacity = getLong(resultSet);
					curr.physical_disk_capacity = getLong(resultSet);
					curr.freeSpace = getLong(resultSet);
					curr.luns = getInt(resultSet);
					curr.lun_capacity = getLong(resultSet);
					curr.backend_capacity = getLong(resultSet);
					curr.overhead = getLong(resultSet);
					curr.vs_capacity = getLong(resultSet);
					curr.vs_freespace = getLong(resultSet);
					curr.dg_freecap = getLong(resultSet);
					
					// wasNull refers to the column just read, so this test must stay directly
					// after the dg_freespace read; a SQL null there becomes -1.
					if(resultSet.wasNull())
					{  curr.dg_freecap = -1;  }
					  
					// A positive cache size is divided by 1048576 (2^20), so 2147483648 becomes
					// 2048; a value of 0 or less becomes -1.
					long tempCache = getLong(resultSet);
					if(tempCache > 0)
					{  curr.cache = tempCache/1048576;  }
					else
					{ curr.cache = -1;    }
					// The group select has no text columns, so these four reads are skipped for
					// 146 to keep the positions aligned. Here the subsystem name lands in
					// serialNumber and code_level in firmware.
					if(grr.reportSubtype != 146)
					{
						curr.manufacturer = getString(resultSet);
						curr.model = getString(resultSet);
						curr.serialNumber = getString(resultSet);
						curr.firmware = getString(resultSet);
					}
					
					curr.disk_assigned_capacity = getLong(resultSet);
					// Unassigned capacity is LUN capacity not assigned to logical disks, and
					// formatted free space adds the volume-space free space. For example, lun 100,
					// assigned 60 and vg free 10 give 40 and 50.
					curr.disk_unassigned_capacity = curr.lun_capacity - curr.disk_assigned_capacity;
					curr.disk_total_formatted_free_space = curr.disk_unassigned_capacity + curr.vs_freespace;
					curr.zos_lun_capacity = getLong(resultSet);
					curr.real_configured_space = getLong(resultSet);
					curr.real_free_space = getLong(resultSet);
					
					// For os types 12, 25 and 27 a zos_lun_capacity of -1 is treated as 0, so
					// open_sys_lun_capacity then equals lun_capacity.
					if((curr.zos_lun_capacity == -1) && ((curr.osType == 12) ||
							(curr.osType == 25) || (curr.osType == 27)))
					{  curr.zos_lun_capacity = 0;  }	
					curr.open_sys_lun_capacity = curr.lun_capacity - curr.zos_lun_capacity;
					// Each helper binds curr.id (a subsystem id, or a group id for 146) and fills
					// one more field: fs_capacity, fs_FCTargetCapacity and fsFreeSpace in turn.
					getUseable(curr);
					getFCTargetTotal(curr);
					getSRMKnown(curr);
				}
				else
				{
					// Non-subsystem layout: the first column is the computer, domain, group or
					// subsystem id.
					curr.id = getInt(resultSet);
					// For subtype 27 the second column is the disk id, which also becomes the
					// tiering key; in every other layout it is the creator text.
					if(grr.reportSubtype == 27)
					{
						curr.fs_id = getInt(resultSet);
						entityId = curr.fs_id;
					}
					else
					{  curr.creator = getString(resultSet);  }
					// A null name is not passed to setName. For disk rows, getPathName then looks
					// the name up from the host's access paths.
					String pathName = getString(resultSet);
					if(pathName != null)
					{  curr.setName(pathName);  }	
					if(grr.reportSubtype == 27)
					{
						if (pathName == null)
						{
							curr.setName(getPathName(curr.id, curr.fs_id));
						}
					}
					curr.capacity = getLong(resultSet);
					curr.freeSpace = getLong(resultSet);
					  // Only the computer, cluster and computer-group sum selects carry the six
					  // owned, SCSI and FC columns.
					  if(grr.reportSubtype == 12
					  || grr.reportSubtype == 82
					  || grr.reportSubtype == 13)
					  {
						  curr.owned_capacity = getLong(resultSet);
						  curr.owned_freeSp = getLong(resultSet);
						  curr.SCSI_capacity = getLong(resultSet);
						  curr.SCSI_freespace = getLong(resultSet);
						  curr.FC_capacity = getLong(resultSet);
						  curr.FC_freespace = getLong(resultSet);
					  }
					if(grr.reportSubtype == 27)
					{
						curr.primaryDefects = getInt(resultSet);
						curr.grownDefects = getInt(resultSet);
						String vendor = getString(resultSet);
						// A missing vendor or model becomes an empty string, so the vendor
						// comparisons below and the stored fields never see null.
						if (vendor == null) vendor = "";
						curr.manufacturer = vendor;
						String model = getString(resultSet);
						if (model == null) model = "";
						curr.model = model;
						String serialNumber = getString(resultSet);
						// With no serial in the row, a serial is generated from the device record
						// and its host paths, but only for subsystem disks and mdisks; for any
						// other disk it stays null.
						if (serialNumber == null)
						{
							TResDevice devAccessor = new TResDevice(dbc);
							boolean isStorageSubsystemDisk = devAccessor.isStorageSubsystemDisk(curr.fs_id);
							boolean isSVCMdisk = devAccessor.isSVCMDisk(curr.fs_id);
							devAccessor.prepGetDevByID(isSVCMdisk);
							Disk d = (Disk)devAccessor.getDevByID(curr.fs_id);
							devAccessor.closeSelect();
							if (isStorageSubsystemDisk || isSVCMdisk)
							{
								TStatDisk diskAccessor = new TStatDisk(dbc);
								Share share = diskAccessor.selectHostPaths(curr.fs_id,isStorageSubsystemDisk,isSVCMdisk);
								serialNumber = TResDevice.getGeneratedSerialNumber(d,share);
							}
						}
						// When a subsystem serial is present it is prefixed with a slash, so 'A1'
						// and '77' give 'A1/77'. Rows with no subsystem serial, or from either of
						// the two vendor names tested, keep the disk serial alone.
						String ssSerialNumber = getString(resultSet);
						if (SQLUtil.isNullString(ssSerialNumber) ||
							"NETWORK APPLIANCE".equals(vendor) || "NETAPP".equals(vendor))
						{
							curr.serialNumber = serialNumber;
						}
						else
						{
							curr.serialNumber = ssSerialNumber+"/"+serialNumber;
						}
						curr.flags = getShort(resultSet);
						curr.osType = getShort(resultSet);
						// For isCimomAndSNMPManaged types, directoryCount is 1 when the subsystem
						// serial taken from the name is found under the fixed prefix, and 0 when
						// the lookup returns -1. Disk-array types count as 1 and all others as 0.
						if (Constants.isCimomAndSNMPManaged(curr.osType))
						{
							String ss_serialNo = " ";
							TResDiskArray storageSubSystem = new TResDiskArray(dbc);
							String devName = curr.getName();
							int start = devName.indexOf(":");
					        int end = devName.indexOf(":", start +1);
					        // The serial is the text between the first two colons, so 'x:B12:y'
					        // gives 'B12'. With no colon after position 0, or no second colon, it
					        // stays a single space.
					        if (start > 0 && end > start)
					        	ss_serialNo = devName.substring(start +1, end);
					        if (storageSubSystem.getStorageSubsystem("ONTAP:" + ss_serialNo) == -1)
					        	curr.directoryCount = 0;
					        else
					        	curr.directoryCount = 1;
						}
						else if (Constants.isDiskArray(curr.osType))
						{
							curr.directoryCount = 1;
						}
						else
						{
							curr.directoryCount = 0;
						}
						// Bit 1 of flags replaces the manufacturer, and bit 2 the serial, with
						// message GUI0129T. A flags value of -2, fixed for INTERNAL_DISK_SELECT
						// rows, is excluded from the serial test because -2 & 2 is 2. The -3 from
						// SONAS_NSD_SELECT sets bit 1 but not bit 2.
						if ((curr.flags & 1) != 0)
							curr.manufacturer = MessageLog.getMessageNoID("GUI0129T");
						if (curr.flags != -2 && 
							(curr.flags & 2) != 0)
							curr.serialNumber = MessageLog.getMessageNoID("GUI0129T");
						// A positive virtual-host flag negates capacity, so 500 becomes -500, and
						// also marks the disk virtualized below.
						int vmFlag = getInt(resultSet);
						if(vmFlag > 0)
						{  curr.capacity *= -1;  }	
						// Only positive values count as fibre connected, so the -1 of subsystem
						// rows reads as false.
						short isFC = getShort(resultSet);
						curr.FC_Connected = isFC > 0;
						short ssType = getShort(resultSet);
						if (Constants.isDiskArray(ssType))
							curr.isMapped = true;
						else
							curr.isMapped = false;
						short isDetectable = getShort(resultSet);
						long timeID = getTimestamp(resultSet);
						// 999 is the value the host-side selects put in for a null detectable; in
						// that case detectability is derived from the share's removed time.
						if (isDetectable == 999)
						{ 
							curr.isDetectable = Constants.isFSLVDetectable(timeID);
						}
						else
						{
							curr.isDetectable = isDetectable > 0;
						}		
						// Column 19 is is_virtual for extent rows and 0 for every other branch.
						short isVirtual = getShort(resultSet);
						if(isVirtual == 1 || vmFlag > 0)
							curr.isVirtualized = true;	
						short isSolidState = getShort(resultSet);
						if(isSolidState == 1)
							curr.isSolidState = true;
						short isEncryptable = getShort(resultSet);
						if(isEncryptable == 1)
							curr.isEncryptable = true;
						short isEncrypted= getShort(resultSet);
						if(isEncrypted == 1)
							curr.isEncrypted = true;
					}
				}	

				// ssID and entityId together key the tiering lookup; a null result leaves
				// tieringInfo unset on the new node.
				ssID=curr.id;
				
				//Get the tiering info for this entry
				TResTieringInfo accessorTI = new TResTieringInfo(dbc);
				TieringInfo ti = accessorTI.getTieringInfo(ssID, entityId);
				if (null != ti)
					curr.tieringInfo = ti;
				// To avoid performance impact, 
				// filter post resultset is done only if 
				// filters have been defined.
				// When filtering contents, the following 
				// notes apply:
				//     1- resultset is always read regardless 
				//        of page size.
				//     2- RespFSspace is cloned so as to avoid 
				//        modifying original object.
				//
				if (filter != null)
				{
					// Pass current clone of RespFSspace to 
					// filter.
					RespFSspace clone = (RespFSspace)curr.clone();

					if (grr.reportSubtype != 77 && grr.reportSubtype != 146
							&& grr.reportType != 72)
					{
						countTimeInFilterStart = System.currentTimeMillis();
					}
					countTimeInFilterTotal += (System.currentTimeMillis() - countTimeInFilterStart);

					countTimeFilterStart = System.currentTimeMillis();

					// test current row. ReportFilter has prepared 
					// filters to compare against cast of current row
					rowSelected = filter.isSelected(clone);

					countTimeFilterTotal += (System.currentTimeMillis() - countTimeFilterStart);
				}
				// A rejected node is not linked and is replaced on the next pass.
				if (rowSelected)
				{
					// add current row elements to response vector
					last.next = curr;
					last = curr;
					curr = null;
					totalRows++;
				}
			}
			// The per-subsystem statements are done once all rows are read; the finally block
			// closes them again on every path, including errors.
			if(grr.reportSubtype == 77 ||
				grr.reportSubtype == 146 || grr.reportType == 72)
			{
				if(subsysUseable != null)
				{  subsysUseable.close();  }
				if(subsysSRM != null)
				{  subsysSRM.close();  }
			}
		}
		catch(SQLException e)
		{
			if (TraceLogger.enableTrace)
			{TraceLogger.exception(RptDiskCapacity.class.getName(),"getReportData",e);}
			stmtType = 0;
			sqlError(e);
		}
		finally
		{
			try
			{	
				if(subsysFCTarget != null)
				subsysFCTarget.close(); if(subsysUseable != null)
				{  subsysUseable.close();  }
				if(subsysSRM != null)
				{  subsysSRM.close();  }
			} catch(SQLException ignore){}
			// The main result set and select are released before getNetworkValues opens its own
			// statement.
			closeResultSet();
			closeSelect();
		}

		// getNetworkValues overwrites capacity and fills in the space breakdown of the single
		// network row. With column filters, a renamed clone is tested, and if it is rejected the
		// report becomes empty.
		if (grr.reportSubtype == 15 && head.next != null)
		{
			getNetworkValues(head.next);
			if (grr.columnFilters != null)
			{
				filter = new ReportFilter(grr, head);
				RespFSspace clone = (RespFSspace)head.next.clone();
				getComputerNames(clone);
				if (!filter.isSelected(clone))
				{
					head.next = null;
					totalRows = 0;
				}
			}
		}
		else if (grr.reportSubtype != 77 && grr.reportSubtype != 146
				&& grr.reportType != 72)
		{
			// Computer and agent names are resolved only for batch reports; the subsystem reports
			// get their names from their query.
			if (grr.isBatchReport)
			{
				getComputerNames(head.next);
			}
		}

		TraceLogger.entry(RptDiskCapacity.class.getName(),"getReportData","Time spent initializing filter:"+countTimeInitFilterTotal);
		TraceLogger.entry(RptDiskCapacity.class.getName(),"getReportData","Time spent executing filter:"+countTimeFilterTotal);
		TraceLogger.entry(RptDiskCapacity.class.getName(),"getReportData","Time spent with getComputerNames in filter:"+countTimeInFilterTotal);

		// Packs the kept rows after the sentinel together with their count.
		java.io.Serializable rc = RptFilesystemSpc.packItUp(head.next, totalRows);
		
		if (TraceLogger.enableTrace)
		{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getReportData",rc); }

		TraceLogger.entry(RptDiskCapacity.class.getName(),"getReportData","Time spent in report:"+(System.currentTimeMillis()-countTimeReportStart));

		return rc;
	}

	//The following 3 methods (getUseable, getFCTargetTotal, and getSRMKnown) are
	//invoked individually for every subsystem row iterated on the resultset.
	private void getUseable(RespFSspace curr) throws GeneralException
	{
		if (TraceLogger.enableTrace)
		{ TraceLogger.entry(RptDiskCapacity.class.getName(),"getUseable","curr"); }

		ResultSet rs = null;
		try
		{
			// colIndex is reset so that setInt binds parameter 1.
			stmtPhase = 0;
			colIndex = 1;
			setInt(subsysUseable, curr.id);
			stmtPhase = 3;
			// A failure to bind or execute ends the method after sqlError, leaving fs_capacity
			// unassigned.
			rs = subsysUseable.executeQuery();
		}
		catch(SQLException e)
		{
			if (TraceLogger.enableTrace)
			{TraceLogger.exception(RptDiskCapacity.class.getName(),"getUseable",e);}
			stmtType = 0;
			sqlError(e);
			
			if (TraceLogger.enableTrace)
			{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getUseable"); }
			return;
		}
		try
		{
			// A SUM without group by yields one row, whose value becomes fs_capacity.
			if(rs.next())
			{
				getPhase();
				curr.fs_capacity = getLong(rs);
			}
		}
		catch(SQLException e)
		{
			if (TraceLogger.enableTrace)
			{TraceLogger.exception(RptDiskCapacity.class.getName(),"getUseable",e);}
			stmtType = 0;
			sqlError(e);
		}
		finally
		{
			try
			{	
				if(null != rs) rs.close();
			}
			catch(SQLException ignore){}
		}
		
		if (TraceLogger.enableTrace)
		{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getUseable"); }
	}
	
	/**
	 * Follows the pattern of getUseable with one try block: it binds curr.id to SUBSYS_FCTARGET or
	 * its group form and stores the sum in fs_FCTargetCapacity. On SQLException the field is not
	 * assigned.
	 */
	private void getFCTargetTotal(RespFSspace curr) throws GeneralException
	{
		if (TraceLogger.enableTrace)
		{ TraceLogger.entry(RptDiskCapacity.class.getName(),"getFCTargetTotal","curr"); }

		ResultSet rs = null;
		try
		{
			stmtPhase = 0;
			colIndex = 1;
			setInt(subsysFCTarget, curr.id);
			stmtPhase = 3;
			rs = subsysFCTarget.executeQuery();
			if(rs.next())
			{
				getPhase();
				curr.fs_FCTargetCapacity = getLong(rs);
			}
		}
		catch(SQLException e)
		{
			if (TraceLogger.enableTrace)
			{TraceLogger.exception(RptDiskCapacity.class.getName(),"getFCTargetTotal",e);}
			stmtType = 0;
			sqlError(e);
		}
		finally
		{
			try
			{	
				if(null != rs) rs.close();
			}
			catch(SQLException ignore){}
		}
		
		if (TraceLogger.enableTrace)
		{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getFCTargetTotal"); }
	}
	
	/**
	 * Like getUseable, but for SUBSYS_SRM or its group form; the sum lands in fsFreeSpace.
	 */
	private void getSRMKnown(RespFSspace curr) throws GeneralException
	{
		if (TraceLogger.enableTrace)
		{ TraceLogger.entry(RptDiskCapacity.class.getName(),"getSRMKnown","curr"); }

		ResultSet rs = null;
		try
		{
			stmtPhase = 0;
			colIndex = 1;
			// Both calls are needed, one per union branch, binding parameters 1 and 2 in order
			// from colIndex 1.
			setInt(subsysSRM, curr.id);
			setInt(subsysSRM, curr.id);
			stmtPhase = 3;
			rs = subsysSRM.executeQuery();
		}
		catch(SQLException e)
		{
			if (TraceLogger.enableTrace)
			{TraceLogger.exception(RptDiskCapacity.class.getName(),"getSRMKnown",e);}
			stmtType = 0;
			sqlError(e);
			if (TraceLogger.enableTrace)
			{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getSRMKnown"); }
			return;
		}
		try
		{
			if(rs.next())
			{
				getPhase();
				curr.fsFreeSpace = getLong(rs);
			}
		}
		catch(SQLException e)
		{
			if (TraceLogger.enableTrace)
			{TraceLogger.exception(RptDiskCapacity.class.getName(),"getSRMKnown",e);}
			stmtType = 0;
			sqlError(e);
		}
		finally
		{
			try
			{	
				if(null != rs) rs.close();
			}
			catch(SQLException ignore){}
		}

		if (TraceLogger.enableTrace)
		{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getSRMKnown"); }
	}
	
	/**
	 * Filesystem totals for getNetworkValues. Local filesystems (remote_mount 0) on current type 3
	 * shares are summed per computer, each computer is flagged virtual or not, and the results are
	 * totalled. The second column leaves out virtual computers.
	 */
	private static final String TOTAL_FS_CAPACITY =
		"select sum(c.capacity), sum(case c.virtual when 0 then c.capacity else 0 end), "+
		" sum(c.used_space), sum(c.free_space)  "+
		"from  "+
		"(select sum(f.capacity) capacity, sum(f.free_space) free_space, sum(f.used_space) used_space, "+
		" case when "+VMWareRptUtilities.isVirtualQuery("f.computer_id")+" > 0 then 1 else 0 end virtual "+
		" from t_res_filesystem f, t_res_share s "+
		" where f.filesystem_id = s.resource_id "+
		" and s.resource_type = 3 and year(s.removed_time) <= 1970 "+
		" and f.remote_mount = 0 "+
		" group by f.computer_id ) c";
	
	/**
	 * Raw capacity from logical disks. Types '4', '7' and 'R' and negative capacities are left
	 * out. The disk must be shared as type 11 by a non-virtual computer, and any logical disk with
	 * a chunk on a disk in t_res_view_ssluncmp is left out.
	 */
	private static final String NET_LOGICAL_SPACE_SELECT =
		"select sum(capacity) from t_res_logical_disk "+
		 "where logical_disk_type not in ('4', '7', 'R') and capacity >= 0 and "+
		 "  logical_disk_id in (select distinct (s.resource_id) from  t_res_share s "+
		 " where s.resource_type = "+LOGICAL_DISK+
		 " and   year(s.removed_time) <= 1970"+
		 " and "+VMWareRptUtilities.isVirtualQuery("s.computer_id")+" = 0) "+
		 " and logical_disk_id not in ("+
		 " select distinct (s.resource_id)"+
		 " from t_res_share s, t_res_chunk ch"+ 
		 " where s.resource_type = "+LOGICAL_DISK+
		 " and s.resource_id = ch.logical_disk_id"+		 
		 " and ch.disk_id in ("+
		 " select distinct (physical_volume_id) from t_res_view_ssluncmp))";


	/**
	 * Capacity of the disks that t_res_view_ssluncmp correlates with subsystem volumes; added to
	 * the raw capacity.
	 */
	private static final String NET_CORRELATED_SPACE_SELECT =
		"select sum(capacity) "+  
		" from t_stat_disk d "+
		" where capacity >= 0 "+
		" and disk_id in (select distinct (physical_volume_id) from t_res_view_ssluncmp)";
	
	/**
	 * Assigned, detectable volumes that neither back another volume (mdisk_id null or at most 0)
	 * nor appear in t_res_view_ssluncmp.
	 */
	private static final String NET_ASSIGNED_SPACE_SELECT =
		"select sum(capacity) from t_res_storage_volume where detectable = 1 "+
		" and is_assigned = 1 and capacity >= 0 "+
		" and (mdisk_id is null or mdisk_id <= 0) "+ 
		" and svid not in (select distinct (svid) from t_res_view_ssluncmp)";
		
	/**
	 * Two overhead sums, one from current logical disks other than type 'R' and one from
	 * detectable volumes, returned as separate union rows that getNetworkValues reads in turn.
	 */
	private static final String NET_OVERHEAD_SELECT =
		"select sum(l.overhead) from t_res_logical_disk l, t_res_share s where "+
		"s.resource_type = "+ LOGICAL_DISK +" and s.resource_id = l.logical_disk_id "+
		" and year(s.removed_time) <= 1970 "+
		" and overhead >= 0 and l.logical_disk_type not in ('R')"+
		" union "+
		" select sum(overhead) from t_res_storage_volume where detectable = 1 "+
		"and overhead >=0";
	
	/**
	 * Unassigned detectable volumes with replication_mode '2' or copy_relationship 2 or 3;
	 * getNetworkValues adds this to overhead.
	 */
	private static final String NET_REPLICATION_SELECT =
		"select sum(capacity) from  t_res_storage_volume where (replication_mode = '2' or "+ 
	    "   copy_relationship = 2 or "+
	    "   copy_relationship = 3) and "+ 
	    "   detectable = 1 and "+
	    "   capacity >= 0 and "+
	    "   is_assigned = 0";
		
	/**
	 * Unassigned detectable volumes outside those replication cases and absent from
	 * t_res_view_ssluncmp; reported as unknown.
	 */
	private static final String NET_UNSURFACED_SELECT =
		"select sum(l.capacity) from  t_res_storage_volume l  where "+
		"l.is_assigned = 0 "+ 
		" and   l.detectable = 1 and "+
		"  l.capacity >= 0 and "+
		"  l.replication_mode <> '2' and l.copy_relationship <> 2 and l.copy_relationship <> 3 " +
		"and l.svid not in (select distinct (svid) from t_res_view_ssluncmp) ";
		
	/**
	 * Host-disk total built like NETWORK_SELECT but without the physical-volume branch and with
	 * negative capacities excluded; rows with a non-zero is_vm count 0.
	 */
	private static final String NET_DISK_SELECT = 
		"select sum(case d.is_vm when 0 then d.capacity else 0 end) "+
		" from (select distinct d.disk_id, c.is_vm, d.capacity "+
		" from  t_stat_disk d, t_stat_disk_hist h, t_stat_computer c, t_res_share sh where "+
		"d.disk_id = h.disk_id "+
		" and sh.resource_id = d.disk_id "+
		" and d.capacity >= 0 "+
		" and sh.resource_type = 10 and year(sh.removed_time) <= 1970 "+
		" and h.statistic_type = "+MOST_RECENT+
		" and sh.computer_id = c.computer_id "+
		" and h.disk_id not in "+
		" (select distinct (physical_volume_id) from t_res_view_ssluncmp) "+
		" union "+
		"select distinct d.disk_id, 0 is_vm, d.capacity  "+
				" from t_stat_disk d, t_stat_disk_hist h, t_res_share sh, t_res_logical_disk ld,"+
				" t_res_volgroup vg "+ 
				" where sh.resource_id = ld.logical_disk_id "+
				" and ld.logical_disk_id = d.disk_id and ld.volgroup_id = vg.volgroup_id "+
				" and  d.disk_id = h.disk_id  and ld.detectable = 1 "+
				" and h.statistic_type = "+MOST_RECENT+
				" and ld.logical_disk_type = 'N') d";
				
	/**
	 * Detectable subsystem physical volumes with null flags, a subsystem_id other than -1 and no
	 * access path in t_res_dev_access, summed once per distinct disk.
	 */
	private static final String NET_SS_DISK_SELECT = 
		"select  sum(d.capacity)  from  (select distinct d.disk_id, d.capacity  " +
		" from   t_stat_disk d, t_stat_disk_hist h " +
		" where d.disk_id = h.disk_id  " +
		" and d.capacity >= 0  " +
		" and h.statistic_type = "+MOST_RECENT +
		"  and h.disk_id in "+
		" (select distinct (physical_volume_id) "+
		"  from t_res_physical_volume where detectable = 1 and flags is null and subsystem_id <> -1 and physical_volume_id not in (select device_id from t_res_dev_access))) d";
		
	
	/**
	 * Calculate network totals
	 */
	public void getNetworkValues(RespFSspace node) throws GeneralException
	{
		if (TraceLogger.enableTrace)
		{ TraceLogger.entry(RptDiskCapacity.class.getName(),"getNetworkValues","node"); }
		
		long totalFSCapacity = 0;
		long nonVMFSCapacity = 0;
		long totalFSFreespace = 0;
		long totalFSUsedSpace = 0;
		long rawCapacity = 0;
		long overhead = 0;
		long replicationCapacity = 0;
		long unassignedlunCapacity = 0;

		long diskCapacitySS = 0;
		long diskCapacityWithoutVirtualCapacity = 0;
		
		try
		{
			// The eight queries run one after another on this single static statement, and each
			// result set is closed before the next query.
			staticStmt = createStatement();
			resultSet = staticStmt.executeQuery(TOTAL_FS_CAPACITY);
			if (nextResult())
			{
				getPhase();
				totalFSCapacity = getLong(resultSet);
				nonVMFSCapacity = getLong(resultSet);
				totalFSUsedSpace = getLong(resultSet);
				totalFSFreespace = getLong(resultSet);
			}
			closeResultSet();

			resultSet = staticStmt.executeQuery(
				NET_LOGICAL_SPACE_SELECT);
			if (nextResult()) 
			{
				getPhase();
	    			rawCapacity += getLong(resultSet);
			}
			closeResultSet();
			
			resultSet = staticStmt.executeQuery(NET_CORRELATED_SPACE_SELECT);
			if (nextResult()) 
			{
				getPhase();
	    			rawCapacity += getLong(resultSet);
			}
			closeResultSet();

			resultSet = staticStmt.executeQuery(NET_ASSIGNED_SPACE_SELECT);
			if (nextResult()) 
			{
				getPhase();
	    			rawCapacity += getLong(resultSet);
			}
			closeResultSet();

			resultSet = staticStmt.executeQuery(NET_OVERHEAD_SELECT);
			if (nextResult()) 
			{
				getPhase();
	    			overhead = getLong(resultSet);
	    			// NET_OVERHEAD_SELECT can return two rows, one per union branch; the second is
	    			// added when it is present.
	    			if (nextResult())
	    			{
	    				getPhase();
	    				overhead += getLong(resultSet);
	    			}
			}
			closeResultSet();

			resultSet = staticStmt.executeQuery(NET_REPLICATION_SELECT);
			if (nextResult()) 
			{
				getPhase();
	    			replicationCapacity = getLong(resultSet);
			}
			closeResultSet();

			resultSet = staticStmt.executeQuery(NET_UNSURFACED_SELECT);
			if (nextResult()) 
			{
				getPhase();
				unassignedlunCapacity = getLong(resultSet);
			}
			closeResultSet();

			resultSet = staticStmt.executeQuery(NET_SS_DISK_SELECT);
			if (nextResult()) 
			{
				getPhase();
				diskCapacitySS = getLong(resultSet);
			}
			closeResultSet();

			resultSet = staticStmt.executeQuery(NET_DISK_SELECT);
			
			if (nextResult())
				{ 
				getPhase();
				// Disk capacity is the subsystem-only sum plus the host-disk sum; it is assigned
				// only when NET_DISK_SELECT yields a row.
				diskCapacityWithoutVirtualCapacity = diskCapacitySS + getLong(resultSet);
				}				
		}
		catch(SQLException e)
		{
			if (TraceLogger.enableTrace)
			{ TraceLogger.exception(RptDiskCapacity.class.getName(),"getNetworkValues",e); }
			stmtType = 0;
			sqlError(e);
		}
		finally
		{
			closeResultSet();
			closeStaticStmt();
		}

		// These assignments run after the finally block and use whatever values the queries
		// produced.
		node.capacity = diskCapacityWithoutVirtualCapacity;		
		
		node.fsFreeSpace = totalFSFreespace;
		// Filesystem overhead is the capacity beyond free and used space. For example, total 1000,
		// non-virtual 800, free 300 and used 600 give overhead 100 and usedSpace 800 - 300 - 100 =
		// 400. If non-virtual capacity were below free space, usedSpace would be 0.
		long fsOverhead = totalFSCapacity - totalFSFreespace - totalFSUsedSpace;
		node.usedSpace = nonVMFSCapacity - totalFSFreespace;
		if (node.usedSpace<0)
		{
			node.usedSpace = 0;
		}
		else
		{
			node.usedSpace = (nonVMFSCapacity - totalFSFreespace - fsOverhead);
		}
		node.fs_capacity = rawCapacity;
		// Replication capacity is counted as overhead.
		node.overhead = overhead + replicationCapacity;
		node.unknown = unassignedlunCapacity;
		// Unallocated is the disk capacity left after raw, overhead and unknown: 5000 - (3000 +
		// 500 + 400) = 1100. It is not clamped, so it can go negative.
		node.unallocated = diskCapacityWithoutVirtualCapacity - (node.fs_capacity + node.overhead + node.unknown);

		if (TraceLogger.enableTrace)
		{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getNetworkValues"); }
	}
	
	/**
	 * Translate computer ids to computer names for report.
	 */
	private void getComputerNames(RespFSspace node)
	{
		if (TraceLogger.enableTrace)
		{ TraceLogger.entry(RptDiskCapacity.class.getName(),"getComputerNames","node"); }

		// Agent names are looked up by id through the server's agent manager.
		AgentManager agentManager = Server.getAgentManager();
		
		while (node != null)
		{
			// Subtypes not listed here, such as 13 and 82, keep the values read from the query.
			switch (grr.reportSubtype)
			{
				// Subtype 12 falls through into 14, so a computer row gets the agent name and a
				// blank creator.
				case 12:
					node.setName(agentManager.getAgentName(node.id));
				case 14:
					node.creator = " ";
					break;
				case 15:
					node.creator = " ";
					node.setName(NETWORK);
					break;
				// For disk rows the first column is the owning computer or subsystem id, and its
				// agent name goes into creator.
				case 27:
					node.creator = agentManager.getAgentName(node.id);
					break;
			}
			node = node.next;
		}

		if (TraceLogger.enableTrace)
		{ TraceLogger.exit(RptDiskCapacity.class.getName(),"getComputerNames"); }
	}
	
	/**
	 * Builds the flat disk list for subtype 27 as a union of the 22-column disk selects, each with
	 * the same selected-resource restriction. reportType 125 leaves out the host-side branches and
	 * starts at SS_DISK_SELECT.
	 */
	private void createByDiskQuery(StringBuffer buf)
	{
		buf.append("select");
		if (grr.reportType != 125) 
		{
			buf.append(DISK_SELECT);
			buf.append(REMOVE_LUNS);
			SQLUtil.appendInClause(buf, "h.disk_id", grr.selectedResources, grr.isResourceInList, true);
			// Each " union select " is appended before the next branch, so the single leading
			// "select" serves whichever branch comes first.
			buf.append(" union select ");
			buf.append(SONAS_NSD_SELECT);
			SQLUtil.appendInClause(buf, "h.disk_id", grr.selectedResources, grr.isResourceInList, true);
			buf.append(" union select ");
		}
		buf.append(SS_DISK_SELECT);
		SQLUtil.appendInClause(buf, "h.disk_id", grr.selectedResources, grr.isResourceInList, true);
		// SVC private disks
		buf.append(" union select ");
		buf.append(SVC_DISK_SELECT);
		buf.append(REMOVE_BACKEND_LUNS);
		SQLUtil.appendInClause(buf, "h.disk_id", grr.selectedResources, grr.isResourceInList, true);
		buf.append(" union select ");
		// INTERNAL_DISK_SELECT has no history join, so its free space and defect counts are -1 and
		// its flags -2. It also has no h alias, so it is restricted on dev.physical_volume_id.
		buf.append(INTERNAL_DISK_SELECT);
		SQLUtil.appendInClause(buf, "dev.physical_volume_id", grr.selectedResources, grr.isResourceInList, true);
	}
	
	/**
	 * Builds the subtype 27 drill-down for grrID1, which is treated as a subsystem when
	 * getStorageSubsystemType returns a positive type and as a computer otherwise. Each path ends
	 * with an open equality that the final append completes with grrID1.
	 */
	private void createByDiskDrillDownQuery(StringBuffer buf)
	throws GeneralException
	{
		buf.append("select");
		TResComputer cmpAccessor = new TResComputer(dbc);
		short ssType = cmpAccessor.getStorageSubsystemType(grr.grrID1);
		if (ssType > 0)
		{
			// For subsystem types 14, 21, 38 and 44 the query also unites the subsystem's virtual
			// extents and its internal disks, and each branch gets its own subsystem test.
			if (ssType == 14 ||
				ssType == 21 ||
				ssType == 38 ||
				ssType == 44)
			{
				buf.append(SVC_DISK_SELECT);
				buf.append(" and dev.subsystem_id = ");
				buf.append(grr.grrID1);
				buf.append(" union select");
				buf.append(SS_DISK_SELECT);
				// The drill-down lists only detectable subsystem disks.
				buf.append(" and dev.detectable = 1 ");
				buf.append(" and dev.subsystem_id = "+grr.grrID1);
				
				// internal disks
				buf.append(" union select "+INTERNAL_DISK_SELECT);
			}
			else
			{
				buf.append(SS_DISK_SELECT);
				buf.append(" and dev.detectable = 1 ");
			}
			// Completed by the final append; on the four-type path this restricts the
			// internal-disk branch.
			buf.append(" and dev.subsystem_id = ");
		}
		else
		{
			// Computer drill-down: current disk shares of the computer plus its type 'N' logical
			// disks.
			buf.append(DISK_SELECT);
			buf.append(" and year(s.removed_time) <= 1970");
			buf.append(" and s.computer_id = ");
			buf.append(grr.grrID1);
			
			buf.append(" union select ");
			buf.append(SONAS_NSD_SELECT);
			buf.append(" and s.computer_id = ");
		}
		// Completes whichever equality the branches above left open.
		buf.append(grr.grrID1);
		
	}
	
	/**
	 * Finds a display name for a disk row that has none. It uses the logical-disk query for
	 * computers whose OS type passes Constants.isSoNasBox and the access-path query otherwise.
	 * Returns null when no row matches; SQL errors go to sqlError.
	 */
	private String getPathName(int computerID, int diskID)
		throws GeneralException
	{
		String result = null;
		PreparedStatement getNameStmt = null;
		ResultSet getNameResultSet = null;

		StringBuffer buf = new StringBuffer(1000);
		String sqlText;
		TResComputer cmpAccessor = new TResComputer(dbc);
		if (Constants.isSoNasBox(cmpAccessor.getOSType(computerID)))
		{
			buf.append(SONAS_NSD_NAME);
		}
		else
		{	
			buf.append(DISK_PATH_NAME);
		}
		sqlText = buf.toString();

		try
		{
			getNameStmt = dbc.prepareStatement(sqlText);
			getNameStmt.setInt(1, computerID);
			getNameStmt.setInt(2, diskID);
			getNameResultSet = getNameStmt.executeQuery();
			// Keeps the last path read, but stops at the first row whose controller type is 10 so
			// that path is the one returned.
			while(getNameResultSet.next())
			{
				short ctlrType = getNameResultSet.getShort(1);
				result = getNameResultSet.getString(2);
				if(ctlrType == 10)
				{  break;  }
			}
		}
		catch (SQLException e)
		{
			stmtType = 0;
			sqlError(e);
		}
		finally
		{
			try
			{
				if (getNameStmt            != null) getNameStmt.close();
			} catch(SQLException ignore) {}
			try
			{
				if (getNameResultSet        != null) getNameResultSet.close();
			} catch(SQLException ignore) {}
		}
		return result;
	}
	
	/**
	 * Expands a group into subsystems. Only for a subtype 146 request being run as subtype 77 is
	 * the group id in grrID1 replaced by the distinct subsystem ids that GET_SS_RESOURCES returns
	 * for that group. Every other request is left unchanged.
	 */
	private void setResources(GuiReportReq req) throws GeneralException
	{
		boolean isResource = false;
		String resource = "";
		if (req.reportSubtypeOrig == 146 && req.reportSubtype == 77)
		{
			resource = GET_SS_RESOURCES;
			isResource = true;
		}
		
		if(isResource)
		{
			// The group id is put in selectedResources first so appendInClause can build the
			// gr.group_id restriction from it.
			req.selectedResources = new int[]{req.grrID1};
			//	set up SQL	now
			StringBuffer buf = new StringBuffer(1000);
			String qualifiedColumn = "gr.group_id";
			buf.append(resource);
			SQLUtil.appendInClause(buf, qualifiedColumn, req.selectedResources, req.isResourceInList, true);
			String sqlText = buf.toString();
			buf = null;

			// process information
			int resource_id = -1;
			// An id equal to the previous one is skipped, as is -1 because resource_id never
			// changes, so 5, 5, 7 yields [5, 7].
			int last_ld = -1;
			int lgd;
			setSQLText(sqlText);
			Vector tempV = new Vector();
			try
			{
				staticStmt = createStatement();
				stmtPhase = 3;
				resultSet = staticStmt.executeQuery(sqlText);
				while (nextResult())
				{
					getPhase();
					lgd = getInt(resultSet);
					
					if(lgd != last_ld && lgd != resource_id)
					{
						tempV.addElement(new Integer(lgd));
						last_ld = lgd;
					}
				}
				// Copies the Vector into an int array; an empty result gives an empty array, which
				// then becomes the subtype 77 subsystem restriction.
				int tempArray[] = new int[tempV.size()];
				for(int i = 0; i < tempV.size(); i++)
				{  tempArray[i] = ((Integer)tempV.elementAt(i)).intValue();  }
				req.selectedResources = tempArray;
			}
			//	output error message
			catch (SQLException e)
			{
				stmtType = 0;
				sqlError(e);
			}
			finally
			{
				closeResultSet();
				closeStaticStmt();
			}
		}
	}
}
