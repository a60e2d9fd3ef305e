/*
 * Typed graph link from a policy violation (from slot) to the entity it was raised against (to
 * slot).
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphPolicyViolation2PolicyViolatedEntity extends GraphLink {
    /**
     * Passed to every nested ID, so keys of this link carry this type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("PolicyViolation2PolicyViolatedEntity");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphPolicyViolation2PolicyViolatedEntity(String key) {
        super(new ID(key));
    }

    /**
     * Together with setPolicyViolatedEntityID below, this fixes the direction from the violation
     * to the entity.
     */
    public void setPolicyViolationID(GraphPolicyViolation.ID id) { setFromID(id); }
    public void setPolicyViolatedEntityID(GraphPolicyViolatedEntity.ID id) { setToID(id); }
}
