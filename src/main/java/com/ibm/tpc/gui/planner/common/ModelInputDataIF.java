/*
 * Lets the selection dialog read a panel's current input; the dialog's constructor treats a null
 * input as an empty one.
 */
package com.ibm.tpc.gui.planner.common;

import com.ibm.tpc.gui.planner.treetable.PlannerInputData;

/**
 * A panel whose planner input (the selected resources) the selection dialog reads and replaces.
 */
public interface ModelInputDataIF {
	PlannerInputData getInputData();

	void setInputData(PlannerInputData inputData);
}
