/*
 * Answers the database commands by checking arguments in order of depth: host, then instance and
 * type, then database, then tablespace. It calls the matching APIDBAccessor query on a pooled
 * connection. Missing arguments or an unknown command give error 10; a repository failure is
 * logged and given as 13.
 */
package com.ibm.totalstorage.storageclient.data.api.handlers;

import com.ibm.totalstorage.storageclient.data.api.APIConstants;
import com.ibm.totalstorage.storageclient.data.api.exception.DataException;
import com.ibm.totalstorage.storageclient.data.api.repository.APIDBAccessor;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * Implements the database APIs (instances, databases, tablespaces, data and log files) from the
 * repository (see APIDBAccessor).
 */
public class GetDBInfo implements Command
{
  public Object execCmd(Hashtable ht) throws DataException
  {
    // A null table yields null cmd and host, so the check two lines down throws before ht is
    // dereferenced.
    String cmd = ht == null ? null : (String) ht.get(APIConstants.API_COMMAND);
    String host = ht == null ? null : (String) ht.get(APIConstants.HOST_NAME);
    if (cmd == null || host == null) throw new DataException((short) 10);
    String inst = (String) ht.get(APIConstants.DB_INSTANCE_NAME);
    String type = (String) ht.get(APIConstants.DB_TYPE);
    String db = (String) ht.get(APIConstants.DB_NAME);
    String ts = (String) ht.get(APIConstants.DB_TBLSPC);
    // Taken before the try so that finally returns it on every path, including the DataException
    // throws inside.
    Connection dbc = Server.getConnection();
    try
    {
      APIDBAccessor accessor = new APIDBAccessor(dbc);
      if (cmd.equals("getDBInstances")) return accessor.getDBInstances(host);
      // Each command returns as soon as its arguments are present; getDBNames, for example, needs
      // host, instance and type but no database.
      if (inst == null || type == null) throw new DataException((short) 10);
      if (cmd.equals("getDBInstanceAttributes")) return accessor.getDBInstanceAttributes(host, inst, type);
      if (cmd.equals("getDBNames")) return accessor.getDBNames(host, inst, type);
      if (db == null) throw new DataException((short) 10);
      if (cmd.equals("getDBAttributes")) return accessor.getDBAttributes(host, inst, type, db);
      if (cmd.equals("getDBTablespaces")) return accessor.getDBTablespaces(host, inst, type, db);
      if (cmd.equals("getDBLogFiles")) return accessor.getDBLogFiles(host, inst, type, db);
      // Without LOG_NAME this case falls through to the tablespace check and, since TSRMAPI sends
      // no tablespace for it, ends in error 10.
      if (cmd.equals("getDBLogFileAttributes") && ht.get(APIConstants.LOG_NAME) != null)
        return accessor.getDBLogFileAttributes(host, inst, type, db, (String) ht.get(APIConstants.LOG_NAME));
      if (ts == null) throw new DataException((short) 10);
      if (cmd.equals("getDBTablespaceAttributes")) return accessor.getDBTablespaceAttributes(host, inst, type, db, ts);
      if (cmd.equals("getDataFiles")) return accessor.getDataFiles(host, inst, type, db, ts);
      if (cmd.equals("getDataFileAttributes") && ht.get(APIConstants.DB_DATA_FILE) != null)
        return accessor.getDataFileAttributes(host, inst, type, db, ts, (String) ht.get(APIConstants.DB_DATA_FILE));
      // Reached by an unknown command, or by a known one that lacks its last argument.
      throw new DataException((short) 10);
    }
    catch (GeneralException ge)
    {
      MessageLog.logException(ge);
      // Logged here because the caller only sees the number.
      throw new DataException((short) 13);
    }
    finally
    {
      Server.returnConnection(dbc);
    }
  }
}
