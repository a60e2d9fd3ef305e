/*
 * Links a disk to an FC port, stored as the from and to ends. getFCPortID casts the stored to end
 * back, so it throws ClassCastException if that end holds another ID type.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphDisk2FCPort extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Disk2FCPort");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphDisk2FCPort(String key) {
        super(new ID(key));
    }

    public void setDiskID(GraphDisk.ID id) { setFromID(id); }
    public void setFCPortID(GraphFCPort.ID id) { setToID(id); }
    public GraphFCPort.ID getFCPortID() { return (GraphFCPort.ID) getToID(); }
}
