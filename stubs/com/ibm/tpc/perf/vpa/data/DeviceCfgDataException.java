package com.ibm.tpc.perf.vpa.data;

/**
 * Stand-in (device server API): the configuration data of a device could not be read.
 */
public class DeviceCfgDataException extends Exception {

    private static final long serialVersionUID = 1L;
}
