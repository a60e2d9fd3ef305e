/*
 * Checks that encryption gives the same output for the same input, that the output differs from
 * the plain text and decrypts back to it, and that decrypting text that was never encrypted
 * throws.
 */
package com.syrerio.srm.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SRMCryptoTest
{
    @Test
    void roundTripIsStableAndRejectsPlainText() throws Exception
    {
        String enc = SRMCrypto.encrypt("db2admin");
        assertNotEquals("db2admin", enc);
        assertEquals(enc, SRMCrypto.encrypt("db2admin"));
        assertEquals("db2admin", SRMCrypto.decrypt(enc));
        assertThrows(Exception.class, () -> SRMCrypto.decrypt("passw0rd"));
    }
}
