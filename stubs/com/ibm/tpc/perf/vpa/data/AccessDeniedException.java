package com.ibm.tpc.perf.vpa.data;

/**
 * Stand-in (device server API): the device server refused access to a device.
 */
public class AccessDeniedException extends Exception {

    private static final long serialVersionUID = 1L;
}
