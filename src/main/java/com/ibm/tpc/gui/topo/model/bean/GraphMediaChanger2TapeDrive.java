/*
 * Typed graph link from a media changer (from slot) to a tape drive (to slot).
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphMediaChanger2TapeDrive extends GraphLink {
    /**
     * Used by the nested ID so each key carries this link type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("MediaChanger2TapeDrive");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphMediaChanger2TapeDrive(String key) {
        super(new ID(key));
    }

    public void setMediaChangerID(GraphMediaChanger.ID id) { setFromID(id); }
    public void setTapeDriveID(GraphTapeDrive.ID id) { setToID(id); }
}
