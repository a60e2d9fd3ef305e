package com.ibm.tpc.perf.vpa.data;

/**
 * Stand-in (device server API): the largest volume size is below what a plan asks.
 */
public class MaxSizeTooSmallException extends Exception {

    private static final long serialVersionUID = 1L;
}
