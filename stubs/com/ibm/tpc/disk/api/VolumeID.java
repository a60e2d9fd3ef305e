package com.ibm.tpc.disk.api;

import java.io.Serializable;

/**
 * Stand-in (device server API): the ids of a created volume.
 */
public class VolumeID implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String storageVolumeID;
    private final String storagePoolID;
    private final int storageVolumeAutoID;

    public VolumeID(String storageVolumeID, String storagePoolID, int storageVolumeAutoID) {
        this.storageVolumeID = storageVolumeID;
        this.storagePoolID = storagePoolID;
        this.storageVolumeAutoID = storageVolumeAutoID;
    }

    public String getStorageVolumeID() {
        return storageVolumeID;
    }

    public String getStoragePoolID() {
        return storagePoolID;
    }

    public int getStorageVolumeAutoID() {
        return storageVolumeAutoID;
    }

    public String toString() {
        return storageVolumeID;
    }
}
