/*
 * Graph entity for a VM disk, identified by this class's TYPE plus the constructor's key. It holds
 * a capacity, a file name and a hypervisor name.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphVMDisk extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("VMDisk");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Capacity is a Long object, so it is null until set.
     */
    private Long capacity;
    private String fileName;
    private String hypervisor;

    public GraphVMDisk(String key) {
        super(new ID(key));
    }

    public void setCapacity(Long capacity) { this.capacity = capacity; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setHypervisor(String hypervisor) { this.hypervisor = hypervisor; }
}
