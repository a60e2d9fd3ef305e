package com.ibm.tpc.perf.api;

import com.ibm.tpc.perf.identifier.ComponentId;

/**
 * A row of a performance report: the samples of one component.
 */
public interface IPerfData {

    ComponentId getComponentId();
}
