package com.ibm.tpc.perf.vpa.data;

/**
 * Stand-in (device server API): the smallest volume size is above what a plan asks.
 */
public class MinSizeTooLargeException extends Exception {

    private static final long serialVersionUID = 1L;
}
