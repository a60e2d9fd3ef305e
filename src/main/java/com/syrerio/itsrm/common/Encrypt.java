/*
 * Exposes SRMCrypto encryption as a static call that turns any exception into an unchecked
 * IllegalStateException.
 */
package com.syrerio.itsrm.common;

import com.syrerio.srm.util.SRMCrypto;

/**
 * The product's password encryption (SRMCrypto) under the name the server code uses.
 */
public class Encrypt extends SRMCrypto {

    /**
     * Encrypts the text; callers such as RegisterDBList call it without a checked exception.
     */
    public static String encrypt(String text) {
        try {
            return SRMCrypto.encrypt(text);
        } catch (Exception e) {
            // The caught exception stays attached as the cause.
            throw new IllegalStateException(e);
        }
    }
}
