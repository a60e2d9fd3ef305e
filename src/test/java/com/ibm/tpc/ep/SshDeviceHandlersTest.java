/*
 * Runs the SVC, SONAS and IFS handler classes through EPLauncher against one SshDevice server that
 * lives for the whole class, then checks the output, status and sub-result files the launcher
 * writes. startDevice creates an RSA key pair, registers its public key with the device and
 * publishes the device port as the ssh.port system property. run builds a sub-job properties file
 * from the shared device values plus per-test lines, launches it and returns the status number.
 * svc sends commands straight to the device model, both to set up volumes and hosts before a job
 * and to inspect the cluster afterwards. Device state is shared, so objects one test creates stay
 * visible to later tests.
 */
package com.ibm.tpc.ep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tpc.ep.base.EPLauncher;
import com.ibm.tpc.ep.sonas.SoNASNAPIDiscovery;
import com.ibm.tpc.ep.svc.IFSNAPIProbe;
import com.ibm.tpc.ep.svc.SVC4NAPIProbe;
import com.ibm.tpc.ep.svc.SVC64NAPIProbe;
import com.ibm.tpc.ep.svc.SVCNAPIMiniprobe;
import com.ibm.tpc.ep.svc.SVCNAPIProbe;
import com.ibm.tpc.ep.svc.SVCNAPIProvisioning;
import com.ibm.tpc.ep.svc.SVCNapiEvents;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;
import com.syrerio.srm.util.SRMCrypto;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.device.SshDevice;

/** The SVC, IFS and SONAS handlers, each run by the launcher on a sub-job file against the SSH device stand-in. */
class SshDeviceHandlersTest {

    /**
     * One static temporary directory holds the key files, every sub-job file and every output, so
     * test file names must not collide.
     */
    @TempDir
    static Path dir;

    private static SshDevice device;
    /**
     * Device address, user, display name, key location and encrypted key passphrase, shared by
     * every sub-job file that run writes.
     */
    private static String device_props;

    @BeforeAll
    static void startDevice() throws Exception {
        KeyPair key = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        // The private key is written with a passphrase, and that same passphrase goes encrypted
        // into ep_password below, so the handler can open the key.
        key.writePrivateKey(dir.resolve("svc_key").toString(), "secret".getBytes());
        key.writePublicKey(dir.resolve("authorized_keys").toString(), "tpc");
        // Port 0 is passed, and the port that start() returns is the one published in ssh.port for
        // the handlers to connect to.
        device = new SshDevice(0, dir.resolve("authorized_keys").toString(), "admin:passw0rd", "6.4.1.3");
        System.setProperty("ssh.port", String.valueOf(device.start()));
        // Backslashes become forward slashes so that a Windows path is not taken as escape
        // sequences when the file is read as properties.
        device_props = "DEVICE_IP=127.0.0.1\nDEVICE_USERNAME=tpcuser\nDEVICE_DISPLAY_NAME=svc1\nDEVICE_TRUSTORE_LOCATION="
                + dir.resolve("svc_key").toString().replace("\\", "/") + "\nep_password=" + SRMCrypto.encrypt("secret") + "\n";
    }

    @AfterAll
    static void stopDevice() throws IOException {
        device.stop();
    }

    /** Runs one sub-job and returns its status file's first number. */
    private static int run(String name, String handler, String... lines) throws IOException {
        // The test's own lines come after device_props, so a test can repeat a key such as
        // DEVICE_USERNAME or ep_password; if the file is loaded as java.util.Properties, the later
        // value wins, which is what the SONAS tests rely on.
        Files.writeString(dir.resolve(name + ".properties"), "ep_handler=" + handler + "\nep_outputfile=" + name
                + ".out\nep_statusfile=" + name + ".status\nep_subresultsfile=" + name + ".results\n" + device_props
                + String.join("\n", lines) + "\n");
        new EPLauncher().launch(new String[] {dir.toString(), name + ".properties"});
        // Only the first space-separated number is returned; a status file holding "2147483647 -1"
        // gives Integer.MAX_VALUE, the value these tests expect from a job that completes.
        return Integer.parseInt(read(name + ".status").split(" ")[0]);
    }

    private static String read(String file) throws IOException {
        return Files.readString(dir.resolve(file));
    }

    private static String svc(String... args) {
        // The command goes to the device's svc model without SSH, and element 1 of the returned
        // array is taken as the command's text output.
        return (String) device.getSvc().run(Arrays.asList(args))[1];
    }

    @Test
    void probeWritesTheInventory() throws IOException {
        assertEquals(Integer.MAX_VALUE, run("probe", SVC64NAPIProbe.class.getName(), "DEVICE_TASK=probe"));
        String out = read("probe.out");
        assertTrue(out.startsWith("## svc_key_metadata,1"));
        assertTrue(out.contains("cluster_IP_address,127.0.0.1\ncluster_IP_address_6,\nmachine_type,2145"));
        assertTrue(out.contains("Properties , fcport\n# svcinfo lsportfc -delim ,  0"));
        assertTrue(out.contains("Properties , ldisk"));
        assertTrue(out.contains("Properties , storageextent\n# svcinfo lsmdisk -delim ,  -bytes  3"));
    }

    @Test
    void discoveryWritesTheClusterOnly() throws IOException {
        // A discovery task writes the cluster section only, so no io_grp data may appear.
        assertEquals(Integer.MAX_VALUE, run("discovery", SVCNAPIProbe.class.getName(), "DEVICE_TASK=discovery"));
        String out = read("discovery.out");
        assertTrue(out.contains("Properties , cluster"));
        assertFalse(out.contains("io_grp"));
    }

    @Test
    void svc4ProbeCollectsExtentsOfManagedMDisks() throws IOException {
        // A volume is created first so that managed mdisk 0 has extents for the lsmdiskextent
        // section to report.
        svc("mkvdisk", "-mdiskgrp", "0", "-iogrp", "0", "-size", "536870912", "-unit", "b", "-name", "v4vol");
        assertEquals(Integer.MAX_VALUE, run("probe4", SVC4NAPIProbe.class.getName(), "DEVICE_TASK=probe"));
        String out = read("probe4.out");
        assertTrue(out.contains("PropertyList , mdiskextent\n# svcinfo lsmdiskextent -delim ,  0"));

    }

    @Test
    void provisioningCreatesAssignsAndDeletes() throws IOException {
        // Tasks are numbered by a suffix from 1 to task_total_count; the create, host and assign
        // steps run in that order, since the assignment needs both pvol and phost to exist.
        assertEquals(Integer.MAX_VALUE, run("prov", SVCNAPIProvisioning.class.getName(), "task_total_count=3",
                "DEVICE_TASK_1=VOL_CREATE", "task_create_vdisk_name_1=pvol", "task_create_vdisk_display_name_1=svc1",
                "task_create_vdisk_size_1=1073741824", "task_create_vdisk_pool_id_1=0", "task_create_vdisk_iogrp_1=0",
                "DEVICE_TASK_2=HOST_CREATE", "task_create_host_hostname_2=phost", "task_create_host_hbawwpns_2=210000E08B054CAB",
                "task_create_host_hosttype_2=generic", "task_create_vdisk_display_name_2=svc1",
                "DEVICE_TASK_3=VOL_ASSIGN", "task_assign_host_vdisk_id_3=pvol", "task_assign_host_host_id_3=phost",
                "task_assign_host_hbawwpns_3=210000E08B054CAB", "task_create_vdisk_display_name_3=svc1"));
        // The first line of the detailed lsvdisk output is "id,N", so a line "id,5" gives the id
        // "5".
        String id = svc("lsvdisk", "-delim", ",", "pvol").split("\n")[0].split(",")[1];
        // Each sub-results line starts with the volume id and then 0 for a task that worked.
        assertTrue(read("prov.results").startsWith(id + ",0,\n"));
        assertTrue(read("prov.out").contains("Properties , storagevolume\n# svcinfo  lsvdisk  -delim ,  -bytes  " + id + "\nid," + id + "\nname,pvol"));
        assertTrue(svc("lsvdiskhostmap", "-delim", ",", id).contains("phost"));

        // Unassigning comes before deleting the host, since a host that still has a mapping is
        // refused (see hostDeleteRefusedByTheClusterGivesErrorStatus).
        assertEquals(Integer.MAX_VALUE, run("unprov", SVCNAPIProvisioning.class.getName(), "task_total_count=3",
                "DEVICE_TASK_1=VOL_UNASSIGN", "task_assign_host_vdisk_id_1=pvol", "task_assign_host_host_id_1=phost",
                "task_assign_host_hbawwpns_1=210000E08B054CAB", "task_create_vdisk_display_name_1=svc1",
                "DEVICE_TASK_2=VOL_DELETE", "task_delete_vdisk_vdisk_id_2=pvol", "task_create_vdisk_pool_id_2=0",
                "task_create_vdisk_display_name_2=svc1",
                "DEVICE_TASK_3=HOST_DELETE", "task_delete_host_hostname_3=phost", "task_create_vdisk_display_name_3=svc1"));
        assertFalse(svc("lsvdisk", "-delim", ",").contains("pvol"));
        assertFalse(svc("lshost", "-delim", ",").contains("phost"));
    }

    @Test
    void volumeDeleteGivesBackThePoolOfItsCopies() throws IOException {
        // The pool's listing is taken before the mirrored volume is made, so the output after the
        // delete can be compared against it.
        String before = svc("lsmdiskgrp", "-delim", ",", "0");
        // "0:0" puts both copies of dvol in pool 0, so the delete must hand back the space of two
        // copies before the pool listing matches again.
        svc("mkvdisk", "-mdiskgrp", "0:0", "-iogrp", "0", "-size", "3221225472", "-unit", "b", "-name", "dvol");
        assertEquals(Integer.MAX_VALUE, run("rmcopies", SVCNAPIProvisioning.class.getName(), "task_total_count=1",
                "DEVICE_TASK_1=VOL_DELETE", "task_delete_vdisk_vdisk_id_1=dvol", "task_create_vdisk_pool_id_1=0",
                "task_create_vdisk_display_name_1=svc1"));
        assertTrue(read("rmcopies.out").contains(before));
    }

    @Test
    void hostDeleteRefusedByTheClusterGivesErrorStatus() throws IOException {
        svc("mkhost", "-name", "mhost", "-hbawwpn", "210000E08B054CAD");
        svc("mkvdisk", "-mdiskgrp", "0", "-iogrp", "0", "-size", "536870912", "-unit", "b", "-name", "hvol");
        // Mapping hvol to mhost is what makes the cluster refuse to delete the host.
        svc("mkvdiskhostmap", "-host", "mhost", "hvol");
        assertEquals(-1, run("rmhost", SVCNAPIProvisioning.class.getName(), "task_total_count=1",
                "DEVICE_TASK_1=HOST_DELETE", "task_delete_host_hostname_1=mhost", "task_create_vdisk_display_name_1=svc1"));
        // The refused host remains on the device, together with hvol, for any later test.
        assertTrue(svc("lshost", "-delim", ",").contains("mhost"));
    }

    @Test
    void provisioningAddsMDiskAndVDiskCopy() throws IOException {
        svc("mkvdisk", "-mdiskgrp", "0", "-iogrp", "0", "-size", "536870912", "-unit", "b", "-name", "cvol");
        // Task 1 moves mdisk 3 into group 1 before task 2 places cvol's second copy in pool 1.
        assertEquals(Integer.MAX_VALUE, run("copy", SVCNAPIProvisioning.class.getName(), "task_total_count=2",
                "DEVICE_TASK_1=ADD_MDISK_TO_MDISKGROUP", "task_add_mdisk_mdiskgroup_id_1=1", "task_add_mdisk_mdisk_id_list_1=3",
                "task_create_vdisk_display_name_1=svc1",
                "DEVICE_TASK_2=VDISK_ADD_COPY", "task_delete_vdisk_vdisk_id_2=cvol", "task_create_vdisk_name_2=cvol",
                "task_create_vdisk_pool_id_2=0", "task_create_vdisk_iogrp_2=0", "task_create_vdisk_copies_2=2",
                "task_create_vdisk_copy_pool_ids_2=1", "task_create_vdisk_display_name_2=svc1"));
        assertTrue(svc("lsmdisk", "-delim", ",", "3").contains("mdisk_grp_id,1"));
        assertTrue(svc("lsvdisk", "-delim", ",", "cvol").contains("copy_count,2"));
    }

    @Test
    void failedCommandGivesErrorStatusAndFailedSubResult() throws IOException {
        assertEquals(-1, run("fail", SVCNAPIProvisioning.class.getName(), "task_total_count=1",
                "DEVICE_TASK_1=VOL_DELETE", "task_delete_vdisk_vdisk_id_1=novol", "task_create_vdisk_pool_id_1=0",
                "task_create_vdisk_display_name_1=svc1"));
        // Carriage returns are removed so the comparison holds whatever line ending the writer
        // used; the failed volume gets -1 in its sub-result.
        assertEquals("novol,-1,\n", read("fail.results").replace("\r", ""));
    }

    @Test
    void failedCommandMarksTheLaterCreateWithoutDisplayNameFailed() throws IOException {
        // Task 1 fails on a volume that does not exist, and task 2 has no display name.
        assertEquals(-1, run("failfirst", SVCNAPIProvisioning.class.getName(), "task_total_count=2",
                "DEVICE_TASK_1=VOL_DELETE", "task_delete_vdisk_vdisk_id_1=novol", "task_create_vdisk_pool_id_1=0",
                "task_create_vdisk_display_name_1=svc1",
                "DEVICE_TASK_2=VOL_CREATE", "task_create_vdisk_name_2=nvol", "task_create_vdisk_size_2=1073741824",
                "task_create_vdisk_pool_id_2=0", "task_create_vdisk_iogrp_2=0"));
        // The sub-results hold one line per task in task order, and the create after the failure
        // is also given -1.
        assertEquals("novol,-1,\nnvol,-1,\n", read("failfirst.results").replace("\r", ""));
    }

    @Test
    void miniprobeRefreshesOneVolumeAndOnePool() throws IOException {
        svc("mkvdisk", "-mdiskgrp", "0", "-iogrp", "0", "-size", "536870912", "-unit", "b", "-name", "mvol");
        // Task 1 refreshes volume mvol and task 2 refreshes pool 0; the cluster section is written
        // as well.
        assertEquals(Integer.MAX_VALUE, run("mini", SVCNAPIMiniprobe.class.getName(), "DEVICE_IDENTIFIER=0000020060C14FEA",
                "task_total_count=2", "DEVICE_TASK_1=VOL_MINIPROBE", "entity_id_1=mvol",
                "DEVICE_TASK_2=POOL_EXTENDED_MINIPROBE", "entity_id_2=0"));
        String out = read("mini.out");
        assertTrue(out.contains("Properties , cluster"));
        assertTrue(out.contains("Properties , storagevolume"));
        assertTrue(out.contains("name,mvol"));
        assertTrue(out.contains("Properties , storageextent\n# svcinfo lsmdisk -delim ,  -bytes  0"));
    }

    @Test
    void eventsZipTheErrorLog() throws IOException {
        // The rmvdisk call leaves an entry naming evvol that the test later finds in the catErrlog
        // entry of the zip.
        svc("rmvdisk", "evvol");
        assertEquals(Integer.MAX_VALUE, run("events", SVCNapiEvents.class.getName(), "last_poll_time=-1", "poll_interval=600000"));
        // The output file gives the zip's name, built from the device address, followed by a
        // last_poll_time line.
        assertTrue(read("events.out").startsWith("zip_output_filename,127.0.0.1_errlog.zip\nlast_poll_time,"));
        // The zip is written into the job directory, next to the output file.
        try (ZipFile zip = new ZipFile(new File(dir.toFile(), "127.0.0.1_errlog.zip"))) {
            assertTrue(new String(zip.getInputStream(zip.getEntry("catErrlog")).readAllBytes()).contains("\nevvol,rmvdisk,"));
        }
    }

    @Test
    void unknownHandlerGetsErrorStatus() throws IOException {
        // A handler class that cannot be found still yields a status file, holding -1.
        assertEquals(-1, run("nohandler", "com.ibm.tpc.ep.NoSuchHandler", "DEVICE_TASK=probe"));
    }

    @Test
    void unreachableClusterGivesConnectionStatus() throws IOException {
        String port = System.getProperty("ssh.port");
        // Port 1 makes the connection fail; the real port is put back in finally because every
        // later test reads ssh.port.
        System.setProperty("ssh.port", "1");
        try {
            assertEquals(-100, run("noconn", SVCNAPIProbe.class.getName(), "DEVICE_TASK=probe"));
        } finally {
            System.setProperty("ssh.port", port);
        }
    }

    @Test
    void sonasProbeWritesTheClusterResources() throws Exception {
        // The SONAS handler signs on with a user and password, repeated after the shared SVC key
        // values, rather than the SVC key.
        assertEquals(Integer.MAX_VALUE, run("sonas", SoNASNAPIDiscovery.class.getName(), "DEVICE_TASK=probe",
                "DEVICE_USERNAME=admin", "ep_password=" + SRMCrypto.encrypt("passw0rd")));
        String out = read("sonas.out");
        assertTrue(out.startsWith("## sonas_key_metadata,1"));
        assertTrue(out.contains("Properties , gpfscluster\n# lscluster -Y \nCluster id,12402779238924957906\nName,sonas1"));
        assertTrue(out.contains("domain,STORAGE.EXAMPLE"));
        assertTrue(out.contains("Hostname,mgmt001st001\nIP,127.0.0.1"));
        assertTrue(out.contains("Properties , fileset"));
    }

    @Test
    void sonasDiscoveryWritesTheSubsystemAndClusters() throws Exception {
        assertEquals(Integer.MAX_VALUE, run("sonasdisc", SoNASNAPIDiscovery.class.getName(), "DEVICE_TASK=discovery",
                "DEVICE_USERNAME=admin", "ep_password=" + SRMCrypto.encrypt("passw0rd")));
        String out = read("sonasdisc.out");
        assertTrue(out.contains("Properties , storagesubsystem\n# sonasinfo\n"));
        assertTrue(out.contains("device_ip,127.0.0.1"));
        assertTrue(out.contains("Properties , gpfscluster"));
    }

    @Test
    void sonasCapacityProbeSumsTheDisks() throws Exception {
        assertEquals(Integer.MAX_VALUE, run("capacity", SoNASNAPIDiscovery.class.getName(), "DEVICE_TASK=capacity_probe",
                "FILESYSTEM_LIST=sonas1:gpfs0", "DEVICE_USERNAME=admin", "ep_password=" + SRMCrypto.encrypt("passw0rd")));
        assertTrue(read("capacity.out").contains("device_name,sonas1:gpfs0\ncapacity,1073741824000\nfree_space,646392578048"));
        // With FILESYSTEM_LIST missing, the job ends with -101 and writes message HWNEP0113E to
        // msg.log, where the assertion below looks for it.
        assertEquals(-101, run("nolist", SoNASNAPIDiscovery.class.getName(), "DEVICE_TASK=capacity_probe",
                "DEVICE_USERNAME=admin", "ep_password=" + SRMCrypto.encrypt("passw0rd")));
        assertTrue(read("msg.log").contains("HWNEP0113E A value the job needs is missing: the device address, the file system list"));
    }

    @Test
    void sonasCapacityProbeSkipsAnUnknownFileSystem() throws Exception {
        // An unknown file system in the list is skipped, and the job still completes with the
        // capacity of the known one.
        assertEquals(Integer.MAX_VALUE, run("capgone", SoNASNAPIDiscovery.class.getName(), "DEVICE_TASK=capacity_probe",
                "FILESYSTEM_LIST=sonas1:gone,sonas1:gpfs0", "DEVICE_USERNAME=admin", "ep_password=" + SRMCrypto.encrypt("passw0rd")));
        assertTrue(read("capgone.out").contains("device_name,sonas1:gpfs0\ncapacity,1073741824000"));
    }

    @Test
    void sonasWrongPasswordGivesConnectionStatus() throws Exception {
        // A wrong password is reported with the same -100 connection status as an unreachable
        // cluster.
        assertEquals(-100, run("sonasauth", SoNASNAPIDiscovery.class.getName(), "DEVICE_TASK=discovery",
                "DEVICE_USERNAME=admin", "ep_password=" + SRMCrypto.encrypt("wrong")));
    }

    @Test
    void ifsProbeWritesSvcAndSonasParts() throws Exception {
        // The IFS probe takes its SONAS address, user and password from separate DEVICE_SONAS_ and
        // ep_SONAS_ keys, and writes both an SVC part and a SONAS part.
        assertEquals(Integer.MAX_VALUE, run("ifs", IFSNAPIProbe.class.getName(), "DEVICE_TASK=probe", "DEVICE_SONAS_IP=127.0.0.1",
                "DEVICE_SONAS_USERNAME=admin", "ep_SONAS_PASSWORD=" + SRMCrypto.encrypt("passw0rd")));
        String out = read("ifs.out");
        assertTrue(out.contains("## device_type,DSRA_SVC"));
        assertTrue(out.contains("## device_type,SONAS"));
        assertTrue(out.contains("IsIFSDevice,true"));
        assertTrue(out.contains("Properties , gpfsnode"));
    }
}
