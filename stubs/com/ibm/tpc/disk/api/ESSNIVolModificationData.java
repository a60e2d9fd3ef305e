package com.ibm.tpc.disk.api;

/**
 * Stand-in (device server API): a DS8000 volume to create, in a logical subsystem (LSS).
 */
public class ESSNIVolModificationData extends VolumeModificationData {

    private static final long serialVersionUID = 1L;

    public enum StorageAllocationMethod { STORAGE_ALLOC_METHOD_STANDARD, STORAGE_ALLOC_METHOD_EXTENT_SE, STORAGE_ALLOC_METHOD_TRACK_SE }

    public enum ExtentAllocationMethod { EAM_ROTATE_VOLUMES, EAM_NOT_APPLICABLE }

    private String lss;
    private int volumeNumber;
    private boolean useThinProvisioning;
    private StorageAllocationMethod sam = StorageAllocationMethod.STORAGE_ALLOC_METHOD_STANDARD;
    private ExtentAllocationMethod eam = ExtentAllocationMethod.EAM_ROTATE_VOLUMES;

    public ESSNIVolModificationData() {
    }

    public ESSNIVolModificationData(String poolID, long size) {
        super(poolID, size);
    }

    public void setVolumeNumber(int volumeNumber) {
        this.volumeNumber = volumeNumber;
    }

    public void setUseThinProvisioning(boolean useThinProvisioning) {
        this.useThinProvisioning = useThinProvisioning;
    }

    public void setSAM(StorageAllocationMethod sam) {
        this.sam = sam;
    }

    public void setEAM(ExtentAllocationMethod eam) {
        this.eam = eam;
    }

    public String getLSS() {
        return lss;
    }

    public void setLSS(String lss) {
        this.lss = lss;
    }
}
