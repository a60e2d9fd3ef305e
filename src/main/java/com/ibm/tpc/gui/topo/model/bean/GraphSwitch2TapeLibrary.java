/*
 * Graph link from a switch to a tape library, identified by this class's TYPE plus the
 * constructor's key. setSwitchID fills the from end and setTapeLibraryID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphSwitch2TapeLibrary extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Switch2TapeLibrary");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphSwitch2TapeLibrary(String key) {
        super(new ID(key));
    }

    public void setSwitchID(GraphSwitch.ID id) { setFromID(id); }
    public void setTapeLibraryID(GraphTapeLibrary.ID id) { setToID(id); }
}
