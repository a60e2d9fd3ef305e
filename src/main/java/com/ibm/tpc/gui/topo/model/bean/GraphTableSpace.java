/*
 * Graph entity that carries only an ID, which joins the TableSpace TYPE with the key given to the
 * constructor.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphTableSpace extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("TableSpace");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphTableSpace(String key) {
        super(new ID(key));
    }
}
