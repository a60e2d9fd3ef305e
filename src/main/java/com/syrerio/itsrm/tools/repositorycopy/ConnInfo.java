/*
 * Holds one database connection's settings, fixed at construction, and derives two values from
 * them: a DBMS type code from the driver class name and a database name from the URL. ImportExport
 * builds one on every Connect from the window's fields.
 */
package com.syrerio.itsrm.tools.repositorycopy;

/**
 * Connection settings of the repository database. The DBMS type selects how table names are
 * qualified: 0 creator.table (Oracle, and any other database with schemas), 1 SQL Server and
 * 2 Sybase database.creator.table, 3 DB2 creator.table.
 */
public class ConnInfo
{
    private String driver;
    private String url;
    private String user;
    private String passwd;
    private String dbts;
    private String creator;
    private String dbClassPath;
    private int dbmsType;

    public ConnInfo(String driver, String url, String user, String passwd, String dbts, String creator,
                    String dbClassPath, int dbmsType)
    {
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.passwd = passwd;
        this.dbts = dbts;
        this.creator = creator;
        this.dbClassPath = dbClassPath;
        this.dbmsType = dbmsType;
    }

    /**
     * DBMS type of a JDBC driver class name.
     */
    public static int getDbmsType(String driver)
    {
        // A null driver becomes an empty string, so it passes none of the tests below and yields
        // 0.
        String d = driver == null ? "" : driver.toLowerCase();
        // The tests run in this order, and the first match wins: com.ibm.db2.jcc.DB2Driver gives
        // 3, net.sourceforge.jtds.jdbc.Driver gives 1, and a name with none of the words, such as
        // an Oracle driver, gives 0.
        if (d.contains("db2")) return 3;
        if (d.contains("sqlserver") || d.contains("jtds")) return 1;
        if (d.contains("sybase")) return 2;
        return 0;
    }

    public String getDriver() { return driver; }
    /**
     * Returns the same field as getDriver; getClassPath and getdbClassPath likewise both return
     * dbClassPath.
     */
    public String getDriverClass() { return driver; }
    public String getClassPath() { return dbClassPath; }
    public String getURL() { return url; }
    public String getUser() { return user; }
    public String getPasswd() { return passwd; }
    public String getDBTS() { return dbts; }
    public String getCreator() { return creator; }
    public String getdbClassPath() { return dbClassPath; }
    public int getDbmsType() { return dbmsType; }

    /**
     * The database name: the last part of the URL's path, before any properties
     * (jdbc:db2://host:50000/TPCDB gives TPCDB, jdbc:h2:./data/repository;MODE=DB2 gives repository).
     */
    public String getDatabase()
    {
        // url must not be null. The text from the first semicolon on is dropped, then whatever
        // follows the later of the last '/' and the last ':' is kept. For example, jdbc:db2:SAMPLE
        // has no slash, so the colon at index 8 gives SAMPLE.
        String name = url.split(";")[0];
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf(':')) + 1);
        return name;
    }
}
