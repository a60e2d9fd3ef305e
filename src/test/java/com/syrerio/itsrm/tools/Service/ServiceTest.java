/*
 * Tests two parts of the service tool. The first is that CommandInformation finishes a command
 * that writes a lot to its error stream. The second is that Service.main collects the install tree
 * into a component zip under OUTPUT_DIR and, when given "merge", wraps that zip into
 * TPCServiceFiles.zip. Zip contents are compared by file name only.
 */
package com.syrerio.itsrm.tools.Service;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceTest
{
    /** File name (without its path) to content of each entry. */
    private static Map<String, String> entries(Path zip) throws Exception
    {
        // Keys are the last path segment of each entry, so folders inside the zip do not matter;
        // entries with the same name overwrite one another.
        Map<String, String> files = new TreeMap<>();
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries()))
                files.put(e.getName().substring(e.getName().lastIndexOf('/') + 1), new String(z.getInputStream(e).readAllBytes()));
        }
        return files;
    }

    @Test
    void commandWithMuchErrorOutputRunsToItsEnd(@TempDir Path dir) throws Exception
    {
        // Writes 1,000,000 bytes to stderr before printing "done". If that stream were not
        // drained, the child could block, and the preemptive 30-second timeout would fail the
        // test.
        Path script = Files.writeString(dir.resolve("noisy.sh"), "#!/bin/sh\nhead -c 1000000 /dev/zero | tr '\\0' e >&2\necho done\n");
        script.toFile().setExecutable(true);
        CommandInformation cmdInfo = new CommandInformation();
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            assertEquals(0, cmdInfo.runCmd(script.toString()));
            assertEquals("done", cmdInfo.getLine());
            // After the single output line, getLine returns null.
            assertNull(cmdInfo.getLine());
            cmdInfo.cleanCmd();
        });
    }

    @Test
    void collectsInstallTreeIntoComponentZipThenMergesIt(@TempDir Path tpc) throws Exception
    {
        Path data = tpc.resolve("data"), out = tpc.resolve("out");
        for (String dir : new String[] {"data/service", "data/log", "data/config", "config", "log/data"})
            Files.createDirectories(tpc.resolve(dir));
        Files.writeString(data.resolve("version.txt"), "5.2.0\n");
        Files.writeString(data.resolve("config/server.config"), "listenerPort=9549\n");
        // The empty lock file is absent from the expected zip entries.
        Files.writeString(data.resolve("log/server.lck"), "");
        Files.writeString(tpc.resolve("log/data/server_000001.log"), "started\n");
        // Both properties are cleared in finally, so other tests do not inherit them.
        System.setProperty("OUTPUT_DIR", out.toString());
        System.setProperty("OPTION_NOZIP", "N");
        try {
            String[] args = {data.resolve("service").toString(), "-", "data", "server"};
            Service.main(args);
            Map<String, String> files = entries(out.resolve("TPCDATAservice.zip"));
            assertEquals(Set.of("TPCServiceInfo.html", "version.txt", "server.config", "server_000001.log"), files.keySet());
            assertTrue(files.get("TPCServiceInfo.html").contains("<u><b>System Information</b></u>"));
            // The HTML report must be in the zip and not left in the log folder.
            assertFalse(Files.exists(data.resolve("log/TPCServiceInfo.html")));

            // The same arguments plus "merge". The component zip ends up inside
            // TPCServiceFiles.zip and is removed from the output folder.
            Service.main(new String[] {args[0], args[1], args[2], args[3], "merge"});
            assertEquals(Set.of("TPCDATAservice.zip"), entries(out.resolve("TPCServiceFiles.zip")).keySet());
            assertFalse(Files.exists(out.resolve("TPCDATAservice.zip")));
        } finally {
            System.clearProperty("OUTPUT_DIR");
            System.clearProperty("OPTION_NOZIP");
        }
    }
}
