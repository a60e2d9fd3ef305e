/*
 * Drives the ApiMain console client with scripted keystrokes against the TestServer database and
 * checks the text it prints. The first test seeds a host, two file systems and one logical volume
 * over SQL, swaps System.in and System.out for in-memory streams around a direct call to main,
 * then inspects the captured menu. The second test runs ApiMain in a child JVM fed through a pipe,
 * to show that a run whose input stops at the main menu still signs on and then ends by itself.
 */
package com.ibm.totalstorage.storageclient.data.api.driver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.server.TestServer;

class ApiMainTest {

    @Test
    void logicalVolumeMenuLeavesOutFileSystemsOnNoLogicalVolume() throws Exception {
        int port = TestServer.port();
        // Every seeded row uses id 7304 for the host; file system 7305 (/home) carries the logical
        // volume homelv and 7304 (/nfs) carries none, which is the case the menu check below
        // depends on.
        TestServer.execute("INSERT INTO T_RES_HOST (COMPUTER_ID, HOST_NAME, OS_TYPE) VALUES (7304, '0apihost', 1)",
            "INSERT INTO T_RES_FILESYSTEM (FILESYSTEM_ID, COMPUTER_ID, MOUNT_POINT, CAPACITY) VALUES (7304, 7304, '/nfs', 1048576),"
                + " (7305, 7304, '/home', 1048576)",
            "INSERT INTO T_API_LOGICAL_VOLUME (COMPUTER_ID, NAME, VOLGROUP_NAME, CAPACITY, FILESYSTEM_ID) VALUES (7304, 'homelv', 'vg0', 1048576, 7305)");
        // The count of named hosts decides one menu choice in the key script, so the script
        // follows whatever rows the table already holds; with 3 named hosts the token typed is 4.
        int hosts = Integer.parseInt(TestServer.query("SELECT COUNT(*) FROM T_RES_HOST WHERE HOST_NAME IS NOT NULL"));
        // sign on, LV information of the first host, not expanded, then back out and exit
        String keys = "0 localhost " + port + " admin admin s 4 1 2 2 " + (hosts + 1) + " 6 2 ";
        // Both streams are saved first so the finally block can put them back even if main throws,
        // and later tests still get the real console.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(keys.getBytes()));
        // Autoflush makes every println reach buf, so nothing stays buffered when buf is read.
        System.setOut(new PrintStream(buf, true));
        try {
            ApiMain.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = buf.toString();
        // homelv must be item 1 and the return entry must come straight after it, which proves
        // /nfs was not listed; the whole output is the failure message.
        assertTrue(text.contains("1: homelv\n2: Return to previous menu."), text);
    }

    @Test
    void signsOnByAddressAndEndsWithTheInput() throws Exception {
        // the server given as an address, and the input ends at the main menu
        String keys = "0 127.0.0.1 " + TestServer.port() + " admin admin s\n";
        // ApiMain runs in its own JVM with the test's class path, so the test can see whether that
        // process ends by itself; stderr is merged into the stream read below.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), ApiMain.class.getName()).redirectErrorStream(true).start();
        p.getOutputStream().write(keys.getBytes());
        // Closing the pipe gives the child end of input right after the main-menu keys.
        p.getOutputStream().close();
        // A child that is still running after 30 seconds is killed, so it does not outlive the
        // test, and the assertion then fails.
        boolean ended = p.waitFor(30, TimeUnit.SECONDS);
        if (!ended)
            p.destroyForcibly();
        assertTrue(ended);
        // The output is read only after the process has ended.
        String text = new String(p.getInputStream().readAllBytes());
        assertTrue(text.contains("Signon Successful."), text);
    }
}
