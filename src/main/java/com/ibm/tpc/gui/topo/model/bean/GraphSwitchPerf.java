/*
 * Graph entity that carries only an ID, which joins the SwitchPerf TYPE with the key given to the
 * constructor.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphSwitchPerf extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("SwitchPerf");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphSwitchPerf(String key) {
        super(new ID(key));
    }
}
