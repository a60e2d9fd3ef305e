/*
 * Serves the getServerVersion and getHosts API commands from a request Hashtable. execCmd reads
 * API_COMMAND, borrows a database connection from Server, wraps it in an APIFSAccessor and
 * dispatches by exact string match. The version comes from the first line of version.txt in the
 * process working directory, with a built default when that read fails; the host list comes from
 * the accessor. The connection and accessor live in instance fields that each execCmd call
 * replaces and, in its finally block, hands back, so one instance should not run two calls at
 * once.
 */
package com.ibm.totalstorage.storageclient.data.api.handlers;

import com.ibm.totalstorage.storageclient.data.api.APIConstants;
import com.ibm.totalstorage.storageclient.data.api.exception.DataException;
import com.ibm.totalstorage.storageclient.data.api.repository.APIFSAccessor;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.util.Hashtable;

/**
 * Implements for API 'getServerVersion' and 'getHosts'.
 */

public class GetServerInfo implements Command
{

  private Connection dbc;
  private APIFSAccessor accessor;

  /**
   * Returns null for a null table, throws DataException 10 for a missing or unknown command, and
   * turns a GeneralException from the connection or lookup into a logged DataException 13.
   */
  public Object execCmd(Hashtable ht) throws DataException
  {
    final String METHOD_NAME = "execCmd";

    if (TraceLogger.enableTrace) {
      TraceLogger.entry(GetServerInfo.class.getName(),METHOD_NAME, "ht");
    }    

    if ( ht == null )
    {
      Object traceResult = null;
      if (TraceLogger.enableTrace) {
          TraceLogger.exit(GetServerInfo.class.getName(),METHOD_NAME,traceResult);
      } 

      return traceResult;
    }

    // determine the query to perform
    String cmd = (String) ht.get(APIConstants.API_COMMAND);

    if ( cmd == null )
    {
      if (TraceLogger.enableTrace) {
          TraceLogger.exit(GetServerInfo.class.getName(),METHOD_NAME);
      }    
      throw new DataException((short) 10);
    }

    Object rtnObject = null;

    try
    {
      // The connection is borrowed for both commands, though only getHosts reads through the
      // accessor.
      dbc = Server.getConnection();
      accessor = new APIFSAccessor(dbc);
  
      if (cmd.equals("getServerVersion"))
        rtnObject =  getServerVersion(ht);
      else
        if (cmd.equals("getHosts"))
          rtnObject = getHosts(ht);
        else
        {
          if (TraceLogger.enableTrace) {
              TraceLogger.exit(GetServerInfo.class.getName(),METHOD_NAME);
          }    
          throw new DataException((short) 10);
        }
    }
    catch (GeneralException ge)
    {
        if (TraceLogger.enableTrace) {
            TraceLogger.exception(GetServerInfo.class.getName(),METHOD_NAME,ge);
        }    
      //Log this message and throw the DataException.
      MessageLog.logException(ge);
      if (TraceLogger.enableTrace) {
          TraceLogger.exit(GetServerInfo.class.getName(),METHOD_NAME);
      }    
      throw new DataException((short) 13);
    }
    finally
    {
      // Runs on every exit from the try, including the unknown-command throw, so the connection
      // always goes back to Server; clearing the field keeps a returned connection from being used
      // again.
      Server.returnConnection(dbc);
      dbc = null;
    }

    Object traceResult = rtnObject;
    if (TraceLogger.enableTrace) {
        TraceLogger.exit(GetServerInfo.class.getName(),METHOD_NAME,traceResult);
    }    

    return traceResult;
  }

  private String getServerVersion(Hashtable ht)
  {
    final String METHOD_NAME = "getServerVersion";

    if (TraceLogger.enableTrace) {
      TraceLogger.entry(GetServerInfo.class.getName(),METHOD_NAME, "ht");
    }    

    String vers = null;
    StringBuffer versionText = new StringBuffer();
    BufferedReader in = null;

    // Read the server version from "version.txt" property file
    try
    {
      in = new BufferedReader(new FileReader("version.txt"));
      // An empty file makes readLine return null, which StringBuffer.append writes as the text
      // null.
      String version = in.readLine();
      versionText.append(version);
    }
    catch (Exception e)
    {
        if (TraceLogger.enableTrace) {
          TraceLogger.exception(GetServerInfo.class.getName(),METHOD_NAME,e);
        }    

      //If unable to read the version file, build a default version 4, 2, 2
      versionText.append(Integer.toString(4));
      // The separator is the message text under key API0002I, placed between the parts 4, 2 and 2.
      versionText.append(Util.getString("API0002I"));
      versionText.append(Integer.toString(2));
      versionText.append(Util.getString("API0002I"));
      versionText.append(Integer.toString(2));    
    }      
    finally
    {
       if (in != null)
       {
         try
         {
           in.close();
         }
	 catch (Exception ignored) {}
       }
    }
    vers = versionText.toString();        

    String traceResult = vers;
    if (TraceLogger.enableTrace) {
        TraceLogger.exit(GetServerInfo.class.getName(),METHOD_NAME,traceResult);
    }    

    return traceResult;
  }

  private Object getHosts(Hashtable ht) throws DataException, 
                                               GeneralException
  {
    final String METHOD_NAME = "getHosts";

    if (TraceLogger.enableTrace) {
      TraceLogger.entry(GetServerInfo.class.getName(),METHOD_NAME, "ht");
    }    

    String hosts[] = null;

    // Relies on execCmd having set accessor first; a GeneralException here reaches execCmd and
    // becomes DataException 13.
    hosts = accessor.getHosts();

    Object traceResult = hosts;
    if (TraceLogger.enableTrace) {
        TraceLogger.exit(GetServerInfo.class.getName(),METHOD_NAME,traceResult);
    }    

    return traceResult;
  }
}
