/*
 * Graph entity for a tape drive, identified by this class's TYPE plus the constructor's key. It
 * holds one flag.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphTapeDrive extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("TapeDrive");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * The flag is a Boolean rather than a boolean, so it has three states: true, false, or null
     * when never set.
     */
    private Boolean needCleaning;

    public GraphTapeDrive(String key) {
        super(new ID(key));
    }

    public void setNeedCleaning(Boolean needCleaning) { this.needCleaning = needCleaning; }
}
