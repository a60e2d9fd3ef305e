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
 * Implements the host and file-system APIs from the repository's hosts and file systems. The
 * repository holds no logical volumes, disks or LUNs of a file system, so those are answered as
 * none.
 */
public class GetHostInfo implements Command
{
  public Object execCmd(Hashtable ht) throws DataException
  {
    String cmd = ht == null ? null : (String) ht.get(APIConstants.API_COMMAND);
    String host = ht == null ? null : (String) ht.get(APIConstants.HOST_NAME);
    String fs = ht == null ? null : (String) ht.get(APIConstants.FS_NAME);
    if (cmd == null || host == null) throw new DataException((short) 10);
    Connection dbc = Server.getConnection();
    try
    {
      APIFSAccessor accessor = new APIFSAccessor(dbc);
      if (cmd.equals("getHostAttributes")) return accessor.getHostAttributes(host);
      if (cmd.equals("getHostFileSystems")) return accessor.getHostFileSystems(host);
      if (cmd.equals("getHostLogicalVolumes")) return new Hashtable[0];
      if (fs == null) throw new DataException((short) 10);
      if (cmd.equals("getFileSystemAttributes")) return accessor.getFileSystemAttributes(host, fs);
      if (cmd.equals("getFileSystemLogicalVolume")) return null;
      if (cmd.equals("getFileSystemDisks")) return new String[0];
      if (cmd.equals("getFileSystemLUNs")) return new Hashtable[0];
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
