/*
 * Maps policies and templates to rows of PMAC_POLICY, where FLAG, SCOPE, NAME, VERSION, PATH and
 * SIMPLE_GROUP identify a row, twenty PolicyInfo attributes follow, and POLICY holds the document
 * text. The column-list constants fix the column order, and readInfo, setInfo and setKey must
 * follow that same order, because rows are read and parameters bound by position. query, update
 * and deletePolicy each hold the monitor of the factory's connection for the whole statement and
 * turn SQLException into PolicyStorageException. A null path or group is written as an empty
 * string by blank and read back as null by none, so this class never writes null into those key
 * columns.
 */
package com.ibm.autonomic.policy.pss;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Policy and template rows of table PMAC_POLICY, through the connection of a JDBCDAOFactory.
 * The flag and the handle fields are key columns, the other PolicyInfo attributes one column each.
 */
class JDBCPolicyDAO implements PolicyDAO {

    /**
     * Six parameters in the order setKey binds them: flag, scope, name, version, path, group.
     */
    private static final String KEY = "FLAG = ? AND SCOPE = ? AND NAME = ? AND VERSION = ? AND PATH = ? AND SIMPLE_GROUP = ?";
    private static final String INFO_COLUMNS = "STATE, STATE_CHANGED_DATE, DECISION_NAME, DECISION_TYPE, STATUS, BUSINESS_VALUE, "
            + "MODIFIED_DATE, MODIFIED_BY, LOCKED_DATE, LOCKED_BY, USER_NAME, DESCRIPTION, SPL_SYNTAX, "
            + "USER_ATTRIB1, USER_ATTRIB2, USER_ATTRIB3, USER_ATTRIB4, USER_ATTRIB5, USER_ATTRIB6, USER_ATTRIB7";
    /**
     * Turns each comma into " = ?," and closes the last column, giving "STATE = ?,
     * STATE_CHANGED_DATE = ?, ... USER_ATTRIB7 = ?" with twenty placeholders for setInfo.
     */
    private static final String SET_INFO = INFO_COLUMNS.replace(",", " = ?,") + " = ?";
    /**
     * 6 key columns, 20 info columns and POLICY make 27 columns, so POLICY is column 27 in every
     * SELECT and the last placeholder of the INSERT.
     */
    private static final String COLUMNS = "FLAG, SCOPE, NAME, VERSION, PATH, SIMPLE_GROUP, " + INFO_COLUMNS + ", POLICY";

    private final JDBCDAOFactory factory;

    JDBCPolicyDAO(JDBCDAOFactory factory) {
        this.factory = factory;
    }

    /**
     * Maps null to the empty string for PATH and SIMPLE_GROUP.
     */
    private static String blank(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reverses blank when reading, so an empty PATH or SIMPLE_GROUP becomes null.
     */
    private static String none(String value) {
        return value.length() == 0 ? null : value;
    }

    /**
     * Converts between java.util.Date and the JDBC Timestamp in both directions, keeping null as
     * null.
     */
    private static java.util.Date date(java.sql.Timestamp value) {
        return value == null ? null : new java.util.Date(value.getTime());
    }

    private static java.sql.Timestamp timestamp(java.util.Date value) {
        return value == null ? null : new java.sql.Timestamp(value.getTime());
    }

    private static PolicyInfo readInfo(ResultSet rs) throws SQLException {
        // Positions follow COLUMNS. Column 1 is FLAG, of which only the first character is kept; 2
        // to 6 are the rest of the key; 7 to 26 are the info columns, with 8, 13 and 15 the three
        // timestamps. Column 27, POLICY, is not read here.
        return new PolicyInfo(rs.getString(1).charAt(0), rs.getString(2), rs.getString(3), rs.getString(4),
                none(rs.getString(5)), none(rs.getString(6)), rs.getString(7), date(rs.getTimestamp(8)), rs.getString(9),
                rs.getString(10), rs.getString(11), rs.getString(12), date(rs.getTimestamp(13)), rs.getString(14),
                date(rs.getTimestamp(15)), rs.getString(16), rs.getString(17), rs.getString(18), rs.getString(19),
                rs.getString(20), rs.getString(21), rs.getString(22), rs.getString(23), rs.getString(24), rs.getString(25),
                rs.getString(26));
    }

    /** Sets the INFO_COLUMNS values from the given index on. */
    private static int setInfo(PreparedStatement ps, int i, PolicyInfo info) throws SQLException {
        // Binding order must match INFO_COLUMNS. The returned index is the next free parameter:
        // starting at 1 it returns 21, starting at 7 it returns 27.
        ps.setString(i++, info.getState());
        ps.setTimestamp(i++, timestamp(info.getStateChangedDate()));
        ps.setString(i++, info.getDecisionName());
        ps.setString(i++, info.getDecisionType());
        ps.setString(i++, info.getStatus());
        ps.setString(i++, info.getBusinessValue());
        ps.setTimestamp(i++, timestamp(info.getModifiedDate()));
        ps.setString(i++, info.getModifiedBy());
        ps.setTimestamp(i++, timestamp(info.getLockedDate()));
        ps.setString(i++, info.getLockedBy());
        ps.setString(i++, info.getUserName());
        ps.setString(i++, info.getDescription());
        ps.setString(i++, info.getSplSyntax());
        ps.setString(i++, info.getUserAttrib1());
        ps.setString(i++, info.getUserAttrib2());
        ps.setString(i++, info.getUserAttrib3());
        ps.setString(i++, info.getUserAttrib4());
        ps.setString(i++, info.getUserAttrib5());
        ps.setString(i++, info.getUserAttrib6());
        ps.setString(i++, info.getUserAttrib7());
        return i;
    }

    private static int setKey(PreparedStatement ps, int index, char flag, String scope, String name, String version,
            String path, String group) throws SQLException {
        // The char flag is stored as a one-character string; the method returns the index after
        // the six key parameters.
        ps.setString(index++, String.valueOf(flag));
        ps.setString(index++, scope);
        ps.setString(index++, name);
        ps.setString(index++, version);
        ps.setString(index++, blank(path));
        ps.setString(index++, blank(group));
        return index;
    }

    /** Runs a query and reads its rows as PolicyAndInfo, with or without the text. */
    private ArrayList query(String where, Object[] args, boolean withPolicy) throws PolicyStorageException {
        Connection connection = factory.getConnection();
        synchronized (connection) {
            // where must begin with a space or be empty, because it is appended directly after the
            // table name; no ORDER BY is given, so row order is up to the database.
            try (PreparedStatement ps = connection.prepareStatement("SELECT " + COLUMNS + " FROM PMAC_POLICY" + where)) {
                for (int i = 0; i < args.length; i++) {
                    // Every argument must be a String, since each is cast before binding.
                    ps.setString(i + 1, (String) args[i]);
                }
                ArrayList rows = new ArrayList();
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        // With withPolicy false the text column is still selected but not read,
                        // and the PolicyAndInfo carries null text.
                        rows.add(new PolicyAndInfo(withPolicy ? rs.getString(27) : null, readInfo(rs)));
                    }
                }
                return rows;
            } catch (SQLException e) {
                throw JDBCDAOFactory.sqlError(e);
            }
        }
    }

    /**
     * Same values, order and blank handling as setKey, for passing to query.
     */
    private static Object[] key(char flag, String scope, String name, String version, String path, String group) {
        return new Object[] { String.valueOf(flag), scope, name, version, blank(path), blank(group) };
    }

    /**
     * One routine serves both statement shapes. An insert binds the key first (1-6), then the info
     * (7-26) and the text (27). An update binds the SET values first and the key last: 1-20 info,
     * 21 text, 22-27 key, or the key at 21-26 when withPolicy is false.
     */
    private int update(String sql, PolicyInfo info, String policy, boolean withPolicy, boolean insert) throws PolicyStorageException {
        Connection connection = factory.getConnection();
        synchronized (connection) {
            try (PreparedStatement ps = connection.prepareStatement(sql)) {
                int i = 1;
                if (insert) {
                    i = setKey(ps, i, info.getFlag(), info.getScope(), info.getName(), info.getVersion(), info.getPath(), info.getSimpleGroup());
                }
                i = setInfo(ps, i, info);
                if (withPolicy) {
                    ps.setString(i++, policy);
                }
                if (!insert) {
                    setKey(ps, i, info.getFlag(), info.getScope(), info.getName(), info.getVersion(), info.getPath(), info.getSimpleGroup());
                }
                return ps.executeUpdate();
            } catch (SQLException e) {
                // Only an insert treats an integrity constraint violation (SQLSTATE class 23) as a
                // duplicate handle; in an update the same state is reported as a general SQL
                // error.
                if (insert && e.getSQLState() != null && e.getSQLState().startsWith("23")) {
                    throw new PolicyStorageException(1, "DUPLICATE_HANDLE", new Object[] { info.getPolicyHandle() }, e);
                }
                throw JDBCDAOFactory.sqlError(e);
            }
        }
    }

    public int deletePolicy(char type, String scope, String name, String version, String indicator, String status)
            throws PolicyStorageException {
        Connection connection = factory.getConnection();
        synchronized (connection) {
            // The indicator and status arguments are bound to PATH and SIMPLE_GROUP through
            // setKey. Returns the number of rows removed, 0 when none matched.
            try (PreparedStatement ps = connection.prepareStatement("DELETE FROM PMAC_POLICY WHERE " + KEY)) {
                setKey(ps, 1, type, scope, name, version, indicator, status);
                return ps.executeUpdate();
            } catch (SQLException e) {
                throw JDBCDAOFactory.sqlError(e);
            }
        }
    }

    public int deletePolicies(PolicyInfo[] infos) throws PolicyStorageException {
        int count = 0;
        for (int i = 0; i < infos.length; i++) {
            // Deletes one row at a time, each as a separate statement. The total counts only rows
            // that existed, and a failure stops the loop after the earlier deletes have run.
            count += deletePolicy(infos[i].getFlag(), infos[i].getScope(), infos[i].getName(), infos[i].getVersion(),
                    infos[i].getPath(), infos[i].getSimpleGroup());
        }
        return count;
    }

    public void updatePolicy(PolicyAndInfo policyAndInfo) throws PolicyStorageException {
        // Rewrites all info columns and the text of the row with the info's key; the key columns
        // themselves are never changed.
        checkUpdated(update("UPDATE PMAC_POLICY SET " + SET_INFO + ", POLICY = ? WHERE " + KEY,
                policyAndInfo.getPolicyInfo(), policyAndInfo.getPolicy(), true, false), policyAndInfo.getPolicyInfo());
    }

    public void updatePolicy(PolicyInfo policyInfo) throws PolicyStorageException {
        // Leaves POLICY as it is and rewrites only the info columns.
        checkUpdated(update("UPDATE PMAC_POLICY SET " + SET_INFO + " WHERE " + KEY, policyInfo, null, false, false), policyInfo);
    }

    private static void checkUpdated(int rows, PolicyInfo info) throws PolicyStorageException {
        // A zero count means no row had the handle, which is reported as not found.
        if (rows == 0) {
            throw new PolicyStorageException(1, "POLICY_OR_TEMPLATE_NOT_FOUND", new Object[] { info.getPolicyHandle() });
        }
    }

    public void updatePolicies(PolicyAndInfo[] policyAndInfoColl) throws PolicyStorageException {
        // Each element is its own statement, so a missing handle throws after the earlier elements
        // have been updated.
        for (int i = 0; i < policyAndInfoColl.length; i++) {
            updatePolicy(policyAndInfoColl[i]);
        }
    }

    public void updatePolicies(PolicyInfo[] policyInfoColl) throws PolicyStorageException {
        for (int i = 0; i < policyInfoColl.length; i++) {
            updatePolicy(policyInfoColl[i]);
        }
    }

    public void insertPolicy(PolicyAndInfo policyAndInfo) throws PolicyStorageException {
        // 26 placeholders followed by a comma, plus a final one, make 27, one per column in
        // COLUMNS.
        update("INSERT INTO PMAC_POLICY (" + COLUMNS + ") VALUES (" + "?, ".repeat(26) + "?)",
                policyAndInfo.getPolicyInfo(), policyAndInfo.getPolicy(), true, true);
    }

    public void insertPolicy(PolicyAndInfo[] policyAndInfoColl) throws PolicyStorageException {
        for (int i = 0; i < policyAndInfoColl.length; i++) {
            insertPolicy(policyAndInfoColl[i]);
        }
    }

    public PolicyAndInfo loadPolicy(char type, String scope, String name, String version, String indicator, String status)
            throws PolicyStorageException {
        // Same as findPolicyAndInfo, so a missing row throws rather than returning null.
        return findPolicyAndInfo(type, scope, name, version, indicator, status);
    }

    public PolicyInfo findPolicyInfo(char type, String scope, String name, String version, String indicator, String status)
            throws PolicyStorageException {
        // Reads the text too and drops it; throws when no row matches.
        return findPolicyAndInfo(type, scope, name, version, indicator, status).getPolicyInfo();
    }

    public PolicyAndInfo findPolicyAndInfo(char type, String scope, String name, String version, String indicator,
            String status) throws PolicyStorageException {
        // The key covers every key column, so at most one row is expected; the first is returned.
        ArrayList rows = query(" WHERE " + KEY, key(type, scope, name, version, indicator, status), true);
        if (rows.isEmpty()) {
            throw new PolicyStorageException(1, "POLICY_OR_TEMPLATE_NOT_FOUND",
                    new Object[] { new PolicyHandle(scope, name, version, indicator, status, type) });
        }
        return (PolicyAndInfo) rows.get(0);
    }

    public PolicyInfo findForSavePolicy(char type, String scope, String name, String version, String indicator,
            String status) throws PolicyStorageException {
        return findPolicyInfo(type, scope, name, version, indicator, status);
    }

    public PolicyInfo[] findByUndeployHandle(String type, String scope, String name, String version)
            throws PolicyStorageException {
        // called with scope, name, path and simple group: every version of a policy
        ArrayList rows = query(" WHERE FLAG = 'p' AND SCOPE = ? AND NAME = ? AND PATH = ? AND SIMPLE_GROUP = ?",
                new Object[] { type, scope, blank(name), blank(version) }, false);
        // The results carry no text; the array is empty when no version matches.
        PolicyInfo[] infos = new PolicyInfo[rows.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = ((PolicyAndInfo) rows.get(i)).getPolicyInfo();
        }
        return infos;
    }

    public ArrayList findDeployedPolicyAndInfoByScope(String scope, boolean allowDuplicates) throws PolicyStorageException {
        // Only policies (flag 'p') in state 'deployed' of the scope, each with its text.
        return query(" WHERE FLAG = 'p' AND STATE = 'deployed' AND SCOPE = ?", new Object[] { scope }, true);
    }

    public Collection findByFilter(PolicyFilter[] filters, boolean processDeployed) throws PolicyStorageException {
        ArrayList found = new ArrayList();
        // Reads every row with its text and matches in memory. A row is kept once however many
        // filters match, and with no filters nothing is returned.
        ArrayList rows = query("", new Object[0], true);
        for (int i = 0; i < rows.size(); i++) {
            PolicyAndInfo row = (PolicyAndInfo) rows.get(i);
            for (int j = 0; j < filters.length; j++) {
                if (filters[j].matchPolicy(row.getPolicyInfo())) {
                    found.add(row);
                    break;
                }
            }
        }
        return found;
    }

    public PolicyInfo findSameVersionDeployedPolicy(String type, String scope, String name, String version,
            String currentDeployname) throws PolicyStorageException {
        // called with scope, name, version, path and simple group: another version of that policy that is deployed
        ArrayList rows = query(" WHERE FLAG = 'p' AND STATE = 'deployed' AND SCOPE = ? AND NAME = ? AND VERSION <> ? AND PATH = ? AND SIMPLE_GROUP = ?",
                new Object[] { type, scope, name, blank(version), blank(currentDeployname) }, false);
        // The first matching row without text, or null when none matches.
        return rows.isEmpty() ? null : ((PolicyAndInfo) rows.get(0)).getPolicyInfo();
    }

    /** Descriptions are kept inside the serialized info, without a length limit. */
    public long findDescriptionLength() {
        return -1;
    }
}
