/*
 * Graph link from a switch to an "other" entity, identified by this class's TYPE plus the
 * constructor's key. setSwitchID fills the from end and setOtherID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphSwitch2Other extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Switch2Other");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphSwitch2Other(String key) {
        super(new ID(key));
    }

    public void setSwitchID(GraphSwitch.ID id) { setFromID(id); }
    public void setOtherID(GraphOther.ID id) { setToID(id); }
}
