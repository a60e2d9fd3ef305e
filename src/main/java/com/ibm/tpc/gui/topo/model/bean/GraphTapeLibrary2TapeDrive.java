/*
 * Graph link from a tape library to a tape drive, identified by this class's TYPE plus the
 * constructor's key. setTapeLibraryID fills the from end and setTapeDriveID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphTapeLibrary2TapeDrive extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("TapeLibrary2TapeDrive");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphTapeLibrary2TapeDrive(String key) {
        super(new ID(key));
    }

    public void setTapeLibraryID(GraphTapeLibrary.ID id) { setFromID(id); }
    public void setTapeDriveID(GraphTapeDrive.ID id) { setToID(id); }
}
