/*
 * Graph entity for a zone set, identified by this class's TYPE plus the constructor's key. It
 * holds an active flag that is null until setActive is called.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphZoneSet extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("ZoneSet");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    private Boolean active;

    public GraphZoneSet(String key) {
        super(new ID(key));
    }

    public void setActive(Boolean active) { this.active = active; }
}
