/*
 * Represents a computer as an entity typed "Computer". It holds host details: hostname, IP
 * address, GUID, operating system type and version, installed agents, and whether it is virtual or
 * a hypervisor.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphComputer extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Computer");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    private String agentsInstalled;
    private String guid;
    private String hostname;
    private String ipAddress;
    /**
     * The flags are boxed Booleans, so null, meaning never set, stays distinct from false.
     */
    private Boolean isHypervisor;
    private Boolean isVirtual;
    private String osType;
    private String osVersion;

    public GraphComputer(String key) {
        // Every computer ID is built from the key plus this class's TYPE. The same ID class names
        // both ends of a Computer2VirtualComputer link.
        super(new ID(key));
    }

    public void setAgentsInstalled(String agentsInstalled) { this.agentsInstalled = agentsInstalled; }
    public void setGUID(String guid) { this.guid = guid; }
    public void setHostname(String hostname) { this.hostname = hostname; }
    public void setIPAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public void setIsHypervisor(Boolean isHypervisor) { this.isHypervisor = isHypervisor; }
    public void setIsVirtual(Boolean isVirtual) { this.isVirtual = isVirtual; }
    public void setOSType(String osType) { this.osType = osType; }
    public void setOSVersion(String osVersion) { this.osVersion = osVersion; }
}
