/*
 * Static helpers for building and running repository SQL: an in or not-in filter on int IDs, a
 * test for blank text, and the database's current time.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Pieces of SQL text shared by the repository accessors.
 */
public class SQLUtil {

    /**
     * Appends "column in (id, ...)" ("not in" when inList is false), preceded by " and " when
     * withAnd is set. Nothing is appended when ids is null: every row is kept. The ids are ints,
     * written as numbers.
     */
    public static void appendInClause(StringBuffer buf, String column, int[] ids, boolean inList, boolean withAnd) {
        if (ids == null)
            return;
        if (withAnd)
            buf.append(" and ");
        // An empty list selects nothing for "in" and everything for "not in", written as a
        // condition that is always false or always true, because "in ()" is not valid SQL.
        if (ids.length == 0) {
            buf.append(inList ? " 1 = 0 " : " 1 = 1 ");
            return;
        }
        // E.g. column "ID", ids {3, 5}, inList true and withAnd true append " and  ID in (3, 5) ".
        buf.append(' ').append(column).append(inList ? " in (" : " not in (");
        for (int i = 0; i < ids.length; i++)
            buf.append(i == 0 ? "" : ", ").append(ids[i]);
        buf.append(") ");
    }

    /** True for null, empty or blank text. */
    public static boolean isNullString(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The current time of the database. */
    public static Timestamp getTimestamp(Connection dbc) throws SQLException {
        // Reads the time from the database's one-row dummy table, so callers get the database
        // server's clock rather than the JVM's.
        PreparedStatement ps = dbc.prepareStatement("SELECT CURRENT_TIMESTAMP FROM SYSIBM.SYSDUMMY1");
        try {
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getTimestamp(1);
        } finally {
            ps.close();
        }
    }
}
