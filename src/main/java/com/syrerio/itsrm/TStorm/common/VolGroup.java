/*
 * Only a table of RAID level names; reordering it changes what every index names.
 */
package com.syrerio.itsrm.TStorm.common;

/**
 * Volume groups of a storage server; CONFIGS names their RAID configurations by index.
 */
public class VolGroup
{
    public static final String[] CONFIGS = { "RAID 0", "RAID 1", "RAID 5", "RAID 6", "RAID 10" };
}
