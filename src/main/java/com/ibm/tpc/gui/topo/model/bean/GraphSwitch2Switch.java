/*
 * Graph link between two switches, identified by this class's TYPE plus the constructor's key. The
 * link is directed: setSwitch1ID fills the from end and setSwitch2ID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphSwitch2Switch extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Switch2Switch");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphSwitch2Switch(String key) {
        super(new ID(key));
    }

    public void setSwitch1ID(GraphSwitch.ID id) { setFromID(id); }
    public void setSwitch2ID(GraphSwitch.ID id) { setToID(id); }
}
