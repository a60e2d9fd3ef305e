/*
 * Reads, inserts, updates and deletes thin provisioning profile rows. Every public method funnels
 * into select or update, which get a connection through open and release it through close. A
 * connection the caller passes is used and left open for the caller. A connection taken from the
 * server pool is returned after the statement, whether or not the statement succeeded.
 */
package com.ibm.tpc.planner.thinprovisioning;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import com.syrerio.itsrm.server.Server;

/**
 * Repository access for thin provisioning profiles (table T_THIN_PROV_PROFILE). Each method uses
 * the given connection, or a pooled server connection when it is null.
 */
public class ThinProvisioningProfileDBHelper {

    private static final String SELECT = "SELECT NAME, DESCRIPTION, SYSTEM_DEFINED FROM T_THIN_PROV_PROFILE";

    /**
     * A checked Exception is thrown when the pool hands back null, so later steps never see a null
     * connection.
     */
    private static Connection open(Connection dbc) throws Exception {
        if (dbc != null)
            return dbc;
        dbc = Server.getConnection();
        if (dbc == null)
            throw new Exception("No repository connection");
        return dbc;
    }

    /**
     * This tests the connection the caller passed, not the one used, so only a pooled connection
     * goes back to the server.
     */
    private static void close(Connection given, Connection used) {
        if (given == null)
            Server.returnConnection(used);
    }

    private static ArrayList<ThinProvisioningProfile> select(Connection dbc, String name) throws Exception {
        Connection c = open(dbc);
        try {
            // A null name lists all profiles sorted by NAME. A given name adds a single-name
            // filter with no ordering.
            PreparedStatement ps = c.prepareStatement(name == null ? SELECT + " ORDER BY NAME" : SELECT + " WHERE NAME = ?");
            try {
                if (name != null)
                    ps.setString(1, name);
                ResultSet rs = ps.executeQuery();
                ArrayList<ThinProvisioningProfile> list = new ArrayList<ThinProvisioningProfile>();
                while (rs.next()) {
                    ThinProvisioningProfile p = new ThinProvisioningProfile(rs.getString(1), rs.getString(2));
                    // The column is read as a short, and any nonzero value counts as system
                    // defined.
                    p.setSystemDefined(rs.getShort(3) != 0);
                    list.add(p);
                }
                return list;
            } finally {
                ps.close();
            }
        } finally {
            close(dbc, c);
        }
    }

    /**
     * Values bind to the placeholders by position with setObject. The changed row count is
     * returned, and the public methods drop it.
     */
    private static int update(Connection dbc, String sql, Object... values) throws Exception {
        Connection c = open(dbc);
        try {
            PreparedStatement ps = c.prepareStatement(sql);
            try {
                for (int i = 0; i < values.length; i++)
                    ps.setObject(i + 1, values[i]);
                return ps.executeUpdate();
            } finally {
                ps.close();
            }
        } finally {
            close(dbc, c);
        }
    }

    public static ArrayList<ThinProvisioningProfile> getAllThinProvisioningProfiles(Connection dbc) throws Exception {
        return select(dbc, null);
    }

    /** The profile with that name, or null. */
    public static ThinProvisioningProfile getThinProvisioningProfile(Connection dbc, String name) throws Exception {
        ArrayList<ThinProvisioningProfile> list = select(dbc, name);
        // A missing name gives null. If several rows share the name, the first is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    public static void addThinProvisioningProfile(Connection dbc, ThinProvisioningProfile p) throws Exception {
        // The flag is written as a short 1 or 0, matching how select reads it back.
        update(dbc, "INSERT INTO T_THIN_PROV_PROFILE (NAME, DESCRIPTION, SYSTEM_DEFINED) VALUES (?, ?, ?)",
               p.getName(), p.getDesc(), Short.valueOf((short) (p.isSystemDefined() ? 1 : 0)));
    }

    public static void editThinProvisioningProfile(Connection dbc, ThinProvisioningProfile p) throws Exception {
        // Only the description changes. The name is the key, so a profile cannot be renamed here,
        // and an unknown name updates no rows.
        update(dbc, "UPDATE T_THIN_PROV_PROFILE SET DESCRIPTION = ? WHERE NAME = ?", p.getDesc(), p.getName());
    }

    public static void deleteThinProvisioningProfile(Connection dbc, String name) throws Exception {
        // Deleting an unknown name changes no rows and does not throw.
        update(dbc, "DELETE FROM T_THIN_PROV_PROFILE WHERE NAME = ?", name);
    }
}
