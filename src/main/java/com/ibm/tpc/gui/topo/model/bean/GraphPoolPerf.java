/*
 * Graph node for pool performance with no fields of its own; identity is only the key wrapped in a
 * typed ID.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphPoolPerf extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("PoolPerf");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphPoolPerf(String key) {
        super(new ID(key));
    }
}
