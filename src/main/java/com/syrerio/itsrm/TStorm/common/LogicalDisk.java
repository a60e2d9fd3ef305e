/*
 * Describes one logical volume as a serializable record and decodes its packed fields.
 * ldAttributes holds bit flags read by isSnapshot, isVCMDB and notExposed, and ldType indexes
 * TYPES or VDISK_TYPES. A computer's volumes form a list through ldNext, and a snapshot can point
 * to its source through ldSnapSource.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A logical volume (LUN) of a storage server as the console shows it: its names, capacities (in
 * 512-byte blocks), type, RAID level, copy services role and the host paths it is mapped to.
 */
public class LogicalDisk implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Names of ldType for storage servers and for virtualizers (their virtual disks). */
    public static final String[] TYPES = { "Standard", "Meta", "Snapshot", "Mirror" };
    public static final String[] VDISK_TYPES = { "Striped", "Sequential", "Image" };

    /** ldStorageType of a count-key-data (mainframe) volume. */
    public static final short STORAGE_TYPE_CKD = 1;

    /** Bits of ldAttributes. */
    public static final int SNAPSHOT = 1;
    public static final int VCMDB = 2;
    public static final int NOT_EXPOSED = 4;

    public String ldPath;
    public String ldName;
    public String ldDeviceId;
    public long ldCapacity;
    public long ldRealCapacity;
    public long ldOverhead;
    public short ldType;
    public short ldStorageType;
    /** Index into VolGroup.CONFIGS, -1 when unknown. */
    public short ldRaid = -1;
    public boolean ldSpaceEfficient;
    public boolean ldIsEncryptable;
    public boolean ldIsEncrypted;
    /** 0 none, 1 source, 2 target, 3 both. */
    public short ldCopyServices;
    public int ldAttributes;
    /** 0 none, 1 synchronous, 2 asynchronous. */
    public byte ldReplicationMode;
    public LogicalDisk ldSnapSource;
    public TieringInfo ldTieringInfo;
    /** Host paths: rows of { host port WWPN, storage server port WWPN }. */
    public String[][] ldHostPaths;
    /** The filesystem on this disk, if any, and the computer's next logical disk. */
    public Filesystem ldFilesystem;
    public LogicalDisk ldNext;

    public static boolean isCKD(short storageType)
    {
        // Static, so a storage type can be tested without a LogicalDisk object; any value other
        // than STORAGE_TYPE_CKD counts as not CKD.
        return storageType == STORAGE_TYPE_CKD;
    }

    public boolean isSnapshot()
    {
        // Each test masks a single bit, so flags combine: ldAttributes 5 makes isSnapshot and
        // notExposed true and isVCMDB false.
        return (ldAttributes & SNAPSHOT) != 0;
    }

    public boolean isVCMDB()
    {
        return (ldAttributes & VCMDB) != 0;
    }

    public boolean notExposed()
    {
        return (ldAttributes & NOT_EXPOSED) != 0;
    }

    public byte getReplicationMode()
    {
        // Returns the raw byte, coded as described on ldReplicationMode.
        return ldReplicationMode;
    }
}
