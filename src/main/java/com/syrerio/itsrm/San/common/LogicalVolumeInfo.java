/*
 * Plain holder of byte counts passed between the RptStorageSpaceUtil maps and the report rows.
 */
package com.syrerio.itsrm.San.common;

/**
 * The space a logical volume (or, summed, a disk) takes, as the storage space report shares the
 * space of disks among logical volumes, filesystems and hypervisors. Entries for the same disk
 * are chained on lvNext.
 */
public class LogicalVolumeInfo {
    /** Bytes of the disk that the logical volume(s) take. */
    public long lvSpace;
    /**
     * -1 means not known. setlvSpace copies these three values only when they are 0 or more.
     */
    public long lvAvailableSpace = -1;
    public long lvConsumedSpace = -1;
    public long lvUnavailableSpace = -1;
    public long lvDiskSpace;
    public long lvDiskAvailableSpace;
    /** 1 when lvPathName replaces the row's path. */
    public short lvPathType;
    public String lvPathName;
    /** The disk's available space is its size less lvSpace. */
    public boolean lvResetAvailableSpace;
    public boolean lvVMDirectAttach;
    public String lvVMFSManufacturer;
    public LogicalVolumeInfo lvNext;
}
