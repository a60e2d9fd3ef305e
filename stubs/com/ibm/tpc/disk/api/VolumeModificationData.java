package com.ibm.tpc.disk.api;

import java.io.Serializable;

/**
 * Stand-in (device server API): a volume to create: size in bytes, pool and name.
 */
public class VolumeModificationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private long size;
    private String poolID;
    private String name;

    public VolumeModificationData() {
    }

    public VolumeModificationData(String poolID, long size) {
        this.poolID = poolID;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPoolID() {
        return poolID;
    }

    public void setPoolID(String poolID) {
        this.poolID = poolID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
