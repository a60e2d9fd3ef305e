/*
 * Graph node for an other-type entity with no attributes of its own; identity is only the key
 * wrapped in a typed ID.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphOther extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Other");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphOther(String key) {
        super(new ID(key));
    }
}
