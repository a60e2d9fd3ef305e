/*
 * Typed graph link from a pool (from slot) to its performance node (to slot).
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphPool2PoolPerf extends GraphLink {
    /**
     * Stamped on every nested ID, so link keys carry this type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Pool2PoolPerf");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphPool2PoolPerf(String key) {
        super(new ID(key));
    }

    public void setPoolID(GraphPool.ID id) { setFromID(id); }
    public void setPoolPerfID(GraphPoolPerf.ID id) { setToID(id); }
}
