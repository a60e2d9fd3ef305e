/*
 * Graph link from a zone set to a zone, identified by this class's TYPE plus the constructor's
 * key. setZoneSetID fills the from end and setZoneID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphZoneSet2Zone extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("ZoneSet2Zone");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphZoneSet2Zone(String key) {
        super(new ID(key));
    }

    public void setZoneSetID(GraphZoneSet.ID id) { setFromID(id); }
    public void setZoneID(GraphZone.ID id) { setToID(id); }
}
