/*
 * Builds storage-space report data for a GUI report request. It runs SQL against the repository
 * tables and turns each accepted result row into a RespStorageSpace node in a singly linked list.
 * getReportData picks a path from the request's reportSubtype, bySubtype and reportType: some
 * branches hand the work to RptStorageSpaceGroup, and others call the private ssToComputer,
 * ssToFileSystem or noDiskToFileSystem methods here. Each private method first builds lookup maps
 * through rpGroup.rpUtil, then adds resource restrictions to a fixed query, reads the columns in
 * select-list order, adjusts the space figures from the maps and keeps the rows that addSegment
 * accepts. The finished list is optionally narrowed by column filters and returned packed by
 * Packer.
 */
package com.syrerio.itsrm.San.repository;

import com.syrerio.itsrm.San.common.LogicalVolumeInfo;
import com.syrerio.itsrm.San.server.guireq.RespStorageSpace;
import com.syrerio.itsrm.TStorm.repository.GuiDataProvider;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.TStorm.server.svp.ReportFilter;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.MutableInteger;
import com.syrerio.itsrm.common.Packer;
import com.syrerio.itsrm.common.VMWareRptUtilities;
import com.syrerio.itsrm.repository.RepositoryAccessor;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Serves as a GuiDataProvider through getReportData. All queries share the inherited statement,
 * result set and SQL-text fields, so each query opens them and closes them in its own finally
 * block before the next one starts.
 */
public class RptStorageSpace extends RepositoryAccessor implements GuiDataProvider {
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5608-VC3\n" +
		"(C)Copyright Example Vendor 2008 All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * resource_type code used in t_res_share when resource_id is a logical disk id.
     */
    private final static short			  LV 	= 11;
	/**
	 * resource_type code used in t_res_share when resource_id is a physical volume id.
	 */
	private final static short			  HD 	= 10;
	/**
	 * resource_type code used in t_res_share when resource_id is a filesystem id.
	 */
	private final static short            FS    = 3;
	/**
	 * Parenthesised os_type list that is spliced into "not in" conditions, so the no-disk and
	 * no-LV queries drop hosts with these os_type values.
	 */
	private final static String SONAS = "(41,43,42)";
	/**
	 * Quoted literal compared against t_stat_disk_hist.statistic_type. The quotes are part of the
	 * value, so it can be concatenated straight into the SQL text.
	 */
	private final static String MOST_RECENT = "'" + Integer.toString(3) + "'";

	/**
	 * Yields one row per physical volume per host that shares it as an HD resource. ssToComputer
	 * reads the columns by position, so their order must not change. A defect count becomes -1
	 * when its statistic is missing or negative, because a NULL subselect fails the comparison and
	 * takes the else branch. Capacity falls back to the volume's own capacity and then to 0. Free
	 * space falls back to 0. The text ends inside the WHERE clause, so callers can append further
	 * "and" conditions and an order by.
	 */
	private final static String SS_TO_COMPUTER_DISKS = 
		" select distinct " + 
		"t_res_physical_volume.subsystem_serial_number, " +
		"      t_res_physical_volume.storage_system_type, " +
		"      t_res_physical_volume.physical_volume_id, " + 
		"      (select vendor_name from t_res_vendor where vendor_id = t_res_physical_volume.vendor_id group by vendor_name), " + 
		"     (select model_name from t_res_model where model_id = t_res_physical_volume.model_id group by model_name), " + 
		"      t_res_physical_volume.serial_number, " +
		"      case when (select primary_defects from t_stat_disk_hist where statistic_type = " +
		MOST_RECENT +
		"                 and t_res_physical_volume.physical_volume_id = disk_id) >= 0" +
		"           then (select primary_defects from t_stat_disk_hist where statistic_type = " +
		MOST_RECENT + 
		"                 and t_res_physical_volume.physical_volume_id = disk_id) " + 
		"           else -1 end, " +
		"      case when (select grown_defects from t_stat_disk_hist where statistic_type = " +
		MOST_RECENT +
		"                 and t_res_physical_volume.physical_volume_id = disk_id) >= 0" +
		"           then (select grown_defects from t_stat_disk_hist where statistic_type = " +
		MOST_RECENT +
		"                 and t_res_physical_volume.physical_volume_id = disk_id) " + 
		"           else -1 end, " + 
		"      t_res_host.computer_id, " +
		"      t_res_host.host_name, " +
		"      t_res_host.os_type, " +
		"      case when (select capacity from t_stat_disk_hist where statistic_type = " +
		MOST_RECENT +
		"                 and t_res_physical_volume.physical_volume_id = disk_id) > 0 " +
		"           then (select capacity from t_stat_disk_hist where statistic_type = " +
		MOST_RECENT +
		"                 and t_res_physical_volume.physical_volume_id = disk_id) " +
		"           else case when t_res_physical_volume.capacity > 0 then t_res_physical_volume.capacity else " +
		"                0 end end as capacity, " +
		"      case when (select free_space from t_stat_disk_hist where statistic_type = " + 
		MOST_RECENT +
		"                and t_res_physical_volume.physical_volume_id = disk_id) >= 0 " +
		"           then (select free_space from t_stat_disk_hist where statistic_type = " + 
		MOST_RECENT +
		"                and t_res_physical_volume.physical_volume_id = disk_id) " +
		"           else 0 end as free_space, " +
		"      (select sum(ch.chunk_size*ch.unit_size) " +
		"       from t_res_logical_disk ld, t_res_chunk ch, t_res_share s " +
		"       where ld.logical_disk_id = ch.logical_disk_id and ch.disk_id = t_res_physical_volume.physical_volume_id " +
		"       and s.computer_id = t_res_host.computer_id " +
		"       and s.resource_id = ld.logical_disk_id and s.resource_type = " + LV + "), " +
		VMWareRptUtilities.isVirtualQuery("t_res_host.computer_id") +
		", " +
		"    case when t_res_physical_volume.physical_volume_id in " + 
		"                (select physical_volume_id from t_res_view_ssluncmp group by physical_volume_id) " +
		"           then 1 else 0 end correlated, " +
		"      t_res_physical_volume.flags, " +
		"      case when (select da.device_id from t_res_dev_access da, t_res_controller ctlr where " +
		"                 da.device_id = t_res_physical_volume.physical_volume_id and " + 
		"                 da.controller_id = ctlr.controller_id and " +
		"                 (ctlr.controller_type = " + 5 + " or ctlr.controller_type = " + 6 + 
		"                 ) group by da.device_id) is not null " +
		"           then 1 else 0 end fibre_attached, " + 
		" case when t_res_host.computer_id in (select hypervisor_id from t_res_vmware_vm group by hypervisor_id) then 1 else 0 end " +
		" from t_res_physical_volume t_res_physical_volume, " +
		"      t_res_share t_res_share, " +
		"      t_res_host t_res_host, " +
		"      t_stat_disk_hist t_stat_disk_hist " +
		" where t_res_share.computer_id = t_res_host.computer_id " +
		"      and (t_res_host.detectable <> 0 " +
		"      or t_res_host.computer_id in (select computer_id from t_stat_computer))" +
		"      and t_res_share.resource_id = t_res_physical_volume.physical_volume_id " +
		"      and t_res_share.resource_type = " + HD +
		"      and year(t_res_share.removed_time) <= 1970";
	
	/**
	 * Yields rows of logical disk, chunk physical volume and host for logical disks shared as LV
	 * resources. The filesystem id and type come from a filesystem on the logical disk itself, or
	 * on its parent when parent_logdisk_id > 0, and only when that filesystem's share year is 1970
	 * or earlier. The volume group name and type come from the disk's own volume group when
	 * volgroup_id > 0 and otherwise from the parent's; the type falls back to -1. ld_path uses the
	 * parent's LV share path when a parent exists.
	 */
	private final static String SS_TO_LOGICAL_VOLUME = 
		" select t_res_physical_volume.subsystem_serial_number, " +
		"      t_res_physical_volume.storage_system_type, " +
		"      t_res_logical_disk.logical_disk_id, " +
		"      t_res_logical_disk.parent_logdisk_id, " +
		"      (select fs.filesystem_id from t_res_filesystem fs, t_res_share fs_share where (fs.logical_disk_id = t_res_logical_disk.logical_disk_id " +
		"       or (fs.logical_disk_id = t_res_logical_disk.parent_logdisk_id and t_res_logical_disk.parent_logdisk_id > 0)) " +
		"       and fs_share.resource_id = fs.filesystem_id and fs_share.computer_id = fs.computer_id and fs_share.resource_type = " + FS + " and year(fs_share.removed_time) <= 1970), " +
		"      (select fs.filesystem_type from t_res_filesystem fs, t_res_share fs_share where (fs.logical_disk_id = t_res_logical_disk.logical_disk_id " +
		"       or (fs.logical_disk_id = t_res_logical_disk.parent_logdisk_id and t_res_logical_disk.parent_logdisk_id > 0)) " +
		"       and fs_share.resource_id = fs.filesystem_id and fs_share.computer_id = fs.computer_id and fs_share.resource_type = " + FS + " and year(fs_share.removed_time) <= 1970), " +
		"      t_res_physical_volume.physical_volume_id, " +
		"      t_res_physical_volume.serial_number, " +
		"      (select vendor_name from t_res_vendor where vendor_id = t_res_physical_volume.vendor_id group by vendor_name), " + 
		"      t_res_physical_volume.vendor_id, " + 
		"      (select model_name from t_res_model where model_id = t_res_physical_volume.model_id group by model_name), " +  
		"      t_res_physical_volume.model_id, " +
		"      case when t_res_logical_disk.volgroup_id > 0 then " + 
		"      (select name from t_res_volgroup where volgroup_id = t_res_logical_disk.volgroup_id group by name) " +
		"      else " +
		"      case when t_res_logical_disk.parent_logdisk_id > 0 " +
		"           then " +
		"      (select name from t_res_volgroup where volgroup_id = (select volgroup_id from t_res_logical_disk ld " +
		"                                                                            where ld.logical_disk_id=t_res_logical_disk.parent_logdisk_id " +
		"                                                                                                     ) group by name) " + 
		"            end " +
		"\t\t end volgroup_name, " +
		"      case when t_res_logical_disk.volgroup_id > 0 then " + 
		"          (case when (select volgroup_type from t_res_volgroup " +
		"                      where volgroup_id = t_res_logical_disk.volgroup_id group by volgroup_type) is not null " +
		"           then (select volgroup_type from t_res_volgroup " + 
		"                 where volgroup_id = t_res_logical_disk.volgroup_id group by volgroup_type) " +
		"           else -1 end) " + 
		"      else " +
		"       (case when (select volgroup_type from t_res_volgroup where volgroup_id = (select volgroup_id from t_res_logical_disk ld " + 
		"              \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   where ld.logical_disk_id=t_res_logical_disk.parent_logdisk_id " +
		"                                    ) group by volgroup_type) is not null " +
		"          then (select volgroup_type from t_res_volgroup " +
		"                 where volgroup_id = (select volgroup_id from t_res_logical_disk ld " + 
		"              \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  where ld.logical_disk_id=t_res_logical_disk.parent_logdisk_id " +
		"                                    ) group by volgroup_type) " +
		"           else -1 end) " + 
		"\t\t end volgroup_type, " +
		"       case when t_res_logical_disk.parent_logdisk_id > 0 then " + 
		"      (select path from t_res_share where resource_id = t_res_logical_disk.parent_logdisk_id and " +
		"       resource_type = " + LV + 
		"       group by path) else t_res_share.path end ld_path, " +
		"      t_res_host.computer_id, " +
		"      t_res_host.host_name, " +
		"      t_res_host.os_type, " +
		VMWareRptUtilities.isVirtualQuery("t_res_host.computer_id") +
		", " +
		"    case when t_res_physical_volume.physical_volume_id in " + 
		"                (select physical_volume_id from t_res_view_ssluncmp group by physical_volume_id) " +
		"           then 1 else 0 end correlated, " +
		"      t_res_physical_volume.flags, " +
		"      case when (select da.device_id from t_res_dev_access da, t_res_controller ctlr where " +
		"                 da.device_id = t_res_physical_volume.physical_volume_id and " + 
		"                 da.controller_id = ctlr.controller_id and " +
		"                 (ctlr.controller_type = " + 5 + " or " + 
		" ctlr.controller_type = " + 6 + 
		"                 ) group by da.device_id) is not null " +
		"           then 1 else 0 end fibre_attached, " +
		" case when t_res_host.computer_id in (select hypervisor_id from t_res_vmware_vm group by hypervisor_id) then 1 else 0 end " +
		" from t_res_logical_disk t_res_logical_disk, " +
		"      t_res_chunk t_res_chunk, " +
		"      t_res_physical_volume t_res_physical_volume, " +
		"      t_res_host t_res_host, " +
		"      t_res_share t_res_share " +
		" where t_res_logical_disk.logical_disk_id = t_res_chunk.logical_disk_id " +
		"       and t_res_chunk.disk_id = t_res_physical_volume.physical_volume_id " +
		"       and t_res_share.resource_id = t_res_logical_disk.logical_disk_id " +
		"       and t_res_share.resource_type = " + LV +
		"       and (t_res_host.detectable <> 0 " +
		"       or t_res_host.computer_id in (select computer_id from t_stat_computer))" +
		"       and t_res_share.computer_id = t_res_host.computer_id";
	
	/**
	 * Collapses the repeated rows that several chunks of one logical disk on the same physical
	 * volume would produce. It must be appended after any IN clauses and before the order by,
	 * because WHERE conditions cannot follow a GROUP BY.
	 */
	private final static String GROUP_SS_TO_LOGICAL_VOLUME = 
		" group by " +
		"      t_res_physical_volume.subsystem_serial_number, t_res_physical_volume.storage_system_type, " +
		"      t_res_logical_disk.logical_disk_id, t_res_logical_disk.parent_logdisk_id, " +
		"      t_res_physical_volume.physical_volume_id, t_res_physical_volume.vendor_id, " +
		"      t_res_physical_volume.model_id, t_res_physical_volume.serial_number, " +
		"      t_res_logical_disk.volgroup_id, t_res_share.path, t_res_physical_volume.flags, " +
		"      t_res_host.computer_id, " +
		"      t_res_host.host_name, " +
		"      t_res_host.os_type ";
	
	/**
	 * Selects logical disks with no physical disk behind them: either all their chunks have
	 * disk_id <= 0, or they have no chunk at all. Disks that are the parent of another disk, or
	 * that carry a filesystem on themselves or on their parent, are excluded. The three literal -1
	 * columns stand in the filesystem id, physical volume id and filesystem type positions, so the
	 * columns line up with NO_DISK_FSLV_MAP and NO_LV_FS_MAP, which the same loop reads.
	 */
	private final static String NO_DISK_LV_MAP = 
		" select t_res_logical_disk.logical_disk_id, " +
		"        t_res_logical_disk.parent_logdisk_id, " +
		"        " + -1 + ", " + -1 + ", " + -1 + ", " + 
		"        case when t_res_logical_disk.volgroup_id > 0 then " + 
		"        (select name from t_res_volgroup where volgroup_id = t_res_logical_disk.volgroup_id group by name) " +
		"        else null end volgroup_name, " +
		"        case when t_res_logical_disk.volgroup_id > 0 then " +
		"             (case when (select volgroup_type from t_res_volgroup " +
		"                         where volgroup_id = t_res_logical_disk.volgroup_id group by volgroup_type) is not null " +
		"              then (select volgroup_type from t_res_volgroup " +
		"                    where volgroup_id = t_res_logical_disk.volgroup_id group by volgroup_type) " +
		"              else -1 end) " +
		"        else -1 end volgroup_type, " +
		"         case when t_res_logical_disk.parent_logdisk_id > 0 then " +
		"        (select path from t_res_share where resource_id = t_res_logical_disk.parent_logdisk_id and " +
		"         resource_type = " + LV +
		"         group by path) else t_res_share.path end ld_path, " +
		"        t_res_host.computer_id, " +
		"        t_res_host.host_name, " +
		"        t_res_host.os_type, " +
		VMWareRptUtilities.isVirtualQuery("t_res_host.computer_id") +
		" from t_res_logical_disk t_res_logical_disk, " +
		"      t_res_share t_res_share, " +
		"      t_res_host t_res_host " +
		" where t_res_share.resource_id = t_res_logical_disk.logical_disk_id " +
		"       and t_res_share.resource_type = " + LV +
		"       and t_res_host.computer_id = t_res_share.computer_id " +
		"\t\t  and t_res_host.os_type not in " + SONAS +
		"       and (t_res_host.detectable <> 0 " +
		"            or t_res_host.computer_id in (select computer_id from t_stat_computer)) " + 
		"       and (t_res_logical_disk.logical_disk_id in " +
		"            (select logical_disk_id from t_res_chunk where " + 
		"             logical_disk_id = t_res_share.resource_id and disk_id <= 0 group by logical_disk_id) or " +
		"            t_res_logical_disk.logical_disk_id not in " +
		"            (select logical_disk_id from t_res_chunk)) " +
		"       and t_res_logical_disk.logical_disk_id not in " +
		"          (select parent_logdisk_id from t_res_logical_disk where " + 
		"           parent_logdisk_id > 0 group by parent_logdisk_id) " +
		"       and t_res_logical_disk.logical_disk_id not in " +
		"          (select logical_disk_id from t_res_filesystem where logical_disk_id > 0) " +
		"       and t_res_logical_disk.parent_logdisk_id not in " +
		"          (select logical_disk_id from t_res_filesystem where logical_disk_id > 0) ";
	
	/**
	 * Must follow any appended conditions and precede the order by that noDiskToFileSystem adds.
	 */
	private final static String GROUP_NO_DISK_LV_MAP = 
		" group by " +
		"      t_res_logical_disk.logical_disk_id, t_res_logical_disk.parent_logdisk_id, " +
		"      t_res_logical_disk.volgroup_id, t_res_share.path, " +
		"      t_res_host.computer_id, " +
		"      t_res_host.host_name, " +
		"      t_res_host.os_type ";
	
	/**
	 * Selects filesystems with logical_disk_id <= 0 that are shared as FS resources. The constant
	 * columns fill the logical disk, parent, volume, volume group name and volume group type
	 * positions with -1 or an empty string. The mount point fills the path position, so the
	 * columns match the other two no-disk queries.
	 */
	private final static String  NO_LV_FS_MAP = 
		" select " +
		"        -1, -1, " +
		"        t_res_filesystem.filesystem_id, -1, " +
		"        t_res_filesystem.filesystem_type, " +
		"        '', -1, " +
		"        t_res_filesystem.mount_point, " +
		"        t_res_host.computer_id, " +
		"        t_res_host.host_name, " +
		"        t_res_host.os_type, " +
		VMWareRptUtilities.isVirtualQuery("t_res_host.computer_id") +
		" from t_res_filesystem t_res_filesystem, " +
		"      t_res_share t_res_share, " +
		"      t_res_host t_res_host " +
		" where t_res_filesystem.logical_disk_id <= 0 " +
		"       and t_res_share.resource_id = t_res_filesystem.filesystem_id " +
		"       and t_res_share.resource_type =  " + FS +
		"\t      and t_res_host.computer_id = t_res_share.computer_id " +
		"       and (t_res_host.detectable <> 0 " +
		"            or t_res_host.computer_id in (select computer_id from t_stat_computer)) " +
		"       and year(t_res_share.removed_time) <= 1970 " +
		"\t\t  and t_res_host.os_type not in\t" + SONAS;
	
	/**
	 * Groups by every non-constant selected column, so each filesystem per host appears once.
	 */
	private final static String GROUP_NO_LV_FS_MAP = 
		" group by " +
		"      t_res_filesystem.filesystem_id, t_res_filesystem.filesystem_type, " +
		"      t_res_filesystem.mount_point, " +
		"      t_res_host.computer_id, " +
		"      t_res_host.host_name, " +
		"      t_res_host.os_type ";

	/**
	 * Selects disk-less logical disks, with the same chunk and parent exclusions as
	 * NO_DISK_LV_MAP, that do carry a filesystem. A disk without a parent is joined to a
	 * filesystem on itself. A disk with a parent (parent_logdisk_id > 0) is joined to a filesystem
	 * on that parent.
	 */
	private final static String NO_DISK_FSLV_MAP = 
		" select " +
		"        t_res_logical_disk.logical_disk_id, " +
		"        t_res_logical_disk.parent_logdisk_id, " +
		"        t_res_filesystem.filesystem_id, -1, " +
		"        t_res_filesystem.filesystem_type, " +
		"        case when t_res_logical_disk.volgroup_id > 0 then " + 
		"        (select name from t_res_volgroup where volgroup_id = t_res_logical_disk.volgroup_id group by name) " +
		"        else null end volgroup_name, " +
		"        case when t_res_logical_disk.volgroup_id > 0 then " +
		"             (case when (select volgroup_type from t_res_volgroup " +
		"                         where volgroup_id = t_res_logical_disk.volgroup_id group by volgroup_type) is not null " +
		"              then (select volgroup_type from t_res_volgroup " +
		"                    where volgroup_id = t_res_logical_disk.volgroup_id group by volgroup_type) " +
		"              else -1 end) " +
		"        else -1 end volgroup_type, " +
		"         case when t_res_logical_disk.parent_logdisk_id > 0 then " +
		"        (select path from t_res_share where resource_id = t_res_logical_disk.parent_logdisk_id and " +
		"         resource_type = " + LV +
		"         group by path) else t_res_share.path end ld_path, " +
		"        t_res_host.computer_id, " +
		"        t_res_host.host_name, " +
		"        t_res_host.os_type, " +
		VMWareRptUtilities.isVirtualQuery("t_res_host.computer_id") +
		" from t_res_filesystem t_res_filesystem, " +
		"      t_res_logical_disk t_res_logical_disk, " +
		"      t_res_share t_res_share, " +
		"      t_res_host t_res_host " +
		" where t_res_share.resource_id = t_res_logical_disk.logical_disk_id " +
		"       and t_res_share.resource_type = " + LV + 
		"       and t_res_host.computer_id = t_res_share.computer_id " +
		"\t\t  and t_res_host.os_type not in " + SONAS +
		"       and (t_res_host.detectable <> 0 " +
		"            or t_res_host.computer_id in (select computer_id from t_stat_computer)) " + 
		"       and (t_res_logical_disk.logical_disk_id in " +
		"            (select logical_disk_id from t_res_chunk where " + 
		"             logical_disk_id = t_res_share.resource_id and disk_id <= 0 group by logical_disk_id) or " +
		"            t_res_logical_disk.logical_disk_id not in " +
		"            (select logical_disk_id from t_res_chunk)) " +
		"       and t_res_logical_disk.logical_disk_id not in " +
		"          (select parent_logdisk_id from t_res_logical_disk where " + 
		"           parent_logdisk_id > 0 group by parent_logdisk_id) " +
		"       and ((t_res_logical_disk.logical_disk_id = t_res_filesystem.logical_disk_id " +		
		"             and t_res_logical_disk.parent_logdisk_id <= 0) " +		
		"            or (t_res_logical_disk.parent_logdisk_id = t_res_filesystem.logical_disk_id " +
		"                and t_res_logical_disk.parent_logdisk_id > 0)) ";


	/**
	 * Appended after the optional IN clauses, with the same placement rule as the other group-by
	 * fragments.
	 */
	private final static String GROUP_NO_DISK_FSLV_MAP = 
		" group by " +
		"      t_res_filesystem.filesystem_id, t_res_filesystem.filesystem_type, " +
		"      t_res_logical_disk.logical_disk_id, t_res_logical_disk.parent_logdisk_id, " +
		"      t_res_logical_disk.volgroup_id, t_res_share.path, " +
		"      t_res_filesystem.mount_point, " +
		"      t_res_host.computer_id, " +
		"      t_res_host.host_name, " +
		"      t_res_host.os_type ";

	/**
	 * Group-level report helper. Its rpUtil field provides every map builder and per-row
	 * adjustment that the methods below use.
	 */
	private RptStorageSpaceGroup rpGroup;

    public RptStorageSpace(Connection pDBC) {
		super(pDBC);
        tableName = "t_res_storage_subystem+";
		// rpGroup is built from the inherited dbc field, so it runs its own queries on the same
		// connection as this accessor.
		rpGroup = new RptStorageSpaceGroup(dbc);
    }

	/**
	 * Builds the per-disk, per-host list. The pv/lv map is built in stages, and each stage takes
	 * the previous map, so the order createPvLvMap, createParentLVMap, createFSMap matters.
	 * diskMap is derived from that map and vmdiskMap from diskMap, and distributeVMDiskSpace needs
	 * both VM maps. Each accepted row, and each hypervisor clone of it, is prepended, so the list
	 * runs in the reverse of query order. The method returns null when no row is accepted.
	 */
	private RespStorageSpace ssToComputer(GuiReportReq req, int pvResources[], int lvResources[],
										  int fsResources[], boolean distributeSpace) throws GeneralException {
		RespStorageSpace	rssSegment = null;
		RespStorageSpace	rssHead = null;
		HashMap vmfsShareMap = new HashMap();

		HashMap pvlvMap = rpGroup.rpUtil.createPvLvMap(req);
		pvlvMap = rpGroup.rpUtil.createParentLVMap(req, pvlvMap);
		pvlvMap = rpGroup.rpUtil.createFSMap(req, pvlvMap);
		HashMap diskMap = rpGroup.rpUtil.createDiskMap(pvlvMap);
		HashMap vmdiskMap = rpGroup.rpUtil.createVMDiskMap(diskMap);
		HashMap vmFSMap = rpGroup.rpUtil.createVMFSMap(vmfsShareMap);
		HashMap systemMap = rpGroup.rpUtil.createSSMap(req, false);
		vmdiskMap = rpGroup.rpUtil.distributeVMDiskSpace(vmdiskMap, vmFSMap, diskMap, pvlvMap);
		StringBuffer buf = new StringBuffer(1000);
		buf.append(SS_TO_COMPUTER_DISKS);
		// A null pvResources array means no restriction on physical volumes.
		if (pvResources != null) {
			SQLUtil.appendInClause(buf, "t_res_physical_volume.physical_volume_id", pvResources, true, true);
		}
		// Restricts host ids to req.selectedResources when reportSubtype is 12 or the original
		// subtype is 155. isResourceInList is passed through to shape the clause.
		if (req.reportSubtype == 12 || 
			req.reportSubtypeOrig == 155) {
			SQLUtil.appendInClause(buf, "t_res_host.computer_id", req.selectedResources, req.isResourceInList, true);
		}
		// Sorts by subsystem serial number, subsystem type, physical volume id, computer id, host
		// name and os type. Prepending later reverses this order in the returned list.
		buf.append(" order by 1, 2, 3, 9, 10, 11");
		String sqlText = buf.toString();
		setSQLText(sqlText);
		try {
			staticStmt = createStatement();
			stmtPhase = 3;
			resultSet = staticStmt.executeQuery(sqlText);
			// The get helpers take no column index, so within each row the calls must follow the
			// select-list order of SS_TO_COMPUTER_DISKS exactly.
			while (nextResult()) {
				getPhase();
				rssSegment = new RespStorageSpace();
				rssSegment.rssSubsystemSerialNumber = getString(resultSet);
				rssSegment.rssSubsystemType = getShort(resultSet);
				rssSegment.rssPhysicalVolumeID = getInt(resultSet);
				rssSegment.rssManufacturer = getString(resultSet);
				rssSegment.rssModel = getString(resultSet);
				rssSegment.rssSerialNumber = getString(resultSet);
				rssSegment.rssPrimaryDefects = getInt(resultSet);
				rssSegment.rssGrownDefects = getInt(resultSet);
				rssSegment.rssComputerID = getInt(resultSet);
				rssSegment.rssComputer = getString(resultSet);
				rssSegment.rssOSType = getShort(resultSet);
				// capacity and free space come back in 512-byte sectors
				rssSegment.rssDiskSpace = getLong(resultSet) * 512L;
				rssSegment.rssDiskAvailableSpace = getLong(resultSet) * 512L;
				rssSegment.rssSizeOnDisk = getLong(resultSet);
				// When the logical volumes allocated on the disk exceed its reported capacity,
				// capacity is raised to the allocation and nothing is left free. For example,
				// capacity 1000000000 with 1200000000 allocated gives disk space 1200000000 and
				// available 0.
				if (rssSegment.rssDiskSpace < rssSegment.rssSizeOnDisk) {
					rssSegment.rssDiskSpace = rssSegment.rssSizeOnDisk;
					rssSegment.rssDiskAvailableSpace = 0;
				}
				// Available space is capped at disk space, and a negative value is replaced by the
				// full disk space. For example, available -1 with disk 500 becomes 500.
				if (rssSegment.rssDiskSpace < rssSegment.rssDiskAvailableSpace || rssSegment.rssDiskAvailableSpace < 0) {
					rssSegment.rssDiskAvailableSpace = rssSegment.rssDiskSpace;
				}
				// diskMap and vmdiskMap are keyed by MutableInteger physical volume ids, so the
				// plain int is wrapped for the lookups.
				MutableInteger pvID = new MutableInteger(rssSegment.rssPhysicalVolumeID);
				LogicalVolumeInfo disk = (LogicalVolumeInfo) diskMap.get(pvID);
				if (disk != null) {
					rpGroup.rpUtil.setlvSpace(rssSegment, disk);
					// rssLVSpace has just been set by setlvSpace, and available space is
					// recomputed from it and floored at zero. For example, 500 minus 650 gives
					// -150, which becomes 0.
					if (disk.lvResetAvailableSpace) {
						rssSegment.rssDiskAvailableSpace = rssSegment.rssDiskSpace - rssSegment.rssLVSpace;
						if (rssSegment.rssDiskAvailableSpace < 0) {
							rssSegment.rssDiskAvailableSpace = 0;
						}
					}
				}
				// Columns with a positive value become true; 0 or a negative value becomes false.
				short IsVirtual = getShort(resultSet);
				if(IsVirtual > 0) {
					rssSegment.rssIsVirtual = true;
				} else {
					rssSegment.rssIsVirtual = false;
				}
				short IsCorrelated = getShort(resultSet);
				if(IsCorrelated > 0) {
					rssSegment.rssIsCorrelated = true;
				} else {
					rssSegment.rssIsCorrelated = false;
				}
				// flags: bit 2 marks an unknown serial number, bit 1 an unknown manufacturer
				short isUnknown = getShort(resultSet);
				if ((isUnknown & 2) != 0) {
					// An unknown serial number is replaced by the GUI0129T message text. An empty
					// serial number also marks the row unknown but keeps its value.
					rssSegment.rssSerialNumber = MessageLog.getMessageNoID("GUI0129T");
					rssSegment.rssIsUnknown = true;
				} else if (rpGroup.rpUtil.isEmptyString(rssSegment.rssSerialNumber)) { 
					rssSegment.rssIsUnknown = true;
				} else {
					rssSegment.rssIsUnknown = false;
				}
				if ((isUnknown & 1) != 0) {
					rssSegment.rssManufacturer = MessageLog.getMessageNoID("GUI0129T");
				}
			    short IsFibreAttached = getShort(resultSet);
    			if(IsFibreAttached > 0) {
        			rssSegment.rssIsFibreAttached = true;
    			} else {
        			rssSegment.rssIsFibreAttached = false;
    			}
				short IsHypervisor = getShort(resultSet);
				if(IsHypervisor > 0) {
		            rssSegment.rssIsHypervisor = true;
		        } else {
		        	rssSegment.rssIsHypervisor = false;
		        }
				// The path is looked up per computer and physical volume, and a missing path is
				// shown as the GUI0129T message text.
				rssSegment.rssDiskPath = rpGroup.rpUtil.getPathName(rssSegment.rssComputerID, rssSegment.rssPhysicalVolumeID);
				if (rssSegment.rssDiskPath == null) {
					rssSegment.rssDiskPath = MessageLog.getMessageNoID("GUI0129T");
				}
				LogicalVolumeInfo vmDisk = (LogicalVolumeInfo) vmdiskMap.get(pvID);
				if (vmDisk != null) {
					rpGroup.rpUtil.setHypervisorValues(rssSegment, vmDisk);
					// For a directly attached VM disk, the row is reset. Disk space is raised to
					// the VM disk's size only when that size is larger, and available space is
					// then recomputed from rssLVSpace and floored at zero.
					if (vmDisk.lvVMDirectAttach) {
						rpGroup.rpUtil.resetVMDirectAttachDisk(rssSegment);
						if (vmDisk.lvDiskSpace > rssSegment.rssDiskSpace) {
							rssSegment.rssDiskSpace = vmDisk.lvDiskSpace;
							rssSegment.rssDiskAvailableSpace = rssSegment.rssDiskSpace - rssSegment.rssLVSpace;
							if (rssSegment.rssDiskAvailableSpace < 0) {
								rssSegment.rssDiskAvailableSpace = 0;
							}
						}
					} else if (rssSegment.rssHypervisorFSID > 0) {
						// These figures are captured before setHypervisorDiskValues runs, so
						// vmDisk receives the row's own queried space rather than whatever that
						// call leaves in the segment.
						long diskSpace = rssSegment.rssDiskSpace;
						long diskAvailableSpace = rssSegment.rssDiskAvailableSpace;
						rpGroup.rpUtil.setHypervisorDiskValues(rssSegment, vmDisk, false);
						// For bySubtype 152 or 159, the manufacturer shown is the VMFS
						// manufacturer from the VM disk entry.
						if (req.bySubtype == 152 || req.bySubtype == 159) {
							rssSegment.rssManufacturer = vmDisk.lvVMFSManufacturer;
						}
						vmDisk.lvDiskSpace = diskSpace;
						vmDisk.lvDiskAvailableSpace = diskAvailableSpace;
						vmDisk = rpGroup.rpUtil.distributeVMDiskSpace(vmDisk);
						// The distributed share of disk space replaces the row's figures only when
						// the caller asked for distribution.
						if (distributeSpace) {
							rpGroup.rpUtil.setdiskSpace(rssSegment, vmDisk);
						}
						// Each further entry in the lvNext chain becomes a clone of the row that
						// carries that entry's hypervisor values. Clones are added before the row
						// itself, so they end up after it in the prepended list.
						LogicalVolumeInfo vmInfo = vmDisk.lvNext;
						while (vmInfo != null) {
							RespStorageSpace newStructure = (RespStorageSpace) rssSegment.clone();
							rpGroup.rpUtil.setHypervisorDiskValues(newStructure, vmInfo, true);
							if (req.bySubtype == 152 || req.bySubtype == 159) {
								newStructure.rssManufacturer = vmInfo.lvVMFSManufacturer;
							}
							if (distributeSpace) {
								rpGroup.rpUtil.setdiskSpace(newStructure, vmInfo);
							}
							rpGroup.rpUtil.calculateDiskSpace(newStructure, pvlvMap, false);
							rpGroup.rpUtil.identifyExternalStorage(req, newStructure, systemMap, false);
							if (rpGroup.rpUtil.addSegment(req, newStructure)) {
								newStructure.rssNext = rssHead;
								rssHead = newStructure;
							}
							vmInfo = vmInfo.lvNext;
						}
					}
				}
				// Disk space and external-storage identification are settled before addSegment
				// decides whether the row belongs in the report.
				rpGroup.rpUtil.calculateDiskSpace(rssSegment, pvlvMap, false);
				rpGroup.rpUtil.identifyExternalStorage(req, rssSegment, systemMap, false);
				if (rpGroup.rpUtil.addSegment(req, rssSegment)) {
					rssSegment.rssNext = rssHead;
					rssHead = rssSegment;
				}
			}
		} catch (SQLException e) {
			// stmtType is cleared before sqlError handles the exception. The finally block closes
			// the result set and statement on every path, so the shared fields are free for the
			// next query.
			stmtType = 0;
			sqlError(e);
		} finally {
			closeResultSet();
			closeStaticStmt();
		}
		return rssHead;
	}
	
	/**
	 * Turns the values of a deduplication map into a linked list, keeping only the segments that
	 * addSegment accepts. The list order follows HashMap iteration and is therefore unspecified.
	 * ssToFileSystem stores only segments that addSegment already accepted. noDiskToFileSystem
	 * stores rows without that check, so this is the only place its rows are filtered.
	 */
	private RespStorageSpace returnLVFS(GuiReportReq req, HashMap lvfsMap) throws GeneralException {
		RespStorageSpace rssHead = null;
		RespStorageSpace rssSegment = null;
		Collection lvfsCollection = lvfsMap.values();
		Iterator lvfsIterator = lvfsCollection.iterator();
		// The loop runs exactly size() times, one iterator step per map value.
		for(int i=0; i<lvfsMap.size(); i++){
		    rssSegment = (RespStorageSpace)lvfsIterator.next();
		    if (rpGroup.rpUtil.addSegment(req, rssSegment)) {
				rssSegment.rssNext = rssHead;
				rssHead = rssSegment;
			}
		}
		return rssHead;
	}
	
	/**
	 * Builds the per-logical-volume and per-filesystem list for disks with a physical volume. When
	 * the original subtype is 11 or 155 and no logical volumes are selected, it returns null at
	 * once. Without distribution, space comes from fslvMap keyed by the MutableInteger fslvID.
	 * With distribution, it comes from pvlvMap keyed by the String pvlvID. Rows are merged in
	 * diskfslvMap, whose values form the returned list.
	 */
	private RespStorageSpace ssToFileSystem(GuiReportReq req, int lvResources[],
											int fsResources[], boolean distributeSpace) throws GeneralException {
		RespStorageSpace	rssSegment = null;
		RespStorageSpace	rssHead = null;
		if ((req.reportSubtypeOrig == 11 || 
			 req.reportSubtypeOrig == 155) && lvResources == null) {
			return rssHead;
		}
		HashMap fslvMap = new HashMap();
		HashMap diskfslvMap = new HashMap();
		HashMap vmfsShareMap = new HashMap();
		HashMap pvlvMap = rpGroup.rpUtil.createPvLvMap(req);
		pvlvMap = rpGroup.rpUtil.createParentLVMap(req, pvlvMap);
		pvlvMap = rpGroup.rpUtil.createFSMap(req, pvlvMap);
		// fslvMap is built only when space is not distributed, because the other branch reads
		// pvlvMap instead.
		if (!distributeSpace) {
			fslvMap = rpGroup.rpUtil.createFSLVMap(pvlvMap);
		}
		HashMap diskMap = rpGroup.rpUtil.createDiskMap(pvlvMap);
		HashMap vmdiskMap = rpGroup.rpUtil.createVMDiskMap(diskMap);
		HashMap vmfsMap = rpGroup.rpUtil.createVMFSMap(vmfsShareMap);
		HashMap vmlvMap = rpGroup.rpUtil.createVMLVMap();
		HashMap systemMap = rpGroup.rpUtil.createSSMap(req, false);
		HashMap vmfslvMap = rpGroup.rpUtil.distributeVMFSSpace(vmdiskMap, vmfsMap, vmlvMap, pvlvMap);
		StringBuffer buf = new StringBuffer(1000);
		buf.append(SS_TO_LOGICAL_VOLUME);
		if (lvResources != null) {
			SQLUtil.appendInClause(buf, "t_res_logical_disk.logical_disk_id", lvResources, true, true);
		}
		// Unlike ssToComputer, only reportSubtype 12 adds the host restriction here.
		if (req.reportSubtype == 12) {
			SQLUtil.appendInClause(buf, "t_res_host.computer_id", req.selectedResources, req.isResourceInList, true);
		}
		buf.append(GROUP_SS_TO_LOGICAL_VOLUME);
		// Sorts by parent logical disk id, logical disk id and filesystem id. The final list order
		// comes from returnLVFS, not from this sort.
		buf.append(" order by 4, 3, 5 ");
		String sqlText = buf.toString();
		setSQLText(sqlText);
		try {
			staticStmt = createStatement();
			stmtPhase = 3;
			resultSet = staticStmt.executeQuery(sqlText);
			while (nextResult()) {
				getPhase();
				rssSegment = new RespStorageSpace();
				rssSegment.rssSubsystemSerialNumber = getString(resultSet);
				rssSegment.rssSubsystemType = getShort(resultSet);
				rssSegment.rssLogicalVolID = getInt(resultSet);
				rssSegment.rssParentLogicalVolID = getInt(resultSet);
				rssSegment.rssFilesystemID = getInt(resultSet);
				rssSegment.rssFSType = getShort(resultSet);
				rssSegment.rssPhysicalVolumeID = getInt(resultSet);
				rssSegment.rssSerialNumber = getString(resultSet);
				rssSegment.rssManufacturer = getString(resultSet);
				// The manufacturer and model ids are used only as parts of the
				// generateUniqueFSLVid merge key.
				int manufacturer = getInt(resultSet);
				rssSegment.rssModel = getString(resultSet);
				int model = getInt(resultSet);
				rssSegment.rssVolGroupName = getString(resultSet);
				rssSegment.rssVolGroupType = getShort(resultSet);
				rssSegment.rssFSLVPath = getString(resultSet);
				rssSegment.rssComputerID = getInt(resultSet);
				rssSegment.rssComputer = getString(resultSet);
				rssSegment.rssOSType = getShort(resultSet);
				MutableInteger fslvID = rpGroup.rpUtil.generatefslvIdentifier(rssSegment);
				String pvlvID = rpGroup.rpUtil.generatepvlvIdentifier(rssSegment);
				LogicalVolumeInfo lv = null;
				if (distributeSpace) {
				    lv = (LogicalVolumeInfo) pvlvMap.get(pvlvID);
                    if (lv != null) {
                    	rpGroup.rpUtil.setlvSpace(rssSegment, lv);
                    }
				} else {
					lv = (LogicalVolumeInfo) fslvMap.get(fslvID);
		            if (lv != null) {
                        rpGroup.rpUtil.setlvSpace(rssSegment, lv);
                    }
				}
				short IsVirtual = getShort(resultSet);
				if(IsVirtual > 0) {
					rssSegment.rssIsVirtual = true;
				} else {
					rssSegment.rssIsVirtual = false;
				}
				short IsCorrelated = getShort(resultSet);
				if(IsCorrelated > 0) {
					rssSegment.rssIsCorrelated = true;
				} else {
					rssSegment.rssIsCorrelated = false;
				}
				short isUnknown = getShort(resultSet);
				if ((isUnknown & 2) != 0) {
					rssSegment.rssSerialNumber = MessageLog.getMessageNoID("GUI0129T");
					rssSegment.rssIsUnknown = true;
				} else if (rpGroup.rpUtil.isEmptyString(rssSegment.rssSerialNumber)) { 
					rssSegment.rssIsUnknown = true;
				} else {
					rssSegment.rssIsUnknown = false;
				}
				if ((isUnknown & 1) != 0) {
					rssSegment.rssManufacturer = MessageLog.getMessageNoID("GUI0129T");
				}
			    short IsFibreAttached = getShort(resultSet);
    			if(IsFibreAttached > 0) {
        			rssSegment.rssIsFibreAttached = true;
    			} else {
        			rssSegment.rssIsFibreAttached = false;
    			}
    			short IsHypervisor = getShort(resultSet);
				if(IsHypervisor > 0) {
                    rssSegment.rssIsHypervisor = true;
                } else {
                    rssSegment.rssIsHypervisor = false;
                }
				// A hypervisor row whose path is a key in vmfsShareMap, the map passed to
				// createVMFSMap, is marked as shared.
				if (rssSegment.rssIsHypervisor) {
					String hypervisorFS = (String) vmfsShareMap.get(rssSegment.rssFSLVPath);
					if (hypervisorFS != null) {
						rssSegment.rssIsShared = true;
					}
				}
				rssHead = rssSegment;
				// vmfslvMap is keyed by the same String pvlvID used for pvlvMap.
				LogicalVolumeInfo vmlv = (LogicalVolumeInfo) vmfslvMap.get(pvlvID);
				if (vmlv != null) {
					rpGroup.rpUtil.setHypervisorValues(rssSegment, vmlv);
					if (vmlv.lvVMDirectAttach) {
						rpGroup.rpUtil.resetVMDirectAttachDisk(rssSegment);
					} else if (rssSegment.rssHypervisorFSID > 0) {
						rpGroup.rpUtil.setHypervisorDiskValues(rssSegment, vmlv, false);
						if (req.bySubtype == 152 || req.bySubtype == 159) {
							rssSegment.rssManufacturer = vmlv.lvVMFSManufacturer;
						}
						if (distributeSpace) {
							rpGroup.rpUtil.setlvSpace(rssSegment, vmlv);
						}
						LogicalVolumeInfo vmInfo = vmlv.lvNext;
						while (vmInfo != null) {
					    	RespStorageSpace newStructure = (RespStorageSpace) rssSegment.clone();
							rpGroup.rpUtil.setHypervisorDiskValues(newStructure, vmInfo, true);
							if (req.bySubtype == 152 || req.bySubtype == 159) {
								newStructure.rssManufacturer = vmInfo.lvVMFSManufacturer;
							}
							if (distributeSpace) {
								rpGroup.rpUtil.setlvSpace(newStructure, vmInfo);
							}
							rpGroup.rpUtil.identifyExternalStorage(req, newStructure, systemMap, false);
							if (rpGroup.rpUtil.addSegment(req, newStructure)) {
								// Each clone gets its own merge key that includes its
								// rssVMFSDiskID. The first segment with a key is stored. A later
								// one is added into it through accumulateTotal only when
								// distributing, and is dropped otherwise.
								String ssfslvID = 
									rpGroup.rpUtil.generateUniqueFSLVid(newStructure, manufacturer, model, fslvID, newStructure.rssVMFSDiskID);
								RespStorageSpace fslvInfo = (RespStorageSpace) diskfslvMap.get(ssfslvID);
								if (fslvInfo == null) {
									diskfslvMap.put(ssfslvID, newStructure);
								} else if (distributeSpace) {
									rpGroup.rpUtil.accumulateTotal(fslvInfo, newStructure, false, true);
								}
							}
							vmInfo = vmInfo.lvNext;
						}
					}
				}
				rpGroup.rpUtil.identifyExternalStorage(req, rssSegment, systemMap, false);
				// The original row uses the same merge rule as its clones, keyed by its own
				// rssVMFSDiskID.
				if (rpGroup.rpUtil.addSegment(req, rssSegment)) {
					String ssfslvID = rpGroup.rpUtil.generateUniqueFSLVid(rssSegment, manufacturer, model, fslvID, rssSegment.rssVMFSDiskID);
					RespStorageSpace fslvInfo = (RespStorageSpace) diskfslvMap.get(ssfslvID);
					fslvInfo = (RespStorageSpace) diskfslvMap.get(ssfslvID);
					if (fslvInfo == null) {
						diskfslvMap.put(ssfslvID, rssSegment);
					} else if (distributeSpace) {
						rpGroup.rpUtil.accumulateTotal(fslvInfo, rssSegment, false, true);
					}
				}
			}
		} catch (SQLException e) {
			stmtType = 0;
			sqlError(e);
		} finally {
			closeResultSet();
			closeStaticStmt();
		}
		// The returned list is rebuilt from the merged map, so the segments linked while reading
		// rows do not form the result.
		rssHead = returnLVFS(req, diskfslvMap);
		return rssHead;
	}
	
	/**
	 * Runs the three no-disk queries in turn and merges their rows into one map. It returns null
	 * early under the same subtype-11/155 rule as ssToFileSystem. The merge key is fslvID without
	 * distribution and pvlvId with it. The first segment stored under a key, whether from an
	 * earlier row or an earlier query, keeps its place, and later rows with that key are ignored.
	 */
	private RespStorageSpace noDiskToFileSystem(GuiReportReq req, int lvResources[],
												int fsResources[], boolean distributeSpace) throws GeneralException {
		RespStorageSpace rssSegment = null;
		RespStorageSpace rssHead = null;
		if ((req.reportSubtypeOrig == 11 || 
			 req.reportSubtypeOrig == 155) && lvResources == null) {
			return rssHead;
		}
		HashMap fslvMap = new HashMap();
		HashMap diskFSLVMap = new HashMap();
		HashMap pvlvMap = rpGroup.rpUtil.createPvLvMap(req);
		pvlvMap = rpGroup.rpUtil.createParentLVMap(req, pvlvMap);
		pvlvMap = rpGroup.rpUtil.createFSMap(req, pvlvMap);
		if (!distributeSpace) {
			fslvMap = rpGroup.rpUtil.createFSLVMap(pvlvMap);
		}
		// Query 0 lists disk-less logical disks with no filesystem, query 1 lists those carrying a
		// filesystem, and query 2 lists filesystems without a logical disk.
		for (int queryNo = 0; queryNo < 3; queryNo++) {
			StringBuffer buf = new StringBuffer(1000);
			if (queryNo == 0) {
				buf.append(NO_DISK_LV_MAP);
				if (req.reportSubtype == 12) {
					SQLUtil.appendInClause(buf, "t_res_host.computer_id", req.selectedResources, req.isResourceInList, true);
				}
				if (lvResources != null) {
					SQLUtil.appendInClause(buf, "t_res_logical_disk.logical_disk_id", lvResources, true, true);
				} else if (lvResources == null && fsResources != null) {
					buf.append(" and t_res_logical_disk.logical_disk_id <= 0 ");
				}
				buf.append(GROUP_NO_DISK_LV_MAP);
			} else if (queryNo == 1) {
				buf.append(NO_DISK_FSLV_MAP);
				if (req.reportSubtype == 12) {
					SQLUtil.appendInClause(buf, "t_res_host.computer_id", req.selectedResources, req.isResourceInList, true);
				}
				if (lvResources != null) {
					SQLUtil.appendInClause(buf, "t_res_logical_disk.logical_disk_id", lvResources, true, true);
				} else if (lvResources == null && fsResources != null) {
					buf.append(" and t_res_logical_disk.logical_disk_id <= 0 ");
				}
				buf.append(GROUP_NO_DISK_FSLV_MAP);
			} else if (queryNo == 2) {
				buf.append(NO_LV_FS_MAP);
				// The host restriction for subtype 12 takes precedence, and the filesystem or
				// logical-volume restrictions apply only in its absence. A logical-volume-only
				// selection limits filesystem ids to values not above 0.
				if (req.reportSubtype == 12) {
					SQLUtil.appendInClause(buf, "t_res_host.computer_id", req.selectedResources, req.isResourceInList, true);
				} else if (fsResources != null) {
					SQLUtil.appendInClause(buf, "t_res_filesystem.filesystem_id", fsResources, true, true);
				} else if (lvResources != null) {
					buf.append(" and t_res_filesystem.filesystem_id <= 0 ");
				}
				buf.append(GROUP_NO_LV_FS_MAP);
			}
			// In every query, column 2 is the parent logical disk id and column 1 is the logical
			// disk id.
			buf.append(" order by 2, 1 ");
			String sqlText = buf.toString();
			setSQLText(sqlText);
			try {
				staticStmt = createStatement();
				stmtPhase = 3;
				resultSet = staticStmt.executeQuery(sqlText);
				while (nextResult()) {
					getPhase();
					rssSegment = new RespStorageSpace();
					// The read order matches all three select lists, which share the same column
					// layout.
					rssSegment.rssLogicalVolID = getInt(resultSet);
					rssSegment.rssParentLogicalVolID = getInt(resultSet);
					rssSegment.rssFilesystemID = getInt(resultSet);
					rssSegment.rssPhysicalVolumeID = getInt(resultSet);
					rssSegment.rssFSType = getShort(resultSet);
					rssSegment.rssVolGroupName = getString(resultSet);
					rssSegment.rssVolGroupType = getShort(resultSet);
					rssSegment.rssFSLVPath = getString(resultSet);
					rssSegment.rssComputerID = getInt(resultSet);
					rssSegment.rssComputer = getString(resultSet);
					rssSegment.rssOSType = getShort(resultSet);
					short IsVirtual = getShort(resultSet);
					if(IsVirtual > 0) {
						rssSegment.rssIsVirtual = true;
					} else {
						rssSegment.rssIsVirtual = false;
					}
					MutableInteger fslvID = rpGroup.rpUtil.generatefslvIdentifier(rssSegment);
					String pvlvId = rpGroup.rpUtil.generatepvlvIdentifier(rssSegment);
					RespStorageSpace fslvInfo = null;
					LogicalVolumeInfo lvInfo = null;
					if (!distributeSpace) {
						fslvInfo = (RespStorageSpace) diskFSLVMap.get(fslvID);
					} else {
						fslvInfo = (RespStorageSpace) diskFSLVMap.get(pvlvId);
					}
					if (fslvInfo == null) {
						if (!distributeSpace) {
							lvInfo = (LogicalVolumeInfo) fslvMap.get(fslvID);
						} else {
							lvInfo = (LogicalVolumeInfo) pvlvMap.get(pvlvId);
						}
						if (lvInfo != null) {
							// Path type 1 replaces the row's path with the map entry's path name.
							if (lvInfo.lvPathType == 1) {
								rssSegment.rssFSLVPath = lvInfo.lvPathName;
								rssSegment.rssPathType = lvInfo.lvPathType;
							}
							// rssLVSpace is always copied. The other three figures are copied only
							// when they are non-negative, so a negative map value leaves the
							// segment's existing value.
							rssSegment.rssLVSpace = lvInfo.lvSpace;
							if (lvInfo.lvAvailableSpace >= 0) {
								rssSegment.rssFSLVAvailableSpace = lvInfo.lvAvailableSpace;
							}
							if (lvInfo.lvConsumedSpace >= 0) {
								rssSegment.rssFSLVConsumedSpace = lvInfo.lvConsumedSpace;
							}
							if (lvInfo.lvUnavailableSpace >= 0) {
								rssSegment.rssLVUnavailableSpace = lvInfo.lvUnavailableSpace;
							}
						}
						// The segment is stored whether or not a map entry was found. Its
						// inclusion is decided later by returnLVFS.
						if (!distributeSpace) {
							diskFSLVMap.put(fslvID, rssSegment);
						} else {
							diskFSLVMap.put(pvlvId, rssSegment);
						}
					}
				}
			} catch (SQLException e) {
				stmtType = 0;
				sqlError(e);
			} finally {
				closeResultSet();
				closeStaticStmt();
			}
		}
		rssHead = returnLVFS(req, diskFSLVMap);
		return rssHead;
	}

	/**
	 * Dispatches on reportSubtype, then reportType 129, then bySubtype, and returns the chosen
	 * list packed. For example, reportSubtype 74 with bySubtype 158 calls ssToComputer with
	 * distribution on. reportSubtype 11 with reportType 129 and bySubtype 153 calls
	 * noDiskFSLVToGroup with true. Subtypes 11, 145, 155 and 13 go to rpGroup methods. Every other
	 * subtype calls setGroupResources first and then uses a local method.
	 */
	public Serializable getReportData(GuiReportReq req) throws GeneralException {
	    RespStorageSpace rssHead = null;
	    // The resource arrays are computed once, before dispatch, and shared by whichever method
	    // is chosen. A null array means that kind of resource is not restricted.
	    int lvResources[] = rpGroup.setLVResources(req);
	    int pvResources[] = rpGroup.setPVResources(req);
	    int fsResources[] = rpGroup.setFSResources(req);
		int majorSubtype = req.reportSubtype;
	    int minorSubtype = req.bySubtype;
		if (majorSubtype == 11) {
			if (req.reportType == 129) {
				switch (minorSubtype) {
					case 153:
						rssHead = rpGroup.noDiskFSLVToGroup(req, true, lvResources, fsResources);
						break;
					default:
						rssHead = rpGroup.noDiskFSLVToGroup(req, false, lvResources, fsResources);
						break;
				}
			} else {
				switch (minorSubtype) {
					case 153:
						rssHead = rpGroup.FSLVToGroup(req, true, lvResources, fsResources);
						break;
					default:
						rssHead = rpGroup.FSLVToGroup(req, false, lvResources, fsResources);
						break;
				}
			}
		} else if (majorSubtype == 145) {
			// Subtype 145 has no reportType 129 branch. Here bySubtype 152 also selects
			// distributed disk space, which the 155 branch does not do.
			switch (minorSubtype) {
				case 153:
					rssHead = rpGroup.FSLVToGroup(req, true, lvResources, fsResources);
					break;
				case 154:
					rssHead = rpGroup.FSLVToGroup(req, false, lvResources, fsResources);
					break;
				case 152:
				case 158:
				case 159:
					rssHead = rpGroup.diskToGroup(req, pvResources, lvResources, fsResources, true);
					break;
				default:
					rssHead = rpGroup.diskToGroup(req, pvResources, lvResources, fsResources, false);
					break;
			}
		} else if (majorSubtype == 155) {
		 	if (req.reportType == 129) {
		 		switch (minorSubtype) {
					case 153:
						rssHead = rpGroup.noDiskFSLVToGroup(req, true, lvResources, fsResources);
						break;
					default:
						rssHead = rpGroup.noDiskFSLVToGroup(req, false, lvResources, fsResources);
						break;
		 		}
		 	} else {
				switch (minorSubtype) {
					case 153:
						rssHead = rpGroup.FSLVToGroup(req, true, lvResources, fsResources);
						break;
					case 154:
						rssHead = rpGroup.FSLVToGroup(req, false, lvResources, fsResources);
						break;
					case 158:
						rssHead = rpGroup.diskToGroup(req, pvResources, lvResources, fsResources, true);
						break;
					default:
						rssHead = rpGroup.diskToGroup(req, pvResources, lvResources, fsResources, false);
						break;
				}
		 	}
		} else if (majorSubtype == 13) {
		 	if (req.reportType == 129) {
		 		switch (minorSubtype) {
		 			case 153:
		 				rssHead = rpGroup.noDiskFSLVToGroup(req, true, lvResources, fsResources);
		 				break;
		 			default:
		 				rssHead = rpGroup.noDiskFSLVToGroup(req, false, lvResources, fsResources);
		 				break;
		 		}
		 	} else {
				switch (minorSubtype) {
					case 153:
						rssHead = rpGroup.FSLVToGroup(req, true, lvResources, fsResources);
						break;
					case 154:
						rssHead = rpGroup.FSLVToGroup(req, false, lvResources, fsResources);
						break;
					case 158:
					case 159:
						rssHead = rpGroup.diskToGroup(req, pvResources, lvResources, fsResources, true);
						break;
					default:
						rssHead = rpGroup.diskToGroup(req, pvResources, lvResources, fsResources, false);
						break;
				}
		 	}
		} else if (req.reportType != 129) {
			rpGroup.setGroupResources(req);
			// Subtype 73 never uses ssToComputer; bySubtype 153 alone selects distribution.
			if (majorSubtype == 73) {
				switch (minorSubtype) {
					case 153:
						rssHead = ssToFileSystem(req, lvResources, fsResources, true);
						break;
					default:
						rssHead = ssToFileSystem(req, lvResources, fsResources, false);
						break;
				}
			} else if (majorSubtype == 74) {
				switch (minorSubtype) {
					case 152:
					case 158:
					case 159:
						rssHead = ssToComputer(req, pvResources, lvResources, fsResources, true);
						break;
					case 153:
						rssHead = ssToFileSystem(req, lvResources, fsResources, true);
						break;
					case 154:
						rssHead = ssToFileSystem(req, lvResources, fsResources, false);
						break;
					default:
						rssHead = ssToComputer(req, pvResources, lvResources, fsResources, false);
						break;
				}
			} else {
				switch (minorSubtype) {
					case 153:
						rssHead = ssToFileSystem(req, lvResources, fsResources, true);
						break;
					case 154:
						rssHead = ssToFileSystem(req, lvResources, fsResources, false);
						break;
					case 158:
					case 159:
						rssHead = ssToComputer(req, pvResources, lvResources, fsResources, true);
						break;
					default:
						rssHead = ssToComputer(req, pvResources, lvResources, fsResources, false);
						break;
				}
			}
		} else {
			// The no-disk report distributes space only for bySubtype 153.
			rpGroup.setGroupResources(req);
			switch (minorSubtype) {
				case 153:
					rssHead = noDiskToFileSystem(req, lvResources, fsResources, true);
					break;
				default:
					rssHead = noDiskToFileSystem(req, lvResources, fsResources, false); 
					break;
			}	
		}
		RespStorageSpace rssFiltered = rssHead;
		// Filtering runs only when there is a list and the request carries column filters;
		// otherwise the list is returned unchanged.
		if (rssHead != null && req.columnFilters != null) {
			// start with an empty list
			rssFiltered = null;
			ReportFilter filter = new ReportFilter(req, rssHead);
			RespStorageSpace rssNext = rssHead;
			for (RespStorageSpace rssSegment = rssHead; rssSegment != null; rssSegment = rssNext) {
				// rssNext is saved first, because relinking a kept segment overwrites its rssNext.
				rssNext = rssSegment.rssNext;
				// isSelected receives a clone, while the original segment is the one linked into
				// the filtered list. Kept segments are prepended, so the filtered list runs in the
				// reverse of the input order.
				RespStorageSpace rssFilteredSegment = (RespStorageSpace)rssSegment.clone();
				if (filter.isSelected(rssFilteredSegment)) {
					rssSegment.rssNext = rssFiltered;
					rssFiltered = rssSegment;
				}
			}
		}
		Object packedObject = Packer.pack(rssFiltered);
		return (Serializable)packedObject;
	}
}
