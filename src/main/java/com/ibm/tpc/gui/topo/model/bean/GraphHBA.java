/*
 * Graph node for an HBA holding descriptive strings about the adapter, its driver and firmware.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphHBA extends GraphEntity {
    /**
     * Also passed into every nested ID, so HBA keys are tagged with this type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("HBA");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * All attributes are plain strings stored exactly as the setters receive them, with no parsing
     * or validation; any field never set stays null.
     */
    private String apiVersion;
    private String driverName;
    private String driverVersion;
    private String firmwareVersion;
    private String model;
    private String serialNumber;
    private String vendor;
    /**
     * Held as a string in whatever format the caller supplies.
     */
    private String wwn;

    public GraphHBA(String key) {
        super(new ID(key));
    }

    /**
     * Each setter replaces the stored value outright, so passing null clears the attribute.
     */
    public void setAPIVersion(String apiVersion) { this.apiVersion = apiVersion; }
    public void setDriverName(String driverName) { this.driverName = driverName; }
    public void setDriverVersion(String driverVersion) { this.driverVersion = driverVersion; }
    public void setFirmwareVersion(String firmwareVersion) { this.firmwareVersion = firmwareVersion; }
    public void setModel(String model) { this.model = model; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public void setWWN(String wwn) { this.wwn = wwn; }
}
