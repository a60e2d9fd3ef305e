/*
 * Runs EPLauncherPm on two performance-collection context files in one job directory, one for an
 * SshDevice server and one for an EssniHmc server, both started on free ports. Each context names
 * its output and status files; after the run the test checks both status lines, looks for a sample
 * row in each output, and deletes the iostat files the SVC output lists.
 */
package com.ibm.tpc.ep.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;
import com.syrerio.srm.util.SRMCrypto;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.device.EssniHmc;
import standin.device.SshDevice;

/** Performance data collection for an SVC and a DS8000 context, run by EPLauncherPm. */
class EPLauncherPmTest {

    @Test
    void collectsSvcAndDs8000Statistics(@TempDir Path tmp) throws Exception {
        // The job directory is nested under log/epm/job1 inside the temporary directory, and both
        // context files are written into it.
        Path work = Files.createDirectories(tmp.resolve("log/epm/job1"));
        KeyPair key = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        key.writePrivateKey(tmp.resolve("svc_key").toString(), "secret".getBytes());
        key.writePublicKey(tmp.resolve("authorized_keys").toString(), "tpc");
        // A null credential is passed here, so this device accepts only the key registered in
        // authorized_keys.
        SshDevice svc = new SshDevice(0, tmp.resolve("authorized_keys").toString(), null, "6.4.1.3");
        EssniHmc hmc = new EssniHmc(0, "admin:passw0rd");
        // The ports returned by start() are published as ssh.port and essni.port, the properties
        // the collectors connect to; they stay set after the test.
        System.setProperty("ssh.port", String.valueOf(svc.start()));
        System.setProperty("essni.port", String.valueOf(hmc.start()));
        try {
            Files.writeString(work.resolve("svc.pm"), "ep_subjobid=11\nep_outputfile=svc.out\nep_statusfile=svc.status\nep_password="
                    + SRMCrypto.encrypt("secret") + "\n#Performance Data Collection Context\ndevice_type=4\ndevice_name=cluster1\n"
                    + "device_ip=127.0.0.1\ndevice_user=tpcuser\ndevice_key=" + tmp.resolve("svc_key").toString().replace("\\", "/") + "\n");
            Files.writeString(work.resolve("ds.pm"), "ep_subjobid=12\nep_outputfile=ds.out\nep_statusfile=ds.status\nep_password="
                    + SRMCrypto.encrypt("passw0rd") + "\n#Performance Data Collection Context\ndevice_type=3\n"
                    + "device_name=IBM.2107-75ABCD1\ndevice_ip=127.0.0.1\ndevice_user=admin\n");
            // Both context files are passed to one call, so a single run writes both status files.
            EPLauncherPm.main(new String[] {work.toString(), "svc.pm", "ds.pm"});
        } finally {
            // Both servers are stopped in finally, before the assertions, so a failed run does not
            // leave them listening.
            svc.stop();
            hmc.stop();
        }
        // The first number in the status, 2147483647, equals Integer.MAX_VALUE, the value the
        // other handler tests expect from a completed job.
        assertEquals("2147483647 -1", Files.readString(work.resolve("svc.status")).trim());
        assertEquals("2147483647 -1", Files.readString(work.resolve("ds.status")).trim());
        String svcOut = Files.readString(work.resolve("svc.out"));
        assertTrue(svcOut.startsWith("#Performance Data Collection Results"));
        assertTrue(svcOut.contains("1,node1,mdisk_count,4,4,"));
        // Each iostat_file line names a file the run wrote; Files.delete throws if one is missing,
        // so this loop also checks that they exist.
        for (String line : svcOut.split("\n")) {
            if (line.startsWith("iostat_file,"))
                Files.delete(Path.of(line.substring("iostat_file,".length()).trim()));
        }
        assertTrue(Files.readString(work.resolve("ds.out")).contains("pool,P0,fb_pool_0,2199023255552,2188285837312,1"));
    }
}
