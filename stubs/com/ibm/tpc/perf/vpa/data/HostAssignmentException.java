package com.ibm.tpc.perf.vpa.data;

/**
 * Stand-in (device server API): volumes could not be assigned to a host.
 */
public class HostAssignmentException extends Exception {

    private static final long serialVersionUID = 1L;
}
