/*
 * Takes the database name from the URL and, of the properties after its colon, reads only
 * currentSchema; the DB2 driver also honours others written there, such as user and password,
 * which this stub drops, so they reach H2 only through the Properties argument.
 */
package com.ibm.db2.jcc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for DB2's JDBC driver (the maker's, not in a public registry under terms this build may
 * use): it takes the DB2 URLs the programs name, jdbc:db2://host:port/database[:currentSchema=S;],
 * and opens the database on H2 instead. The system property db2.h2.url gives the H2 URL, {0}
 * standing for the database name (default jdbc:h2:./data/{0};MODE=DB2;NON_KEYWORDS=VALUE;AUTO_SERVER=TRUE,
 * the repository's folder); host and port are not dialed. Each connection gets the DB2 catalog
 * views the programs read, SYSIBM.SYSVIEWS, SYSIBM.SYSDATAPARTITIONS (one unpartitioned range a
 * table) and SYSCAT.ROUTINES, over H2's information schema, and
 * takes DB2's single-value IN (x not in ''), which H2 only takes in parentheses, and the table
 * alias group (t_group group), which H2 only takes quoted.
 */
public class DB2Driver implements Driver {

    public static final String H2_URL_PROPERTY = "db2.h2.url";
    private static final String DEFAULT_H2_URL = "jdbc:h2:./data/{0};MODE=DB2;NON_KEYWORDS=VALUE;AUTO_SERVER=TRUE";
    private static final String PREFIX = "jdbc:db2:";

    private static final String[] CATALOG = {
        "CREATE SCHEMA IF NOT EXISTS SYSIBM",
        "CREATE OR REPLACE VIEW SYSIBM.SYSVIEWS AS SELECT TABLE_NAME NAME, TABLE_SCHEMA CREATOR, 'Y' VALID,"
            + " CASE IS_UPDATABLE WHEN 'YES' THEN 'N' ELSE 'Y' END READONLY,"
            + " 'CREATE VIEW ' || TABLE_SCHEMA || '.' || TABLE_NAME || ' AS ' || VIEW_DEFINITION TEXT"
            + " FROM INFORMATION_SCHEMA.VIEWS",
        "CREATE OR REPLACE VIEW SYSIBM.SYSDATAPARTITIONS AS SELECT TABLE_SCHEMA TABSCHEMA, TABLE_NAME TABNAME, '' LOWVALUE"
            + " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE'",
        "CREATE SCHEMA IF NOT EXISTS SYSCAT",
        "CREATE OR REPLACE VIEW SYSCAT.ROUTINES AS SELECT ROUTINE_SCHEMA ROUTINESCHEMA, ROUTINE_NAME ROUTINENAME,"
            + " CASE ROUTINE_TYPE WHEN 'FUNCTION' THEN 'F' ELSE 'P' END ROUTINETYPE, 'E' ORIGIN, 'Y' VALID"
            + " FROM INFORMATION_SCHEMA.ROUTINES",
    };

    /** A quoted literal, skipped whole, or IN followed by a single quoted literal (group 1). */
    private static final Pattern SINGLE_VALUE_IN = Pattern.compile("'(?:[^']|'')*'|(?i)\\bin\\s+('(?:[^']|'')*')");

    /** A quoted literal, skipped whole, or the alias group after t_group or before a dot (group 1). */
    private static final Pattern GROUP_ALIAS = Pattern.compile("'(?:[^']|'')*'|(?i)((?<=\\bt_group\\s{1,20})group\\b|\\bgroup(?=\\.))");
    private static final Pattern T_GROUP_GROUP = Pattern.compile("(?i)\\bt_group\\s+group\\b");

    static {
        try {
            DriverManager.registerDriver(new DB2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        // //host:port/database, then :name=value; properties
        String rest = url.substring(PREFIX.length());
        if (rest.startsWith("//"))
            rest = rest.substring(rest.indexOf('/', 2) + 1);
        String database = rest;
        String schema = null;
        int colon = rest.indexOf(':');
        if (colon >= 0) {
            database = rest.substring(0, colon);
            for (String prop : rest.substring(colon + 1).split(";")) {
                int eq = prop.indexOf('=');
                if (eq > 0 && prop.substring(0, eq).trim().equalsIgnoreCase("currentSchema"))
                    schema = prop.substring(eq + 1).trim();
            }
        }
        String h2url = System.getProperty(H2_URL_PROPERTY, DEFAULT_H2_URL).replace("{0}", database);
        Connection c = new org.h2.Driver().connect(h2url, info);
        Statement st = c.createStatement();
        try {
            for (String sql : CATALOG)
                st.execute(sql);
        } finally {
            st.close();
        }
        if (schema != null)
            c.setSchema(schema.toUpperCase());
        return (Connection) translating(c, Connection.class);
    }

    /** The connection or statement, with the SQL handed to its prepare and execute methods made H2's. */
    private static Object translating(Object target, Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            String name = method.getName();
            if (args != null && args.length > 0 && args[0] instanceof String
                    && (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch")))
                args[0] = toH2((String) args[0]);
            try {
                Object result = method.invoke(target, args);
                return name.equals("createStatement") ? translating(result, Statement.class) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    static String toH2(String sql) {
        String out = SINGLE_VALUE_IN.matcher(sql)
            .replaceAll(r -> Matcher.quoteReplacement(r.group(1) == null ? r.group() : "in (" + r.group(1) + ")"));
        if (!T_GROUP_GROUP.matcher(out).find())
            return out;
        return GROUP_ALIAS.matcher(out).replaceAll(r -> Matcher.quoteReplacement(r.group(1) == null ? r.group() : "\"GROUP\""));
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 4;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
