/*
 * Points the GUID store at a fresh temporary file, then checks three things in order: ReadGuid
 * prints nothing while no GUID exists, CreateGuid prints "GUID: " followed by 32 lowercase hex
 * digits, and ReadGuid afterwards prints exactly that same line.
 */
package com.syrerio.srm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.syrerio.srm.guid.GuidOFactory;

class GuidToolsTest
{
    /**
     * Runs main with System.out redirected, puts the old stream back even on failure, and returns
     * the trimmed output. So an empty result means nothing but whitespace was printed.
     */
    private static String run(Runnable main)
    {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try { main.run(); } finally { System.setOut(old); }
        return out.toString().trim();
    }

    @Test
    void createdGuidIsReadBack(@TempDir Path dir)
    {
        System.setProperty(GuidOFactory.STORE_PROPERTY, dir.resolve("guid.dat").toString());
        try {
            assertEquals("", run(() -> ReadGuid.main(new String[0])));
            String created = run(() -> CreateGuid.main(new String[0]));
            assertTrue(created.matches("GUID: [0-9a-f]{32}"), created);
            assertEquals(created, run(() -> ReadGuid.main(new String[0])));
        } finally {
            // The store property is cleared in finally so no other test reads or writes this
            // temporary file.
            System.clearProperty(GuidOFactory.STORE_PROPERTY);
        }
    }
}
