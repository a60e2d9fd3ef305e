/*
 * Holds one storage subsystem's identity, management address, type code, capacities and tiers as a
 * serializable bean that the disk panels fill through setters and read through getters.
 * SubsystemDDI keeps these in its table's list, keeps one by internalId on a one-subsystem panel,
 * and builds a wizard connection from name, ipAddress and type. Nothing is computed or checked
 * here: every value is stored as given, and detectable starts true until set otherwise.
 */
package com.ibm.tpc.gui.disk.common.model;

import java.io.Serializable;

/**
 * A storage subsystem as the console's disk panels show it. Capacities are in bytes; the type is
 * the code the disk-systems table names (0 ESS, 3 DS8000, 4 SVC, 12 XIV, 15 IFS, 99 other...).
 */
public class GUIStorageSubsystem implements Serializable
{
    /**
     * Java serialization compares this value when reading an instance, and a mismatch is refused
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * SubsystemDDI compares this with its panel id to pick one subsystem out of a full answer; it
     * is 0 until set.
     */
    private int internalId;
    private String deviceId;
    private String name;
    private String userProvidedName;
    /**
     * SubsystemDDI.connectionOf uses this one address as both the cluster address and the native
     * interface address.
     */
    private String ipAddress;
    /**
     * SubsystemDDI.connectionOf maps 3, 4, 12, 14 and 15 to device types and every other value,
     * such as 0 or 99, to OTHER.
     */
    private int type;
    private String model;
    private String serialNumber;
    /**
     * Starts true, so a subsystem reads as detectable until a caller sets false.
     */
    private boolean detectable = true;
    private long usedCapacity;
    private long unusedCapacity;
    private long realConfiguredSpace;
    private long realFreeSpace;
    /**
     * Null until set; the setter keeps the caller's array, not a copy, so later changes to that
     * array show here.
     */
    private GUITieringInfo[] tieringInfo;

    public int getInternalId() { return internalId; }
    public void setInternalId(int internalId) { this.internalId = internalId; }

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getUserProvidedName() { return userProvidedName; }
    public void setUserProvidedName(String userProvidedName) { this.userProvidedName = userProvidedName; }

    /** The address of the subsystem's management interface. */
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }

    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }

    /** False when the last probe did not find the subsystem. */
    public boolean isDetectable() { return detectable; }
    public void setDetectable(boolean detectable) { this.detectable = detectable; }

    public long getUsedCapacity() { return usedCapacity; }
    public void setUsedCapacity(long usedCapacity) { this.usedCapacity = usedCapacity; }

    public long getUnusedCapacity() { return unusedCapacity; }
    public void setUnusedCapacity(long unusedCapacity) { this.unusedCapacity = unusedCapacity; }

    public long getRealConfiguredSpace() { return realConfiguredSpace; }
    public void setRealConfiguredSpace(long realConfiguredSpace) { this.realConfiguredSpace = realConfiguredSpace; }

    public long getRealFreeSpace() { return realFreeSpace; }
    public void setRealFreeSpace(long realFreeSpace) { this.realFreeSpace = realFreeSpace; }

    public GUITieringInfo[] getTieringInfo() { return tieringInfo; }
    public void setTieringInfo(GUITieringInfo[] tieringInfo) { this.tieringInfo = tieringInfo; }
}
