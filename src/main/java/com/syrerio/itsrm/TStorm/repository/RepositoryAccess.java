package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.repository.RepositoryAccessor;

/**
 * Repository accessor of the TStorm tables: the select, static statement and result set of
 * RepositoryAccessor, plus an insert, update and delete statement of its own.
 */
public class RepositoryAccess extends RepositoryAccessor {

    protected PreparedStatement insertStmt;
    protected PreparedStatement updateStmt;
    protected PreparedStatement deleteStmt;

    public RepositoryAccess(Connection dbc) {
        super(dbc);
    }

    /** Binds id to the one marker of selectStmt and runs it into resultSet. */
    protected void execQueryByID(int id) throws SQLException {
        stmtPhase = 0;
        selectStmt.setInt(1, id);
        stmtPhase = 3;
        resultSet = selectStmt.executeQuery();
    }

    public void closeInsert() {
        insertStmt = close(insertStmt);
    }

    public void closeUpdate() {
        updateStmt = close(updateStmt);
    }

    public void closeDelete() {
        deleteStmt = close(deleteStmt);
    }
}
