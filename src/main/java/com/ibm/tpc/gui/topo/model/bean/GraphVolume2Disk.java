/*
 * Graph link from a volume to a disk, identified by this class's TYPE plus the constructor's key.
 * Each end has a setter, and each getter reads that end back.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphVolume2Disk extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Volume2Disk");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphVolume2Disk(String key) {
        super(new ID(key));
    }

    public void setVolumeID(GraphVolume.ID id) { setFromID(id); }
    /**
     * The cast holds when the from end was filled through setVolumeID. Any other ID class stored
     * there would make this throw ClassCastException.
     */
    public GraphVolume.ID getVolumeID() { return (GraphVolume.ID) getFromID(); }
    public void setDiskID(GraphDisk.ID id) { setToID(id); }
    public GraphDisk.ID getDiskID() { return (GraphDisk.ID) getToID(); }
}
