/*
 * Typed graph link from a subsystem (from slot) to its performance node (to slot).
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphSubsystem2SubsystemPerf extends GraphLink {
    /**
     * Used by the nested ID, so every key carries this link type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Subsystem2SubsystemPerf");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphSubsystem2SubsystemPerf(String key) {
        super(new ID(key));
    }

    public void setSubsystemID(GraphSubsystem.ID id) { setFromID(id); }
    public void setSubsystemPerfID(GraphSubsystemPerf.ID id) { setToID(id); }
}
