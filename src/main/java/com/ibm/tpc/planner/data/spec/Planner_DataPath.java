/*
 * Read-only record of one data path, holding the volume, the host port and subsystem port it
 * joins, and the fabrics between them; the getters return the stored references as they are.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A path of a plan from a host port through the fabrics to a subsystem port of a volume.
 */
public class Planner_DataPath implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_StorageVolume volume;
    private Planner_Port hostPort;
    private Planner_Port ssPort;
    /**
     * Raw Vector, so its element type is not fixed here and readers must cast each element.
     */
    private java.util.Vector fabricWWN;

    public Planner_StorageVolume getVolume() {
        return volume;
    }

    public Planner_Port getHostPort() {
        return hostPort;
    }

    public Planner_Port getSsPort() {
        return ssPort;
    }

    public java.util.Vector getFabricWWN() {
        return fabricWWN;
    }
}
