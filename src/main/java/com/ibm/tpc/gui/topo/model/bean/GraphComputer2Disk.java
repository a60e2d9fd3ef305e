/*
 * Links a computer to a disk as an edge typed "Computer2Disk": the computer is stored as the
 * link's from end and the disk as its to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphComputer2Disk extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Computer2Disk");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphComputer2Disk(String key) {
        super(new ID(key));
    }

    public void setComputerID(GraphComputer.ID id) { setFromID(id); }
    public void setDiskID(GraphDisk.ID id) { setToID(id); }
}
