package com.ibm.tpc.discovery;

/**
 * Stand-in (device server API): the kinds of discovery runs.
 */
public class Discover {

    /** Probe the fabrics named in FABRICS through their agents. */
    public static final int probeFabricAgents = 2;
}
