/*
 * Graph entity for a tape library, identified by this class's TYPE plus the constructor's key. It
 * holds descriptive strings and three nullable Integer counts, each filled by its own setter.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphTapeLibrary extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("TapeLibrary");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    private String elementManager;
    private String firmwareVersion;
    /**
     * The setters do not compare the counts, so numOfCartridges is not checked against
     * maxNumOfCartridges. Any of the three counts stays null until it is set.
     */
    private Integer maxNumOfCartridges;
    private String model;
    private Integer numOfCartridges;
    private Integer numOfDrives;
    private String serialNumber;
    private String vendor;

    public GraphTapeLibrary(String key) {
        super(new ID(key));
    }

    public void setElementManager(String elementManager) { this.elementManager = elementManager; }
    public void setFirmwareVersion(String firmwareVersion) { this.firmwareVersion = firmwareVersion; }
    public void setMaxNumOfCartridges(Integer maxNumOfCartridges) { this.maxNumOfCartridges = maxNumOfCartridges; }
    public void setModel(String model) { this.model = model; }
    public void setNumOfCartridges(Integer numOfCartridges) { this.numOfCartridges = numOfCartridges; }
    public void setNumOfDrives(Integer numOfDrives) { this.numOfDrives = numOfDrives; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    /**
     * Returns the same field that setElementManager writes, with no fallback value. The result is
     * null if that setter was never called or was given null.
     */
    public String getDefaultElementManager() { return elementManager; }
}
