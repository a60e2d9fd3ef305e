/*
 * Closes a result set, statement and connection in that order, each in its own try, so a null or a
 * failing close never stops the others.
 */
package com.ibm.tpc.napi.migration.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Closes JDBC objects, ignoring nulls and close failures.
 */
public final class DbUtil
{
    private DbUtil()
    {
    }

    public static void safeClose(final ResultSet rs, final Statement stmt, final Connection conn)
    {
        try { if (rs != null) rs.close(); } catch (Exception ignore) { }
        try { if (stmt != null) stmt.close(); } catch (Exception ignore) { }
        try { if (conn != null) conn.close(); } catch (Exception ignore) { }
    }
}
