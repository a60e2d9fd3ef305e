package com.syrerio.itsrm.TStorm.server.guireq;

import java.io.Serializable;

/**
 * One row of the filesystem space and disk capacity reports: a filesystem, disk, computer,
 * group, domain, subsystem or the whole network, with its space figures (bytes). The providers
 * link the rows through next while they read them and hand them on as an array.
 */
public class RespFSspace implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public RespFSspace next;

    /** Computer, group, domain or subsystem id. */
    public int id;
    /** Filesystem or disk id of a row by filesystem or disk. */
    public int fs_id;
    public String creator;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
