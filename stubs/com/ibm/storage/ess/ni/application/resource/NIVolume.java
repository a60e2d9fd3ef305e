/*
 * Holds a volume's identifier, pool, types, capacity and allocation methods unchanged after
 * construction; the package-private constructor leaves NIResourceFactory.newVolume as the builder
 * outside this package.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): a volume; its capacity is counted in units of its data type (512-byte blocks, or cylinders). */
public class NIVolume implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final NIVolumeID id;
    private final String userName;
    private final NIExtentPoolID extentPool;
    private final NIDataType dataType;
    private final NIVolumeType volumeType;
    private final long capacity;
    private final int storageAllocMethod;
    private final int extentAllocMethod;

    NIVolume(NIVolumeID id, String userName, NIExtentPoolID extentPool, NIDataType dataType, NIVolumeType volumeType,
        long capacity, int storageAllocMethod, int extentAllocMethod)
    {
        this.id = id;
        this.userName = userName;
        this.extentPool = extentPool;
        this.dataType = dataType;
        this.volumeType = volumeType;
        this.capacity = capacity;
        this.storageAllocMethod = storageAllocMethod;
        this.extentAllocMethod = extentAllocMethod;
    }

    public NIVolumeID getID() { return id; }

    public String getUserName() { return userName; }

    public NIExtentPoolID getExtentPool() { return extentPool; }

    public NIDataType getDataType() { return dataType; }

    public NIVolumeType getVolumeType() { return volumeType; }

    public long getCapacity() { return capacity; }

    public int getStorageAllocMethod() { return storageAllocMethod; }

    public int getExtentAllocMethod() { return extentAllocMethod; }
}
