/*
 * Command-line tool that copies user-defined groups, profiles, constraints and reports from the
 * local server into a file of serialized objects, or loads such a file back into the server. main
 * reads the mode and file name, takes the listener port from the server config, and then runs
 * exportFile or importFile. Every server call goes through sendRequest, which opens a new socket
 * each time and reuses one shared static Request. On import, each object is created with ID 0, and
 * the old-to-new ID pair goes into idMap, so that objects read later can have their references
 * rewritten. Any serious failure ends the process through System.exit.
 */
package com.syrerio.itsrm.tools;

import com.syrerio.itsrm.TStorm.common.Constraint;
import com.syrerio.itsrm.TStorm.common.GroupDefinition;
import com.syrerio.itsrm.TStorm.common.Profile;
import com.syrerio.itsrm.TStorm.common.Report;
import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.CreateHeader;
import com.syrerio.itsrm.common.MutableInteger;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.logging.NativeLogManager;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.ConfigParser;
import com.syrerio.itsrm.server.guireq.GComputer;
import com.syrerio.itsrm.server.req.GuiInfoReq;
import com.syrerio.itsrm.server.req.ServerStatusResp;
import com.syrerio.itsrm.xmsg.LocalizableException;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.util.HashMap;

public class Export {

  /**
   * True for export (-e or "e"), false for import.
   */
  private static boolean export;
  /**
   * Output stream opened by exportFile and written by exportObject.
   */
  private static ObjectOutputStream oStream;
  /**
   * Agent list cached on the first report that needs computer matching, then reused for later
   * reports.
   */
  private static NameList[] nameList = null;
  /**
   * Computer details cached the same way as nameList.
   */
  private static GComputer[] gComputer = null;
  private static String serverHost;
  private static int serverPort;
  private static String fileName;
  /**
   * Shared by every sendRequest call; typeCode and serviceName are switched temporarily in
   * translateIDs(Report) and set back afterwards.
   */
  private static Request request = new Request();
  /**
   * Maps each imported object's old ID to its new one; both keys and values are MutableInteger.
   */
  private static HashMap idMap;
  /**
   * Reused as the idMap lookup key, so no new key object is made for each lookup.
   */
  private static MutableInteger hashKey = new MutableInteger();
  /**
   * Set once any object is exported or read, and used to choose the closing message.
   */
  private static boolean objectsProcessed;

  /**
   * Entry point for exporting/importing ITSM Storm objects to/from
   * a file.
   * @param args command line parameters that specifies export
   *        versus import and the filename
   * @throws Exception unexpected exception
   */
  public static void main(String[] args) throws Exception {
    // May exit with a usage message, or prompt for the mode and file name.
    getArgs(args);

    try {
      // A failure to start the trace logger is printed, and the tool carries on.
      NativeLogManager.initServerTraceLogger();
    }
    catch (LocalizableException exc) {
      exc.print();
    }
    try {
      System.loadLibrary("NativeSvcs");
      System.loadLibrary("TSRMsrv");
    }
    catch (UnsatisfiedLinkError e) {
      // The native libraries are not shipped; the tool runs without them.
      MessageLog.logMessage("SRV0005W", "NativeSvcs, TSRMsrv");
    }
    MessageLog.initNative();
    // get config options
    ConfigParser cp = new ConfigParser("config/server.config", null);
    // A config that cannot be parsed ends the run with code 8.
    if (cp.parse() == null) System.exit(8);
    // set up server communications
    serverHost = "localhost";
    // The server is always reached on localhost, at the configured listener port.
    serverPort = cp.listenerPort;
    // common elements of an export/import request
    request.typeCode = 5;
    request.serviceName = RequestCode.serviceNames[request.typeCode];
    request.flags = 4;
    // go do it
    if (export) {
      exportFile();
    }
    else {
      importFile();
    }
  }

  /**
   * Process the command line parameters and prompt for any
   * missing information.
   * @param args the command line parameters
   */
  private static void getArgs(String[] args) {
    // Exactly one argument is a usage error; no arguments, or more than two, fall through to the
    // interactive prompts.
    if (args.length > 0 && args.length < 2) {
      exitWithMessage("GEN1001I");
    }
    if (args.length == 2) {
      // The flag is case-insensitive; anything other than -e or -i exits with the usage message.
      export = args[0].equalsIgnoreCase("-e");
      if (!export && !args[0].equalsIgnoreCase("-i")) {
        exitWithMessage("GEN1001I");
      }
      fileName = args[1];
    }
    else {
      BufferedReader reader = null;
      reader = new BufferedReader(new InputStreamReader(System.in));
      String prompt = MessageLog.getMessageNoID("GEN1020L") + " ";
      String response;
      // Repeats until the answer is i or e; pressing enter alone gives the default "e".
      do {
        response = getUserInput(reader, prompt, "e");
      } while (!response.equalsIgnoreCase("i") && !response.equalsIgnoreCase("e"));
      export = response.equalsIgnoreCase("e");
      prompt = MessageLog.getMessageNoID("GEN1021L") + " ";
      do {
        // An empty default forces the user to type a non-empty file name.
        fileName = getUserInput(reader, prompt, "");
      } while (fileName.length() == 0);
      try {
        // Closing System.in here is harmless because no more input is read; a close error is
        // ignored.
        reader.close();
      }
      catch (IOException exc) {
      }
    }
  }

  /**
   * Show a message with an empty line, and exit.
   * @param msgID message ID
   */
  private static void exitWithMessage(String msgID) {
    System.out.println("");
    MessageLog.logMessage(msgID);
    System.exit(8);
  }

  /**
   * Get a line of input from the user.
   * @param reader input source
   * @param prompt the string display to the user to prompt input
   * @param defaultValue the string to be returned if the user hits
   *        the enter key
   * @return the users response
   */
  public static String getUserInput(BufferedReader reader, String prompt,
      String defaultValue) {
    String response = null;
    try {
      System.out.print(prompt);
      System.out.flush();
      response = reader.readLine();
      // A null line means end of input, so the tool exits instead of looping on the prompt.
      if (response == null) {
        exitWithMessage("GEN1022I");
      }
      // Surrounding whitespace is dropped, so a line of blanks counts as pressing enter and gives
      // the default.
      response = response.trim();
      if (response.length() == 0) {
        response = defaultValue;
      }
    }
    catch (IOException exc) {
      MessageLog.getThreadLog().println(exc.getMessage());
      exitWithMessage("GEN1023E");
    }
    return response;
  }

  /**
   * Export the FS Groups, Constraints, Profiles, and Reports to the
   * output file.
   */
  private static void exportFile() {
    try {
      OutputStream fStream = new FileOutputStream(fileName);
      oStream = new ObjectOutputStream(fStream);
    }
    catch (IOException exc) {
      MessageLog.logException("GEN0131E", exc, fileName);
      // The file could not be created; nothing has been sent to the server yet.
      System.exit(8);
    }
    // Groups go first and profiles before reports, so that on import their new IDs are already in
    // idMap when constraints and reports that refer to them are read.
    MessageLog.logMessage("GEN1008I", fileName);
    // export the file system groups
    exportObjectType((short) 0, new GroupExporter(), new GroupDefinition(),
        (short) 9, "GEN1024I");
    exportObjectType((short) 77, new GroupExporter(), new GroupDefinition(),
        (short) 9, "GEN1036I");
    exportObjectType((short) 2, new GroupExporter(), new GroupDefinition(),
        (short) 9, "GEN1025I");
    exportObjectType((short) 48, new GroupExporter(), new GroupDefinition(),
        (short) 9, "GEN1027I");
    // export the Share groups
    exportObjectType((short) 89, new GroupExporter(), new GroupDefinition(),
        (short) 9, "GEN1024I");
    exportObjectType((short) 168, new GroupExporter(), new GroupDefinition(),
        (short) 9, "GEN1036I");
    exportObjectType((short) 90, new GroupExporter(), new GroupDefinition(),
        (short) 9, "GEN1025I");
    exportObjectType((short) 94, new GroupExporter(), new GroupDefinition(),
        (short) 9, "GEN1027I");
    // export the profiles
    exportObjectType((short) 18, new Exporter(), new Profile(),
        (short) 6, "GEN1003I");
    exportObjectType((short) 41, new Exporter(), new Profile(),
            (short) 41, "GEN1003I");
    // export the constraints
    exportObjectType((short) 23, new ConstraintExporter(), new Constraint(),
        (short) 7, "GEN1004I");
    // export the AGENT reports
    exportObjectType((short) 36, new ReportExporter(), new Report((short) 36),
        (short) 27, "GEN1014I");
    // export the SHARE reports
    exportObjectType((short) 37, new ReportExporter(), new Report((short) 37),
        (short) 27, "GEN1014I");
    try {
      // Closing flushes any buffered serialized data to the file; a failure exits with code 8.
      oStream.close();
    }
    catch (IOException exc) {
      MessageLog.logException("GEN1002E", exc, fileName);
      System.exit(8);
    }
    // objectsProcessed stays false when no listed object had an ID above 399.
    if (objectsProcessed) {
      MessageLog.logMessage("GEN1007I");
    }
    else {
      MessageLog.logMessage("GEN1018I");
    }
  }

  /**
   * Export all the objects of a given type.
   * @param objectType type of object being exported
   * @param exporter exporter instance to handle the special
   *        processing for the object type
   * @param header the models header information
   * @param subType request sub type used to get the object
   *        from the server
   * @param msgID ID of message to be displayed
   */
  private static void exportObjectType(short objectType, Exporter exporter,
      CreateHeader header, short subType, String msgID) {
    GuiListReq glr = new GuiListReq();
    // The list code is the object type offset by 10000, e.g. type 77 asks for list 10077.
    glr.listRequested = 10000 + objectType;
    glr.resourceType = -1;
    // exitOnError is true, so a server error here ends the run; null means only that no list came
    // back.
    NameList[] pArray = (NameList[]) sendRequest(
        (short) 1, glr, true);
    if (pArray != null) {
      for (int i = 0; i < pArray.length; i++) {
        NameList pName = pArray[i];
        // only user-defined objects are exported
        if (pName.nlID > 399) {
          // Set even if fetching the object later fails, so the closing message reports objects as
          // processed.
          objectsProcessed = true;
          MessageLog.logMessage(msgID, pName.nlName);
          // One header instance is reused for every name; only its ID changes before it is sent as
          // the request data.
          header.ID = pName.nlID;
          CreateHeader expHeader = (CreateHeader) sendRequest(
              subType, header, true);
          if (expHeader != null) {
            // The exporter may strip fields from the returned object before writing it.
            exporter.export(expHeader, objectType);
          }
        }
      }
    }
  }

  /**
   * Import objects from the specified file. This method will
   * generate new IDs for all objects imported.
   */
  private static void importFile() {
    boolean warning = false;
    // Local stream for reading, separate from the static output stream.
    ObjectInputStream oStream = null;
    try {
      InputStream fStream = new FileInputStream(fileName);
      oStream = new ObjectInputStream(fStream);
    }
    catch (IOException exc) {
      MessageLog.logException("GEN0131E", exc, fileName);
      System.exit(8);
    }
    idMap = new HashMap();
    MessageLog.logMessage("GEN1009I", fileName);
    try {
      // Reads objects until the stream ends; the EOFException caught below is the normal way out
      // of the loop.
      while (true) {
        CreateHeader header = (CreateHeader) oStream.readObject();
        // A failed object is logged but does not stop the import; it only switches the final
        // message to the warning form.
        if (!importObject(header)) {
          warning = true;
        }
        objectsProcessed = true;
      }
    }
    catch (EOFException exc) {
    }
    catch (IOException exc) {
      MessageLog.logException("GEN0133E", exc, fileName);
      System.exit(8);
    }
    catch (ClassNotFoundException exc) {
      MessageLog.logMessage("GEN0133E", fileName);
      MessageLog.logException("STS0049W", exc, fileName);
      System.exit(8);
    }
    catch (ClassCastException exc) {
      MessageLog.logMessage("GEN0133E", fileName);
      MessageLog.logException("STS0050W", exc, fileName);
      System.exit(8);
    }
    try {
      // A close error is ignored, since everything has already been read.
      oStream.close();
    }
    catch (IOException exc) {
    }
    if (objectsProcessed) {
      MessageLog.logMessage(warning ? "GEN1010I" : "GEN1011I");
    }
    else {
      MessageLog.logMessage("GEN1019I");
    }
  }
  
  /**
   * Import the specified object. This method will generate a new
   * ID for the imported object.
   * @param header the object header to be imported
   * @return true unless a referenced ID could not be translated or
   *         the object could not be created
   */
  private static boolean importObject(CreateHeader header) {
    MutableInteger oldID = null;
    short subType = 0;
    String msgID = null;
    CreateHeader newHeader;
    boolean status = true;
    
    if (header instanceof GroupDefinition) {
      // Groups, constraints and profiles keep their old ID so later objects can be remapped to
      // them; reports never do, so nothing can refer to an imported report.
      oldID = new MutableInteger(header.ID);
      MessageLog.logMessage(
          "GEN1028I", header.creator, header.getName());
      subType = 9;
    }
    else if (header instanceof Constraint) {
      oldID = new MutableInteger(header.ID);
      MessageLog.logMessage(
          "GEN1006I", header.creator, header.getName());
      subType = 7;
      // A constraint whose referenced groups have no mapping is skipped and never sent to the
      // server.
      if (!translateIDs((Constraint) header)) {
        return false;
      }
    }
    else if (header instanceof Profile) {
      oldID = new MutableInteger(header.ID);
      MessageLog.logMessage(
          "GEN1005I", header.creator, header.getName());
      // Chooses the same create subtype that exportFile used to fetch the profile: 41 when sdType
      // is 5, otherwise 6.
      if (((Profile) header).definition.sdType == 5) {
        subType = 41;
      }
      else {
        subType = 6;
      }
    }
    else if (header instanceof Report) {
      MessageLog.logMessage(
          "GEN1015I", header.creator, header.getName());
      subType = 27;
      if (!translateIDs((Report) header)) {
        return false;
      }
    }
    else {
      MessageLog.logMessage("GEN1012E", header);
      // An object of any other class ends the run.
      System.exit(8);
    }
    // The old ID was captured above; clearing it lets the server assign a new one.
    header.ID = 0;
    newHeader = (CreateHeader) sendRequest(subType, header, false);
    if (newHeader == null) {
      MessageLog.logMessage("GEN1013E",
          header.creator, header.getName());
      // With no mapping recorded, any later object that refers to this one fails translation.
      oldID = null;
      status = false;
    }
    if (oldID != null) {
      idMap.put(oldID, new MutableInteger(newHeader.ID));
    }
    return status;
  }

  /**
   * Update some of the ID values in a constraint to reflect new
   * IDs on this system.
   * @param constraint the object being processed
   * @return true unless a name match was not found
   */
  private static boolean translateIDs(Constraint constraint) {
    boolean good;
    good = translateNameListIDs(constraint.fsGroups);
    // Short-circuits, so computer groups are not rewritten when an FS group has no mapping.
    good = good && translateNameListIDs(constraint.computerGroups);
    if (!good) {
      MessageLog.logMessage("GEN1029E",
          constraint.creator, constraint.getName());
    }
    return good;
  }
  
  /**
   * Update the ID values in a list of names to reflect new
   * IDs on this system.
   * @param list the list to process
   * @return true unless a name match was not found
   */
  private static boolean translateNameListIDs(NameList list) {
    MutableInteger newID;
    NameList name = list;
    // Walks the linked list through nlNext; a null list returns true straight away.
    while (name != null) {
      hashKey.value = name.nlID;
      // Only IDs above 399 are rewritten, e.g. with idMap {450 -> 1203} a node with 450 becomes
      // 1203 and a node with 12 is left alone.
      if (hashKey.value > 399) {
        newID = (MutableInteger) idMap.get(hashKey);
        if (newID == null) {
          // Nodes already rewritten earlier in the list keep their new IDs when this returns
          // false.
          return false;
        }
        name.nlID = newID.value;
      }
      name = name.nlNext;
    }
    return true;
  }

  /**
   * Update some of the ID values in a report to reflect new
   * IDs on this system.
   * @param report the object being processed
   * @return true unless a name match was not found
   */
  private static boolean translateIDs(Report report) {
    // The whole computer lookup is skipped when computerID is -300.
    if (report.computerID != -300) {
      int computerID = -1;
      if (report.batchReport.agentName != null) {
        String agentName = report.batchReport.agentName;
        // The agent and computer queries need typeCode 1; typeCode is set back to 5 before the ID
        // mapping below.
        request.typeCode = 1;
        request.serviceName = RequestCode.serviceNames[request.typeCode];
        // get the updated agent list, if this is the first time through
        GuiInfoReq agentListReq = new GuiInfoReq();
        agentListReq.dataRequested = 2;
        // Fetched only once per run, then shared by every report that follows.
        if (nameList == null) {
          nameList = (NameList[]) sendRequest(
              (short) 7, agentListReq, false);
        }
        // get complete computer information, if this is the first time through
        GuiInfoReq agentNameReq = new GuiInfoReq();
        agentNameReq.dataRequested = GuiInfoReq.COMPUTER;
        agentNameReq.dataFor = -2;
        if (gComputer == null) {
          gComputer = (GComputer[]) sendRequest(
              (short) 7, agentNameReq, false);
        }
        // now try and match agent name with computer name
        GComputer gc = new GComputer();
        if (nameList != null && gComputer != null) {
          // The outer loop stops at the first match; each break only leaves the inner loop.
          for (int i = 0; (i < nameList.length && computerID == -1); i++) {
            for (int j = 0; j < gComputer.length; j++) {
              gc = gComputer[j];
              // check if current computer name is what is needed in the list.
              if (nameList[i].nlID == gc.gcComputerID) {
                // Check if the agent name is the same as the computer's TS name
                if (gc.gcTSName != null && gc.gcTSName.length() > 0 &&
                    agentName.equalsIgnoreCase(gc.gcTSName)) {
                  // The first test is a case-insensitive exact match on the TS name.
                  computerID = gc.gcComputerID;
                  break;
                }
                // Check for the agent name to match the network name
                if (gc.gcNetworkName != null && gc.gcNetworkName.length() > 0) {
                  if (gc.gcDomainName != null && gc.gcDomainName.length() > 0) {
                    String name = gc.gcNetworkName + "." + gc.gcDomainName;
                    // With a domain, the full name only has to start with the agent name, e.g.
                    // network "hostA" and domain "corp" give "hosta.corp", which matches agent
                    // "HostA".
                    if (name != null && name.toLowerCase().startsWith(
                            agentName.toLowerCase())) {
                      computerID = gc.gcComputerID;
                      break;
                    }
                  }
                  else {
                    // Without a domain the test is reversed: the agent name must start with the
                    // network name, e.g. agent "hostA.corp" matches network "hostA".
                    if (agentName.toLowerCase().startsWith(gc.gcNetworkName.toLowerCase())) {
                      computerID = gc.gcComputerID;
                      break;
                    }
                  }
                }
              }
            }
          }
        }
        if (computerID > -1) {
          report.computerID = computerID;
        }
      }
      // If never found then use the server info
      if (computerID <= -1) {
        // When no agent name is present or nothing matched, the report is bound to the server's
        // own computer; a missing reply exits with code 16.
        request.typeCode = 1;
        request.serviceName = RequestCode.serviceNames[request.typeCode];
        ServerStatusResp server = (ServerStatusResp)sendRequest(
            (short) 2, null, false);
        if (server == null) {
          MessageLog.logMessage("GEN1017E");
          System.exit(16);
        }
        report.computerID = server.computerID;
      }
    }
    
    request.typeCode = 5;
    request.serviceName = RequestCode.serviceNames[request.typeCode];
    GuiReportReq grr = report.batchReport.grr;
    MutableInteger newID;
    // A profile ID above 399 must have been imported earlier in this file, or the report is
    // rejected.
    if (grr.profile > 399) {
      hashKey.value = grr.profile;
      newID = (MutableInteger) idMap.get(hashKey);
      if (newID == null) {
        MessageLog.logMessage("GEN1016E",
            report.creator, report.getName());
        return false;
      }
      grr.profile = newID.value;
    }
    // Only subtypes for which isTranslatable returns true still carry resource IDs, because
    // ReportExporter cleared the others when the file was written.
    if (isTranslatable(grr.reportSubtype) && grr.selectedResources != null) {
      for (int i = 0; i < grr.selectedResources.length; i++) {
        hashKey.value = grr.selectedResources[i];
        if (hashKey.value > 399) {
          newID = (MutableInteger) idMap.get(hashKey);
          if (newID == null) {
            MessageLog.logMessage("GEN1016E",
                report.creator, report.getName());
            return false;
          }
          grr.selectedResources[i] = newID.value;
        }
      }
    }
    return true;
  }
  
  /**
   * Determine whether the report subtype is one whose selected resource IDs
   * need updating.
   * 
   * @param reportSubtype report subtype
   * @return true if this subtype has translatable selected resource IDs
   */
  private static boolean isTranslatable(int reportSubtype) {
    // Used on both export and import, so the resource IDs kept in the file are exactly those that
    // import will rewrite.
    return reportSubtype == 6 ||
        reportSubtype == 11 ||
        reportSubtype == 13 ||
        reportSubtype == 42 ||
        reportSubtype == 111 ||
        reportSubtype == 112 ||
        reportSubtype == 113;
  }

  /**
   * Send a request to the server and get a response.
   * @param subType the request/response to send
   * @param requestData an input blob to send
   * @param exitOnError if true then exit with an error code if
   *        an error has occurred on the server
   * @return the response data, or null if the server reported an
   *         error or returned none
   */
  private static Serializable sendRequest(
      short subType, Serializable requestData, boolean exitOnError) {
    // Mutates the shared request, so the typeCode last set by the caller decides where the request
    // goes.
    request.subType = subType;
    request.flags = 4;
    request.requestData = requestData;
    Socket socket = null;
    try {
      // A new socket is opened for every request; a failure to connect exits with code 8.
      socket = new Socket(serverHost, serverPort);
    }
    catch (Exception exc) {
      MessageLog.logException("AGT0121E", exc);
      System.exit(8);
    }
    Transceiver t = new SocketTransceiver(socket, serverHost);
    Response response = t.transmitRequest(request, null);
    // No response at all is treated as fatal whatever exitOnError says.
    if (response == null) {
      MessageLog.logMessage("GUI0022M");
      System.exit(8);
    }
    else if (response.status > 4) {
      if (exitOnError) {
        System.exit(8);
      }
      response.responseData = null;
    }
    return response.responseData;
  }

  /**
   * Write an object to the output file.
   * @param object the object to be exported
   */
  private static void exportObject(Serializable object) {
    try {
      // A write failure exits with code 8.
      oStream.writeObject(object);
    }
    catch (IOException exc) {
      MessageLog.logException("GEN0175E", exc, fileName);
      System.exit(8);
    }
  }

  /**
   * Base class for processing export object types.
   */
  private static class Exporter {

    /**
     * Save the object to the output file.
     * @param object the object to export
     * @param objectType object type code
     */
    public void export(CreateHeader object, short objectType) {
      // Writes the object unchanged; the subclasses clear fields first.
      exportObject(object);
    }
  }

  /**
   * Extension of Exporter for processing Groups.
   */
  private static class GroupExporter extends Exporter {
    /**
     * Insure that the member list is empty and the type is set.
     */
    public void export(CreateHeader object, short objectType) {
      GroupDefinition group = (GroupDefinition) object;
      // The member list is not written, and groupType records the list type the group was fetched
      // under, e.g. 77.
      group.members = null;
      group.groupType = objectType;
      exportObject(object);
    }
  }

  /**
   * Extension of Exporter for processing Constraints.
   */
  private static class ConstraintExporter extends Exporter {
    /**
     * Insure that the FS and Computer lists are empty. If the constraint
     * is then empty, allFilesystems is set to true.
     */
    public void export(CreateHeader object, short objectType) {
      Constraint constraint = (Constraint) object;
      // Both lists are cleared before the isEmpty check, so that check sees only the remaining
      // contents.
      constraint.filesystems = null;
      constraint.computers = null;
      if (constraint.isEmpty()) {
        constraint.allFilesystems = true;
      }
      exportObject(object);
    }
  }

  /**
   * Extension of Exporter for processing Reports.
   */
  private static class ReportExporter extends Exporter {
    /**
     * Insure that the users list is empty, and that selected resource IDs
     * are only kept when they can be translated on import.
     */
    public void export(CreateHeader object, short objectType) {
      Report report = (Report) object;
      // These changes are made to the object returned by the server, just before it is written.
      GuiReportReq grr = report.batchReport.grr;
      grr.selectedUsers = null;
      grr.isUserInList = true;
      if (!isTranslatable(grr.reportSubtype)) {
        // drop resource IDs that cannot be translated on import
        grr.selectedResources = null;
        grr.isResourceInList = true;
      }
      exportObject(object);
    }
  }
}
