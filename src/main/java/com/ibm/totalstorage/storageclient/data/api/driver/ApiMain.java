/*
 * Interactive console driver that signs on to a storage-resource API and then walks the user
 * through menus of hosts, file systems, logical volumes and database instances. For each chosen
 * object it prints the attributes, then descends into the disks, LUNs, volume groups, tablespaces,
 * data files and log files beneath it. Every menu reads from one shared StreamTokenizer on
 * standard input, so each prompt consumes the next token, and end of input makes each open menu
 * loop exit in turn. Connection settings captured at sign-on live in static fields and are reused
 * when start launches worker threads. The static expandInfo flag, set after each host choice,
 * decides whether the nested printers also fetch disk and LUN detail; every size from the API is
 * multiplied by 512 before formatBytes renders it.
 */
package com.ibm.totalstorage.storageclient.data.api.driver;

import com.ibm.totalstorage.storageclient.data.api.TSRMAPI;
import com.ibm.totalstorage.storageclient.data.api.exception.APIException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * API Test Driver
 * 
 * This is a test driver for samples calling the TSRMAPI class.
 * 
 * To exit any menu, select, "Exit" or "Return to Previous Menu" option.
 * 
 */
public class ApiMain {

  /**
   * The copyright.
   */
  static final String copyright =
                        "Licensed Materials - Property of Acme Ltd\n" +
                        "5608-VC3\n" +
                        "(C)Copyright Acme Ltd. 2000, 2011 All Rights Reserved.\n" +
                        "US Government Users Restricted Rights - Use, duplication \n"+
                        "or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * The reader and tokenizer are shared by every menu and by getInput; the tokenizer's ttype keeps
   * the last token kind between calls, which getInput relies on to detect end of input.
   */
  private static InputStreamReader isr = new InputStreamReader(System.in);
  private static StreamTokenizer st = new StreamTokenizer(isr);
  /**
   * dFmt renders counts below 1 KB; d2Fmt gives two decimals for scaled values when formatBytes is
   * asked for decimals, and d0Fmt gives whole numbers otherwise.
   */
  private static final DecimalFormat dFmt = new DecimalFormat();
  private static final DecimalFormat d0Fmt = new DecimalFormat("###0");
  private static final DecimalFormat d2Fmt = new DecimalFormat("###0.00");
  private static final DecimalFormat d3Fmt = new DecimalFormat("###0.0");
  
  /**
   * Connection settings are filled by signOn, either from the manual prompts or from reset, and
   * read again by start so that every worker thread connects with the same server, port and
   * credentials.
   */
  private static String server = null;
  private static int port = 0;
  private static String userName = "db2admin";
  private static String userPswd = "db2admin";
  /**
   * Only the manual sign-on asks for this ID; the default path passes the user name in its place.
   */
  private static String sessID = null;
  /**
   * Set by expandInfo() after each host selection and read by fsAttrib, lvAttrib, dfAttrib and
   * logAttrib to decide whether disk and LUN lists are also fetched.
   */
  protected static boolean expandInfo = true;

  /**
   * Operation codes passed to getHosts to choose the per-host menu that follows, and handed to
   * each ApiThread.
   */
  protected final static int DB = 1;
  protected final static int FS = 2;
  protected final static int LV = 3;

  /**
   * Creates one API object, runs the sign-on menu until the user leaves it, and prints any
   * APIException with its error number or any other exception with its message.
   */
  public static void main(String[] args) {
      
    TSRMAPI api = new TSRMAPI();

    try
    {
      // signOn returns only on Exit or end of input; an APIException from the default sign-on path
      // or from start propagates out to the handlers below.
      signOn(api);
      return;
    }
    catch(APIException ex)
    {
      System.out.println(ex.getErrorNumber());
      System.out.println(ex.toString());
      return;
    }
    catch(Exception ex)
    {
      System.out.println(ex.getMessage());
      System.out.println(ex.toString());
      return;
    }
    finally
    {
      // Because this is a finally block, it runs after each of the three returns, so the session
      // is closed whether the menus ended normally or with an exception.
      api.signOff();
    }
  }

  /*
   * decimal formatter
   */
  private static String formatBytes(long bytes) {
    // Defaults to two decimal places, which is the form every size printer in this class uses.
    return formatBytes(bytes,true);
  }

  /**
   * Picks the largest binary unit under which the value stays below 1024; for example 1536 becomes
   * 1536/1024 = 1.5, printed as "1.50 KB", and 5368709120 becomes 5 × 2^30, printed as "5.00 GB".
   */
  private static String formatBytes(long bytes, boolean wantDecimal) {

    DecimalFormat decFmt = (wantDecimal ? d2Fmt : d0Fmt);

    String fmtBytes = new String();

    // Negative inputs print N/A instead of a size.
    if(bytes < 0) {
         fmtBytes = "N/A";
       }
    else if (bytes < 1024) {
      fmtBytes = dFmt.format(bytes) + "      ";  // Bytes conversions
    } else if (bytes < 1048576) {
           fmtBytes = decFmt.format(((double) bytes / 1024.0)) + " KB";
         } else if (bytes < 1073741824) {
           fmtBytes = decFmt.format(((double) bytes / 1048576.0)) + " MB";
         } else if (bytes < 1099511627776L) {
           fmtBytes = decFmt.format(((double) bytes / 1073741824.0)) + " GB";
         } else {
           // The TB branch divides by 2^20 as a long, then by 2^20 as a double, for a total
           // divisor of 2^40; for example 2199023255552 becomes 2097152 and then 2.00 TB. The
           // first integer division drops any remainder below 1 MiB.
           bytes = bytes/1048576;
                fmtBytes = decFmt.format(((double) bytes / 1048576.0)) + " TB";
         }
    return fmtBytes;
  }

  /**
   * Returns N/A for a null value or an empty String; any other object is returned unchanged, so
   * numbers and booleans from attribute tables print through their toString when concatenated.
   */
  private static Object formatString(Object displayText) {

    String na = "N/A";

    if (displayText instanceof String) {
      String tmpString = (String) displayText;

      if(tmpString == null || tmpString.length() == 0) {
        return na;
      }
      else {
        return tmpString;
      }
    }
    else if ((displayText == null)) {
      return na;
    }
    else {
      return displayText;
    }
  }

  /**
   * Restores the default connection values used by sign-on option 1; the server becomes null and
   * the port 0, and sessID is left as it was.
   */
  private static void reset() {
    server = null;
    port = 0;
    userName = "db2admin";
    userPswd = "db2admin";
  }

  /**
   * Reads one token in which host names, addresses and passwords that contain digits, dots, dashes
   * or slashes stay together as a single word, then restores the tokenizer's usual number and
   * comment handling.
   */
  private static int nextWordToken() throws IOException {
    st.ordinaryChars('-', '9');
    st.wordChars('-', '9');
    try {
      return st.nextToken();
    }
    finally {
      st.ordinaryChars('-', '9');
      st.parseNumbers();
      st.commentChar('/');
    }
  }

  /**
   * Type 0 prompts for the server, 1 for the port, 2 for the user name, 3 for the password and 4
   * for the session ID. A String is returned for the word types and an Integer for the port; a
   * token of the wrong kind breaks out of the inner switch and the prompt repeats.
   */
  private static Object getInput(int type) throws IOException {

    boolean exit = false;

    while(!exit) {

      // Once an earlier read has hit end of input, ttype stays TT_EOF, so the next pass throws
      // EOFException instead of prompting forever; signOn catches it as an IOException.
      if (st.ttype == java.io.StreamTokenizer.TT_EOF) throw new java.io.EOFException();

      int input;

      switch(type)
      {
        case 0:
          System.out.print("Enter server name: ");

          // Only a word token ends the prompt; a quoted string or a lone ordinary character falls
          // through to the break and the loop asks again.
          switch (input = nextWordToken()) {

             case java.io.StreamTokenizer.TT_WORD:
              return st.sval;
          }
          break;

        case 1:
          System.out.print("Enter server port: ");

          // With number parsing on, the port arrives as a double in nval; intValue truncates it,
          // so 50000.9 becomes 50000.
          switch (input = st.nextToken()) {

             case java.io.StreamTokenizer.TT_NUMBER:
                      Double tmp = new Double(st.nval);
                      return new Integer(tmp.intValue());
          }
          break;

        case 2:
          System.out.print("Enter user name: ");

          switch (input = nextWordToken()) {

             case java.io.StreamTokenizer.TT_WORD:
              return st.sval;
          }
          break;

        case 3:
          System.out.print("Enter user password: ");

          switch (input = nextWordToken()) {

             case java.io.StreamTokenizer.TT_WORD:
              return st.sval;
          }
          break;

        case 4:
          System.out.print("Enter (unique) ID: ");

          switch (input = nextWordToken()) {

             case java.io.StreamTokenizer.TT_WORD:
              return st.sval;
          }
          break;
      }
    }

    return null;
  }

  /**
   * Each pass signs off first, so a session left by the previous pass is closed before the menu is
   * shown again. Choice 0 prompts for every setting, 1 uses the defaults and 2 exits; any other
   * number or a non-number token simply redisplays the menu.
   */
  private static void signOn(TSRMAPI api) throws APIException, IOException {

    if(api == null) return;

    boolean exit = false;

    while(!exit) {

      api.signOff();

      System.out.println();
      System.out.println("******************************************");
      System.out.println("0: Manual signon.");
      System.out.println("1: Try default signon (db2admin).");
      System.out.println("2: Exit.");
      System.out.println("******************************************");
      System.out.println();
      System.out.print("Enter choice: ");

      int choice;

      // End of input leaves the loop; a number token selects the action below.
      switch (choice = st.nextToken()) {

        case java.io.StreamTokenizer.TT_EOF:
          exit = true;
          break;

        case java.io.StreamTokenizer.TT_NUMBER:
          Double tmp = new Double(st.nval);

          switch(tmp.intValue()) {
           
            case 0:
              // Failures on the manual path are caught here so the user can retry. This includes
              // the EOFException from getInput, after which the next nextToken returns TT_EOF and
              // the loop ends.
              try {
                System.out.println();

                // The prompts run in a fixed order: server, port, user, password, then session ID.
                // The casts match the types getInput returns for codes 0 to 4.
                server = (String) getInput(0);
                Integer getPort = (Integer) getInput(1);
                port = getPort.intValue();
                userName = (String) getInput(2);
                userPswd = (String) getInput(3);
                sessID = (String) getInput(4);

                api.signOn(server,port,userName,userPswd,sessID);

                System.out.println("Signon Successful.");
                // start returns when the user leaves its menu; the loop then signs off and shows
                // the sign-on menu again.
                start(api);
              }
              catch(APIException ex) {
                System.out.println();
                System.out.println(ex.getErrorNumber());
                System.out.println(ex.toString());
              }
              catch(IOException ex) {
                System.out.println(ex.getMessage());
                System.out.println(ex.toString());
              }
              break;

            // Nothing on this path is caught locally, so an APIException from signOn or start
            // propagates to main, which prints it and signs off.
            case 1:
              reset();
              // After reset, the server is null and the port is 0, and the user name is passed
              // again as the session ID.
              api.signOn(server,port,userName,userPswd,userName);
              System.out.println("Signon Successful.");
              start(api);
              break;

            case 2:
              exit = true;
          }
      }
    }//end while
  }

  /**
   * Main menu after sign-on. Options 1 and 2 run two worker threads each, options 3 to 5 open the
   * host menu for file systems, logical volumes or databases, and 6 or end of input returns to
   * signOn.
   */
  private static void start(TSRMAPI api) throws APIException, IOException {

    if(api == null) return;

    boolean exit = false;

    while(!exit) {

      System.out.println();
      System.out.println("******************************************");
      System.out.println("1: Start DB Thread(s).");
      System.out.println("2: Start FS Thread(s).");
      System.out.println("3: Get FS Information.");
      System.out.println("4: Get LV Information.");
      System.out.println("5: Get DB Information.");
      System.out.println("6: Return to previous menu.");
      System.out.println("******************************************");
      System.out.println();
      System.out.print("Select an option: ");

      int choice;

      switch (choice = st.nextToken()) {

        case java.io.StreamTokenizer.TT_EOF:
          exit = true;
          break;

        case java.io.StreamTokenizer.TT_NUMBER:
          Double tmp = new Double(st.nval);

          switch(tmp.intValue()) {

            case 1:
              // Two ApiThread instances are built from the same static connection settings and
              // operation code and run at the same time. Both are joined before the menu redraws,
              // so the prompt returns only after both finish; any exception, including an
              // interrupted join, prints a stack trace and leaves this menu.
              try {
                // MULTI-THREADING!!!
                ApiThread dbApi = new ApiThread(server,port,userName,userPswd,DB);
                Thread dbThread = new Thread(dbApi);
                dbThread.start();
                
                ApiThread dbApi2 = new ApiThread(server,port,userName,userPswd,DB);
                Thread dbThread2 = new Thread(dbApi2);
                dbThread2.start();
                
                dbThread.join();
                dbThread2.join();
              }
              catch (Exception ex) {
                ex.printStackTrace();
                exit = true;
              }
              break;

            case 2:
              try {
                // MULTI-THREADING!!!
                ApiThread fsApi = new ApiThread(server,port,userName,userPswd,FS);
                Thread fsThread = new Thread(fsApi);
                fsThread.start();
                
                ApiThread fsApi2 = new ApiThread(server,port,userName,userPswd,FS);
                Thread fsThread2 = new Thread(fsApi2);
                fsThread2.start();
                
                fsThread.join();
                fsThread2.join();
              }
              catch (Exception ex) {
                ex.printStackTrace();
                exit = true;
              }
              break;
            case 3:
              getHosts(api, FS);
              break;

            case 4:
              getHosts(api, LV);
              break;
              
            case 5:
              getHosts(api, DB);
              break;

            case 6:
              exit = true;
              break;
          }
      }
    }//end while
  }

  /**
   * Shows the hosts sorted case-insensitively and numbered from 1, with length+1 as the return
   * option. With 3 hosts, entering 2 selects hosts[1] and entering 4 returns. After a host is
   * picked, its attributes print, the expand question is asked, and the menu for opType runs; when
   * that menu returns, the host list is shown again.
   */
  private static void getHosts(TSRMAPI api, int opType)
                                                  throws APIException,IOException {

    if(api == null) return;

    String[] hosts = sortArray(api.getHosts());

    boolean exit = false;
    int exitCode = hosts.length+1;
    int numEntries = hosts.length;

    while(!exit) {

      System.out.println();
      System.out.println("******************************************");

      for(int i=0; i<numEntries; i++)
       System.out.println((i+1) + ": " + hosts[i]);

      System.out.println(exitCode + ": " + "Return to previous menu.");
      System.out.println("******************************************");
      System.out.println();
      System.out.print("Select a host: ");

      int choice;

      switch (choice = st.nextToken()) {

        case java.io.StreamTokenizer.TT_EOF:
          exit = true;
          break;

        case java.io.StreamTokenizer.TT_NUMBER:
          
          // The token's double value is compared exactly with the return code; numbers outside 1
          // to exitCode redisplay the list.
          if(st.nval == exitCode)
          {
            exit = true;
            break;
          }          
          else if((st.nval > 0) && (st.nval < exitCode))
          {
            Double tmp = new Double(st.nval);
            String hostName = hosts[tmp.intValue()-1];
            // The host attributes are printed and the expand flag is set before the drill-down,
            // because every nested printer reads that flag.
            hostAttrib(api, hostName);             
            expandInfo();
            
            switch(opType)
            {  
              case DB:        
                dbInstances(api, hostName);                
                break;
                
              case FS:
                fsInstances(api, hostName);                
                break;
  
              case LV:
                lvInstances(api, hostName);
                break;
              }
          }
       }
    }
  }
  
  /**
   * Asks whether the nested printers should also fetch disk and LUN detail. Entering 1 sets the
   * flag true and 2 sets it false; any other number redisplays the prompt, and end of input exits
   * with the flag unchanged.
   */
  private static void expandInfo() throws IOException
  {
    // ask if we would like to drill down to inner levels eg. expand info ??
    
    boolean exit = false;
    int exitCode = 3;
        
    while(!exit) 
    {
      System.out.println();
      System.out.println("******************************************");
      System.out.println("1: Yes");
      System.out.println("2: No");      
      System.out.println("******************************************");
      System.out.println();
      System.out.print("Fetch expanded information?: ");

      int choice;
    
      switch (choice = st.nextToken()) {

        case java.io.StreamTokenizer.TT_EOF:
          exit = true;
          break;

        case java.io.StreamTokenizer.TT_NUMBER:          
          // Values outside 1..2 break out of the switch without setting exit, so the question
          // repeats.
          if(st.nval < 1.0 || st.nval > 2.0) break;
          
          Double tmp = new Double(st.nval);
          
          // The flag is cleared first and then set only for 1; a value such as 1.5 passes the
          // range check, truncates to 1 and also sets it.
          expandInfo = false;
          
          if(tmp.intValue() == 1)
          {
            expandInfo = true;
          }
          
          exit = true;
          break;              
       }
    }         
  }  
  
  /**
   * Orders objects by the lower-cased form of their toString. For example, "beta", "Alpha",
   * "gamma" sort as Alpha, beta, gamma. Names that differ only in case compare equal, and
   * Collections.sort keeps them in their input order because it is stable.
   */
  public static class CaseInsensitiveCompare implements Comparator {
    
    public int compare(Object element1, Object element2) {
      String lower1 = element1.toString().toLowerCase();
      String lower2 = element2.toString().toLowerCase();
      
      return lower1.compareTo(lower2);
    }
  }
  
  /**
   * Returns a new array holding the input's elements in case-insensitive order and leaves the
   * input untouched. A null input returns null and an empty input returns an empty array, so
   * callers still need their own null and length checks.
   */
  private static String[] sortArray(String[] inputArray) {
    
    Comparator comp = new CaseInsensitiveCompare();
    
    if(inputArray == null) return null;

    int numEntries = inputArray.length;
    String[] sortedArray = new String[numEntries];
    Vector tmpVec = new Vector();

    for(int i=0; i<numEntries; i++)
      tmpVec.add(inputArray[i]);

    Collections.sort(tmpVec, comp);

    // The target array has exactly the Vector's size, so toArray fills it in place and it is the
    // array that is returned.
    tmpVec.toArray(sortedArray);

    return sortedArray;
  }

  /**
   * Prints operating-system type, version and GUID for the host; when the API returns no table,
   * nothing at all is printed.
   */
  private static void hostAttrib(TSRMAPI api, String hostName)
                                                  throws APIException {

    if(api == null) return;

    Hashtable hostAttrib = api.getHostAttributes(hostName);

    if(hostAttrib != null) {
      // usage of format methods here imply non-mandatory fields

      System.out.println();
      System.out.println("Host Information:");
      System.out.println("-----------------");
      System.out.println();
      System.out.println("OS Type:    " + formatString(hostAttrib.get("OS_TYPE")));
      System.out.println("OS Version: " + formatString(hostAttrib.get("OS_VERSION")));
      System.out.println("GUID:       " + formatString(hostAttrib.get("GUID")));
    }
  }

  /**
   * Menu of the host's file systems in sorted order. A selection prints that file system's details
   * and then every logical volume on the host that has no file system. If the API returns no list,
   * a message goes to standard error and control returns to the host menu.
   */
  private static void fsInstances(TSRMAPI api, String hostName)
                                                  throws APIException,IOException {

    if(api == null) return;

    String[] fsInst = sortArray(api.getHostFileSystems(hostName));

    if(fsInst == null) {
      System.err.println("Host " + hostName + " has no FSes");
      return;
    }

    boolean exit = false;
    int exitCode = fsInst.length+1;
    int numEntries = fsInst.length;

    while(!exit) {
      System.out.println();
      System.out.println("******************************************");

      for(int i=0; i<numEntries; i++)
       System.out.println((i+1) + ": " + fsInst[i]);

      System.out.println(exitCode + ": " + "Return to previous menu.");
      System.out.println("******************************************");
      System.out.println();
      System.out.print("Select a file-system: ");

      int choice;

      switch (choice = st.nextToken()) {

        case java.io.StreamTokenizer.TT_EOF:
          exit = true;
          break;

        case java.io.StreamTokenizer.TT_NUMBER:
          
          if(st.nval == exitCode)
          {
            exit = true;
            break;
          }           
          else if((st.nval > 0) && (st.nval < exitCode))
          {
            Double tmp = new Double(st.nval);
            fsAttrib(api, hostName, fsInst[tmp.intValue()-1]);
            // single LVs
            getSingleLVs(api, hostName);
          }
       }
    }
  }

  /**
   * Prints the file system's sizes and type, then its disks and LUNs when expandInfo is set, and
   * always its logical volume through getLV. It is also called from dfAttrib and logAttrib with
   * the file-system name recorded in a data-file or log-file table, so a database view can embed
   * this whole block.
   */
  protected static void fsAttrib(TSRMAPI api, String hostName,
                              String fs) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("<><><><><><><><><><><><><><><><><><><><><><><>");
    System.out.println();
    System.out.println("Filesystem Information:");
    System.out.println("-----------------------");
    System.out.println();

    Hashtable dbInstAttrib = api.getFileSystemAttributes(hostName,fs);

    if(dbInstAttrib != null) {
      Long fs_phys_size = (Long) dbInstAttrib.get("FS_PHYSICAL_SIZE");
      Long fs_curr_size = (Long) dbInstAttrib.get("FS_CURRENT_SIZE");
      Long fs_used_sp = (Long) dbInstAttrib.get("FS_USED_SPACE");
      Long fs_free_sp = (Long) dbInstAttrib.get("FS_FREE_SPACE");

      // The API sizes are taken as 512-byte blocks; for example 2048 blocks × 512 = 1048576 bytes,
      // which prints as "1.00 MB".
      System.out.println("fs physical size:  " + formatBytes(fs_phys_size.longValue()*512));
      System.out.println("fs current size:   " + formatBytes(fs_curr_size.longValue()*512));
      System.out.println("fs used space:     " + formatBytes(fs_used_sp.longValue()*512));
      System.out.println("fs free space:     " + formatBytes(fs_free_sp.longValue()*512));
      System.out.println("fs type:           " + formatString(dbInstAttrib.get("FS_TYPE")));
      System.out.println("is extensible:     " + formatString(dbInstAttrib.get("IS_EXTENSIBLE")));

    }
    else System.out.println("None");

    if(expandInfo)
    {
      fsDisks(api, hostName, fs);
      fsLuns(api, hostName, fs);
    }

    getLV(api, hostName, fs);
  }

  /**
   * Builds one numbered list containing the logical volumes behind the host's file systems
   * followed by its standalone logical volumes; a selection prints that volume through lvAttrib.
   * If either lookup returns null, a message goes to standard error and the method returns.
   */
  private static void lvInstances(TSRMAPI api, String hostName)
                                                  throws APIException,IOException {

    if(api == null) return;

    String[] fsInst = sortArray(api.getHostFileSystems(hostName));

    if(fsInst == null) {
      System.err.println("Host " + hostName + " has no FSes");
      return;
    }
    
    // logical volumes without a filesystem
    Hashtable[] singleLVs = api.getHostLogicalVolumes(hostName);
    
    if(singleLVs == null) {
      System.err.println("Host " + hostName + " has no single LVs");
      return;
    }
    
    // The menu array holds file-system volumes first, then standalone ones, so menu number n maps
    // to index n-1 across both. With 2 file systems and 3 standalone volumes, 1-2 pick file-system
    // volumes, 3-5 pick standalone volumes and 6 returns. A file system on no logical volume (an
    // NFS mount, a Windows drive) has none and is left out.
    Vector fsLVs = new Vector();
    
    // get logical volume name(s) and volume group(s)
    for(int i=0; i<fsInst.length; i++) {
      Hashtable fsLV = api.getFileSystemLogicalVolume(hostName, fsInst[i]);
      // File systems for which no logical-volume record comes back are skipped, so offset counts
      // only the records actually found.
      if(fsLV != null) fsLVs.add(fsLV);
    }
        
    int offset = fsLVs.size();
    // The array is sized for both groups. Vector.toArray copies its elements into the front slots
    // and sets the slot right after them to null; the loop below overwrites that slot and every
    // later one with the standalone volumes.
    Hashtable[] lvInst = (Hashtable[]) fsLVs.toArray(new Hashtable[offset+singleLVs.length]);
    
    // fill in ending slots with single lvs (dummy filesystm lvs)
    for(int i=0; i<singleLVs.length; i++)
      lvInst[i+offset] = singleLVs[i];

    boolean exit = false;
    int exitCode = lvInst.length + 1;
    int numEntries = lvInst.length;

    while(!exit) {
      System.out.println();
      System.out.println("******************************************");

      // display
      for(int i=0; i<numEntries; i++) 
      {
        // Each menu line shows only LV_NAME; file-system and standalone entries look the same
        // apart from the divider.
        String lvName = (String)lvInst[i].get("LV_NAME");
        System.out.println((i+1) + ": " + lvName);
        
        // The divider is printed after the entry whose index equals offset, that is after menu
        // number offset+1.
        if(i == offset)
        {
          System.out.println("******************************************");          
        } 
      }

      System.out.println(exitCode + ": " + "Return to previous menu.");
      System.out.println("******************************************");
      System.out.println();
      System.out.print("Select a logical-volume: ");

      int choice;

      switch (choice = st.nextToken()) {

        case java.io.StreamTokenizer.TT_EOF:
          exit = true;
          break;

        case java.io.StreamTokenizer.TT_NUMBER:
          
          if(st.nval == exitCode)
          {
            exit = true;
            break;
          }
          else if((st.nval > 0) && (st.nval < exitCode))
          {
            Double tmp = new Double(st.nval);
            // The chosen table supplies both the volume name and its volume group, which lvAttrib
            // needs to look up the volume.
            String lvName = (String) lvInst[tmp.intValue()-1].get("LV_NAME");            
            String vgName = (String) lvInst[tmp.intValue()-1].get("LV_VG");            
            lvAttrib(api, hostName, lvName, vgName);
          }
       }
     }
   }
  
  // used in fsAttrib()
  private static void getLV(TSRMAPI api, String hostName,
                                  String fs) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("<><><><><><><><><><><><><><><><><><><><><><><>");
    System.out.println();
    System.out.println("Logical Volume Information:");
    System.out.println("---------------------------");
    System.out.println();

    // Fetches the logical-volume record for this file system. If none comes back, "None." is
    // printed; otherwise the name and volume group are shown and lvAttrib prints the chain down to
    // the volume group's disks and LUNs.
    Hashtable lvInfo = api.getFileSystemLogicalVolume(hostName,fs);

    if(lvInfo != null) {
      String lvName = (String)lvInfo.get("LV_NAME");
      String vgName = (String)lvInfo.get("LV_VG");

      System.out.println("lv name:   " + formatString(lvName));
      System.out.println("vol group:  " + formatString(vgName));

      lvAttrib(api,hostName,lvName,vgName);
    }
    else System.out.println("None.");
  }
  
  /**
   * Prints each logical volume the API reports for the host without a file system, each followed
   * by its full lvAttrib chain; a null or empty result prints "None." once.
   */
  protected static void getSingleLVs(TSRMAPI api, String hostName) 
                                                      throws APIException {
    
    if(api == null) return;

    System.out.println();
    System.out.println("<><><><><><><><><><><><><><><><><><><><><><><>");
    System.out.println();
    System.out.println("Logical Volume(s) w/ No Filesystems:");
    System.out.println("------------------------------------");
    
    // does this node have single unattached lvs ?
    Hashtable[] lv = api.getHostLogicalVolumes(hostName);

    if(lv == null || lv.length == 0) {
      System.out.println();
      System.out.println("None.");
      return;
    }
    else
    {
      // This initial table is replaced on the first pass, because each pass assigns the next entry
      // of lv.
      Hashtable tmpHash = new Hashtable();
      
      for(int i=0; i<lv.length; i++){

        tmpHash = lv[i];
        
        String lvName = (String) tmpHash.get("LV_NAME");
        String vgName = (String) tmpHash.get("LV_VG");
        
        System.out.println();
        System.out.println("lv name:    " + formatString(lvName));
        System.out.println("vol group:  " + formatString(vgName));
        
        
        lvAttrib(api,hostName,lvName,vgName);
      }
    }
  }

  /**
   * Prints the volume's type and size, then its disks and LUNs when expandInfo is set, and always
   * its volume group through vgAttrib.
   */
  private static void lvAttrib(TSRMAPI api, String hostName,
                              String lvName, String vgName) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("Logical Volume Attributes:");
    System.out.println("--------------------------");
    System.out.println();

    Hashtable lvAttrib =  api.getLogicalVolumeAttributes(hostName,lvName,vgName);

    if(lvAttrib != null) {
      Long lv_curr_size = (Long)lvAttrib.get("LV_CURRENT_SIZE");

      System.out.println("lv type:         " + formatString(lvAttrib.get("LV_TYPE")));
      // LV_CURRENT_SIZE is scaled as 512-byte blocks, in the same way as every other size in this
      // class.
      System.out.println("lv current size: " + formatBytes(lv_curr_size.longValue()*512));
    }
    else System.out.println("None.");
    
    if(expandInfo)
    {
      lvDisks(api,hostName,lvName,vgName);
      lvLuns(api,hostName,lvName,vgName);
    }

    // VG info
    vgAttrib(api, hostName, vgName);
  }

  /**
   * Prints the volume group's free space, size, type and volume and disk counts, then always calls
   * vgDisks. Because lvAttrib always reaches this method, every logical volume shown pulls in its
   * volume group's full disk and LUN listing whatever the expandInfo setting.
   */
  private static void vgAttrib(TSRMAPI api, String hostName,
                              String vgName) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("<><><><><><><><><><><><><><><><><><><><><><><>");
    System.out.println();
    System.out.println("Volume Group Attributes:");
    System.out.println("------------------------");
    System.out.println();

    Hashtable vgAttrib = api.getVolumeGroupAttributes(hostName,vgName);

    if(vgAttrib != null) {
      Long vg_free_space = (Long)vgAttrib.get("VG_FREE_SPACE");
      Long vg_curr_size = (Long)vgAttrib.get("VG_CURRENT_SIZE");

      System.out.println("vg free space:   " + formatBytes(vg_free_space.longValue()*512));
      System.out.println("vg current size: " + formatBytes(vg_curr_size.longValue()*512));
      System.out.println("vg type:         " + formatString(vgAttrib.get("VG_TYPE")));
      System.out.println("vg num vols:     " + formatString(vgAttrib.get("VG_NUM_VOLUMES")));
      System.out.println("vg num disks:    " + formatString(vgAttrib.get("VG_NUM_DISKS")));
    }
    else System.out.println("None.");

    vgDisks(api, hostName, vgName);
  }

  /**
   * Lists the volume group's disks in sorted order, numbered from 1, and then prints each disk's
   * attributes.
   */
  private static void vgDisks(TSRMAPI api, String hostName, String vgName)
                                                    throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("Volume Group Disks:");
    System.out.println("-------------------");
    System.out.println();

    String[] vgDisks = sortArray(api.getVolumeGroupDisks(hostName, vgName));

    if(vgDisks == null || vgDisks.length == 0) {
       System.out.println("None.");
     }
    else
    {
      for(int i=0; i<vgDisks.length; i++)
        System.out.println("vg disk[" + (i+1) + "]: " + vgDisks[i]);
    }

    // The array is passed on even when it is null or empty, because diskAttrib prints its own
    // "None." in that case.
    diskAttrib(api, hostName, vgDisks);

  }

  /**
   * For each disk in the given order, prints capacity, serial number, model and maker. Disks whose
   * attribute lookup returns null are skipped silently, but the numbering still uses position i+1,
   * so the numbers match the list the caller printed. The LUN pass over the same array follows.
   */
  private static void diskAttrib(TSRMAPI api, String hostName,
                                String[] disks) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("Disk Attributes:");
    System.out.println("----------------");
    if(disks == null || disks.length == 0) {
       System.out.println();
       System.out.println("None.");
     }
    else
    {
      for(int i=0; i<disks.length; i++){
        Hashtable diskAttrib = api.getDiskAttributes(hostName, disks[i]);

        if(diskAttrib != null) {
          Long disk_capacity = (Long)diskAttrib.get("DISK_CAPACITY");

          System.out.println();
          System.out.println("disk[" + (i+1) + "]: " + "            " + disks[i]);
          System.out.println("disk capacity:       " + formatBytes(disk_capacity.longValue()*512));
          System.out.println("disk serial num:     " + formatString(diskAttrib.get("DISK_SERIAL_NUM")));
          System.out.println("disk model:          " + formatString(diskAttrib.get("DISK_MODEL")));
          System.out.println("disk manufacturer:   " + formatString(diskAttrib.get("DISK_MANUFACTURER")));
        }
      }
    }

    diskLuns(api,hostName,disks);
  }

  /**
   * For each disk, fetches its LUN record and, when there is one, prints a LUN header, the disk,
   * the LUN name and the storage-system serial number, then the LUN's attributes. Disks without a
   * LUN record print nothing, and the header repeats for each disk that has one.
   */
  private static void diskLuns(TSRMAPI api, String hostName,
                              String[] disks) throws APIException {

    if(api == null) return;

    if(disks == null || disks.length == 0) {
     System.out.println();
     System.out.println("Disk LUN(s):");
     System.out.println("------------");
     System.out.println("None.");
    }
    else
    {
      for(int i=0; i<disks.length; i++){

        Hashtable lunInfo = api.getDiskLUN(hostName,disks[i]);

        if(lunInfo != null) {
          String lunName = (String)lunInfo.get("LUN");
          String serialNum = (String)lunInfo.get("LUN_SN");

          System.out.println();
          System.out.println("Disk LUN(s):");
          System.out.println("------------");
          System.out.println();
          System.out.println("disk[" + (i+1) + "]: " + disks[i]);
          System.out.println("lun name:      " + formatString(lunName));
          System.out.println("ss serial num: " + formatString(serialNum));

          lunAttrib(api,hostName,lunName,serialNum);
        }
      }
    }
  }

  /**
   * Prints each LUN backing the file system under its own header, followed by that LUN's
   * attributes; a null or empty result prints the header once with "None.".
   */
  private static void fsLuns(TSRMAPI api, String hostName,
                              String fs) throws APIException {

    if(api == null) return;

    // LUN info
    Hashtable[] fsLuns = api.getFileSystemLUNs(hostName, fs);

    if(fsLuns == null || fsLuns.length == 0) {
       System.out.println();
       System.out.println("Filesystem LUN(s):");
       System.out.println("------------------");
       System.out.println("None.");
     }
    else
    {
      // Replaced on each pass by the next entry of fsLuns.
      Hashtable lunInfo = new Hashtable();

      for(int i=0; i<fsLuns.length; i++){

        lunInfo = fsLuns[i];

        String lunName = (String)lunInfo.get("LUN");
        String serialNum = (String)lunInfo.get("LUN_SN");

        System.out.println();
        System.out.println("Filesystem LUN(s):");
        System.out.println("------------------");
        System.out.println();
        System.out.println("fs name:       " + fs);
        System.out.println("lun name:      " + formatString(lunName));
        System.out.println("ss serial num: " + formatString(serialNum));

        lunAttrib(api,hostName,lunName,serialNum);
      }//end for
    }
  }

  /**
   * Prints one header, then for each LUN behind the logical volume its name and serial number
   * followed by lunAttrib; a null or empty result prints "None.".
   */
  private static void lvLuns(TSRMAPI api, String hostName,
                              String lvName, String vgName) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("Logical Volume LUN(s):");
    System.out.println("----------------------");

    // LUN info
    Hashtable[] lvLuns = api.getLogicalVolumeLUNs(hostName,lvName,vgName);

    if(lvLuns == null || lvLuns.length == 0) {
       System.out.println();
       System.out.println("None.");
     }
    else
    {
      Hashtable lunInfo = new Hashtable();

      for(int i=0; i<lvLuns.length; i++){
        lunInfo = lvLuns[i];

        String lunName = (String)lunInfo.get("LUN");
        String serialNum = (String)lunInfo.get("LUN_SN");

        System.out.println();
        System.out.println("lv name:       " + lvName);
        System.out.println("lun name:      " + formatString(lunName));
        System.out.println("ss serial num: " + formatString(serialNum));

        lunAttrib(api,hostName,lunName,serialNum);

      }//end for
    }
  }

  /**
   * Lists the file system's disks in sorted order and then prints their attributes and LUNs
   * through diskAttrib.
   */
  private static void fsDisks(TSRMAPI api, String hostName,
                              String fs) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("Filesystem Disk(s):");
    System.out.println("-------------------");
    System.out.println();

    String[] fsDisks = sortArray(api.getFileSystemDisks(hostName, fs));

    if(fsDisks == null || fsDisks.length == 0) {
       System.out.println("None.");
    }
    else
    {
      for(int i=0; i<fsDisks.length; i++)
        System.out.println("fs disk[" + (i+1) + "]: " + fsDisks[i]);
    }

    diskAttrib(api, hostName, fsDisks);
  }

  /**
   * Lists the logical volume's disks in sorted order and then prints their attributes and LUNs
   * through diskAttrib.
   */
  private static void lvDisks(TSRMAPI api, String hostName, String lvName,
                              String vgName) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("Logical Volume Disk(s):");
    System.out.println("-----------------------");
    System.out.println();

    String[] lvDisks = sortArray(api.getLogicalVolumeDisks(hostName,lvName,vgName));

    if(lvDisks == null || lvDisks.length == 0) {
      System.out.println("None.");
    }
    else
    {
      for(int i=0; i<lvDisks.length; i++)
        System.out.println("lv disk[" + (i+1) + "]: " + lvDisks[i]);
    }

    diskAttrib(api, hostName, lvDisks);
  }

  /**
   * Prints the LUN's size, storage-system name and type; the lookup needs both the LUN name and
   * the storage-system serial number taken from the caller's LUN record.
   */
  private static void lunAttrib(TSRMAPI api, String hostName, String lun, String serialNum)
                                                      throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("LUN Attributes:");
    System.out.println("---------------");
    System.out.println();

    Hashtable lunAttrib = api.getLUNAttributes(hostName, lun, serialNum);

    if(lunAttrib != null) {
      Long lun_size = (Long) lunAttrib.get("LUN_SIZE");

      // LUN_SIZE is treated as a count of 512-byte blocks; for example 4194304 × 512 = 2147483648,
      // which prints as "2.00 GB".
      System.out.println("lun size: " + formatBytes(lun_size.longValue()*512));
      System.out.println("ss name:  " + formatString(lunAttrib.get("LUN_SS_NAME")));
      System.out.println("ss type:  " + formatString(lunAttrib.get("LUN_SS_TYPE")));
    }
    else System.out.println("None.");

  }

  /**
   * Menu of the host's database instances in the order the API returns them, each shown with its
   * type. A selection prints that instance and everything under it, and the return code is
   * length+1.
   */
  private static void dbInstances(TSRMAPI api, String hostName) throws APIException,IOException {

    if(api == null) return;

    Hashtable[] dbInst = api.getDBInstances(hostName);

    if(dbInst == null) {
      System.err.println("Host " + hostName + " has no DBs");
      return;
    }

    // One variable serves both the display loop and the selected entry; the selection reads the
    // instance name and type from the chosen table.
    Hashtable tmpHash = new Hashtable();

    boolean exit = false;
    int exitCode = dbInst.length + 1;
    int numEntries = dbInst.length;

    while(!exit) {

      System.out.println();
      System.out.println("******************************************");
      System.out.println("              -=NOTE=-");
      System.out.println("In 1.3.2, only DB2 is officially supported");
      System.out.println("******************************************");

      for(int i=0; i<numEntries; i++) {

        tmpHash = dbInst[i];

        System.out.print((i + 1) + ": " + tmpHash.get("DB_INSTANCE_NAME"));
        System.out.println(" [" + tmpHash.get("DB_TYPE") + "]");
      }

      System.out.println(exitCode + ": " + "Return to previous menu.");
      System.out.println("******************************************");
      System.out.println();
      System.out.print("Select a DB instance: ");

      int choice;

      switch (choice = st.nextToken()) {

        case java.io.StreamTokenizer.TT_EOF:
          exit = true;
          break;

        case java.io.StreamTokenizer.TT_NUMBER:

          if(st.nval == exitCode)
          {
            exit = true;
            break;
          }
          else if((st.nval > 0) && (st.nval < exitCode))
          {
            Double tmp = new Double(st.nval);

            tmpHash = dbInst[tmp.intValue()-1];

            String instName = (String) tmpHash.get("DB_INSTANCE_NAME");
            String dbType = (String) tmpHash.get("DB_TYPE");
            dbInstAttrib(api, hostName, instName, dbType);
          }
       }
     }
  }

  /**
   * Prints the instance's version, home, port and driver, then always lists its databases through
   * dbInfo.
   */
  protected static void dbInstAttrib(TSRMAPI api, String hostName, String dbInst,
                                                 String dbType) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("<><><><><><><><><><><><><><><><><><><><><><><>");
    System.out.println();
    System.out.println("Database Instance Information:");
    System.out.println("------------------------------");
    System.out.println();

    Hashtable dbInstAttrib = api.getDBInstanceAttributes(hostName, dbInst, dbType);

    if(dbInstAttrib != null) {
      System.out.println("db version:  " + formatString(dbInstAttrib.get("DB_VERSION")));
      System.out.println("db home:     " + formatString(dbInstAttrib.get("DB_HOME")));
      System.out.println("db port:     " + formatString(dbInstAttrib.get("DB_PORT")));
      System.out.println("jdbc driver: " + formatString(dbInstAttrib.get("JDBC_DRIVER")));
    }
    else System.out.println("None.");

    dbInfo(api, hostName, dbInst, dbType);
  }

  /**
   * Printed before each database and before "None." so that every database block carries its own
   * heading.
   */
  private static void dbHeader() {
    System.out.println();
    System.out.println("<><><><><><><><><><><><><><><><><><><><><><><>");
    System.out.println();
    System.out.println("Database Information:");
    System.out.println("---------------------");
    System.out.println();
  }

  /**
   * For each database name in sorted order, prints its attributes, then its tablespaces, then its
   * log files. This order fixes how the nested output blocks appear.
   */
  private static void dbInfo(TSRMAPI api, String hostName, String dbInst,
                             String dbType) throws APIException {

    if(api == null) return;

    String[] db = sortArray(api.getDBNames(hostName, dbInst, dbType));

    if(db == null || db.length == 0) {
       dbHeader();
       System.out.println("None.");
     }
    else
    {
      for(int i=0; i<db.length; i++)
      {
        dbHeader();
        System.out.println("Database Name: " + db[i]);

        dbAttrib(api, hostName, dbInst, dbType, db[i]);
        tsInfo(api, hostName, dbInst, dbType, db[i]);
        logInfo(api, hostName, dbInst, dbType, db[i]);
      }
    }
  }

  /**
   * Has no null check on api; it is reached only from dbInfo, which has already checked.
   */
  private static void dbAttrib(TSRMAPI api, String hostName, String dbInst,
                               String dbType, String dbName) throws APIException {

    System.out.println();
    System.out.println("Database Attributes:");
    System.out.println("--------------------");

    Hashtable dbAttrib = api.getDBAttributes(hostName, dbInst, dbType, dbName);

    if(dbAttrib != null) {
      Long db_total_size = (Long) dbAttrib.get("DB_TOTAL_SIZE");
      Long db_current_size = (Long) dbAttrib.get("DB_CURRENT_SIZE");
      Long db_log_file_size = (Long) dbAttrib.get("DB_LOG_FILE_SIZE");
      Long db_log_free = (Long) dbAttrib.get("DB_LOG_FREE_SPACE");

      System.out.println("db block size:        " + formatString(dbAttrib.get("DB_BLOCK_SIZE")));
      System.out.println("num. of tableSpaces:  " + formatString(dbAttrib.get("DB_NUM_OF_TS")));
      System.out.println("num of log files:     " + formatString(dbAttrib.get("DB_NUM_OF_LOGFILES")));
      // The database sizes are 512-byte block counts, scaled before formatting.
      System.out.println("db total size:        " + formatBytes(db_total_size.longValue()*512));
      System.out.println("db current size:      " + formatBytes(db_current_size.longValue()*512));
      System.out.println("db log file size:     " + formatBytes(db_log_file_size.longValue()*512));
      System.out.println("db log free-space:    " + formatBytes(db_log_free.longValue()*512));

    }
    else System.out.println("None.");
  }

  private static void tsHeader() {
    System.out.println();
    System.out.println("<><><><><><><><><><><><><><><><><><><><><><><>");
    System.out.println();
    System.out.println("Tablespace Information:");
    System.out.println("-----------------------");
    System.out.println();
  }

  /**
   * For each tablespace in sorted order, prints its heading, its attributes, and then its data
   * files.
   */
  private static void tsInfo(TSRMAPI api, String hostName, String dbInst,
                             String dbType, String dbName) throws APIException {

    if(api == null) return;

    String[] ts = sortArray(api.getDBTablespaces(hostName, dbInst, dbType, dbName));

    if(ts == null || ts.length == 0) {
      tsHeader();
      System.out.println("None.");
    }
    else
    {
      for(int i=0; i<ts.length; i++)
      {
        tsHeader();
        System.out.println("Tablespace Name: " + ts[i]);

        tsAttrib(api, hostName, dbInst, dbType, dbName, ts[i]);
        dfInfo(api, hostName, dbInst, dbType, dbName, ts[i]);
      }
    }

  }

  /**
   * Prints the tablespace's data-file count, its sizes and free space in 512-byte units, and its
   * type; it relies on tsInfo's null check of api.
   */
  private static void tsAttrib(TSRMAPI api, String hostName, String dbInst,
                    String dbType, String dbName, String tsName) throws APIException {

    System.out.println();
    System.out.println("Tablespace Attributes:");
    System.out.println("----------------------");
    System.out.println();

    Hashtable tsAttrib = api.getDBTablespaceAttributes(hostName, dbInst, dbType,
                                                        dbName, tsName);

    if(tsAttrib != null) {
      Long ts_total_size = (Long) tsAttrib.get("TS_TOTAL_SIZE");
      Long ts_df_freespace = (Long) tsAttrib.get("TS_DATA_FILE_FREESPACE");
      Long ts_log_file_size = (Long) tsAttrib.get("TS_LOG_FILE_SIZE");
      Long ts_log_freespace = (Long) tsAttrib.get("TS_LOG_FILE_FREESPACE");

      System.out.println("# of data files:        " + formatString(tsAttrib.get("TS_NUM_OF_DATA_FILES")));
      System.out.println("ts total size:          " + formatBytes(ts_total_size.longValue()*512));
      System.out.println("ts data file freespace: " + formatBytes(ts_df_freespace.longValue()*512));
      System.out.println("ts log file size:       " + formatBytes(ts_log_file_size.longValue()*512));
      System.out.println("ts log file freespace:  " + formatBytes(ts_log_freespace.longValue()*512));
      System.out.println("ts type:                " + formatString(tsAttrib.get("TS_TYPE")));

    }
    else System.out.println("None.");
  }

  private static void dfHeader() {
    System.out.println();
    System.out.println("<><><><><><><><><><><><><><><><><><><><><><><>");
    System.out.println();
    System.out.println("Datafile Information:");
    System.out.println("---------------------");
    System.out.println();
  }

  /**
   * For each data file in the tablespace, in sorted order, prints a heading and the file's
   * attributes; with no files it prints the heading and "None.".
   */
  private static void dfInfo(TSRMAPI api, String hostName, String dbInst,
                    String dbType, String dbName, String tblSpcName) throws APIException {

    if(api == null) return;

    String[] df = sortArray(api.getDataFiles(hostName, dbInst, dbType, dbName, tblSpcName));

    if(df == null || df.length == 0) {
      dfHeader();
      System.out.println("None.");
    }
    else
    {
      for(int i=0; i<df.length; i++)
      {
        dfHeader();
        System.out.println("Datafile Name: " + df[i]);

        dfAttrib(api, hostName, dbInst, dbType, dbName, tblSpcName, df[i]);
      }
    }
  }

  /**
   * Prints the data file's sizes, type, file system and logical volume. When expandInfo is set,
   * the file-system name from the table drives a full fsAttrib block, including that file system's
   * logical volume and volume group chain.
   */
  private static void dfAttrib(TSRMAPI api, String hostName, String dbInst,
                      String dbType, String dbName, String tblSpcName, String dfName)
                                                        throws APIException {
    System.out.println();
    System.out.println("Datafile Attributes:");
    System.out.println("--------------------");
    System.out.println();

    Hashtable dfAttrib = api.getDataFileAttributes(hostName, dbInst, dbType, dbName,
                                                    tblSpcName, dfName);

    if(dfAttrib != null) {
      String fs = (String)dfAttrib.get("DATA_FILE_FS");
      Long file_max_size = (Long)dfAttrib.get("DATA_FILE_MAX_SIZE");
      Long file_total_size = (Long) dfAttrib.get("DATA_FILE_TOTAL_SIZE");
      Long file_free_space = (Long) dfAttrib.get("DATA_FILE_FREE_SPACE");

      System.out.println("df max size:    " + formatBytes(file_max_size.longValue()*512));
      System.out.println("df type:        " + formatString(dfAttrib.get("DATA_FILE_TYPE")));
      System.out.println("df total size:  " + formatBytes(file_total_size.longValue()*512));
      System.out.println("df freespace:   " + formatBytes(file_free_space.longValue()*512));
      System.out.println("df file-system: " + formatString(fs));
      System.out.println("df logical vol: " + formatString(dfAttrib.get("DATA_FILE_LV")));

      // FS, LV info
      if(expandInfo) fsAttrib(api, hostName, fs);
    }
    else System.out.println("None.");
  }

  /**
   * Prints one heading, then each log file of the database in sorted order followed by its
   * attributes.
   */
  private static void logInfo(TSRMAPI api, String hostName, String dbInst,
                             String dbType, String dbName) throws APIException {

    if(api == null) return;

    System.out.println();
    System.out.println("<><><><><><><><><><><><><><><><><><><><><><><>");
    System.out.println();
    System.out.println("Log File Information:");
    System.out.println("---------------------");

    String[] lf = sortArray(api.getDBLogFiles(hostName, dbInst, dbType, dbName));

    if(lf == null || lf.length == 0) {
       System.out.println();
       System.out.println("None.");
     }
    else
    {
      for(int i=0; i<lf.length; i++)
      {
        System.out.println();
        System.out.println("Log File Name: " + lf[i]);

        logAttrib(api, hostName, dbInst, dbType, dbName, lf[i]);
      }
    }

  }

  /**
   * Prints the log file's total size, file system and logical volume; when expandInfo is set, the
   * recorded file-system name drives a full fsAttrib block, as in dfAttrib.
   */
  private static void logAttrib(TSRMAPI api, String hostName, String dbInst,
                    String dbType, String dbName, String logName) throws APIException {

    System.out.println();
    System.out.println("Log File Attributes:");
    System.out.println("--------------------");
    System.out.println();

    Hashtable lfAttrib = api.getDBLogFileAttributes(hostName, dbInst, dbType,
                                                      dbName, logName);

    if(lfAttrib != null) {
      String fs = (String) lfAttrib.get("LOG_FILE_FS_NAME");
      Long log_total_size = (Long) lfAttrib.get("LOG_FILE_TOTAL_SIZE");

      System.out.println("log file total size:  " + formatBytes(log_total_size.longValue()*512));
      System.out.println("log file file-system: " + formatString(fs));
      System.out.println("log file logical vol: " + formatString(lfAttrib.get("LOG_FILE_LV_NAME")));

      // FS, LV
      if(expandInfo) fsAttrib(api, hostName, fs);
    }
    else System.out.println("None.");

  }//end logAttrib()
}
