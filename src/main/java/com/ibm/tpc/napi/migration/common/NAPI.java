/*
 * Holds the subsystem's addresses, login user and password, trust store location and passphrase,
 * an SSH key upload record and a status. It also links a second NAPI of the same shape for a
 * device's second interface. Every field is a plain value with an unchecked getter and setter, so
 * a field stays null, zero or UNKNOWN until something sets it. toString adds the inherited name
 * and device type.
 */
package com.ibm.tpc.napi.migration.common;

import com.ibm.tpc.common.api.DeviceConnection;

/**
 * A storage subsystem and the native interface (NAPI) credentials it is to be migrated to; in the
 * console, a native interface connection and, for a device with two interfaces (IFS), the second one.
 */
public class NAPI extends DeviceConnection
{
    private static final long serialVersionUID = 1L;

    private int subsystemId;
    private String napiIP;
    private String secondaryIP;
    private String dataSourceIpAddress;
    private String userId;
    private String password;
    private String displayName;
    private String codeLevel;
    /**
     * Starts as UNKNOWN rather than null, so getStatus and toString give UNKNOWN until setStatus
     * is called.
     */
    private SSConnectionInfoStatus status = SSConnectionInfoStatus.UNKNOWN;
    private UploadSshKeysInfo sshKeysInfo;
    /**
     * The setter stores the passphrase as given, and toString leaves it out, as it does the
     * password.
     */
    private String trustStoreLocation;
    private String trustStorePassphrase;
    private int cliId;
    /**
     * toString does not include this object; the second interface's own toString prints it.
     */
    private NAPI secondaryNapi;

    public int getSubsystemId() { return subsystemId; }
    public void setSubsystemId(int subsystemId) { this.subsystemId = subsystemId; }

    public String getNapiIP() { return napiIP; }
    public void setNapiIP(String napiIP) { this.napiIP = napiIP; }

    public String getSecondaryIP() { return secondaryIP; }
    public void setSecondaryIP(String secondaryIP) { this.secondaryIP = secondaryIP; }

    public String getDataSourceIpAddress() { return dataSourceIpAddress; }
    public void setDataSourceIpAddress(String dataSourceIpAddress) { this.dataSourceIpAddress = dataSourceIpAddress; }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public String getCodeLevel() { return codeLevel; }
    public void setCodeLevel(String codeLevel) { this.codeLevel = codeLevel; }

    public SSConnectionInfoStatus getStatus() { return status; }
    public void setStatus(SSConnectionInfoStatus status) { this.status = status; }

    public UploadSshKeysInfo getSshKeysInfo() { return sshKeysInfo; }
    public void setSshKeysInfo(UploadSshKeysInfo sshKeysInfo) { this.sshKeysInfo = sshKeysInfo; }

    public String getTrustStoreLocation() { return trustStoreLocation; }
    public void setTrustStoreLocation(String trustStoreLocation) { this.trustStoreLocation = trustStoreLocation; }

    public String getTrustStorePassphrase() { return trustStorePassphrase; }
    public void setTrustStorePassphrase(String trustStorePassphrase) { this.trustStorePassphrase = trustStorePassphrase; }

    public int getCliId() { return cliId; }
    public void setCliId(int cliId) { this.cliId = cliId; }

    public NAPI getSecondaryNapi() { return secondaryNapi; }
    public void setSecondaryNapi(NAPI secondaryNapi) { this.secondaryNapi = secondaryNapi; }

    /**
     * Joins the subsystem ID, the inherited name and device type, both addresses, the user, the
     * status and the cliId into one line.
     */
    public String toString()
    {
        // the password and passphrase are left out
        return "NAPI[subsystemId=" + subsystemId + ", name=" + getName() + ", type=" + getDeviceType()
            + ", napiIP=" + napiIP + ", secondaryIP=" + secondaryIP + ", user=" + userId
            + ", status=" + status + ", cliId=" + cliId + "]";
    }
}
