/*
 * Checks a NAPI's SSH settings before connecting. It reads the private key location from the
 * NAPI's upload info and the trust store passphrase, then tries to load that key with
 * PrivateKeyFileAdapter.
 */
package com.ibm.tpc.napi.migration.server.connection;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.napi.migration.common.UploadSshKeysInfo;
import com.ibm.tpc.napi.migration.ssh.PrivateKeyFileAdapter;

import java.io.FileNotFoundException;

public class SVCConnectionInfoChecker {

    public static void check(NAPI napi) throws NAPIConnectionException {
        UploadSshKeysInfo sshKeysInfo = napi.getSshKeysInfo();
        // Missing upload info is a caller error and raises IllegalArgumentException, not the
        // connection exception that a bad key raises.
        if (sshKeysInfo == null) {
            throw new IllegalArgumentException(
                    "napi.getSshKeysInfo() can not be null.");
        }

        String privateKeyLocation = sshKeysInfo.getPrivateKeyLocation();
        String passphrase = napi.getTrustStorePassphrase();

        checkPrivateKey(privateKeyLocation, passphrase);
    }

    public static void checkPrivateKey(String privateKeyLocation,
            String passphrase) throws NAPIConnectionException {
        // A null location and a missing key file both produce the same NAPIConnectionException
        // with code 13.
        if (privateKeyLocation == null) {
            throw new NAPIConnectionException("Invalid private key",
                    (short) 13);
        } else {
            try {
                // The adapter is built only to prove the key loads with the passphrase; the object
                // is discarded.
                new PrivateKeyFileAdapter(privateKeyLocation, passphrase);
            } catch (FileNotFoundException e) {
                throw new NAPIConnectionException("Invalid private key",
                        (short) 13);

            } catch (Exception e) {
                // Any other load failure is handed to SVCExceptionHandler.handleOtherException.
                SVCExceptionHandler.handleOtherException(e);
            }
        }
    }

}
