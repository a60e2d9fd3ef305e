/*
 * Extends the schedule header with public fields that carry the planner's inputs and outputs, so a
 * single serializable object holds the whole job. The getters expose the session and the request
 * type, and isEmpty reports whether the inherited name is unset.
 */
package com.ibm.tpc.gui.planner;

import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.syrerio.itsrm.common.Group;
import com.syrerio.itsrm.common.ScheduleHeader;

/**
 * A SAN planner job: the schedule that deploys a plan, with the planner's inputs. A request with
 * no name asks for the stored job of its ID.
 */
public class IntegratedPlannerInvoker extends ScheduleHeader {

    private static final long serialVersionUID = 1L;

    /** What the planner back end is asked to do (0 retrieve, 1 save, ...). */
    public int type;

    /** The storage inputs, and the plan that the planner advised (hasAdvise) or why it did not. */
    public StoragePlannerInputs storage;
    public PlannerData advise;
    public boolean hasAdvise;
    public String errorMsgID;
    public String[] errorInsert;

    /** The selected resources, the paths and the zoning to plan, the candidate SRG and the pools it recommends. */
    public SelectionGraphModel plannerInputs;
    public MultipathPlannerInputs multipath;
    public SecurityPlannerInputs security;
    public Group candidateSRG;
    public GraphModel recommPoolModel;

    /** The planner session of the job. */
    public int sessionId;

    public int getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    /**
     * True exactly when the inherited name is null; an empty string still counts as a name.
     */
    public boolean isEmpty() {
        return name == null;
    }
}
