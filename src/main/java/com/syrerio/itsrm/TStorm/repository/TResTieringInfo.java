/*
 * Reads the easy tier setting and status of one subsystem entity from t_res_tiering_info into a
 * TieringInfo. Each call prepares, runs and closes its own select.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.TieringInfo;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The tiering state of subsystem volumes and pools (t_res_tiering_info).
 */
public class TResTieringInfo extends RepositoryAccess {

    public TResTieringInfo(Connection dbc) {
        super(dbc);
        tableName = "t_res_tiering_info";
    }

    /** The tiering state of an entity (volume, disk or pool) of a subsystem; null when none is kept. */
    public TieringInfo getTieringInfo(int subsystemID, int entityID) throws GeneralException {
        try {
            selectStmt = prepareStmt("select easy_tier, easy_tier_status from t_res_tiering_info"
                + " where subsystem_id = ? and entity_id = ?");
            stmtPhase = 0;
            selectStmt.setInt(1, subsystemID);
            selectStmt.setInt(2, entityID);
            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
            // Only the first row for the subsystem and entity pair is read. A missing pair returns
            // null, and so does a failure if sqlError returns.
            if (!nextResult())
                return null;
            TieringInfo ti = new TieringInfo();
            // Both columns are kept as strings, read in select order.
            ti.easyTier = getString(resultSet);
            ti.easyTierStatus = getString(resultSet);
            return ti;
        } catch (SQLException se) {
            stmtType = 0;
            sqlError(se);
            return null;
        } finally {
            closeSelect();
        }
    }
}
