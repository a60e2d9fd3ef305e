/*
 * Links two FC ports, with port 1 as the from end and port 2 as the to end. Each getter casts its
 * stored end back to GraphFCPort.ID and throws ClassCastException if another type was stored
 * there.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphFCPort2FCPort extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("FCPort2FCPort");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphFCPort2FCPort(String key) {
        super(new ID(key));
    }

    public void setFCPort1ID(GraphFCPort.ID id) { setFromID(id); }
    public GraphFCPort.ID getFCPort1ID() { return (GraphFCPort.ID) getFromID(); }
    public void setFCPort2ID(GraphFCPort.ID id) { setToID(id); }
    public GraphFCPort.ID getFCPort2ID() { return (GraphFCPort.ID) getToID(); }
}
