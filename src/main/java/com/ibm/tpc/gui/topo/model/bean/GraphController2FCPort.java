/*
 * Links a controller to an FC port as an edge typed "Controller2FCPort": the controller is stored
 * as the from end and the port as the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphController2FCPort extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Controller2FCPort");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphController2FCPort(String key) {
        super(new ID(key));
    }

    public void setControllerID(GraphController.ID id) { setFromID(id); }
    public void setFCPortID(GraphFCPort.ID id) { setToID(id); }
}
