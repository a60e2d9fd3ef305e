/*
 * Checks the return codes that testers from NapiConnectionTesterFactory raise for each device
 * type, using loopback addresses only. napi builds a NAPI with fixed credentials and empty SSH key
 * info. rc runs the tester, expects a NAPIConnectionException and returns its code. A local HMC
 * server covers the case that needs a listener, and a generated RSA key file covers the key cases.
 */
package com.ibm.tpc.napi.migration.server.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.UploadSshKeysInfo;
import com.ibm.tpc.napi.migration.ssh.PrivateKeyFileAdapter;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.device.EssniHmc;

/** Connection tests through NapiConnectionTesterFactory, against loopback only. */
class ConnectionTestersTest {

    static NAPI napi(StorageSubsystemType type, String ip) {
        NAPI napi = new NAPI();
        napi.setDeviceType(type);
        napi.setNapiIP(ip);
        napi.setUserId("tpcuser");
        napi.setPassword("pw");
        napi.setSshKeysInfo(new UploadSshKeysInfo());
        return napi;
    }

    /**
     * Fails the test if test() returns normally, so each use expects a connection failure.
     */
    static short rc(NAPI napi) {
        return assertThrows(NAPIConnectionException.class,
                () -> NapiConnectionTesterFactory.createTester(napi).test()).getRc();
    }

    @Test
    void ds8kAnswersOnlyWhileItsHmcListens() throws Exception {
        NAPI ds8k = napi(StorageSubsystemType.DS8K, "127.0.0.1");
        // The local HMC accepts the user and password that napi sets. The tester finds it through
        // the essni.port property, and that property stays set for the rest of the JVM.
        EssniHmc hmc = new EssniHmc(0, "tpcuser:pw");
        System.setProperty("essni.port", "" + hmc.start());
        // While the HMC runs, test returns normally; after stop the same NAPI fails with code 10.
        NapiConnectionTesterFactory.createTester(ds8k).test();
        hmc.stop();
        assertEquals(10, rc(ds8k)); // ESSNINOTAVAILABLE
    }

    @Test
    void xivWithoutXcliServerFailsToConnect() {
        // nothing listens on 127.0.0.1:7778
        assertEquals(4, rc(napi(StorageSubsystemType.XIV, "127.0.0.1"))); // CONNFAILED
    }

    @Test
    void svcReadsItsKeyBeforeConnecting(@TempDir File dir) throws Exception {
        // A fresh 2048-bit RSA key is written encrypted with a known passphrase, so the failing
        // cases below differ only in passphrase or path.
        KeyPair key = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        String file = new File(dir, "tpc_svc.pem").getPath();
        key.writePrivateKey(file, "right".getBytes());

        // Reading the key directly first proves the file is valid, so the later failures come from
        // the passphrase or the path alone.
        PrivateKeyFileAdapter reader = new PrivateKeyFileAdapter(file, "right");
        assertTrue(reader.getOpenSSHPublicKey().startsWith("ssh-rsa AAAA"));
        assertEquals("RSA", reader.getKeyPair().getPrivate().getAlgorithm());

        NAPI svc = napi(StorageSubsystemType.SVC5, "127.0.0.1");
        svc.setTrustStoreLocation(file);
        svc.setTrustStorePassphrase("wrong");
        // No listener is needed for these codes, because each failure happens while the key is
        // read: a wrong passphrase gives 7, a null one 8, and a missing file 13.
        assertEquals(7, rc(svc)); // WRONGPASSPHRASE
        svc.setTrustStorePassphrase(null);
        assertEquals(8, rc(svc)); // MISSINGPASSPHRASE
        svc.setTrustStoreLocation(new File(dir, "none.pem").getPath());
        assertEquals(13, rc(svc)); // INVALID_PRIVATE_KEY_LOCATION
    }
}
