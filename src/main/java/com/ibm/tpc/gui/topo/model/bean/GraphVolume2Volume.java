/*
 * Graph link between two volumes, identified by this class's TYPE plus the constructor's key. The
 * link is directed: setSourceID fills the from end and setTargetID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphVolume2Volume extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Volume2Volume");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphVolume2Volume(String key) {
        super(new ID(key));
    }

    public void setSourceID(GraphVolume.ID id) { setFromID(id); }
    public void setTargetID(GraphVolume.ID id) { setToID(id); }
}
