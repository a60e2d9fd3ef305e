/*
 * Checks how PasswordCipherUtil maps algorithm names to their positions in its table, including an
 * empty name and a name with text after a colon. It also checks that enciphering an EncryptedInfo
 * built from null fails with InvalidPasswordCipherException.
 */
package com.ibm.lwi.security.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.lwi.security.crypto.exceptions.InvalidPasswordCipherException;
import org.junit.jupiter.api.Test;

class PasswordCipherUtilTest
{
    @Test
    void algorithmNamesFindTheirOwnEntry()
    {
        assertEquals(0, PasswordCipherUtil.getCryptoAlgorithmIndex("xor"));
        // Only the part before the colon is expected to decide the entry.
        assertEquals(1, PasswordCipherUtil.getCryptoAlgorithmIndex("aes_sha2:a2V5"));
        assertEquals(2, PasswordCipherUtil.getCryptoAlgorithmIndex("aes"));
        assertEquals(3, PasswordCipherUtil.getCryptoAlgorithmIndex(""));
        assertEquals(4, PasswordCipherUtil.getCryptoAlgorithmIndex("custom"));
        // A name with no entry gives -1.
        assertEquals(-1, PasswordCipherUtil.getCryptoAlgorithmIndex("lwi"));
    }

    @Test
    void failedEncryptionIsRaised()
    {
        assertThrows(InvalidPasswordCipherException.class, () -> PasswordCipherUtil.encipher(new EncryptedInfo(null), "aes"));
        assertThrows(InvalidPasswordCipherException.class, () -> PasswordCipherUtil.encipher(new EncryptedInfo(null), "xor"));
    }
}
