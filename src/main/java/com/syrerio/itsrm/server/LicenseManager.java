/*
 * Reports licence state; every product counts as expired.
 */
package com.syrerio.itsrm.server;

/**
 * The licences held by this server. No licence key is held, so every product counts as expired.
 */
public class LicenseManager {

    /** @param product the product the licence is checked for */
    public boolean isExpired(byte product) {
        // The product value is ignored.
        return true;
    }
}
