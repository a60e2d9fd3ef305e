/*
 * Typed graph link from a pool (from slot) to a disk (to slot), with typed getters that read each
 * end back.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphPool2Disk extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Pool2Disk");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphPool2Disk(String key) {
        super(new ID(key));
    }

    public void setPoolID(GraphPool.ID id) { setFromID(id); }
    /**
     * Casts the inherited from ID; this holds when the from end was set as a GraphPool.ID,
     * otherwise the cast throws ClassCastException, and a null from end returns null.
     */
    public GraphPool.ID getPoolID() { return (GraphPool.ID) getFromID(); }
    public void setDiskID(GraphDisk.ID id) { setToID(id); }
    /**
     * Same cast rule for the to end, which must hold a GraphDisk.ID.
     */
    public GraphDisk.ID getDiskID() { return (GraphDisk.ID) getToID(); }
}
