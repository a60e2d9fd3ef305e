/*
 * Graph link from a zone to a zone member, identified by this class's TYPE plus the constructor's
 * key. setZoneID fills the from end and setZoneMemberID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphZone2ZoneMember extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Zone2ZoneMember");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphZone2ZoneMember(String key) {
        super(new ID(key));
    }

    public void setZoneID(GraphZone.ID id) { setFromID(id); }
    public void setZoneMemberID(GraphZoneMember.ID id) { setToID(id); }
}
