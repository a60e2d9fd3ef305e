/*
 * Graph node for a filesystem with no attributes of its own; its identity is only the key wrapped
 * in an ID tagged with TYPE.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphFilesystem extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Filesystem");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphFilesystem(String key) {
        super(new ID(key));
    }
}
