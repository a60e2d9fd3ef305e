/*
 * Client half of a request/response API: signOn stores the server, port, user and session that
 * every later request uses. Each public getter then passes a command name and key/value pairs to
 * call, which builds a Hashtable, sends it through send over a fresh socket and unwraps the
 * response. A failure status becomes an APIException carrying the server's error number, and a
 * transport problem becomes error 1. Calls made before signOn or after signOff fail at once with
 * error 2 and never touch the network.
 */
package com.ibm.totalstorage.storageclient.data.api;

import com.ibm.totalstorage.storageclient.data.api.exception.APIException;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.server.req.SignonReq;

import java.net.Socket;
import java.util.Hashtable;

/**
 * Client of the data server's storage-resource API: each call sends its command and arguments
 * (APIConstants keys) as a GUI request of subType API_REQUEST and answers the server's result.
 * signOn names the server and session, signs the user on as the console does (the password is
 * checked against the console's users) and reads the server version.
 */
public class TSRMAPI
{
  /** GUI service subType of the API requests. */
  public static final short API_REQUEST = 260;
  /** API version sent with each request. */
  public static final String VERSION = "1";

  /**
   * Null until signOn and again after signOff; call treats null as not signed on.
   */
  private String server;
  private int port;
  private String user;
  /**
   * Sent as SESSION_ID with each API request when not null.
   */
  private String sessionId;

  /**
   * Signs on to the data server (localhost and DEFAULT_PORT when not given) with the user and
   * password of a console user (error 2 when they are refused) and checks that it answers.
   */
  public void signOn(String server, int port, String user, String pswd, String sessId) throws APIException
  {
    // The fields are set before the sign-on request because send reads server, port and user; an
    // empty server name counts as none.
    this.server = server == null || server.length() == 0 ? APIConstants.DEFAULT_SERVER : server;
    this.port = port <= 0 ? APIConstants.DEFAULT_PORT : port;
    this.user = user;
    this.sessionId = sessId;
    try
    {
      SignonReq req = new SignonReq();
      req.id = user;
      req.pwd = pswd;
      // SubType 0 is the sign-on request; it goes to send directly, so the server == null check in
      // call does not apply here.
      Response response = send((short) 0, req);
      // Any status above 4 counts as failure, the same test call uses.
      if (response.status > 4) throw new APIException(2, response.errorMessage);
      // This is the first API call after sign-on; its result is dropped, and an error from it
      // undoes the sign-on just like a refused password.
      getServerVersion();
    }
    catch (APIException e)
    {
      // Clearing server makes later calls fail with error 2 instead of reaching a server that
      // refused the user.
      signOff();
      throw e;
    }
  }

  public void signOff()
  {
    // Only server is cleared, which is the one field call tests; port, user and session stay until
    // the next signOn.
    server = null;
  }

  /** The data server's version, "major.minor.release". */
  public String getServerVersion() throws APIException
  {
    // The cast must match what the server puts in responseData; any other type raises
    // ClassCastException here.
    return (String) call("getServerVersion");
  }

  public String[] getHosts() throws APIException
  {
    return (String[]) call("getHosts");
  }

  public Hashtable getHostAttributes(String host) throws APIException
  {
    // A null host is dropped by call, so the server receives no HOST_NAME and answers error 10.
    return (Hashtable) call("getHostAttributes", APIConstants.HOST_NAME, host);
  }

  public String[] getHostFileSystems(String host) throws APIException
  {
    return (String[]) call("getHostFileSystems", APIConstants.HOST_NAME, host);
  }

  public Hashtable[] getHostLogicalVolumes(String host) throws APIException
  {
    return (Hashtable[]) call("getHostLogicalVolumes", APIConstants.HOST_NAME, host);
  }

  public Hashtable getFileSystemAttributes(String host, String fs) throws APIException
  {
    return (Hashtable) call("getFileSystemAttributes", APIConstants.HOST_NAME, host, APIConstants.FS_NAME, fs);
  }

  public Hashtable getFileSystemLogicalVolume(String host, String fs) throws APIException
  {
    return (Hashtable) call("getFileSystemLogicalVolume", APIConstants.HOST_NAME, host, APIConstants.FS_NAME, fs);
  }

  public String[] getFileSystemDisks(String host, String fs) throws APIException
  {
    return (String[]) call("getFileSystemDisks", APIConstants.HOST_NAME, host, APIConstants.FS_NAME, fs);
  }

  public Hashtable[] getFileSystemLUNs(String host, String fs) throws APIException
  {
    return (Hashtable[]) call("getFileSystemLUNs", APIConstants.HOST_NAME, host, APIConstants.FS_NAME, fs);
  }

  public Hashtable getLogicalVolumeAttributes(String host, String lv, String vg) throws APIException
  {
    // vg may be null: call then omits it, and the server matches logical volumes that have no
    // volume group.
    return (Hashtable) call("getLogicalVolumeAttributes", APIConstants.HOST_NAME, host, APIConstants.LV_NAME, lv, APIConstants.VG_NAME, vg);
  }

  public String[] getLogicalVolumeDisks(String host, String lv, String vg) throws APIException
  {
    return (String[]) call("getLogicalVolumeDisks", APIConstants.HOST_NAME, host, APIConstants.LV_NAME, lv, APIConstants.VG_NAME, vg);
  }

  public Hashtable[] getLogicalVolumeLUNs(String host, String lv, String vg) throws APIException
  {
    return (Hashtable[]) call("getLogicalVolumeLUNs", APIConstants.HOST_NAME, host, APIConstants.LV_NAME, lv, APIConstants.VG_NAME, vg);
  }

  public Hashtable getVolumeGroupAttributes(String host, String vg) throws APIException
  {
    return (Hashtable) call("getVolumeGroupAttributes", APIConstants.HOST_NAME, host, APIConstants.VG_NAME, vg);
  }

  public String[] getVolumeGroupDisks(String host, String vg) throws APIException
  {
    return (String[]) call("getVolumeGroupDisks", APIConstants.HOST_NAME, host, APIConstants.VG_NAME, vg);
  }

  public Hashtable getDiskAttributes(String host, String disk) throws APIException
  {
    return (Hashtable) call("getDiskAttributes", APIConstants.HOST_NAME, host, APIConstants.DISK, disk);
  }

  public Hashtable getDiskLUN(String host, String disk) throws APIException
  {
    return (Hashtable) call("getDiskLUN", APIConstants.HOST_NAME, host, APIConstants.DISK, disk);
  }

  public Hashtable getLUNAttributes(String host, String lun, String serialNumber) throws APIException
  {
    // serialNumber is optional; without it the server still runs the query and passes null for the
    // serial number.
    return (Hashtable) call("getLUNAttributes", APIConstants.HOST_NAME, host, APIConstants.LUN, lun, APIConstants.LUN_SN, serialNumber);
  }

  public Hashtable[] getDBInstances(String host) throws APIException
  {
    return (Hashtable[]) call("getDBInstances", APIConstants.HOST_NAME, host);
  }

  public Hashtable getDBInstanceAttributes(String host, String instance, String dbType) throws APIException
  {
    return (Hashtable) call("getDBInstanceAttributes", APIConstants.HOST_NAME, host, APIConstants.DB_INSTANCE_NAME, instance, APIConstants.DB_TYPE, dbType);
  }

  public String[] getDBNames(String host, String instance, String dbType) throws APIException
  {
    return (String[]) call("getDBNames", APIConstants.HOST_NAME, host, APIConstants.DB_INSTANCE_NAME, instance, APIConstants.DB_TYPE, dbType);
  }

  public Hashtable getDBAttributes(String host, String instance, String dbType, String db) throws APIException
  {
    return (Hashtable) call("getDBAttributes", APIConstants.HOST_NAME, host, APIConstants.DB_INSTANCE_NAME, instance, APIConstants.DB_TYPE, dbType, APIConstants.DB_NAME, db);
  }

  public String[] getDBTablespaces(String host, String instance, String dbType, String db) throws APIException
  {
    return (String[]) call("getDBTablespaces", APIConstants.HOST_NAME, host, APIConstants.DB_INSTANCE_NAME, instance, APIConstants.DB_TYPE, dbType, APIConstants.DB_NAME, db);
  }

  public Hashtable getDBTablespaceAttributes(String host, String instance, String dbType, String db, String tablespace) throws APIException
  {
    return (Hashtable) call("getDBTablespaceAttributes", APIConstants.HOST_NAME, host, APIConstants.DB_INSTANCE_NAME, instance, APIConstants.DB_TYPE, dbType, APIConstants.DB_NAME, db, APIConstants.DB_TBLSPC, tablespace);
  }

  public String[] getDataFiles(String host, String instance, String dbType, String db, String tablespace) throws APIException
  {
    return (String[]) call("getDataFiles", APIConstants.HOST_NAME, host, APIConstants.DB_INSTANCE_NAME, instance, APIConstants.DB_TYPE, dbType, APIConstants.DB_NAME, db, APIConstants.DB_TBLSPC, tablespace);
  }

  public Hashtable getDataFileAttributes(String host, String instance, String dbType, String db, String tablespace, String dataFile) throws APIException
  {
    return (Hashtable) call("getDataFileAttributes", APIConstants.HOST_NAME, host, APIConstants.DB_INSTANCE_NAME, instance, APIConstants.DB_TYPE, dbType, APIConstants.DB_NAME, db, APIConstants.DB_TBLSPC, tablespace, APIConstants.DB_DATA_FILE, dataFile);
  }

  public String[] getDBLogFiles(String host, String instance, String dbType, String db) throws APIException
  {
    return (String[]) call("getDBLogFiles", APIConstants.HOST_NAME, host, APIConstants.DB_INSTANCE_NAME, instance, APIConstants.DB_TYPE, dbType, APIConstants.DB_NAME, db);
  }

  public Hashtable getDBLogFileAttributes(String host, String instance, String dbType, String db, String logFile) throws APIException
  {
    // No tablespace is sent for this command, so a null logFile ends in error 10 on the server.
    return (Hashtable) call("getDBLogFileAttributes", APIConstants.HOST_NAME, host, APIConstants.DB_INSTANCE_NAME, instance, APIConstants.DB_TYPE, dbType, APIConstants.DB_NAME, db, APIConstants.LOG_NAME, logFile);
  }

  /**
   * Arguments come as alternating key and value; a trailing odd key is ignored by the i + 1 bound,
   * and a null value leaves its key out. For example, call("getDiskLUN", HOST_NAME, "h1", DISK,
   * null) sends only API_COMMAND, API_VERSION, the session and HOST_NAME.
   */
  private Object call(String command, String... args) throws APIException
  {
    // Checked before the request is built, so no socket is opened when not signed on.
    if (server == null) throw new APIException(2, "not signed on");
    Hashtable ht = new Hashtable();
    ht.put(APIConstants.API_COMMAND, command);
    ht.put(APIConstants.API_VERSION, VERSION);
    if (sessionId != null) ht.put(APIConstants.SESSION_ID, sessionId);
    for (int i = 0; i + 1 < args.length; i += 2)
      if (args[i + 1] != null) ht.put(args[i], args[i + 1]);
    Response response = send(API_REQUEST, ht);
    // The server attaches its error number as an Integer in responseData; any other payload on a
    // failure is reported as 13.
    if (response.status > 4)
      throw new APIException(response.responseData instanceof Integer ? ((Integer) response.responseData).intValue() : 13,
                             response.errorMessage);
    // On success the payload is returned as is for the public method to cast; it may be null, for
    // example when an attributes lookup finds nothing.
    return response.responseData;
  }

  /** Sends a GUI request of the subType to the data server and answers its response. */
  private Response send(short subType, java.io.Serializable data) throws APIException
  {
    // Type code 5 and RequestCode.serviceNames[5] must agree; subType then separates sign-on (0)
    // from API_REQUEST.
    Request request = new Request();
    request.typeCode = 5;
    request.serviceName = RequestCode.serviceNames[5];
    request.subType = subType;
    // The user from signOn goes with every request, including the API calls.
    request.userName = user;
    request.requestData = data;
    Response response;
    try
    {
      // A new socket is opened for each request and closed in the finally below, even when
      // transmitRequest throws; nothing is kept between calls.
      SocketTransceiver t = new SocketTransceiver(new Socket(server, port), server, APIConstants.SOCKET_TIMEOUT);
      try
      {
        response = t.transmitRequest(request, null);
      }
      finally
      {
        t.close();
      }
    }
    catch (Exception e)
    {
      // Any failure to connect or transmit, checked or unchecked, becomes error 1 with the server
      // and port at the front of the message.
      throw new APIException(1, server + ":" + port + ": " + e);
    }
    // A null response without an exception is also error 1.
    if (response == null) throw new APIException(1, server + ":" + port + " did not answer");
    return response;
  }
}
