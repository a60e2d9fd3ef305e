/*
 * Graph link from a tape library to an FC port, identified by this class's TYPE plus the
 * constructor's key. setTapeLibraryID fills the from end and setFCPortID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphTapeLibrary2FCPort extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("TapeLibrary2FCPort");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphTapeLibrary2FCPort(String key) {
        super(new ID(key));
    }

    public void setTapeLibraryID(GraphTapeLibrary.ID id) { setFromID(id); }
    public void setFCPortID(GraphFCPort.ID id) { setToID(id); }
}
