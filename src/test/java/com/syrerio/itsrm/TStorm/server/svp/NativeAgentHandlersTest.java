/*
 * Exercises the native-agent request handlers of group 5 (codes 161, 162 and 163) through
 * TestServer, and NativeAgentHostValidator directly. An AgentDaemon on a daemon thread stands in
 * for the agent; its listener port and the temp install directory are written into T_AGENT, so the
 * server contacts it there. For validation, WindowsHost replaces the remote connection with fixed
 * answers, so each status code follows from those answers alone.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.tpc.sra.agent.AgentDaemon;
import com.ibm.tpc.sra.client.NAOSInfo;
import com.syrerio.itsrm.TStorm.common.NativeComputer;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.SRAClient;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

class NativeAgentHandlersTest {

    @TempDir
    Path agentHome;

    /** The service script runs on the agent (daemon stand-in) and its archive is fetched to the server. */
    @Test
    void runServiceScript() throws Exception {
        // The port value is discarded; the call is made for its effect before the database is
        // used.
        TestServer.port();
        // Built with 0; getPort() later gives the port actually used, and that port goes into the
        // T_AGENT row.
        AgentDaemon daemon = new AgentDaemon(0);
        Thread t = new Thread(daemon);
        // A daemon thread, so it cannot keep the JVM alive if stop is not reached.
        t.setDaemon(true);
        t.start();
        try {
            File serviceDir = agentHome.resolve("agent/service").toFile();
            serviceDir.mkdirs();
            // The script changes into its own directory, so the archive is written next to it in
            // agent/service.
            Files.writeString(new File(serviceDir, "service.sh").toPath(),
                "cd \"$(dirname \"$0\")\" && echo collected > TPCServiceInfo.zip\n");
            TestServer.execute("INSERT INTO T_AGENT (COMPUTER_ID, HOST_ADDRESS, LISTENER_PORT, OS_TYPE, COMM_TYPE, INSTALL_LOCATION)"
                + " VALUES (911, 'localhost', " + daemon.getPort() + ", 1, 1, '" + agentHome + "')");

            // Code 163 of group 5 with computer ID 911 boxed as an Integer.
            Response r = TestServer.send((short) 5, (short) 163, Integer.valueOf(911));
            assertEquals(0, r.status, r.errorMessage);
            // The archive is expected on the server under log/SRATraces/ followed by the agent
            // host name.
            File fetched = new File(Server.gethomeDirectory(), "log/SRATraces/localhost/TPCServiceInfo.zip");
            assertEquals("collected\n", Files.readString(fetched.toPath()));
            // The reply text must hold the fetched path from its "log" part onward.
            assertTrue(((String) r.responseData).contains(fetched.getPath().substring(fetched.getPath().indexOf("log"))));

            // a failing script: no archive, NAD0164E
            Files.writeString(new File(serviceDir, "service.sh").toPath(), "exit 3\n");
            // The script now exits with 3, so status 12 and NAD0164E are expected.
            r = TestServer.send((short) 5, (short) 163, Integer.valueOf(911));
            assertEquals(12, r.status);
            assertTrue(r.errorMessage.contains("NAD0164E"));

            // no agent of the computer
            assertEquals(12, TestServer.send((short) 5, (short) 163, Integer.valueOf(999)).status);
        } finally {
            daemon.stop();
        }
    }

    /** A masked password keeps the stored one; a computer with no remote-access agent is left out and reported. */
    @Test
    void updateAgentLogin() throws Exception {
        TestServer.port();
        // The stored row has login root and password secret, and COMM_TYPE 8 matches the computer
        // sent below.
        TestServer.execute("INSERT INTO T_AGENT (COMPUTER_ID, HOST_ADDRESS, COMM_TYPE, INSTALL_LOCATION, LOGIN_ID, PASSWORD)"
            + " VALUES (912, 'hostA', 8, '/opt/tpc', 'root', 'secret')");
        ArrayList<NativeComputer> ncs = new ArrayList<NativeComputer>();
        // The name is upper case while the stored host is hostA, and the test expects the row to
        // be updated anyway. The masked password "********" must leave the stored password
        // unchanged.
        ncs.add(new NativeComputer("HOSTA", "/opt/tpc", (short) 8, 0, "admin", "********"));
        NameList nl = new NameList();
        // The payload is a list of a NameList wrapping the computers, followed by a StringBuffer.
        nl.obj = ncs;
        ArrayList<Object> data = new ArrayList<Object>();
        data.add(nl);
        data.add(new StringBuffer());

        Response r = TestServer.send((short) 5, (short) 162, data);
        assertEquals(0, r.status, r.errorMessage);
        // FALSE here means no computer was left out; after hostB, which has no T_AGENT row, is
        // added, the answer turns TRUE.
        assertEquals(Boolean.FALSE, r.responseData);
        assertEquals("admin", TestServer.query("SELECT LOGIN_ID FROM T_AGENT WHERE COMPUTER_ID = 912"));
        assertEquals("secret", TestServer.query("SELECT PASSWORD FROM T_AGENT WHERE COMPUTER_ID = 912"));

        ncs.add(new NativeComputer("hostB", "/opt/tpc", (short) 8, 0, "admin", "pw"));
        assertEquals(Boolean.TRUE, TestServer.send((short) 5, (short) 162, data).responseData);

        // A bare String instead of the list answers status 12.
        assertEquals(12, TestServer.send((short) 5, (short) 162, "hostA").status);
    }

    /** A host that cannot be reached is sent back with the connection's error as its status. */
    @Test
    void validateHost() throws Exception {
        // Names under the reserved .invalid domain never resolve, so the connection to port 9510
        // must fail.
        NativeComputer nc = new NativeComputer("nohost.invalid", "/opt/tpc", (short) 8, 9510, "root", "pw");
        Response r = TestServer.send((short) 5, (short) 161, new NativeComputer[] { nc });
        assertEquals(0, r.status, r.errorMessage);
        NativeComputer checked = ((NativeComputer[]) r.responseData)[0];
        // The error is carried in the returned computer's status type, while the response itself
        // keeps status 0.
        assertNotEquals(0, checked.getStatusType());
    }

    /**
     * A connected Windows computer with program folder C:\Programs and room to install, without tivguid
     * or redistributable dll, neither of which installs.
     */
    private static class WindowsHost extends SRAClient {
        /**
         * Reported as Windows by getNAOsInfo, set in the constructor.
         */
        private final NAOSInfo os = new NAOSInfo();

        WindowsHost(NativeComputer nc) {
            // Uses the default timeout and communication type 8, the same type given to the
            // NativeComputer objects.
            super(nc, SRAClient.DEFAULT_TIMEOUT, (short) 8);
            os.setWindows(true);
        }

        public boolean isConnected() { return true; }
        public NAOSInfo getNAOsInfo() { return os; }
        public char getSeparator() { return '\\'; }
        public String getWindowsProgramDir() { return "C:\\Programs"; }
        public boolean isWritatble(String dirName) { return true; }
        /**
         * 1L << 30 is 1073741824 bytes of free space.
         */
        public long getFreeSpace(String directory) { return 1L << 30; }
        /**
         * Null reports that tivguid is not present, so the validator goes on to install it, and
         * installGuid fails.
         */
        public String getTivguidLocation() { return null; }
        public boolean putZIPFile(String zipFile, String location) { return true; }
        public boolean createDir(String directory) { return true; }
        public boolean deleteDir(String directory) { return true; }
        public boolean installGuid(String guidPackage, String logFile) { return false; }
        /**
         * The redistributable is reported absent and installDll fails, which drives the 121
         * status.
         */
        public boolean isTivReDistInstalled() { return false; }
        public boolean installDll(String dllPackage, String logFile) { return false; }
    }

    /** A reinstall without install location is checked against the default one, where the agent is. */
    @Test
    void validateReinstallAtDefaultLocation() throws Exception {
        TestServer.port();
        // The SQL text holds C:\Programs, because the Java literal escapes the backslash.
        TestServer.execute("INSERT INTO T_AGENT (COMPUTER_ID, HOST_ADDRESS, OS_TYPE, COMM_TYPE, INSTALL_LOCATION)"
            + " VALUES (916, '192.0.2.16', 2, 8, 'C:\\Programs')");
        // An empty install location combined with the reinstall flag, so the location must come
        // from the stored agent row.
        NativeComputer nc = new NativeComputer("192.0.2.16", "", (short) 8, 9510, "admin", "pw");
        nc.setReinstall(true);
        new NativeAgentHostValidator().validateHost(new WindowsHost(nc), nc);
        // 104 is expected, and the empty location is filled with C:\Programs from that row.
        assertEquals(104, nc.getStatusType(), nc.getStatusMsg());
        assertEquals("C:\\Programs", nc.getInstallLocation());
    }

    /** A tivguid or redistributable dll that fails to install leaves the computer with an error status. */
    @Test
    void validatePrerequisiteInstallFailure() throws Exception {
        TestServer.port();
        NativeComputer nc = new NativeComputer("192.0.2.21", "C:\\Programs", (short) 8, 9510, "admin", "pw");
        new NativeAgentHostValidator().validateGuid(new WindowsHost(nc), nc);
        assertEquals(101, nc.getStatusType(), nc.getStatusMsg());

        // Resets the status so the 121 below comes from validateReDistDll alone and not from the
        // earlier 101.
        nc.setStatusType((short) 0);
        new NativeAgentHostValidator().validateReDistDll(new WindowsHost(nc), nc);
        assertEquals(121, nc.getStatusType(), nc.getStatusMsg());
    }
}
