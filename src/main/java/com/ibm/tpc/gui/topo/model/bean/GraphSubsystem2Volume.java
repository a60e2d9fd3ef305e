/*
 * Typed graph link from a subsystem (from slot) to a volume (to slot).
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphSubsystem2Volume extends GraphLink {
    /**
     * Passed into every nested ID to tag keys of this link.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Subsystem2Volume");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphSubsystem2Volume(String key) {
        super(new ID(key));
    }

    public void setSubsystemID(GraphSubsystem.ID id) { setFromID(id); }
    public void setVolumeID(GraphVolume.ID id) { setToID(id); }
}
