/*
 * One report row of space figures, shared by the filesystem space and disk capacity providers. A
 * provider sets only the fields its report uses and leaves the rest at their defaults. Rows are
 * chained through next while they are read and later handed on as an array, and clone gives a
 * shallow copy.
 */
package com.syrerio.itsrm.TStorm.server.guireq;

import java.io.Serializable;

import com.syrerio.itsrm.TStorm.common.TieringInfo;

/**
 * One row of the filesystem space and disk capacity reports: a filesystem, disk, computer,
 * group, domain, subsystem or the whole network, with its space figures (bytes). The providers
 * link the rows through next while they read them and hand them on as an array.
 */
public class RespFSspace implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Links to the following row while a provider reads the rows. A clone keeps the same next, so
     * it still points into the original chain.
     */
    public RespFSspace next;

    /** Computer, group, domain or subsystem id. */
    public int id;
    /** Filesystem or disk id of a row by filesystem or disk. */
    public int fs_id;
    public String creator;
    /**
     * Unlike the other fields, this one is private, so it is read and set only through getName and
     * setName.
     */
    private String name;

    public long usedInodes;
    public long freeInodes;
    public long usedSpace;
    public long freeSpace;
    public long capacity;
    public long overhead;
    public long fileCount;
    public long directoryCount;
    /** "true" when the filesystem is still found on its computer. */
    public String FSDetectable;
    /** Volume group (or serial number) of the logical volume under the filesystem. */
    public String serialNumber;
    /** Size of the logical volume under the filesystem. */
    public long unknown;
    public boolean disk_detected;
    /** Time of a history sample (milliseconds since 1970). */
    public long statisticTime;

    // disk capacity report: disks, subsystems and their space
    public short osType;
    public short flags;
    public int disks;
    public int luns;
    public int primaryDefects;
    public int grownDefects;
    public String manufacturer;
    public String model;
    public String firmware;
    public long physical_disk_capacity;
    public long lun_capacity;
    public long backend_capacity;
    public long vs_capacity;
    public long vs_freespace;
    /** Free space of the disk groups; -1 when the subsystem has none. */
    public long dg_freecap;
    /** Cache in MB; -1 when unknown. */
    public long cache;
    public long disk_assigned_capacity;
    public long disk_unassigned_capacity;
    public long disk_total_formatted_free_space;
    public long zos_lun_capacity;
    public long open_sys_lun_capacity;
    public long real_configured_space;
    public long real_free_space;
    public long owned_capacity;
    public long owned_freeSp;
    public long SCSI_capacity;
    public long SCSI_freespace;
    public long FC_capacity;
    public long FC_freespace;
    /** Usable capacity of a subsystem; the raw capacity of the network. */
    public long fs_capacity;
    public long fs_FCTargetCapacity;
    public long fsFreeSpace;
    public long unallocated;
    public boolean FC_Connected;
    public boolean isMapped;
    public boolean isDetectable;
    public boolean isVirtualized;
    public boolean isSolidState;
    public boolean isEncryptable;
    public boolean isEncrypted;
    public TieringInfo tieringInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Object.clone copies every field as it is, so next, tieringInfo and the strings are shared
     * with the copy, not duplicated.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached while the class implements Cloneable; the InternalError only
            // turns the checked exception into an unchecked one.
            throw new InternalError(e.toString());
        }
    }
}
