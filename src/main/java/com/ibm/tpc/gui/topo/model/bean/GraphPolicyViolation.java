/*
 * Graph node for a policy violation carrying an integer type code.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphPolicyViolation extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("PolicyViolation");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Separate from the static TYPE constant: TYPE tags the node's ID, while this field holds a
     * violation code whose values are not defined in this class.
     */
    private Integer type;

    public GraphPolicyViolation(String key) {
        super(new ID(key));
    }

    /**
     * Stores the boxed value as given, so null is allowed and means no code.
     */
    public void setType(Integer type) { this.type = type; }
}
