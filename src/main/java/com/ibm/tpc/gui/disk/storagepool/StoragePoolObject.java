/*
 * Collects one storage pool's attributes through one setter per field, and gives back only the
 * pool id, the subsystem id and the name through getters. Boxed fields stay null until set, so a
 * reader can tell a missing value from zero, while isVirtual and isHybrid are primitives and read
 * false when never set. No setter checks or converts its value, so units and agreement between
 * values, such as free against total space, rest on the caller.
 */
package com.ibm.tpc.gui.disk.storagepool;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A storage pool as the disk panels show it: space (bytes), disks, volumes, RAID level, status,
 * tiering and backend attributes.
 */
public class StoragePoolObject implements Serializable {

    /**
     * Java serialization compares this on read; a mismatch makes reading an instance fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until setNumOfDisks is called; no getter reads it here.
     */
    private Integer numOfDisks;
    private String poolId;
    private String subsystemId;
    private String name;
    private Long totalPoolSpaceGB;
    private Long configRealSpaceGB;
    private Long availableSpaceGB;
    /**
     * The field and its setter keep this spelling; renaming the field changes the serialized form,
     * and renaming the setter breaks every caller of setAvialableRealSpaceGB.
     */
    private Long avialableRealSpaceGB;
    private String RAIDLevel;
    /**
     * A Boolean, so it has three states: null when never set, then true or false.
     */
    private Boolean isPrimordial;
    private Integer numOfVolumes;
    private Integer operationalStatus;
    private Boolean isEncryptable;
    private Boolean isEncrypted;
    /**
     * An Integer rather than a Boolean, so callers pass a number; null until set.
     */
    private Integer isSolidState;
    private String easyTier;
    private String easyTierStatus;
    /**
     * This and the three tier strings after it are set separately, and nothing here ties their
     * contents to one another.
     */
    private String tiers;
    private String tierDiskCounts;
    private String tierCapacities;
    private String tierFreeCapacities;
    private Integer backendType;
    private Integer backendRAIDType;
    private Integer backendDiskType;
    private Integer backendDiskCount;
    private Integer backendTheoIOCapabilities;
    /**
     * Primitive, so false both when set false and when never set.
     */
    private boolean isVirtual;
    private boolean isHybrid;
    /**
     * A raw Hashtable, so neither key nor value type is checked; the setter keeps the caller's
     * table, not a copy.
     */
    private Hashtable tieringInfo;

    public void setNumOfDisks(Integer numOfDisks) {
        this.numOfDisks = numOfDisks;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public String getPoolId() {
        return poolId;
    }

    public void setSubsystemId(String subsystemId) {
        this.subsystemId = subsystemId;
    }

    public String getSubsystemId() {
        return subsystemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTotalPoolSpaceGB(Long totalPoolSpaceGB) {
        this.totalPoolSpaceGB = totalPoolSpaceGB;
    }

    public void setConfigRealSpaceGB(Long configRealSpaceGB) {
        this.configRealSpaceGB = configRealSpaceGB;
    }

    public void setAvailableSpaceGB(Long availableSpaceGB) {
        this.availableSpaceGB = availableSpaceGB;
    }

    public void setAvialableRealSpaceGB(Long avialableRealSpaceGB) {
        this.avialableRealSpaceGB = avialableRealSpaceGB;
    }

    public void setRAIDLevel(String RAIDLevel) {
        this.RAIDLevel = RAIDLevel;
    }

    public void setIsPrimordial(Boolean isPrimordial) {
        this.isPrimordial = isPrimordial;
    }

    public void setNumOfVolumes(Integer numOfVolumes) {
        this.numOfVolumes = numOfVolumes;
    }

    public void setOperationalStatus(Integer operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    public void setIsEncryptable(Boolean isEncryptable) {
        this.isEncryptable = isEncryptable;
    }

    public void setIsEncrypted(Boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public void setIsSolidState(Integer isSolidState) {
        this.isSolidState = isSolidState;
    }

    public void setEasyTier(String easyTier) {
        this.easyTier = easyTier;
    }

    public void setEasyTierStatus(String easyTierStatus) {
        this.easyTierStatus = easyTierStatus;
    }

    public void setTiers(String tiers) {
        this.tiers = tiers;
    }

    public void setTierDiskCounts(String tierDiskCounts) {
        this.tierDiskCounts = tierDiskCounts;
    }

    public void setTierCapacities(String tierCapacities) {
        this.tierCapacities = tierCapacities;
    }

    public void setTierFreeCapacities(String tierFreeCapacities) {
        this.tierFreeCapacities = tierFreeCapacities;
    }

    public void setBackendType(Integer backendType) {
        this.backendType = backendType;
    }

    public void setBackendRAIDType(Integer backendRAIDType) {
        this.backendRAIDType = backendRAIDType;
    }

    public void setBackendDiskType(Integer backendDiskType) {
        this.backendDiskType = backendDiskType;
    }

    public void setBackendDiskCount(Integer backendDiskCount) {
        this.backendDiskCount = backendDiskCount;
    }

    public void setBackendTheoIOCapabilities(Integer backendTheoIOCapabilities) {
        this.backendTheoIOCapabilities = backendTheoIOCapabilities;
    }

    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setIsHybrid(boolean isHybrid) {
        this.isHybrid = isHybrid;
    }

    public void setTieringInfo(Hashtable tieringInfo) {
        this.tieringInfo = tieringInfo;
    }
}
