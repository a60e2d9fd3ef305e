package com.syrerio.itsrm.common;

/**
 * Settings shared by the report writers of one process.
 */
public class Variables {

    /** The unit the space columns of a report are written in: 0 bytes, 1 KB, 2 MB, 3 GB, 4 TB. */
    public static int spaceUnits = 0;
}
