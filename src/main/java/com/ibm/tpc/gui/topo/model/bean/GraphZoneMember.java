/*
 * Graph entity for a zone member, identified by this class's TYPE plus the constructor's key. It
 * stores its FC port's ID, label and port number, plus a parent ID, in plain fields.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphZoneMember extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("ZoneMember");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    private GraphFCPort.ID fcPortID;
    private String fcPortLabel;
    /**
     * The port number is kept as a String, so it is stored exactly as given.
     */
    private String fcPortPortNumber;
    /**
     * Typed as the general GraphEntity.ID, so an ID of any entity type can be stored as the
     * parent.
     */
    private GraphEntity.ID parentID;

    public GraphZoneMember(String key) {
        super(new ID(key));
    }

    public void setFCPortID(GraphFCPort.ID fcPortID) { this.fcPortID = fcPortID; }
    public void setFCPortLabel(String fcPortLabel) { this.fcPortLabel = fcPortLabel; }
    public void setFCPortPortNumber(String fcPortPortNumber) { this.fcPortPortNumber = fcPortPortNumber; }
    public void setParentID(GraphEntity.ID parentID) { this.parentID = parentID; }
}
