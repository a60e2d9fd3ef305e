package com.syrerio.itsrm.common;

import com.syrerio.srm.util.SRMCrypto;

/**
 * The product's password encryption (SRMCrypto) under the name the server code uses.
 */
public class Encrypt extends SRMCrypto {
}
