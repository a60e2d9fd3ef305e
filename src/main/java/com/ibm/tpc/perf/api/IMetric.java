package com.ibm.tpc.perf.api;

/**
 * A performance metric that a performance report can show, known by its name.
 */
public interface IMetric {

    String getName();
}
