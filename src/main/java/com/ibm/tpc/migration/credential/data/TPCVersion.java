/*
 * Stores a four-part version and compares versions part by part, most significant first.
 */
package com.ibm.tpc.migration.credential.data;

import java.io.Serializable;

/**
 * A product version: version.release.modification.fixpack, as kept in t_upgrade_log.
 */
public class TPCVersion implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Levels for gt: compare up to and including this part. */
    public static final int VERSION = 1;
    public static final int RELEASE = 2;
    public static final int MODIFICATION = 3;
    public static final int FIXPACK = 4;

    private final int[] parts;

    public TPCVersion(int version, int release, int modification, int fixpack)
    {
        parts = new int[] {version, release, modification, fixpack};
    }

    /**
     * True when this version is higher than the other one, comparing the parts from VERSION down
     * to the given level.
     */
    public boolean gt(TPCVersion other, int level)
    {
        for (int i = 0; i < level && i < parts.length; i++)
        {
            if (parts[i] != other.parts[i])
            {
                return parts[i] > other.parts[i];
            }
        }
        return false;
    }

    public String toString()
    {
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }
}
