package com.syrerio.sanmgmt.middleware.data;

/**
 * Stand-in for the middleware's security context of the system user (outside: the device
 * server's sign-on), holding its password.
 */
public class SystemSecurityContext extends SecurityContext {

    private final char[] password;

    public SystemSecurityContext(String password) {
        this.password = password == null ? new char[0] : password.toCharArray();
    }
}
