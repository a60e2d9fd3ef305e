package com.ibm.tpc.perf.vpa.data;

/**
 * Stand-in (device server API): the storage has too little free space for a plan.
 */
public class InsufficientSpaceException extends Exception {

    private static final long serialVersionUID = 1L;
}
