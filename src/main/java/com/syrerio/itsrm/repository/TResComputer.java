package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.SQLException;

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
        tableName = "t_res_storage_subsystem";
        return selectShort("select os_type from t_res_storage_subsystem where subsystem_id = ?", id);
    }

    /** The os_type of a computer; 0 when it is not known. */
    public short getOSType(int computerID) throws GeneralException {
        tableName = "t_res_host";
        return selectShort("select os_type from t_res_host where computer_id = ?", computerID);
    }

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
            return 0;
        } finally {
            closeSelect();
        }
    }
}
