/*
 * Represents a disk as an entity typed "Disk". It carries addressing numbers (adapter, bus, target
 * and LUN), capacity, vendor, model, and whether the disk is virtual.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphDisk extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Disk");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    private Integer adapterID;
    private Integer busID;
    /**
     * Capacity is a boxed Long with no unit fixed here. Like every field, it stays null until its
     * setter runs.
     */
    private Long capacity;
    private Boolean isVirtual;
    private Integer lunID;
    private String model;
    private Integer targetID;
    private String vendor;

    public GraphDisk(String key) {
        super(new ID(key));
    }

    public void setAdapterID(Integer adapterID) { this.adapterID = adapterID; }
    public void setBusID(Integer busID) { this.busID = busID; }
    public void setCapacity(Long capacity) { this.capacity = capacity; }
    public void setIsVirtual(Boolean isVirtual) { this.isVirtual = isVirtual; }
    public void setLunID(Integer lunID) { this.lunID = lunID; }
    public void setModel(String model) { this.model = model; }
    public void setTargetID(Integer targetID) { this.targetID = targetID; }
    public void setVendor(String vendor) { this.vendor = vendor; }
}
