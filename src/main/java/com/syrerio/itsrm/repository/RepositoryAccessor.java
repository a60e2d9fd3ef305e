/*
 * Base class that lets subclasses walk a statement's parameters and a row's columns with one
 * running index, colIndex, while recording the kind of statement and the phase in progress so that
 * sqlError can name them. prepareStmt, createStatement, nextResult, getPhase and executeUpdate set
 * the phase. The typed get and set methods read or bind at colIndex and then advance it. The close
 * methods release the result set and the statements and ignore errors on close; stmtType and
 * tableName are not set here and are read only by sqlError.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;

/**
 * Base of the repository table accessors: one connection, the statements in use, the current
 * result set and the column index that the get methods advance. stmtType (0 select, 1 insert,
 * 2 update, 3 delete) and stmtPhase (0 bind, 1 fetch, 3 execute) say where an SQL error arose.
 */
public class RepositoryAccessor {

    private static final String[] STMT_TYPES = { "select", "insert", "update", "delete" };
    /**
     * Indexed by stmtPhase; prepareStmt and createStatement set 2, which names the prepare phase.
     */
    private static final String[] PHASES = { "bind", "fetch", "prepare", "execute" };

    protected Connection dbc;
    protected String tableName;
    protected PreparedStatement selectStmt;
    protected Statement staticStmt;
    protected ResultSet resultSet;
    /**
     * Starts at 1 because JDBC counts columns and parameters from 1; it has to be reset for each
     * new row or statement.
     */
    protected int colIndex = 1;
    protected int stmtType;
    protected int stmtPhase;
    /**
     * Kept only so that sqlError can show it in its message.
     */
    private String sqlText;

    public RepositoryAccessor(Connection dbc) {
        this.dbc = dbc;
    }

    protected PreparedStatement prepareStmt(String sql) throws SQLException {
        sqlText = sql;
        stmtPhase = 2;
        return dbc.prepareStatement(sql);
    }

    protected Statement createStatement() throws SQLException {
        stmtPhase = 2;
        return dbc.createStatement();
    }

    protected void setSQLText(String sql) {
        sqlText = sql;
    }

    /** Moves to the next row of resultSet; the columns are then read from index 1. */
    protected boolean nextResult() throws SQLException {
        return nextResult(resultSet);
    }

    protected boolean nextResult(ResultSet rs) throws SQLException {
        stmtPhase = 1;
        // Reset before the cursor moves, so the first get after a successful next reads column 1.
        colIndex = 1;
        return rs.next();
    }

    /** Starts reading a row that was fetched directly: fetch phase, first column. */
    protected void getPhase() {
        stmtPhase = 1;
        colIndex = 1;
    }

    protected int getInt(ResultSet rs) throws SQLException {
        // Post-increment: reads the current column, then moves on, e.g. getInt, getString and
        // getLong in turn read columns 1, 2 and 3 of a row.
        return rs.getInt(colIndex++);
    }

    protected short getShort(ResultSet rs) throws SQLException {
        return rs.getShort(colIndex++);
    }

    protected long getLong(ResultSet rs) throws SQLException {
        return rs.getLong(colIndex++);
    }

    protected double getDouble(ResultSet rs) throws SQLException {
        return rs.getDouble(colIndex++);
    }

    protected boolean getBoolean(ResultSet rs) throws SQLException {
        return rs.getBoolean(colIndex++);
    }

    /** A string column, trimmed of the padding of CHAR columns; null stays null. */
    protected String getString(ResultSet rs) throws SQLException {
        String s = rs.getString(colIndex++);
        // Trims both ends, e.g. "ABC   " from a CHAR(6) column becomes "ABC".
        return s == null ? null : s.trim();
    }

    /** A time stamp column in milliseconds since 1970; 0 when it is null. */
    protected long getTimestamp(ResultSet rs) throws SQLException {
        Timestamp ts = rs.getTimestamp(colIndex++);
        // A null time stamp gives 0, the same value as the epoch itself.
        return ts == null ? 0 : ts.getTime();
    }

    protected void setInt(PreparedStatement ps, int value) throws SQLException {
        // Binding shares colIndex with the get methods, so colIndex must point at the first
        // parameter before binding starts.
        ps.setInt(colIndex++, value);
    }

    protected void setDouble(PreparedStatement ps, double value) throws SQLException {
        ps.setDouble(colIndex++, value);
    }

    protected void setBoolean(PreparedStatement ps, boolean value) throws SQLException {
        ps.setBoolean(colIndex++, value);
    }

    protected int executeUpdate(PreparedStatement ps) throws SQLException {
        stmtPhase = 3;
        return ps.executeUpdate();
    }

    /** Turns an SQL error into a GeneralException naming the statement, table and phase. */
    protected void sqlError(SQLException se) throws GeneralException {
        TraceLogger.exception(getClass().getName(), "sqlError", se);
        // Codes outside the tables are printed as their number instead of failing, e.g. stmtType 7
        // prints "7".
        String type = stmtType >= 0 && stmtType < STMT_TYPES.length ? STMT_TYPES[stmtType] : String.valueOf(stmtType);
        String phase = stmtPhase >= 0 && stmtPhase < PHASES.length ? PHASES[stmtPhase] : String.valueOf(stmtPhase);
        // Always throws; the message inserts are the statement type, table, phase, SQL state,
        // driver message and the last SQL text recorded.
        throw new GeneralException("GEN0030E", new Object[] { type, tableName, phase,
            String.valueOf(se.getSQLState()), se.getMessage(), sqlText });
    }

    public void closeResultSet() {
        try {
            if (resultSet != null)
                resultSet.close();
        } catch (SQLException e) {
        }
        // Cleared even when close fails, so a later close does nothing.
        resultSet = null;
    }

    public void closeSelect() throws GeneralException {
        closeResultSet();
        // close always returns null, so the field is cleared in the same step.
        selectStmt = close(selectStmt);
    }

    public void closeStaticStmt() {
        closeResultSet();
        staticStmt = close(staticStmt);
    }

    protected static <T extends Statement> T close(T stmt) {
        try {
            if (stmt != null)
                stmt.close();
        } catch (SQLException e) {
        }
        return null;
    }
}
