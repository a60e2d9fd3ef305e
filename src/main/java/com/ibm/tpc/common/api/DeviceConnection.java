/*
 * Base record shared by every kind of device connection, holding the device's name, cluster
 * address, subsystem type and credential status as mutable properties that subclasses extend with
 * their own fields.
 */
package com.ibm.tpc.common.api;

import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.SubsystemCredentialStatus;

import java.io.Serializable;

/**
 * How the device server reaches a device: its address, type, name and whether its credentials
 * are in place. A native interface (NAPI) and a CIM agent (CIMOM) are the two kinds.
 */
public abstract class DeviceConnection implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String clusterIpAddress;
    /**
     * Starts as UNKNOWN rather than null, so a fresh connection reports an unknown type until
     * setDeviceType is called; passing null to the setter still stores null.
     */
    private StorageSubsystemType deviceType = StorageSubsystemType.UNKNOWN;
    /**
     * Likewise starts as UNKNOWN until a credential status is set.
     */
    private SubsystemCredentialStatus credentialStatus = SubsystemCredentialStatus.UNKNOWN;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getClusterIpAddress() { return clusterIpAddress; }
    public void setClusterIpAddress(String clusterIpAddress) { this.clusterIpAddress = clusterIpAddress; }

    public StorageSubsystemType getDeviceType() { return deviceType; }
    public void setDeviceType(StorageSubsystemType deviceType) { this.deviceType = deviceType; }

    public SubsystemCredentialStatus getCredentialStatus() { return credentialStatus; }
    public void setCredentialStatus(SubsystemCredentialStatus credentialStatus) { this.credentialStatus = credentialStatus; }
}
