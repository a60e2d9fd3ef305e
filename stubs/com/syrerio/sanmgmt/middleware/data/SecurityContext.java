package com.syrerio.sanmgmt.middleware.data;

/**
 * Stand-in for the middleware's security context (outside: the device server's sign-on): the
 * credentials that calls to the device server's services are made with.
 */
public class SecurityContext {

    private static SecurityContext defaultContext;

    public static synchronized SecurityContext getDefaultContext() {
        return defaultContext;
    }

    public static synchronized void setDefaultContext(SecurityContext context) {
        defaultContext = context;
    }
}
