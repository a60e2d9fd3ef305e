/*
 * Finds filesystem IDs by computer and mount point, and builds the resource condition of
 * filesystem reports. prepSelectByMountPoint must run before getByMountPoint, which reuses the
 * statement and closes only its result set. appendInClause is static and only writes SQL text into
 * the buffer.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.Filesystem;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.SQLUtil;

/**
 * The filesystems of the repository (t_res_filesystem).
 */
public class TResFS extends RepositoryAccess {

    public TResFS(Connection dbc) {
        super(dbc);
        tableName = "t_res_filesystem";
    }

    public void prepSelectByMountPoint() throws GeneralException {
        try {
            selectStmt = prepareStmt("SELECT FILESYSTEM_ID FROM T_RES_FILESYSTEM WHERE COMPUTER_ID = ? AND MOUNT_POINT = ?");
        } catch (SQLException e) {
            sqlError(e);
        }
    }

    /** Sets fsID of the filesystem of fs's computer and mount point; false when there is none. */
    public boolean getByMountPoint(Filesystem fs) throws GeneralException {
        try {
            // Binds the computer ID and mount point of fs, then runs the prepared select; fs.fsID
            // is left untouched when nothing matches.
            stmtPhase = 0;
            selectStmt.setInt(1, fs.fsComputerID);
            selectStmt.setString(2, fs.fsMountPoint);
            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
            if (!nextResult())
                return false;
            fs.fsID = getInt(resultSet);
            return true;
        } catch (SQLException e) {
            sqlError(e);
            return false;
        } finally {
            closeResultSet();
        }
    }

    /**
     * Appends the resource selection of a filesystem report: the selected groups on groupColumn
     * when the request selects by group (idSubtype 11), else the selected filesystems on
     * fsColumn.
     */
    public static void appendInClause(StringBuffer buf, String fsColumn, String groupColumn, GuiReportReq grr,
                                      boolean withAnd) {
        // Group selection with no list: for example, withAnd true appends ' and 1 = 1 ', a
        // condition that is always true.
        if (grr.idSubtype == 11 && grr.selectedResources == null) {
            // every group: the join on the group view is the whole condition
            buf.append(withAnd ? " and 1 = 1 " : " 1 = 1 ");
            return;
        }
        // Otherwise SQLUtil gets the group column for subtype 11 and the filesystem column for any
        // other subtype, together with the request's selected resources and its isResourceInList
        // flag.
        SQLUtil.appendInClause(buf, grr.idSubtype == 11 ? groupColumn : fsColumn, grr.selectedResources,
            grr.isResourceInList, withAnd);
    }
}
