/*
 * Typed graph link running from a fabric (from slot) to a subsystem (to slot), with each end
 * settable either by its typed ID or by the entity itself.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphFabric2Subsystem extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Fabric2Subsystem");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphFabric2Subsystem(String key) {
        super(new ID(key));
    }

    public void setFabricID(GraphFabric.ID id) { setFromID(id); }
    /**
     * Takes the entity's own ID via getEntityID(), so the entity argument must be non-null.
     */
    public void setFabricID(GraphFabric entity) { setFromID(entity.getEntityID()); }
    public void setSubsystemID(GraphSubsystem.ID id) { setToID(id); }
    /**
     * Same as the ID overload once the ID is pulled from the entity.
     */
    public void setSubsystemID(GraphSubsystem entity) { setToID(entity.getEntityID()); }
}
