package com.ibm.csm.common;

/**
 * Stand-in (replication server API): a copy set, the volume of each role (host 1, target 1, ...).
 */
public class CopySet implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String[] volumes;

    public CopySet(String[] volumes) {
        this.volumes = volumes;
    }

    public String toString() {
        return java.util.Arrays.toString(volumes);
    }
}
