/*
 * Lists the computers and device paths that reach a disk by joining t_res_dev_access with
 * t_res_controller on the controller ID. The select is prepared and closed on each call.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.Share;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The disk statistics and the host paths to the disks (t_stat_disk, t_res_dev_access).
 */
public class TStatDisk extends RepositoryAccess {

    public TStatDisk(Connection dbc) {
        super(dbc);
        tableName = "t_res_dev_access";
    }

    /**
     * The paths of the computers to a subsystem disk or managed disk, linked through next (the
     * first by computer and path); null when no computer reaches it.
     */
    public Share selectHostPaths(int diskID, boolean isStorageSubsystemDisk, boolean isSVCMdisk) throws GeneralException {
        Share head = null, last = null;
        try {
            selectStmt = prepareStmt("select c.computer_id, da.path from t_res_dev_access da, t_res_controller c"
                + " where da.controller_id = c.controller_id and da.device_id = ? order by 1, 2");
            execQueryByID(diskID);
            while (nextResult()) {
                Share s = new Share();
                s.computerID = getInt(resultSet);
                s.path = getString(resultSet);
                // Appending at the tail keeps the query order: for example, rows (2, a), (2, b),
                // (5, a) give 2:a -> 2:b -> 5:a, so the head is the lowest computer ID with its
                // lowest path. If sqlError returns on a failure, the rows read so far are still
                // returned.
                if (head == null)
                    head = s;
                else
                    last.next = s;
                last = s;
            }
        } catch (SQLException se) {
            stmtType = 0;
            sqlError(se);
        } finally {
            closeSelect();
        }
        return head;
    }
}
