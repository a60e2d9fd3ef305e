/*
 * Links a disk to an MDisk performance record as an edge typed "Disk2MDiskPerf": the disk is
 * stored as the from end and the record as the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphDisk2MDiskPerf extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Disk2MDiskPerf");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphDisk2MDiskPerf(String key) {
        super(new ID(key));
    }

    public void setDiskID(GraphDisk.ID id) { setFromID(id); }
    public void setMDiskPerfID(GraphMDiskPerf.ID id) { setToID(id); }
}
