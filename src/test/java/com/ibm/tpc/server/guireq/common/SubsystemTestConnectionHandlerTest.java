package com.ibm.tpc.server.guireq.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.ibm.net.ssh.SecureSession;
import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.common.api.napi.SSHKey;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.napi.migration.common.UploadSshKeysInfo;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

import standin.device.EssniHmc;
import standin.device.SshDevice;
import standin.device.XivXcli;

/** Connection tests of subsystems and CIM agents (subType 213) through the device server stand-in. */
class SubsystemTestConnectionHandlerTest {

    private static NAPI napi(String name, StorageSubsystemType type, String ip) {
        NAPI napi = new NAPI();
        napi.setName(name);
        napi.setDeviceType(type);
        napi.setNapiIP(ip);
        napi.setUserId("admin");
        napi.setPassword("secret");
        return napi;
    }

    @Test
    void testsEachConnectionOfTheRequest() throws Exception {
        TestServer.port();
        // Port 0 binds any free port, so the CIM agent URL built below points at a socket that is
        // listening for the whole try block.
        ServerSocket cimom = new ServerSocket(0);
        EssniHmc hmc = new EssniHmc(0, "admin:secret");
        // The old essni.port value is kept so the finally block can restore or clear it, because
        // the property is process-wide and other tests share it. hmc.start() returns the port that
        // is actually bound.
        String oldPort = System.getProperty("essni.port");
        System.setProperty("essni.port", String.valueOf(hmc.start()));
        try {
            CIMOM agent = new CIMOM("https://127.0.0.1:" + cimom.getLocalPort());
            DeviceConnection[] connections = { napi("ds8k", StorageSubsystemType.DS8K, "127.0.0.1"),
                napi("xiv", StorageSubsystemType.XIV, "127.0.0.1"), agent };
            Response r = TestServer.send((short) 5, (short) 213, connections);
            // The answer is keyed by the connection objects that were sent, so entries are told
            // apart by getName(); anything that is neither ds8k nor xiv is the agent.
            HashMap statuses = (HashMap) r.responseData;
            assertEquals(3, statuses.size());
            for (Object e : statuses.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                DeviceConnection c = (DeviceConnection) entry.getKey();
                if ("ds8k".equals(c.getName()))
                    assertEquals(SSConnectionInfoStatus.SUCCESS, entry.getValue());
                else if ("xiv".equals(c.getName()))
                    assertNotEquals(SSConnectionInfoStatus.SUCCESS, entry.getValue());
                else
                    assertTrue(((CIMOMConnectionStatus) entry.getValue()).isSuccess());
            }
        } finally {
            // Closing the socket and stopping the HMC come before the property is restored.
            // Cleanup runs even when an assertion above fails.
            cimom.close();
            hmc.stop();
            if (oldPort == null)
                System.clearProperty("essni.port");
            else
                System.setProperty("essni.port", oldPort);
        }

        // a single device that is not a NAPI is refused
        assertEquals(12, TestServer.send((short) 5, (short) 213, new CIMOM("https://127.0.0.1:1")).status);
    }

    @Test
    void svcAndIfsKeysAndXivLoginsAreTested(@TempDir Path dir) throws Exception {
        TestServer.port();
        KeyPair good = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        good.writePublicKey(dir.resolve("authorized_keys").toString(), "tpc");
        if (System.getProperty("ssh.port") == null)
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("ssh.port", String.valueOf(free.getLocalPort()));
            }
        SshDevice svc = new SshDevice(SecureSession.DEFAULT_PORT, dir.resolve("authorized_keys").toString(), null, "6.4.1.3");
        svc.start();
        XivXcli xiv = new XivXcli(7778, "admin:secret");
        xiv.start();
        try {
            KeyPair bad = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
            for (StorageSubsystemType type : new StorageSubsystemType[] { StorageSubsystemType.SVC5, StorageSubsystemType.IFS })
                for (KeyPair key : new KeyPair[] { good, bad }) {
                    ByteArrayOutputStream pem = new ByteArrayOutputStream();
                    // The private key is written encrypted with the passphrase "right", which
                    // matches the trust store passphrase set on the NAPI. That way the only
                    // difference between the two runs is whether the key is listed in
                    // authorized_keys.
                    key.writePrivateKey(pem, "right".getBytes());
                    NAPI napi = napi("svc", type, "127.0.0.1");
                    napi.setTrustStorePassphrase("right");
                    napi.setSshKeysInfo(new UploadSshKeysInfo(new SSHKey(pem.toByteArray())));
                    // This gives four cases: SVC5 and IFS, each with the good key and the bad key.
                    // Success is expected exactly when the good key is used, and the type name
                    // labels a failing assertion.
                    assertEquals(key == good, status(napi) == SSConnectionInfoStatus.SUCCESS, type.toString());
                }
            NAPI napi = napi("xiv", StorageSubsystemType.XIV, "127.0.0.1");
            assertEquals(SSConnectionInfoStatus.SUCCESS, status(napi));
            napi.setPassword("wrong");
            assertNotEquals(SSConnectionInfoStatus.SUCCESS, status(napi));
        } finally {
            svc.stop();
            xiv.stop();
        }
    }

    /**
     * The response status must be 0 even when a login fails, because a failed connection is
     * reported in the returned NAPI's status and not as a request error. The error message becomes
     * the assertion text.
     */
    private static SSConnectionInfoStatus status(NAPI napi) throws Exception {
        Response r = TestServer.send((short) 5, (short) 213, napi);
        assertEquals(0, r.status, r.errorMessage);
        return ((NAPI) r.responseData).getStatus();
    }
}
