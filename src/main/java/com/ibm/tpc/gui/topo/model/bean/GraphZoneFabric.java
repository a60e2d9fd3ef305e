/*
 * Graph entity identified by the ZoneFabric TYPE plus the constructor's key.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphZoneFabric extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("ZoneFabric");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Refers to its fabric through a plain field, not through a link's from or to end.
     */
    private GraphFabric.ID fabricID;

    public GraphZoneFabric(String key) {
        super(new ID(key));
    }

    public void setFabricID(GraphFabric.ID fabricID) { this.fabricID = fabricID; }
}
