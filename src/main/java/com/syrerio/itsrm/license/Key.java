/*
 * Serializable licence key type; its fixed serialVersionUID keeps serialized keys from being
 * rejected over a computed version mismatch.
 */
package com.syrerio.itsrm.license;

import java.io.Serializable;

/**
 * An installed licence key of one product, as the server lists it in ServerStatusResp.
 */
public class Key implements Serializable
{
    private static final long serialVersionUID = 1L;
}
