package com.ibm.tpc.planner.api;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.data.PlannerData;

/**
 * Stand-in for the device server's SAN planner service (outside host: the device server's
 * planning engine): it advises a plan for the inputs the console selected.
 */
public interface IPlannerService {

    PlannerData integratedSANAdvise(PlannerData plan, StoragePlannerInputs inputs) throws PlannerException;

    PlannerData mapConfig(PlannerData plan, StoragePlannerInputs inputs, int mode) throws PlannerException;

    void close(String userID, int sessionID) throws PlannerException;

    void close2() throws PlannerException;
}
