/*
 * Every query goes through rows. It borrows a repository connection, binds each id as an integer
 * parameter in order, and turns each result row into a Hashtable keyed by upper-case column name,
 * without the null columns. It returns the connection in all cases. The public methods differ only
 * in their SQL and in post-processing: ids pulls the SVID text, first takes the first row or null,
 * and getAllStorageSubsystems builds GUIStorageSubsystem objects. Writes go through setAttributes,
 * which admits only listed column names, or through the delete-then-insert of a pool's backend
 * attributes.
 */
package com.ibm.tpc.gui.disk.common.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;

import com.syrerio.itsrm.server.Server;

/**
 * Disk and fabric entities of the repository for the GUI: each entity is a Hashtable of its
 * non-null columns by column name. Ids arrive as text and must be numbers.
 */
public class GUIEntityFactory {

    private static GUIEntityFactory instance;

    /**
     * Synchronized so that two first callers cannot create two instances; the object holds no
     * state of its own.
     */
    public static synchronized GUIEntityFactory getInstance() {
        if (instance == null)
            instance = new GUIEntityFactory();
        return instance;
    }

    /** Rows of a query whose parameters are the given ids. */
    private ArrayList rows(String sql, String... ids) throws Exception {
        Connection dbc = Server.getConnection();
        // A missing connection fails the call with an exception instead of returning an empty
        // list.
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
                        // Null columns are left out because a Hashtable cannot hold null values.
                        // Readers must use containsKey, or a null result from get, to tell that a
                        // value is missing.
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

    /** Sets the named columns (of settable) of the row with the id; returns the rows changed. */
    private int setAttributes(String table, String idColumn, String id, Hashtable attributes, String[] settable)
        throws Exception {
        Connection dbc = Server.getConnection();
        if (dbc == null)
            throw new Exception("No repository connection");
        try {
            int count = 0;
            for (Enumeration e = attributes.keys(); e.hasMoreElements();) {
                Object key = e.nextElement();
                String name = String.valueOf(key).toUpperCase();
                // The name is checked against the allowed list before it goes into the SQL text.
                // An unlisted name throws and stops the loop; updates already run for earlier keys
                // are not undone by this method.
                if (!Arrays.asList(settable).contains(name))
                    throw new Exception("Attribute cannot be set: " + name);
                PreparedStatement ps = dbc.prepareStatement("UPDATE " + table + " SET " + name + " = ? WHERE " + idColumn + " = ?");
                try {
                    ps.setObject(1, attributes.get(key));
                    ps.setInt(2, Integer.parseInt(id));
                    count = Math.max(count, ps.executeUpdate());
                } finally {
                    ps.close();
                }
            }
            return count;
        } finally {
            Server.returnConnection(dbc);
        }
    }

    /**
     * Only these columns may be changed through the two set...Attributes methods.
     */
    private static final String[] USER_ATTRIBUTES = { "DISPLAY_NAME", "USER_ATTRIB1", "USER_ATTRIB2", "USER_ATTRIB3" };
    /**
     * The base volume query. The other queries append AND clauses and an ORDER BY to it, so its
     * one parameter, the subsystem id, always comes first.
     */
    private static final String VOLUMES = "SELECT * FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ?";
    /**
     * Adds a second parameter, the computer id. A volume counts if any of its mappings uses a host
     * port of that computer.
     */
    private static final String HOST_VOLUMES = VOLUMES + " AND SVID IN (SELECT M.SVID FROM T_RES_VOLUME_MAPPING M,"
        + " T_RES_HOST_PORT H WHERE M.HOST_PORT_WWPN = H.WWPN AND H.COMPUTER_ID = ?)";

    /** The SVID column of the rows, as text. */
    private static ArrayList ids(ArrayList rows) {
        // A row without an SVID column yields the text null, since String.valueOf(null) gives that
        // string.
        ArrayList ids = new ArrayList();
        for (Object row : rows)
            ids.add(String.valueOf(((Hashtable) row).get("SVID")));
        return ids;
    }

    private static Hashtable first(ArrayList rows) {
        // Returns null when there are no rows, so single-row lookups return null when nothing
        // matches.
        return rows.isEmpty() ? null : (Hashtable) rows.get(0);
    }

    public ArrayList getVolumeIdsBySubsystem(String subsystemId) throws Exception {
        return ids(getVolumesBySubsystem(subsystemId));
    }

    public ArrayList getVolumeNamesBySubsystem(String subsystemId) throws Exception {
        ArrayList names = new ArrayList();
        // A volume with a null NAME adds a null entry. This keeps the list aligned, by SVID order,
        // with the list from getVolumeIdsBySubsystem.
        for (Object row : getVolumesBySubsystem(subsystemId))
            names.add(((Hashtable) row).get("NAME"));
        return names;
    }

    public ArrayList getVolumesBySubsystem(String subsystemId) throws Exception {
        return rows(VOLUMES + " ORDER BY SVID", subsystemId);
    }

    public ArrayList getVolumeIdsByStoragePool(String subsystemId, String poolId) throws Exception {
        return ids(getVolumesByStoragePool(subsystemId, poolId));
    }

    public ArrayList getVolumesByStoragePool(String subsystemId, String poolId) throws Exception {
        return rows(VOLUMES + " AND POOL_ID = ? ORDER BY SVID", subsystemId, poolId);
    }

    /** The volumes of the subsystem mapped to a port of the host (computer). */
    public ArrayList getVolumeIdsByHost(String subsystemId, String hostId) throws Exception {
        return ids(getVolumesByHost(subsystemId, hostId));
    }

    public ArrayList getVolumesByHost(String subsystemId, String hostId) throws Exception {
        return rows(HOST_VOLUMES + " ORDER BY SVID", subsystemId, hostId);
    }

    public Hashtable getVolume(String subsystemId, String volumeId) throws Exception {
        return first(rows(VOLUMES + " AND SVID = ?", subsystemId, volumeId));
    }

    /** SVC: the managed disks (volumes placed in an MDisk group) of the group. */
    public ArrayList getMDisksByMDiskGroup(String subsystemId, String mdiskGroupId) throws Exception {
        return rows(VOLUMES + " AND MDISK_GROUP_ID = ? ORDER BY SVID", subsystemId, mdiskGroupId);
    }

    /** SVC: the managed disks of the group that holds the virtual disk. */
    public ArrayList getMDisksForVDisk(String subsystemId, String vdiskId) throws Exception {
        // The subquery picks the virtual disk's POOL_ID and matches it against MDISK_GROUP_ID;
        // vdiskId is bound as the second parameter, after the subsystem id. A virtual disk with no
        // pool yields no rows, since comparing with a null result matches nothing.
        return rows(VOLUMES + " AND MDISK_GROUP_ID = (SELECT POOL_ID FROM T_RES_STORAGE_VOLUME WHERE SVID = ?) ORDER BY SVID",
            subsystemId, vdiskId);
    }

    public ArrayList getVDiskIdsByIOGroup(String subsystemId, String ioGroupId) throws Exception {
        return ids(rows(VOLUMES + " AND IO_GROUP_ID = ? ORDER BY SVID", subsystemId, ioGroupId));
    }

    public ArrayList getVDiskIdsByMDiskGroup(String subsystemId, String mdiskGroupId) throws Exception {
        return ids(getVDisksByMDiskGroup(subsystemId, mdiskGroupId));
    }

    public ArrayList getVDisksByMDiskGroup(String subsystemId, String mdiskGroupId) throws Exception {
        // The VDisks of an MDisk group are the volumes whose POOL_ID is the group id, so this
        // reuses the pool query.
        return getVolumesByStoragePool(subsystemId, mdiskGroupId);
    }

    public ArrayList getVDiskIdsByHost(String subsystemId, String hostId) throws Exception {
        return getVolumeIdsByHost(subsystemId, hostId);
    }

    public ArrayList getVDisksByHost(String subsystemId, String hostId) throws Exception {
        return getVolumesByHost(subsystemId, hostId);
    }

    /** SVC: the virtual disks (volumes in an MDisk group). */
    public ArrayList getVDiskIdsBySVC(String subsystemId) throws Exception {
        return ids(getVDisksBySVC(subsystemId));
    }

    public ArrayList getVDisksBySVC(String subsystemId) throws Exception {
        return rows(VOLUMES + " AND POOL_ID IS NOT NULL ORDER BY SVID", subsystemId);
    }

    public Hashtable getVDisk(String subsystemId, String vdiskId) throws Exception {
        return getVolume(subsystemId, vdiskId);
    }

    /** The mappings (host port, subsystem port, host type) of the volume. */
    public ArrayList getPortAssignments(String subsystemId, String volumeId) throws Exception {
        return rows("SELECT M.* FROM T_RES_VOLUME_MAPPING M, T_RES_STORAGE_VOLUME V WHERE M.SVID = V.SVID"
            + " AND V.SUBSYSTEM_ID = ? AND V.SVID = ? ORDER BY M.HOST_PORT_WWPN", subsystemId, volumeId);
    }

    /**
     * For each volume, in the order of the ids, its host port WWPNs with the subsystem ports each is
     * mapped through (as the device server answers assignments). A volume id names the volume alone,
     * so the subsystem id (the volume performance advisor sends none) is not read.
     */
    public HashMap[] getPortAssignments(String subsystemId, String[] volumeIds) throws Exception {
        // Example: volume ids {7} with mapping rows (A, P1), (A, P2) and (B, none) give one map, A
        // → {P1, P2} and B → {}. A host port without a subsystem port still gets an empty set.
        HashMap[] byVolume = new HashMap[volumeIds.length];
        for (int i = 0; i < volumeIds.length; i++) {
            byVolume[i] = new HashMap();
            // One query runs per volume, each on its own borrowed connection. An id that is not a
            // number throws before any map is returned.
            for (Object o : rows("SELECT * FROM T_RES_VOLUME_MAPPING WHERE SVID = ?", volumeIds[i])) {
                Hashtable row = (Hashtable) o;
                HashSet ports = (HashSet) byVolume[i].computeIfAbsent(row.get("HOST_PORT_WWPN"), k -> new HashSet());
                if (row.containsKey("SUBSYSTEM_PORT_WWPN"))
                    ports.add(row.get("SUBSYSTEM_PORT_WWPN"));
            }
        }
        return byVolume;
    }

    /** Whether a device job (the subsystem's volume actions among them) has not ended yet. */
    public boolean areVolumeActionsInProgress(String subsystemId) throws Exception {
        return !rows("SELECT 1 FROM T_RUN_JOBS WHERE SCHEDULE_ID = 0 AND FINISH_TIME = -1").isEmpty();
    }

    public int setStorageVolumeAttributes(String volumeId, Hashtable attributes) throws Exception {
        return setAttributes("T_RES_STORAGE_VOLUME", "SVID", volumeId, attributes, USER_ATTRIBUTES);
    }

    /**
     * A shared FROM and WHERE tail that joins mappings to volumes, with the subsystem id as its
     * one parameter; callers put a SELECT list in front of it.
     */
    private static final String MAPPED = " FROM T_RES_VOLUME_MAPPING M, T_RES_STORAGE_VOLUME V WHERE M.SVID = V.SVID"
        + " AND V.SUBSYSTEM_ID = ?";

    /** Type codes of the console's subsystem table, by the TYPE column. */
    private static final String[] SUBSYSTEM_TYPES = { "ESS", "DS4000", "DS6000", "DS8000", "SVC", "HDS", "EMC", "HP",
        "SUN", "FUJITSU", "HPXP", "NETAPP", "XIV", "DS5000", "STORWIZE", "IFS", "SONAS" };

    /**
     * All subsystems, as the console's disk panels show them, by id; the pools' space (512-byte
     * blocks) is the subsystem's configured and free space, in bytes.
     */
    public HashMap getAllStorageSubsystems() throws Exception {
        HashMap subsystems = new HashMap();
        // The two scalar subqueries sum the pools' CAPACITY and FREE_SPACE per subsystem and
        // multiply by 512, turning block counts into bytes. A subsystem without pools gets null
        // sums, which are left out of the row.
        for (Object o : rows("SELECT S.*, (SELECT SUM(CAPACITY) * 512 FROM T_RES_STORAGE_POOL P WHERE P.SUBSYSTEM_ID = S.SUBSYSTEM_ID) POOLS,"
            + " (SELECT SUM(FREE_SPACE) * 512 FROM T_RES_STORAGE_POOL P WHERE P.SUBSYSTEM_ID = S.SUBSYSTEM_ID) FREE"
            + " FROM T_RES_STORAGE_SUBSYSTEM S ORDER BY SUBSYSTEM_ID")) {
            Hashtable row = (Hashtable) o;
            GUIStorageSubsystem sys = new GUIStorageSubsystem();
            sys.setInternalId(((Number) row.get("SUBSYSTEM_ID")).intValue());
            sys.setName((String) row.get("NAME"));
            // Falls back to NAME when DISPLAY_NAME is null.
            sys.setDeviceId(row.containsKey("DISPLAY_NAME") ? (String) row.get("DISPLAY_NAME") : sys.getName());
            sys.setUserProvidedName((String) row.get("USER_PROVIDED_NAME"));
            sys.setIpAddress((String) row.get("IP_ADDRESS"));
            int type = Arrays.asList(SUBSYSTEM_TYPES).indexOf(String.valueOf(row.get("TYPE")).toUpperCase());
            sys.setType(type < 0 ? 99 : type);
            sys.setModel((String) row.get("MODEL"));
            sys.setSerialNumber((String) row.get("SERIAL_NUMBER"));
            // Only an Integer 0 in DETECTABLE marks a subsystem as not detectable. A missing
            // column, or a 0 of another numeric type such as Short or Long, counts as detectable.
            sys.setDetectable(!Integer.valueOf(0).equals(row.get("DETECTABLE")));
            // Missing numeric columns count as 0.
            long capacity = row.containsKey("CAPACITY") ? ((Number) row.get("CAPACITY")).longValue() : 0;
            long pools = row.containsKey("POOLS") ? ((Number) row.get("POOLS")).longValue() : 0;
            long free = row.containsKey("FREE") ? ((Number) row.get("FREE")).longValue() : 0;
            sys.setRealConfiguredSpace(pools);
            sys.setRealFreeSpace(free);
            sys.setUnusedCapacity(free);
            // Used space is the larger of raw capacity and pooled space, minus free space, and
            // never below 0. Example: capacity 1000, pools 800 and free 300 give 700; capacity 0,
            // pools 0 and free 100 give 0.
            sys.setUsedCapacity(Math.max(0, Math.max(capacity, pools) - free));
            // Keyed by the internal id as text, so callers look up subsystems with string ids.
            subsystems.put(String.valueOf(sys.getInternalId()), sys);
        }
        return subsystems;
    }

    public ArrayList getSubsystemPorts(String subsystemId) throws Exception {
        return rows("SELECT * FROM T_RES_PORT WHERE SUBSYSTEM_ID = ? ORDER BY PORT_ID", subsystemId);
    }

    /** The host ports that share a zone with a port of the subsystem. */
    public ArrayList getHostPortsBySubsystem(String subsystemId) throws Exception {
        // The join links a host port to its fabric port by WWPN, then that port's zone
        // memberships, then the other members of the same zones, keeping those that are ports of
        // the subsystem. DISTINCT drops the duplicates that arise when ports share several zones.
        return rows("SELECT DISTINCT H.* FROM T_RES_HOST_PORT H, T_RES_PORT HP, T_RES_ZONE_MEMBER HM, T_RES_ZONE_MEMBER SM,"
            + " T_RES_PORT SP WHERE HP.WWPN = H.WWPN AND HM.PORT_ID = HP.PORT_ID AND SM.ZONE_ID = HM.ZONE_ID"
            + " AND SP.PORT_ID = SM.PORT_ID AND SP.SUBSYSTEM_ID = ? ORDER BY H.WWPN", subsystemId);
    }

    public ArrayList getStoragePoolsBySubsytstem(String subsystemId) throws Exception {
        return rows("SELECT * FROM T_RES_STORAGE_POOL WHERE SUBSYSTEM_ID = ? ORDER BY POOL_ID", subsystemId);
    }

    public ArrayList getIOGroupsBySVC(String subsystemId) throws Exception {
        return rows("SELECT * FROM T_RES_IO_GROUP WHERE SUBSYSTEM_ID = ? ORDER BY IO_GROUP_ID", subsystemId);
    }

    /** SVC: its MDisk groups are its pools. */
    public ArrayList getMDiskGroupsBySVC(String subsystemId) throws Exception {
        return getStoragePoolsBySubsytstem(subsystemId);
    }

    /** SVC: the volumes that are in no pool and no MDisk group. */
    public ArrayList getUnmanagedMDisksBySVC(String subsystemId) throws Exception {
        return rows(VOLUMES + " AND POOL_ID IS NULL AND MDISK_GROUP_ID IS NULL ORDER BY SVID", subsystemId);
    }

    /** The RAID levels of the subsystem's pools. */
    public ArrayList getSupportedRaidLevels(String subsystemId) throws Exception {
        ArrayList levels = new ArrayList();
        // Null RAID levels are filtered out in SQL, so the list holds each non-null level once,
        // sorted.
        for (Object row : rows("SELECT DISTINCT RAID_LEVEL FROM T_RES_STORAGE_POOL WHERE SUBSYSTEM_ID = ?"
            + " AND RAID_LEVEL IS NOT NULL ORDER BY RAID_LEVEL", subsystemId))
            levels.add(((Hashtable) row).get("RAID_LEVEL"));
        return levels;
    }

    public long getMaxVolumes(String subsystemId) throws Exception {
        Hashtable row = first(rows("SELECT MAX_VOLUMES FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?", subsystemId));
        // Returns 0 when the subsystem is unknown or has no MAX_VOLUMES value.
        return row == null || row.get("MAX_VOLUMES") == null ? 0 : ((Number) row.get("MAX_VOLUMES")).longValue();
    }

    /** The host ports that volumes of the subsystem are assigned to. */
    public ArrayList getAssignedHostPortsBySubsystem(String subsystemId) throws Exception {
        return rows("SELECT * FROM T_RES_HOST_PORT WHERE WWPN IN (SELECT M.HOST_PORT_WWPN" + MAPPED + ") ORDER BY WWPN", subsystemId);
    }

    public ArrayList getAssignedHostWwnsBySubsystem(String subsystemId) throws Exception {
        ArrayList wwns = new ArrayList();
        // ORDER BY 1 sorts by the one selected column, the WWPN.
        for (Object row : rows("SELECT DISTINCT M.HOST_PORT_WWPN" + MAPPED + " ORDER BY 1", subsystemId))
            wwns.add(((Hashtable) row).get("HOST_PORT_WWPN"));
        return wwns;
    }

    public int setStorageSubsystemAttributes(String subsystemId, Hashtable attributes) throws Exception {
        return setAttributes("T_RES_STORAGE_SUBSYSTEM", "SUBSYSTEM_ID", subsystemId, attributes, USER_ATTRIBUTES);
    }

    /** Stores the backend attributes (T_RES_STAR_STORAGE_POOL) of the pool; returns the rows written. */
    public int setStoragePoolSTARAttributes(String poolId, HashMap<String, Integer> attributes) throws Exception {
        // Deletes the pool's existing backend row, then inserts one new row, and returns the
        // insert's count. An absent attribute name is passed to setObject as null.
        Connection dbc = Server.getConnection();
        if (dbc == null)
            throw new Exception("No repository connection");
        try {
            PreparedStatement ps = dbc.prepareStatement("DELETE FROM T_RES_STAR_STORAGE_POOL WHERE POOL_ID = ?");
            ps.setInt(1, Integer.parseInt(poolId));
            ps.executeUpdate();
            ps.close();
            ps = dbc.prepareStatement("INSERT INTO T_RES_STAR_STORAGE_POOL (POOL_ID, BACKEND_TYPE, BACKEND_RAID_TYPE,"
                + " BACKEND_DISK_TYPE, BACKEND_DISK_COUNT) VALUES (?, ?, ?, ?, ?)");
            try {
                ps.setInt(1, Integer.parseInt(poolId));
                String[] names = { "BACKEND_TYPE", "BACKEND_RAID_TYPE", "BACKEND_DISK_TYPE", "BACKEND_DISK_COUNT" };
                // Parameters 2 to 5 take the four backend values in the order of the INSERT
                // columns.
                for (int i = 0; i < names.length; i++)
                    ps.setObject(i + 2, attributes.get(names[i]));
                return ps.executeUpdate();
            } finally {
                ps.close();
            }
        } finally {
            Server.returnConnection(dbc);
        }
    }

    /** What the subsystem is: type, model, code level and volume limit. */
    public Hashtable getCapabilities(String subsystemId) throws Exception {
        return first(rows("SELECT TYPE, MODEL, CODE_LEVEL, MAX_VOLUMES FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?",
            subsystemId));
    }

    /** The backend attributes of every pool that has them. */
    public ArrayList getSTARBackendInfo() throws Exception {
        return rows("SELECT * FROM T_RES_STAR_STORAGE_POOL ORDER BY POOL_ID");
    }

    /** The Easy Tier setting and status of the pool. */
    public Hashtable getTieringInfo(Integer poolId, Integer subsystemId) throws Exception {
        // The Integer ids are turned into text only so that rows can parse them back; a null id
        // throws NullPointerException.
        return first(rows("SELECT EASY_TIER, EASY_TIER_STATUS FROM T_RES_STORAGE_POOL WHERE POOL_ID = ? AND SUBSYSTEM_ID = ?",
            poolId.toString(), subsystemId.toString()));
    }

    public ArrayList getFabrics() throws Exception {
        return rows("SELECT * FROM T_RES_FABRIC ORDER BY FABRIC_ID");
    }

    /** The active zone set of the fabric, or null. */
    public Hashtable getActiveZoneSet(String fabricId) throws Exception {
        // If several zone sets of the fabric are active, only the first one returned is used.
        ArrayList list = rows("SELECT * FROM T_RES_ZONESET WHERE FABRIC_ID = ? AND ACTIVE = 1", fabricId);
        return list.isEmpty() ? null : (Hashtable) list.get(0);
    }

    public ArrayList getZones(String fabricId, String zoneSetId) throws Exception {
        return rows("SELECT Z.* FROM T_RES_ZONE Z, T_RES_ZONESET S WHERE Z.ZONESET_ID = S.ZONESET_ID"
                    + " AND S.FABRIC_ID = ? AND S.ZONESET_ID = ? ORDER BY Z.ZONE_ID", fabricId, zoneSetId);
    }

    public ArrayList getPortsByZone(String fabricId, String zoneSetId, String zoneId) throws Exception {
        // Ports are matched through zone membership, and both the zone and its zone set must
        // belong to the given fabric.
        return rows("SELECT P.* FROM T_RES_PORT P, T_RES_ZONE_MEMBER M, T_RES_ZONE Z, T_RES_ZONESET S"
                    + " WHERE P.PORT_ID = M.PORT_ID AND M.ZONE_ID = Z.ZONE_ID AND Z.ZONESET_ID = S.ZONESET_ID"
                    + " AND S.FABRIC_ID = ? AND S.ZONESET_ID = ? AND Z.ZONE_ID = ? ORDER BY P.PORT_ID",
                    fabricId, zoneSetId, zoneId);
    }
}
