/*
 * Graph node for a policy violation alert recording a run number and a schedule name.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphPolicyViolationAlert extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("PolicyViolationAlert");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Boxed Integer, so an alert with no run recorded keeps null rather than 0.
     */
    private Integer run;
    private String scheduleName;

    public GraphPolicyViolationAlert(String key) {
        super(new ID(key));
    }

    public void setRun(Integer run) { this.run = run; }
    /**
     * Stored as given; no lookup against a schedule happens here.
     */
    public void setScheduleName(String scheduleName) { this.scheduleName = scheduleName; }
}
