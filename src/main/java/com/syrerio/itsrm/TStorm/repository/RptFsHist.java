/*
 * Answers the filesystem history report with one select that joins each t_stat_fs_hist sample to
 * its t_res_filesystem row. The select is filtered by the request and ordered by filesystem, then
 * time. Each row becomes a RespFSspace holding the computer id, filesystem id, mount point as
 * name, sample time, and the used, free and capacity figures as stored.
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

/**
 * The history of the filesystem space report (subtype 28): one row per filesystem and sample
 * of t_stat_fs_hist, oldest first.
 */
public class RptFsHist extends RepositoryAccess implements GuiDataProvider {

    /**
     * The inner join drops samples whose filesystem has no row in t_res_filesystem.
     */
    private static final String SELECT = "select f.computer_id, f.filesystem_id, f.mount_point, h.statistic_time, "
        + "h.used_space, h.free_space, h.capacity from t_stat_fs_hist h, t_res_filesystem f "
        + "where h.filesystem_id = f.filesystem_id";

    public RptFsHist(Connection dbc) {
        super(dbc);
        tableName = "t_stat_fs_hist";
    }

    public Serializable getReportData(GuiReportReq grr) throws GeneralException {
        if (TraceLogger.enableTrace)
            TraceLogger.entry(RptFsHist.class.getName(), "getReportData", "grr");
        StringBuffer buf = new StringBuffer(SELECT);
        // TResFS builds the filter on f.filesystem_id from the request's selection.
        TResFS.appendInClause(buf, "f.filesystem_id", "f.filesystem_id", grr, true);
        // Ordering by filesystem, then time, keeps each filesystem's samples together with the
        // oldest first.
        buf.append(" order by f.filesystem_id, h.statistic_time");
        ArrayList<RespFSspace> rows = new ArrayList<RespFSspace>();
        try {
            selectStmt = prepareStmt(buf.toString());
            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
            while (nextResult()) {
                RespFSspace row = new RespFSspace();
                // Here id holds the computer id and fs_id the filesystem id; the getters follow
                // the select's column order.
                row.id = getInt(resultSet);
                row.fs_id = getInt(resultSet);
                row.setName(getString(resultSet));
                row.statisticTime = getTimestamp(resultSet);
                // Used space is read as stored, not computed from capacity and free space.
                row.usedSpace = getLong(resultSet);
                row.freeSpace = getLong(resultSet);
                row.capacity = getLong(resultSet);
                rows.add(row);
            }
        } catch (SQLException se) {
            stmtType = 0;
            sqlError(se);
        } finally {
            closeSelect();
        }
        // When nothing matches, the result is an empty array.
        return rows.toArray(new RespFSspace[rows.size()]);
    }
}
