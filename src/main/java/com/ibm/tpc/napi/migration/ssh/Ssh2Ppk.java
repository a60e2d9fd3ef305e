/*
 * Recognizes a PuTTY key file by its first line and handles it with Pem's helpers. The constructor
 * loads and decrypts the key once, and each getter converts that stored key again.
 */
package com.ibm.tpc.napi.migration.ssh;

import java.io.IOException;
import java.security.KeyPair;

/**
 * A PuTTY (SSH-2) private key file.
 */
public class Ssh2Ppk implements PrivateKeyFileReader
{
    private final com.jcraft.jsch.KeyPair key;

    public static boolean isPpk(String file) throws IOException
    {
        String first = Pem.firstLine(file);
        return first != null && first.startsWith("PuTTY-User-Key-File-");
    }

    public Ssh2Ppk(String file, String passphrase) throws Exception
    {
        key = Pem.load(file, passphrase);
    }

    public KeyPair getKeyPair() throws Exception
    {
        return Pem.toKeyPair(key);
    }

    public String getOpenSSHPublicKey() throws Exception
    {
        return Pem.toOpenSSHPublicKey(key);
    }
}
