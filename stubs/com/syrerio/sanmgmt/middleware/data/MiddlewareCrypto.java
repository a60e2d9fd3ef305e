package com.syrerio.sanmgmt.middleware.data;

/**
 * Stand-in for the middleware's message encryption toward the device server (outside: the
 * device server's sign-on); the stand-in's services are called in-process, so it only keeps the
 * key it is initialized with.
 */
public class MiddlewareCrypto {

    private char[] key;

    public void initialize(char[] key) {
        this.key = key;
    }
}
