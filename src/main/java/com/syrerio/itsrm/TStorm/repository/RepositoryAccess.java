/*
 * Extends RepositoryAccessor with insert, update and delete statements and helpers for the TStorm
 * tables. delete prepares, runs and always closes its own statement. execQueryByID expects
 * selectStmt to be prepared already with exactly one parameter. getIdentifier is static and works
 * on a given connection, reserving a block of ids by raising LAST_ID for a kind.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.common.GeneralException;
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
        // stmtPhase records the step in progress: 0 while binding and 3 while running, the same
        // value the report classes set before executeQuery.
        stmtPhase = 0;
        selectStmt.setInt(1, id);
        stmtPhase = 3;
        // The caller reads and closes resultSet.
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

    /** Deletes the rows of the table that the where clause (" where ...") selects. */
    public void delete(String table, String whereClause) throws GeneralException {
        tableName = table;
        stmtType = 3;
        try {
            // The where clause is appended exactly as given, so it must start with a space; a
            // clause with no condition leaves the delete unrestricted.
            deleteStmt = prepareStmt("DELETE FROM " + table + whereClause);
            executeUpdate(deleteStmt);
        } catch (SQLException e) {
            // SQL errors go to sqlError, and the finally block closes the statement in every case.
            sqlError(e);
        } finally {
            closeDelete();
        }
    }

    /**
     * Reserves count new identifiers of a kind (1: user-defined objects such as schedules and
     * groups) in T_IDENTIFIER, on the caller's connection, and returns the first of them.
     */
    public static int getIdentifier(int kind, int count, Connection dbc) throws GeneralException {
        try {
            // Adds count to LAST_ID first; an update of zero rows means the kind has no row yet.
            PreparedStatement ps = dbc.prepareStatement("UPDATE T_IDENTIFIER SET LAST_ID = LAST_ID + ? WHERE KIND = ?");
            ps.setInt(1, count);
            ps.setInt(2, kind);
            int rows = ps.executeUpdate();
            ps.close();
            // On the first use of a kind, ids start at 1 and LAST_ID is stored as count; for
            // example, count 5 reserves 1 to 5.
            if (rows == 0) {
                ps = dbc.prepareStatement("INSERT INTO T_IDENTIFIER (KIND, LAST_ID) VALUES (?, ?)");
                ps.setInt(1, kind);
                ps.setInt(2, count);
                ps.executeUpdate();
                ps.close();
                return 1;
            }
            // The raised value is read back on the same connection.
            ps = dbc.prepareStatement("SELECT LAST_ID FROM T_IDENTIFIER WHERE KIND = ?");
            ps.setInt(1, kind);
            java.sql.ResultSet rs = ps.executeQuery();
            rs.next();
            int last = rs.getInt(1);
            ps.close();
            // LAST_ID now marks the end of the block, so the first reserved id is last - count +
            // 1. For example, LAST_ID 10 raised by 5 to 15 returns 11, reserving 11 to 15.
            return last - count + 1;
        } catch (SQLException e) {
            // Any SQL failure becomes SRV0006E carrying the driver's message.
            throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
        }
    }
}
