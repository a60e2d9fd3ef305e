/*
 * Represents a controller as an entity typed "Controller", holding nothing beyond its ID; links
 * refer to it by GraphController.ID.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphController extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Controller");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphController(String key) {
        super(new ID(key));
    }
}
