/*
 * Graph node for a media changer with no attributes of its own; identity is only the key wrapped
 * in a typed ID.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphMediaChanger extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("MediaChanger");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphMediaChanger(String key) {
        super(new ID(key));
    }
}
