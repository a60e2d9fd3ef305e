/*
 * Takes a password through each encoding PasswordUtil offers and back, and checks which inputs it
 * refuses.
 */
package com.ibm.lwi.security.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.lwi.security.crypto.exceptions.InvalidPasswordEncodingException;
import com.ibm.lwi.security.crypto.exceptions.UnsupportedCryptoAlgorithmException;
import org.junit.jupiter.api.Test;

class PasswordUtilTest
{
    @Test
    void eachFormatRoundTrips() throws Exception
    {
        // Each pair is an algorithm name and the prefix its output must start with; the empty name
        // gives a bracketed prefix that isPasswordEncrypted need not recognise, hence the
        // exception for it two lines below.
        String[][] formats = { { "xor", "{xor}" }, { "aes", "{aes:" }, { "aes_sha2", "{aes_sha2:" }, { "", "[xor] " } };
        for (String[] f : formats)
        {
            String encoded = PasswordUtil.encode("mySecret", null, f[0]);
            assertTrue(encoded.startsWith(f[1]), encoded);
            assertTrue(PasswordUtil.isPasswordEncrypted(encoded) || f[0].isEmpty());
            assertEquals("mySecret", PasswordUtil.decode(encoded));
        }
        String keyed = PasswordUtil.encode("mySecret", "myKey", "aes");
        assertEquals("mySecret", PasswordUtil.decode(keyed, "myKey"));
        // passwordDecode with the wrong key returns null instead of throwing.
        assertNull(PasswordUtil.passwordDecode(keyed, "otherKey"));
    }

    @Test
    void refusesUnknownAlgorithmAndEncodedInput()
    {
        assertThrows(UnsupportedCryptoAlgorithmException.class, () -> PasswordUtil.encode("mySecret", null, "lwi"));
        // Text that already carries an encoding prefix is refused, so a password is never encoded
        // twice.
        assertThrows(InvalidPasswordEncodingException.class, () -> PasswordUtil.encode("{xor}MiYMOjwtOis=", null, "xor"));
        // passwordEncode reports the unknown algorithm, which encode throws on, by returning null.
        assertNull(PasswordUtil.passwordEncode("mySecret", null, "lwi"));
    }
}
