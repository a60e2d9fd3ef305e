/*
 * Reads, updates and deletes rows of T_RES_TAPE_LIBRARY. Every public method passes its SQL as a
 * Work to withConnection, which borrows a repository connection, turns any failure into a
 * GUIException and always returns the connection. Rows come back as Hashtables of their non-null
 * columns, keyed by upper-case column name. The write methods take the library ID as a decimal
 * string and return a row count.
 */
package com.ibm.tpc.gui.tape.common.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import com.syrerio.itsrm.server.Server;

/**
 * The tape libraries of the repository (T_RES_TAPE_LIBRARY) as GUI entities: each library is a
 * Hashtable of its non-null columns by column name.
 */
public class GUIEntityFactory {

    /** The library attributes a user may set. */
    private static final String[] SETTABLE = {
        "USER_PROVIDED_NAME", "USER_ATTRIB1", "USER_ATTRIB2", "USER_ATTRIB3"
    };

    private static GUIEntityFactory instance;

    /**
     * Synchronized so that threads calling at the same moment still share one instance.
     */
    public static synchronized GUIEntityFactory getInstance() {
        if (instance == null)
            instance = new GUIEntityFactory();
        return instance;
    }

    private interface Work {
        Object run(Connection dbc) throws Exception;
    }

    private Object withConnection(Work work) throws GUIException {
        Connection dbc = Server.getConnection();
        if (dbc == null)
            throw new GUIException("No repository connection");
        try {
            return work.run(dbc);
        } catch (GUIException e) {
            throw e;
        } catch (Exception e) {
            throw new GUIException(e.getMessage(), e);
        } finally {
            // Runs on success and on every failure, so the connection always goes back to Server.
            Server.returnConnection(dbc);
        }
    }

    private static int libraryId(String libraryId) throws GUIException {
        try {
            // For example, "12" gives 12, while "abc" or null ends in a GUIException that names
            // the value.
            return Integer.parseInt(libraryId);
        } catch (NumberFormatException e) {
            throw new GUIException("Invalid tape library id: " + libraryId);
        }
    }

    public ArrayList getAllTapeLibraries() throws GUIException {
        return (ArrayList) withConnection(new Work() {
            public Object run(Connection dbc) throws Exception {
                PreparedStatement ps = dbc.prepareStatement(
                    "SELECT * FROM T_RES_TAPE_LIBRARY ORDER BY TAPE_LIBRARY_ID");
                try {
                    ResultSet rs = ps.executeQuery();
                    ResultSetMetaData md = rs.getMetaData();
                    ArrayList list = new ArrayList();
                    while (rs.next()) {
                        Hashtable row = new Hashtable();
                        for (int i = 1; i <= md.getColumnCount(); i++) {
                            Object value = rs.getObject(i);
                            // Null columns are left out because Hashtable takes no null values; a
                            // missing key means the column was null.
                            if (value != null)
                                row.put(md.getColumnName(i).toUpperCase(), value);
                        }
                        list.add(row);
                    }
                    return list;
                } finally {
                    ps.close();
                }
            }
        });
    }

    /** Sets the given user attributes of the library; returns the number of libraries changed. */
    public int setLibraryAttributes(String libraryId, final Hashtable attributes) throws GUIException {
        // The ID is parsed before a connection is borrowed, so a bad ID never takes a connection.
        final int id = libraryId(libraryId);
        return ((Integer) withConnection(new Work() {
            public Object run(Connection dbc) throws Exception {
                int count = 0;
                for (Enumeration e = attributes.keys(); e.hasMoreElements();) {
                    Object key = e.nextElement();
                    String name = String.valueOf(key).toUpperCase();
                    // The name goes into the SQL text, where a column cannot be a bound parameter,
                    // so it must first match SETTABLE. Any other key ends the call with a
                    // GUIException, after the updates for the keys enumerated before it have
                    // already run.
                    if (!Arrays.asList(SETTABLE).contains(name))
                        throw new GUIException("Tape library attribute cannot be set: " + name);
                    PreparedStatement ps = dbc.prepareStatement(
                        "UPDATE T_RES_TAPE_LIBRARY SET " + name + " = ? WHERE TAPE_LIBRARY_ID = ?");
                    try {
                        ps.setObject(1, attributes.get(key));
                        ps.setInt(2, id);
                        // Every update hits the same row, so the maximum, not the sum, counts
                        // libraries. Two attributes on an existing library give 1, on a missing
                        // library 0, and an empty Hashtable runs no SQL and gives 0.
                        count = Math.max(count, ps.executeUpdate());
                    } finally {
                        ps.close();
                    }
                }
                return Integer.valueOf(count);
            }
        })).intValue();
    }

    /** Deletes the library; returns the number of libraries deleted. */
    public int deleteTapeLibrary(String libraryId) throws GUIException {
        final int id = libraryId(libraryId);
        return ((Integer) withConnection(new Work() {
            public Object run(Connection dbc) throws Exception {
                PreparedStatement ps = dbc.prepareStatement(
                    "DELETE FROM T_RES_TAPE_LIBRARY WHERE TAPE_LIBRARY_ID = ?");
                try {
                    ps.setInt(1, id);
                    return Integer.valueOf(ps.executeUpdate());
                } finally {
                    ps.close();
                }
            }
        })).intValue();
    }
}
