package com.ibm.tpc.common.api.napi;

import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.napi.migration.common.UploadSshKeysInfo;

/**
 * A native interface (NAPI) connection of a storage subsystem: the address of its interface, the
 * user and password (or SSH key) that log on, the result of its last test and, for a device with
 * two interfaces (IFS), the second one.
 */
public class NAPI extends DeviceConnection
{
    private static final long serialVersionUID = 1L;

    private String napiIP;
    private String userId;
    private String password;
    private String trustStoreLocation;
    private String trustStorePassphrase;
    private NAPI secondaryNapi;
    private SSConnectionInfoStatus status = SSConnectionInfoStatus.UNKNOWN;
    private UploadSshKeysInfo sshKeysInfo;

    public String getNapiIP() { return napiIP; }
    public void setNapiIP(String napiIP) { this.napiIP = napiIP; }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getTrustStoreLocation() { return trustStoreLocation; }
    public void setTrustStoreLocation(String trustStoreLocation) { this.trustStoreLocation = trustStoreLocation; }

    public String getTrustStorePassphrase() { return trustStorePassphrase; }
    public void setTrustStorePassphrase(String trustStorePassphrase) { this.trustStorePassphrase = trustStorePassphrase; }

    public NAPI getSecondaryNapi() { return secondaryNapi; }
    public void setSecondaryNapi(NAPI secondaryNapi) { this.secondaryNapi = secondaryNapi; }

    /** The SSH key to put on the device server for the connection, if any. */
    public UploadSshKeysInfo getSshKeysInfo() { return sshKeysInfo; }
    public void setSshKeysInfo(UploadSshKeysInfo sshKeysInfo) { this.sshKeysInfo = sshKeysInfo; }

    public SSConnectionInfoStatus getStatus() { return status; }
    public void setStatus(SSConnectionInfoStatus status) { this.status = status; }

    public String toString()
    {
        return getDeviceType() + " " + napiIP;
    }
}
