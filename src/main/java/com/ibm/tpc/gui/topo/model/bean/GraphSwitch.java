/*
 * Graph node for a switch holding identity strings, a parent WWN and a blade flag; only the WWN
 * and the element manager can be read back here.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphSwitch extends GraphEntity {
    /**
     * Also passed into every nested ID, so switch keys carry this type.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Switch");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Plain strings stored exactly as received; a field never set stays null.
     */
    private String elementManager;
    private String ipAddress;
    private String model;
    /**
     * Held separately from wwn; no link between the two values is kept or checked here.
     */
    private String parentWWN;
    private String serialNumber;
    private String vendor;
    private String version;
    private String wwn;
    /**
     * Boxed Boolean, so null means unknown alongside true and false.
     */
    private Boolean withBlade;

    public GraphSwitch(String key) {
        super(new ID(key));
    }

    /**
     * Setters assign unchanged, so null clears the field.
     */
    public void setElementManager(String elementManager) { this.elementManager = elementManager; }
    public void setIPAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public void setModel(String model) { this.model = model; }
    public void setParentWWN(String parentWWN) { this.parentWWN = parentWWN; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public void setVersion(String version) { this.version = version; }
    public void setWWN(String wwn) { this.wwn = wwn; }
    /**
     * Returns whatever setWWN last stored, or null if it never ran.
     */
    public String getWWN() { return wwn; }
    public void setWithBlade(Boolean withBlade) { this.withBlade = withBlade; }
    /**
     * Returns the same field setElementManager writes, with no fallback value.
     */
    public String getDefaultElementManager() { return elementManager; }
}
