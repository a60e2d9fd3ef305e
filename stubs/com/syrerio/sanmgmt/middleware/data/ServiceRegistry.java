package com.syrerio.sanmgmt.middleware.data;

import java.util.HashMap;

import com.ibm.tpc.policy.PolicyServiceStandIn;

/**
 * Stand-in for the middleware's remote service registry (outside host: the device server's
 * services). bind hands out the device server stand-in of host:port (one per address, created on
 * first use), which serves every device server service; null when it does not offer the
 * interface. The policy service and configuration checker are PolicyServiceStandIn, the SAN
 * planner PlannerServiceStandIn.
 */
public class ServiceRegistry {

    private static final HashMap<String, DeviceServerStandIn> servers = new HashMap<String, DeviceServerStandIn>();

    public static Object bind(String host, int port, String serviceName, Class iface) {
        DeviceServerStandIn server;
        synchronized (servers) {
            server = servers.get(host + ":" + port);
            if (server == null) {
                server = new DeviceServerStandIn();
                servers.put(host + ":" + port, server);
            }
        }
        if (iface.isInstance(PlannerServiceStandIn.getInstance()))
            return PlannerServiceStandIn.getInstance();
        if (iface.isInstance(PolicyServiceStandIn.getInstance()))
            return PolicyServiceStandIn.getInstance();
        return iface.isInstance(server) ? server : null;
    }
}
