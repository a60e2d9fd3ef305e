/*
 * Typed graph link from a fabric, kept in the inherited from slot, to a switch, kept in the to
 * slot.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphFabric2Switch extends GraphLink {
    /**
     * Also stamped on every nested ID, tying each key to this link type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Fabric2Switch");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphFabric2Switch(String key) {
        super(new ID(key));
    }

    public void setFabricID(GraphFabric.ID id) { setFromID(id); }
    public void setSwitchID(GraphSwitch.ID id) { setToID(id); }
}
