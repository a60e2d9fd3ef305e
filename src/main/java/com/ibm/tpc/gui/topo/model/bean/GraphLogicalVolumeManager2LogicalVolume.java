/*
 * Typed graph link from a logical volume manager (from slot) to one of its logical volumes (to
 * slot).
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphLogicalVolumeManager2LogicalVolume extends GraphLink {
    /**
     * Passed to every nested ID, so keys of this link carry this type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("LogicalVolumeManager2LogicalVolume");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphLogicalVolumeManager2LogicalVolume(String key) {
        super(new ID(key));
    }

    public void setLogicalVolumeManagerID(GraphLogicalVolumeManager.ID id) { setFromID(id); }
    public void setLogicalVolumeID(GraphLogicalVolume.ID id) { setToID(id); }
}
