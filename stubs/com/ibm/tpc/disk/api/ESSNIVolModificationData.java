package com.ibm.tpc.disk.api;

/**
 * Stand-in (device server API): a DS8000 volume to create, in a logical subsystem (LSS).
 */
public class ESSNIVolModificationData extends VolumeModificationData {

    private static final long serialVersionUID = 1L;

    private String lss;

    public String getLSS() {
        return lss;
    }

    public void setLSS(String lss) {
        this.lss = lss;
    }
}
