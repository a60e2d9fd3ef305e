/*
 * Returns the password as given.
 */
package org.sblim.wbem.client;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): the CIMOM password.
 */
public class PasswordCredential
{
    private final String password;

    public PasswordCredential(String password) { this.password = password; }

    public String getUserPassword() { return password; }
}
