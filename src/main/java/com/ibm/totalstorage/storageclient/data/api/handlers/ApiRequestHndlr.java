/*
 * Server-side dispatcher for API requests. handle checks the request data, finds the command's
 * class in a fixed name table, makes a new instance of it for each request and stores what execCmd
 * returns as the response data. A DataException number travels back as an Integer payload, which
 * TSRMAPI.call turns into the APIException number.
 */
package com.ibm.totalstorage.storageclient.data.api.handlers;

import com.ibm.totalstorage.storageclient.data.api.APIConstants;
import com.ibm.totalstorage.storageclient.data.api.exception.DataException;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;

import java.util.Hashtable;

/**
 * The storage-resource API requests of the GUI service (subType TSRMAPI.API_REQUEST): the request
 * data is a Hashtable naming the API_COMMAND and its arguments, which the command's class answers.
 * A command the data server does not answer, or a failed one, gives status 12 with the API error
 * number (an Integer) as response data.
 */
public class ApiRequestHndlr implements RequestHandler, ThrowAway
{
  /**
   * These names must equal the strings TSRMAPI sends and those each class compares in execCmd; one
   * class serves many names because it dispatches on API_COMMAND again.
   */
  private static final Object[][] commands = {
    { "getServerVersion", GetServerInfo.class },
    { "getHosts", GetServerInfo.class },
    { "getHostAttributes", GetHostInfo.class },
    { "getHostFileSystems", GetHostInfo.class },
    { "getHostLogicalVolumes", GetHostInfo.class },
    { "getFileSystemAttributes", GetHostInfo.class },
    { "getFileSystemLogicalVolume", GetHostInfo.class },
    { "getFileSystemDisks", GetHostInfo.class },
    { "getFileSystemLUNs", GetHostInfo.class },
    { "getLogicalVolumeAttributes", GetHostInfo.class },
    { "getLogicalVolumeDisks", GetHostInfo.class },
    { "getLogicalVolumeLUNs", GetHostInfo.class },
    { "getVolumeGroupAttributes", GetHostInfo.class },
    { "getVolumeGroupDisks", GetHostInfo.class },
    { "getDiskAttributes", GetHostInfo.class },
    { "getDiskLUN", GetHostInfo.class },
    { "getLUNAttributes", GetHostInfo.class },
    { "getDBInstances", GetDBInfo.class },
    { "getDBInstanceAttributes", GetDBInfo.class },
    { "getDBNames", GetDBInfo.class },
    { "getDBAttributes", GetDBInfo.class },
    { "getDBTablespaces", GetDBInfo.class },
    { "getDBTablespaceAttributes", GetDBInfo.class },
    { "getDataFiles", GetDBInfo.class },
    { "getDataFileAttributes", GetDBInfo.class },
    { "getDBLogFiles", GetDBInfo.class },
    { "getDBLogFileAttributes", GetDBInfo.class },
  };

  public Response handle(Request request, Transceiver transceiver)
  {
    // Returned unchanged on success, with only responseData filled in; the error branches below
    // overwrite it.
    Response response = new Response((short) 0, null);
    try
    {
      // Anything other than a Hashtable, including null, is error 10.
      if (!(request.requestData instanceof Hashtable)) throw new DataException((short) 10);
      Hashtable ht = (Hashtable) request.requestData;
      Object cmd = ht.get(APIConstants.API_COMMAND);
      Class commandClass = null;
      // The scan has no break; names are unique, so at most one entry matches, and an unknown or
      // missing command leaves commandClass null.
      for (Object[] c : commands)
        if (c[0].equals(cmd)) commandClass = (Class) c[1];
      if (commandClass == null) throw new DataException((short) 10);
      // The class needs a no-argument constructor; a failure to instantiate lands in the
      // ReflectiveOperationException branch, and the result must be Serializable.
      response.responseData = (java.io.Serializable) ((Command) commandClass.getDeclaredConstructor().newInstance()).execCmd(ht);
    }
    catch (DataException e)
    {
      // The number is set as data after setResponseError, so the client finds an Integer in
      // responseData and reports that number, for example 13 for a repository error.
      Server.setResponseError(response, "API0010E", String.valueOf(e.getErrorNumber()));
      response.responseData = Integer.valueOf(e.getErrorNumber());
    }
    catch (ReflectiveOperationException e)
    {
      // No Integer is attached here, so a client that reads a failure status reports error 13.
      Server.setResponseError(response, e);
    }
    return response;
  }
}
