/*
 * Links an FC port to a subsystem FC port performance record as an edge typed
 * "FCPort2SubsystemFCPortPerf": the port is stored as the from end and the record as the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphFCPort2SubsystemFCPortPerf extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("FCPort2SubsystemFCPortPerf");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphFCPort2SubsystemFCPortPerf(String key) {
        super(new ID(key));
    }

    public void setFCPortID(GraphFCPort.ID id) { setFromID(id); }
    public void setSubsystemFCPortPerfID(GraphSubsystemFCPortPerf.ID id) { setToID(id); }
}
