/*
 * Contract for sources that give a key pair and its OpenSSH public key.
 */
package com.ibm.tpc.napi.migration.ssh;

import java.security.KeyPair;

public interface PrivateKeyFileReader {

    public KeyPair getKeyPair() throws Exception;

    public String getOpenSSHPublicKey() throws Exception;
}
