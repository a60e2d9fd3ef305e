/*
 * Holds one immutable recommendation node: every field is final and set by the constructor, and
 * only getters follow. The ids array is indexed by component type, so one node carries its own id
 * and the ids of the components above it. getId looks up an entry by type and returns null for a
 * type outside the array instead of throwing.
 */
package com.ibm.tpc.planner.storage;

import java.io.Serializable;

/**
 * A component of an ESS in the volume performance advisor's recommendation: its type (0 all
 * subsystems, 3 device adapter pair, 4 array, 5 cluster, 6 storage pool, ...), the ids of it and
 * of the components above it by type, its storage pool ("name+subsystem") and volume, the free
 * space in bytes, RAID type and percent utilized, and the state of its LUN (2: a volume still to
 * be created).
 */
public class AdvisorNodeEss implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final short type;
    private final String[] ids;
    private final String poolID;
    private final String volumeID;
    private final long freeSpace;
    private final short raidType;
    private final short utilization;
    private final short lunState;

    public AdvisorNodeEss(short type, String[] ids, String poolID, String volumeID, long freeSpace, short raidType,
        short utilization, short lunState)
    {
        this.type = type;
        // The array is kept by reference and not copied, so although the field is final, a caller
        // that changes the array changes what getId returns.
        this.ids = ids;
        this.poolID = poolID;
        this.volumeID = volumeID;
        this.freeSpace = freeSpace;
        this.raidType = raidType;
        this.utilization = utilization;
        this.lunState = lunState;
    }

    public short getType()
    {
        return type;
    }

    /** The id of the component of the given type that this node is, or is part of. */
    public String getId(short type)
    {
        // For example, with an ids array of length 7, type 4 returns ids[4], while -1 or 7 returns
        // null.
        return type >= 0 && type < ids.length ? ids[type] : null;
    }

    public String getPoolID()
    {
        return poolID;
    }

    public String getVolumeID()
    {
        return volumeID;
    }

    public long getFreeSpace()
    {
        return freeSpace;
    }

    public short getRaidType()
    {
        return raidType;
    }

    public short getUtilization()
    {
        return utilization;
    }

    public short getLunState()
    {
        return lunState;
    }
}
