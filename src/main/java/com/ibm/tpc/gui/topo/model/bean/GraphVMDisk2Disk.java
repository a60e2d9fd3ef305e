/*
 * Graph link from a VM disk to a disk, identified by this class's TYPE plus the constructor's key.
 * Each end has a setter, and each getter reads that end back.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphVMDisk2Disk extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("VMDisk2Disk");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphVMDisk2Disk(String key) {
        super(new ID(key));
    }

    public void setVMDiskID(GraphVMDisk.ID id) { setFromID(id); }
    /**
     * The cast matches what setVMDiskID stores. An ID of another class placed in the from end by
     * some other route would make this throw ClassCastException.
     */
    public GraphVMDisk.ID getVMDiskID() { return (GraphVMDisk.ID) getFromID(); }
    public void setDiskID(GraphDisk.ID id) { setToID(id); }
    public GraphDisk.ID getDiskID() { return (GraphDisk.ID) getToID(); }
}
