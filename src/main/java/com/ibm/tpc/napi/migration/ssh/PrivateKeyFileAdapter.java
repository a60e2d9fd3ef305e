/*
 * Probes a key file's format, builds the matching reader and passes both key requests straight to
 * it. Formats are tried in a fixed order (PEM, then SSH2 PPK, then SSH1 PPK), and the first probe
 * that matches wins.
 */
package com.ibm.tpc.napi.migration.ssh;

import java.io.IOException;
import java.security.KeyPair;

public class PrivateKeyFileAdapter implements PrivateKeyFileReader {

    private final PrivateKeyFileReader pkReader;

    public PrivateKeyFileAdapter(String file, String passphrase) throws Exception {

        if (Pem.isPem(file)) {
            pkReader = new Pem(file, passphrase);
        } else if (Ssh2Ppk.isPpk(file)) {
            pkReader = new Ssh2Ppk(file, passphrase);
        } else if (Ssh1Ppk.isPpk(file)) {
            pkReader = new Ssh1Ppk(file, passphrase);
        } else {
            // No probe matched, so construction fails and an adapter never exists without a
            // reader.
            throw new IOException("Unsupported private key format.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public KeyPair getKeyPair() throws Exception {
        return pkReader.getKeyPair();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getOpenSSHPublicKey() throws Exception {
        return pkReader.getOpenSSHPublicKey();
    }
}
