package com.ibm.tpc.interfaces;

import java.util.Hashtable;

/**
 * Stand-in for the device server's discovery service (outside host: the device server).
 */
public interface IDiscover {

    /** Runs the discovery or probe of the kind with its properties; returns 0 on success. */
    int discoverAndWait(int kind, Hashtable properties);
}
