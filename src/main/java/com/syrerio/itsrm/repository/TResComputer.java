/*
 * Answers small lookups about hosts and storage subsystems and lists the NetApp filers of a quota
 * job, using the RepositoryAccessor fields and helpers. Every method sets tableName to the table
 * it reads, prepares selectStmt, runs it into resultSet and calls closeSelect in finally, so no
 * statement outlives the call. On SQLException, stmtType is set to 0 before sqlError.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.Nas.common.NasFiler;
import com.syrerio.itsrm.TStorm.common.Domain;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The computers and subsystems that hold resources (t_res_host, t_res_storage_subsystem).
 */
public class TResComputer extends RepositoryAccessor {

    public TResComputer(Connection dbc) {
        super(dbc);
        tableName = "t_res_host";
    }

    /** The os_type of a storage subsystem; 0 when the id is no subsystem. */
    public short getStorageSubsystemType(int id) throws GeneralException {
        // Set before each query because one object serves several tables.
        tableName = "t_res_storage_subsystem";
        return selectShort("select os_type from t_res_storage_subsystem where subsystem_id = ?", id);
    }

    /** The os_type of a computer; 0 when it is not known. */
    public short getOSType(int computerID) throws GeneralException {
        tableName = "t_res_host";
        return selectShort("select os_type from t_res_host where computer_id = ?", computerID);
    }

    /**
     * The NetApp filers that the NetApp quota job of the schedule covers: the filers named in
     * T_RES_ATTRIBUTE for the schedule (attribute type 75), or all of them (resource type 13),
     * with their domain; linked through nfNext, null for none.
     */
    public NasFiler selectNetAppInQuotaJob(int scheduleID) throws GeneralException {
        tableName = "t_res_host";
        NasFiler head = null;
        try {
            // Hosts of OS type ONTAP qualify when a T_RES_ATTRIBUTE row for the schedule either
            // has resource type 13 or names the host itself. The outer joins keep hosts that have
            // no statistics or domain row.
            selectStmt = prepareStmt("SELECT h.COMPUTER_ID, h.HOST_NAME, d.DOMAIN_ID, d.NAME FROM T_RES_HOST h"
                + " LEFT OUTER JOIN T_STAT_COMPUTER c ON c.COMPUTER_ID = h.COMPUTER_ID"
                + " LEFT OUTER JOIN T_RES_DOMAIN d ON d.DOMAIN_ID = c.DOMAIN_ID"
                + " WHERE h.OS_TYPE = ? AND EXISTS (SELECT 1 FROM T_RES_ATTRIBUTE a WHERE a.ATTRIBUTE_ID = ?"
                + " AND a.ATTRIBUTE_TYPE = ? AND (a.RESOURCE_TYPE = ? OR a.RESOURCE_ID = h.COMPUTER_ID))"
                + " ORDER BY h.COMPUTER_ID DESC");
            stmtPhase = 0;
            selectStmt.setShort(1, Constants.OS_TYPE_ONTAP);
            selectStmt.setInt(2, scheduleID);
            selectStmt.setString(3, "75");
            selectStmt.setShort(4, (short) 13);
            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
            while (nextResult()) {
                NasFiler filer = new NasFiler();
                filer.nfComputerID = getInt(resultSet);
                filer.nfName = getString(resultSet);
                int domainID = getInt(resultSet);
                // A null domain ID, from an unmatched outer join, leaves nfDomain null.
                if (!resultSet.wasNull()) {
                    filer.nfDomain = new Domain();
                    filer.nfDomain.domID = domainID;
                    filer.nfDomain.domName = getString(resultSet);
                }
                // Rows come in descending computer ID and each is put in front, so the list ends
                // up ascending: IDs 9, 4, 2 give 2, 4, 9.
                filer.nfNext = head;
                head = filer;
            }
        } catch (SQLException se) {
            stmtType = 0;
            sqlError(se);
        } finally {
            closeSelect();
        }
        return head;
    }

    /**
     * Returns the first row's short column, or 0 when no row matches; callers cannot tell a stored
     * 0 from a missing row.
     */
    private short selectShort(String sql, int id) throws GeneralException {
        try {
            selectStmt = prepareStmt(sql);
            stmtPhase = 0;
            selectStmt.setInt(1, id);
            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
            return nextResult() ? getShort(resultSet) : 0;
        } catch (SQLException se) {
            stmtType = 0;
            sqlError(se);
            // Reached only if sqlError returns instead of throwing.
            return 0;
        } finally {
            closeSelect();
        }
    }
}
