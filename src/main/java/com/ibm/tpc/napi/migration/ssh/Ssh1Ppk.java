package com.ibm.tpc.napi.migration.ssh;

import java.io.IOException;
import java.security.KeyPair;

/**
 * An SSH-1 private key file. Such keys can no longer be used with an SSH-2 server, so the file is
 * recognized and refused.
 */
public class Ssh1Ppk implements PrivateKeyFileReader
{
    public static boolean isPpk(String file) throws IOException
    {
        String first = Pem.firstLine(file);
        return first != null && first.startsWith("SSH PRIVATE KEY FILE FORMAT 1.1");
    }

    public Ssh1Ppk(String file, String passphrase) throws Exception
    {
        throw new IOException("Unsupported private key format: SSH-1 key " + file);
    }

    public KeyPair getKeyPair() throws Exception
    {
        throw new IOException("Unsupported private key format");
    }

    public String getOpenSSHPublicKey() throws Exception
    {
        throw new IOException("Unsupported public key format");
    }
}
