/*
 * Typed graph link from a policy violation alert (from slot) to the violation it reports (to
 * slot).
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphPolicyViolationAlert2PolicyViolation extends GraphLink {
    /**
     * Used by the nested ID so every key carries this link type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("PolicyViolationAlert2PolicyViolation");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphPolicyViolationAlert2PolicyViolation(String key) {
        super(new ID(key));
    }

    /**
     * With setPolicyViolationID below, this sets the direction from alert to violation.
     */
    public void setPolicyViolationAlertID(GraphPolicyViolationAlert.ID id) { setFromID(id); }
    public void setPolicyViolationID(GraphPolicyViolation.ID id) { setToID(id); }
}
