package com.ibm.tpc.common.api.napi;

import java.io.Serializable;

/**
 * The private SSH key that a connection uses and that is to be put on the device server first;
 * once there, its location on the device server.
 */
public class UploadSshKeysInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final SSHKey privateKey;
    private String privateKeyLocation;

    public UploadSshKeysInfo(SSHKey privateKey) {
        this.privateKey = privateKey;
    }

    public SSHKey getPrivateKey() {
        return privateKey;
    }

    public boolean isNeedPrivateKeyUpload() {
        return privateKey != null && privateKeyLocation == null;
    }

    public void setPrivateKeyLocation(String location) {
        privateKeyLocation = location;
    }
}
