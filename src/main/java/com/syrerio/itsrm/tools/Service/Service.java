/*
 * Gathers diagnostic files for one product component into a per-component zip archive, or into a
 * plain copied tree, and in a separate mode bundles the component archives already in the output
 * directory into a single archive. main reads its settings from system properties
 * (TPC_SERVICE_DIR, FILE_REGEX, OPTION_NOZIP, OUTPUT_DIR) and from args. It moves a few loose
 * files into the output directory and picks a component from args[2]. It then builds a set of
 * canonical paths, expands directories through expandDirectories and getFiles, and drops lock
 * files and paths that fail the regex. The remaining files go to zipIt or saveIt. regexIsValid
 * writes the shared static fileExpressionPattern that the collection loop later reads, so it has
 * to run before collection starts.
 */
package com.syrerio.itsrm.tools.Service;

import com.syrerio.itsrm.common.Unzip;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Service {

	/**
	 * Case-insensitive pattern compiled from FILE_REGEX and assigned only by regexIsValid; while
	 * it is null, the collection loop keeps every path.
	 */
	private static Pattern fileExpressionPattern;

	/**
	 * args[0] is handed to ProductInformation.setInstallDir, args[2] selects the component,
	 * args[3] equal to "server" adds server-only paths, and any fifth argument switches to
	 * bundling mode; fewer than four arguments exits with status 1.
	 */
	public static void main(String[] args) {

		long startTime = System.currentTimeMillis();

		boolean inDEVEnv = false;
		boolean inDataEnv = false;
		boolean inTipEnv = false;
		boolean inServer = false; // either device server or data server
		boolean inSRAEnv = false;
		boolean inGUIEnv = false;             
		boolean inCLIEnv = false;                  
		boolean inReplication=false;
		
		// Default only; OPTION_NOZIP overwrites it below before it is read.
		boolean zipUp = true;

		// Tokens compared with args[2] and args[3]; the data token matches ignoring case, the
		// others must match exactly, and since all tokens differ at most one component flag is
		// set.
		String devServer = "device";
		String dataServer = "data";
		String tipServer = "tip";
		String server = "server";
		String sra="sra";
		String gui="gui";
		String cli="cli";
		String replication="tpcr";
		
		int osName = -1;

		//END OF LOCAL DECLARATIONS

		ProductInformation prodInfo = new ProductInformation();
		PlatformInformation platInfo = new PlatformInformation();

		if (args.length < 4) {
			System.out
					.println("Usage: please run the service script with the fully qualified pathname.");
			System.out.println("Error. Exiting Service Tool");
			System.exit(1);
		} else {
			if (args[0] != null) {
				String serviceDir = System.getProperty("TPC_SERVICE_DIR");
				String fileRegex = System.getProperty("FILE_REGEX");
				// An empty or uncompilable expression exits with status 1; a valid one is stored
				// in fileExpressionPattern as a side effect of regexIsValid.
				if (fileRegex != null) {
					fileRegex = fileRegex.trim();
					if (fileRegex.length() == 0 || !regexIsValid(fileRegex)) {
						System.out
								.println("Specified regular expression syntax is invalid");
						System.out.println("Error. Exiting Service Tool");
						System.exit(1);
					}
				}

				if (serviceDir != null) {
					int length = serviceDir.length();
					// A trailing "." removes the last two characters, e.g. "/opt/svc/." (length
					// 10) becomes substring(0, 8) = "/opt/svc".
					if (serviceDir.substring(length - 1).compareTo(".") == 0) {
						serviceDir = serviceDir.substring(0, length - 2);
					}
				}

				String noZip = System.getProperty("OPTION_NOZIP");
				// Only the exact value "Y" turns zipping off; files are then copied under the
				// component directory instead of archived.
				if (noZip.equals("Y")) {
					zipUp = false;
				} else {
					zipUp = true;
				}

				// An empty value defaults to serviceDir/data; otherwise one trailing separator is
				// dropped, e.g. "/tmp/out/" becomes "/tmp/out".
				String outputDirPath = System.getProperty("OUTPUT_DIR").trim();
				if (outputDirPath.equals("") || outputDirPath == null) {
					// User did not specify a output directory -
					// default to the data directory under TPC_SERVICE_DIR
					outputDirPath = serviceDir + File.separator + "data";
				} else {
					int length = outputDirPath.length();
					if (outputDirPath.endsWith(File.separator)) {
						outputDirPath = outputDirPath
								.substring(0, length - 1);
					}
				}
				System.out.println("\nService output directory = "
						+ outputDirPath);

				System.out
						.println("Collecting service information for IBM TPC products ");

				String currCompPath;
				String serviceZipFileName;
				List<String> currCompPathList = new ArrayList<String>();

				File outDir = new File(outputDirPath);
				if (!outDir.exists()) {
					// Attempt the create the output directory
					outDir.mkdirs();
				}

				String tmpFile = "";
				// These five names are moved from serviceDir into the output directory, where
				// addZipFilesToZip looks for the same names; on Windows renameTo is used,
				// elsewhere an "mv" process is started without waiting for it, and its IOException
				// is ignored.
				String[] oldFileNames = { "vpd.properties", "vpd.script",
						"hosts", "version.txt", "license.txt" };
				for (int filCntr = 0; filCntr < oldFileNames.length; filCntr++) {
					tmpFile = oldFileNames[filCntr];
					File afile = new File(serviceDir + File.separator + tmpFile);
					if (afile.exists()) {
						if (System.getProperty("os.name").startsWith("Win")) {
							afile.renameTo(new File(outputDirPath
									+ File.separator + tmpFile));
						} else {
							try {
								Runtime.getRuntime().exec(
										"mv " + afile.toString() + " "
												+ outputDirPath
												+ File.separator + tmpFile);
							} catch (IOException e) {
				
							}
						}
					}
				}

				// If a fifth parameter is passed, then compress existing
				// component Service Zip Files into one Zip file and exit
				if (args.length >= 5) {
					// Bundling mode ends here after writing TPCServiceFiles.zip; that name is not
					// in the addZipFilesToZip list, so the bundle never includes itself.
					serviceZipFileName = outputDirPath + File.separator
							+ "TPCServiceFiles.zip";
					addZipFilesToZip(outputDirPath, serviceZipFileName);
					System.out
							.println("\n\nService information has been collected in "
									+ serviceZipFileName);
					System.out
							.println("Please send this file to IBM for diagnostic evaluation");
					return;
				}

				String tsrmBaseDir = "";
				// The returned base directory drives every collected path below and serves as
				// serviceDir only when TPC_SERVICE_DIR was unset; that happens after serviceDir
				// was already used for the output default and the file moves.
				tsrmBaseDir = prodInfo.setInstallDir(args[0]);

				if (serviceDir == null) {
					serviceDir = tsrmBaseDir;
				}

				System.out
						.println("\nIBM Tivoli Storage Productivity Center Service Program");

				
				if (args[2].equals(devServer)) {
					inDEVEnv = true;
				}

				if (args[2].equalsIgnoreCase(dataServer)) {
					inDataEnv = true;
				}

				if (args[2].equals(tipServer)) {
					inTipEnv = true;
				}
				if (args[2].equals(sra)) {
					inSRAEnv = true;
				}
				if (args[2].equals(gui)) {
					inGUIEnv = true;
				}
				if (args[2].equals(cli)) {
					inCLIEnv = true;
				}
				if (args[2].equals(replication)) {
					inReplication = true;
				}
				if (args[3].equals(server)) {
					inServer = true;
				}

				String serviceFile = "";
				String propertyFile = "";
				String wasconfFile = "";

				// Picks the staging folder name for the matched component; when no flag is set,
				// the output directory itself is used.
				if (inDEVEnv) {
					currCompPath = outputDirPath + File.separator + "Device";
				} else {
					if (inDataEnv) {
						currCompPath = outputDirPath + File.separator + "Data";
					} else {
						if (inTipEnv) {
							currCompPath = outputDirPath + File.separator
									+ "Tip";
						} else {
							if(inGUIEnv){
								currCompPath = outputDirPath + File.separator + "GUI";
							}else
							{
								if(inCLIEnv)
								{
									currCompPath = outputDirPath + File.separator + "CLI";		
								}
								else
								{
								if(inReplication)
								{
									currCompPath = outputDirPath + File.separator + "TPCR";	
								}
						else
						{	
						if(inSRAEnv)
						{
							currCompPath = outputDirPath + File.separator + "SRA";
						}
						else
						{	
							currCompPath = outputDirPath;
						}
						}
							}
						}
					}
				}
				}

				// Clears the staging folder so files from an earlier run of the same component are
				// not mixed in; a failed delete is reported and collection continues.
				File outCurrDir = new File(currCompPath);
				if (outCurrDir.exists()) {
					try {
						ProductInformation.deleteDir(outCurrDir);
					} catch (Exception e) {
						System.out.println("Exception occured while deleting "
								+ currCompPath);
						e.printStackTrace();
						System.out
								.println("Collection of service information will attempt to proceed...");
					}
				}

				// Attempt the create the output directory
				new File(currCompPath).mkdirs();

				currCompPathList.add(currCompPath);

				if(!inSRAEnv)
				{
				String versionInfo = prodInfo.getVersion(tsrmBaseDir);
				System.out.println(versionInfo + "\n");
				}
				

				// Only the device and data components get a properties file; each component gets
				// its own archive name, which addZipFilesToZip later looks for by that exact name.
				if (inDEVEnv) {
					propertyFile = tsrmBaseDir + File.separator + ".."
					+ File.separator + "config" + File.separator
					+ "Device.properties";
					serviceFile = outputDirPath + File.separator
					+ "TPCDEVservice.zip";
					wasconfFile = tsrmBaseDir + File.separator + "apps"
					+ File.separator + "was"
					+ File.separator + "profiles"
					+ File.separator + "deviceServer" + File.separator
					+ "config" + File.separator + "cells" + File.separator
					+ "DefaultNode" + File.separator + "nodes" + File.separator
					+ "DefaultNode" + File.separator + "servers"
					+ File.separator + "server1" + File.separator
					+ "server.xml";			
				} else {
					if (inTipEnv) {
						serviceFile = outputDirPath + File.separator
								+ "TPCTIPservice.zip";
					} else {
						if (inDataEnv) {
							propertyFile = tsrmBaseDir + File.separator + ".."
									+ File.separator + "config"
									+ File.separator + "Data.properties";
							serviceFile = outputDirPath + File.separator
									+ "TPCDATAservice.zip";
						} else {
							if(inSRAEnv)
							{
							serviceFile = outputDirPath + File.separator + "TPCSRAservice.zip";								
							}
							else
							{							
							if(inGUIEnv)
							{
							serviceFile = outputDirPath + File.separator + "TPCGUIservice.zip";								
							}
							else
							{
							if(inCLIEnv)
							{
							serviceFile = outputDirPath + File.separator + "TPCCLIservice.zip";								
							}
							else
							{
							if(inReplication)
							{
								serviceFile = outputDirPath + File.separator + "TPCRservice.zip";								
							}
							}
							}
							}
						}
					}
				}	

				// Removes any archive left from a previous run of this component before a new one
				// is written.
				new File(serviceFile).delete();

				System.out.println("Collecting service information for IBM TPC products  - Please wait...\n");
				
				// TIP and replication pass the parent of the base directory; safePath
				// canonicalizes the ".." so a resolved path is passed.
				if (!inTipEnv && (!inReplication)) {
					prodInfo.getProdInfo(currCompPath, tsrmBaseDir, inDEVEnv,
							inSRAEnv,inDataEnv);
				} else {
					prodInfo.getProdInfo(currCompPath, safePath(tsrmBaseDir
							+ File.separator + ".."), inDEVEnv,inSRAEnv,inDataEnv);
				}

				String[] osInfo = platInfo.getSystemInfo();
				// Element 4 of the system info array is the value passed to setOSnum.
				osName = platInfo.setOSnum(osInfo[4]);

				// For SRA, an archive named TPCSRAservice.zip inside the component folder is
				// unpacked in place and deleted when not zipping. When zipping, it is moved up
				// beside the other component archives so that bundling mode finds it.
				if (!zipUp) {
					String zipFile;
					if (inSRAEnv) {
						zipFile = currCompPath + File.separator
								+ "TPCSRAservice.zip";
                                        File afile = new File(zipFile);    
                                        if (afile.exists()) {       
 
						unzip(zipFile, currCompPath); 
						afile.delete();
					    }
                                                        
					}  
				} else {
					if (inSRAEnv) {
						String zipFile = currCompPath + File.separator
								+ "TPCSRAservice.zip";
                                        File afile = new File(zipFile);
                                        if (afile.exists()) {
						// Move the SRA archive up into the output directory
					      afile.renameTo(new File(outputDirPath + File.separator
							+ "TPCSRAservice.zip"));               
                                                        }
					}
				}

				// Raw sets of path strings; duplicates collapse, so the ldap.conf path added twice
				// in the TIP branch is collected once.
				Set dirsOrFiles;
				Set additionalLogFiles = new HashSet();
				dirsOrFiles = new HashSet();
		
				
				// Paths shared by the device, data, SRA, GUI and CLI components; TIP and
				// replication build their own lists further down.
				if (!(inTipEnv||inReplication)) {
					if (inServer) {
						String tmpPath;
						dirsOrFiles
								.add(safePath(tsrmBaseDir + File.separator + ".."
										+ File.separator + "config"
										+ File.separator
										+ "InstallVariable.properties"));
						dirsOrFiles.add(safePath(tsrmBaseDir + File.separator + ".."
								+ File.separator + "config" + File.separator
								+ "ldap.properties"));
						// The log folder is named by args[2], e.g. "<base>/../log/data/" for the
						// data component.
						dirsOrFiles.add(safePath(tsrmBaseDir + File.separator + ".."
								+ File.separator + "log" + File.separator + args[2]
								+ File.separator));
						dirsOrFiles.add(safePath(tsrmBaseDir + File.separator + ".."
								+ File.separator + "TPC.log"));

						// Collect all of the logging information for the
						// server.profile
						additionalLogFiles = platInfo
								.installDirStructureCheck(tsrmBaseDir);
						dirsOrFiles.addAll(additionalLogFiles);
		
						if (inDEVEnv) {
							dirsOrFiles.add(safePath(tsrmBaseDir + File.separator
									+ "apps" + File.separator 
									+ "was" + File.separator
									+ "profiles" + File.separator
									+ "deviceServer" + File.separator
									+ "config" + File.separator + "cells"
									+ File.separator + "DefaultNode"
									+ File.separator + "security.xml"));
							dirsOrFiles.add(safePath(tsrmBaseDir + File.separator
									+ "apps" + File.separator
									+ "was" + File.separator
									+ "profiles" + File.separator
									+ "deviceServer" + File.separator
									+ "config" + File.separator + "cells"
									+ File.separator + "DefaultNode"
									+ File.separator 
									+ "wim" + File.separator 
									+ "config" + File.separator
									+ "wimconfig.xml"));
							
							tmpPath = tsrmBaseDir 
							+ File.separator + "apps"	+ File.separator 
							+ "was"	+ File.separator + "profiles"+ File.separator + "deviceServer" + File.separator+ "properties"+File.separator;
							// Adds every file in the WAS properties folder whose name starts with
							// soap.client.props.
							dirsOrFiles.addAll(filterFiles("soap.client.props",tmpPath));
					}
						
				}
					// The device component collects conf, while the others except SRA collect
					// config.
					if (inDEVEnv) {
						dirsOrFiles.add(safePath(tsrmBaseDir + File.separator
								+ "conf" + File.separator));
					} else {
						if (!inSRAEnv) {
							dirsOrFiles.add(safePath(tsrmBaseDir + File.separator
									+ "config" + File.separator));
						}
					}

					if (!inSRAEnv) {
						dirsOrFiles.add(safePath(tsrmBaseDir + File.separator
								+ "log" + File.separator));
						dirsOrFiles.add(safePath(tsrmBaseDir + File.separator
								+ "version.txt"));
						if (propertyFile != null && !propertyFile.equals("")) {
							dirsOrFiles.add(safePath(propertyFile));
						}
		
					
						if (inDEVEnv) {
							dirsOrFiles.add(safePath(tsrmBaseDir + File.separator
							      + "apps" + File.separator 
							      + "was" + File.separator
							      + "profiles" + File.separator
							      + "deviceServer" + File.separator
							      + "logs" + File.separator
							      + "server1" + File.separator));					
							dirsOrFiles.add(safePath(tsrmBaseDir + File.separator
							      + "bin" + File.separator));
							
							dirsOrFiles.add(safePath(wasconfFile));
					
						} else if(inGUIEnv){
							// GUI dump files are picked from the gui folder by name prefix only.
							String path = tsrmBaseDir + File.separator	+ "gui" + File.separator;
							String [] tmpFiles	= new File(path).list();
							if (tmpFiles != null) {
								for (int i = 0; i < tmpFiles.length; i++) {
									if (tmpFiles[i].startsWith("javacore.") ||
											tmpFiles[i].startsWith("heapdump.") ||
											tmpFiles[i].startsWith("Snap.")) {
										dirsOrFiles.add(safePath(path + tmpFiles[i]));
									}
								}
							}
						}
					}
				}
		

				if (inTipEnv) {

					String tipHome = System.getProperty("TIP_SERVER_HOME");

					String tipInstallLogDir = System
							.getProperty("IA_INSTALL_LOG_DIR");
					
					String deploytmentEngineHome = System
							.getProperty("DE_HOME");

					serviceFile = outputDirPath + File.separator
							+ "TPCTIPservice.zip";

					dirsOrFiles.add(safePath(tsrmBaseDir + File.separator + ".."
							+ File.separator + "config" + File.separator
							+ "InstallVariable.properties"));
					dirsOrFiles.add(safePath(tsrmBaseDir + File.separator + ".."
							+ File.separator + "config" + File.separator
							+ "ldap.conf"));
					dirsOrFiles.add(safePath(tsrmBaseDir + File.separator + ".."
							+ File.separator + "config" + File.separator
							+ "ldap.conf"));
					dirsOrFiles.add(safePath(tsrmBaseDir + File.separator + ".."
							+ File.separator + "TPC.log"));

					// filter the install log files: IA-TIP*.log
					File fIscInstallLogDir = new File(tipInstallLogDir);
					File[] tipInstallLogFilenames = fIscInstallLogDir
							.listFiles(new FileFilter() {
								public boolean accept(File f) {
									String name = f.getName();
									return f.isFile()
											&& name.startsWith("IA-TIP")
											&& name.endsWith(".log");
								}

							});
					for (int i = 0; i < tipInstallLogFilenames.length; i++) {
						String s = tipInstallLogFilenames[i].getAbsolutePath();
						dirsOrFiles.add(safePath(s));
					}

					String tipInstallLogsDir = tipHome + File.separator
							+ "_uninst" + File.separator + "TIPInstall"
							+ File.separator + "plan" + File.separator;
					dirsOrFiles.add(safePath(tipInstallLogsDir));
					String tipLogsDir = tipHome + File.separator + "logs"
							+ File.separator;
					dirsOrFiles.add(safePath(tipLogsDir));
					String tipWASLogDir = tipHome + File.separator + "profiles"
							+ File.separator + "TIPProfile" + File.separator
							+ "logs" + File.separator;
					dirsOrFiles.add(safePath(tipWASLogDir));

					String tpcTipLogDir = tsrmBaseDir + File.separator + ".."
							+ File.separator + "log" + File.separator + "tip"
							+ File.separator;
					dirsOrFiles.add(safePath(tpcTipLogDir));

					dirsOrFiles.add(safePath(tipHome + File.separator
							+ "profiles" + File.separator + "TIPProfile"
							+ File.separator + "config" + File.separator
							+ "cells" + File.separator + "TIPCell"
							+ File.separator + "security.xml"));
					dirsOrFiles.add(safePath(tipHome + File.separator
							+ "profiles" + File.separator + "TIPProfile"
							+ File.separator + "config" + File.separator
							+ "cells" + File.separator + "TIPCell"
							+ File.separator + "wim" + File.separator
							+ "config" + File.separator + "wimconfig.xml"));
					
					String tmpPath = tipHome
					+ File.separator + "profiles" + File.separator
					+ "TIPProfile" + File.separator + "properties"
					+ File.separator;
					dirsOrFiles.addAll(filterFiles("soap.client.props", tmpPath));

					// change directory filters such that we aren't collecting
					// and
					// compressing useless files

					String tpcTipDir = safePath(tsrmBaseDir + File.separator);
					File[] tpcTipFiles = new File(tpcTipDir)
							.listFiles(new FileFilter() {
								public boolean accept(File pathname) {
									String name = pathname.getName();
									return !(pathname.isDirectory() && (name
											.equals("TPCPackage")
											|| name.equals("deinstl") || name
											.equals("_uninst")))
											&& !name.equals("WASUpdateInstaller");
								}

							});
					for (int i = 0; i < tpcTipFiles.length; i++) {
						String s = tpcTipFiles[i].getAbsolutePath();
						dirsOrFiles.add(safePath(s));
					}
					// Collect other environments information
					// collect it for IBM WAS update install
					String wuiLogDir = tsrmBaseDir + File.separator
							+ "WASUpdateInstaller" + File.separator + "logs"
							+ File.separator;
					dirsOrFiles.add(safePath(wuiLogDir));
					String deLogDir = deploytmentEngineHome + File.separator
							+ "logs" + File.separator;
					dirsOrFiles.add(safePath(deLogDir));
				}
				
				// Dump and trace files are looked for in the data base directory or in the device
				// profile folder. Because && binds tighter than ||, "tpc.1234_md" matches, but
				// "tpc.log" matches none of the conditions.
				if (inServer && !inReplication)
				{
					String[] tmpFiles = null;
					String path = null;
					if (inDataEnv) {
						path = tsrmBaseDir + File.separator;
						tmpFiles = new File(path).list();
					} else if (inDEVEnv) {
						path = tsrmBaseDir + File.separator + "apps"
								+ File.separator + "was" + File.separator
								+ "profiles" + File.separator 
								+ "deviceServer" + File.separator;
						tmpFiles = new File(path).list();				
					}				
					if (tmpFiles != null) {
						for (int i = 0; i < tmpFiles.length; i++) {
							if (tmpFiles[i].startsWith("javacore.") ||
									tmpFiles[i].startsWith("heapdump.") ||
									tmpFiles[i].startsWith("tpc_javacore.") ||
									tmpFiles[i].startsWith("tpc_heapdump.") ||
									tmpFiles[i].startsWith("tpc.") && tmpFiles[i].endsWith("_md") ||
									tmpFiles[i].startsWith("tpcmon.") && tmpFiles[i].endsWith(".log") ||
									tmpFiles[i].endsWith(".tpcdump") ||
									tmpFiles[i].endsWith(".tpcdump.zip") ||
									tmpFiles[i].endsWith(".cachedump")) {
								dirsOrFiles.add(safePath(path + tmpFiles[i]));
							}
						}	
					}
				}
				
				if(inReplication)
				{
					// Replication paths are rooted at the REP_SERVER_HOME property, apart from its
					// log folder, which sits under the base directory.
					String replicationHome = System.getProperty("REP_SERVER_HOME");

					String repLogDir = tsrmBaseDir + File.separator + ".."
							+ File.separator + "log" + File.separator + "tpcr"
							+ File.separator;

					dirsOrFiles.add(safePath(replicationHome + File.separator + "TPCRMInstall.log"));
					
					dirsOrFiles.add(safePath(repLogDir));
					
					dirsOrFiles.add(safePath(replicationHome + File.separator
							+ "eWAS" + File.separator
							+ "profiles" + File.separator + "CSM"
							+ File.separator + "config" + File.separator
							+ "cells" + File.separator + "DefaultNode"
							+ File.separator + "security.xml"));
					dirsOrFiles.add(safePath(replicationHome + File.separator
							+ "eWAS" + File.separator
							+ "profiles" + File.separator + "CSM"
							+ File.separator + "config" + File.separator
							+ "cells" + File.separator + "DefaultNode"
							+ File.separator + "wim" + File.separator
							+ "config" + File.separator + "wimconfig.xml"));
					
                    String tmpPath = replicationHome
					+ File.separator + "eWAS" + File.separator
					+ "profiles" + File.separator
					+ "CSM" + File.separator
					+ "properties"	+ File.separator;
                     dirsOrFiles.addAll(filterFiles("soap.client.props", tmpPath));
				}
				
				// Set by the catch block below and read in finally to choose the exit status.
				boolean failed = false;
				try {
					if (!inSRAEnv) {
						// The streams stay null in copy mode, and ouF != null later tells the two
						// modes apart.
						FileOutputStream fos = null;
						ZipOutputStream ouF = null;
						if (zipUp) {
							fos = new FileOutputStream(serviceFile);
							ouF = new ZipOutputStream(fos);
						}

						// Must run before the loop so that only regular file paths remain in the
						// set and directories are never opened as files.
						expandDirectories(dirsOrFiles);

						int zippedFilesPerComponent = 0;
						File f;
						for (Iterator it = dirsOrFiles.iterator(); it.hasNext();) {
							String s = (String) it.next();

							// Lock files are skipped by suffix.
							if (s.endsWith(".lck")) {
								System.out.println("Skipping lock file - " + s);
								continue;
							}

							// find() searches anywhere in the canonical path, case-insensitively,
							// so the expression "trace" keeps "/opt/TPC/log/Trace1.log"; the loop
							// only records that at least one match exists.
							if (fileExpressionPattern != null) {
								Matcher matcher = fileExpressionPattern
										.matcher(s);
								boolean fileFound = false;

								while (matcher.find()) {
									fileFound = true;
								}

								if (!fileFound) {
									System.out
											.println("Skipping file not matching the -filefilter regular expression - "
													+ s);
									continue;
								}
							}

							f = new File(s);

							// Missing paths are reported and skipped without failing the run.
							if (f.exists()) {
								if (zipUp) {
									zipIt(ouF, s, false);
									zippedFilesPerComponent++;
								} else {
									// In copy mode, saveIt rebuilds each source path under the
									// component folder.
									File destDir = new File(currCompPath);
									destDir.mkdir();
									saveIt(destDir, s);
								}	
							} else {
								System.out.println("File not found - " + s);
							}
						}
						// The archive is finished only when at least one entry was written.
						// Otherwise only the raw stream is closed, leaving a zero-length file that
						// addZipFilesToZip deletes without adding.
						if (ouF != null) {
							if (zippedFilesPerComponent > 0) {
								ouF.flush();
								ouF.finish();
								ouF.closeEntry();
								ouF.close();
							} else {
								fos.close();
								System.out
										.println("No files to be added to the service component archive - "
												+ serviceFile);
							}
						}						
					}
					
					// Once the archive is written, the staging folder is removed.
					if (zipUp) {
						File dir = new File(currCompPath);
						if (dir.exists()) {
							try {		
								ProductInformation.deleteDir(dir);
							} catch (Exception e) {
								System.out
										.println("Exception occured while deleting "
												+ currCompPath);
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					failed = true;
					e.printStackTrace();
				} finally {
					prodInfo.cleanUp();

					long endTime = System.currentTimeMillis();
					// Integer division truncates, e.g. 2500 ms prints 2.
					System.out.println("Execution time in seconds: "
							+ (endTime - startTime) / 1000);
					if (failed) {
						System.out.println("Error. Exiting Service Tool");
						System.exit(1);
					}
					System.out
							.println("Service completed successfully. Exiting Service Tool");
				}
			}
		}
	}
	
	/**
	 * Matches by name prefix within one folder and returns canonical paths. path must end with a
	 * separator because names are appended directly, and an unreadable or missing folder yields an
	 * empty set.
	 */
	static Set filterFiles(String filter, String path) {
		String[] tmpFiles;
		Set filteredFiles = new HashSet();
		tmpFiles = new File(path).list();
		if (tmpFiles != null) {	
			for (int i = 0; i < tmpFiles.length; i++) {	
				if (tmpFiles[i].startsWith(filter)){
					filteredFiles.add(safePath(path + tmpFiles[i]));
						}
			}
		}
		return filteredFiles;	
	}	
    
    /**
     * Replaces each directory in the set with the regular files beneath it, and drops directories
     * named models (any case) without expanding them. Removal goes through the iterator, and new
     * entries are added only after the loop, so the set is never changed while another iteration
     * is open.
     */
    static void expandDirectories(Set dirsOrFiles) {
		
		Set directoriesOnly = new HashSet();
		for (Iterator it = dirsOrFiles.iterator(); it.hasNext();) {
			String dirOrFile = (String)it.next();
			File f = new File(dirOrFile);
			if (f.isDirectory()) {
				it.remove();
				if (!(f.getName().equalsIgnoreCase("models"))) {// not expanding model directories
					directoriesOnly.add(dirOrFile);
				}
			}
		}
		if (directoriesOnly.size() > 0) {
			dirsOrFiles.addAll(getFiles(directoriesOnly, null));
		}
    }

    /**
     * Recursive walk where parentDir is null at the top, so the given strings are used as they
     * are, and child names are resolved against their parent. Unlike the top-level check, the
     * models test here is case-sensitive. Entries that are neither a file nor a directory are
     * reported, and the paths returned are not canonicalized.
     */
    static Set getFiles(Set directories, String parentDir) {
    	
    	Set filesOnly = new HashSet();
    	for (Iterator it = directories.iterator(); it.hasNext();) {
    		String fileOrDir = (String)it.next();
    		File f = new File (parentDir, fileOrDir);
    		if (f.isDirectory() && !f.getName().equals("models")) {// not expanding model directories
    			String[] names = f.list();
    			if (names != null) {
    				Set s = new HashSet(Arrays.asList(names));
    				filesOnly.addAll(getFiles(s,f.getPath()));
    			} else {
    				System.err.println("Unable to list directory - " + f.getPath());
    			}
    		} else if (f.isDirectory() && f.getName().equals("models")){
    			 //skip over model directories
    		} else if (f.isFile()) {
    			filesOnly.add(f.getPath());
    		} else {
    			System.err.println("File not Found - " + f.getPath());
    		}
    	}
    	return filesOnly;
    }
    
    /**
     * Prefers the canonical path, which resolves "..", e.g. "/opt/TPC/data/../config" becomes
     * "/opt/TPC/config" when no links are involved; it falls back to the absolute path and then to
     * the input unchanged.
     */
    static String safePath(String path) {
        String sPath = null;
        try {
            sPath = (new File(path)).getCanonicalPath();
        } catch (Exception ioe) {
            try {
                sPath = (new File(path)).getAbsolutePath();
            } catch (Exception e) {
                sPath = path;
            }
        }
        return sPath;
    }

	/**
	 * The entry name is the canonical path without its drive or root prefix, e.g.
	 * "/opt/TPC/log/a.log" becomes "opt/TPC/log/a.log". Any IOException ends the JVM with status
	 * 2; otherwise the empty string is returned. Each putNextEntry call closes the previous entry.
	 */
	public static String zipIt(ZipOutputStream aZipOutStream, String aName) {
		String error = "";
		try {
			File file = new File(aName);
			FileInputStream inF = new FileInputStream(aName);
			String canonical = file.getCanonicalPath();
			// Matches a drive letter, colon and backslash once, e.g. "C:\TPC\log\a.log" becomes
			// "TPC\log\a.log".
			canonical = canonical.replaceFirst("[a-zA-Z]:\\\\", "");
			if (canonical.startsWith("/"))
			{
				canonical = canonical.replaceFirst("/", "");
			}
			System.out.println("Zipping up " + canonical);
			ZipEntry zentry = new ZipEntry(canonical);
			zentry.setTime(file.lastModified());
			aZipOutStream.putNextEntry(zentry);
			int leng = 0;
			leng = aName.length();
			byte[] buf = new byte[leng];
			int len = 0;

			while ((len = inF.read(buf)) > 0) {
				aZipOutStream.write(buf, 0, len);
			}
			inF.close();
		} catch (IOException e) {
			error = e.getMessage();
			e.printStackTrace();
			System.out.println("Error Zipping up " + aName);
			System.out.println("Error = " + e.getMessage() + ".\r\n");
			System.out.println("Stack = " + e.toString() + ".\r\n");
			Runtime.getRuntime().exit(2);
		}
		return error;
	}  

	/**
	 * Copies the file under destDir while mirroring its path, e.g. "/opt/TPC/log/a.log" lands at
	 * "<destDir>/opt/TPC/log/a.log", with parent folders created first. An IOException ends the
	 * JVM with status 2.
	 */
	public static String saveIt(File destDir, String srcName) {
		String error = "";
		try {
			File srcFile = new File(srcName);
			String canonical = srcFile.getCanonicalPath();
			canonical = canonical.replaceFirst("[a-zA-Z]:\\\\", "");
			if (canonical.startsWith("/"))
			{
				canonical = canonical.replaceFirst("/", "");
			} 
			String canonicalPath = canonical.substring(0,canonical.lastIndexOf(File.separator));
			String fullDestDirPath = destDir.getAbsolutePath() + File.separator + canonicalPath;
			new File(fullDestDirPath).mkdirs();
			File dstFile = new File(destDir.getAbsolutePath() + File.separator + canonical);
			dstFile.createNewFile();
			InputStream in = new FileInputStream(srcFile);
			OutputStream out = new FileOutputStream(dstFile);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 only at end of stream; zero-length reads are looped over without
			// writing.
			while ((len = in.read(buf)) >= 0) {
				if ( len > 0 ) {
					out.write(buf, 0, len);
				}
			}
			out.flush();
			in.close();
			out.close();
		} catch (IOException e) {
			error = e.getMessage();
			e.printStackTrace();
			System.out.println("Error saving copy of file " + srcName);
			System.out.println("Error = " + e.getMessage() + ".\r\n");
			System.out.println("Stack = " + e.toString() + ".\r\n");
			Runtime.getRuntime().exit(2);
		}
		return error;
	}  
  
	/**
	 * With zipAll set, only the final name component is kept, so during bundling
	 * ".../out/TPCDATAservice.zip" is stored as "TPCDATAservice.zip" at the archive root; without
	 * it, entries are named as in the two-argument form.
	 */
	public static String zipIt(ZipOutputStream aZipOutStream, String aName, boolean zipAll) {
		String error = "";
		try {
			File file = new File(aName);
			FileInputStream inF = new FileInputStream(aName);
			String canonical = file.getCanonicalPath();
			canonical = canonical.replaceFirst("[a-zA-Z]:\\\\", "");
			if (canonical.startsWith("/"))
			{
				canonical = canonical.replaceFirst("/", "");
			} 
			if (zipAll)
			{
				canonical = canonical.substring(canonical.lastIndexOf(File.separator)+1);
			}
			System.out.println("Zipping up " + canonical);
			ZipEntry zentry = new ZipEntry(canonical);
			zentry.setTime(file.lastModified());
			aZipOutStream.putNextEntry(zentry);
			int leng = 0;
			leng = aName.length();
			byte[] buf = new byte[leng];
			int len = 0;

			while ((len = inF.read(buf)) > 0) {
				aZipOutStream.write(buf, 0, len);
			}
			inF.close();
		} catch (IOException e) {
			error = e.getMessage();
			e.printStackTrace();
			System.out.println("Error Compressing " + aName);
			System.out.println("Error = " + e.getMessage() + ".\r\n");
			System.out.println("Stack = " + e.toString() + ".\r\n");
			Runtime.getRuntime().exit(2);
		}
		return error;
	}  
	
	/**
	 * Adds each listed file that exists as a regular file to the bundle, skipping zero-length
	 * ones, and deletes every existing listed file afterwards, whether or not it was added. Only
	 * FileNotFoundException is caught here. Each closing step in finally has its own try block, so
	 * a failure in one does not skip close.
	 */
	private static void addZipFilesToZip(String serviceDir, String serviceZipFileName) {
		
		ZipOutputStream outF = null;
		String [] componentZipFiles = 
		{				
				serviceDir + File.separator + "TPCDEVCAservice.zip",
				serviceDir + File.separator + "TPCDATACAservice.zip",
				serviceDir + File.separator + "TPCDATAservice.zip",
				serviceDir + File.separator + "TPCDEVservice.zip",
				serviceDir + File.separator + "TPCTIPservice.zip",
				serviceDir + File.separator + "TPCRservice.zip",
				serviceDir + File.separator + "TPCSRAservice.zip",
				serviceDir + File.separator + "TPCGUIservice.zip",
				serviceDir + File.separator + "TPCCLIservice.zip",
				serviceDir + File.separator + "vpd.properties",
				serviceDir + File.separator + "vpd.script",
				serviceDir + File.separator + "hosts",
				serviceDir + File.separator + "version.txt",
				serviceDir + File.separator + "license.txt",
		};
		try {
			outF = new ZipOutputStream(new FileOutputStream(serviceZipFileName));
			for (int i = 0; i < componentZipFiles.length ; i++)
			{
				File f = new File(componentZipFiles[i]);
				if (f.exists() && f.isFile()) {

					if (f.length() > 0) {
						zipIt(outF, f.getPath(), true);
					}
					f.delete();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if ( outF != null ) {
				try {
					outF.flush();
				} catch (IOException e) {}
				try {
					outF.finish();
				} catch (IOException e) {}
				try {
					outF.closeEntry();
				} catch (IOException e) {}
				try {
					outF.close();
				} catch (IOException e) {}
			}
		}
	}  
	
	/**
	 * On Windows only the archive and target are passed; elsewhere the call adds "755" and true.
	 * Exceptions are printed and swallowed, so main goes on to delete the archive.
	 */
	private static void unzip (String zipFileName, String outputDir) {
		
    	Unzip unZIP = new Unzip();
    	boolean bWindowsOS = (System.getProperty("os.name").startsWith("Win") ? true : false);
    	try {
        	if ( bWindowsOS ) {
	            unZIP.unZIP(zipFileName, outputDir);
            } else {
	            unZIP.unZIP(zipFileName, outputDir, "755", true);
			}
    	} catch (Exception e) {
    		System.out.println("Exception e = " + e.toString());
    	}
	}
	
	/**
	 * On success, the compiled pattern is stored in fileExpressionPattern; CASE_INSENSITIVE
	 * together with UNICODE_CASE extends case folding beyond ASCII letters. On a syntax error, the
	 * field keeps its prior value.
	 */
	private static boolean regexIsValid(String regexExpression) {

		try {
			fileExpressionPattern = Pattern.compile(regexExpression,
					Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		} catch (PatternSyntaxException pse) {
			return false;
		}
		return true;
	}

}
