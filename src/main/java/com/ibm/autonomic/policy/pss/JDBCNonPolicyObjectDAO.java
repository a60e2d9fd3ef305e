/*
 * Stores non-policy objects as rows of PMAC_NONPOLICY, keyed by TYPE and SCOPE, with DATA held as
 * a string column. Reads go through query, which binds its arguments as strings in order and turns
 * each row into a NonPolicyObject. Writes go through update, which leaves SQLException to its
 * callers so that insert can tell a key clash apart from other failures. Both hold the monitor of
 * the factory's connection for the whole statement, so calls that get the same connection object
 * run one at a time. When nothing matches, a method returns null or an empty result, or throws
 * NONPOLICY_OBJECT_NOT_FOUND_GENERAL, depending on the method.
 */
package com.ibm.autonomic.policy.pss;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Non-policy object rows of table PMAC_NONPOLICY, keyed by type and scope, through the connection
 * of a JDBCDAOFactory.
 */
class JDBCNonPolicyObjectDAO implements NonPolicyObjectDAO {

    private final JDBCDAOFactory factory;

    JDBCNonPolicyObjectDAO(JDBCDAOFactory factory) {
        this.factory = factory;
    }

    /** Runs a query whose rows are TYPE, SCOPE, DATA; an object always carries its data. */
    private ArrayList query(String where, String[] args, boolean withData) throws PolicyStorageException {
        Connection connection = factory.getConnection();
        synchronized (connection) {
            // The where text is appended straight after the table name, so it must begin with a
            // space or be empty. ORDER BY SCOPE, TYPE makes every result come back grouped by
            // scope.
            try (PreparedStatement ps = connection.prepareStatement("SELECT TYPE, SCOPE, DATA FROM PMAC_NONPOLICY" + where + " ORDER BY SCOPE, TYPE")) {
                for (int i = 0; i < args.length; i++) {
                    // JDBC parameter indexes start at 1, so args[0] fills the first placeholder.
                    ps.setString(i + 1, args[i]);
                }
                ArrayList rows = new ArrayList();
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        rows.add(new NonPolicyObject(rs.getString(1), rs.getString(2), rs.getString(3)));
                    }
                }
                return rows;
            } catch (SQLException e) {
                throw JDBCDAOFactory.sqlError(e);
            }
        }
    }

    /**
     * Returns the affected row count; SQL errors are passed up as SQLException rather than
     * translated here.
     */
    private int update(String sql, String[] args) throws SQLException, PolicyStorageException {
        Connection connection = factory.getConnection();
        synchronized (connection) {
            try (PreparedStatement ps = connection.prepareStatement(sql)) {
                for (int i = 0; i < args.length; i++) {
                    ps.setString(i + 1, args[i]);
                }
                return ps.executeUpdate();
            }
        }
    }

    public NonPolicyObject loadNonPolicyObject(String type, String scope) throws PolicyStorageException {
        // Unlike findNonPolicyObject, a missing row is an error here rather than a null result.
        NonPolicyObject object = findNonPolicyObject(type, scope, true);
        if (object == null) {
            throw new PolicyStorageException(1, "NONPOLICY_OBJECT_NOT_FOUND_GENERAL", new Object[] { new NonPolicyObjectHandle(type, scope) });
        }
        return object;
    }

    public int deleteNonPolicyObject(String type, String scope) throws PolicyStorageException {
        try {
            // Returns 0 rather than failing when no row has that type and scope.
            return update("DELETE FROM PMAC_NONPOLICY WHERE TYPE = ? AND SCOPE = ?", new String[] { type, scope });
        } catch (SQLException e) {
            throw JDBCDAOFactory.sqlError(e);
        }
    }

    public void insertNonPolicyObject(String type, String scope, String data) throws PolicyStorageException {
        try {
            update("INSERT INTO PMAC_NONPOLICY (TYPE, SCOPE, DATA) VALUES (?, ?, ?)", new String[] { type, scope, data });
        } catch (SQLException e) {
            // SQLSTATE class 23 is an integrity constraint violation, reported as an object with
            // the same type and scope already existing; any other failure becomes the factory's
            // general SQL error.
            if (e.getSQLState() != null && e.getSQLState().startsWith("23")) {
                throw new PolicyStorageException(1, "DUPLICATE_NONPOLICY_OBJECT", new Object[] { type, scope }, e);
            }
            throw JDBCDAOFactory.sqlError(e);
        }
    }

    public NonPolicyObject findNonPolicyObject(String type, String scope, boolean withData) throws PolicyStorageException {
        ArrayList rows = query(" WHERE TYPE = ? AND SCOPE = ?", new String[] { type, scope }, withData);
        // TYPE and SCOPE form the key, so at most one row is expected; the first is returned if
        // several come back.
        return rows.isEmpty() ? null : (NonPolicyObject) rows.get(0);
    }

    public String[] findAllScopes() throws PolicyStorageException {
        ArrayList rows = query("", new String[0], false);
        ArrayList scopes = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            String scope = ((NonPolicyObject) rows.get(i)).getScope();
            // Rows arrive sorted by scope, so each scope is kept once, in ascending order; with no
            // rows the array is empty.
            if (!scopes.contains(scope)) {
                scopes.add(scope);
            }
        }
        return (String[]) scopes.toArray(new String[scopes.size()]);
    }

    public void updateNonPolicyObject(NonPolicyObject object) throws PolicyStorageException {
        try {
            // A count of 0 means no row had this type and scope, which is reported as not found
            // instead of silently doing nothing.
            if (update("UPDATE PMAC_NONPOLICY SET DATA = ? WHERE TYPE = ? AND SCOPE = ?",
                    new String[] { object.getData(), object.getType(), object.getScope() }) == 0) {
                throw new PolicyStorageException(1, "NONPOLICY_OBJECT_NOT_FOUND_GENERAL", new Object[] { object.getHandle() });
            }
        } catch (SQLException e) {
            throw JDBCDAOFactory.sqlError(e);
        }
    }

    public ArrayList findPolicyByScope(String scope, boolean withData) throws PolicyStorageException {
        // Every object of the scope, in TYPE order, as NonPolicyObject elements.
        return query(" WHERE SCOPE = ?", new String[] { scope }, withData);
    }
}
