/*
 * Graph node for an entity that a policy violation refers to, pointing at the real resource and
 * its parent by ID and holding a display label.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphPolicyViolatedEntity extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("PolicyViolatedEntity");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Typed as the base GraphEntity.ID, so the parent may be any node type.
     */
    private GraphEntity.ID parentID;
    /**
     * Also the base ID type, so any kind of entity can be the violated resource.
     */
    private GraphEntity.ID resourceID;
    private String resourceLabel;

    public GraphPolicyViolatedEntity(String key) {
        super(new ID(key));
    }

    /**
     * Stores the reference as given; nothing here checks that the ID names an existing node.
     */
    public void setParentID(GraphEntity.ID parentID) { this.parentID = parentID; }
    public void setResourceID(GraphEntity.ID resourceID) { this.resourceID = resourceID; }
    public void setResourceLabel(String resourceLabel) { this.resourceLabel = resourceLabel; }
}
