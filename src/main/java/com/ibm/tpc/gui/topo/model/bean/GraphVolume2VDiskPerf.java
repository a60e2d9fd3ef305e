/*
 * Graph link from a volume to a VDiskPerf entity, identified by this class's TYPE plus the
 * constructor's key. setVolumeID fills the from end and setVDiskPerfID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphVolume2VDiskPerf extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Volume2VDiskPerf");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphVolume2VDiskPerf(String key) {
        super(new ID(key));
    }

    public void setVolumeID(GraphVolume.ID id) { setFromID(id); }
    public void setVDiskPerfID(GraphVDiskPerf.ID id) { setToID(id); }
}
