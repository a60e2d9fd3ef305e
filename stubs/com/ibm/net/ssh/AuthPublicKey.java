package com.ibm.net.ssh;

import java.security.KeyPair;

/**
 * Stand-in for the IBM SSH library (not served by any registry): public-key authentication of a
 * user with a key pair. The session hands it on to JSch.
 */
public class AuthPublicKey
{
    final String user;
    final KeyPair keyPair;

    public AuthPublicKey(String user, KeyPair keyPair)
    {
        this.user = user;
        this.keyPair = keyPair;
    }
}
