/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the operating system of the remote computer, as uname reports it.
 */
package com.ibm.tivoli.remoteaccess;

public class OSInfo {
    public final OSResourceType osType;
    public final String lanManagerType = null;
    public final String servicePackLevel = null;
    private final String name;
    private final String release;
    private final String machine;

    OSInfo(String name, String release, String machine) {
        this.name = name;
        this.release = release;
        this.machine = machine;
        osType = name.equals("Linux") ? OSResourceType.Linux : name.equals("AIX") ? OSResourceType.IBMAIX
                : name.equals("HP-UX") ? OSResourceType.HPUX : name.equals("SunOS") ? OSResourceType.SunSolaris
                : name.startsWith("Windows") ? OSResourceType.Windows : OSResourceType.Other;
    }

    public String getFreeformOSName() {
        return name;
    }

    public String getVersionString() {
        return release;
    }

    private int part(int i) {
        String[] parts = release.split("[^0-9]+");
        try {
            return Integer.parseInt(parts[i]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getVerVersion() {
        return part(0);
    }

    public int getVerRelease() {
        return part(1);
    }

    public int getVerModifier() {
        return part(2);
    }

    public int getVerLevel() {
        return part(3);
    }

    public boolean is64Bit() {
        return machine.contains("64");
    }

    public boolean isWindows() {
        return osType == OSResourceType.Windows;
    }

    public boolean isLinux() {
        return osType == OSResourceType.Linux;
    }

    public boolean isCYGWIN() {
        return name.startsWith("CYGWIN");
    }

    public boolean isMKS() {
        return false;
    }

    public char getSeparator() {
        return isWindows() ? '\\' : '/';
    }
}
