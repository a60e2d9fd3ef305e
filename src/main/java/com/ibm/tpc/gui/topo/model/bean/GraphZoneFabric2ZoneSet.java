/*
 * Graph link from a zone fabric to a zone set, identified by this class's TYPE plus the
 * constructor's key. setZoneFabricID fills the from end and setZoneSetID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphZoneFabric2ZoneSet extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("ZoneFabric2ZoneSet");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphZoneFabric2ZoneSet(String key) {
        super(new ID(key));
    }

    public void setZoneFabricID(GraphZoneFabric.ID id) { setFromID(id); }
    public void setZoneSetID(GraphZoneSet.ID id) { setToID(id); }
}
