/*
 * Encrypts with AES in ECB mode with PKCS5 padding under a fixed 16-byte key, then Base64-encodes
 * the bytes; decrypt undoes the same steps in reverse order.
 */
package com.syrerio.srm.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the passwords the product stores in its configuration and stash files.
 * The same text always gives the same encrypted value, so a stored value can be compared with
 * a freshly encrypted one. Decrypting a value that was never encrypted throws an exception.
 */
public class SRMCrypto
{
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    private static final byte[] KEY = {
        0x73, 0x3A, 0x32, 0x69, 0x2E, 0x27, 0x20, 0x3B,
        0x21, 0x78, 0x4D, 0x24, 0x27, 0x1D, 0x30, 0x46 };

    public static String encrypt(String text) throws Exception
    {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // The UTF-8 bytes are padded up to the next multiple of 16, with a whole block added when
        // they are already aligned: a 5-byte text gives 16 bytes, or 24 Base64 characters, and a
        // 16-byte text gives 32 bytes, or 44 characters.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) throws Exception
    {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
