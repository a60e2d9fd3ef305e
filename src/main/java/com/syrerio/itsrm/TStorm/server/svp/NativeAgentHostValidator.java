/*
 * Checks whether a remote host, reached through an SRAClient connection, can take a native agent
 * install, and records every outcome as a status type and message on the NativeComputer passed in.
 * validateHost is the main path: it connects, checks the Windows service user, looks up an already
 * registered agent by guid and then by host name, and compares comm types and install locations
 * for reinstalls. It then checks the certificate file, the agent port, the platform, the install
 * path and free space. validateHostForLocalInstall runs only the connection, certificate and
 * platform checks, while validateGuid, validateReDistDll and validateWinServiceUser copy packages
 * to or run tools on the host. The static isESXServer flag is written by isValidPlatform and read
 * right after it by both validate methods, so its value is shared by every instance.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.ibm.tpc.sra.client.CommAdapter;
import com.ibm.tpc.sra.client.NAOSInfo;
import com.ibm.tpc.sra.client.SRAConstants;
import com.syrerio.itsrm.TStorm.common.NativeComputer;
import com.syrerio.itsrm.common.Encrypt;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.DBConnectRuntimeException;
import com.syrerio.itsrm.repository.TComputer;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.SRAClient;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.VMJobResults;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Validate if the computer being commited for install meets install requirements
 * and/or
 * find out if the computer has agent installed and if the install location
 * is the same as requested
 */
public class NativeAgentHostValidator {
    
	/**
	 * Characters rejected anywhere in a Unix install path; isValidInstallPath picks this array or
	 * the Windows one by the isWindows flag.
	 */
	private final static char[] invalidUnixFSChars         = {':', '\\'};
	/**
	 * Shell characters checked after the file system characters; when an array is empty, the loop
	 * that reads it runs zero times and accepts the path.
	 */
	private final static char[] specialUnixShellChars      = {};
	private final static char[] invalidWindowsFsChars      = {};
	private final static char[] specialWindowsShellChars   = {};
	/**
	 * Names compared case-insensitively against each component of a Windows install path; a match
	 * rejects the whole path with status type 117.
	 */
	private final static String[] reservedWindowsNames      = {"", 
	                                "", "", "", "", "", 
	                                "", "", "", "", "", 
	                                "", "", "", "", 
	                                "", "", "", "", "",
			                        "", "", "", "", ""};

    /**
     * Check if a given path is valid
     *
     * @param path requested installation path
     * @param isWindows if the path is for Windows host
     * @param nc status and error messages are set on this computer
     * @return boolean
     */
	public static boolean isValidInstallPath(String path, boolean isWindows, NativeComputer nc) {
		// Every loop condition includes isValid, so the first failing check sets the status
		// message and type and no later check can overwrite it.
		boolean isValid = true;
		char[] invalidFSChars, specialShellChars;
		
		if (isWindows) {
			invalidFSChars = invalidWindowsFsChars;
			specialShellChars = specialWindowsShellChars;
		} else {
			invalidFSChars = invalidUnixFSChars;
			specialShellChars = specialUnixShellChars;
		}

		// A Windows path such as "C:\agent" has letter, colon at index 1 and length over 2, so a
		// ':' search starts at index 2 and skips the drive colon; "C:" alone gets no such
		// exception.
		for (int i = 0; i < invalidFSChars.length && isValid; i++) { 
			int startPos = 0;
			char invalidFSChar = invalidFSChars[i];
			// windows absolute path is allowed to have ':' at character 2
			if (isWindows
				&& path.length() > 2
				&& Character.isLetter(path.charAt(0))
				&& path.charAt(1) == ':'
				&& invalidFSChar == ':')
				startPos = 2;
			// A hit stores the trimmed message on the computer with status type 117 and also
			// writes the same message to the log.
			if(path.indexOf(invalidFSChar, startPos) != -1) {
				String msg = MessageLog.getMessage("", Character.toString(invalidFSChar), path);
				nc.setStatusMsg(parseMessage(msg, ""));
				nc.setStatusType((short)117);
				MessageLog.logMessage("", Character.toString(invalidFSChar), path);
				isValid = false;
			}
		}
		
		// Shell characters are searched from index 0 on both platforms, so no position is exempt
		// here.
		for (int i = 0; i < specialShellChars.length && isValid; i++) {
			char invalidShellChar = specialShellChars[i];
			if(path.indexOf(invalidShellChar) != -1 ) {
				String msg = MessageLog.getMessage("", Character.toString(invalidShellChar), path);
				nc.setStatusMsg(parseMessage(msg, ""));
				nc.setStatusType((short)117);
				MessageLog.logMessage("", Character.toString(invalidShellChar), path);
				isValid = false;
			}
		}

		if (isWindows) {
			// A limit of 0 makes String.split drop trailing empty strings, so only empty parts
			// that come before the last non-empty part reach the check below.
			String[] pathParts = path.split("", 0);
			for (int i = 0; i < pathParts.length && isValid; i++) {
				// an empty path part makes the path invalid
				if (pathParts[i].equals("")) {
					String msg = MessageLog.getMessage("", "", path);
					nc.setStatusMsg(parseMessage(msg, ""));
					nc.setStatusType((short)117);
					MessageLog.logMessage("", "", path);
					isValid = false;
					break;
				}
				// Each component is checked against every reserved name until one matches, since
				// isValid stops both loops.
				for (int j = 0; j < reservedWindowsNames.length && isValid; j++) {
					if (pathParts[i].equalsIgnoreCase(reservedWindowsNames[j])) {
						String msg = MessageLog.getMessage("", reservedWindowsNames[j], path);
						nc.setStatusMsg(parseMessage(msg, ""));
						nc.setStatusType((short)117);
						MessageLog.logMessage("", reservedWindowsNames[j], path);
						isValid = false;
					}
				}
			}
		}

		return isValid;
	}
	/**
	 * Trim message string by pruning away leading location before the specified
	 * label
	 * 
	 * @param String msg
	 * @param String msglbl
	 * @return String msg with leading location before msglbl removed.
	 */
	public static String parseMessage(String msg, String msglbl) {
		// Callers pass every message built by MessageLog.getMessage through here before storing it
		// with setStatusMsg.
		int beg = 0;
		String tmpMsg = null;

		// The start index skips the label and one following character. For msg "ABC123E text" and
		// label "ABC123E", indexOf gives 0, beg is 0 + 7 + 1 = 8 and the result is "text". If the
		// computed index is past the end of msg, substring throws StringIndexOutOfBoundsException.
		beg = msg.indexOf(msglbl) + msglbl.length() + 1;
		tmpMsg = msg.substring(beg);
		if (tmpMsg == null)
			return msg;

		return tmpMsg;
	}
    /**
     * Validates native client service platform
     *
     * @param sraClient connection to the target host
     * @return true if the platform is supported
     */
	static boolean isESXServer = false;
	/**
	 * Accepts the host by its OS type code, or for some types by processor type code, as reported
	 * by getNAOsInfo. Any exception, including a failure to read the OS info, is swallowed and
	 * gives false, which validateHost reports as status type -15.
	 */
	private boolean isValidPlatform(SRAClient sraClient) {
		boolean retval = false;
		NAOSInfo naos = null;

		try {
			naos = sraClient.getNAOsInfo();
			// check os level and processor type
			if (naos.getMd().osType == 2) {
				retval = true;
			}
			else if (naos.getMd().osType == 6) {
				retval = true;
			}
			else if (naos.getMd().osType == 3) {
				// For this OS type only one processor type code is accepted; any other leaves
				// retval false.
				if (naos.getMd().sProcessorType == 8)
					retval = true;
			}
			else if (naos.isWindows()) {
				retval = true;
			}
			else if (naos.isLinux()) {
				// Linux hosts are accepted only for the listed processor type codes; an unlisted
				// code leaves retval false unless changed below.
				if (naos.getMd().sProcessorType == 2)
					retval = true;
				else if (naos.getMd().sProcessorType == 1)
					retval = true;
				else if (naos.getMd().sProcessorType == 5)
					retval = true;
				else if (naos.getMd().sProcessorType == 6)
					retval = true;
				else if (naos.getMd().sProcessorType == 7)
					retval = true;
                //esx
				if(sraClient.exists(""))
				{
					// On Linux, when the probed path exists on the host, the platform is rejected
					// whatever the processor check decided, and isESXServer is set so the callers
					// build a different OS string for the message. This class only ever sets the
					// flag to true.
					retval=false;
					isESXServer=true;
				}

			}
		}
		catch (Exception e) {
		}

		return retval;
	}

	
	
	/**
	 * Get original default path + configured target file(s) or folder(s)
	 * Neglect duplicates before and after appended string
	 * check installation path already exists
	 * @param sDirectory
	 * @param commAdapter
	 * @throws Exception
	 * 
	 */
	private String getAvailableDirectory(String sDirectory, CommAdapter commAdapter)
	throws Exception {
	// A null or blank directory is first replaced by the platform default, using the same rule as
	// getDefaultInstallLoc.
	String sNewDir = null;
	try {
		if (sDirectory == null || (sDirectory != null && sDirectory.trim().length() == 0)) {
			if (commAdapter.getNAOsInfo().isWindows())
				sDirectory = commAdapter.getWindowsProgramDir() + "";
			else
				sDirectory = "";
		}
	
	} catch (Exception e) {
		// Failures while reading the OS info or the program directory are rethrown wrapped in a
		// plain Exception.
		throw new Exception(e);
	}
		
		

	sNewDir = sDirectory ;
	if (commAdapter.getNAOsInfo().isWindows()) {
		sNewDir = sNewDir + "";
	} else {
		sNewDir = sNewDir + ""; 
	
	}
	// Returns null when the directory with the platform-specific addition already exists and has
	// content; otherwise returns the base directory, not the extended one.
	if (commAdapter.exists(sNewDir) && !commAdapter.isEmpty(sNewDir))
		return null;
	else
		return sDirectory;
	}

	/**
	 * Uses the Windows program directory reported by the client on Windows hosts and a constant
	 * path elsewhere; any failure is rethrown wrapped, which validateHost turns into status type
	 * 110.
	 */
	private String getDefaultInstallLoc(SRAClient sraClient) throws Exception {
		String sDirectory = "";
		try {
			if (sraClient.getNAOsInfo().isWindows())
				sDirectory = sraClient.getWindowsProgramDir() + "";
			else
				sDirectory = "";
		} catch (Exception e) {
			throw new Exception(e);
		}
		return sDirectory;
	}
	/**
	 * Builds the package path on the server side from dataPath and File.separator, which is the
	 * separator of the server JVM, not of the target host; sraClient is not read.
	 */
	private String getDllPackageLoc(SRAClient sraClient, String dataPath){
			String guidPackage=new String();
		
			
					guidPackage=dataPath+File.separator+""+
								File.separator+""+File.separator+"";
				
				
	    return guidPackage;
    }
	/**
	 * Picks the package path for the target's OS type and, on Linux, processor type, following the
	 * same branch order as isValidPlatform. When no branch matches, or getNAOsInfo throws (the
	 * exception is swallowed), the initial value is returned unchanged.
	 */
	private String getGuidPackageLoc(SRAClient sraClient, String dataPath) {
		String guidPackage=new String();
		NAOSInfo naos = null;
		try{		
			naos = sraClient.getNAOsInfo();
			// check os level and processor type
			if (naos.getMd().osType == 2) {
				guidPackage=dataPath+File.separator+""+
				File.separator+""+File.separator+"";
			}
			else if (naos.getMd().osType == 6) {
				guidPackage=dataPath+File.separator+""+ 
				File.separator+""+File.separator+"";
			}
			else if (naos.getMd().osType == 3) {
				guidPackage=dataPath+File.separator+""+
				File.separator+""+File.separator+"";

			}
			else if (naos.isWindows()) {
				guidPackage=dataPath+File.separator+""+
				File.separator+""+File.separator+""; 
			}
			else if (naos.isLinux()) {
				// Processor type codes 2, 6 and 7 share one package path; codes 1 and 5 each get
				// their own.
				if (naos.getMd().sProcessorType == 2 ||
						 naos.getMd().sProcessorType == 6 ||
						 naos.getMd().sProcessorType == 7)
					guidPackage=dataPath+File.separator+""+
					File.separator+""+File.separator+"";
				else if (naos.getMd().sProcessorType == 1)
					guidPackage=dataPath+File.separator+""+
					File.separator+""+File.separator+"";
				else if (naos.getMd().sProcessorType == 5)
					guidPackage=dataPath+File.separator+""+
					File.separator+""+File.separator+"";
			}
		}catch(Exception e){
			
		}
		return guidPackage;
	}

	/**
	 * Retrieve guid of the target host and store it in the sra client
	 * 
	 * @param sraClient sra client connection
	 * @param nativeComputer status and error messages are set on this computer
	 * @param tivguid location of the tivguid executable
	 * @param guid
	 * @return boolean
	 */
	public boolean checkGuid(SRAClient sraClient, NativeComputer nativeComputer,String tivguid, String guid) throws Exception {
		
		
	
		// When tivguid is null nothing runs on the host and false is returned with no status
		// change; validateGuid only calls this with a non-null location.
		boolean retval=false;
		String msg = null;
	
			
			MessageLog.logMessage("", nativeComputer.getHostName());
			if (tivguid != null) {
				try {
					// The guid parameter is reassigned locally, so the caller's variable keeps its
					// old value; the result reaches callers only through sraClient.setGuid and the
					// status message.
					guid = sraClient.execTivguid(tivguid);
					if (guid != null) {
						msg = MessageLog.getMessage("",guid, nativeComputer.getHostName());
						MessageLog.logMessage("",guid, nativeComputer.getHostName());
						// Success sets status type 0 and stores the guid on the client so later
						// calls on the same client can use it.
						nativeComputer.setStatusType((short)0);
						nativeComputer.setStatusMsg(parseMessage(msg, ""));
						sraClient.setGuid(guid);
					    retval=true;
					} else {
						// A null guid from the tool sets status type 101 and returns false rather
						// than throwing.
						msg = MessageLog.getMessage("", nativeComputer.getHostName());
						MessageLog.logMessage("", nativeComputer.getHostName());
						nativeComputer.setStatusMsg(parseMessage(msg, ""));
						nativeComputer.setStatusType((short)101);
					    retval=false;
					}
				} catch (Exception e) {
					// Any exception from running the tool is rethrown wrapped, so validateGuid's
					// catch sets status type 101.
					throw new Exception(e);
				}
			}
			return retval;
	}

	/**
	 * Verify guid of the target host and install tivguid there if it is missing
	 * 
	 * @param SRAClient sraClient
	 * @param NativeComputer nc, 
	 */
	public void validateGuid(SRAClient sraClient, NativeComputer nativeComputer) {
		// Either checks the guid through an existing tivguid, or copies the package to the host,
		// installs it, removes the unpacked files and then checks again. Every failure sets status
		// type 101, except a failed copy, which sets 102.
		String tivguid = null;
		String guid = null;
		String errorMsg = null;
		boolean retval=false;
		
		try {
			tivguid = sraClient.getTivguidLocation();
			if (tivguid != null) {
				// guid is still null here; checkGuid reads the value itself from the host.
				retval=checkGuid(sraClient,nativeComputer,tivguid,guid);
				if (!retval) {
					errorMsg = MessageLog.getMessage("", nativeComputer.getHostName());
					nativeComputer.setStatusType((short)101);
					nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
					MessageLog.logMessage("", nativeComputer.getHostName());
					return;
				}
				// Reached only after checkGuid returned true, which has already set the status
				// message for the found guid.
				nativeComputer.setStatusType((short)0);
				
			} else {
				//to install guid
				String guidPackage = getGuidPackageLoc(sraClient, VMJobResults.getLogDir()+File.separator+"");
				// The package is picked for the host's platform from the server's log directory
				// and copied under the computer's install location; a false return leads to status
				// type 102.
				retval = sraClient.putZIPFile(guidPackage, nativeComputer.getInstallLocation() + sraClient.getSeparator()+"");
				if (retval) {
					String guidSoftwareDirectory = nativeComputer.getInstallLocation()+ sraClient.getSeparator()+""+ sraClient.getSeparator()+"";
					String logFile=nativeComputer.getInstallLocation()+ sraClient.getSeparator()+""+
					                                                 sraClient.getSeparator()+"log"+sraClient.getSeparator()+"";
					if (!sraClient.getNAOsInfo().isWindows()){ 
						// On non-Windows hosts the unpacked files need execute permission before
						// installGuid runs; OS type 6 gets three chmod calls, other types one.
						if (sraClient.getNAOsInfo().getMd().osType==6){
							sraClient.chmod(guidSoftwareDirectory+ "", "");
							sraClient.chmod(guidSoftwareDirectory+ "", "");
							sraClient.chmod(guidSoftwareDirectory+ "", "");
						}else{
							sraClient.chmod(guidSoftwareDirectory + "", "");
						}
					}
					// The log directory must exist before installGuid writes to the log file path
					// built above; the result that decides the next step comes from installGuid.
					retval=sraClient.createDir(nativeComputer.getInstallLocation()+ sraClient.getSeparator()+""+ sraClient.getSeparator()+"log");
					retval = sraClient.installGuid(guidSoftwareDirectory, logFile);
					// The unpacked directory is deleted before the install result is checked, so
					// it is removed on both success and failure.
					sraClient.deleteDir(guidSoftwareDirectory);
					if (retval) {
						// The location is looked up again because the install just run is what
						// should make it available.
						tivguid = sraClient.getTivguidLocation();
						if (tivguid != null) {
							retval=checkGuid(sraClient,nativeComputer,tivguid,guid);
							if (!retval) {
								errorMsg = MessageLog.getMessage("", nativeComputer.getHostName());
								MessageLog.logMessage("", nativeComputer.getHostName());
								nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
								nativeComputer.setStatusType((short)101);
								return;
							}
						} else {
							errorMsg = MessageLog.getMessage("", nativeComputer.getHostName());
							nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
							MessageLog.logMessage("", nativeComputer.getHostName());
							nativeComputer.setStatusType((short)101);
							// This path deletes the unpacked directory a second time before
							// returning with status type 101.
							sraClient.deleteDir(guidSoftwareDirectory);
							return;
						}
					} else {
						errorMsg = MessageLog.getMessage("", nativeComputer.getHostName());
						MessageLog.logMessage("", nativeComputer.getHostName());
						nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
						nativeComputer.setStatusType((short)101);
					}

				} else {
					errorMsg = MessageLog.getMessage("", nativeComputer.getHostName());
					MessageLog.logMessage("", nativeComputer.getHostName());
					nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
					nativeComputer.setStatusType((short)102);

				}
			}
			
		} catch (Exception e) {
			// Any exception in either path, including one rethrown by checkGuid, ends with status
			// type 101.
			errorMsg = MessageLog.getMessage("", nativeComputer.getHostName());
			MessageLog.logMessage("", nativeComputer.getHostName());
			nativeComputer.setStatusType((short)101);
			nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
			return;
		}

	}
	/**
	 * Validate the Windows service user on the target host
	 * 
	 * @param SRAClient sraClient
	 * @param NativeComputer nc, 
	 */
	public void validateWinServiceUser(SRAClient sraClient, NativeComputer nativeComputer) {
		
		// Runs a tool from a fixed path under the server's log directory through the agent,
		// passing the service user and the password decrypted from the computer's stored value.
		String errorMsg = null;
		boolean retval=false;
		
		try {
			MessageLog.logMessage("", nativeComputer.getDuser(), nativeComputer.getHostName());
			String installUtilExe = VMJobResults.getLogDir()+File.separator+""+File.separator+""+File.separator+""+File.separator+"bin"+File.separator+"";
			retval = sraClient.validateWinServiceUser(installUtilExe, nativeComputer.getDuser(), Encrypt.decrypt(nativeComputer.getDpassword()));
			// On success the status type is left as it was; validateHost relies on it still being
			// 0 from the connect step, so any nonzero value after this call means the check
			// failed.
			if (!retval) {
				errorMsg = MessageLog.getMessage("", nativeComputer.getDuser());
				MessageLog.logMessage("", nativeComputer.getDuser());
				nativeComputer.setStatusType((short)-121);
				nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
			}
			
		} catch (Exception e) {
			// An exception, for example from Encrypt.decrypt, is treated like a rejected user:
			// status type -121.
			errorMsg = MessageLog.getMessage("", nativeComputer.getDuser());
			MessageLog.logMessage("", nativeComputer.getDuser());
			nativeComputer.setStatusType((short)-121);
			nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
			retval = false;
		}
		// Logged on every path, success or failure, because neither branch returns early.
		MessageLog.logMessage("", nativeComputer.getDuser());

	}
	

	/**
	 * Install the redistributable dll package on the target host if it is not installed yet
	 * 
	 * @param SRAClient sraClient
	 * @param NativeComputer nc, 
	 */
	public void validateReDistDll(SRAClient sraClient, NativeComputer nativeComputer) {
		
		// Does nothing on the host when the agent reports the package as installed; otherwise
		// copies, installs and cleans up, setting status type 121 on any failure.
		String errorMsg = null;
		boolean retval=false;
		boolean isTivReDistInstalled=false;
		
		try {
			MessageLog.logMessage("", nativeComputer.getHostName());
			isTivReDistInstalled=sraClient.isTivReDistInstalled();
			if (!isTivReDistInstalled) {
				//to install ReDist
				String dllPackage=getDllPackageLoc(sraClient, VMJobResults.getLogDir() + File.separator + "");
				// The zip is built from the server-side path of getDllPackageLoc and copied under
				// the computer's install location.
				retval = sraClient.putZIPFile(dllPackage, nativeComputer.getInstallLocation()+sraClient.getSeparator()+"");
				if(!retval){
					errorMsg = MessageLog.getMessage("", nativeComputer.getHostName());
					MessageLog.logMessage("", nativeComputer.getHostName());
	  				nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
					nativeComputer.setStatusType((short)121);
					return;
				}
				String dllSoftwaredirectory=nativeComputer.getInstallLocation()+ sraClient.getSeparator()+""+sraClient.getSeparator()+"";
				String dllSoftwarePackage=nativeComputer.getInstallLocation()+ sraClient.getSeparator()+""+sraClient.getSeparator()+""+sraClient.getSeparator()+""+sraClient.getSeparator()+"";
				String logFile=nativeComputer.getInstallLocation()+ sraClient.getSeparator()+""+
				                              sraClient.getSeparator()+"log"+sraClient.getSeparator()+"";
				// The log directory is created before installDll writes its log; only installDll's
				// result is checked.
				retval=sraClient.createDir(nativeComputer.getInstallLocation()+ sraClient.getSeparator()+""+ sraClient.getSeparator()+"log");
				retval = sraClient.installDll(dllSoftwarePackage,logFile);
				// The unpacked directory is removed before the install result is checked, so it
				// goes away on success and failure alike.
				sraClient.deleteDir(dllSoftwaredirectory);
				if(!retval){
					errorMsg = MessageLog.getMessage("", nativeComputer.getHostName());
					MessageLog.logMessage("", nativeComputer.getHostName());
					nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
					nativeComputer.setStatusType((short)121);
					return;
				}
			}
		}catch (Exception e) {
			// Any exception, including one from isTivReDistInstalled, sets status type 121.
			errorMsg = MessageLog.getMessage("", nativeComputer.getHostName());
			MessageLog.logMessage("", nativeComputer.getHostName());
			nativeComputer.setStatusType((short)121);
			nativeComputer.setStatusMsg(parseMessage(errorMsg, ""));
			return;
		}
	    // Reached only when the package was already installed or the install succeeded, since
	    // every failure returns early.
	    MessageLog.logMessage("");
	}
	
	/** 
	 * Find (daemon based and mgmt agent based) native agent with matching hostname
	 * 
	 * @param NativeComputer nc
	 * @return copy of the AgentAddress found matching hostname or null if not found
	 */
	public static AgentManager.AgentAddress getAgent(NativeComputer nc) {
		// With a null guid the guid loop is skipped, so the agent is found by host name only.
		return getAgent(nc,null);
	}
	
	/**
	 * Find native agent with matching hostname
	 * 
	 * @param NativeComputer nc
	 * @param guid given to identify a specific agent to be used for install location validation
	 * @return copy of the first AgentAddress found matching guid or hostname, or null if not found
	 */
	public static AgentManager.AgentAddress getAgent(NativeComputer nc, String guid) {
		// Searches the agent manager's list twice at most: first by guid, then by host name
		// through matchAgentName. Only agents with computerID above 0 are considered, and the
		// first match wins.
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(NativeAgentHostValidator.class.getName(), "", "");
		}
		
		AgentManager.AgentAddress foundAgent = null;
		
		// first try match by guid only
		Iterator i = Server.agentMgr.listAgents();
		// The guid comparison trims both sides and ignores case, so " ab12 " matches "AB12".
		if (!Util.isEmpty(guid)) {
			while (i.hasNext()) {
				AgentManager.AgentAddress agent = (AgentManager.AgentAddress) i.next();
				if (agent != null && agent.computerID > 0) {
					if (agent.getStrGUID() != null && agent.getStrGUID().trim().equalsIgnoreCase(guid.trim())) {
						foundAgent = agent;
						break;
					}
				}
			}
		}

		// With nc null or a blank host name the method returns null here; validateHost uses this
		// to make getAgent(null, guid) a guid-only lookup.
		if (foundAgent == null) {
			if ((nc == null)
					|| (nc.getHostName() == null)
					|| (nc.getHostName().trim().length() == 0)) {
				return null;
			}

			String ncName = nc.getHostName().trim();
			Connection dbc = null;
			try {
				// A failed connection is swallowed and leaves dbc null.
				dbc = Server.getConnection();
			} catch (DBConnectRuntimeException ignore){}

			// Without a database connection the search still runs; matchAgentName then only
			// compares the agent's host address with the name.
			if (dbc == null) {
				MessageLog.logMessage("");
				if (TraceLogger.enableTrace) {
					TraceLogger.exit(NativeAgentHostValidator.class.getName(),"");
				}
			}
			// A fresh iterator is needed because the guid loop may have consumed the first one.
			i = Server.agentMgr.listAgents();
			
			while (i.hasNext()) {
				AgentManager.AgentAddress agent = (AgentManager.AgentAddress) i.next();
				if ((agent != null) && (agent.computerID > 0)) {
					if (matchAgentName(agent, ncName, dbc)) {
						foundAgent = agent;
						break;
					}
				}
			}
			// The connection is returned to the server pool only when one was obtained.
			if (dbc != null) {
				Server.returnConnection(dbc);
			}
		}
		AgentManager.AgentAddress traceResult = null;
		if (foundAgent != null) {
			// Callers get a new AgentAddress filled by copyInto, not the entry held by the agent
			// manager.
			traceResult = new AgentManager.AgentAddress();
			foundAgent.copyInto(traceResult);
		}
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(NativeAgentHostValidator.class.getName(), "", traceResult);
		}
		return traceResult;
	}

	// check if the input target host name has the same ip address or the == repository tsName or networkName. 
	
	private static boolean matchAgentName(AgentManager.AgentAddress agent, String hostName, Connection dbc) {
		// Tries one rule after another until one matches: host address equal ignoring case;
		// repository tsName equal ignoring case; network and domain name prefix rules; exact
		// repository IP; finally DNS, where any shared address of the two names counts. A null dbc
		// allows only the first rule.
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(NativeAgentHostValidator.class.getName(), "", "");
		}
		boolean foundAgent = false;
		
		if(agent.getHostAddress().equalsIgnoreCase(hostName) ){
         foundAgent=true;
		}
		else {
		try {
			if (dbc != null) {
				// An SQLException here or in the lookup is caught below and leaves the result
				// false.
				TComputer t = TComputer.getComputer(null, null, agent.computerID, null, dbc);
		
				if ((t.tsName != null)
						&& (t.tsName.length() > 0)
						&& (hostName.equalsIgnoreCase(t.tsName))) {
					
					foundAgent = true;
			
				} else if(t.networkName != null && t.networkName.length() > 0  ) {
					// With a domain, the lower-cased combined name must start with hostName as
					// passed in, which is not lower-cased here.
					if(t.domainName != null && t.domainName.length() > 0) {
						String name = t.networkName + "" + t.domainName;
						if(name != null && name.toLowerCase().startsWith(hostName)) {
							foundAgent = true;
					
						}
					} else {
						// Without a domain, hostName must start with the network name, both
						// lower-cased: "srv1.lab" matches network name "SRV1".
						if(hostName.toLowerCase().startsWith(t.networkName.toLowerCase())) {
							foundAgent = true;
						
						}
					}
				} 
				if(!foundAgent) { 
					// The IP comparison is exact and case-sensitive.
					if(hostName.equals(t.ipAddress)) {
						foundAgent = true;
					}
				} 
				
				if(!foundAgent) {
					InetAddress[] agentInet = null;
					InetAddress[] hostInet = null;
					String agentName = null;
					// Server database agent entry
					if(t.tsName != null && t.tsName.length() > 0) {
						// The name to resolve prefers tsName, then the network name joined with
						// the domain, then the network name alone; when none is set, agentName
						// stays null.
						agentName = t.tsName;
					} else if(t.networkName != null && t.networkName.length() > 0) {
						if(t.domainName != null && t.domainName.length() > 0) {
							agentName = t.networkName + "" + t.domainName;
						} else {
							agentName = t.networkName;
						}
					}
					// check if the ip address match
					try {

						agentInet = InetAddress.getAllByName(agentName);
						hostInet = InetAddress.getAllByName(hostName);
						
						if(agentInet != null && agentInet.length > 0 && hostInet != null && hostInet.length > 0) {
							// Each resolved agent address is compared with each resolved host
							// address; a match sets the result, and the break leaves only the
							// inner loop.
							for(int i = 0; i < agentInet.length; i++) {
								String repoIP = agentInet[i].getHostAddress();
								if(repoIP == null || repoIP.length() == 0) {
									continue;
								}
								for(int k = 0; k < hostInet.length; k++) {
									if(repoIP.equalsIgnoreCase(hostInet[k].getHostAddress())) {
										foundAgent = true;
										break;
									}
								}
							}
						}


					} catch (UnknownHostException uhe) {
						// A name that fails to resolve is printed to standard out and the result
						// stays false.
						System.out.println( uhe.getMessage());
					}
				}
			}
		} catch (SQLException e) {
			if (TraceLogger.enableTrace) {
				TraceLogger.exception(NativeAgentHostValidator.class.getName(), "", e);
			}
		}
	}
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(NativeAgentHostValidator.class.getName(), "", foundAgent);
		}
		return foundAgent;
	}

	// check if the input target parameter "agent" is the same target host		
	public static boolean isIdenticalNameMachine(AgentManager.AgentAddress agent, String ncHostName) {
		// Compares one known agent with a host name by the same rules as getAgent, taking its own
		// pooled connection for the repository checks.
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(NativeAgentHostValidator.class.getName(), "", "");
		}

		// An agent with computerID 0 or less is never treated as a match, the same filter getAgent
		// applies.
		if ((agent == null) || (agent.computerID <=0) ) {
			return false;
		}

		if  ((ncHostName == null) || (ncHostName.trim().length() == 0)) {
			return false;
		}

		String ncName = ncHostName.trim();
		boolean foundAgent = false;
		Connection dbc = null;
		try {
			dbc = Server.getConnection();
		} catch (DBConnectRuntimeException ignore){}

		// A missing connection is logged but not fatal; matchAgentName then checks only the host
		// address.
		if (dbc == null) {
			MessageLog.logMessage("");
			if (TraceLogger.enableTrace) {
				TraceLogger.exit(NativeAgentHostValidator.class.getName(),"");
			}
		}
		 
		foundAgent = matchAgentName(agent, ncName, dbc);
		
		if (dbc != null) {
			Server.returnConnection(dbc);
		}
		if (TraceLogger.enableTrace) {
			TraceLogger.exit(NativeAgentHostValidator.class.getName(), "", foundAgent);
		}
		return foundAgent;
	}

	private boolean checkRemotePort(AgentManager.AgentAddress agentAddress, NativeComputer nc, boolean bForceInstall, boolean isWindows){
		// Decides whether the agent port on the host is free by opening a socket to it: a
		// successful connect means something is listening, so the port is taken, while an
		// IOException means it is free.
		boolean validPort=false;
		int portNum=nc.getPort();
		String msg = null;
		int cnt = 1;
		final int LOOP_CNT = 3;  // 3 times
		boolean agentUnknown = false;
		AgentManager.AgentAddressWritable agentAddr = null;
		
		// Ports outside 1 to 65535 are rejected with status type -18 without any connection
		// attempt.
		if(portNum <= 0 || portNum > 65535) {
			msg = MessageLog.getMessage("");
			nc.setStatusMsg(parseMessage(msg, ""));
			nc.setStatusType((short)-18);
			MessageLog.logMessage("");
			validPort=false;
			return validPort;
		}

		// Without force the loop runs once. With force, cnt starts at 1 and the condition cnt++ <
		// 3 allows passes with cnt 1, 2 and 3, so at most three connect and stop attempts, each
		// followed by a 500 ms sleep.
		do {
			// verify port
			try {
				Socket socket = new Socket(nc.getHostName(), portNum);
				if (socket != null) 
					try { socket.close(); } catch (IOException ioe) {}
				
				// A forced install tries to stop whatever agent answers on the port so that the
				// next pass finds it free.
				if (bForceInstall) {
					// forced install, so stop the agent
					if (agentAddress != null) {
						// The writable address copies the registered agent but uses the requested
						// port, so the stop request goes to the port being checked.
						agentAddr = new AgentManager.AgentAddressWritable(agentAddress.computerID,
								agentAddress.getHostAddress(),
								portNum, // use this port to compare with agent in DB
								agentAddress.getState(),
								agentAddress.getTimestamp(),
								agentAddress.getTsName(),
								agentAddress.getOsType(),
								agentAddress.getCpuArchitecture(),
								null,
								agentAddress.getFeatureSet(),
								agentAddress.getStrGUID(),
								agentAddress.getStrInstallLoc(),
								agentAddress.getiInstallComp(),
								agentAddress.getsBuildNumber(),
								agentAddress.getsCommType(),
								agentAddress.getStrLoginID(),
								agentAddress.getStrPassword(),
								agentAddress.getStrCertFile(),
								agentAddress.getStrPassphrase(),
								agentAddress.getiLocaleInstalled(),
								agentAddress.getsDebugLevel(),
								agentAddress.getsMaxLogFiles(),
								agentAddress.getiMaxLogFileSize());
					} else {
						// possibly failed status computer
						agentUnknown = true;
						// With no registered agent the address is built from the computer's own
						// settings, with computerID -1 and agentUnknown set so the install
						// location is compared first.
						agentAddr = new AgentManager.AgentAddressWritable(-1, nc.getHostName(), nc.getPort(), (byte)0, 0L, null,
								(short)-1, (short)-1, null, 0, null,
								nc.getInstallLocation(), 0, (short)0, nc.getCommType(), nc.getUserID(), nc.getPassword(), 
								nc.getCertFile(), nc.getPassphrase(), 0, (short) 0, (short) 0, 0);
					}

					// The stop connection always uses comm type 1, whatever the stored comm type
					// was.
					agentAddr.setsCommType((short)1);
					SRAClient sraClient = new SRAClient(agentAddr);
					sraClient.connect();
					if (sraClient.isConnected()) {
						try {
							if (agentUnknown) {
								if (isSameInstallLocation(sraClient, agentAddr, isWindows)) {
									if (!sraClient.stop(agentAddr.getStrInstallLoc())) {
										// Failures to stop are logged only on the last pass, so
										// earlier failed passes stay quiet.
										if (cnt == LOOP_CNT)
											MessageLog.logMessage("", agentAddr.getHostAddress());
									}
								} else {
									// Setting cnt to LOOP_CNT makes the while test 3 < 3 false, so
									// a different install location ends the retries after this
									// pass.
									cnt = LOOP_CNT;	// do not force; forceupdate to new installLocation not supported
								}
							} else {
								if (!sraClient.stop(agentAddr.getStrInstallLoc())) {
									if (cnt == LOOP_CNT)
										MessageLog.logMessage("", agentAddr.getHostAddress());
								}
							}
						}
						catch (Exception e) {
							if (cnt == LOOP_CNT)
								MessageLog.logException("", e, agentAddr.getHostAddress());
						}

						sraClient.disconnect();
					}
					
					Thread.sleep(500);
				}
			} catch (IOException ioex) {
				// A refused connection marks the port free and ends the loop.
				validPort=true;
			} catch (Exception e) {
				// Other exceptions, such as an interrupted sleep, are printed and the loop goes on
				// to its next test with validPort still false.
				e.printStackTrace();
			}
		} while (bForceInstall && !validPort && cnt++ < LOOP_CNT);

		// Still false after all passes means the port stayed in use: status type -18 with the port
		// number in the message.
		if (!validPort) {
			msg = MessageLog.getMessage("", (new Integer(portNum)).toString());
			nc.setStatusMsg(parseMessage(msg, ""));
			nc.setStatusType((short)-18);
			MessageLog.logMessage("", (new Integer(portNum)).toString());
			validPort=false;
		}

		return validPort;

		
	}

    /**
     * Tests if the given host has NA configuration not conflicting with existing
     *
     * True install and reinstall modes allows native commit to validate installation details
     * @param sraClient existing sra connection
     * @param nc nativecomputer which has all its job details
     */
	public void validateHost(SRAClient sraClient, NativeComputer nc) {
		// Each failing check sets a status message and type on nc and returns at once, so only the
		// first failure is reported; full success ends with status type 104.
		int retval = -1;
		String msg = null;

		// Without a client, one is built from the computer with the server's agent timeout.
		if (sraClient == null) {
			sraClient = new SRAClient(nc, Server.getAgentConnectionTimeout(), 
					(short)2);
		}

		// The connect result becomes the status type; 0 means connected, and any other value skips
		// to the message mapping at the end.
		if (!sraClient.isConnected())
			retval = sraClient.connect();
		else
			retval = 0;

		nc.setStatusType((short)retval);

		String tivguid=null;
		String guidString=null;
		
		if (retval == 0) {
			// verify Service user login if it's win native install
			boolean isWindows=false;
			// The service user is checked only on Windows hosts with a non-empty user set on the
			// computer.
			if (sraClient.getNAOsInfo().isWindows())
                {
                      isWindows=true;
                      if ((nc.getDuser() != null) && (nc.getDuser().length() > 0)) {
					validateWinServiceUser(sraClient, nc);
					if (nc.getStatusType() != 0)
						return;
			     }
			}

			// check that agent is not installed already
			AgentManager.AgentAddress agentAddr = null;

            try{				
            // A failure to read the guid is only logged; guidString stays null and the guid lookup
            // below finds nothing.
            tivguid = sraClient.getTivguidLocation();
            if(tivguid!=null)
            guidString=sraClient.execTivguid(tivguid);
            }
            catch(Exception e){
            	MessageLog.logException("", e, nc.getHostName());
            }
			// Passing a null computer makes getAgent match by guid only; the host name lookup
			// follows only when that finds nothing.
			agentAddr =  getAgent(null,guidString);
			
			if (agentAddr == null) {
				agentAddr = getAgent(nc, null);
			} else {
				/*
				 * Verify that agent from guid is same target as the hostname value provided by the user.
				 *  reinstall is exception where user provide a different agent target than the one userid has
				 */
				if (!nc.getReinstall() && !isIdenticalNameMachine(agentAddr, nc.getHostName())) {
					msg = MessageLog.getMessage("", new String[] {guidString.trim(), nc.getHostName(), agentAddr.getHostAddress() });
					nc.setStatusMsg(parseMessage(msg, ""));
					nc.setStatusType((short)116);
					MessageLog.logMessage("", new String[] {guidString.trim(), nc.getHostName(), agentAddr.getHostAddress() });
					return;
				}
			}
				
			
			
			if (agentAddr != null) {
				// A registered agent blocks a fresh install, and blocks a reinstall when the
				// agent's comm type is 0; both cases give status type 116.
				if(!nc.getReinstall() || agentAddr.getsCommType() == 0) {
					msg = MessageLog.getMessage("", agentAddr.getHostAddress());
					nc.setStatusMsg(parseMessage(msg, ""));
					nc.setStatusType((short)116);
					MessageLog.logMessage("", nc.getHostName());
					return;
				}
				else {
					MessageLog.logMessage("", nc.getHostName(), nc.getInstallLocation());
					
					// validate that the agent is the same type as what we found 
					// on the machine
					
					if(nc.getCommType() != agentAddr.getsCommType()) {
						if (SRAConstants.isDaemonBasedNativeAgent(nc.getCommType())) {
							msg = MessageLog.getMessage("");
							nc.setStatusMsg(parseMessage(msg, ""));
							nc.setStatusType((short)119);
							MessageLog.logMessage("");
							return;
						} else if (SRAConstants.isDaemonBasedNativeAgent(agentAddr.getsCommType())) {
							msg = MessageLog.getMessage("");
							nc.setStatusMsg(parseMessage(msg, ""));
							nc.setStatusType((short)119);
							MessageLog.logMessage("");
							return;
						}
					}
					
					// validate reinstall computers with INSTALLLOCATION on same install path as what found on the machine
					if (agentAddr != null  && nc.getReinstall()) {
						String newInstLoc = nc.getInstallLocation();
						if (newInstLoc != null) {
							newInstLoc = newInstLoc.trim();
						}
						String originalInstLoc = agentAddr.getStrInstallLoc();
						if (originalInstLoc != null) {
							originalInstLoc = originalInstLoc.trim();
						}
		
						// see if the target directory is the same as the one used at install time
						// if no directory was requested, the default one is set on the computer
						if (Util.isEmpty(newInstLoc)) {
							try {
								newInstLoc = getDefaultInstallLoc(sraClient);
								nc.setInstallLocation(newInstLoc);
							}
							catch (Exception e) {
								msg = MessageLog.getMessage("");
								nc.setStatusMsg(parseMessage(msg, ""));
								nc.setStatusType((short)110);
								MessageLog.logException("", e);
								return;
							}
						}
						// The registered and requested locations must be equal under the host's
						// path rules; otherwise status type 120 names the original location.
						boolean sameInstLoc = SRAClient.pathsEqual(originalInstLoc, newInstLoc, sraClient.getNAOsInfo().isWindows());
						if (!sameInstLoc) {
							msg = MessageLog.getMessage("", originalInstLoc);
							nc.setStatusMsg(parseMessage(msg, ""));
							nc.setStatusType((short)120);
							MessageLog.logMessage("", originalInstLoc);
							return;
						}
					}
				}
			}

			// check certificate if it's set and exists when it's cert based remote communication mode
			if ((nc.getCertFile() != null) && (nc.getCertFile().trim().length() > 0)) {
				File certf = new File(nc.getCertFile());
				if(!certf.exists()) {
					msg = MessageLog.getMessage("", nc.getCertFile(), Server.getServerHostName());
					nc.setStatusMsg(parseMessage(msg, ""));
					nc.setStatusType((short)-17);
					MessageLog.logMessage("", nc.getCertFile(), Server.getServerHostName());
					return;
				}
			}

			// verify port
			if (1 == nc.getCommType()) {
				if (!checkRemotePort(agentAddr, nc, nc.getReinstall(), isWindows))
					return;
			}
		}

		// verify supported platform
		if ((retval == 0) && !isValidPlatform(sraClient)) {
			sraClient.disconnect();
			String osStr=null;
			// isESXServer was just set by isValidPlatform when it applied, so the message gets the
			// extra text only for that case.
			if(isESXServer){
				osStr="";
				osStr+=sraClient.getNAOsInfo().getMd().strOS;
			}else{
				osStr=sraClient.getNAOsInfo().getMd().strOS;
			}
			msg = MessageLog.getMessage("", osStr );
			nc.setStatusMsg(parseMessage(msg, ""));
			nc.setStatusType((short)-15);
			MessageLog.logMessage("", osStr );
			return;
		}

		if (retval == 0) {		
			// use 1st protocol if not specified
			if (nc.getCommType() == 2) {
				nc.setCommType(sraClient.getProtocol());
			}

			String strAgentInstallLoc ="";
			try {
				// A null or blank location gets the default from getDefaultInstallLoc before the
				// path checks.
				if ((nc.getInstallLocation() == null) ||
					(nc.getInstallLocation() != null && nc.getInstallLocation().trim().length() == 0)) {
					String sAgentDir =getDefaultInstallLoc(sraClient);
					nc.setInstallLocation(sAgentDir);
				}
				// isValidInstallPath sets its own status message and type on failure.
				if (!isValidInstallPath(nc.getInstallLocation(), sraClient.getNAOsInfo().isWindows(), nc))
					return;
				boolean isAbsolutePath = false;

				if (sraClient.getNAOsInfo().isWindows()) {
					strAgentInstallLoc = nc.getInstallLocation().trim();
					// A Windows path is absolute when it starts with a drive letter, colon and
					// backslash, such as "D:\agent", or with two backslashes; "agent\bin" fails.
					// The length test of at least 3 guards both charAt reads.
					if ((strAgentInstallLoc.length() >= 3)
							&& (( Character.isLetter(strAgentInstallLoc.charAt(0)) 
									&& (strAgentInstallLoc.charAt(1) == ':') 
									&& (strAgentInstallLoc.charAt(2) == '\\'))
									|| (strAgentInstallLoc.charAt(0) == '\\') && (strAgentInstallLoc.charAt(1) == '\\'))) {
						isAbsolutePath = true;
					}
				}
				else {
					strAgentInstallLoc = nc.getInstallLocation().trim();
					// A Unix path is absolute only when it starts with '/'.
					if (strAgentInstallLoc.charAt(0) == '/')
						isAbsolutePath = true;
				}

				// A relative path gives status type 121.
				if (!isAbsolutePath) {
					msg = MessageLog.getMessage("");
					nc.setStatusMsg(parseMessage(msg, ""));
					nc.setStatusType((short)121);
					MessageLog.logMessage("");
					return;
				}

				if (sraClient.getNAOsInfo().isWindows())
					strAgentInstallLoc = strAgentInstallLoc + "" ;
				else
					strAgentInstallLoc= strAgentInstallLoc + "" ;		

				// check the Install location is an empty folder
				if (!nc.getReinstall() && sraClient.exists(strAgentInstallLoc) && !sraClient.isEmpty(strAgentInstallLoc)) {
					msg = MessageLog.getMessage("", strAgentInstallLoc);
					nc.setStatusMsg(parseMessage(msg, ""));
					nc.setStatusType((short)109);
					MessageLog.logMessage("", strAgentInstallLoc);
					return;
				}

				// An unwritable target gives status type 118 on install and reinstall alike.
				if (!sraClient.isWritatble(strAgentInstallLoc)) {
					msg = MessageLog.getMessage("", strAgentInstallLoc);
					nc.setStatusMsg(parseMessage(msg, ""));
					nc.setStatusType((short)118);
					MessageLog.logMessage("", strAgentInstallLoc);
					return;
				}
			} catch (Exception e) {
				msg = MessageLog.getMessage("");
				nc.setStatusMsg(parseMessage(msg, ""));
				nc.setStatusType((short)110);
				MessageLog.logException("", e);
				return;
			}

			// verify if there is enough space
			int freeSpaceMeg = 0;
			long freeSpace = 0;
			try {
				// A failure to read the free space gives status type 108.
				freeSpace  = sraClient.getFreeSpace(strAgentInstallLoc);
			} catch (Exception e) {
				msg = MessageLog.getMessage("");
				nc.setStatusMsg(parseMessage(msg, ""));
				nc.setStatusType((short)108);
				MessageLog.logMessage("");
				return;
			}

			// The long value is divided by 1024 and then cast, so the result is truncated: 40960
			// gives 40 and passes, while 40959 gives 39 and fails with status type 107.
			freeSpaceMeg  = (int) ((freeSpace)/(1024l));
			if (freeSpaceMeg < 40) {
				msg = MessageLog.getMessage("");
				nc.setStatusMsg(parseMessage(msg, ""));
				nc.setStatusType((short)107);
				MessageLog.logMessage("");
				return;
			}
			else {
				msg = MessageLog.getMessage("");
				nc.setStatusMsg(parseMessage(msg, ""));
				// Status type 104 marks the host as having passed every check; both branches
				// return, so the mapping below is reached only when the connect failed.
				nc.setStatusType((short)104);
				MessageLog.logMessage("");
				return;
			}
		}
		else if (nc.getStatusType() == -14) {
			msg = MessageLog.getMessage("");
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("");
		}
		else if (nc.getStatusType() == -15) {
			// Status -15 from the connect step uses the OS version from the client's OS info in
			// its message.
			msg = MessageLog.getMessage("", sraClient.getNAOsInfo().getMd().strOSVersion);
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("", sraClient.getNAOsInfo().getMd().strOSVersion);
		}
		else if (nc.getStatusType() == -19) {
			msg = MessageLog.getMessage("", nc.getUserID());
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("", nc.getUserID());
		}
		else if ((nc.getStatusType() == -21) || 
				(nc.getStatusType() == -20)) {
			msg = MessageLog.getMessage("", nc.getHostName());
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("", nc.getHostName());
		}
		else if (nc.getStatusType() == -22) {
			msg = MessageLog.getMessage("");
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("");
		}
		else if(nc.getStatusType()== -23){
			msg = MessageLog.getMessage("", nc.getHostName());
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("", nc.getHostName());
		}
		else {
			msg = MessageLog.getMessage("", nc.getHostName());
			nc.setStatusMsg(parseMessage(msg, ""));
			nc.setStatusType((short)-13);
			MessageLog.logMessage("", nc.getHostName());
		}
		
    }

    /**
     * Tests if the given host has agent installed
     * checks for supported platform
     * does not check for install path
     * does not look for matching agent to see if a forced install is required
     *
     * @param sraClient NativeAgent communication definition
     * @param nc nativecomputer which has all its job details
     */
	public void validateHostForLocalInstall(SRAClient sraClient, NativeComputer nc) {
		// Uses the same connect and status handling as validateHost but runs only the certificate
		// and platform checks before reporting status type 104.
		int retval = -1;
		String msg = null;

		if (sraClient == null) {
			sraClient = new SRAClient(nc, Server.getAgentConnectionTimeout(), 
					(short)2);
		}

		if (!sraClient.isConnected())
			retval = sraClient.connect();
		else
			retval = 0;

		// The connect result is stored first so that the mapping below can read it.
		nc.setStatusType((short)retval);
		
		// check certificate if it's set and exists when it's cert based remote communication mode
		if ((retval == 0) && (nc.getCertFile() != null)
			&& (nc.getCertFile().trim().length() > 0)) {
			File certf = new File(nc.getCertFile());
			if(!certf.exists()) {
				msg = MessageLog.getMessage("", nc.getCertFile(), Server.getServerHostName());
				nc.setStatusMsg(parseMessage(msg, ""));
				nc.setStatusType((short)-17);
				MessageLog.logMessage("", nc.getCertFile(), Server.getServerHostName());
				return;
			}
		}

		// verify supported platform
		if ((retval == 0) && !isValidPlatform(sraClient)) {
			sraClient.disconnect();
			String osStr=null;
			// As in validateHost, isESXServer was just set by isValidPlatform and changes only the
			// OS string in the message.
			if(isESXServer){
				osStr="";
				osStr+=sraClient.getNAOsInfo().getMd().strOS;
			}else{
				osStr=sraClient.getNAOsInfo().getMd().strOS;
			}
			msg = MessageLog.getMessage("", osStr );
			nc.setStatusMsg(parseMessage(msg, ""));
			nc.setStatusType((short)-15);
			MessageLog.logMessage("", osStr );
			return;
		}

		// Success returns here, so the chain below runs only when the connect failed.
		if (retval == 0) {		
			msg = MessageLog.getMessage("");
			nc.setStatusMsg(parseMessage(msg, ""));
			nc.setStatusType((short)104);
			MessageLog.logMessage("");
			return;
		}
		// Maps the connect failure code to a message in the same way as validateHost; unknown
		// codes become -13.
		if (nc.getStatusType() == -14) {
			msg = MessageLog.getMessage("");
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("");
		}
		else if (nc.getStatusType() == -15) {
			msg = MessageLog.getMessage("", sraClient.getNAOsInfo().getMd().strOSVersion);
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("", sraClient.getNAOsInfo().getMd().strOSVersion);
		}
		else if (nc.getStatusType() == -19) {
			msg = MessageLog.getMessage("", nc.getUserID());
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("", nc.getUserID());
		}
		else if ((nc.getStatusType() == -21) || 
				(nc.getStatusType() == -20)) {
			msg = MessageLog.getMessage("", nc.getHostName());
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("", nc.getHostName());
		}
		else if (nc.getStatusType() == -22) {
			msg = MessageLog.getMessage("");
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("");
		}
		else if (nc.getStatusType() == -23) {
			msg = MessageLog.getMessage("", nc.getHostName());
			nc.setStatusMsg(parseMessage(msg, ""));
			MessageLog.logMessage("", nc.getHostName());
		}
		else {
			msg = MessageLog.getMessage("", nc.getHostName());
			nc.setStatusMsg(parseMessage(msg, ""));
			nc.setStatusType((short)-13);
			MessageLog.logMessage("", nc.getHostName());
		}
		
    }

	/** 
	 * Looks for the location of the existing agent
	 */
	private boolean isSameInstallLocation(SRAClient sraClient, AgentManager.AgentAddressWritable agentAddr, boolean isWindows) 
	throws Exception {
		// A location the client cannot report counts as the same. Otherwise the stored location
		// plus a separator and a constant must equal the reported one: ignoring case on Windows
		// with a backslash, exactly on other hosts with '/'. Exceptions go to checkRemotePort,
		// which logs them on its last pass.
		String agentLoc = null;

		agentLoc = sraClient.getInstallLoc();
		
		if (agentLoc == null)
			return true;
		if (isWindows)
			return agentLoc.equalsIgnoreCase(agentAddr.getStrInstallLoc() + '\\'	+ "");
		else
			return agentLoc.equals(agentAddr.getStrInstallLoc() + '/' + "");
	}

}
