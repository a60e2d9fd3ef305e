/*
 * Graph node for a storage subsystem holding capacity figures, identity strings and an element
 * manager; only model, serial number, type and the element manager can be read back here.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphSubsystem extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Subsystem");
    /**
     * Public model names that callers can compare against the value from getModel(); this class
     * never assigns them itself.
     */
    public static final String MODEL_SVC = "SVC";
    public static final String MODEL_STORWIZE = "Storwize";

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Capacity figures are boxed Longs, so a figure never set stays null rather than 0; no
     * relation between the capacities is enforced here.
     */
    private Long allocatedCapacity;
    private Long availableCapacity;
    private Long backendStorageCapacity;
    private Long cache;
    private String codeLevel;
    private String elementManager;
    private String ipAddress;
    /**
     * Boxed Boolean with three states: null when unknown, otherwise true or false.
     */
    private Boolean isVirtualizer;
    private String model;
    private String serialNumber;
    /**
     * Free-text subsystem type, separate from the static TYPE that tags the node's ID.
     */
    private String type;
    private String vendor;

    public GraphSubsystem(String key) {
        super(new ID(key));
    }

    /**
     * All setters assign their argument unchanged; null clears a field and nothing is validated or
     * derived.
     */
    public void setAllocatedCapacity(Long allocatedCapacity) { this.allocatedCapacity = allocatedCapacity; }
    public void setAvailableCapacity(Long availableCapacity) { this.availableCapacity = availableCapacity; }
    public void setBackendStorageCapacity(Long backendStorageCapacity) { this.backendStorageCapacity = backendStorageCapacity; }
    public void setCache(Long cache) { this.cache = cache; }
    public void setCodeLevel(String codeLevel) { this.codeLevel = codeLevel; }
    public void setElementManager(String elementManager) { this.elementManager = elementManager; }
    /**
     * Stored as a plain string with no address parsing.
     */
    public void setIPAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public void setIsVirtualizer(Boolean isVirtualizer) { this.isVirtualizer = isVirtualizer; }
    public void setModel(String model) { this.model = model; }
    public String getModel() { return model; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getSerialNumber() { return serialNumber; }
    public void setType(String type) { this.type = type; }
    public String getType() { return type; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    /**
     * Returns the same field that setElementManager writes, with no fallback, so it is null until
     * that setter runs.
     */
    public String getDefaultElementManager() { return elementManager; }
}
