/*
 * Builds the maps that the storage space report fills its rows from. createPvLvMap must come
 * first: its "disk.logical volume" entries hold chunk bytes, and createFSMap adds each
 * filesystem's used and free space to them. createDiskMap and createFSLVMap then sum those entries
 * by disk and by logical volume. The generate*Identifier methods build the same key from a report
 * row, so a row finds its own entries. The set*, calculate* and accumulate* methods copy the sums
 * onto rows and totals. Queries use the inherited statement helpers and close their statements in
 * finally blocks.
 */
package com.syrerio.itsrm.San.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.syrerio.itsrm.San.common.LogicalVolumeInfo;
import com.syrerio.itsrm.San.server.guireq.RespStorageSpace;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.MutableInteger;
import com.syrerio.itsrm.repository.RepositoryAccessor;

/**
 * Shares the space of disks among logical volumes and filesystems for the storage space reports:
 * the maps of logical volume space on each disk (key "disk.logical volume"), of each disk (key
 * the disk id) and of each logical volume, and the steps that set a row's space from them.
 * Hypervisor (VMFS) sharing has no rows in this repository, so its maps stay empty.
 */
public class RptStorageSpaceUtil extends RepositoryAccessor {

    public RptStorageSpaceUtil(Connection dbc) {
        super(dbc);
        tableName = "t_res_chunk";
    }

    /** The bytes each logical volume takes on each disk (0: on none, disk id 0 or below), from its chunks. */
    public HashMap createPvLvMap(GuiReportReq req) throws GeneralException {
        HashMap map = new HashMap();
        PreparedStatement ps = null;
        try {
            // Null or non-positive disk ids fold into disk 0, since a null comparison is not true
            // and the else branch applies. Bytes are chunk_size times unit_size, summed.
            ps = prepareStmt("select case when disk_id > 0 then disk_id else 0 end, logical_disk_id,"
                + " sum(chunk_size * unit_size) from t_res_chunk"
                + " group by case when disk_id > 0 then disk_id else 0 end, logical_disk_id");
            stmtPhase = 3;
            resultSet = ps.executeQuery();
            while (nextResult()) {
                int pv = getInt(resultSet);
                int lv = getInt(resultSet);
                LogicalVolumeInfo info = new LogicalVolumeInfo();
                info.lvSpace = getLong(resultSet);
                // Grouping makes each key unique; e.g. disk 12 with logical volume 34 gives
                // "12.34".
                map.put(pv + "." + lv, info);
            }
        } catch (SQLException e) {
            sqlError(e);
        } finally {
            closeResultSet();
            close(ps);
        }
        return map;
    }

    /** A child logical volume takes its space through its own chunks, already in the map. */
    public HashMap createParentLVMap(GuiReportReq req, HashMap pvlvMap) {
        // Returns the same map object it was given, not a copy.
        return pvlvMap;
    }

    /**
     * The used and free space of the filesystem on each logical volume of the map; a filesystem on
     * no logical volume, or on one without chunks, gets its own entry, under the key of its row
     * (generatepvlvIdentifier).
     */
    public HashMap createFSMap(GuiReportReq req, HashMap pvlvMap) throws GeneralException {
        PreparedStatement ps = null;
        try {
            ps = prepareStmt("select logical_disk_id, used_space, free_space, filesystem_id from t_res_filesystem");
            stmtPhase = 3;
            resultSet = ps.executeQuery();
            while (nextResult()) {
                int lvID = getInt(resultSet);
                String lv = "." + lvID;
                long used = getLong(resultSet);
                long free = getLong(resultSet);
                // A filesystem with no logical volume keys on its negated filesystem id, the same
                // form generatefslvIdentifier uses; e.g. filesystem 9 gives ".-9". The filesystem
                // id is read only in this case.
                if (lvID <= 0)
                    lv = ".-" + getInt(resultSet);
                boolean none = true;
                for (Iterator it = pvlvMap.entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry) it.next();
                    // The suffix starts with the dot, so ".34" matches "12.34" and "0.34" but not
                    // "12.134". Every disk entry of the volume gets the same used and free space.
                    if (((String) e.getKey()).endsWith(lv)) {
                        LogicalVolumeInfo info = (LogicalVolumeInfo) e.getValue();
                        info.lvConsumedSpace = used;
                        info.lvAvailableSpace = free;
                        none = false;
                    }
                }
                if (none) {
                    LogicalVolumeInfo info = new LogicalVolumeInfo();
                    info.lvConsumedSpace = used;
                    info.lvAvailableSpace = free;
                    // An unmatched filesystem gets a disk-0 entry with no lvSpace, e.g. "0.-9".
                    pvlvMap.put("0" + lv, info);
                }
            }
        } catch (SQLException e) {
            sqlError(e);
        } finally {
            closeResultSet();
            close(ps);
        }
        return pvlvMap;
    }

    /** Each disk's logical volume space, by disk id; its available space is the rest. */
    public HashMap createDiskMap(HashMap pvlvMap) {
        HashMap map = new HashMap();
        for (Iterator it = pvlvMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String key = (String) e.getKey();
            // The part before the dot is the disk id; e.g. "12.34" gives 12.
            MutableInteger pv = new MutableInteger(Integer.parseInt(key.substring(0, key.indexOf('.'))));
            LogicalVolumeInfo disk = (LogicalVolumeInfo) map.get(pv);
            if (disk == null) {
                disk = new LogicalVolumeInfo();
                disk.lvResetAvailableSpace = true;
                map.put(pv, disk);
            }
            // E.g. "12.34" at 100 and "12.35" at 50 give disk 12 an lvSpace of 150.
            disk.lvSpace += ((LogicalVolumeInfo) e.getValue()).lvSpace;
        }
        return map;
    }

    /** Each logical volume's space over all its disks, by logical volume id. */
    public HashMap createFSLVMap(HashMap pvlvMap) {
        HashMap map = new HashMap();
        for (Iterator it = pvlvMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String key = (String) e.getKey();
            // The part after the dot is the logical volume key; e.g. "0.-9" gives -9.
            MutableInteger lv = new MutableInteger(Integer.parseInt(key.substring(key.indexOf('.') + 1)));
            LogicalVolumeInfo part = (LogicalVolumeInfo) e.getValue();
            LogicalVolumeInfo info = (LogicalVolumeInfo) map.get(lv);
            if (info == null) {
                info = new LogicalVolumeInfo();
                // Used and free space come from the first entry seen. createFSMap set the same
                // values on every entry of a volume, so any entry serves.
                info.lvAvailableSpace = part.lvAvailableSpace;
                info.lvConsumedSpace = part.lvConsumedSpace;
                map.put(lv, info);
            }
            // Summed over disks; e.g. "12.34" at 100 and "13.34" at 40 give volume 34 an lvSpace
            // of 140.
            info.lvSpace += part.lvSpace;
        }
        return map;
    }

    public HashMap createVMDiskMap(HashMap diskMap) {
        return new HashMap();
    }

    public HashMap createVMFSMap(HashMap vmfsShareMap) {
        return new HashMap();
    }

    public HashMap createVMLVMap() {
        return new HashMap();
    }

    /** The subsystems of the repository, by serial number. */
    public HashMap createSSMap(GuiReportReq req, boolean all) throws GeneralException {
        HashMap map = new HashMap();
        PreparedStatement ps = null;
        try {
            // Rows without a serial number are skipped, and if two rows share a serial number, the
            // later one overwrites the earlier.
            ps = prepareStmt("select serial_number, subsystem_id from t_res_storage_subsystem where serial_number is not null");
            stmtPhase = 3;
            resultSet = ps.executeQuery();
            while (nextResult())
                map.put(getString(resultSet), new MutableInteger(getInt(resultSet)));
        } catch (SQLException e) {
            sqlError(e);
        } finally {
            closeResultSet();
            close(ps);
        }
        return map;
    }

    public HashMap distributeVMDiskSpace(HashMap vmdiskMap, HashMap vmFSMap, HashMap diskMap, HashMap pvlvMap) {
        // Returns its first argument unchanged.
        return vmdiskMap;
    }

    public LogicalVolumeInfo distributeVMDiskSpace(LogicalVolumeInfo vmDisk) {
        return vmDisk;
    }

    public HashMap distributeVMFSSpace(HashMap vmdiskMap, HashMap vmfsMap, HashMap vmlvMap, HashMap pvlvMap) {
        return new HashMap();
    }

    /** The key of a row's logical volume, or of its filesystem (negative) where it has none. */
    public MutableInteger generatefslvIdentifier(RespStorageSpace rss) {
        // E.g. logical volume 34 gives 34, while no volume (0 or below) with filesystem 9 gives
        // -9.
        return new MutableInteger(rss.rssLogicalVolID > 0 ? rss.rssLogicalVolID : -rss.rssFilesystemID);
    }

    /** The disk (0: none) and the key of the row's logical volume or filesystem (generatefslvIdentifier). */
    public String generatepvlvIdentifier(RespStorageSpace rss) {
        // Disk ids below 0 become 0, as createPvLvMap folds them, so row keys line up with the map
        // keys.
        return Math.max(rss.rssPhysicalVolumeID, 0) + "." + generatefslvIdentifier(rss);
    }

    /** One key for a logical volume or filesystem on one kind of subsystem volume. */
    public String generateUniqueFSLVid(RespStorageSpace rss, int manufacturer, int model, MutableInteger fslvID, int vmfsDiskID) {
        // Joins computer, volume key, manufacturer, model, subsystem serial and hypervisor disk id
        // with dots, so rows that differ in any of these get different keys.
        return rss.rssComputerID + "." + fslvID + "." + manufacturer + "." + model + "." + rss.rssSubsystemSerialNumber
            + "." + vmfsDiskID;
    }

    public void setlvSpace(RespStorageSpace rss, LogicalVolumeInfo lv) {
        rss.rssLVSpace = lv.lvSpace;
        // Negative values (-1, not known) leave the row's earlier value in place.
        if (lv.lvAvailableSpace >= 0)
            rss.rssFSLVAvailableSpace = lv.lvAvailableSpace;
        if (lv.lvConsumedSpace >= 0)
            rss.rssFSLVConsumedSpace = lv.lvConsumedSpace;
        if (lv.lvUnavailableSpace >= 0)
            rss.rssLVUnavailableSpace = lv.lvUnavailableSpace;
    }

    public void setdiskSpace(RespStorageSpace rss, LogicalVolumeInfo disk) {
        // Both values are copied as they are, with no unset check.
        rss.rssDiskSpace = disk.lvDiskSpace;
        rss.rssDiskAvailableSpace = disk.lvDiskAvailableSpace;
    }

    /** A disk row with no logical volume space found yet takes the sum of its volumes in pvlvMap. */
    public void calculateDiskSpace(RespStorageSpace rss, HashMap pvlvMap, boolean group) {
        // A row whose space is already set is left alone; otherwise all entries of its disk are
        // added up.
        if (rss.rssLVSpace > 0)
            return;
        // The trailing dot keeps disk 12 from matching other disks, so it matches "12.34" but not
        // "120.34".
        String pv = rss.rssPhysicalVolumeID + ".";
        for (Iterator it = pvlvMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            if (((String) e.getKey()).startsWith(pv))
                rss.rssLVSpace += ((LogicalVolumeInfo) e.getValue()).lvSpace;
        }
    }

    /** A row on a volume of a subsystem that the repository knows is correlated to it. */
    public void identifyExternalStorage(GuiReportReq req, RespStorageSpace rss, HashMap systemMap, boolean group) {
        // Only a row whose serial number the subsystem map holds is marked; other rows keep their
        // flag.
        if (rss.rssSubsystemSerialNumber != null && systemMap.containsKey(rss.rssSubsystemSerialNumber))
            rss.rssIsCorrelated = true;
    }

    public boolean addSegment(GuiReportReq req, RespStorageSpace rss) {
        // Rows without a positive computer id are not added.
        return rss.rssComputerID > 0;
    }

    public void accumulateTotal(RespStorageSpace total, RespStorageSpace rss, boolean disk, boolean lv) {
        // The flags choose which sums a row adds to: the disk fields, the logical volume space, or
        // both.
        if (disk) {
            total.rssDiskSpace += rss.rssDiskSpace;
            total.rssDiskAvailableSpace += rss.rssDiskAvailableSpace;
        }
        if (lv)
            total.rssLVSpace += rss.rssLVSpace;
    }

    public boolean isEmptyString(String s) {
        // Null, empty and whitespace-only strings all count as empty.
        return s == null || s.trim().length() == 0;
    }

    /** The path of a disk on a computer, from its device access rows. */
    public String getPathName(int computerID, int diskID) throws GeneralException {
        PreparedStatement ps = null;
        String path = null;
        try {
            ps = prepareStmt("select da.path from t_res_dev_access da, t_res_controller c where da.device_id = ?"
                + " and da.controller_id = c.controller_id and c.computer_id = ? and da.path is not null");
            ps.setInt(1, diskID);
            ps.setInt(2, computerID);
            stmtPhase = 3;
            resultSet = ps.executeQuery();
            // Only the first path found is used; the result is null when the disk has none on that
            // computer.
            if (nextResult())
                path = getString(resultSet);
        } catch (SQLException e) {
            sqlError(e);
        } finally {
            closeResultSet();
            close(ps);
        }
        return path;
    }

    public void setHypervisorValues(RespStorageSpace rss, LogicalVolumeInfo vm) {
        // Only the flag is set, and vm's values are not read.
        rss.rssIsHypervisor = true;
    }

    public void setHypervisorDiskValues(RespStorageSpace rss, LogicalVolumeInfo vm, boolean copy) {
        // The row is shared when the caller says so or when another entry is chained behind vm.
        rss.rssIsShared = copy || vm.lvNext != null;
    }

    public void resetVMDirectAttachDisk(RespStorageSpace rss) {
        rss.rssHypervisorFSID = 0;
        rss.rssVMFSDiskID = 0;
    }

    /**
     * Close failures are swallowed, so cleanup in a finally block never throws from here.
     */
    private static void close(PreparedStatement ps) {
        try {
            if (ps != null)
                ps.close();
        } catch (SQLException e) {
        }
    }
}
