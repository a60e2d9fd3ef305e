package com.ibm.tpc.fabric.api;

/**
 * Stand-in (device server API): constants of the fabric manager.
 */
public class FabricManagerConstants {

    /** Agent type: CIM agent. */
    public static final int CIMType = 2;
}
