/*
 * Locates agent installations on the local machine and picks the one configured for this host.
 * getLocalSRALocations supplies the candidate directories, read from a registry file on Unix-like
 * systems or from reg query output on Windows. isSRADirectory keeps only those that contain the
 * agent binary, and isManagedSRA checks each one's Agent.config for a Servername matching the
 * local canonical host name. getLocalManagedSRA ties these steps together and falls back to the
 * last valid directory when none matches. All methods are static and share no state; reading and
 * lookup failures are printed rather than thrown.
 */
package com.syrerio.itsrm.tools.Service;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Vector;

public class SRARegistryUtility {

    /**
     * Returns the fully qualified name of the local host, or null after printing the error if the
     * lookup throws.
     */
    public static String getLocalCanonicalHostname() {
        String hostName = null;

        try {
            InetAddress local = InetAddress.getLocalHost();
            hostName = local.getCanonicalHostName();
        } catch (Exception e) {
            System.out.println("Failed to retrieve full-qualified hostname");
            e.printStackTrace();
        }

        return hostName;
    }

    public static String getLocalManagedSRA() {
        String hostName = getLocalCanonicalHostname();
        String[] agentLocations = getLocalSRALocations();
        String betterThanNothing = null;

        // Each valid directory is tried first with the full host name. If the name has a dot after
        // its first character, it is tried again with the part before the first dot, so host a.b.c
        // also matches Servername=a. The first match wins; otherwise the last valid directory seen
        // is returned, or null if there was none.
        if (hostName != null && agentLocations != null) {
            // search through registry list and see is any SRA is managed by TPC server
            for (int i = 0; i < agentLocations.length; i++) {
                if (isSRADirectory(agentLocations[i])) {
                    if (isManagedSRA(hostName, agentLocations[i]) ||
                        (hostName.indexOf(".") > 0 &&
                         isManagedSRA(hostName.substring(0, hostName.indexOf(".")), agentLocations[i]))) {
                        return agentLocations[i]; // we found it!
                    } else {
                        betterThanNothing = agentLocations[i];
                    }
                }
            }
        }

        // we haven't found it
        return betterThanNothing; // null or the last agent directory found
    }

    /**
     * Scans agentLocation/agent/config/Agent.config for any line containing Servername. It
     * compares the text between the first and second "=" with serverName, ignoring case but not
     * spaces, so "Servername=Node1" matches node1 while "Servername = node1" does not. Returns
     * false when the file is missing, nothing matches or reading throws.
     */
    public static boolean isManagedSRA(String serverName, String agentLocation) {
        boolean retval = false;
        BufferedReader br = null;
        FileReader fr = null;
        String lineStr = null;
        String[] tmp = null;
        String agentConfig = agentLocation + File.separator + "agent" + File.separator + "config" +
            File.separator + "Agent.config";

        try {
            if (new File(agentConfig).exists()) {
                fr = new FileReader(new File(agentConfig));
                br = new BufferedReader(fr);
            }

            if (br != null) {
                while ((lineStr = br.readLine()) != null) { // find Servername=
                    if (lineStr.indexOf("Servername") != -1) {
                        tmp = lineStr.split("=");
                        if (tmp.length > 1 && tmp[1].equalsIgnoreCase(serverName)) {
                            retval = true;
                            break;
                        }
                    }
                } // while
            }

            if (br != null) {
                br.close();
            }
            if (fr != null) {
                fr.close();
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return retval;
    }

    /**
     * Returns every agent home listed in the local registry. It returns null when no registry is
     * found or the registry lists none, so an empty array is never returned. Windows is detected
     * by the file separator being a backslash.
     */
    public static String[] getLocalSRALocations() {
        String[] retval = null;
        Vector<String> agents = new Vector<String>();
        BufferedReader br = null, brError = null;
        String unixRegistry = "/etc/Tivoli/TSRM/registryNA";
        // The second query reads the same key under the Wow6432Node view and is used only when the
        // first one fails.
        String[] windowsRegCmd = {"cmd /C reg query HKLM\\Software\\IBM\\TPCAGENT /s",
                                  "cmd /C reg query HKLM\\Software\\Wow6432Node\\IBM\\TPCAGENT /s"};
        boolean isWindows = File.separator.equals("\\");

        try {
            Process p = null;
            if (isWindows) {
                Runtime r = Runtime.getRuntime();
outer:
                // try each registry query in turn until one produces no error output
                for (int i = 0; i < windowsRegCmd.length; i++) {
                    try {
                        p = r.exec(windowsRegCmd[i]);
                        InputStream inputstream = p.getInputStream();
                        InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
                        br = new BufferedReader(inputstreamreader);

                        InputStream errorstream = p.getErrorStream(); // we need this
                        InputStreamReader errorstreamreader = new InputStreamReader(errorstream);
                        brError = new BufferedReader(errorstreamreader);

                        // Failure is judged by the query writing nothing to its standard output
                        // (waiting for the first character or its end), or by error output being
                        // available once that is known.
                        br.mark(1);
                        // br.read blocks until the query writes a character or finishes, so error
                        // output is checked only after that point. mark(1) and the reset below put
                        // the consumed character back for the parser.
                        if (br.read() == -1 || brError.ready()) { // the query failed, drain it and try the next one
                            // A failed query is drained until neither stream has data ready; then
                            // both readers are closed, the process is waited for and the variables
                            // are cleared. If the last query fails, br therefore stays null and
                            // the method returns null.
                            while (true) {
                                if (!br.ready() && !brError.ready()) {
                                    if (br != null) {
                                        try {
                                            br.close();
                                        } catch (Exception e) {
                                        }
                                    }
                                    if (brError != null) {
                                        try {
                                            brError.close();
                                        } catch (Exception e) {
                                        }
                                    }
                                    p.waitFor();
                                    br = null;
                                    brError = null;
                                    p = null;
                                    continue outer;
                                }
                                // in order to avoid deadlock, we are forced to read
                                //both outputs as they appear
                                while (br.ready()) {
                                    br.readLine();
                                }
                                while (brError.ready()) {
                                    brError.readLine();
                                }
                            } // while
                        }
                        br.reset();
                        break; // the query succeeded, its output is read below
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                } // for
            } else {
                // On other systems the registry is a plain file; if it is absent, br stays null
                // and the method returns null.
                if (new File(unixRegistry).exists()) {
                    FileReader fr = new FileReader(new File(unixRegistry));
                    br = new BufferedReader(fr);
                }
            }

            if (br == null) {
                return null;
            }

            String token = null;
            if (isWindows) {
                token = "Home";
            } else {
                token = "Home=";
            }

            String lineStr = null;
            int l;

            // On Windows, any line containing Home contributes the trimmed text after REG_SZ, so
            // "Home    REG_SZ    C:\agent" gives "C:\agent". On Unix, a line containing Home=
            // contributes the text between the first and second "=", so "Home=/opt/agent" gives
            // "/opt/agent". Lines with an empty value are dropped.
            while ((lineStr = br.readLine()) != null) {
                if (lineStr.indexOf(token) != -1) {
                    if (isWindows) {
                        l = lineStr.indexOf("REG_SZ");
                        String tmpStr = lineStr.substring(l + 6).trim();
                        if (tmpStr.length() > 0) {
                            agents.add(tmpStr);
                        }
                    } else {
                        String[] tmp = lineStr.split("=");
                        if (tmp.length > 1) {
                            agents.add(tmp[1]);
                        }
                    }
                }
            }

            // The process is waited for only after both of its streams are empty, so a full output
            // pipe cannot leave waitFor blocked.
            if (isWindows && p != null) { // drain any remaining output before waiting for the process
                while (br.ready() || brError.ready()) { // in order to avoid deadlock, we are forced to read both outputs
                                                        // as they appear
                    while (br.ready()) {
                        br.readLine();
                    }
                    while (brError.ready()) {
                        brError.readLine();
                    }
                }

                p.waitFor();
            }
        } // try
        catch (Exception e) {
            System.out.println(e.toString());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
            if (brError != null) {
                try {
                    brError.close();
                } catch (Exception e) {
                }
            }
        }

        if (agents.size() > 0) {
            retval = agents.toArray(new String[agents.size()]);
        }
        return retval;
    }

    /**
     * A directory counts as an agent install only if agent/bin/Agent.exe on Windows, or
     * agent/bin/Agent elsewhere, exists under it. Null or empty input returns false without
     * touching the file system.
     */
    public static boolean isSRADirectory(String dirPathName) {
        boolean retval = false;
        String tmpPath = null;
        if (dirPathName == null || dirPathName.length() == 0) {
            return retval;
        }

        boolean isWindows = File.separator.equals("\\");

        tmpPath = dirPathName + File.separator + "agent" + File.separator + "bin" +
            File.separator + (isWindows ? "Agent.exe" : "Agent");

        if (new File(tmpPath).exists()) { // check if binary exists
            retval = true;
        }

        return retval;
    }
}
