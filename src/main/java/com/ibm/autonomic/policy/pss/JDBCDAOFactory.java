/*
 * Supplies JDBC-backed policy and non-policy DAOs that share one lazily opened connection through
 * getConnection. The connection is opened from ConfigInfo settings, and the statements of the
 * pmacpolicy.sql resource run on it each time it is opened. close drops the connection so that the
 * next getConnection opens a fresh one.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DAO factory over plain JDBC. The database is named by DATABASE_URL (with DATABASE_USER,
 * DATABASE_PASSWORD and, for drivers that do not register themselves, DATABASE_DRIVER_CLASS);
 * one connection is opened on first use and shared by the DAOs, and the tables of
 * pmacpolicy.sql are created when missing.
 */
public class JDBCDAOFactory implements DAOFactory, Closeable {

    /**
     * Guarded by this object's lock in getConnection and close.
     */
    private Connection connection;

    public PolicyDAO getPolicyDAO() {
        return new JDBCPolicyDAO(this);
    }

    public NonPolicyObjectDAO getNonPolicyObjectDAO() {
        return new JDBCNonPolicyObjectDAO(this);
    }

    synchronized Connection getConnection() throws PolicyStorageException {
        try {
            // A connection that was closed elsewhere is detected and replaced, so callers do not
            // need to reopen it themselves.
            if (connection == null || connection.isClosed()) {
                ConfigInfo config = ConfigInfo.getInstance();
                String driver = config.getProperty(ConfigInfo.DATABASE_DRIVER_CLASS);
                // Loading the class is needed only for drivers that do not register with
                // DriverManager; an empty setting skips it.
                if (driver != null && driver.length() > 0) {
                    Class.forName(driver);
                }
                String url = config.getProperty(ConfigInfo.DATABASE_URL);
                // Only the URL is required; a missing user or password is passed on as null.
                if (url == null) {
                    throw new PolicyStorageException(1, "ERROR_LOADING_CONFIGURATION_FILE", new Object[] { ConfigInfo.DATABASE_URL });
                }
                connection = DriverManager.getConnection(url, config.getProperty(ConfigInfo.DATABASE_USER),
                        config.getProperty(ConfigInfo.DATABASE_PASSWORD));
                // The schema statements run on every new connection, including reopens after
                // close.
                createTables(connection);
            }
            return connection;
        } catch (ConfigInfoException e) {
            throw new PolicyStorageException(1, "ERROR_LOADING_CONFIGURATION_FILE", e);
        } catch (ClassNotFoundException e) {
            throw new PolicyStorageException(1, "CLASS_NOT_FOUND_ERROR", new Object[] { e.getMessage() });
        } catch (SQLException e) {
            throw sqlError(e);
        }
    }

    private static void createTables(Connection connection) throws SQLException, PolicyStorageException {
        String ddl;
        try (InputStream in = JDBCDAOFactory.class.getResourceAsStream("pmacpolicy.sql")) {
            ddl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new PolicyStorageException(1, "IO_ERROR", e);
        }
        try (Statement statement = connection.createStatement()) {
            // Comment lines starting with -- are removed first, so a semicolon inside one does not
            // cut a statement. For "CREATE A; CREATE B;" the split gives two statements and one
            // trailing blank piece, which is skipped.
            String[] statements = ddl.replaceAll("(?m)^--.*$", "").split(";");
            for (int i = 0; i < statements.length; i++) {
                if (statements[i].trim().length() > 0) {
                    statement.execute(statements[i]);
                }
            }
        }
    }

    /**
     * Wraps a driver error as PES_SERVER_ERROR, with the driver's message as argument and the
     * SQLException as cause.
     */
    static PolicyStorageException sqlError(SQLException e) {
        return new PolicyStorageException(1, "PES_SERVER_ERROR", new Object[] { e.getMessage() }, e);
    }

    public synchronized void close() throws IOException {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            throw new IOException(e);
        } finally {
            // Clearing the field in finally means that even a failed close leaves the factory
            // ready to open a new connection on next use.
            connection = null;
        }
    }
}
