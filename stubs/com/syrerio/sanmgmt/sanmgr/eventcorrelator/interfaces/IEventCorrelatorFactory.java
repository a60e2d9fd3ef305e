package com.syrerio.sanmgmt.sanmgr.eventcorrelator.interfaces;

/**
 * Stand-in for the device server's SAN event correlator (outside host: the device server), which
 * propagates the health status of resources to the groups that hold them.
 */
public interface IEventCorrelatorFactory {

    /** Asks for the status of the device (-1, -1: of every device) to be propagated. */
    void addPropagateStatusRequest(int deviceType, int deviceId);
}
