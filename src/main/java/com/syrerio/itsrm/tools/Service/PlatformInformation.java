/*
 * Gathers host, operating system and JVM details and turns them into a list of diagnostic shell
 * commands for the local platform. getSystemInfo fills an 11-entry array and, as a side effect,
 * sets osName and cpuArchString. isWindows, getOSBinDir and buildCommandList read that state, so
 * getSystemInfo has to run first. buildCommandList picks Windows or Unix commands and may run
 * lanscan on HP-UX to find network cards. It also records where the msinfo32 report goes, for
 * later reads through getMsReportPath and doesMsInfoExist.
 */
package com.syrerio.itsrm.tools.Service;

import java.io.File;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

public class PlatformInformation {
    /** windows operating system */
    public static final int WINDOWS_OS = 0;
    /** aix operating system */
    public static final int AIX_OS = 1;
    /** solaris operating system */
    public static final int SOLARIS_OS = 2;
    /** linux operating system */
    public static final int LINUX_OS = 3;
    /** HP operating system */
    public static final int HP_OS = 4;
    /** unknown operating system */
    public static final int ERROR_OS = -999;
    /** WINDOWS */
    public static final String WINDOWS = "Windows";
    /** AIX */
    public static final String AIX = "AIX";
    /** solaris */
    public static final String SOLARIS = "SunOS";
    /** Linux */
    public static final String LINUX = "Linux";
    /** HP-UX */
    public static final String HP = "HP-UX";
    /** windows bin directory */
    public static final String WINDOWS_BINDIR = "win32_i386";
    /** device directory on windows */
    public static final String DEVICE_WINDOWS_BINDIR = "w32-ix86";
    /** aix bin directory */
    public static final String AIX_BINDIR = "aix_power";
    /** device directory for aix */
    public static final String DEVICE_AIX_BINDIR = "aix";
    /** solaris bin directory */
    public static final String SOLARIS_BINDIR = "solaris_sparc";
    /** device directory for solaris */
    public static final String DEVICE_SOLARIS_BINDIR = "solaris2";
    /** linux bin directory */
    public static final String LINUX_BINDIR = "linux_i386";
    /** device directory for linux */
    public static final String DEVICE_LINUX_BINDIR = "linux";
    /** mainframe linux bin directory */
    public static final String MAINFRAME_LINUX_BINDIR = "linux_s390";
    /** linux power bin directory */
    public static final String LINUX_POWER_BINDIR = "linux_power";
    /** HP-UX bin directory */
    public static final String HP_BINDIR = "hp-ux_pa-risc";
    /** Location of Msinfo32.exe */
    public static final String MSINFO32_EXE_PATH = "C:\\Program Files\\Common Files\\Microsoft Shared\\MSInfo\\msinfo32.exe";

    /** holds the type of operating system on which TPC is being run */
    public int osName = -1;
    /**
     * Holds the os.arch value copied by getSystemInfo; it is null until then, and getOSBinDir
     * dereferences it for Linux.
     */
    private String cpuArchString;
    /**
     * Quoted report path, set only by buildCommandList when msinfo32.exe is found.
     */
    private String msReportPath;
    private boolean msInfoExists = false;

    /**
     * Formats the current time as month/day/year and 24-hour hours:minutes:seconds in the JVM's
     * default time zone.
     */
    private String getDateTime() {
        String dateTime = "";
        Calendar cal = null;
        String DATE_FORMAT = "";
        SimpleDateFormat sdf = null;
        cal = Calendar.getInstance(TimeZone.getDefault());
        DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
        sdf = new SimpleDateFormat(DATE_FORMAT);
        sdf.setTimeZone(TimeZone.getDefault());
        dateTime = sdf.format(cal.getTime());
        return dateTime;
    }

    /**
     * Returns an empty string, after printing the stack trace, when the local host cannot be
     * resolved.
     */
    private String getHostName() {
        String host = "";
        try {
            InetAddress local = InetAddress.getLocalHost();
            host = local.getHostName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * Uses the same fallback as getHostName: an empty string when the lookup fails.
     */
    private String getHostAddress() {
        String ip = "";
        try {
            InetAddress local = InetAddress.getLocalHost();
            ip = local.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Slot order is fixed and read by index elsewhere: 0 date/time, 1 host name, 2 IP, 3 arch, 4
     * OS name, 5 OS version, 6 Java version, 7 class path, 8 Java home, 9 VM name, 10 VM version.
     */
    public String[] getSystemInfo() {

        String[] osInfo = { "", "", "", "", "", "", "", "", "", "", "" };

        osInfo[0] = getDateTime();
        osInfo[1] = getHostName();
        osInfo[2] = getHostAddress();
        osInfo[3] = System.getProperty("os.arch");
        osInfo[4] = System.getProperty("os.name");
        osInfo[5] = System.getProperty("os.version");
        osInfo[6] = System.getProperty("java.version");
        osInfo[7] = System.getProperty("java.class.path");
        osInfo[8] = System.getProperty("java.home");
        osInfo[9] = System.getProperty("java.vm.name");
        osInfo[10] = System.getProperty("java.vm.version");
        cpuArchString = osInfo[3];
        // An empty os.name leaves osName at its previous value, so the exit below does not happen.
        setOS(osInfo[4]);

        // An OS matching none of the known prefixes ends the whole JVM with status 1 instead of
        // returning.
        if (osName == ERROR_OS) {
            System.out.println("UNKNOWN OS. Exiting Service tool");
            System.exit(1);
        }

        return osInfo;
    }

    /**
     * This method returns whether the TPC Server or Device Server is running on Windows.
     * 
     * @return true iff the server on which the tool is being run is running on the windows platform, false otherwise.
     */

    public boolean isWindows() {
        if (osName == WINDOWS_OS)
            return true;
        else
            return false;
    }

    /**
     * This method returns the appropriate binary directory based on the operating system on which the TPC server is
     * running.
     * 
     * @param inDEVEnv
     *            indicates if the server is in a Development environment
     * @param osName
     *            the value of osName
     * 
     * @return String the name of the appropriate binary directory
     */
    public String getOSBinDir(boolean inDEVEnv, int osName) {
        // Switches on the parameter, which shadows the field of the same name; callers in this
        // class pass the field.
        switch (osName) {

        case WINDOWS_OS:
            if (inDEVEnv) {
                return DEVICE_WINDOWS_BINDIR;
            } else {
                return WINDOWS_BINDIR;
            }

        case AIX_OS:
            if (inDEVEnv) {
                return DEVICE_AIX_BINDIR;
            } else {
                return AIX_BINDIR;
            }

        case SOLARIS_OS:
            if (inDEVEnv) {
                return DEVICE_SOLARIS_BINDIR;
            } else {
                return SOLARIS_BINDIR;
            }

        case LINUX_OS:
            // On Linux the CPU architecture wins over inDEVEnv. An os.arch of s390x gives
            // linux_s390 and ppc64 gives linux_power whatever the flag, while other architectures
            // fall back to the flag.
            if (cpuArchString.toLowerCase().startsWith("s390")) {
                return MAINFRAME_LINUX_BINDIR;
            } else if (cpuArchString.toLowerCase().startsWith("ppc")) {
                return LINUX_POWER_BINDIR;
            } else if (inDEVEnv) {
                return DEVICE_LINUX_BINDIR;
            } else {
                return LINUX_BINDIR;
            }

        // HP-UX has a single directory and ignores inDEVEnv.
        case HP_OS:
            return HP_BINDIR;

        // Any other code, including ERROR_OS and the initial -1, yields the Windows directory.
        default:
            return WINDOWS_BINDIR;
        } // end switch

    }

    /**
     * Makes a case-sensitive prefix match in a fixed order, so SunOS maps to SOLARIS_OS and any
     * unmatched name maps to ERROR_OS.
     */
    private void setOS(String osString) {

        if (osString.length() > 0) {
            if (osString.startsWith(WINDOWS)) {
                osName = WINDOWS_OS;
            } else if (osString.startsWith(AIX)) {
                osName = AIX_OS;
            } else if (osString.startsWith(SOLARIS)) {
                osName = SOLARIS_OS;
            } else if (osString.startsWith(LINUX)) {
                osName = LINUX_OS;
            } else if (osString.startsWith(HP)) {
                osName = HP_OS;
            } else {
                osName = ERROR_OS;
            }
        }
    }

    /**
     * Uses the same prefix mapping as setOS but returns the code without touching osName. It
     * returns ERROR_OS for an empty string, where setOS leaves the field alone.
     */
    public int setOSnum(String osString) {

        if (osString.length() > 0) {
            if (osString.startsWith(WINDOWS)) {
                return WINDOWS_OS;
            } else if (osString.startsWith(AIX)) {
                return AIX_OS;
            } else if (osString.startsWith(SOLARIS)) {
                return SOLARIS_OS;
            } else if (osString.startsWith(LINUX)) {
                return LINUX_OS;
            } else if (osString.startsWith(HP)) {
                return HP_OS;
            } else {
                return ERROR_OS;
            }
        }
        return ERROR_OS;

    }

    /**
     * Checks for Directory Structure
     * 
     * @param installDir
     * @return a Set of the log directory paths found next to the given directory
     */
    public Set installDirStructureCheck(String installDir) {
        // A HashSet, so duplicates collapse and the order of the returned paths is not defined.
        Set LogPathList = new HashSet();

        // Drops the last character before searching, so a trailing separator is ignored and the
        // parent is found. For example, /opt/app/data/ gives index 8 and logLocation /opt/app/log.
        // installDir needs a separator before its last character, or substring throws.
        int idx = installDir.substring(0, installDir.length() - 1).lastIndexOf(File.separator);
        String logLocation = installDir.substring(0, idx) + File.separator + "log";

        StringBuffer additionalComponentBuffer = new StringBuffer(logLocation);
        // The check resolves logLocation/../log/cli, which is the cli folder inside logLocation. A
        // hit adds /opt/app/log/cli/, then the buffer is reset to logLocation so the next suffix
        // starts clean.
        if (doesDirExist(logLocation, "log" + File.separatorChar + "cli")) {
            additionalComponentBuffer.append(File.separator + "cli" + File.separator);
            LogPathList.add(additionalComponentBuffer.toString());
            additionalComponentBuffer.replace(0, additionalComponentBuffer.length(), logLocation);
        }
        if (doesDirExist(logLocation, "log" + File.separatorChar + "dbSchema")) {
            additionalComponentBuffer.append(File.separator + "dbSchema" + File.separator);
            LogPathList.add(additionalComponentBuffer.toString());
            additionalComponentBuffer.replace(0, additionalComponentBuffer.length(), logLocation);
        }
        if (doesDirExist(logLocation, "log" + File.separatorChar + "gui")) {
            additionalComponentBuffer.append(File.separator + "gui" + File.separator);
            LogPathList.add(additionalComponentBuffer.toString());
            additionalComponentBuffer.replace(0, additionalComponentBuffer.length(), logLocation);
        }
        // The install log path is added with no existence check, so the set always holds at least
        // this entry.
        additionalComponentBuffer.append(File.separator + "install" + File.separator); // Install Logs
        LogPathList.add(additionalComponentBuffer.toString());

        return LogPathList;
    }

    /**
     * @param outputDir
     * @param installDir
     * @param inDEVEnv
     * @param inSRAEnv
     * @param inDataEnv
     * @return the CmdList
     */
    public Vector buildCommandList(String outputDir, String installDir, boolean inDEVEnv, boolean inSRAEnv,
            boolean inDataEnv) {
        // Only the list matching isWindows is returned; with osName still unset, isWindows is
        // false and the Unix list comes back.
        Vector WinCmdList = new Vector(); //List of Windows commands to execute
        Vector UnixCmdList = new Vector(); //List of Unix commands to execute

        StringBuffer bufServerLib = new StringBuffer("");
        StringBuffer bufGui = new StringBuffer("");
        StringBuffer bufInstall = new StringBuffer("");
        StringBuffer bufServerBin = new StringBuffer("");

        // In SRA mode the normal commands are skipped. The list only runs the agent's own service
        // script and moves the zip it writes into outputDir.
        if (inSRAEnv)
        {
            System.out.println("Detecting local managed SRA ...");
            String dirSRA = SRARegistryUtility.getLocalManagedSRA();

            // An empty subDirectory makes doesDirExist test the path followed by a parent step. A
            // failed check, or no directory from SRARegistryUtility, returns an empty Vector, so
            // nothing is run.
            if ((dirSRA == null)
                    || !doesDirExist(dirSRA + File.separator + "agent", "")
                    || !doesDirExist(dirSRA + File.separator + "agent" + File.separator + "service", "")) {

                if (dirSRA != null)
                    System.out.println("Invalid SRA location detected : " + dirSRA);
                else
                    System.out.println("No local SRA managed by server "
                            + SRARegistryUtility.getLocalCanonicalHostname() + " detected");

                return new Vector();
            }

            System.out.println("Local managed SRA detected in '" + dirSRA + "'");

            String dirSRAService = dirSRA + File.separator + "agent" + File.separator + "service";

            // service.bat[.sh] script always zips Service Info at SRA env location
            String serverZIP = outputDir + File.separator + "TPCSRAservice.zip";
            String sraZIP = dirSRAService + File.separator + "TPCServiceInfo.zip";

            // The Windows variant deletes the old zip in outputDir, runs service.bat, then moves
            // the new zip, each through cmd /c.
            if (isWindows()) {
                WinCmdList.add("cmd /c del /Q \"" + serverZIP + "\"");
                WinCmdList.add("cmd /c \"" + dirSRAService + File.separator + "service.bat\"");
                WinCmdList.add("cmd /c move \"" + sraZIP + "\" \"" + serverZIP + "\"");
                return WinCmdList;
            } else {
                // mv -f replaces any zip already in outputDir.
                UnixCmdList.add(dirSRAService + File.separator + "service.sh");
                UnixCmdList.add("mv -f " + sraZIP + " " + serverZIP);
                return UnixCmdList;
            }
        }

        if (isWindows()) {
            WinCmdList.add("ipconfig /all");
            WinCmdList.add("netstat -a");
            // Passing null tests the exe path itself. When it is found, the report target
            // installDir\log\msInfo.txt is stored with quotes and msInfoExists is set for later
            // readers.
            if (doesDirExist(MSINFO32_EXE_PATH, null)) {
                StringBuffer buf = new StringBuffer("\"" + MSINFO32_EXE_PATH + "\" /report ");
                StringBuffer msReportBuf = new StringBuffer("\"" + installDir + "\\log\\msInfo.txt\"");
                setMsReportPath(msReportBuf.toString()); //need the path later to read
                setMsInfo(true); //Now it does exist
                buf.append(msReportPath); //HOWEVER, want the path surrounded by "s to run the command
                WinCmdList.add(buf.toString());
            }
        } else {
            if (osName == HP_OS) {

                CommandInformation cmdInfo = new CommandInformation();
                // lanscan -i runs right away. Every space-separated token of its output that does
                // not contain snap becomes an ifconfig command; if lanscan cannot start, no
                // ifconfig command is added.
                int rc = cmdInfo.runCmd("lanscan -i"); //get the address for each card
                if (rc == 0) {
                    String buffer = "";
                    while ((buffer = cmdInfo.getLine()) != null) {
                        buffer = buffer.trim();
                        String[] tks = buffer.split(" ");
                        for (int i = 0; i < tks.length; i++) {
                            if (tks[i].indexOf("snap") < 0)
                                UnixCmdList.add("ifconfig " + tks[i]);
                        }
                    }
                }
            } else
                UnixCmdList.add("ifconfig -a");

            UnixCmdList.add("netstat -a");

        }

        // Tests installDir followed by a parent step. inDEVEnv selects the WEB-INF lib and bin
        // listings, and inDataEnv selects server/lib and server/bin. Windows wraps each dir in cmd
        // /c with quotes, while Unix uses ls -l.
        if (doesDirExist(installDir, "")) {
            if (isWindows()) // Windows General
            {
                if (inDEVEnv) {
                    bufServerLib.append("cmd /c dir \"" + installDir);
                    bufServerLib.append(File.separator + "apps");
                    bufServerLib.append(File.separator + "was");
                    bufServerLib.append(File.separator + "profiles");
                    bufServerLib.append(File.separator + "deviceServer");
                    bufServerLib.append(File.separator + "installedApps");
                    bufServerLib.append(File.separator + "DefaultNode");
                    bufServerLib.append(File.separator + "DeviceServer.ear");
                    bufServerLib.append(File.separator + "DeviceServer.war");
                    bufServerLib.append(File.separator + "WEB-INF");
                    bufServerLib.append(File.separator + "lib\"");
                } //end inDEVEnv
                if (inDataEnv) {
                    bufServerLib.append("cmd /c dir \"" + installDir);
                    bufServerLib.append(File.separator + "server");
                    bufServerLib.append(File.separator + "lib\"");
                }

                WinCmdList.add(bufServerLib.toString());
                bufServerBin.append("cmd /c dir \"" + installDir);
                if (inDEVEnv) {
                    // Because inDEVEnv is true here, getOSBinDir returns the development layout's
                    // name, for example w32-ix86 on Windows.
                    bufServerBin.append(File.separator + "bin" + File.separator + getOSBinDir(inDEVEnv, osName) + "\"");
                }

                if (inDataEnv) {
                    bufServerBin.append(File.separator + "server" + File.separator + "bin" + File.separator
                            + getOSBinDir(inDEVEnv, osName) + "\"");
                }
                WinCmdList.add(bufServerBin.toString());
            } //end isWindows
            else //UNIX General
            {
                if (inDEVEnv) {
                    bufServerLib.append("ls -l " + installDir);
                    bufServerLib.append(File.separator + "apps");
                    bufServerLib.append(File.separator + "was");
                    bufServerLib.append(File.separator + "profiles");
                    bufServerLib.append(File.separator + "deviceServer");
                    bufServerLib.append(File.separator + "installedApps");
                    bufServerLib.append(File.separator + "DefaultNode");
                    bufServerLib.append(File.separator + "DeviceServer.ear");
                    bufServerLib.append(File.separator + "DeviceServer.war");
                    bufServerLib.append(File.separator + "WEB-INF");
                    bufServerLib.append(File.separator + "lib");
                } //end inDEVEnv
                if (inDataEnv) {
                    bufServerLib.append("ls -l " + installDir);
                    bufServerLib.append(File.separator + "server");
                    bufServerLib.append(File.separator + "lib");
                }

                UnixCmdList.add(bufServerLib.toString());
                bufServerBin.append("ls -l " + installDir);

                if (inDEVEnv) {
                    bufServerBin.append(File.separator + "bin" + File.separator + getOSBinDir(inDEVEnv, osName));
                    UnixCmdList.add(bufServerBin.toString());
                }

                if (inDataEnv) {
                    bufServerBin.append(File.separator + "server");
                    bufServerBin.append(File.separator + "bin" + File.separator + getOSBinDir(inDEVEnv, osName));
                    UnixCmdList.add(bufServerBin.toString());
                }

            } //end UNIX general

        }
        // Checks installDir/../gui, the same sibling folder that the listing below shows.
        if (doesDirExist(installDir, "gui")) {
            if (isWindows()) //Windows Functional Specific
            {
                bufGui.append("cmd /c dir \"" + installDir);
                bufGui.append(File.separator + ".." + File.separator + "gui\"");

                WinCmdList.add(bufGui.toString());
            }
            //for Unix
            else {
                bufGui.append("ls -l " + installDir);
                bufGui.append(File.separator + ".." + File.separator + "gui");

                UnixCmdList.add(bufGui.toString());
            }
        }

        //end OS Specific command set
        //global commands
        if (doesDirExist(installDir + File.separator + "install", null)) {
            // Reached only when installDir/install exists; since subDirectory is null, that path
            // is tested directly.
            if (isWindows()) {
                bufInstall.append("cmd /c dir \"" + installDir);
                bufInstall.append(File.separator + "install\"");

                WinCmdList.add(bufInstall.toString());
            } else {
                bufInstall.append("ls -l " + installDir);
                bufInstall.append(File.separator + "install");

                UnixCmdList.add(bufInstall.toString());
            }
        }

        if (isWindows())
            return WinCmdList;
        else
            return UnixCmdList;

    }

    /**
     * Check for the existence of a given directory, or of a subdirectory of its parent when one is given
     * 
     * @param directory
     *            the directory to check when subDirectory is null, else the base of the path: directory + ".."
     * @param subDirectory
     * @return boolean
     */
    public boolean doesDirExist(String directory, String subDirectory) {
        // Uses File.exists, so a plain file also counts, which is what the msinfo32.exe check
        // needs. With a subDirectory the path is directory/../subDirectory, so ("/opt/app/data",
        // "gui") tests /opt/app/data/../gui.
        File tryDirectory;

        if (subDirectory == null)
            tryDirectory = new File(directory);
        else
            tryDirectory = new File(directory + File.separator + ".." + File.separator + subDirectory);

        if (tryDirectory.exists())
            return true;
        else {
            return false;
        }
    }

    /**
     * Returns the path with its surrounding quotes, or null if buildCommandList has not found
     * msinfo32.exe.
     */
    public String getMsReportPath() {
        return msReportPath;
    }

    public void setMsReportPath(String msReportPath) {
        this.msReportPath = msReportPath;
    }

    /**
     * Stays false until buildCommandList finds msinfo32.exe.
     */
    public boolean doesMsInfoExist() {
        return msInfoExists;
    }

    public void setMsInfo(boolean msInfoExists) {
        this.msInfoExists = msInfoExists;
    }

}
