/*
 * Host-side repository reads, built mostly from shared SQL fragments joined on COMPUTER_ID and the
 * host name, so every query is limited to one host. Results come back through strings for name
 * lists, or through rows, which maps selected columns to APIConstants keys, drops nulls and turns
 * non-INTEGER numbers into Long; APIDBAccessor uses rows as well. Numeric type codes become names
 * through name(), and single-item lookups answer null when nothing matches.
 */
package com.ibm.totalstorage.storageclient.data.api.repository;

import com.ibm.totalstorage.storageclient.data.api.APIConstants;
import com.syrerio.itsrm.common.GeneralException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Reads the hosts (T_RES_HOST), their file systems (T_RES_FILESYSTEM), logical volumes
 * (T_API_LOGICAL_VOLUME), volume groups (T_RES_VOLGROUP), disks (T_API_DISK, T_API_LV2DISK) and the
 * LUNs of the disks (T_RES_STORAGE_VOLUME of a subsystem) for the storage-resource API; sizes are
 * kept in bytes and answered in 512-byte blocks. A LUN is named by its volume's name and the serial
 * number of its subsystem.
 */
public class APIFSAccessor
{
  private final Connection dbc;

  public APIFSAccessor(Connection dbc)
  {
    this.dbc = dbc;
  }

  public String[] getHosts() throws GeneralException
  {
    // HOST_NAME IS NOT NULL leaves out hosts that have no name.
    return strings("SELECT HOST_NAME FROM T_RES_HOST WHERE HOST_NAME IS NOT NULL ORDER BY HOST_NAME");
  }

  /** OS_TYPE of the host, or null when there is no such host. */
  public Hashtable getHostAttributes(String host) throws GeneralException
  {
    try
    {
      // Uses its own statement rather than rows because the OS type code must become a name.
      PreparedStatement ps = dbc.prepareStatement("SELECT OS_TYPE FROM T_RES_HOST WHERE HOST_NAME = ?");
      try
      {
        ps.setString(1, host);
        ResultSet rs = ps.executeQuery();
        // No row means no such host; the handler passes the null back to the client as the
        // response data.
        if (!rs.next()) return null;
        Hashtable ht = new Hashtable();
        // Codes outside OS_TYPES fall back to its first entry.
        ht.put(APIConstants.OS_TYPE, name(APIConstants.OS_TYPES, rs.getInt(1)));
        return ht;
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      throw new GeneralException(e.toString());
    }
  }

  public String[] getHostFileSystems(String host) throws GeneralException
  {
    return strings("SELECT F.MOUNT_POINT FROM T_RES_FILESYSTEM F, T_RES_HOST H WHERE F.COMPUTER_ID = H.COMPUTER_ID"
                   + " AND H.HOST_NAME = ? ORDER BY F.MOUNT_POINT", host);
  }

  /** Sizes and type of the file system, or null when the host has no such file system. */
  public Hashtable getFileSystemAttributes(String host, String fs) throws GeneralException
  {
    try
    {
      PreparedStatement ps = dbc.prepareStatement("SELECT F.CAPACITY, F.USED_SPACE, F.FREE_SPACE, F.FILESYSTEM_TYPE"
          + " FROM T_RES_FILESYSTEM F, T_RES_HOST H WHERE F.COMPUTER_ID = H.COMPUTER_ID AND H.HOST_NAME = ?"
          + " AND F.MOUNT_POINT = ?");
      try
      {
        ps.setString(1, host);
        ps.setString(2, fs);
        ResultSet rs = ps.executeQuery();
        if (!rs.next()) return null;
        Hashtable ht = new Hashtable();
        // Bytes become blocks by Java long division, so 1,048,576 bytes gives 2048; a NULL column
        // reads as 0.
        ht.put(APIConstants.FS_PHYSICAL_SIZE, Long.valueOf(rs.getLong(1) / 512));
        ht.put(APIConstants.FS_CURRENT_SIZE, Long.valueOf(rs.getLong(1) / 512));
        ht.put(APIConstants.FS_USED_SPACE, Long.valueOf(rs.getLong(2) / 512));
        ht.put(APIConstants.FS_FREE_SPACE, Long.valueOf(rs.getLong(3) / 512));
        ht.put(APIConstants.FS_TYPE, name(APIConstants.FS_TYPES, rs.getInt(4)));
        return ht;
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      throw new GeneralException(e.toString());
    }
  }

  /**
   * Binds one parameter, the host name; LV and FS below append to it.
   */
  private static final String HOST_LV = " FROM T_API_LOGICAL_VOLUME L, T_RES_HOST H WHERE L.COMPUTER_ID = H.COMPUTER_ID"
      + " AND H.HOST_NAME = ?";
  /**
   * Binds name and then volume group; COALESCE lets a null vg match volumes whose group is NULL or
   * empty, since a plain = never matches NULL.
   */
  private static final String LV = " AND L.NAME = ? AND COALESCE(L.VOLGROUP_NAME, '') = COALESCE(?, '')";
  /**
   * Binds the mount point, looked up on the same host's computer, so a file system of another host
   * is never matched.
   */
  private static final String FS = " AND L.FILESYSTEM_ID = (SELECT F.FILESYSTEM_ID FROM T_RES_FILESYSTEM F"
      + " WHERE F.COMPUTER_ID = H.COMPUTER_ID AND F.MOUNT_POINT = ?)";
  /** The disks of the logical volumes of a host. */
  private static final String LV_DISK_TABLES = " FROM T_API_LOGICAL_VOLUME L, T_RES_HOST H, T_API_LV2DISK X, T_API_DISK D";
  /**
   * Binds only the host; it links each logical volume to its disks through T_API_LV2DISK by
   * computer and volume name.
   */
  private static final String LV_DISK_JOIN = " WHERE L.COMPUTER_ID = H.COMPUTER_ID AND X.COMPUTER_ID = L.COMPUTER_ID"
      + " AND X.LV_NAME = L.NAME AND D.COMPUTER_ID = L.COMPUTER_ID AND D.NAME = X.DISK_NAME AND H.HOST_NAME = ?";
  private static final String LV_DISKS = LV_DISK_TABLES + LV_DISK_JOIN;
  /** The LUNs of the disks of the logical volumes of a host. */
  private static final String LV_LUNS = "SELECT V.NAME, S.SERIAL_NUMBER" + LV_DISK_TABLES
      + ", T_RES_STORAGE_VOLUME V, T_RES_STORAGE_SUBSYSTEM S" + LV_DISK_JOIN
      + " AND D.SVID = V.SVID AND V.SUBSYSTEM_ID = S.SUBSYSTEM_ID";
  /** The disks of a host with their LUNs. */
  private static final String DISK_LUN = " FROM T_API_DISK D, T_RES_HOST H, T_RES_STORAGE_VOLUME V, T_RES_STORAGE_SUBSYSTEM S"
      + " WHERE D.COMPUTER_ID = H.COMPUTER_ID AND D.SVID = V.SVID AND V.SUBSYSTEM_ID = S.SUBSYSTEM_ID AND H.HOST_NAME = ?";
  /**
   * Key order matches the V.NAME and S.SERIAL_NUMBER columns of the LUN queries.
   */
  private static final String[] LUN_KEYS = { APIConstants.LUN, APIConstants.LUN_SN };

  /** The logical volumes of the host that hold no file system: LV_NAME and LV_VG of each. */
  public Hashtable[] getHostLogicalVolumes(String host) throws GeneralException
  {
    // FILESYSTEM_ID IS NULL keeps only volumes with no file system; a volume with no group comes
    // back without an LV_VG key.
    return rows("SELECT L.NAME, L.VOLGROUP_NAME" + HOST_LV + " AND L.FILESYSTEM_ID IS NULL ORDER BY L.NAME",
                new String[] { APIConstants.LV_NAME, APIConstants.LV_VG }, host);
  }

  /** LV_NAME and LV_VG of the logical volume that holds the file system, or null. */
  public Hashtable getFileSystemLogicalVolume(String host, String fs) throws GeneralException
  {
    // One parameter comes from HOST_LV and one from FS: host, then mount point.
    return first(rows("SELECT L.NAME, L.VOLGROUP_NAME" + HOST_LV + FS,
                      new String[] { APIConstants.LV_NAME, APIConstants.LV_VG }, host, fs));
  }

  /** LV_TYPE and LV_CURRENT_SIZE of the logical volume, or null. */
  public Hashtable getLogicalVolumeAttributes(String host, String lv, String vg) throws GeneralException
  {
    // Binds host, lv and vg in that order; the type code, read as Number, is replaced by its name
    // from LV_TYPES.
    Hashtable ht = first(rows("SELECT L.LV_TYPE, L.CAPACITY / 512" + HOST_LV + LV,
                              new String[] { APIConstants.LV_TYPE, APIConstants.LV_CURRENT_SIZE }, host, lv, vg));
    if (ht != null) ht.put(APIConstants.LV_TYPE, name(APIConstants.LV_TYPES, ((Number) ht.get(APIConstants.LV_TYPE)).intValue()));
    return ht;
  }

  public String[] getLogicalVolumeDisks(String host, String lv, String vg) throws GeneralException
  {
    // Parameters: host from the join, then lv and vg from LV.
    return strings("SELECT D.NAME" + LV_DISKS + LV + " ORDER BY D.NAME", host, lv, vg);
  }

  public String[] getFileSystemDisks(String host, String fs) throws GeneralException
  {
    return strings("SELECT D.NAME" + LV_DISKS + FS + " ORDER BY D.NAME", host, fs);
  }

  /** LUN and LUN_SN of each disk of the logical volume that is a subsystem's volume. */
  public Hashtable[] getLogicalVolumeLUNs(String host, String lv, String vg) throws GeneralException
  {
    // Only disks whose SVID matches a storage volume yield a row, so local disks add no LUN.
    return rows(LV_LUNS + LV + " ORDER BY V.NAME", LUN_KEYS, host, lv, vg);
  }

  public Hashtable[] getFileSystemLUNs(String host, String fs) throws GeneralException
  {
    return rows(LV_LUNS + FS + " ORDER BY V.NAME", LUN_KEYS, host, fs);
  }

  /** VG_TYPE, its disks' capacity, the part no logical volume takes and the numbers of each, or null. */
  public Hashtable getVolumeGroupAttributes(String host, String vg) throws GeneralException
  {
    // Free space is the disks' blocks minus the logical volumes' blocks, each divided on its own:
    // disks of 10240 bytes and volumes of 4096 bytes give 20 - 8 = 12. All sums and counts are
    // correlated on the group's computer and name, so a group with no disks gives 0.
    Hashtable ht = first(rows("SELECT G.VOLGROUP_TYPE,"
        + " (SELECT COALESCE(SUM(D.CAPACITY), 0) / 512 FROM T_API_DISK D WHERE D.COMPUTER_ID = G.COMPUTER_ID AND D.VOLGROUP_NAME = G.NAME),"
        + " (SELECT COALESCE(SUM(D.CAPACITY), 0) FROM T_API_DISK D WHERE D.COMPUTER_ID = G.COMPUTER_ID AND D.VOLGROUP_NAME = G.NAME) / 512"
        + " - (SELECT COALESCE(SUM(L.CAPACITY), 0) FROM T_API_LOGICAL_VOLUME L WHERE L.COMPUTER_ID = G.COMPUTER_ID AND L.VOLGROUP_NAME = G.NAME) / 512,"
        + " (SELECT COUNT(*) FROM T_API_LOGICAL_VOLUME L WHERE L.COMPUTER_ID = G.COMPUTER_ID AND L.VOLGROUP_NAME = G.NAME),"
        + " (SELECT COUNT(*) FROM T_API_DISK D WHERE D.COMPUTER_ID = G.COMPUTER_ID AND D.VOLGROUP_NAME = G.NAME)"
        + " FROM T_RES_VOLGROUP G, T_RES_HOST H WHERE G.COMPUTER_ID = H.COMPUTER_ID AND H.HOST_NAME = ? AND G.NAME = ?",
        new String[] { APIConstants.VG_TYPE, APIConstants.VG_CURRENT_SIZE, APIConstants.VG_FREE_SPACE,
                       APIConstants.VG_NUM_VOLUMES, APIConstants.VG_NUM_DISKS }, host, vg));
    if (ht != null) ht.put(APIConstants.VG_TYPE, name(APIConstants.VG_TYPES, ((Number) ht.get(APIConstants.VG_TYPE)).intValue()));
    return ht;
  }

  public String[] getVolumeGroupDisks(String host, String vg) throws GeneralException
  {
    return strings("SELECT D.NAME FROM T_API_DISK D, T_RES_HOST H WHERE D.COMPUTER_ID = H.COMPUTER_ID AND H.HOST_NAME = ?"
                   + " AND D.VOLGROUP_NAME = ? ORDER BY D.NAME", host, vg);
  }

  /** DISK_CAPACITY, DISK_SERIAL_NUM, DISK_MODEL and DISK_MANUFACTURER of the disk, or null. */
  public Hashtable getDiskAttributes(String host, String disk) throws GeneralException
  {
    return first(rows("SELECT D.CAPACITY / 512, D.SERIAL_NUMBER, D.MODEL, D.MANUFACTURER FROM T_API_DISK D, T_RES_HOST H"
        + " WHERE D.COMPUTER_ID = H.COMPUTER_ID AND H.HOST_NAME = ? AND D.NAME = ?",
        new String[] { APIConstants.DISK_CAPACITY, APIConstants.DISK_SERIAL_NUM, APIConstants.DISK_MODEL,
                       APIConstants.DISK_MANUFACTURER }, host, disk));
  }

  /** LUN and LUN_SN of the disk, or null when it is no subsystem's volume. */
  public Hashtable getDiskLUN(String host, String disk) throws GeneralException
  {
    // A disk with no storage volume drops out of the join, which is what makes the answer null.
    return first(rows("SELECT V.NAME, S.SERIAL_NUMBER" + DISK_LUN + " AND D.NAME = ?", LUN_KEYS, host, disk));
  }

  /** LUN_SIZE, LUN_SS_NAME and LUN_SS_TYPE of a LUN that is a disk of the host, or null. */
  public Hashtable getLUNAttributes(String host, String lun, String serialNumber) throws GeneralException
  {
    // The subsystem's display name is preferred over its name; the LUN must also be a disk of this
    // host, because DISK_LUN joins through T_API_DISK.
    return first(rows("SELECT V.CAPACITY / 512, COALESCE(S.DISPLAY_NAME, S.NAME), S.TYPE" + DISK_LUN
        + " AND V.NAME = ? AND S.SERIAL_NUMBER = ?",
        new String[] { APIConstants.LUN_SIZE, APIConstants.LUN_SS_NAME, APIConstants.LUN_SS_TYPE }, host, lun, serialNumber));
  }

  private static Hashtable first(Hashtable[] rows)
  {
    return rows.length == 0 ? null : rows[0];
  }

  /**
   * The rows of the query, each a table of the keys to the values of the columns (numbers other
   * than INTEGER as Long); a null value is left out.
   */
  static Hashtable[] rows(Connection dbc, String sql, String[] keys, Object... args) throws GeneralException
  {
    try
    {
      PreparedStatement ps = dbc.prepareStatement(sql);
      try
      {
        // Parameters bind by position with setObject, so args must follow the order of the ? marks
        // across all fragments.
        for (int i = 0; i < args.length; i++)
          ps.setObject(i + 1, args[i]);
        ResultSet rs = ps.executeQuery();
        ArrayList<Hashtable> list = new ArrayList<Hashtable>();
        while (rs.next())
        {
          Hashtable ht = new Hashtable();
          // Key i names column i + 1: keys must list the selected columns in order, and columns
          // past the last key are not read.
          for (int i = 0; i < keys.length; i++)
          {
            Object v = rs.getObject(i + 1);
            // Any such number, for example a BigDecimal from a division, is narrowed with
            // longValue, which drops a fraction: 2.5 becomes 2.
            if (v instanceof Number && !(v instanceof Integer)) v = Long.valueOf(((Number) v).longValue());
            if (v != null) ht.put(keys[i], v);
          }
          list.add(ht);
        }
        return list.toArray(new Hashtable[list.size()]);
      }
      finally
      {
        // Closing the statement also closes its result set, on success and on failure.
        ps.close();
      }
    }
    catch (SQLException e)
    {
      // SQL errors become GeneralException, which the command classes log and report as 13.
      throw new GeneralException(e.toString());
    }
  }

  private Hashtable[] rows(String sql, String[] keys, String... args) throws GeneralException
  {
    // A String[] is passed straight as the Object varargs array, not wrapped, so each string binds
    // as its own parameter.
    return rows(dbc, sql, keys, args);
  }

  private static String name(String[] names, int index)
  {
    // Out-of-range codes, negative ones included, map to names[0], whereas APIDBAccessor answers
    // an empty string.
    return index >= 0 && index < names.length ? names[index] : names[0];
  }

  private String[] strings(String sql, String... args) throws GeneralException
  {
    try
    {
      PreparedStatement ps = dbc.prepareStatement(sql);
      try
      {
        // Binds every parameter as a string; the result is the first column of each row, null
        // included.
        for (int i = 0; i < args.length; i++)
          ps.setString(i + 1, args[i]);
        ResultSet rs = ps.executeQuery();
        ArrayList<String> list = new ArrayList<String>();
        while (rs.next())
          list.add(rs.getString(1));
        return list.toArray(new String[list.size()]);
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      throw new GeneralException(e.toString());
    }
  }
}
