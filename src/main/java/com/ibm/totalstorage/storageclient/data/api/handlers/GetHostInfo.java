/*
 * Answers host-side commands from APIFSAccessor; host is always required. Commands are tested from
 * those that need only the host, through disk, LUN, volume group and logical volume, to those that
 * need a file system. The connection is borrowed from Server and returned in finally; missing
 * arguments end in error 10 and repository failures in 13.
 */
package com.ibm.totalstorage.storageclient.data.api.handlers;

import com.ibm.totalstorage.storageclient.data.api.APIConstants;
import com.ibm.totalstorage.storageclient.data.api.exception.DataException;
import com.ibm.totalstorage.storageclient.data.api.repository.APIFSAccessor;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * Implements the host, file-system, logical-volume, volume-group, disk and LUN APIs from the
 * repository (see APIFSAccessor).
 */
public class GetHostInfo implements Command
{
  public Object execCmd(Hashtable ht) throws DataException
  {
    String cmd = ht == null ? null : (String) ht.get(APIConstants.API_COMMAND);
    String host = ht == null ? null : (String) ht.get(APIConstants.HOST_NAME);
    String fs = ht == null ? null : (String) ht.get(APIConstants.FS_NAME);
    String lv = ht == null ? null : (String) ht.get(APIConstants.LV_NAME);
    String vg = ht == null ? null : (String) ht.get(APIConstants.VG_NAME);
    if (cmd == null || host == null) throw new DataException((short) 10);
    Connection dbc = Server.getConnection();
    try
    {
      APIFSAccessor accessor = new APIFSAccessor(dbc);
      if (cmd.equals("getHostAttributes")) return accessor.getHostAttributes(host);
      if (cmd.equals("getHostFileSystems")) return accessor.getHostFileSystems(host);
      if (cmd.equals("getHostLogicalVolumes")) return accessor.getHostLogicalVolumes(host);
      // Both disk commands share the DISK check, then pick the query by name.
      if (cmd.equals("getDiskAttributes") || cmd.equals("getDiskLUN"))
      {
        String disk = (String) ht.get(APIConstants.DISK);
        if (disk == null) throw new DataException((short) 10);
        return cmd.equals("getDiskLUN") ? accessor.getDiskLUN(host, disk) : accessor.getDiskAttributes(host, disk);
      }
      if (cmd.equals("getLUNAttributes"))
      {
        String lun = (String) ht.get(APIConstants.LUN);
        if (lun == null) throw new DataException((short) 10);
        // LUN_SN is optional and is passed on as null when absent.
        return accessor.getLUNAttributes(host, lun, (String) ht.get(APIConstants.LUN_SN));
      }
      // The prefix match routes every command starting getVolumeGroup; one not listed falls out of
      // the block to the file-system check and ends in 10.
      if (cmd.startsWith("getVolumeGroup"))
      {
        if (vg == null) throw new DataException((short) 10);
        if (cmd.equals("getVolumeGroupAttributes")) return accessor.getVolumeGroupAttributes(host, vg);
        if (cmd.equals("getVolumeGroupDisks")) return accessor.getVolumeGroupDisks(host, vg);
      }
      if (cmd.startsWith("getLogicalVolume"))
      {
        if (lv == null) throw new DataException((short) 10);
        // vg may be null; the logical-volume queries then match volumes that belong to no group.
        if (cmd.equals("getLogicalVolumeAttributes")) return accessor.getLogicalVolumeAttributes(host, lv, vg);
        if (cmd.equals("getLogicalVolumeDisks")) return accessor.getLogicalVolumeDisks(host, lv, vg);
        if (cmd.equals("getLogicalVolumeLUNs")) return accessor.getLogicalVolumeLUNs(host, lv, vg);
      }
      // Only the file-system commands remain; an unmatched name without FS_NAME gets 10 here, and
      // with FS_NAME it gets 10 at the last throw.
      if (fs == null) throw new DataException((short) 10);
      if (cmd.equals("getFileSystemAttributes")) return accessor.getFileSystemAttributes(host, fs);
      if (cmd.equals("getFileSystemLogicalVolume")) return accessor.getFileSystemLogicalVolume(host, fs);
      if (cmd.equals("getFileSystemDisks")) return accessor.getFileSystemDisks(host, fs);
      if (cmd.equals("getFileSystemLUNs")) return accessor.getFileSystemLUNs(host, fs);
      throw new DataException((short) 10);
    }
    catch (GeneralException ge)
    {
      MessageLog.logException(ge);
      throw new DataException((short) 13);
    }
    finally
    {
      Server.returnConnection(dbc);
    }
  }
}
