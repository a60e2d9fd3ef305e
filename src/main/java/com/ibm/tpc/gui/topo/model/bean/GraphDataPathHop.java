/*
 * Records one step of a data path as an entity typed "DataPathHop": the entity it leaves and the
 * entity it reaches, each with its parent, and the link between them. Getters exist for the four
 * end IDs but not for the link ID.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphDataPathHop extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("DataPathHop");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * All five fields are the general GraphEntity.ID, so a hop can join entities of any kind.
     */
    private GraphEntity.ID fromEntityID;
    private GraphEntity.ID fromParentID;
    private GraphEntity.ID linkID;
    private GraphEntity.ID toEntityID;
    private GraphEntity.ID toParentID;

    public GraphDataPathHop(String key) {
        super(new ID(key));
    }

    public void setFromEntityID(GraphEntity.ID fromEntityID) { this.fromEntityID = fromEntityID; }
    public GraphEntity.ID getFromEntityID() { return fromEntityID; }
    public void setFromParentID(GraphEntity.ID fromParentID) { this.fromParentID = fromParentID; }
    public GraphEntity.ID getFromParentID() { return fromParentID; }
    public void setLinkID(GraphEntity.ID linkID) { this.linkID = linkID; }
    public void setToEntityID(GraphEntity.ID toEntityID) { this.toEntityID = toEntityID; }
    public GraphEntity.ID getToEntityID() { return toEntityID; }
    public void setToParentID(GraphEntity.ID toParentID) { this.toParentID = toParentID; }
    public GraphEntity.ID getToParentID() { return toParentID; }
}
