/*
 * Holds an extent pool's identity and mutable capacity counters; construction sets available
 * capacity equal to total capacity.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an extent pool; capacities in bytes. */
public class NIExtentPool implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final NIExtentPoolID id;
    private final String userName;
    private final String storageType;
    private final int rankGroup;
    public long capacity;
    public long availableCapacity;
    public int volumeCount;
    public long virtualCapacity;
    public long usedVirtualCapacity;

    public NIExtentPool(NIExtentPoolID id, String userName, String storageType, int rankGroup, long capacity)
    {
        this.id = id;
        this.userName = userName;
        this.storageType = storageType;
        this.rankGroup = rankGroup;
        this.capacity = capacity;
        this.availableCapacity = capacity;
    }

    public NIExtentPoolID getID() { return id; }

    public String getUserName() { return userName; }

    public String getStorageType() { return storageType; }

    public int getRankGroup() { return rankGroup; }
}
