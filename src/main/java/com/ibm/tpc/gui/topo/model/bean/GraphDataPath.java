/*
 * Describes one data path as an entity typed "DataPath". The initiator side is a disk, an FC port
 * and their parent; the target side is a volume, an FC port and their parent. A Vector holds the
 * IDs of the hops in between.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

import java.util.Vector;

public class GraphDataPath extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("DataPath");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * A raw Vector with no fixed element type. The setter keeps the caller's Vector itself, not a
     * copy, so later changes to it show through here.
     */
    private Vector dataPathHopIDs;
    private GraphDisk.ID initiatorDiskID;
    private GraphFCPort.ID initiatorFCPortID;
    /**
     * The parent IDs are plain GraphEntity.ID, so the owner of either end may be of any entity
     * type.
     */
    private GraphEntity.ID initiatorParentID;
    private GraphFCPort.ID targetFCPortID;
    private GraphEntity.ID targetParentID;
    private GraphVolume.ID targetVolumeID;

    public GraphDataPath(String key) {
        super(new ID(key));
    }

    public void setDataPathHopIDs(Vector dataPathHopIDs) { this.dataPathHopIDs = dataPathHopIDs; }
    public void setInitiatorDiskID(GraphDisk.ID initiatorDiskID) { this.initiatorDiskID = initiatorDiskID; }
    public void setInitiatorFCPortID(GraphFCPort.ID initiatorFCPortID) { this.initiatorFCPortID = initiatorFCPortID; }
    public void setInitiatorParentID(GraphEntity.ID initiatorParentID) { this.initiatorParentID = initiatorParentID; }
    public void setTargetFCPortID(GraphFCPort.ID targetFCPortID) { this.targetFCPortID = targetFCPortID; }
    public void setTargetParentID(GraphEntity.ID targetParentID) { this.targetParentID = targetParentID; }
    public void setTargetVolumeID(GraphVolume.ID targetVolumeID) { this.targetVolumeID = targetVolumeID; }
}
