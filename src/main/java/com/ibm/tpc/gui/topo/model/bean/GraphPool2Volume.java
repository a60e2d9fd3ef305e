/*
 * Typed graph link from a pool (from slot) to a volume (to slot), with getters that cast each
 * stored end back to its typed ID.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphPool2Volume extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Pool2Volume");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphPool2Volume(String key) {
        super(new ID(key));
    }

    public void setPoolID(GraphPool.ID id) { setFromID(id); }
    /**
     * The cast succeeds only if a GraphPool.ID sits in the from slot; anything else throws
     * ClassCastException, and null passes through as null.
     */
    public GraphPool.ID getPoolID() { return (GraphPool.ID) getFromID(); }
    public void setVolumeID(GraphVolume.ID id) { setToID(id); }
    /**
     * Same rule for the to end: it must hold a GraphVolume.ID or be null.
     */
    public GraphVolume.ID getVolumeID() { return (GraphVolume.ID) getToID(); }
}
