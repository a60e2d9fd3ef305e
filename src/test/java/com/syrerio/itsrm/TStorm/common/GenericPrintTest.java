/*
 * Checks that GenericPrint writes a public byte array field as a list of its elements. A Script
 * object is printed to an output named after a temp file, the output is read back with ParserAPI,
 * and both fields of the first entity are compared with what was set.
 */
package com.syrerio.itsrm.TStorm.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.server.sra.parser.ParserAPI;

class GenericPrintTest {

    public static class Script {
        public String name = "run";
        public byte[] body = { 1, 2, 3 };
    }

    /** An array of primitives is written as its elements, not as its type and hash code. */
    @Test
    void anArrayOfPrimitivesIsWrittenAsItsElements() throws Exception {
        File f = File.createTempFile("genericprint", "");
        GenericPrint gp = new GenericPrint(3, f.getPath());
        gp.printObject(new Script(), null);
        gp.printOut(null);
        ParserAPI pa = new ParserAPI(gp.getFileName());
        ParserAPI.Entity e = pa.findNextEntity(null);
        assertEquals("run", pa.getValue(e, "name"));
        // The three bytes must come back in the bracketed, comma-and-space form, so the printed
        // text holds the element values.
        assertEquals("[1, 2, 3]", pa.getValue(e, "body"));
        // Both the file GenericPrint reports and the temp file are deleted, so neither is left
        // behind whether or not they are the same file.
        new File(gp.getFileName()).delete();
        f.delete();
    }
}
