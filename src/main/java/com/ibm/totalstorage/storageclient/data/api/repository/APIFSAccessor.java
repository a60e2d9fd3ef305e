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
 * Reads the hosts (T_RES_HOST) and their file systems (T_RES_FILESYSTEM, sizes in bytes) for the
 * storage-resource API; sizes are answered in 512-byte blocks.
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
    return strings("SELECT HOST_NAME FROM T_RES_HOST WHERE HOST_NAME IS NOT NULL ORDER BY HOST_NAME");
  }

  /** OS_TYPE of the host, or null when there is no such host. */
  public Hashtable getHostAttributes(String host) throws GeneralException
  {
    try
    {
      PreparedStatement ps = dbc.prepareStatement("SELECT OS_TYPE FROM T_RES_HOST WHERE HOST_NAME = ?");
      try
      {
        ps.setString(1, host);
        ResultSet rs = ps.executeQuery();
        if (!rs.next()) return null;
        Hashtable ht = new Hashtable();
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

  private static String name(String[] names, int index)
  {
    return index >= 0 && index < names.length ? names[index] : names[0];
  }

  private String[] strings(String sql, String... args) throws GeneralException
  {
    try
    {
      PreparedStatement ps = dbc.prepareStatement(sql);
      try
      {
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
