/*
 * Matches the lower-cased os.name system property by prefix, so "Windows 10" gives 5, while an
 * unset property or "Mac OS X" gives 0.
 */
package com.syrerio.itsrm.identity;

/**
 * Identity of this machine.
 */
public class HardwareID
{
    /**
     * The operating system's type code: 1 Linux, 2 AIX, 3 HP-UX, 5 Windows, 6 Solaris, 0 any other.
     */
    public static short getOSType()
    {
        String os = System.getProperty("os.name", "").toLowerCase();
        if (os.startsWith("windows")) return (short) 5;
        if (os.startsWith("linux")) return (short) 1;
        if (os.startsWith("aix")) return (short) 2;
        if (os.startsWith("hp-ux")) return (short) 3;
        if (os.startsWith("sunos") || os.startsWith("solaris")) return (short) 6;
        return (short) 0;
    }
}
