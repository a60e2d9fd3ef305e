/*
 * Typed graph link between two fabrics: the physical fabric fills the from slot and the virtual
 * fabric the to slot.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphFabric2VirtualFabric extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Fabric2VirtualFabric");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphFabric2VirtualFabric(String key) {
        super(new ID(key));
    }

    public void setFabricID(GraphFabric.ID id) { setFromID(id); }
    /**
     * Takes a GraphFabric.ID, the same type as the from end, so both ends of this link are fabric
     * nodes.
     */
    public void setVirtualFabricID(GraphFabric.ID id) { setToID(id); }
}
