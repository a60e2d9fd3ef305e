package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NILSSID;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): a logical subsystem, with its volume count and highest volume number. */
public class NILSS implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final NILSSID id;
    private final String storageType;
    public int volumeCount;
    public int lastVolumeNumber = -1;

    public NILSS(NILSSID id, String storageType)
    {
        this.id = id;
        this.storageType = storageType;
    }

    public NILSSID getID() { return id; }

    public String getStorageType() { return storageType; }
}
