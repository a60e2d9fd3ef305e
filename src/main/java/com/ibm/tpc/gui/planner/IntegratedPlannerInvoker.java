package com.ibm.tpc.gui.planner;

import com.ibm.tpc.planner.data.PlannerData;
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

    public int getType() {
        return type;
    }

    public boolean isEmpty() {
        return name == null;
    }
}
