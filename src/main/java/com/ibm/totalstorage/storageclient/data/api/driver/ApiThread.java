package com.ibm.totalstorage.storageclient.data.api.driver;

import com.ibm.totalstorage.storageclient.data.api.APIConstants;
import com.ibm.totalstorage.storageclient.data.api.TSRMAPI;
import com.ibm.totalstorage.storageclient.data.api.exception.APIException;

import java.util.Hashtable;
import java.util.Random;

/*
 * ApiThread signs on to a server and repeatedly calls the API modules
 * for a random host, depending on the thread type
 * (1 = databases, 2 = file systems).
 */
public class ApiThread extends Thread
{
  /**
   * mutex is static, so every ApiThread shares it. It guards threadCount, which each constructor
   * raises and each halt lowers.
   */
  private static Object mutex = new Object();
  private static int threadCount = 0;        // number of running threads not stopped
  private TSRMAPI myApi;                     // API object

  private int threadType;
  private boolean stop;
  private String myID;
  private String server;
  private int port;
  private String user;
  private String pswd;

  private int iterations = 0;

  /**
   * Constructor of a thread wrapper for APIs.
   * @param server server to sign on to
   * @param port server port
   * @param user user name
   * @param pswd password
   * @param type thread type (1 = databases, 2 = file systems)
   */
  public ApiThread(String server, int port, String user, String pswd, int type)
  {
    synchronized(mutex) // synchronize on a mutex object
    {
      myApi = new TSRMAPI(); // create API object

      threadType = type;

      this.server = server;
      this.port   = port;
      this.user   = user;
      this.pswd   = pswd;
      
      threadCount++;

      // The ID comes from the running count, so the first thread built is "1". Because halt lowers
      // the count, a thread built after another one halts can get an ID that is already in use.
      myID = new String(Integer.toString(threadCount));
    }
  }

  public void run()
  {
    Hashtable dbInst[] = null;
    String dbType = null;
    Random generator = new Random();

    System.out.println();
    System.out.println("API thread '" + myID + "' running...");

    try
    {
      // sign on
      myApi.signOn(server,port,user,pswd,"Thread " + myID);

      // ------------------------------
      // loop below until thread stopped
      // ------------------------------
      while (!stop)
      {
        // halt sets stop on the second pass, so the loop runs two iterations. halt also lowers
        // threadCount.
        iterations++;

        // get the servers that this client server manages
        String hosts[] = myApi.getHosts();

        // take a random server 
        String hostName = ((hosts == null) || (hosts.length == 0)) ? null : hosts[generator.nextInt(hosts.length)];

        // A type other than 1 or 2, or an empty host list, matches no case, so that iteration only fetches the host list.
        switch((hostName == null) ? 0 : threadType)
        {
          case 1: // Databases

            // get the available DB Instances
            dbInst = myApi.getDBInstances(hostName);

            if ( (dbInst == null) || (dbInst.length == 0) )
              break;

            // take a random instance
            Hashtable dbI = dbInst[generator.nextInt(dbInst.length)];
            String dbInstName = (String) dbI.get(APIConstants.DB_INSTANCE_NAME);
            dbType = (String) dbI.get(APIConstants.DB_TYPE);          

            // get instance's attributes
            ApiMain.dbInstAttrib(myApi,hostName,dbInstName,dbType);
            break;

          case 2: // File Systems

            // get the file systems on this server
            String hostFS[] = myApi.getHostFileSystems(hostName);

            if ( (hostFS == null) || (hostFS.length == 0) )
              break;

            // take a random file system
            String fsName = hostFS[generator.nextInt(hostFS.length)];

            // get and display the FS's attributes and LUNs
            ApiMain.fsAttrib(myApi,hostName,fsName);

            // call getSingleLVs API to get a list of LVs and free disks
            ApiMain.getSingleLVs(myApi,hostName);
            break;
        }

        // just do 2 iterations
        if ( iterations == 2 )
          this.halt();

      } // end while

    }
    catch (APIException ex)
    {
      this.halt();

      System.err.println();
      System.err.println("API thread '" + myID + "' stopping...");
      System.err.println("(" + myID + ") " + ex.getErrorNumber());
      System.err.println("(" + myID + ") " + ex.toString());
      // System.exit does not return, so on this path the finally block and its signOff never run.
      System.exit(0);
    }
    catch (Exception ex)
    {
      this.halt();

      System.err.println();
      System.err.println("API thread '" + myID + "' stopping...");
      System.err.println("(" + myID + ") " + ex.getMessage());
      System.err.println("(" + myID + ") " + ex.toString());
      System.exit(0);
    }
    finally
    {
      System.err.println("API thread '" + myID + "' stopping...");

      // sign off from server
      myApi.signOff();
    }
  }

  public void halt()
  {
    synchronized(mutex) // synchronize on a mutex object
    {
      threadCount--;
      stop = true;
    }
  }
}
