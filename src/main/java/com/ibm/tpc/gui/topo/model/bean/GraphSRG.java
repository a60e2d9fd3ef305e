/*
 * Graph node for an SRG carrying a relationship string and a provisioning profile number, readable
 * through getters.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphSRG extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("SRG");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    private Integer provisioningProfileID;
    /**
     * Free text stored as given; no values are checked in this class.
     */
    private String relationship;

    /**
     * Delegates to the keyed constructor with a null key, so the resulting ID wraps null.
     */
    public GraphSRG() {
        this(null);
    }

    public GraphSRG(String key) {
        super(new ID(key));
    }

    public Integer getProvisioningProfileID() { return provisioningProfileID; }
    /**
     * Overwrites the previous value, and null clears it.
     */
    public void setRelationship(String relationship) { this.relationship = relationship; }
    public String getRelationship() { return relationship; }
}
