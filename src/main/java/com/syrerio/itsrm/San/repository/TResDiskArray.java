/*
 * Finds a storage subsystem's ID by its name in t_res_storage_subsystem, using the statement,
 * result and error helpers inherited from RepositoryAccessor.
 */
package com.syrerio.itsrm.San.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

/**
 * The disk arrays (storage subsystems) of the repository.
 */
public class TResDiskArray extends RepositoryAccessor {

    public TResDiskArray(Connection dbc) {
        super(dbc);
        tableName = "t_res_storage_subsystem";
    }

    /** The id of the subsystem of that name; -1 when there is none. */
    public int getStorageSubsystem(String name) throws GeneralException {
        try {
            selectStmt = prepareStmt("select subsystem_id from t_res_storage_subsystem where name = ?");
            stmtPhase = 0;
            selectStmt.setString(1, name);
            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
            // Only one row is read, so when names repeat, the first row returned decides; no row
            // gives -1.
            return nextResult() ? getInt(resultSet) : -1;
        } catch (SQLException se) {
            stmtType = 0;
            // If sqlError returns instead of throwing, a failed query also yields -1, just like a
            // missing name. In both cases closeSelect still runs in the finally block.
            sqlError(se);
            return -1;
        } finally {
            closeSelect();
        }
    }
}
