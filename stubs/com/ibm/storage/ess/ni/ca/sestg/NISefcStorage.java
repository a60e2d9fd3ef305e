package com.ibm.storage.ess.ni.ca.sestg;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the space-efficient (virtual) capacity of an extent pool, in bytes. */
public class NISefcStorage implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final NIExtentPoolID extentPool;
    private long virtualCapacity;

    public NISefcStorage(NIExtentPoolID extentPool, long virtualCapacity)
    {
        this.extentPool = extentPool;
        this.virtualCapacity = virtualCapacity;
    }

    public NIExtentPoolID getExtentPool() { return extentPool; }

    public long getVirtualCapacity() { return virtualCapacity; }

    public void setVirtualCapacityRequested(long virtualCapacity) { this.virtualCapacity = virtualCapacity; }
}
