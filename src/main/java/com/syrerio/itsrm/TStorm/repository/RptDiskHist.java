/*
 * Answers the disk history report. It builds one select over t_stat_disk_hist, filters it to the
 * request's resources, and turns each row into a RespFSspace. The disk name is the first non-null
 * of three values: the physical volume's display name, the storage extent's element name, or the
 * name of a logical disk of type N. Left joins find these, so a disk with none of them still
 * appears, with a null name. Used space is computed as capacity minus free space.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.TStorm.server.guireq.RespFSspace;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.SQLUtil;

/**
 * The history of the disk capacity report (subtype 28): one row per disk and sample of
 * t_stat_disk_hist (the samples other than the most recent one, statistic_type 3), oldest first,
 * named by the disk's physical volume, storage extent or SONAS NSD.
 */
public class RptDiskHist extends RepositoryAccess implements GuiDataProvider {

    /**
     * The left joins keep every history row; only the logical-disk join has an extra type
     * condition.
     */
    private static final String SELECT = "select h.disk_id, coalesce(p.display_name, e.element_name, l.name),"
        + " h.statistic_time, h.capacity, h.free_space, h.primary_defects, h.grown_defects from t_stat_disk_hist h"
        + " left outer join t_res_physical_volume p on p.physical_volume_id = h.disk_id"
        + " left outer join t_res_storage_extent e on e.storage_extent_id = h.disk_id"
        + " left outer join t_res_logical_disk l on l.logical_disk_id = h.disk_id and l.logical_disk_type = 'N' where h.statistic_type <> '3'";

    public RptDiskHist(Connection dbc) {
        super(dbc);
        tableName = "t_stat_disk_hist";
    }

    public Serializable getReportData(GuiReportReq grr) throws GeneralException {
        if (TraceLogger.enableTrace)
            TraceLogger.entry(RptDiskHist.class.getName(), "getReportData", "grr");
        StringBuffer buf = new StringBuffer(SELECT);
        // The request's resource filter on h.disk_id is appended after the select's existing where
        // condition.
        SQLUtil.appendInClause(buf, "h.disk_id", grr.selectedResources, grr.isResourceInList, true);
        // Ordering by disk, then time, groups each disk's samples with the oldest first.
        buf.append(" order by h.disk_id, h.statistic_time");
        ArrayList<RespFSspace> rows = new ArrayList<RespFSspace>();
        try {
            selectStmt = prepareStmt(buf.toString());
            // Phase 3 is set just before running, as in execQueryByID.
            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
            while (nextResult()) {
                RespFSspace row = new RespFSspace();
                // The getters take no column number and are called in the select's column order:
                // id, name, time, capacity, free space, primary defects, grown defects. Reordering
                // either side shifts every value.
                row.fs_id = getInt(resultSet);
                row.setName(getString(resultSet));
                row.statisticTime = getTimestamp(resultSet);
                row.capacity = getLong(resultSet);
                row.freeSpace = getLong(resultSet);
                // For example, capacity 100 and free space 30 give used space 70.
                row.usedSpace = row.capacity - row.freeSpace;
                row.primaryDefects = getInt(resultSet);
                row.grownDefects = getInt(resultSet);
                rows.add(row);
            }
        } catch (SQLException se) {
            stmtType = 0;
            sqlError(se);
        } finally {
            // The statement is closed whether or not the query failed.
            closeSelect();
        }
        // When nothing matches, the result is an empty array.
        return rows.toArray(new RespFSspace[rows.size()]);
    }
}
