package com.ibm.tpc.perf.api;

/**
 * Stand-in for the device server's performance manager service (outside host: the device
 * server). The stand-in runs no performance monitors.
 */
public interface IPerformanceManagerService {
}
