/*
 * Queries the Windows registry by running the reg command and parsing its text output, with all
 * paths under HKEY_LOCAL_MACHINE. Static methods answer single lookups. An instance holds a
 * sub-key list that enumSubKeys fills and nextSubKey walks, so one instance serves one enumeration
 * at a time.
 */
package com.syrerio.itsrm.backend;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads keys and values under HKEY_LOCAL_MACHINE of the Windows registry (through "reg query").
 */
public class RegistryUtil
{
    static final String ROOT = "HKEY_LOCAL_MACHINE\\";

    private final List subKeys = new ArrayList();

    private int next = 0;

    public static boolean keyExists(String path) throws Exception
    {
        // Any nonzero exit status of reg counts as the key not existing.
        return query(path, null) != null;
    }

    /**
     * Lists the sub keys of path; nextSubKey then hands them out one by one.
     */
    public void enumSubKeys(String path) throws Exception
    {
        subKeys.clear();
        next = 0;
        List lines = query(path, null);
        // Lines that name a child key start with ROOT plus path plus a backslash, compared
        // ignoring case. The rest of the line is the sub-key name; for path Software, the line
        // HKEY_LOCAL_MACHINE\Software\Java yields Java.
        String prefix = (ROOT + path + "\\").toLowerCase();
        for (int i = 0; lines != null && i < lines.size(); i++)
        {
            String line = ((String) lines.get(i)).trim();
            if (line.toLowerCase().startsWith(prefix))
            {
                subKeys.add(line.substring(prefix.length()));
            }
        }
    }

    public String nextSubKey()
    {
        // Returns null once the list is used up, and keeps doing so until enumSubKeys runs again.
        return next < subKeys.size() ? (String) subKeys.get(next++) : null;
    }

    /**
     * The data of value name under path, or null when there is none.
     */
    public static Object getValue(String path, String name) throws Exception
    {
        List lines = query(path, name);
        for (int i = 0; lines != null && i < lines.size(); i++)
        {
            // A value line holds name, type and data separated by two or more spaces or a tab. The
            // limit of 3 keeps such gaps inside the data, so data 1.0  beta stays whole.
            String[] fields = ((String) lines.get(i)).trim().split("\\s{2,}|\\t", 3);
            // The data is returned as the text of the line, whatever the registry type.
            if (fields.length == 3 && fields[0].equalsIgnoreCase(name))
            {
                return fields[2];
            }
        }
        return null;
    }

    /** Output lines of "reg query", or null when the key or value does not exist. */
    private static List query(String path, String name) throws Exception
    {
        List cmd = new ArrayList();
        cmd.add("reg");
        cmd.add("query");
        cmd.add(ROOT + path);
        if (name != null)
        {
            cmd.add("/v");
            cmd.add(name);
        }
        // Error output is merged into the lines; the exit status, not the text, decides success.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List lines = new ArrayList();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        try
        {
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                lines.add(line);
            }
        }
        finally
        {
            in.close();
        }
        // The output is read to its end before waitFor, so the process cannot block on a full
        // pipe.
        return p.waitFor() == 0 ? lines : null;
    }
}
