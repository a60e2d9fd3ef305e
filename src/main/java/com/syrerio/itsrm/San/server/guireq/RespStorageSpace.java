/*
 * Holds one row of a storage space report as public fields in a serializable value. Rows form a
 * singly linked list through rssNext, and clone copies one row at a time.
 */
package com.syrerio.itsrm.San.server.guireq;

import java.io.Serializable;

/**
 * One row of the storage space report (RptStorageSpace): a disk, logical volume or filesystem of
 * a computer, with its space; rows are linked on rssNext. Space values are in bytes.
 */
public class RespStorageSpace implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public String rssSubsystemSerialNumber;
    public short rssSubsystemType;
    public int rssPhysicalVolumeID;
    public String rssManufacturer;
    public String rssModel;
    public String rssSerialNumber;
    public int rssPrimaryDefects;
    public int rssGrownDefects;
    public int rssComputerID;
    public String rssComputer;
    public short rssOSType;
    public long rssDiskSpace;
    public long rssDiskAvailableSpace;
    public long rssSizeOnDisk;
    public String rssDiskPath;
    public int rssLogicalVolID;
    public int rssParentLogicalVolID;
    public int rssFilesystemID;
    public short rssFSType;
    public String rssVolGroupName;
    public short rssVolGroupType;
    public String rssFSLVPath;
    public short rssPathType;
    public long rssLVSpace;
    public long rssFSLVAvailableSpace;
    public long rssFSLVConsumedSpace;
    public long rssLVUnavailableSpace;
    public int rssHypervisorFSID;
    public int rssVMFSDiskID;
    public boolean rssIsVirtual;
    public boolean rssIsCorrelated;
    public boolean rssIsUnknown;
    public boolean rssIsFibreAttached;
    public boolean rssIsHypervisor;
    public boolean rssIsShared;
    public RespStorageSpace rssNext;

    /**
     * Object.clone copies the fields one by one, so the copy shares rssNext and the strings with
     * the original. Changing the copy's own fields leaves the original alone, but walking the
     * copy's list reaches the original's following rows.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here; the catch exists
            // only because the exception is checked.
            throw new InternalError(e.toString());
        }
    }
}
