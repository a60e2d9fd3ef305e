/*
 * Holds one volume's plan data: numeric and string ids, name, size, state, copy role, thin
 * provisioning settings and a device volume id. All of these have setters except the volume role,
 * which only has a getter. StorageVolumeIDAllocationUtil fills the device volume id of new volumes
 * and reads state, while getLSS and getDsVolumeIDTwoDigitInt split that id into its two halves.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A storage volume of a plan: state 0 existing and kept, 1 existing, 2 to be created; role 0 or 1 primary/secondary copy.
 */
public class Planner_StorageVolume implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String idStr;
    private String name;
    /**
     * Boxed Long, so the size may be null, and code that unboxes it must check for null first.
     */
    private Long size;
    private int state;
    private int volumeRole;
    private String dsVolumeID;
    private boolean thinProvisioned;
    private int thinProvisioningType;
    private short inputRole;

    public Planner_StorageVolume(int id) {
        this.id = id;
    }

    /** The name of a volume role, for the job log. */
    public static String getVolumeRole(int role) {
        // Maps any int to a label: for example, 1 gives "secondary" and 5 gives "unknown (5)", so
        // an out-of-range role never throws.
        switch (role) {
            case 0:
                return "primary";
            case 1:
                return "secondary";
            case 2:
                return "tertiary";
            default:
                return "unknown (" + role + ")";
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVolumeRole() {
        return volumeRole;
    }

    public String getDsVolumeID() {
        return dsVolumeID;
    }

    /** The volume id on a DS8000: its first two hex digits are the logical subsystem. */
    public void setDsVolumeID(String dsVolumeID) {
        this.dsVolumeID = dsVolumeID;
    }

    public String getLSS() {
        // Returns the first two characters: for example, "1A05" gives "1A". A null id gives null,
        // but an id shorter than two characters throws.
        return dsVolumeID == null ? null : dsVolumeID.substring(0, 2);
    }

    /** The volume number in its logical subsystem (the last two hex digits of the volume id). */
    public int getDsVolumeIDTwoDigitInt() {
        // Parses everything after the first two characters as hex: for example, "1A05" gives 5 and
        // "1AFF" gives 255. A null id or non-hex text throws.
        return Integer.parseInt(dsVolumeID.substring(2), 16);
    }

    public boolean isThinProvisioned() {
        return thinProvisioned;
    }

    public void setThinProvisioned(boolean thinProvisioned) {
        this.thinProvisioned = thinProvisioned;
    }

    public int getThinProvisioningType() {
        return thinProvisioningType;
    }

    public void setThinProvisioningType(int thinProvisioningType) {
        this.thinProvisioningType = thinProvisioningType;
    }

    public void setInputRole(short inputRole) {
        this.inputRole = inputRole;
    }
}
