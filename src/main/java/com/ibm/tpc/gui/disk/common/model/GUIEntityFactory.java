package com.ibm.tpc.gui.disk.common.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Hashtable;

import com.syrerio.itsrm.server.Server;

/**
 * Disk and fabric entities of the repository for the GUI: each entity is a Hashtable of its
 * non-null columns by column name. Ids arrive as text and must be numbers.
 */
public class GUIEntityFactory {

    private static GUIEntityFactory instance;

    public static synchronized GUIEntityFactory getInstance() {
        if (instance == null)
            instance = new GUIEntityFactory();
        return instance;
    }

    /** Rows of a query whose parameters are the given ids. */
    private ArrayList rows(String sql, String... ids) throws Exception {
        Connection dbc = Server.getConnection();
        if (dbc == null)
            throw new Exception("No repository connection");
        try {
            PreparedStatement ps = dbc.prepareStatement(sql);
            try {
                for (int i = 0; i < ids.length; i++)
                    ps.setInt(i + 1, Integer.parseInt(ids[i]));
                ResultSet rs = ps.executeQuery();
                ResultSetMetaData md = rs.getMetaData();
                ArrayList list = new ArrayList();
                while (rs.next()) {
                    Hashtable row = new Hashtable();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        Object value = rs.getObject(i);
                        if (value != null)
                            row.put(md.getColumnName(i).toUpperCase(), value);
                    }
                    list.add(row);
                }
                return list;
            } finally {
                ps.close();
            }
        } finally {
            Server.returnConnection(dbc);
        }
    }

    public ArrayList getFabrics() throws Exception {
        return rows("SELECT * FROM T_RES_FABRIC ORDER BY FABRIC_ID");
    }

    /** The active zone set of the fabric, or null. */
    public Hashtable getActiveZoneSet(String fabricId) throws Exception {
        ArrayList list = rows("SELECT * FROM T_RES_ZONESET WHERE FABRIC_ID = ? AND ACTIVE = 1", fabricId);
        return list.isEmpty() ? null : (Hashtable) list.get(0);
    }

    public ArrayList getZones(String fabricId, String zoneSetId) throws Exception {
        return rows("SELECT Z.* FROM T_RES_ZONE Z, T_RES_ZONESET S WHERE Z.ZONESET_ID = S.ZONESET_ID"
                    + " AND S.FABRIC_ID = ? AND S.ZONESET_ID = ? ORDER BY Z.ZONE_ID", fabricId, zoneSetId);
    }

    public ArrayList getPortsByZone(String fabricId, String zoneSetId, String zoneId) throws Exception {
        return rows("SELECT P.* FROM T_RES_PORT P, T_RES_ZONE_MEMBER M, T_RES_ZONE Z, T_RES_ZONESET S"
                    + " WHERE P.PORT_ID = M.PORT_ID AND M.ZONE_ID = Z.ZONE_ID AND Z.ZONESET_ID = S.ZONESET_ID"
                    + " AND S.FABRIC_ID = ? AND S.ZONESET_ID = ? AND Z.ZONE_ID = ? ORDER BY P.PORT_ID",
                    fabricId, zoneSetId, zoneId);
    }
}
