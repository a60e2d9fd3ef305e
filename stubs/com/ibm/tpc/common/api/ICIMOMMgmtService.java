package com.ibm.tpc.common.api;

/**
 * Stand-in for the device server's CIM agent management service (outside host: the device
 * server).
 */
public interface ICIMOMMgmtService {

    /** Tests the connection to each agent and waits for the outcome. */
    CIMOMConnectionStatus[] testCIMOMConnectionWait(CIMOM[] cimoms);
}
