package com.ibm.tpc.perf.api.threshold;

/**
 * A performance threshold of a device type, as the data server hands it to the processes that
 * report on performance.
 */
public interface IThreshold {
}
