/*
 * Adds the A and B end IDs that GraphModel reads to index a link; because the index is built when
 * the link is put, both ends must be set before put.
 */
package com.ibm.tpc.gui.topo.model;

/**
 * Base of the link beans GraphA2B: a link joins the entity at its A end to the one at its B end.
 * The model indexes links by both ends when they are put.
 */
public abstract class GraphLink extends GraphEntity {
    private GraphEntity.ID fromID;
    private GraphEntity.ID toID;

    protected GraphLink(GraphEntity.ID entityID) {
        super(entityID);
    }

    /**
     * Protected, so only subclasses and classes of this package, such as GraphModel, can reach the
     * ends.
     */
    protected GraphEntity.ID getFromID() {
        return fromID;
    }

    protected void setFromID(GraphEntity.ID fromID) {
        this.fromID = fromID;
    }

    protected GraphEntity.ID getToID() {
        return toID;
    }

    protected void setToID(GraphEntity.ID toID) {
        this.toID = toID;
    }
}
