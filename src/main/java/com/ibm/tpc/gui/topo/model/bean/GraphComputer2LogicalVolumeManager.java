/*
 * Links a computer to a logical volume manager as an edge typed "Computer2LogicalVolumeManager":
 * the computer is stored as the from end and the manager as the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphComputer2LogicalVolumeManager extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Computer2LogicalVolumeManager");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphComputer2LogicalVolumeManager(String key) {
        super(new ID(key));
    }

    public void setComputerID(GraphComputer.ID id) { setFromID(id); }
    public void setLogicalVolumeManagerID(GraphLogicalVolumeManager.ID id) { setToID(id); }
}
