/*
 * Round-trips a password through Transform: main with -p writes it to a file in a transformed
 * form, and getTransformed reads the original back from that file.
 */
package com.ibm.tpc.migration.credential;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransformTest {
    @Test
    void passwordWrittenByMainIsReadBack(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("pw");
        Transform.main(new String[] {"-p", "db2Secret!", file.toString()});
        String stored = Files.readString(file);
        // The file must hold only lowercase hex digits and must not contain the plain text.
        assertFalse(stored.contains("db2Secret"));
        assertTrue(stored.matches("[0-9a-f]+"));
        assertEquals("db2Secret!", Transform.getTransformed(file.toString()));
    }
}
