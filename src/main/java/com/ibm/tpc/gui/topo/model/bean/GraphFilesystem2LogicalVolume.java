/*
 * Typed graph link from a filesystem (from slot) to a logical volume (to slot), each end given as
 * that node type's ID.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphFilesystem2LogicalVolume extends GraphLink {
    /**
     * Passed into every nested ID, so link keys carry this type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Filesystem2LogicalVolume");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphFilesystem2LogicalVolume(String key) {
        super(new ID(key));
    }

    public void setFilesystemID(GraphFilesystem.ID id) { setFromID(id); }
    public void setLogicalVolumeID(GraphLogicalVolume.ID id) { setToID(id); }
}
