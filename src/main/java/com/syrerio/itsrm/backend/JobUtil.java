/*
 * Finds script files in the scripts folder under the data server directory, trying the name as
 * given and then with platform extensions. On Windows it also reports which of three interpreter
 * kinds starts the file, taken from the two parallel arrays.
 */
package com.syrerio.itsrm.backend;

import java.io.File;

import com.syrerio.itsrm.server.NativeAgentUtility;

/**
 * The scripts that jobs run: they are kept in the scripts folder of the data server's folder.
 */
public class JobUtil {

    public static final String scriptsDir = "scripts";

    /** Windows script extensions, with the way each is started. */
    private static final String[] WINDOWS_EXTENSIONS = { "", ".exe", ".com", ".bat", ".cmd", ".vbs", ".js" };
    /**
     * Parallel to WINDOWS_EXTENSIONS: 0 for the bare name and executables, 1 for .bat and .cmd, 2
     * for .vbs and .js.
     */
    private static final int[] WINDOWS_INTERPRETERS = { 0, 0, 0, 1, 1, 2, 2 };

    private static File script(String name) {
        return new File(NativeAgentUtility.getDataServerDirectory() + File.separator + scriptsDir, name);
    }

    /** The script of that name (as given, or with a Windows script extension); null when there is none. */
    public static WindowsScript resolveWindowsScript(String name) {
        // Extensions are tried in array order, so an exact name wins over name.exe, and name.exe
        // wins over name.bat.
        for (int i = 0; i < WINDOWS_EXTENSIONS.length; i++) {
            String fileName = name + WINDOWS_EXTENSIONS[i];
            if (script(fileName).isFile()) {
                String lower = fileName.toLowerCase();
                int interpreter = WINDOWS_INTERPRETERS[i];
                // For the bare name only (i == 0), its own extension sets the interpreter,
                // ignoring case; for example, run.CMD gives 1. The loop starts at 1 to skip the
                // empty extension, which every name ends with.
                for (int j = 1; i == 0 && j < WINDOWS_EXTENSIONS.length; j++)
                    if (lower.endsWith(WINDOWS_EXTENSIONS[j]))
                        interpreter = WINDOWS_INTERPRETERS[j];
                return new WindowsScript(fileName, interpreter);
            }
        }
        return null;
    }

    /** The script of that name (as given, or with .sh); null when there is none. */
    public static String resolveUnixScript(String name) {
        // The bare name is tried before name.sh.
        if (script(name).isFile())
            return name;
        if (script(name + ".sh").isFile())
            return name + ".sh";
        return null;
    }
}
